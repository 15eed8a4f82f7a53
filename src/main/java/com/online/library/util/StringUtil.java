package com.online.library.util;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

package com.online.library.net;

/**
 * Network helpers.
 */
public final class NetUtil {

    /** The kind of connection a screen is told about. */
    public enum NetType {
        WIFI, MOBILE, NONE
    }

    private NetUtil() {
    }
}

/*
 * Holds one default-configured Gson, created at class load and shared by every caller.
 */
package com.lanvirel.kongming.common;

import com.google.gson.Gson;

/**
 * The app's shared Gson instance.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package com.online.library.util;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public final class ContextUtils {

    private static Context context;

    private ContextUtils() {
    }

    /** Called once at the app's start; only the application context is kept. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

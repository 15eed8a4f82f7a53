package com.ixdadex.im.util;

import android.content.Context;

/**
 * The application context of the IM module, set by MessageClient.init.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}

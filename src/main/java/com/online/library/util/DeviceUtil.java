package com.online.library.util;

import android.content.Context;

/**
 * Facts about the device.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

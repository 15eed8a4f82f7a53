package com.lanvirel.kongming.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Light status bar mode: dark icons on a light status bar.
 */
public final class StatusBarUtil {

    /** The system's own light mode, from Android 6. */
    public static final int TYPE_ANDROID_M = 3;

    private StatusBarUtil() {
    }

    /** The way this device turns light mode on: {@link #TYPE_ANDROID_M}, or 0 when it can't. */
    public static int StatusBarLightMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? TYPE_ANDROID_M : 0;
    }

    /** Turns light mode on the given way; answers whether it could. */
    public static boolean StatusBarLightMode(Activity activity, int type) {
        if (type != TYPE_ANDROID_M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}

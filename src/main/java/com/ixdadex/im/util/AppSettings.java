package com.ixdadex.im.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The device settings the server is told of on each poll.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** Whether the app may show notifications, so the server knows it can notify this user. */
    public static boolean isEnabled() {
        NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}

package com.ixdadex.im.util;

import androidx.core.app.NotificationManagerCompat;

/**
 * The device settings the server is told of on each poll.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** Whether the app may show notifications, so the server knows it can notify this user. */
    public static boolean isEnabled() {
        return NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled();
    }
}

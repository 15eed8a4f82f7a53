package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Starts screens. A Parcelable travels under {@link #EXTRA_PARCELABLE}, where the receiving
 * screen reads it.
 */
public final class ActivityLauncher {

    /** The extra key of the Parcelable handed to a screen. */
    public static final String EXTRA_PARCELABLE = "launcher_parcelable";

    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, Class<?> cls) {
        launch(context, cls, null);
    }

    /** A context that is not an Activity starts the screen in a new task. */
    public void launch(Context context, Class<?> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        if (parcelable != null) {
            intent.putExtra(EXTRA_PARCELABLE, parcelable);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package com.lanvirel.kongming.common;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.lanvirel.kongming.R;

import java.util.List;

/**
 * Small app helpers.
 */
public final class Util {

    private Util() {
    }

    /** The placeholder shown while a picture loads. */
    public static int getDefaultImage() {
        return R.drawable.default_image;
    }

    /** A frame animation showing each frame for durationMs, looping when loop is true. */
    public static AnimationDrawable getFrameAnim(List<Drawable> frames, boolean loop, int durationMs) {
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable frame : frames) {
            animation.addFrame(frame, durationMs);
        }
        animation.setOneShot(!loop);
        return animation;
    }

    /** Starts the ringtone, e.g. for an incoming call. */
    public static void playMp3() {
        RingManage.getInstance().openRing();
    }

    public static void stopMp3() {
        RingManage.getInstance().closeRing();
    }
}

/*
 * Plays and stops the device's default ringtone through one lazily created instance. The Ringtone
 * is looked up once, at construction, using the context from ContextUtils.
 */
package com.lanvirel.kongming.common;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.online.library.util.ContextUtils;

/**
 * 铃声提示
 */
public class RingManage {
    private static RingManage sInstance = null;
    Ringtone ringtone;

    private RingManage() {
        ringtone = RingtoneManager.getRingtone(ContextUtils.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    public static RingManage getInstance() {
        if (sInstance == null) {
            synchronized (RingManage.class) {
                if (sInstance == null) {
                    sInstance = new RingManage();
                }
            }
        }
        return sInstance;
    }

    public void openRing() {
        // Acting only when the playing state differs makes repeated openRing or closeRing calls
        // no-ops. A null ringtone from a failed lookup is skipped.
        if (null != ringtone && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void closeRing() {
        if (null != ringtone && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
}

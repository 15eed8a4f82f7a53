/*
 * Checks that the call plugin's invite-sound calls reach RingManage. Starting twice keeps the
 * ringtone playing, and stopping ends it.
 */
package com.lanvirel.kongming.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.ixdadex.callplugin.callapi.CallServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RingManageTest {

    @Test
    public void ringsAndStopsAsTheCallPluginAsks() {
        Context app = RuntimeEnvironment.getApplication();
        CallServiceImpl calls = new CallServiceImpl();
        // The device: a ringtone that plays for 30 s and a ring volume that is not silent.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        calls.startCallInviteSound(true);
        assertTrue(RingManage.getInstance().ringtone.isPlaying());
        // A second start while ringing must leave the ringtone playing.
        calls.startCallInviteSound(true);
        assertTrue(RingManage.getInstance().ringtone.isPlaying());
        // stopCallInviteSound is the only call here that should end playback.
        calls.stopCallInviteSound();
        assertFalse(RingManage.getInstance().ringtone.isPlaying());
    }
}

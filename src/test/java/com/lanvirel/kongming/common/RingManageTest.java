package com.lanvirel.kongming.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.online.library.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RingManageTest {

    @Test
    public void ringsAndStopsThroughUtil() {
        Context app = RuntimeEnvironment.getApplication();
        ContextUtils.init(app);
        // The device: a ringtone that plays for 30 s and a ring volume that is not silent.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        Util.playMp3();
        assertTrue(RingManage.getInstance().ringtone.isPlaying());
        Util.playMp3();
        assertTrue(RingManage.getInstance().ringtone.isPlaying());
        Util.stopMp3();
        assertFalse(RingManage.getInstance().ringtone.isPlaying());
    }
}

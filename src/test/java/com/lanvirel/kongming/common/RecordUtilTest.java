/*
 * Tests RecordUtil's voice recording and playback against Robolectric's media shadows. The
 * recorder and player it keeps in the private fields mRecorder and mPlayer are read by reflection.
 * Each playback test first registers a clip's duration and preparation delay with
 * ShadowMediaPlayer.addMediaInfo. It then calls release on the instance from getInstance, so
 * nothing from an earlier test carries over. Finally it advances the main looper so preparation
 * and completion can run.
 */
package com.lanvirel.kongming.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.lanvirel.kongming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordUtilTest {

    /**
     * The field name must match RecordUtil's own, or getDeclaredField throws NoSuchFieldException.
     */
    private static MediaRecorder recorder(RecordUtil util) throws Exception {
        Field field = RecordUtil.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(util);
    }

    @Test
    public void recordsToTheGivenFile() throws Exception {
        RecordUtil util = RecordUtil.getInstance();
        util.startRecord("/tmp/voice.aac");
        ShadowMediaRecorder shadow = shadowOf(recorder(util));
        // STATE_RECORDING confirms that start ran after the output path, source and format were
        // set.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals("/tmp/voice.aac", shadow.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AAC_ADTS, shadow.getOutputFormat());

        util.stopRecord();
        // stopRecord brings the shadow back to STATE_INITIAL, the state a MediaRecorder reaches
        // after stop.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadow.getState());
        util.releaseRecord();
        // releaseRecord drops the recorder, so the field reads null.
        assertNull(recorder(util));
    }

    @Test
    public void playsPausesResumesAndCompletesAUrl() {
        String url = "http://127.0.0.1/voice/1.aac";
        // MediaInfo(3000, 0) is a 3 s clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A one-element array lets the anonymous listener count completions.
        int[] completed = {0};
        RecordUtil.OnPlayerListener listener = new RecordUtil.OnPlayerListener() {
            @Override
            public void onCompleted() {
                completed[0]++;
            }

            @Override
            public void onPaused() {
            }
        };
        RecordUtil util = RecordUtil.getInstance();
        util.release();
        util.play(url, listener);
        // idle runs the queued preparation, so playback has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(util.isPlaying());
        // Playing the same URL again while it plays pauses it; the third call resumes it.
        util.play(url, listener);
        assertFalse(util.isPlaying());
        util.play(url, listener);
        assertTrue(util.isPlaying());

        // Four seconds covers the 3 s clip, so completion fires once and playback stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(util.isPlaying());
        assertEquals(1, completed[0]);

        // toggle pauses, and the next toggle resumes; a stopped clip plays again from the start.
        util.play(url, listener);
        shadowOf(Looper.getMainLooper()).idle();
        util.toggle(url, listener);
        assertFalse(util.isPlaying());
        util.toggle(url, listener);
        assertTrue(util.isPlaying());
        util.stop();
        util.play(url, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(util.isPlaying());
    }

    @Test
    public void aSlowClipLoadsWithoutHoldingTheCaller() {
        String url = "http://127.0.0.1/voice/slow.aac";
        // MediaInfo(3000, 2000) makes preparation take 2 s of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 2000));
        RecordUtil util = RecordUtil.getInstance();
        util.release();
        long start = SystemClock.uptimeMillis();
        util.play(url, null);
        // Unchanged uptime shows that play returned without waiting the 2 s. The clip plays only
        // once the looper advances by 2 s.
        assertEquals(start, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(util.isPlaying());
    }

    @Test
    public void play3AfterPlay2ResumesNothingOfPlay2() throws Exception {
        String first = "http://127.0.0.1/voice/first.aac";
        String second = "http://127.0.0.1/voice/second.aac";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Context context = RuntimeEnvironment.getApplication();
        ImageView firstView = new ImageView(context);
        ImageView secondView = new ImageView(context);
        RecordUtil util = RecordUtil.getInstance();
        util.release();
        util.play3(first, firstView, context, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The second play3 on the same URL pauses the first clip; play2 then switches playback to
        // the second clip.
        util.play3(first, firstView, context, true, null);
        util.play2(second, secondView, context, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the paused clip again loads it anew; play2's view gets the rest frame.
        util.play3(first, firstView, context, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the player RecordUtil holds now, to see which data source it was last given.
        Field field = RecordUtil.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        assertEquals(DataSource.toDataSource(first), shadowOf((MediaPlayer) field.get(util)).getDataSource());
        assertTrue(firstView.getDrawable() instanceof AnimationDrawable);
        assertEquals(R.drawable.sound_wave_left3, shadowOf(secondView.getDrawable()).getCreatedFromResId());
    }
}

/*
 * A single lazily created instance records microphone audio to an AAC file and plays audio urls
 * through one shared MediaPlayer, running three-frame sound-wave animations on ImageViews during
 * playback. Recording runs startRecord, then stopRecord, then releaseRecord. play, play3 and
 * toggle share the url and isPlaying fields, so repeated calls with the same url pause and resume
 * instead of reloading; play2 and play4 always load afresh. play2 and play4 animate through
 * animationDrawable, and play3 through animationDrawable3 on imageView3; a fresh load in one stops
 * the other's running animation and puts its view on a rest frame. Endings, errors and failed
 * loads reach OnPlayerListener.onCompleted, except when play loops.
 */
package com.lanvirel.kongming.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvirel.kongming.R;
import com.online.library.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordUtil {
    /**
     * Created on the first startRecord and reused until releaseRecord nulls it. After stop a
     * MediaRecorder is back in its initial state, so startRecord can configure it again.
     */
    private MediaRecorder mRecorder;
    /**
     * Shared by every play method; null means no player, and each loading path creates one on
     * demand. play2 and play3 release and null it on completion, and all three do so on error.
     */
    private MediaPlayer mPlayer;
    /**
     * Url of the last play or play3 call; the next call compares against it to choose between
     * toggling and loading.
     */
    private String url;
    /**
     * Animation for play2 and play4 views; play2 and startVoiceAnimation replace it on each call.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Animation for play3 and the view it runs on; imageView3 changes only when play3 starts a
     * fresh load.
     */
    private AnimationDrawable animationDrawable3;
    private ImageView imageView3;
    /**
     * View last passed to play2; play3, stop and release put it back on a rest frame.
     */
    private ImageView imageView;
    /**
     * Playback state for play, play3 and toggle: 0 means nothing loaded or finished, 1 means
     * paused, and 2 means playing or loading. The branches that act on 1 or 2 also need a non-null
     * mPlayer, so a released player always leads to a fresh load.
     */
    private int isPlaying;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static RecordUtil sDefault = null;
    /**
     * Set when play starts a fresh load; the looping completion handler measures from it, so loop
     * restarts do not move it.
     */
    private static long playStartTimestamp = 0;
    // 单例
    private RecordUtil() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static RecordUtil getInstance() {
        if (sDefault == null) {
            synchronized (RecordUtil.class) {
                if (sDefault == null) {
                    sDefault = new RecordUtil();
                }
            }
        }
        return sDefault;
    }

    /**
     * 开始录音，使用aac格式
     * 录音文件
     */
    public void startRecord(String path) {
        // A null or empty path returns before any recorder is created, so nothing is recorded and
        // no error is raised.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        // Any other order throws IllegalStateException. Failures are only printed, and the caller
        // is not told; the failed recorder is released, so the next start builds a new one.
        try {
            // 设置音频采集方式
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置文件输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            //设置音频编码方式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置输出文件
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecord();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // stop throws IllegalStateException if recording never started, and RuntimeException if no
        // audio was captured yet; both are caught so the caller can still go on to releaseRecord.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


    }

    /**
     * 释放
     */
    public void releaseRecord() {
        // Nulling after release makes the next startRecord build a new recorder and turns a second
        // call into a no-op.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Same as the three-argument play with looping off.
     */
    public void play(String url, final OnPlayerListener listener) {
        play(url, false, listener);
    }

    /**
     * 播放网络音乐
     */
    public void play(String url, boolean isLoop, final OnPlayerListener listener) {
        // A first or different url resets the state to 0 so it gets loaded; the same url keeps the
        // state and toggles it. For example: play(a) loads and sets 2, play(a) pauses and sets 1,
        // play(a) resumes and sets 2, and play(b) resets to 0 and loads b.
        if (TextUtils.isEmpty(this.url) || !this.url.equals(url)) {
            this.url = url;
            isPlaying = 0;
        }
        if (isPlaying == 2 && mPlayer != null) { // 点击是暂停
            isPlaying = 1;
            mPlayer.pause(); // 暂停
        } else if (isPlaying == 1 && mPlayer != null) { // 点击是播放
            isPlaying = 2;
            mPlayer.start(); // 播放
        } else {
            isPlaying = 2;
            // Recorded only on a fresh load, not on pause or resume, so the loop timing includes
            // paused time.
            playStartTimestamp = System.currentTimeMillis();
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            try {
                // reset puts a reused player back in the idle state that setDataSource requires; a
                // newly created player is already idle.
                mPlayer.reset();
                mPlayer.setDataSource(url);
                // The url loads in the background; playback starts once it is prepared.
                mPlayer.setOnPreparedListener(MediaPlayer::start);
                mPlayer.prepareAsync();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Set to 0 even when looping, so the next play call with the same url
                        // reloads instead of pausing the restarted track.
                        isPlaying = 0;
                        // 是否循环播放
                        if (isLoop) {
                            long timestamp2 = System.currentTimeMillis();
                            Calendar calendar = Calendar.getInstance();
                            // The elapsed milliseconds since the load go into a Calendar, and only
                            // its SECOND field is read. For example, 20 s elapsed reads 20 and the
                            // track restarts from the start; 35 s reads 35 and playback stops.
                            calendar.setTimeInMillis(timestamp2 - playStartTimestamp);
                            LogUtils.d("播放监听：" + calendar.get(Calendar.SECOND) + "，timestamp2：" + timestamp2);
                            if (calendar.get(Calendar.SECOND) >= 30) {
                                LogUtils.d("播放监听停止");
                                mPlayer.stop();
                            } else {
                                LogUtils.d("播放监听轮询");
                                mPlayer.start();
                            }
                        } else {
                            // Without looping the player is stopped but kept. With the state at 0,
                            // the next play call resets it and loads again.
                            mPlayer.stop();
                            if (listener != null) {
                                listener.onCompleted();
                            }
                        }
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener. isPlaying keeps its value, but with
                        // mPlayer null the next call takes the loading branch.
                        mPlayer.release();
                        mPlayer = null;
                        if (listener != null) {
                            listener.onCompleted();
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                // 资源释放代码
                mPlayer.release();
                mPlayer = null;
                // A throwing reset, setDataSource or prepareAsync is reported through onCompleted,
                // just as a normal ending is.
                if (listener != null) {
                    listener.onCompleted();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * @param url 网络音乐
     */
    public void play2(String url, ImageView imageView, Context context, OnPlayerListener listener) {
        // play2 keeps no url state, so every call loads and plays from the start. It replaces the
        // source, so the next play or play3 call loads its url again.
        this.imageView = imageView;
        isPlaying = 0;
        List<Drawable> list1 = new ArrayList<>();
        list1.add(context.getDrawable(R.drawable.sound_wave_left1));
        list1.add(context.getDrawable(R.drawable.sound_wave_left2));
        list1.add(context.getDrawable(R.drawable.sound_wave_left3));
        animationDrawable = Util.getFrameAnim(list1, true, 200);
        // The view shows the animation from here on, but the animation starts only after
        // prepareAsync has returned without throwing.
        this.imageView.setImageDrawable(animationDrawable);

        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
            /**
             * 判断其他播放器的播放状态，动画执行过程中切换另一个语音
             */
            if (animationDrawable3 != null){
                if (animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                    animationDrawable.start();
                    if (imageView3 != null) { // 恢复另一个音频状态
                        imageView3.setImageResource(R.drawable.sound_wave_left3);
                    }
                }else {
                    animationDrawable.start();
                }
            }else {
                animationDrawable.start();
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 资源释放代码
                    mPlayer.release();
                    mPlayer = null;
                    // 动画停止
                    if (listener != null) {
                        listener.onCompleted();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                            animationDrawable3.stop();
                        }
                        if (RecordUtil.this.imageView != null) {
                            RecordUtil.this.imageView.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Same cleanup as completion; returning true keeps MediaPlayer from also
                    // calling the completion listener.
                    mPlayer.release();
                    mPlayer = null;
                    // 动画停止
                    if (listener != null) {
                        listener.onCompleted();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                            animationDrawable3.stop();
                        }
                        if (RecordUtil.this.imageView != null) {
                            RecordUtil.this.imageView.setImageResource(R.drawable.sound_wave_left3);
                        }
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            // 资源释放代码
            mPlayer.release();
            // Handled like an error: the player is released, and given a listener, the listener is
            // told and both views return to the left rest frame.
            mPlayer = null;
            if (listener != null) {
                listener.onCompleted();
                // 动画停止
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                }
                if (RecordUtil.this.imageView != null) {
                    RecordUtil.this.imageView.setImageResource(R.drawable.sound_wave_left3);
                }
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.sound_wave_left3);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Side of the previous play3 call, written at the end of play3. Callbacks read it when they
     * fire, by which time it holds that call's side. The restore code at the top of play3 reads it
     * before the update, so the old view gets the rest frame of its own side.
     */
    private boolean isCurrentLeft = true;
    /**
     * @param url 网络音乐
     */
    public void play3(String url, ImageView imageView, Context context, boolean isLeft, OnPlayerListener listener) {
        // Same url rule as play. A new url also stops the previous play3 animation if it is
        // running and puts the previous view on the rest frame of its side.
        if (TextUtils.isEmpty(this.url) || !this.url.equals(url)) {
            this.url = url;
            isPlaying = 0;
            if (animationDrawable3 != null) {
                if (animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                    // 动画停止
                    if (isCurrentLeft) {
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }else {
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                }
            }
        }
        // State 2 with a player: pause, freeze the animation on its side's rest frame, and leave
        // the state at 1 so the next call resumes.
        if (isPlaying == 2 && mPlayer != null) {
            isPlaying = 1;
            mPlayer.pause();
            if (animationDrawable3 != null) {
                if (animationDrawable3.isRunning()) {
                    animationDrawable3.stop();
                    // 动画停止
                    if (isCurrentLeft) {
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }
                    }else {
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                }
            }
        } else if (isPlaying == 1 && mPlayer != null) { // 点击是播放
            // Resume uses imageView3 from the call that loaded this url, not the imageView
            // argument, and builds a fresh animation for the given side.
            isPlaying = 2;
            mPlayer.start();
            List<Drawable> list3 = new ArrayList<>();
            if (isLeft){
                list3.add(context.getDrawable(R.drawable.sound_wave_left1));
                list3.add(context.getDrawable(R.drawable.sound_wave_left2));
                list3.add(context.getDrawable(R.drawable.sound_wave_left3));
            }else {
                list3.add(context.getDrawable(R.drawable.sound_wave_right1));
                list3.add(context.getDrawable(R.drawable.sound_wave_right2));
                list3.add(context.getDrawable(R.drawable.sound_wave_right3));
            }
            animationDrawable3 = Util.getFrameAnim(list3, true, 200);
            imageView3.setImageDrawable(animationDrawable3);
            animationDrawable3.start();
        } else {
            isPlaying = 2;
            // Only a fresh load takes the new view, so pause and resume calls keep animating the
            // view that started the url.
            this.imageView3 = imageView;
            List<Drawable> list3 = new ArrayList<>();
            if (isLeft){
                list3.add(context.getDrawable(R.drawable.sound_wave_left1));
                list3.add(context.getDrawable(R.drawable.sound_wave_left2));
                list3.add(context.getDrawable(R.drawable.sound_wave_left3));
            }else {
                list3.add(context.getDrawable(R.drawable.sound_wave_right1));
                list3.add(context.getDrawable(R.drawable.sound_wave_right2));
                list3.add(context.getDrawable(R.drawable.sound_wave_right3));
            }
            animationDrawable3 = Util.getFrameAnim(list3, true, 200);
            this.imageView3.setImageDrawable(animationDrawable3);

            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            try {
                mPlayer.reset();
                mPlayer.setDataSource(url);
                mPlayer.setOnPreparedListener(MediaPlayer::start);
                mPlayer.prepareAsync();
                /**
                 * 判断其他播放器的播放状态，动画执行过程中切换另一个语音
                 */
                if (animationDrawable != null){
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        // 动画停止
                        if (this.imageView != null) {
                            this.imageView.setImageResource(R.drawable.sound_wave_left3);
                        }
                        animationDrawable3.start();
                    }else {
                        animationDrawable3.start();
                    }
                }else {
                    animationDrawable3.start();
                }
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The state goes to 0 and the player is released, so the next play3 call
                        // with the same url loads it again.
                        isPlaying = 0;

                        // 资源释放代码
                        mPlayer.release();
                        mPlayer = null;
                        // 动画停止
                        if (listener != null) {
                            listener.onCompleted();
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                                animationDrawable3.stop();
                            }
                            if (RecordUtil.this.imageView != null) {
                                if (isCurrentLeft) {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                                }else {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                                }
                            }
                            if (RecordUtil.this.imageView3 != null) {
                                if (isCurrentLeft) {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                                }else {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                                }
                            }
                        }
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // 资源释放代码
                        mPlayer.release();
                        // Unlike play's error handler, this one resets the state to 0 as well as
                        // nulling the player.
                        isPlaying = 0;
                        mPlayer = null;
                        // 动画停止
                        if (listener != null) {
                            listener.onCompleted();
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                                animationDrawable3.stop();
                            }
                            if (RecordUtil.this.imageView != null) {
                                if (isCurrentLeft) {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                                }else {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                                }
                            }
                            if (RecordUtil.this.imageView3 != null) {
                                if (isCurrentLeft) {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                                }else {
                                    RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                                }
                            }
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                // 资源释放代码
                isPlaying = 0;
                // A failed load resets the state and releases the player before the listener is
                // told, the same as the error handler.
                mPlayer.release();
                mPlayer = null;
                if (listener != null) {
                    listener.onCompleted();
                    // 动画停止
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                        animationDrawable3.stop();
                    }
                    if (RecordUtil.this.imageView != null) {
                        if (isCurrentLeft) {
                            RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }else {
                            RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                    if (RecordUtil.this.imageView3 != null) {
                        if (isCurrentLeft) {
                            RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_left3);
                        }else {
                            RecordUtil.this.imageView3.setImageResource(R.drawable.sound_wave_right3);
                        }
                    }
                }
                e.printStackTrace();
            }
        }
        // Written last, so later callbacks and the next play3 call see this call's side.
        isCurrentLeft = isLeft;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The player is stopped but kept, and its state is reset, so the next play or play3 call
        // loads its url again. Both views show the rest frame for the side of the last play3 call.
        if (mPlayer != null) {
            mPlayer.stop();
            isPlaying = 0;
            // 动画停止
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                animationDrawable3.stop();
            }
            if (imageView != null) {
                if (isCurrentLeft) {
                    imageView.setImageResource(R.drawable.sound_wave_left3);
                }else {
                    imageView.setImageResource(R.drawable.sound_wave_right3);
                }
            }
            if (imageView3 != null) {
                if (isCurrentLeft) {
                    imageView3.setImageResource(R.drawable.sound_wave_left3);
                }else {
                    imageView3.setImageResource(R.drawable.sound_wave_right3);
                }
            }
        }
    }

    /**
     * 销毁播放器
     */
    public void release() {
        // 资源释放代码
        if (mPlayer != null) {
            // Nulling the player makes every play method load afresh next time. url and isPlaying
            // are kept, but their toggle branches also need a non-null player. Both views get the
            // left rest frame whichever side was used last. With no player, nothing happens and
            // the animations are left as they are.
            mPlayer.release();
            mPlayer = null;
            // 动画停止
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (animationDrawable3 != null && animationDrawable3.isRunning()) {
                animationDrawable3.stop();
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.sound_wave_left3);
            }
            if (imageView3 != null) {
                imageView3.setImageResource(R.drawable.sound_wave_left3);
            }
        }
    }

    /**
     * 获取播放标记
     */
    public boolean isPlaying() {
        // False while the player is preparing, paused or stopped, so toggle treats those cases as
        // not playing and hands them to play.
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 播放和暂停切换
     */
    public void toggle(String url, OnPlayerListener listener) {
        // When playing, toggle pauses and records state 1 so that the following play with the same
        // url resumes. Otherwise play decides from the url and the state whether to load or
        // resume. Exceptions are printed and not passed on.
        try {
            if (isPlaying()) {
                mPlayer.pause();
                isPlaying = 1;
                if (listener != null) {
                    // Called only when a listener was given, after the pause has been applied.
                    listener.onPaused();
                }
            } else {
                play(url, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play4(String url, ImageView imageView, Context context, final OnPlayerListener listener) {
        // 暂停
        if (animationDrawable != null) {
            // Frame index 2 is the third of the three frames, so the old view freezes on the last
            // sound-wave image before the player is released.
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
        // release nulls the player, so the play call below always loads the url afresh even when
        // it equals the stored one. When a player existed, release also stops both animations and
        // resets both views.
        RecordUtil.getInstance().release();
        // 开始动画
        startVoiceAnimation(imageView, context);
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        RecordUtil.getInstance().play(url, new RecordUtil.OnPlayerListener() {
            @Override
            public void onCompleted() {
                // The listener reads the field when it fires, so it stops whichever animation the
                // field holds at that moment. With looping off, play calls it on completion, on
                // error and on a failed load.
                animationDrawable.stop();
                animationDrawable.selectDrawable(2); // 设置到第三张图片上
            }
            @Override
            public void onPaused() {
                animationDrawable.stop();
                animationDrawable.selectDrawable(2); // 设置到第三张图片上
            }
        });
    }

    /**
     * Builds the left-side three-frame animation and shows it on mImg without starting it;
     * starting it is left to the caller.
     */
    private void startVoiceAnimation(ImageView mImg, Context context) {
        List<Drawable> list = new ArrayList<>();
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        list.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        animationDrawable = Util.getFrameAnim(list, true, 200);
        mImg.setImageDrawable(animationDrawable);
    }

    /**
     * play, play2 and play3 call onCompleted when playback ends without looping, on player errors
     * and when loading throws. toggle calls onPaused after pausing.
     */
    public interface OnPlayerListener {
        void onCompleted();

        void onPaused();
    }
}

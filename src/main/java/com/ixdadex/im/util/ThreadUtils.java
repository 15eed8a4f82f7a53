package com.ixdadex.im.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work in the background and hands its result to the main thread.
 */
public final class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs the task's doInBackground, then onSuccess on the main thread; a failure is logged. */
    public static <T> void execute(final BackgroundTask<T> task) {
        EXECUTOR.execute(() -> {
            try {
                final T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable throwable) {
                LogUtil.log("BackgroundTask failed: " + throwable);
            }
        });
    }

    public abstract static class BackgroundTask<T> {

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }
    }
}

package com.lanvirel.kongming.common;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basetools.api.ICallService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.model.Gift;
import com.online.library.util.ContextUtils;
import com.online.library.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Gifts' animation files, kept in the app's files, and their icons.
 */
public final class GiftUtil {

    private static final GiftUtil INSTANCE = new GiftUtil();

    private GiftUtil() {
    }

    public static GiftUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The local file of the gift's animation. The first call finds it in the server's gift list
     * and fetches it in the background, and answers null until it is there.
     */
    public String getGiftSvgaPath(String giftId) {
        final File file = new File(new File(ContextUtils.getContext().getFilesDir(), "gifts"), giftId + ".svga");
        if (file.exists()) {
            return file.getPath();
        }
        UserApi.getGiftList(new ResultCallback<List<Gift>>() {
            @Override
            public void onResult(List<Gift> gifts, boolean isLocal) {
                for (Gift gift : gifts) {
                    if (gift.getGiftId().equals(giftId)) {
                        new Thread(() -> download(gift.getSvga(), file)).start();
                    }
                }
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
                LogUtils.d("gift list: " + errorMsg);
            }
        });
        return null;
    }

    /** Loads the gift's icon and hands it on as a Drawable. */
    public void getGiftIcon(String giftIcon, ICallService.DownloadGiftDrawableListener listener) {
        Glide.with(ContextUtils.getContext()).load(giftIcon).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onDownloadSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Writes the url's content to the file, through a temporary file so no half file is seen. */
    private static void download(String url, File file) {
        try (InputStream in = new URL(url).openStream()) {
            file.getParentFile().mkdirs();
            File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
            try (OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(file);
        } catch (Exception e) {
            LogUtils.d("gift download: " + e);
        }
    }
}

/*
 * Stand-in for the video-call plugin's host interface (com.basetools.api, outside code that can't
 * be had): the services the plugin asks of the app, which CallServiceImpl implements. The plugin
 * itself is the host that calls them.
 */
package com.basetools.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

public interface ICallService {

    int getGender();

    boolean isVip();

    int getDiamondBalance();

    void updateDiamondBalance(int balance);

    void getCallPricePer(long userId, FetchCallPriceListener listener);

    String getGiftSvgaPath(String giftId);

    void getGiftIcon(String giftIcon, DownloadGiftDrawableListener listener);

    void loadImage(Context context, String url, ImageView imageView);

    void loadRoundedImage(Context context, String url, ImageView imageView, int radius);

    void startCallInviteSound(boolean playVibrator);

    void stopCallInviteSound();

    void showRechargeDialog(Context context, long selfUserId, long targetUserId);

    void showGiveGiftDialog(Context context, long myUserId, long toUserId, String toUserName, String toUserIcon);

    long getUserId();

    int getVideoProfile();

    boolean isAnchor();

    boolean videoCallCameraDefaultOpen();

    void onCallConnected(String uuid, Serializable roomInfo);

    void interceptVip();

    void interceptBalance();

    void interceptNobleStar();

    void sendPrivateMessage(String toUserId, String toUserName, String toUserIcon, String message, Serializable userInfo);

    void onCallActivityFinish(long userId, String userName, String userIcon, Serializable userInfo);

    /** The prices a minute of a call with a host: video and voice. */
    interface FetchCallPriceListener {
        void onFetchCallPriceSuccess(int videoPrice, int audioPrice);
    }

    /** A gift's icon, once loaded. */
    interface DownloadGiftDrawableListener {
        void onDownloadSuccess(Drawable drawable);
    }
}

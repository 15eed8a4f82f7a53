/*
 * Bridges the call module's ICallService to the host app. It covers user session and diamond
 * counts, per-host call prices, gift assets, image loading, the ring sound, and the screens for
 * recharge, gifts, VIP and chat. Most methods hand straight off to app singletons and static
 * helpers, and the class keeps no state of its own. The one multi-step path is getCallPricePer: it
 * asks UserApi for the host's details, and if the call errors or any level of the answer is
 * missing, it falls back to PriceCache so the listener is still answered. sendPrivateMessage goes
 * through BaseApplication.messageClient and sends nothing for non-VIP users.
 */
package com.ixdadex.callplugin.callapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.basetools.api.ICallService;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.lanvirel.kongming.base.BaseApplication;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.bus.RouteParams.ChatParams;
import com.lanvirel.kongming.common.GiftUtil;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.common.Util;
import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.local.PriceCache;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.data.model.HostInfo;
import com.lanvirel.kongming.data.model.UserDetail;
import com.lanvirel.kongming.data.model.UserDetailforOther;
import com.lanvirel.kongming.event.MessageArrive;
import com.lanvirel.kongming.ui.dialog.GiftDialogActivity;
import com.lanvirel.kongming.ui.dialog.PurchaseDialogActivity;
import com.lanvirel.kongming.ui.pay.activity.VipActivity;
import com.lanvirel.kongming.ui.pay.activity.VipNewTwoActivity;
import com.online.library.util.ActivityLauncher;
import com.online.library.util.ContextUtils;
import com.online.library.util.LogUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class CallServiceImpl implements ICallService {
    @Override
    public int getGender() {
        return UserSession.getGender();
    }

    @Override
    public boolean isVip() {
        return UserSession.isVip();
    }

    @Override
    public int getDiamondBalance() {
        return CountsStore.getDiamondCount();
    }

    @Override
    public void updateDiamondBalance(int balance) {
        CountsStore.setDiamondCount(balance);
    }

    @Override
    public void getCallPricePer(long userId, FetchCallPriceListener listener) {
        // With a null listener nothing is requested at all, since there would be nobody to give
        // the prices to.
        if (null != listener) {
            UserApi.getUserInfo(String.valueOf(userId),
                    new ResultCallback<UserDetailforOther>() {
                        @Override
                        public void onResult(UserDetailforOther userDetailforOther, boolean isLocal) {
                            if (null != userDetailforOther) {
                                UserDetail userDetail = userDetailforOther.getUserDetail();
                                if (null != userDetail) {
                                    HostInfo hostInfo = userDetail.getHostInfo();
                                    if (null != hostInfo) {
                                        LogUtils.d("当前主播[" + userId + "]价格信息：videoPrice=" + hostInfo.getPrice() + ",voicePrice=" + hostInfo.getAudioPrice());
                                        // The video price is narrowed to int, dropping any
                                        // fraction, while the audio price is passed as it comes.
                                        // The return skips the fallback below.
                                        listener.onFetchCallPriceSuccess((int) hostInfo.getPrice(), hostInfo.getAudioPrice());
                                        return;
                                    }
                                }
                            }
                            // No prices in the answer: the cached ones, as on an error.
                            onError(null, isLocal);
                        }
                        @Override
                        public void onError(String errorMsg, boolean isLocal) {
                            //获取当前主播价格失败，取本地缓存
                            String videoPriceStr = PriceCache.getVideoPrice();
                            int videoPrice = 0;
                            // A cached video price that is empty or parses to 0 is replaced by 30,
                            // so "0" gives 30 and "45" gives 45. The audio price is taken from the
                            // cache with no such default.
                            if (!TextUtils.isEmpty(videoPriceStr) && Integer.parseInt(videoPriceStr) != 0) {
                                videoPrice = Integer.parseInt(videoPriceStr);
                            } else {
                                videoPrice = 30;
                            }
                            listener.onFetchCallPriceSuccess(videoPrice, PriceCache.getAudioPrice());
                            LogUtils.d("获取当前主播价格失败，取本地缓存：videoPrice=" + PriceCache.getVideoPrice() + ",voicePrice=" + PriceCache.getAudioPrice());
                        }
                    });
        }
    }

    @Override
    public String getGiftSvgaPath(String giftId) {
        return GiftUtil.getInstance().getGiftSvgaPath(giftId);
    }

    @Override
    public void getGiftIcon(String giftIcon, DownloadGiftDrawableListener downloadGiftDrawableListener) {
        // The listener is checked inside the callback, so the icon is still fetched when it is
        // null and the drawable is simply dropped.
        GiftUtil.getInstance().getGiftIcon(giftIcon, drawable -> {
            if (null != downloadGiftDrawableListener) {
                downloadGiftDrawableListener.onDownloadSuccess(drawable);
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImgUtils.load(context, url, imageView);
    }

    @Override
    public void loadRoundedImage(Context context, String url, ImageView view, int radius) {
        ImgUtils.loadRoundedCorners(context, url, view, radius);
    }

    @Override
    public void startCallInviteSound(boolean playVibrator) {
        Util.playMp3();
    }

    @Override
    public void stopCallInviteSound() {
        Util.stopMp3();
        LogUtils.d("stopCallInviteSound...");
    }

    @Override
    public void showRechargeDialog(Context context, long selfUserId, long targetUserId) {
        Intent intent = new Intent(context, PurchaseDialogActivity.class);
        // NEW_TASK lets the dialog start even when the given context is not an Activity. Only the
        // context is used; neither user id is put in the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showGiveGiftDialog(Context context, long myUserId, long toUserId, String toUserName, String toUserIcon) {
        GiftDialogActivity.launch(context, toUserName, toUserIcon, myUserId, toUserId);
    }

    @Override
    public long getUserId() {
        // A null or empty session id yields 0 instead of reaching Long.parseLong, which would
        // throw on it.
        return Long.parseLong(!TextUtils.isEmpty(UserSession.getUserId()) ? UserSession.getUserId() : "0");
    }

    @Override
    public int getVideoProfile() {
        // Constant values: the same profile number every time, never an anchor, and the camera
        // closed by default.
        return 360;
    }

    @Override
    public boolean isAnchor() {
        return false;
    }

    @Override
    public boolean videoCallCameraDefaultOpen() {
        return false;
    }

    @Override
    public void onCallConnected(String uuid, Serializable roomInfo) {

    }

    @Override
    public void interceptVip() {
        // The session flag picks which of the two VIP screens opens; both are launched from the
        // context held by ContextUtils.
        if (UserSession.isNewVipPage()) {
            ActivityLauncher.getInstance().launch(ContextUtils.getContext(), VipNewTwoActivity.class);
        } else {
            ActivityLauncher.getInstance().launch(ContextUtils.getContext(), VipActivity.class);
        }
    }

    @Override
    public void interceptBalance() {
        Intent intent = new Intent(ContextUtils.getContext(), PurchaseDialogActivity.class);
        // The flag is set because the context from ContextUtils may not be an Activity, and
        // startActivity needs NEW_TASK then.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    @Override
    public void interceptNobleStar() {

    }

    @Override
    public void sendPrivateMessage(String toUserId, String toUserName, String toUserIcon, String message, Serializable userInfo) {
        // Non-VIP users send nothing and get no callback, and a null messageClient is skipped in
        // the same silent way.
        if(!UserSession.isVip()){
            return;
        }
        if (BaseApplication.messageClient != null) {
            // toUserId fills both of the first two parameters, and the sender is the user id from
            // the session.
            SendMessageParam messageParam = new SendMessageParam(toUserId, toUserId, toUserName, toUserIcon, UserSession.getUserId(), message, 1, 2);
            BaseApplication.messageClient.sendMessageWithCallback(messageParam, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean messageInterceptBean) {
                    // On success a MessageArrive for the recipient is posted so EventBus
                    // subscribers can refresh; a failure is only logged.
                    EventBus.getDefault().post(new MessageArrive(toUserId));
                    LogUtils.d("sendPrivateMessage onSuccess："+(null != messageInterceptBean ? messageInterceptBean.toString() :""));
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.d("sendPrivateMessage onFailure："+"code="+code+",errorMsg="+msg);
                }
            });
        }
    }

    @Override
    public void onCallActivityFinish(long userId, String userName, String userIcon, Serializable userInfo) {
        // When the call screen closes, the user is taken to the chat with the same person, whose
        // id is also passed as a string.
        Navigator.navigateToChat(new ChatParams(userId, userId + "", userName, userIcon));
    }
}

package com.lanvirel.kongming.bus;

import android.app.Application;

import com.lanvirel.kongming.base.BaseWebViewActivity;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;

/**
 * 路由管理类
 */

public class Navigator {


    public static void init(Application application) {
        // The two extra ARouter calls run before init, and only when AppConfig.DEBUG is true.
        if (AppConfig.DEBUG) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }
        com.alibaba.android.arouter.launcher.ARouter.init(application);
    }

    public static void inject(Object object) {
        // Fills the object's ARouter-injected fields, so call it after init.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(object);
    }

    public static void navigateToHome() {
        // Each path must match the target's @Route path exactly.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/main").navigation();
    }

    public static void navigateToChat(RouteParams.ChatParams params) {

        // withObject turns params into JSON through the registered SerializationService. The
        // target must read the key "chatParams".
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/chat/chat").withObject("chatParams", params).navigation();
    }

    public static void navigateToSelectLabel() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/select_label").navigation();
    }

    public static void navigateToPerfectUserInfo() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/perfect_user_info").navigation();
    }

    public static void navigateToPay(PayInfoParcelable pay) {
        // Pay info goes as a Parcelable under "payParams", so no JSON conversion happens.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/common/pay").withParcelable("payParams", pay).navigation();
    }

    public static void navigateToShortPlayer(RouteParams.ShortVideoParams params) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/common/short_player").withObject("videoParams", params).navigation();
    }

    public static void navigateToWebView(BaseWebViewActivity.ShareParams params) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/common/webview").withObject("shareParams", params).navigation();
    }
}

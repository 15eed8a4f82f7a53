/*
 * Wraps ARouter setup and the app's route jumps in static methods. init must run before any inject
 * or navigate call, and it turns on logging and debug mode only when AppConfig.DEBUG is set. Each
 * navigate method builds a fixed path and attaches its argument under a fixed key, which the
 * target page must read by that same name.
 */
package com.lanvirel.kongming.bus;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvirel.kongming.base.BaseWebViewActivity;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;

/**
 * 路由管理类
 */

public class Navigator {


    public static void init(Application application) {
        if (AppConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    public static void inject(Object object) {
        ARouter.getInstance().inject(object);
    }

    public static void navigateToHome() {
        ARouter.getInstance().build("/home/main").navigation();
    }

    public static void navigateToChat(RouteParams.ChatParams params) {

        // withObject converts the params to JSON through the service registered at /service/json,
        // so the target page gets a parsed copy rather than this object.
        ARouter.getInstance().build("/chat/chat").withObject("chatParams", params).navigation();
    }

    public static void navigateToSelectLabel() {
        ARouter.getInstance().build("/user/select_label").navigation();
    }

    public static void navigateToPerfectUserInfo() {
        ARouter.getInstance().build("/user/perfect_user_info").navigation();
    }

    public static void navigateToPay(PayInfoParcelable pay) {
        // A Parcelable goes into the Bundle directly and does not pass through the JSON service.
        ARouter.getInstance().build("/common/pay").withParcelable("payParams", pay).navigation();
    }

    public static void navigateToShortPlayer(RouteParams.ShortVideoParams params) {
        ARouter.getInstance().build("/common/short_player").withObject("videoParams", params).navigation();
    }

    public static void navigateToWebView(BaseWebViewActivity.ShareParams params) {
        ARouter.getInstance().build("/common/webview").withObject("shareParams", params).navigation();
    }
}

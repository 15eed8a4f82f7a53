package com.lanvirel.kongming.base;

import android.app.Application;

import com.ixdadex.im.MessageClient;
import com.ixdadex.payment.PaymentManager;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.util.ContextUtils;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The app's start: the shared context, the router, the IM client polling the server, the
 * payment module, both of which name the session's user to the server, and the diamond packages.
 */
public class BaseApplication extends Application {

    /** The header that names the session's user to the server, read afresh at each request. */
    private static final Map<String, String> USER_HEADERS = new AbstractMap<String, String>() {
        @Override
        public Set<Entry<String, String>> entrySet() {
            return Collections.singletonMap("userId", UserSession.getUserId()).entrySet();
        }
    };

    /** The IM client; set once the app has started. */
    public static MessageClient messageClient;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        Navigator.init(this);
        messageClient = new MessageClient.Builder().setBaseUrl(AppConfig.getServerUrl()).setHeaders(USER_HEADERS)
                .setDebug(AppConfig.DEBUG).build();
        messageClient.init(this);
        messageClient.startPolling(AppConfig.POLL_SECONDS);
        PaymentManager.getInstance().init(this, AppConfig.getServerUrl(), USER_HEADERS, AppConfig.WX_APP_ID);
        // Caches the diamond packages, so the purchase dialog can open from anywhere.
        UserApi.getPayWay("1", null);
    }
}

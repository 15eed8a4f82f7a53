package com.lanvirel.kongming.base;

import com.lanvirel.kongming.config.AppConfig;

import testsupport.Env;
import testsupport.RouterHost;

/**
 * The host's part of the app's start under Robolectric, which uses this class in place of
 * BaseApplication for each test: the server address points at the in-process stand-in server,
 * ARouter's route cache is written (see RouterHost), and the IM client's polling stops with the
 * test, as the process would end on a device.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        System.setProperty(AppConfig.SERVER_URL_PROPERTY, Env.server().url());
        RouterHost.prepare(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        Env.stopPolling(messageClient);
        super.onTerminate();
    }
}

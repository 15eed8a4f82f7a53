package com.lanvirel.kongming;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvirel.kongming.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric with the stand-in server (see TestBaseApplication, the host's
 * part of the start) and opens the launcher screen:
 * {@code mvn -q test -Dtest=AppLauncher}. Its name doesn't end in Test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Server: " + AppConfig.getServerUrl());
        System.out.println("Launcher screen: " + screen.getName() + " \"" + activity.getTitle() + "\"");
    }
}

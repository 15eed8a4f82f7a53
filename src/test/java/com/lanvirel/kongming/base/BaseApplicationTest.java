/*
 * Starts the app, then checks that ContextUtils holds the running application. It then sets a
 * reception status of 7 through the message client and uses Env.await to wait until the server
 * shows 7 for the current user, since the update does not arrive within the call.
 */
package com.lanvirel.kongming.base;

import static org.junit.Assert.assertSame;

import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    @Config(qualifiers = "")
    public void appStartsAndItsImClientPollsTheServer() {
        assertSame(RuntimeEnvironment.getApplication(), ContextUtils.getContext());
        BaseApplication.messageClient.updateReceptionStatus(7);
        Env.await(() -> Env.server().user(UserSession.getUserId()).receptionStatus == 7);
    }
}

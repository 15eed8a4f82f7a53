/*
 * Drives CallServiceImpl through the ICallService interface and checks its results. The service
 * reads session values from UserSession preferences and fetches call prices from the StubServer,
 * falling back to a cached price and then to 30. It downloads gift files and images in the
 * background, and it starts dialog and screen activities, which the tests read back from the
 * shadow application's started-activity queue. Private messages are checked against the server
 * inboxes. Each test shares the single server from Env.server() and uses Env.await to wait for
 * background work to land.
 */
package com.ixdadex.callplugin.callapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Env.await;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.basetools.api.ICallService;
import com.lanvirel.kongming.config.AppConfig;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.event.MessageArrive;
import com.lanvirel.kongming.ui.chat.ChatActivity;
import com.lanvirel.kongming.ui.dialog.GiftDialogActivity;
import com.lanvirel.kongming.ui.dialog.PurchaseDialogActivity;
import com.lanvirel.kongming.ui.pay.activity.VipActivity;
import com.lanvirel.kongming.ui.pay.activity.VipNewTwoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.Env;

/** CallServiceImpl called as the video-call plugin, its host, calls it. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = Env.server();
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh service and an
     * empty events list.
     */
    private final ICallService service = new CallServiceImpl();
    /**
     * Receives user ids from MessageArrive events, but only while privateMessageOnlyFromVip has
     * this instance registered on the bus.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * commit() writes synchronously, so the next service call already sees the new user id, VIP
     * flag and the gender that is always female here.
     */
    private static void session(String userId, boolean vip) {
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, userId).putBoolean(UserSession.KEY_VIP, vip)
                .putInt(UserSession.KEY_GENDER, UserSession.GENDER_FEMALE).commit();
    }

    /**
     * Each call pops one intent from the queue and gives null when none is left, so the assertions
     * must follow the order in which activities were launched.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Subscribe
    public void on(MessageArrive event) {
        events.add(event.getUserId());
    }

    @Test
    public void sessionAndBalance() {
        // With no user id stored the result is 0; after session("6001") it is the int 6001, so the
        // stored string is turned into a number.
        assertEquals(0, service.getUserId());
        session("6001", true);
        assertEquals(6001, service.getUserId());
        assertTrue(service.isVip());
        assertEquals(UserSession.GENDER_FEMALE, service.getGender());
        // The balance is written through to CountsStore, and getDiamondBalance reads that same
        // value back.
        service.updateDiamondBalance(120);
        assertEquals(120, CountsStore.getDiamondCount());
        assertEquals(120, service.getDiamondBalance());
    }

    @Test
    public void callPricesFromTheServerElseTheCacheElse30() throws Exception {
        // A one-element array per price lets the lambda write its answer, since a lambda can't
        // assign to a local variable.
        int[] prices = new int[2];
        ICallService.FetchCallPriceListener listener = (video, audio) -> {
            prices[0] = video;
            prices[1] = audio;
        };
        server.user("6102").videoPrice = 45;
        server.user("6102").audioPrice = 25;
        service.getCallPricePer(6102, listener);
        await(() -> prices[0] == 45 && prices[1] == 25);
        // For a user the server marks as no host, the expected video price is again 45, the value
        // from the earlier answer, which matches the server-else-cache-else-30 order in the test's
        // name.
        server.user("6104").host = false;
        // Resetting to 0 first lets await tell a new answer apart from the value left by the
        // previous call.
        prices[0] = 0;
        service.getCallPricePer(6104, listener);
        await(() -> prices[0] == 45);

        int closed;
        // Port 0 makes the OS pick a free port; once the socket is closed, connections to that
        // port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The URL is saved so that the finally block can restore it, because the system property
        // stays set for every later test in the JVM.
        String url = AppConfig.getServerUrl();
        System.setProperty(AppConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closed);
        try {
            prices[0] = 0;
            service.getCallPricePer(6103, listener);
            // With the server unreachable, the price still comes back as 45, the earlier answer.
            await(() -> prices[0] == 45);
            // Clearing the preferences removes that earlier price, so the next unreachable fetch
            // falls through to the default of 30.
            UserSession.prefs().edit().clear().commit();
            prices[0] = 0;
            service.getCallPricePer(6103, listener);
            await(() -> prices[0] == 30);
        } finally {
            System.setProperty(AppConfig.SERVER_URL_PROPERTY, url);
        }
    }

    @Test
    public void giftAnimationAndIconAndImages() throws Exception {
        // The first call returns null, and the test then waits for a non-null path, so the file
        // arrives in the background after the call.
        assertNull(service.getGiftSvgaPath("2"));
        await(() -> service.getGiftSvgaPath("2") != null);
        // The file's contents must include the text that the server serves for gift 2.
        assertTrue(new String(Files.readAllBytes(new File(service.getGiftSvgaPath("2")).toPath())).contains("gift 2"));

        Drawable[] icon = new Drawable[1];
        // The drawable comes back through the callback, which is why the test waits for it rather
        // than checking right away.
        service.getGiftIcon(server.url() + "/gifts/2.png", drawable -> icon[0] = drawable);
        await(() -> icon[0] != null);

        ImageView plain = new ImageView(app);
        ImageView rounded = new ImageView(app);
        plain.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        rounded.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        service.loadImage(app, server.url() + "/gifts/1.png", plain);
        // The last argument, 8, is the corner radius handed to the rounded loader.
        service.loadRoundedImage(app, server.url() + "/gifts/3.png", rounded, 8);
        await(() -> plain.getDrawable() != null && rounded.getDrawable() != null);
    }

    @Test
    public void purchaseGiftVipAndChatScreens() {
        service.showRechargeDialog(app, 6201, 6202);
        assertEquals(PurchaseDialogActivity.class.getName(), started().getComponent().getClassName());
        // interceptBalance opens the same purchase dialog as showRechargeDialog.
        service.interceptBalance();
        assertEquals(PurchaseDialogActivity.class.getName(), started().getComponent().getClassName());

        service.showGiveGiftDialog(app, 6201, 6202, "Ann", "http://127.0.0.1/a.png");
        Intent gift = started();
        assertEquals(GiftDialogActivity.class.getName(), gift.getComponent().getClassName());
        // The ids travel as long extras; the default of 0 makes the assertion fail if an extra is
        // absent.
        assertEquals(6201, gift.getLongExtra("userId", 0));
        assertEquals(6202, gift.getLongExtra("roomId", 0));

        // While KEY_NEW_VIP_PAGE is unset, VipActivity opens; once it is stored as true,
        // VipNewTwoActivity opens instead.
        service.interceptVip();
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());
        UserSession.prefs().edit().putBoolean(UserSession.KEY_NEW_VIP_PAGE, true).commit();
        service.interceptVip();
        assertEquals(VipNewTwoActivity.class.getName(), started().getComponent().getClassName());

        // The intent this call starts is used to build a ChatActivity, whose title must be the
        // nickname that was passed in.
        service.onCallActivityFinish(6202, "Ann", "http://127.0.0.1/a.png", null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started()).setup().get();
        assertEquals("Ann", chat.getTitle().toString());
    }

    @Test
    public void privateMessageOnlyFromVip() {
        // Unregistering in finally keeps a failed assertion from leaving this instance subscribed
        // to the default bus, which other tests also use.
        EventBus.getDefault().register(this);
        try {
            session("6301", false);
            // This send comes from a non-VIP session; the test later asserts that the inbox of
            // 6302 stays empty.
            service.sendPrivateMessage("6302", "Ann", "", "hi", null);
            session("6301", true);
            // The VIP flag is set both in the local session and on the server before the second
            // send.
            server.setVip("6301", true);
            service.sendPrivateMessage("6303", "Bo", "", "hello", null);
            // The MessageArrive event for 6303 signals that the VIP send has finished.
            await(() -> events.contains("6303"));
            assertTrue(server.user("6302").inbox.isEmpty());
            assertEquals("hello", server.user("6303").inbox.get(0).get("content"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}

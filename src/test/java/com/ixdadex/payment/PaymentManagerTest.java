/*
 * Drives PaymentManager.pay against the StubServer, which creates an order for each request and
 * answers with a WeChat pay type or an error. Outcomes show up as Recorder events. Where WeChat
 * itself would be launched, they show up as "LogUtils" lines captured by ShadowLog instead. The
 * static helpers setUpPayment, awaitLog, failure and Recorder are also used by AliPayTaskTest and
 * WXEntryScreensTest. @Before re-initialises the singleton and builds an Activity, and @After puts
 * back the pay type and app id that the tests change on the shared server.
 */
package com.ixdadex.payment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.constant.PayType;
import com.ixdadex.payment.model.WXPayEntity;
import com.ixdadex.payment.pay.WXPayHandler;
import com.ixdadex.payment.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {

    /**
     * Sent as the userId header; the server files this payer's orders under it.
     */
    static final String USER = "payer";

    private final StubServer server = Env.server();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    /** Records each outcome as "success", "cancel" or "failure <code> <message>". */
    public static class Recorder implements PaymentCallback {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onPaymentSuccess() {
            events.add("success");
        }

        @Override
        public void onPaymentFailure(int code, String msg) {
            events.add("failure " + code + " " + msg);
        }

        @Override
        public void onPaymentCancel() {
            events.add("cancel");
        }
    }

    /** Sets the module up against the stand-in server, as the app's start does. */
    public static void setUpPayment(String serverUrl) {
        // The app id comes from a fresh Settings, so it matches the server's default.
        PaymentManager.getInstance().init(RuntimeEnvironment.getApplication(), serverUrl,
                Map.of("userId", USER), new StubServer.Settings().wxAppId);
    }

    /** Runs the main looper until the payment module logs a line that starts so; returns it. */
    public static String awaitLog(String prefix) {
        // The log keeps growing over the whole test, so the last matching line is taken, skipping
        // lines that earlier payments wrote with the same prefix.
        Env.await(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.startsWith(prefix)));
        return ShadowLog.getLogsForTag("LogUtils").stream().filter(l -> l.msg.startsWith(prefix))
                .reduce((a, b) -> b).get().msg;
    }

    @Before
    public void setUp() {
        setUpPayment(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetServer() {
        // Defaults come from a fresh Settings, so the next test starts with the server's normal
        // pay type and app id.
        server.settings.wxPayType = new StubServer.Settings().wxPayType;
        server.settings.wxAppId = new StubServer.Settings().wxAppId;
    }

    private String latestOrderId() {
        // The first character is ignored and the rest is compared as a number, so an id ending in
        // 12 ranks above one ending in 9, which plain string order would get backwards.
        return server.user(USER).orders.keySet().stream()
                .max(Comparator.comparingInt(id -> Integer.parseInt(id.substring(1)))).get();
    }

    private List<String> pay(PayType type, String serviceId) {
        recorder.events.clear();
        PaymentManager.getInstance().pay(activity, type, serviceId, recorder);
        // Waits for the first event, then runs the main looper until it is idle so that any later
        // events are delivered too; this lets tests assert exactly one outcome.
        Env.await(() -> !recorder.events.isEmpty());
        shadowOf(getMainLooper()).idle();
        return recorder.events;
    }

    /** The event of a failure reported with the status's own code and message. */
    public static String failure(PayStatus status) {
        // Uses the same text format as Recorder.onPaymentFailure.
        return "failure " + status.getCode() + " " + status.getMessage();
    }

    @Test
    public void weChatStartsTheServersOrderOfEachTypeAndStopsWithoutWeChat() {
        // Type 1 is the native payment; its log line must carry the prepay id built from "wx" and
        // the newest order id.
        server.settings.wxPayType = 1;
        PaymentManager.getInstance().pay(activity, PayType.WXPAY, "102", recorder);
        String nativePay = awaitLog("微信原生支付");
        assertTrue(nativePay, nativePay.contains("prepayid=wx" + latestOrderId() + ", "));
        assertTrue(nativePay, nativePay.contains("package=Sign=WXPay"));

        // Type 2 logs an H5 URL with the payer and order, and the server URL as the referer.
        server.settings.wxPayType = 2;
        PaymentManager.getInstance().pay(activity, PayType.WXPAY, "102", recorder);
        String h5 = awaitLog("微信H5支付");
        assertEquals("微信H5支付 | url -> " + server.url() + "/wechat/h5?userId=" + USER + "&orderId="
                + latestOrderId() + " | referer -> " + server.url(), h5);

        // Type 3 logs a mini-program origin id and a path with the order and an amount of 30.
        server.settings.wxPayType = 3;
        PaymentManager.getInstance().pay(activity, PayType.WXPAY, "102", recorder);
        String miniProgram = awaitLog("微信小程序支付");
        assertEquals("微信小程序支付 | originId -> gh_stubserver | path -> orderId=" + latestOrderId()
                + "&amount=30", miniProgram);
        // WeChat is not installed: no payment completes and none fails.
        assertEquals(List.of(), recorder.events);
    }

    @Test
    public void eachFailureIsReportedOnceWithItsOwnCodeAndMessage() throws Exception {
        // For an unknown package, the server's 404 and its message are passed through as they are.
        assertEquals(List.of("failure 404 no such package: 999"), pay(PayType.WXPAY, "999"));
        server.settings.wxPayType = 4;
        assertEquals(List.of(failure(PayStatus.UNINSTALL_WX_APP)), pay(PayType.WXPAY, "101"));
        // The pay type stays at 4 here, yet it is the empty app id that gets reported.
        server.settings.wxAppId = "";
        assertEquals(List.of(failure(PayStatus.PARAMETER_ERROR)), pay(PayType.WXPAY, "101"));
        // The app id is still empty, yet the unknown type 9 is what gets reported.
        server.settings.wxPayType = 9;
        assertEquals(List.of(failure(PayStatus.WXPAY_TYPE_ERROR)), pay(PayType.WXPAY, "101"));

        // A type 4 order without its order JSON is left to the caller to report.
        recorder.events.clear();
        // The handler returns the status instead of reporting it, so the recorder gets no event.
        WXPayEntity noOrder = JsonUtils.fromJson("{\"type\":\"4\",\"appid\":\"wx1\"}", WXPayEntity.class);
        assertEquals(PayStatus.PARAMETER_ERROR, new WXPayHandler(activity, noOrder).pay());
        // So is an answer without its order entity.
        assertEquals(PayStatus.PARAMETER_ERROR, new WXPayHandler(activity, null).pay());
        assertEquals(List.of(), recorder.events);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Re-initialising against a refused port makes the order request fail; exactly one failure
        // arrives, with code -1 and the exception text.
        setUpPayment("http://127.0.0.1:" + closedPort);
        List<String> events = pay(PayType.ALIPAY, "101");
        assertEquals(events.toString(), 1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failure -1 java.net.ConnectException"));
    }
}

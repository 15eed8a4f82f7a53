/*
 * Starts a native WeChat payment before each test. It then opens the WeChat entry activities with
 * intents like the ones WeChat sends back. The pay screen reports success, cancel or failure to
 * the Recorder. The general entry screen sends auth and share answers as local broadcasts, and
 * reports mini-program results to the Recorder. Every screen finishes itself once it has handled
 * its intent.
 */
package com.ixdadex.payment.wxapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.PaymentManagerTest;
import com.ixdadex.payment.constant.Action;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.constant.PayType;
import com.ixdadex.payment.receiver.BaseWXEntryCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class WXEntryScreensTest {

    private final PaymentManagerTest.Recorder recorder = new PaymentManagerTest.Recorder();

    /** A WeChat payment is under way: the order is launched and WeChat's answer is awaited. */
    @Before
    public void payWithWeChat() {
        PaymentManagerTest.setUpPayment(Env.server().url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManager.getInstance().pay(activity, PayType.WXPAY, "101", recorder);
        // Awaiting the native-payment log line confirms that the default pay type is native, and
        // that a callback is in place before any answer arrives.
        PaymentManagerTest.awaitLog("微信原生支付");
    }

    /** The intent WeChat sends back to the app with its answer, checksum included. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras, so the activity can rebuild the
        // response from the intent.
        resp.toBundle(extras);
        String content = "weixin://answer";
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0, "com.tencent.mm"));
    }

    @Test
    public void payScreenMapsWeChatsAnswerAndCloses() {
        // The three answers are expected to become success, cancel and a WXPAY_ERROR failure, in
        // that order.
        int[] errCodes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        PayStatus failed = PayStatus.WXPAY_ERROR;
        List<String> outcomes = List.of("success", "cancel", "failure " + failed.getCode() + " " + failed.getMessage());
        for (int errCode : errCodes) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            assertTrue(Robolectric.buildActivity(BaseWXPayEntryActivity.class, fromWeChat(resp)).create().get().isFinishing());
        }
        assertEquals(outcomes, recorder.events);

        recorder.events.clear();
        // An intent without WeChat's extras is reported as PARAMETER_ERROR, and the screen still
        // finishes.
        assertTrue(Robolectric.buildActivity(BaseWXPayEntryActivity.class).create().get().isFinishing());
        PayStatus notWeChat = PayStatus.PARAMETER_ERROR;
        assertEquals(List.of("failure " + notWeChat.getCode() + " " + notWeChat.getMessage()), recorder.events);
    }

    @Test
    public void entryScreenBroadcastsAnswersAndReportsMiniProgramResults() {
        List<Intent> received = new ArrayList<>();
        // The receiver collects each local broadcast sent with ACTION_WXENTRY_CALLBACK.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BaseWXEntryCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(Action.ACTION_WXENTRY_CALLBACK));

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "oauth-code";
        assertTrue(Robolectric.buildActivity(BaseWXEntryActivity.class, fromWeChat(auth)).create().get().isFinishing());
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(BaseWXEntryActivity.class, fromWeChat(share)).create();
        WXLaunchMiniProgram.Resp miniProgram = new WXLaunchMiniProgram.Resp();
        // A mini-program answer with the default errCode of 0 is expected as success.
        Robolectric.buildActivity(BaseWXEntryActivity.class, fromWeChat(miniProgram)).create();
        miniProgram.errCode = BaseResp.ErrCode.ERR_COMM;
        miniProgram.extMsg = "closed";
        // errCode ERR_COMM with extMsg "closed" is expected as the failure "-1 closed".
        assertTrue(Robolectric.buildActivity(BaseWXEntryActivity.class, fromWeChat(miniProgram)).create().get().isFinishing());
        // LocalBroadcastManager delivers on the main looper, so it is run until idle before
        // checking what was received.
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of("success", "failure -1 closed"), recorder.events);
        // Only the auth and share answers are broadcast; mini-program results go to the Recorder
        // instead.
        assertEquals(2, received.size());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, received.get(0).getIntExtra("type", 0));
        assertEquals("oauth-code", received.get(0).getStringExtra("code"));
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, received.get(1).getIntExtra("type", 0));
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, received.get(1).getIntExtra("errCode", 0));
    }
}

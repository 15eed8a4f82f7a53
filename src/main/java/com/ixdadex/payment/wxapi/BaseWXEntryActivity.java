/*
 * Receives WeChat SDK callback intents for login, mini program launch and other responses, and
 * passes each one to the WeChat API held by PaymentManager. onCreate and onNewIntent both run
 * intents through handleIntent, which calls onReq or onResp on this activity. Login responses and
 * unrecognised response types are rebroadcast through LocalBroadcastManager under the Action
 * constant, with the response fields as extras. Mini program launch results skip the broadcast and
 * go straight to PaymentManager's payment callback. Every onResp branch finishes the activity, so
 * it stays open only while one response is handled.
 */
package com.ixdadex.payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.constant.Action;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "BaseWXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent returns false when the SDK cannot handle the intent; that case is
            // reported as a parameter error and the activity closes. Any exception here is printed
            // and also closes the activity, including one from parsing the status code string to
            // an int.
            if (!PaymentManager.getInstance().getWXApi().handleIntent(getIntent(), this)) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.PARAMETER_ERROR.getCode()), PayStatus.PARAMETER_ERROR.getMessage());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 让当前程序活动的Intent为新传递进的Intent
        setIntent(intent);
        // 将该Intent的数据交个微信Api处理
        PaymentManager.getInstance().getWXApi().handleIntent(intent, this);
    }

    /**
     * Requests started by WeChat are ignored here; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信终端返回给第三方的关于用户操作的结果或者信息都会在这个接口中返回
     */
    @Override
    public void onResp(BaseResp baseResp) {

        // The shared fields are copied for every response type, so a receiver can read errCode,
        // errStr, openId and transaction in all cases and use "type" to tell a login result from
        // the others.
        Intent intent = new Intent(Action.ACTION_WXENTRY_CALLBACK);
        intent.putExtra("type", baseResp.getType());
        intent.putExtra("errCode", baseResp.errCode);
        intent.putExtra("errStr", baseResp.errStr);
        intent.putExtra("openId", baseResp.openId);
        intent.putExtra("transaction", baseResp.transaction);
        //第三方登陆
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only the auth response carries the OAuth code, so the cast happens only after the
            // type check.
            intent.putExtra("code", ((SendAuth.Resp) baseResp).code);
            Logger.log("OAuth2 code received");

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();

        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String result = "onResp   ---   errStr：" + baseResp.errStr + " --- errCode： " + baseResp.errCode + " --- transaction： " + baseResp.transaction + " --- openId：" + baseResp.openId + " --- extMsg：" + launchMiniProResp.extMsg;
            // errCode 0 (ERR_OK) reports success; any other code reports failure, passing the raw
            // WeChat errCode and the mini program's extMsg instead of a PayStatus value. The
            // summary string above is used only for this log.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentSuccess();
            } else {
                PaymentManager.getInstance().getPaymentCallback().onPaymentFailure(baseResp.errCode, launchMiniProResp.extMsg);
            }
            Logger.log(result);
            finish();
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}

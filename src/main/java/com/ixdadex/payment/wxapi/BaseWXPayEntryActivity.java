/*
 * Receives WeChat Pay results through the WeChat API held by PaymentManager and reports them to
 * PaymentManager's payment callback. Intents that arrive in onCreate or onNewIntent go to
 * handleIntent, which calls onReq or onResp here. onResp turns errCode 0 into success, -2 into
 * cancel and every other code into a WXPAY_ERROR failure, then finishes the activity. The back key
 * is swallowed for as long as the activity is open.
 */
package com.ixdadex.payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "BaseWXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception thrown here is printed and the activity closed, including one from
            // parsing the status code string to an int.
            if (!PaymentManager.getInstance().getWXApi().handleIntent(getIntent(), this)) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentFailure( Integer.parseInt( PayStatus.PARAMETER_ERROR.getCode()), PayStatus.PARAMETER_ERROR.getMessage());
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

    @Override
    public void onReq(BaseReq baseReq) {
        // The two message request types are only logged; every other request type is ignored.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Logger.log("COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Logger.log("COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("WeChat Pay onResp :: [errCode："+resp.errCode+",errStr："+resp.errStr+",transaction："+resp.transaction+",openId："+resp.openId+"]");
        // The callback is null-checked in each branch, so if no callback is registered the result
        // is dropped silently and the activity still finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK://0
                // 支付成功
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentSuccess();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://-2
                // 支付已取消
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentCancel();
                }
                break;

            default:
                // 支付失败
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    // Every code other than 0 and -2 becomes the same WXPAY_ERROR code and
                    // message; the original errCode remains only in the log line above.
                    PaymentManager.getInstance().getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.WXPAY_ERROR.getCode()), PayStatus.WXPAY_ERROR.getMessage());
                }
                break;
        }
        finish();
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode 键值
     * @param event   事件对象
     * @return 返回键时为true，表示已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get the default handling: for example, KEYCODE_MENU returns whatever
        // super.onKeyDown returns, while KEYCODE_BACK returns true without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}

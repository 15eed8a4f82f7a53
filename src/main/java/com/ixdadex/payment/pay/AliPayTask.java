/*
 * Runs an AliPay payment on a background thread and reports its outcome to the PaymentManager's
 * payment callback. doInBackground passes the order string to pay, which calls the SDK's blocking
 * payV2 and maps the returned resultStatus to a PayStatus. onPostExecute then hands that status to
 * deliverResult on the main thread, which turns 9000 into success, 6001 into cancel and any other
 * status into a failure. The activity is held through a weak reference.
 */
package com.ixdadex.payment.pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.util.Logger;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.AliPayResult;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayTask extends AsyncTask<String, Void, PayStatus> {

    private WeakReference<Activity> activityRef;

    public AliPayTask(final Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only the first string is used. If the varargs array is null, the result stays UNKNOWN_ERROR.
     */
    protected PayStatus pay(final String... orderInfo) {
        PayStatus payStatus = PayStatus.UNKNOWN_ERROR;
        if (orderInfo != null) {
            final String orderStr = orderInfo[0];
            final PayTask alipay = new PayTask(activityRef.get());
            // 获取AliPay支付结果
            final Map<String, String> aliPayResultMap = alipay.payV2(orderStr, true);
            // A null result map also leaves UNKNOWN_ERROR, which deliverResult reports as a
            // failure.
            if (aliPayResultMap != null) {
                // 将Map转化为Result对象
                final AliPayResult aliPayResult = new AliPayResult(aliPayResultMap);
                // 获取支付结果
                final String result = aliPayResult.getResult();
                // 获取resultStatus
                final String resultStatus = aliPayResult.getResultStatus();
                Logger.log("AliPay result :: [resultStatus：" + "," + "result：" + result + "]");
                payStatus = PayStatus.getPayStatusByCode(resultStatus);
            }
        }
        return payStatus;
    }

    @Override
    protected PayStatus doInBackground(final String... params) {
        return pay(params);
    }

    @Override
    protected void onPostExecute(final PayStatus payStatus) {
        deliverResult(payStatus);
    }

    protected void deliverResult(final PayStatus payStatus) {
        super.onPostExecute(payStatus);
        // 更新UI
        if (PaymentManager.getInstance().getPaymentCallback() != null) {
            // Statuses are compared by identity, so the mapping from resultStatus must return
            // these same constants.
            if (PayStatus.ALIPAY_CODE_9000 == payStatus) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentSuccess();
            } else if (PayStatus.ALIPAY_CODE_6001 == payStatus) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentCancel();
            } else {
                // The failure code is passed as an int, so every status code that reaches this
                // branch must be a numeric string.
                PaymentManager.getInstance().getPaymentCallback()
                        .onPaymentFailure(Integer.parseInt(payStatus.getCode()), payStatus.getMessage());
            }
        }
    }
}

package com.ixdadex.payment.callback;

/**
 * The outcome of one payment, called on the main thread.
 */
public interface PaymentCallback {

    void onPaymentSuccess();

    /**
     * @param code the PayStatus code, Alipay's resultStatus, WeChat's errCode or the server's code
     */
    void onPaymentFailure(int code, String msg);

    void onPaymentCancel();
}

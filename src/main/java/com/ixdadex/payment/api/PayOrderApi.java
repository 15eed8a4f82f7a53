package com.ixdadex.payment.api;

/**
 * Creates an order on the server and starts the payment it answers.
 */
public interface PayOrderApi {

    void payByWeChat(String orderData);

    void payByAliPay(String orderData);
}

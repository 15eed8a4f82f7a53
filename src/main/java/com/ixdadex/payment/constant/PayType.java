package com.ixdadex.payment.constant;

/**
 * The ways to pay.
 */
public enum PayType {
    WXPAY,
    ALIPAY
}

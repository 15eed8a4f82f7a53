package com.ixdadex.payment.model;

/**
 * The UnionPay mini-program order (pay type 4): which mini-program to open and its page.
 */
public class AppPayRequest {

    private String miniuser;
    private String minipath;

    public String getMiniuser() {
        return miniuser;
    }

    public String getMinipath() {
        return minipath;
    }
}

/*
 * Carries the signed parameters of a native WeChat payment. Gson fills the private fields by
 * reflection, because the class has no setters or field-taking constructor, and callers only read
 * them.
 */
package com.ixdadex.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a native WeChat payment, as the server signed them.
 */
public class WXPayParams {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is "package", which is a Java keyword, so the field is named packageX and this
     * annotation maps the key onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WXPayParams{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", package=" + packageX
                + ", sign=" + sign + "}";
    }
}

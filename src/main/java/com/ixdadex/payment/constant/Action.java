/*
 * Holds the intent action string under which the WeChat entry activity broadcasts the responses it
 * receives.
 */
package com.ixdadex.payment.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Action {
    /**
     * 微信回调APP时的Action
     */
    String ACTION_WXENTRY_CALLBACK = "com.ixdadex.payment.intent.WXEntryCallback";
}

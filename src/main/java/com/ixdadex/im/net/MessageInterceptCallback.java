package com.ixdadex.im.net;

import com.ixdadex.im.model.MessageInterceptBean;

/**
 * The outcome of sending a message.
 */
public interface MessageInterceptCallback {

    void onSuccess(MessageInterceptBean bean);

    void onFailure(int code, String msg);
}

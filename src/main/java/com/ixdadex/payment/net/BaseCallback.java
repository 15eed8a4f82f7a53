package com.ixdadex.payment.net;

import com.ixdadex.payment.model.BaseEntity;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * Receives one answer of RestClient on the main thread. S is the type of the answer's body when
 * the envelope is ok; it is read from the subclass's type argument.
 */
public abstract class BaseCallback<S> {

    /**
     * isSucceed() holds exactly when the server's envelope is ok; then succeed() is the body.
     * Otherwise failed() holds the failure's code and message, the connection's failure included.
     */
    public abstract void onResponse(SimpleResponse<S, BaseEntity> response);
}

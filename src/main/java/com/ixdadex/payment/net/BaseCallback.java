package com.ixdadex.payment.net;

import com.ixdadex.payment.model.BaseEntity;
import com.yanzhenjie.kalle.simple.i;

/**
 * Receives one answer of RestClient on the main thread. S is the type of the answer's body when
 * the envelope is ok; it is read from the subclass's type argument.
 */
public abstract class BaseCallback<S> {

    /**
     * c() holds exactly when the server's envelope is ok; then d() is the body. Otherwise e() holds
     * the failure's code and message, the connection's failure included.
     */
    public abstract void onResponse(i<S, BaseEntity> response);
}

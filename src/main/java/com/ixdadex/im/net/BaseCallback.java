package com.ixdadex.im.net;

import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one answer on the main thread: the body parsed as S when the call succeeded, else an
 * HttpEntity with the code and message.
 */
public abstract class BaseCallback<S> {

    /** The type the succeeded body is parsed into: the subclass's type argument. */
    public Type getSucceed() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onResponse(SimpleResponse<S, HttpEntity> response);
}

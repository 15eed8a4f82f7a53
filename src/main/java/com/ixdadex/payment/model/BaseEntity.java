package com.ixdadex.payment.model;

/**
 * The server's answer envelope: code 0 is success, any other code a failure with its message.
 */
public class BaseEntity<T> {

    private int code;
    private String message;
    private T data;

    public BaseEntity(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

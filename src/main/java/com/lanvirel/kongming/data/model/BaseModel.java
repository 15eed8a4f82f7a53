package com.lanvirel.kongming.data.model;

/**
 * The server's envelope: code 0 is success, any other code a failure with its message.
 */
public class BaseModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.ixdadex.im.net;

import com.ixdadex.im.model.PushInfo;

import java.util.List;

/**
 * The server's envelope: code 0 is success, any other code a failure with its message. It is the
 * failed body of every IM call, and the succeeded body of the calls that answer nothing more.
 */
public class HttpEntity {

    /** The code of a call that got no answer from the server. */
    public static final int NO_ANSWER = -1;

    private int code;
    private String msg;
    private List<PushInfo> oneToOneMsgList;

    public HttpEntity() {
    }

    public HttpEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The envelope rule, the same on the server: success is HTTP 200 with code 0. */
    public static boolean isSuccess(int httpCode, int code) {
        return httpCode == 200 && code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PushInfo> getOneToOneMsgList() {
        return oneToOneMsgList;
    }

    @Override
    public String toString() {
        return "HttpEntity{code=" + code + ", msg='" + msg + "'}";
    }
}

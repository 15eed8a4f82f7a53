/*
 * Stand-in for Kalle's simple response (Kalle is not served): the HTTP code and either the
 * succeeded or the failed body.
 */
package com.yanzhenjie.kalle.simple;

public class SimpleResponse<S, F> {

    private final int code;
    private final S succeed;
    private final F failed;

    public SimpleResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    /** The HTTP code, or -1 when no answer came. */
    public int code() {
        return code;
    }

    /** Whether the call succeeded; then succeed() holds the body, else failed() does. */
    public boolean isSucceed() {
        return failed == null;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }
}

/*
 * Stand-in for Kalle's simple response (Kalle is not served), under the one-letter name the code
 * imports: the HTTP code and either the succeeded or the failed body.
 */
package com.yanzhenjie.kalle.simple;

public class i<S, F> {

    private final int code;
    private final S succeed;
    private final F failed;

    public i(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    /** The HTTP code, or -1 when no answer came. */
    public int b() {
        return code;
    }

    /** Whether the call succeeded; then d() holds the body, else e() does. */
    public boolean c() {
        return failed == null;
    }

    public S d() {
        return succeed;
    }

    public F e() {
        return failed;
    }
}

/*
 * Shows short toasts, by string resource id or by text, on the context that
 * ContextUtils.getContext() returns.
 */
package com.online.library.util;

import android.widget.Toast;

/**
 * Short toasts on the app context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        Toast.makeText(ContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

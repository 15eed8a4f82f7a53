package com.lanvirel.kongming.ui.pay.view;

import android.content.Context;

/**
 * What a purchase screen shows for its presenter.
 */
public interface BaseView {

    Context getContext();

    /** The request got no answer. */
    void showNetworkError();

    void showLoading();

    void dismissLoading();

    /** The server's message on a refused request. */
    void showTip(String value);

    /** The balance. */
    void showCount(String count);
}

/*
 * Base of the purchase presenters. Both loads call UserApi and report to the view, while
 * subclasses choose how packages are shown and which count is the balance. loadPayWay wraps its
 * request in showLoading and dismissLoading, and loadBalance also saves the fetched counts to
 * CountsStore.
 */
package com.lanvirel.kongming.ui.pay.presenter;

import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.model.MyInfo;
import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.data.model.UserBean;
import com.lanvirel.kongming.ui.pay.view.BaseView;

/**
 * Loads a purchase screen's packages and balance from the server.
 */
abstract class PayPresenter<V extends BaseView> {

    protected final V view;

    PayPresenter(V view) {
        this.view = view;
    }

    /** Loads the packages of the pay-way category ("1" diamonds, "3" roses). */
    public void loadPayWay(String category) {
        // Paired with dismissLoading on both the result and the error path, so the indicator comes
        // down once either callback runs.
        view.showLoading();
        UserApi.getPayWay(category, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isLocal) {
                view.dismissLoading();
                showPayWay(result);
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
                view.dismissLoading();
                // An error with isLocal true gets the generic network message; otherwise the
                // server's text is shown as a tip.
                if (isLocal) {
                    view.showNetworkError();
                } else {
                    view.showTip(errorMsg);
                }
            }
        });
    }

    /** Loads my counts, stores them and shows this screen's balance. */
    public void loadBalance() {
        UserApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isLocal) {
                UserBean.Counts counts = result.getUserDetail().getUserBean().getCounts();
                // The whole set of counts is saved, not only the balance this screen shows.
                CountsStore.setCounts(counts);
                view.showCount(String.valueOf(balance(counts)));
            }

            // On error nothing changes: no tip is shown and the displayed balance stays as it was.
            @Override
            public void onError(String errorMsg, boolean isLocal) {
            }
        });
    }

    protected abstract void showPayWay(PayWay payWay);

    protected abstract int balance(UserBean.Counts counts);
}

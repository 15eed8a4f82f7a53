/*
 * Specialises PayPresenter for roses: the view receives the loaded PayWay as it is, and the
 * balance shown is the rose count.
 */
package com.lanvirel.kongming.ui.pay.presenter;

import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.data.model.UserBean;
import com.lanvirel.kongming.ui.pay.view.RoseView;

/**
 * The rose screen's presenter: the packages and the rose balance.
 */
public class RosePresenter extends PayPresenter<RoseView.IView> {

    public RosePresenter(RoseView.IView view) {
        super(view);
    }

    @Override
    protected void showPayWay(PayWay payWay) {
        view.showPayWay(payWay);
    }

    @Override
    protected int balance(UserBean.Counts counts) {
        return counts.getRoseCount();
    }
}

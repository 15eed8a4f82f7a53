/*
 * Specialises PayPresenter for diamonds: loaded packages become a new DiamondAdapter handed to the
 * view, and the balance shown is the diamond count.
 */
package com.lanvirel.kongming.ui.pay.presenter;

import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.data.model.UserBean;
import com.lanvirel.kongming.ui.pay.adapter.DiamondAdapter;
import com.lanvirel.kongming.ui.pay.view.DiamondView;

/**
 * The diamond screen's presenter: the packages as a DiamondAdapter and the diamond balance.
 */
public class DiamondPresenter extends PayPresenter<DiamondView.IView> {

    public DiamondPresenter(DiamondView.IView view) {
        super(view);
    }

    @Override
    protected void showPayWay(PayWay payWay) {
        // A fresh adapter on each load, so a reload starts again with no package selected.
        view.setAdapter(new DiamondAdapter(view.getContext(), payWay.getDictPayList()));
    }

    @Override
    protected int balance(UserBean.Counts counts) {
        return counts.getDiamondCount();
    }
}

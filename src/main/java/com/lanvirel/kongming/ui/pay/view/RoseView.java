package com.lanvirel.kongming.ui.pay.view;

import com.lanvirel.kongming.data.model.PayWay;

/**
 * The rose screen's contract.
 */
public interface RoseView {

    interface IView extends BaseView {

        /** The rose packages. */
        void showPayWay(PayWay payWay);
    }
}

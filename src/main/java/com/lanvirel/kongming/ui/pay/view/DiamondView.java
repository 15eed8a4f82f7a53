package com.lanvirel.kongming.ui.pay.view;

import com.lanvirel.kongming.ui.pay.adapter.DiamondAdapter;

/**
 * The diamond screen's contract.
 */
public interface DiamondView {

    interface IView extends BaseView {

        /** The diamond packages, ready to show. */
        void setAdapter(DiamondAdapter adapter);
    }
}

/*
 * Activity that only shows the diamond purchase dialog, with argument 10, as soon as it is
 * created.
 */
package com.lanvirel.kongming.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lanvirel.kongming.common.CustomDialogAboutPay;

public class PurchaseDialogActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialogAboutPay.purchaseDiamondShow(this,10);
    }
}

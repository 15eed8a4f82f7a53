package com.lanvirel.kongming.view.dialog;

import android.app.Dialog;

import com.lanvirel.kongming.data.model.Gift;

/**
 * What the gift dialog asks of its host.
 */
public interface GiftDialogListener {

    /** Send num of the gift. */
    void onSendGift(Gift gift, int num);

    /** The user wants more diamonds; the dialog is handed over to close if needed. */
    void onRecharge(Dialog dialog);
}

/*
 * Shows the gift prompt as a dialog fragment. newInstance keeps the listener on the instance and
 * builds arguments with empty texts and autoDismiss set. Each of the two buttons reports to the
 * listener, then closes the dialog.
 */
package com.lanvirel.kongming.ui.dialog.gift;

import android.view.View;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.ui.dialog.DialogClickListener;
import com.online.library.dialog.BaseDialogFragment;

/**
 * Asks the user to send a gift: confirm and cancel call the listener, then dismiss.
 */
public class GiftDialog extends BaseDialogFragment {

    /**
     * May be null; both button handlers check it and still dismiss.
     */
    private DialogClickListener listener;

    public static GiftDialog newInstance(DialogClickListener listener) {
        GiftDialog dialog = new GiftDialog();
        dialog.listener = listener;
        // Four empty texts and autoDismiss true, which BaseDialogFragment.onCreate turns into a
        // cancelable dialog.
        dialog.setArguments(getDialogBundle("", "", "", "", true));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void setDialogContentView(View parent) {
        parent.findViewById(R.id.dialog_gift_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(v);
            }
            dismiss();
        });
        parent.findViewById(R.id.dialog_gift_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            dismiss();
        });
    }
}

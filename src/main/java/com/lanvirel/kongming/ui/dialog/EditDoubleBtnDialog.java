/*
 * Two-button dialog with a text field. The factory stores the title, hint, labels and auto-dismiss
 * flag in the base bundle. setDialogContentView shows the title and divider only for a non-empty
 * title, and uses the message as the field's hint rather than its text. The sure button passes the
 * field's current text to onConfirmWithText, and the other button calls onConfirm with no text.
 * Either click dismisses afterwards only when auto-dismiss is set.
 */
package com.lanvirel.kongming.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvirel.kongming.R;
import com.online.library.dialog.BaseDialogFragment;

public class EditDoubleBtnDialog extends BaseDialogFragment {

    /**
     * Kept as a field so the click handler reads whatever the user has typed at click time, not at
     * setup.
     */
    private EditText input;
    private EditDialogClickListener listener;

    public static EditDoubleBtnDialog newInstance(String title, String message, String positiveBtn,
                                              String negativeBtn, boolean autoDismiss,
                                              EditDialogClickListener listener) {
        EditDoubleBtnDialog dialog = new EditDoubleBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(
                title, message, positiveBtn, negativeBtn, autoDismiss
        ));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_double_btn;
    }

    @Override
    protected void setDialogContentView(View parent) {
        TextView titleTx = parent.findViewById(R.id.dialog_two_btn_title);
        View divider = parent.findViewById(R.id.dialog_two_btn_divider);
        input = parent.findViewById(R.id.dialog_two_btn_content);
        Button btn1 = parent.findViewById(R.id.dialog_two_btn_sure);
        Button btn2 = parent.findViewById(R.id.dialog_two_btn_cancel);

        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTx.setText(title);
            titleTx.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            titleTx.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        String msg = getDialogMessage();
        if (!TextUtils.isEmpty(msg)) {
            // As a hint, the message disappears once the user types; an empty message keeps the
            // layout's own hint.
            input.setHint(msg);
        }

        String btnPositive = getDialogPositive();
        if (!TextUtils.isEmpty(btnPositive)) {
            btn1.setText(btnPositive);
        }

        String btnNegative = getDialogNegative();
        if (!TextUtils.isEmpty(btnNegative)) {
            btn2.setText(btnNegative);
        }

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Editable.toString gives "" for an empty field, so the listener receives an
                    // empty string rather than null.
                    listener.onConfirmWithText(v,input.getText().toString());
                }
                if (isAutoDismiss()) {
                    dismiss();
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The second button reports through onConfirm, because EditDialogClickListener
                    // has no cancel method.
                    listener.onConfirm(v);
                }
                if (isAutoDismiss()) {
                    dismiss();
                }
            }
        });
    }
}

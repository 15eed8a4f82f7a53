/*
 * General two-button dialog. The factory stores the title, message, labels and auto-dismiss flag
 * in the base argument bundle and keeps the listener in a field; setDialogContentView reads them
 * back to fill the layout. An empty title or message is hidden, and the divider follows the title.
 * An empty label keeps the layout's default text. Sure calls onConfirm and cancel calls onCancel,
 * and the stored flag decides whether either click also dismisses, so with false the caller must
 * dismiss.
 */
package com.lanvirel.kongming.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvirel.kongming.R;
import com.online.library.dialog.BaseDialogFragment;

public class DoubleBtnDialog extends BaseDialogFragment {

    /**
     * Held outside the arguments, so after the system recreates the fragment it is null and clicks
     * only act on the auto-dismiss flag.
     */
    private DialogClickListener listener;

    public static DoubleBtnDialog newInstance(String title, String message, String positiveBtn,
                                              String negativeBtn, boolean autoDismiss,
                                              DialogClickListener listener) {
        DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(
                title, message, positiveBtn, negativeBtn, autoDismiss
        ));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_double_btn;
    }

    @Override
    protected void setDialogContentView(View parent) {
        TextView titleTx = parent.findViewById(R.id.dialog_two_btn_title);
        View divider = parent.findViewById(R.id.dialog_two_btn_divider);
        TextView msgTx = parent.findViewById(R.id.dialog_two_btn_content);
        Button btn1 = parent.findViewById(R.id.dialog_two_btn_sure);
        Button btn2 = parent.findViewById(R.id.dialog_two_btn_cancel);

        String title = getDialogTitle();
        // The divider is hidden together with the title so no separator floats above the message.
        // With title "" and message "Delete?", only the message and the buttons show.
        if (!TextUtils.isEmpty(title)) {
            titleTx.setText(title);
            titleTx.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            titleTx.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // An empty message removes the content view with GONE, so the buttons move up instead of
        // leaving a blank gap.
        String msg = getDialogMessage();
        if (!TextUtils.isEmpty(msg)) {
            msgTx.setText(msg);
            msgTx.setVisibility(View.VISIBLE);
        } else {
            msgTx.setVisibility(View.GONE);
        }

        String btnPositive = getDialogPositive();
        if (!TextUtils.isEmpty(btnPositive)) {
            btn1.setText(btnPositive);
        }

        String btnNegative = getDialogNegative();
        if (!TextUtils.isEmpty(btnNegative)) {
            btn2.setText(btnNegative);
        }

        // Both buttons dismiss right after the callback when autoDismiss is set.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before any dismiss, so the listener acts while the dialog is
                // still on screen. With autoDismiss false, the dialog stays until the listener
                // closes it.
                if (listener != null) {
                    listener.onConfirm(v);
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
                    listener.onCancel(v);
                }
                if (isAutoDismiss()) {
                    dismiss();
                }
            }
        });
    }
}

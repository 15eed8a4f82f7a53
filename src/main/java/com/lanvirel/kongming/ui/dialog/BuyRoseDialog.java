/*
 * Shows a fixed two-button prompt whose text comes from a string resource rendered as HTML. The
 * factory keeps the DialogClickListener in a field and passes empty title, message and labels to
 * the base bundle. Either button reports to the listener, if one is set, and then always
 * dismisses, even though the auto-dismiss flag is passed as false.
 */
package com.lanvirel.kongming.ui.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvirel.kongming.R;
import com.online.library.dialog.BaseDialogFragment;

public class BuyRoseDialog extends BaseDialogFragment {

    /**
     * The listener lives only in this field, not in the arguments bundle, so it is null if the
     * system recreates the fragment; clicks then just dismiss.
     */
    private DialogClickListener listener;

    public static BuyRoseDialog newInstance(DialogClickListener listener) {
        BuyRoseDialog dialog = new BuyRoseDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle("","","","",false));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_buy_rose;
    }

    @Override
    protected void setDialogContentView(View parent) {
        TextView des = parent.findViewById(R.id.dialog_rose_des);
        Button sure = parent.findViewById(R.id.dialog_rose_sure);
        Button cancel = parent.findViewById(R.id.dialog_rose_cancel);
        // Html.fromHtml makes markup in the resource, such as bold tags, render as styling instead
        // of showing as literal text.
        des.setText(Html.fromHtml(getString(R.string.rose_interpute_des)));
        des.setVisibility(View.VISIBLE);
        String btnPositive = getDialogPositive();
        // An empty label leaves the button text set in the layout, which is the case for the empty
        // strings the factory stores.
        if (!TextUtils.isEmpty(btnPositive)) {
            sure.setText(btnPositive);
        }

        String btnNegative = getDialogNegative();
        if (!TextUtils.isEmpty(btnNegative)) {
            cancel.setText(btnNegative);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                dismiss();
            }
        });
    }

}

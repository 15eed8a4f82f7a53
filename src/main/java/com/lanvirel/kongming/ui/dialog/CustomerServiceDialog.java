/*
 * Customer-service prompt. The description comes from the user session, and the main button shows
 * the phone text given to the factory, which is stored in the base bundle's title slot. The main
 * button reports onConfirm and the cancel text reports onCancel to the optional listener, and both
 * always dismiss afterwards.
 */
package com.lanvirel.kongming.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.dialog.BaseDialogFragment;
import com.online.library.util.StringUtil;

public class CustomerServiceDialog extends BaseDialogFragment {

    private DialogClickListener listener;

    public static CustomerServiceDialog newInstance(String title, DialogClickListener listener) {
        CustomerServiceDialog dialog = new CustomerServiceDialog();
        dialog.listener = listener;
        // The phone text rides in the title slot so it is kept in the arguments; message and
        // labels stay empty.
        dialog.setArguments(getDialogBundle(title, "", "", "", true));
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_kefu;
    }

    @Override
    protected void setDialogContentView(View parent) {
        TextView msgTx = parent.findViewById(R.id.tv_kf_desc);
        String str = UserSession.getServiceDesc();
        // An empty stored description keeps the layout's default text.
        if (!StringUtil.isEmpty(str)) {
            msgTx.setText(str);
        }
        TextView btn1 = parent.findViewById(R.id.tv_phone);
        TextView btn2 = parent.findViewById(R.id.tv_cancel);

        // This reads back the phone text passed to newInstance. For example, a phone value of
        // "400-123" becomes the button label, while an empty value keeps the layout's label.
        String phone = getDialogTitle();
        if (!TextUtils.isEmpty(phone)) {
            btn1.setText(phone);
        }

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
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

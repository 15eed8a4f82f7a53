package com.lanvirel.kongming.ui.dialog;

import android.view.View;

/**
 * Button callbacks. The dialogs here call one of them, then dismiss.
 */
public interface DialogClickListener {
    /**
     * 确定
     * @param btn 点击视图
     */
    void onConfirm(View btn);

    /**
     * 取消
     * @param btn 点击视图
     */
    void onCancel(View btn);
}

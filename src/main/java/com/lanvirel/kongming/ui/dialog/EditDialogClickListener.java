package com.lanvirel.kongming.ui.dialog;

import android.view.View;

/**
 * In EditDoubleBtnDialog, the first button calls onConfirmWithText with the input and the second
 * calls onConfirm.
 */
public interface EditDialogClickListener {
    /**
     * 取消
     * @param btn 点击视图
     */
    void onConfirm(View btn);

    /**
     * 确定
     * @param btn 点击视图
     * @param content 输入内容
     */
    void onConfirmWithText(View btn,String content);
}

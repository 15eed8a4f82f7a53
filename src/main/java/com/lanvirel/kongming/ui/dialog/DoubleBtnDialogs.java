package com.lanvirel.kongming.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.lanvirel.kongming.ui.dialog.gift.GiftDialog;

/**
 * Static entry points for the dialogs in this package. All of them use the same tag
 * "doubleBtnDialog", so findFragmentByTag returns only the latest one shown. Showing one does not
 * remove another.
 */
public class DoubleBtnDialogs {

    /**
     * 显示提示对话框
     * @param fragmentManager fragmentManager
     * @param title 标题（为空隐藏）
     * @param msg 内容（为空隐藏）
     * @param btnPositive 确定文本（为空使用默认）
     * @param btnNegative 取消文本（为空使用默认）
     * @param autoDismiss 点击按钮后关闭对话框
     * @param listener 点击回调
     */
    public static void showDoubleBtnDialog(FragmentManager fragmentManager,
                                           String title, String msg,
                                           String btnPositive, String btnNegative,
                                           boolean autoDismiss, DialogClickListener listener) {
        DoubleBtnDialog.newInstance(
                title, msg, btnPositive, btnNegative, autoDismiss, listener
        ).show(fragmentManager, "doubleBtnDialog");
    }


    /**
     * 赠送玫瑰对话框
     * @param fragmentManager fragmentManager
     * @param listener 点击回调
     */
    public static void showBuyRoseDialog(FragmentManager fragmentManager, DialogClickListener listener) {
        // BuyRoseDialog takes no texts; only the listener is passed through.
        BuyRoseDialog.newInstance(listener).show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * 客户服务对话框
     * @param fragmentManager fragmentManager
     * @param listener 点击回调
     */
    public static void showCustomerServiceDialog(FragmentManager fragmentManager,String phone,DialogClickListener listener) {
        // The phone number travels in the dialog's title slot, and CustomerServiceDialog reads it
        // back from there.
        CustomerServiceDialog.newInstance(phone,listener).show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * 礼物对话框
     * @param fragmentManager fragmentManager
     * @param listener 点击回调
     */
    public static void showGiftDialog(FragmentManager fragmentManager, DialogClickListener listener) {
        GiftDialog.newInstance(listener).show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * 显示带编辑框提示对话框
     * @param fragmentManager fragmentManager
     * @param title 标题（为空隐藏）
     * @param msg 内容（为空隐藏）
     * @param btnPositive 确定文本（为空使用默认）
     * @param btnNegative 取消文本（为空使用默认）
     * @param autoDismiss 点击按钮后关闭对话框
     * @param listener 点击回调
     */
    public static void showEditDoubleBtnDialog(FragmentManager fragmentManager,
                                           String title, String msg,
                                           String btnPositive, String btnNegative,
                                           boolean autoDismiss, EditDialogClickListener listener) {
        EditDoubleBtnDialog.newInstance(
                title, msg, btnPositive, btnNegative, autoDismiss, listener
        ).show(fragmentManager, "doubleBtnDialog");
    }
}

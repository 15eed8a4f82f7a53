/*
 * Full-screen overlay that blocks a chat screen; it cannot be cancelled by the system. Leaving
 * through the back key, the back text or the exit icon posts a refresh event and finishes the host
 * activity. The date text instead opens one of two VIP screens, chosen by a session flag, and
 * leaves the overlay in place. onCreate sets the style and cancel rule, onCreateView inflates the
 * layout and wires the handlers, and onStart sizes the window once it exists.
 */
package com.lanvirel.kongming.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.event.RefreshUnreadMsgEvent;
import com.lanvirel.kongming.ui.pay.activity.VipActivity;
import com.lanvirel.kongming.ui.pay.activity.VipNewTwoActivity;
import com.online.library.util.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;

public class ChatInterceptDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // With cancelable off, back presses and outside taps do not dismiss the dialog by
        // themselves; the key listener set in onCreateView handles back.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is taken from the dialog that DialogFragment has already built, so the
        // animation style is applied before the dialog is shown.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chat_intercept, container, false);

        getDialog().setOnKeyListener(this::onBackKey);

        TextView tvDate = view.findViewById(R.id.tv_date_her);
        ImageView ivExit = view.findViewById(R.id.iv_exit);
        TextView tvBack = view.findViewById(R.id.tv_back);

        tvBack.setOnClickListener(this::onBackClick);
        ivExit.setOnClickListener(this::onCloseClick);
        tvDate.setOnClickListener(this::onVipClick);


        return view;
    }

    /**
     * Returning false leaves the key event unconsumed. Any event with the back code, whatever its
     * action, leads to closeChat.
     */
    private boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeChat();
        }
        return false;
    }

    private void onBackClick(View view) {
        closeChat();
    }

    private void onCloseClick(View view) {
        closeChat();
    }

    /**
     * The dialog is not dismissed here, so the overlay is still showing when the user comes back
     * from the VIP screen.
     */
    private void onVipClick(View view) {
        if(UserSession.isNewVipPage()){
            ActivityLauncher.getInstance().launch(getActivity(), VipNewTwoActivity.class);
        }else{
            ActivityLauncher.getInstance().launch(getActivity(), VipActivity.class);
        }

    }


    /**
     * Posts the unread-refresh event first so that subscribers can update before the screen goes
     * away. It then finishes the activity and dismisses the dialog, which removes both the chat
     * screen and this overlay.
     */
    private void closeChat() {
        // 退出
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        getActivity().finish();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //让dialog背景全透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // MATCH_PARENT in both directions, together with centre gravity, makes the overlay cover
        // the whole window.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}

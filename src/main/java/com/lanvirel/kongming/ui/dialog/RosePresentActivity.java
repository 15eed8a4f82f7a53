/*
 * Notice screen about roses. The base activity inflates its layout, ButterKnife binds the
 * description and sure views, and window flags let it show over the lock screen, turn the display
 * on and keep it on. The only action is the sure view, which finishes the screen and posts
 * RefreshRoseNumEvent for subscribers to refresh rose counts.
 */
package com.lanvirel.kongming.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.base.BaseAppCompatActivity;
import com.lanvirel.kongming.common.StatusBarUtil;
import com.lanvirel.kongming.event.RefreshRoseNumEvent;
import com.online.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class RosePresentActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected boolean isApplyStatusBarColor() {
        // The light status bar setup runs as a side effect of this query: the inner call's result
        // is handed to the outer call, and the method then returns false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void handleParcelable(Parcelable savedState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rose_present;
    }

    protected boolean isCustomMode() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void setWindowFlags() {
        // DISMISS_KEYGUARD and SHOW_WHEN_LOCKED let the screen appear over the lock screen,
        // TURN_SCREEN_ON wakes the display, and KEEP_SCREEN_ON holds it awake while the screen is
        // visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up tv_des and tv_sure in the activity's content view, so it has
        // to run after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // The event is posted while the activity is finishing, so listeners elsewhere refresh the
        // rose number after the screen closes.
        finish();
        EventBus.getDefault().post(new RefreshRoseNumEvent());
    }
}

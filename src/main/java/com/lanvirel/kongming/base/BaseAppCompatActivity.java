package com.lanvirel.kongming.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanvirel.kongming.R;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens. onCreate hands the launching Parcelable (ActivityLauncher's extra,
 * or null) to handleParcelable, calls setWindowFlags, sets the layout of getLayoutResId and
 * colours the status bar when isApplyStatusBarColor says so, registers with EventBus when
 * isRegisterEventBus says so, and starts listening to connectivity. The subclass binds its views
 * after super.onCreate; onPostCreate then calls initViews, setListeners and loadData.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog loading;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                onNetworkDisconnected();
            } else {
                onNetworkConnected(info.getType() == ConnectivityManager.TYPE_WIFI ? NetUtil.NetType.WIFI : NetUtil.NetType.MOBILE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        handleParcelable(getIntent().getParcelableExtra(ActivityLauncher.EXTRA_PARCELABLE));
        setWindowFlags();
        setContentView(getLayoutResId());
        if (isApplyStatusBarColor()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));
        }
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        setListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        toggleShowLoading(false, null);
        super.onDestroy();
    }

    /** Whether the base colours the status bar; a screen that styles it itself answers false. */
    protected abstract boolean isApplyStatusBarColor();

    /** The launching Parcelable, or null when the screen was started without one. */
    protected abstract void handleParcelable(Parcelable extraData);

    protected abstract int getLayoutResId();

    /** The view hidden while loading shows; null for none. */
    protected abstract View getLoadingTargetView();

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void loadData();

    protected abstract void onNetworkConnected(NetUtil.NetType netType);

    protected void onNetworkDisconnected() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Window flags to add before the layout is set. */
    protected void setWindowFlags() {
    }

    /** Shows or hides a loading indicator with the message (may be null). */
    protected void toggleShowLoading(boolean show, String msg) {
        View target = getLoadingTargetView();
        if (target != null) {
            target.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        if (show) {
            loading = ProgressDialog.show(this, null, msg);
        }
    }

    /** A screen with an incentive view shows it here; the base has none. */
    protected void showIncentiveView(boolean show) {
    }

    /** A screen with an incentive view hides it here; the base has none. */
    protected void hideIncentiveView() {
    }
}

/*
 * Looks up each @BindView field of MyDiamondActivity in the given root view and assigns it, then
 * sets them all back to null on unbind. It binds fields only; click listeners are attached by the
 * activity's own setListeners.
 */
package com.lanvirel.kongming.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvirel.kongming.R;

public class MyDiamondActivity_ViewBinding implements Unbinder {
    private MyDiamondActivity target;

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing or has
     * another view type, so a layout without one of these ids fails at this point.
     */
    public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
        this.target = target;
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_diamonds = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tv_diamonds'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPay'", Button.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'aliPay'", RelativeLayout.class);
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'wxPay'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.pointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'pointContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyDiamondActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that a second unbind throws instead of running again. After
        // unbind every view field is null, so no activity code that touches them may run
        // afterwards.
        this.target = null;
        target.rl_back = null;
        target.mRecyclerView = null;
        target.tv_diamonds = null;
        target.mTitle = null;
        target.mPay = null;
        target.aliPay = null;
        target.wxPay = null;
        target.viewPager = null;
        target.pointContainer = null;
    }
}

/*
 * Binds MyRoseActivity's views and wires five of them (exit, the three rose slots and the buy
 * button) to activity.onClick through DebouncingOnClickListener. It keeps those five views in its
 * own fields so unbind can detach their listeners before it drops the references.
 */
package com.lanvirel.kongming.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.view.ToolbarLayout;

public class MyRoseActivity_ViewBinding implements Unbinder {
    private MyRoseActivity target;

    /**
     * For each clickable view a single findRequiredView lookup serves both the field, through
     * castView, and the listener. The error text names both the field and onClick, so a missing id
     * points at both.
     */
    public MyRoseActivity_ViewBinding(final MyRoseActivity activity, View view) {
        this.target = activity;

        activity.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.exit, "field 'exit' and method 'onClick'");
        activity.exit = Utils.castView(view2, R.id.exit, "field 'exit'", TextView.class);
        exitClick = view2;
        // ButterKnife's DebouncingOnClickListener drops clicks on any bound view that arrive
        // before the re-enable it posts to the main thread after a handled click, so a quick
        // double tap is handled once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // Display-only views get a field and no listener.
        activity.tvRoseNum = Utils.findRequiredViewAsType(view, R.id.tv_rose_num, "field 'tvRoseNum'", TextView.class);
        activity.tvRoseNum1 = Utils.findRequiredViewAsType(view, R.id.tv_rose_num_1, "field 'tvRoseNum1'", TextView.class);
        activity.tvRosePrice1 = Utils.findRequiredViewAsType(view, R.id.tv_rose_price_1, "field 'tvRosePrice1'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.rl_rose_1, "field 'rlRose1' and method 'onClick'");
        activity.rlRose1 = Utils.castView(view3, R.id.rl_rose_1, "field 'rlRose1'", RelativeLayout.class);
        rlRose1Click = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tvRoseNum2 = Utils.findRequiredViewAsType(view, R.id.tv_rose_num_2, "field 'tvRoseNum2'", TextView.class);
        activity.tvRosePrice2 = Utils.findRequiredViewAsType(view, R.id.tv_rose_price_2, "field 'tvRosePrice2'", TextView.class);
        View view4 = Utils.findRequiredView(view, R.id.rl_rose_2, "field 'rlRose2' and method 'onClick'");
        activity.rlRose2 = Utils.castView(view4, R.id.rl_rose_2, "field 'rlRose2'", RelativeLayout.class);
        rlRose2Click = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tvRoseNum3 = Utils.findRequiredViewAsType(view, R.id.tv_rose_num_3, "field 'tvRoseNum3'", TextView.class);
        activity.tvRosePrice3 = Utils.findRequiredViewAsType(view, R.id.tv_rose_price_3, "field 'tvRosePrice3'", TextView.class);
        View view5 = Utils.findRequiredView(view, R.id.rl_rose_3, "field 'rlRose3' and method 'onClick'");
        activity.rlRose3 = Utils.castView(view5, R.id.rl_rose_3, "field 'rlRose3'", RelativeLayout.class);
        rlRose3Click = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.tv_rose_bug_btn, "field 'tvRoseBugBtn' and method 'onClick'");
        activity.tvRoseBugBtn = Utils.castView(view6, R.id.tv_rose_bug_btn, "field 'tvRoseBugBtn'", TextView.class);
        bugBtnClick = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MyRoseActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running twice.
        target = null;

        activity.toolbarLayout = null;
        activity.exit = null;
        activity.tvRoseNum = null;
        activity.tvRoseNum1 = null;
        activity.tvRosePrice1 = null;
        activity.rlRose1 = null;
        activity.tvRoseNum2 = null;
        activity.tvRosePrice2 = null;
        activity.rlRose2 = null;
        activity.tvRoseNum3 = null;
        activity.tvRosePrice3 = null;
        activity.rlRose3 = null;
        activity.tvRoseBugBtn = null;

        // Each anonymous listener captures the activity, so detaching it keeps the views from
        // holding the activity after unbind.
        exitClick.setOnClickListener(null);
        exitClick = null;
        rlRose1Click.setOnClickListener(null);
        rlRose1Click = null;
        rlRose2Click.setOnClickListener(null);
        rlRose2Click = null;
        rlRose3Click.setOnClickListener(null);
        rlRose3Click = null;
        bugBtnClick.setOnClickListener(null);
        bugBtnClick = null;
    }

    /**
     * Set only in the constructor and cleared in unbind; they exist so unbind can reach the views
     * it put listeners on.
     */
    private View exitClick;
    private View rlRose1Click;
    private View rlRose2Click;
    private View rlRose3Click;
    private View bugBtnClick;
}

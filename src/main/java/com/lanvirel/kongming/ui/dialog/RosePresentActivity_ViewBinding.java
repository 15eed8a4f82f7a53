/*
 * Connects RosePresentActivity's fields and click handler to its views. The constructor looks up
 * the description and sure views, failing with the quoted field name if a view is missing or has
 * the wrong type. Clicks on the sure view reach onClick through a debouncing listener. unbind
 * clears the fields and the listener, and calling it a second time throws.
 */
package com.lanvirel.kongming.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvirel.kongming.R;

public class RosePresentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
     */
    private RosePresentActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View viewTvSure;

    public RosePresentActivity_ViewBinding(final RosePresentActivity target, View source) {
        this.target = target;

        View view;
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a rapid double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RosePresentActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes = null;
        target.tvSure = null;

        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}

/*
 * Holds the root view of the activity_auto_reply layout; BaseBinding supplies the binding
 * behaviour, which does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout activity_auto_reply.
 */
public class ActivityAutoReplyBinding extends BaseBinding {

    public ActivityAutoReplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Holds the root view of the activity_main_new layout; BaseBinding supplies the binding behaviour,
 * which does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout activity_main_new.
 */
public class ActivityMainNewBinding extends BaseBinding {

    public ActivityMainNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

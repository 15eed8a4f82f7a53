/*
 * Holds the root view of the layout_toolbar layout; BaseBinding supplies the binding behaviour,
 * which does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout layout_toolbar.
 */
public class LayoutToolbarBinding extends BaseBinding {

    public LayoutToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Holds the root view of the view_item layout; BaseBinding supplies the binding behaviour, which
 * does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout view_item.
 */
public class ViewItemBinding extends BaseBinding {

    public ViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

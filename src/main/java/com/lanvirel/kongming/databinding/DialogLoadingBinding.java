/*
 * Holds the root view of the dialog_loading layout; BaseBinding supplies the binding behaviour,
 * which does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout dialog_loading.
 */
public class DialogLoadingBinding extends BaseBinding {

    public DialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Holds the root view of the dialog_select_content layout; BaseBinding supplies the binding
 * behaviour, which does nothing.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout dialog_select_content.
 */
public class DialogSelectContentBinding extends BaseBinding {

    public DialogSelectContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

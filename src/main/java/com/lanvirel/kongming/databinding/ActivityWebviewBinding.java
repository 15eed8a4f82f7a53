/*
 * Holds the activity_webview layout's root and its web view; BaseBinding supplies the rest.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.lanvirel.kongming.R;

/**
 * Binding of the layout activity_webview.
 */
public class ActivityWebviewBinding extends BaseBinding {

    public final WebView webView;

    public ActivityWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Looked up once here; if the layout lacks web_view, findViewById gives null and the field
        // stays null.
        webView = root.findViewById(R.id.web_view);
    }
}

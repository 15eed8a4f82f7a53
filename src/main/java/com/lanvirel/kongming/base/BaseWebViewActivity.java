package com.lanvirel.kongming.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.databinding.ActivityWebviewBinding;

/**
 * Shows a web page: the url of the ShareParams it is opened with, under their title.
 */
@Route(path = "/common/webview")
public class BaseWebViewActivity extends AppCompatActivity {

    /** What the web screen is opened with; sent as JSON, so the field names are the keys. */
    public static class ShareParams {
        public String url;
        public String title;

        public ShareParams(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    @Autowired
    ShareParams shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigator.inject(this);
        ActivityWebviewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        setTitle(shareParams.title);
        binding.webView.loadUrl(shareParams.url);
    }
}

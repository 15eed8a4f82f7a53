/*
 * Opens the screen under the route "/home/main" and inflates its layout through data binding,
 * without keeping the returned binding or setting any variables on it.
 */
package com.lanvirel.kongming.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvirel.kongming.R;

/**
 * The home screen, which the launcher opens.
 */
@Route(path = "/home/main")
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_main_new);
    }
}

package com.lanvirel.kongming.ui.user;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The screen where the user picks labels; it shows its title (the manifest's label).
 */
@Route(path = "/user/select_label")
public class SelectLabelActivity extends AppCompatActivity {
}

package com.lanvirel.kongming.ui.user;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The screen where the user completes the profile; it shows its title (the manifest's label).
 */
@Route(path = "/user/perfect_user_info")
public class PerfectUserInfoActivity extends AppCompatActivity {
}

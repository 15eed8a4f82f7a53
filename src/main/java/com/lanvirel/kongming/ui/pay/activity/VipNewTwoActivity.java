package com.lanvirel.kongming.ui.pay.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new VIP page, opened instead of VipActivity when the session says so; it shows its title
 * (the manifest's label).
 */
public class VipNewTwoActivity extends AppCompatActivity {
}

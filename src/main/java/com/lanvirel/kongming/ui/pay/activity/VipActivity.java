package com.lanvirel.kongming.ui.pay.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The VIP page; it shows its title (the manifest's label).
 */
public class VipActivity extends AppCompatActivity {
}

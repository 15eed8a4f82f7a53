package com.lanvirel.kongming.ui.binding;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen where the user binds a phone number; it shows its title (the manifest's label).
 */
public class BindingMobileActivity extends AppCompatActivity {
}

package com.lanvirel.kongming.ui.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.parcelable.ReportParcelable;
import com.online.library.util.ActivityLauncher;

/**
 * The report screen for the user of its ReportParcelable; it shows its title with the user.
 */
public class ReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportParcelable report = getIntent().getParcelableExtra(ActivityLauncher.EXTRA_PARCELABLE);
        setTitle(getString(R.string.report_title, report.userId));
    }
}

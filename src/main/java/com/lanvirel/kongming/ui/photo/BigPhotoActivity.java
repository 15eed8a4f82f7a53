package com.lanvirel.kongming.ui.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.parcelable.BigPhotoParcelable;
import com.online.library.util.ActivityLauncher;

/**
 * Shows one picture full screen: the one at the index of the BigPhotoParcelable it is launched
 * with. A tap closes it.
 */
public class BigPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BigPhotoParcelable photos = getIntent().getParcelableExtra(ActivityLauncher.EXTRA_PARCELABLE);
        if (photos != null) {
            ImgUtils.load(this, photos.urls.get(photos.index), imageView);
        }
    }
}

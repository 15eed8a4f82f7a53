/*
 * Plays one video: ARouter injects the route parameters, the data-bound layout's VideoView is
 * given the url and playback is started at once.
 */
package com.lanvirel.kongming.ui.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.bus.RouteParams;
import com.lanvirel.kongming.databinding.CustomVideoPlayerBinding;

/**
 * Plays a short video from the url of the ShortVideoParams it is opened with.
 */
@Route(path = "/common/short_player")
public class ShortPlayerActivity extends AppCompatActivity {

    @Autowired
    RouteParams.ShortVideoParams videoParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the use of videoParams below, which it fills from the route's extras.
        Navigator.inject(this);
        CustomVideoPlayerBinding binding = DataBindingUtil.setContentView(this, R.layout.custom_video_player);
        binding.videoView.setVideoPath(videoParams.url);
        // Called before the source is prepared; VideoView begins playing once it is ready.
        binding.videoView.start();
    }
}

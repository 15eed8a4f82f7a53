/*
 * Holds the custom_video_player layout's root and its video view; BaseBinding supplies the binding
 * behaviour.
 */
package com.lanvirel.kongming.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import com.lanvirel.kongming.R;

/**
 * Binding of the layout custom_video_player.
 */
public class CustomVideoPlayerBinding extends BaseBinding {

    public final VideoView videoView;

    public CustomVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Looked up once here; if the layout lacks video_view, findViewById gives null and the
        // field stays null.
        videoView = root.findViewById(R.id.video_view);
    }
}

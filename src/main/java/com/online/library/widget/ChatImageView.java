package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of an image message in a chat row.
 */
public class ChatImageView extends ImageView {

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

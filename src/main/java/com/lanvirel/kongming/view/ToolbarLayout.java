package com.lanvirel.kongming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's own title bar, laid out from XML with its back button and title inside.
 */
public class ToolbarLayout extends RelativeLayout {

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Starts Glide loads into an ImageView: plain, cropped to a circle, or with rounded corners. Glide
 * ties each load to the given context's lifecycle. In loadRoundedCorners, radius is in pixels, as
 * RoundedCorners takes it.
 */
package com.lanvirel.kongming.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into views with Glide.
 */
public final class ImgUtils {

    private ImgUtils() {
    }

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadCircle(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadRoundedCorners(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}

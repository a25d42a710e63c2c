package com.vellenor.teacher.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * The banner's image loader: each page's picture is loaded with ImageLoader.
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstace().loadImg(context, imageView, path);
    }
}

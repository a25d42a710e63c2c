/*
 * Stand-in for Banner 1.4 (com.youth.banner, JCenter only, not served here): how the banner gets a page's
 * picture into its ImageView; the app's GlideImageLoader extends it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

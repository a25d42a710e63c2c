package com.vellenor.teacher.photoview;

import android.widget.ImageView;

/**
 * Adds zooming to an ImageView; the app uses it for its listener types
 * ({@code PhotoViewAttacher.OnPhotoTapListener}, {@code OnViewTapListener}), which it inherits
 * from the served PhotoView library.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}

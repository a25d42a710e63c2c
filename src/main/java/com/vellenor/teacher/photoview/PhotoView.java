package com.vellenor.teacher.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's zoomable image view: pinch and double-tap zoom, drag, rotation and photo/view taps, as
 * the served PhotoView library (uk.co.senab.photoview) gives them. The listener types are reached
 * through {@link PhotoViewAttacher}.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

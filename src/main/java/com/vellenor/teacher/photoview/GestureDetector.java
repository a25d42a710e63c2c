/*
 * Touch detector contract: takes MotionEvents, reports gestures to a listener, and exposes whether
 * scaling is in progress.
 */
package com.vellenor.teacher.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent event);

}

/*
 * Binds BoardPicPreViewFragment's PhotoView field to the photo_view view under a root view and
 * clears it again on unbind. The constructor throws if that view is missing or is not a PhotoView,
 * and a second unbind throws IllegalStateException.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;

public class BoardPicPreViewFragment_ViewBinding implements Unbinder {
    private BoardPicPreViewFragment target;

    @UiThread
    public BoardPicPreViewFragment_ViewBinding(BoardPicPreViewFragment target, View source) {
        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoardPicPreViewFragment target = this.target;
        // Nulling target before clearing the field is what makes a repeated call fail instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
    }
}

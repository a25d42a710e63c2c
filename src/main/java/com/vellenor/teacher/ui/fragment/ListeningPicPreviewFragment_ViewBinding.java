/*
 * Binds the single zoomable photo view of the picture preview fragment from a root view, and sets
 * it back to null on unbind.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;

public class ListeningPicPreviewFragment_ViewBinding implements Unbinder {
  private ListeningPicPreviewFragment target;

  @UiThread
  public ListeningPicPreviewFragment_ViewBinding(ListeningPicPreviewFragment target, View source) {
    this.target = target;

    // Throws an exception naming mPhotoView if photo_view is missing from source or is not a
    // PhotoView.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningPicPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mPhotoView = null;
  }
}

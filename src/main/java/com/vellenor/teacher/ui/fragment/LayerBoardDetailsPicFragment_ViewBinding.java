/*
 * Fills LayerBoardDetailsPicFragment's single PhotoView field from the inflated layout and clears
 * it again on unbind. The constructor must run on the UI thread, and unbind clears target first,
 * so a second call throws IllegalStateException.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;

public class LayerBoardDetailsPicFragment_ViewBinding implements Unbinder {
  private LayerBoardDetailsPicFragment target;

  @UiThread
  public LayerBoardDetailsPicFragment_ViewBinding(LayerBoardDetailsPicFragment target,
      View source) {
    this.target = target;

    // Fails with an exception if photo_view is missing or is not a PhotoView.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerBoardDetailsPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
  }
}

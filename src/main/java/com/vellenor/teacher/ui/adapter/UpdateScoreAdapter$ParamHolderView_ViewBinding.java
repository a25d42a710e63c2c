/*
 * Connects an UpdateScoreAdapter row holder to its four views: the constructor looks up each view
 * by id in the row and stores it in the holder's field. unbind clears those fields and forgets the
 * holder.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class UpdateScoreAdapter$ParamHolderView_ViewBinding implements Unbinder {
  private UpdateScoreAdapter.ParamHolderView target;

  @UiThread
  public UpdateScoreAdapter$ParamHolderView_ViewBinding(UpdateScoreAdapter.ParamHolderView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the row or the
    // view has another type.
    target.tv_soure = Utils.findRequiredViewAsType(source, R.id.tv_soure, "field 'tv_soure'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.iv_slice = Utils.findRequiredViewAsType(source, R.id.iv_slice, "field 'iv_slice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateScoreAdapter.ParamHolderView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_soure = null;
    target.tv_start = null;
    target.tv_end = null;
    target.iv_slice = null;
  }
}

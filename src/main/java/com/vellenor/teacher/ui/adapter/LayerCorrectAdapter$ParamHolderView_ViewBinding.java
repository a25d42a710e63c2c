/*
 * Butter Knife view binding for the correction row holder. The constructor finds the check box and
 * the flexbox in the row view and assigns them to the holder, failing if either id is missing or
 * has another type. unbind clears both fields and may run only once.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.google.android.flexbox.FlexboxLayout;

public class LayerCorrectAdapter$ParamHolderView_ViewBinding implements Unbinder {
  private LayerCorrectAdapter.ParamHolderView target;

  @UiThread
  public LayerCorrectAdapter$ParamHolderView_ViewBinding(LayerCorrectAdapter.ParamHolderView target,
      View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.flexbox = Utils.findRequiredViewAsType(source, R.id.flexbox, "field 'flexbox'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerCorrectAdapter.ParamHolderView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.flexbox = null;
  }
}

/*
 * Fills the five view fields of a layer-group row holder from its inflated layout, and empties
 * them again on unbind. The constructor binds every field at once. unbind may run only once
 * afterwards, because it drops its reference to the holder first.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.google.android.flexbox.FlexboxLayout;

public class LayerGroupAdapter$ParamHolderView_ViewBinding implements Unbinder {
  private LayerGroupAdapter.ParamHolderView target;

  /**
   * Each lookup fails with an error naming the field if the id is missing from source or the view
   * has another type, so the row layout must contain all five ids.
   */
  @UiThread
  public LayerGroupAdapter$ParamHolderView_ViewBinding(LayerGroupAdapter.ParamHolderView target,
      View source) {
    this.target = target;

    target.tv_layer_situation = Utils.findRequiredViewAsType(source, R.id.tv_layer_situation, "field 'tv_layer_situation'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tv_layer = Utils.findRequiredViewAsType(source, R.id.tv_layer, "field 'tv_layer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerGroupAdapter.ParamHolderView target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_layer_situation = null;
    target.tv_size = null;
    target.ll_title = null;
    target.flexboxLayout = null;
    target.tv_layer = null;
  }
}

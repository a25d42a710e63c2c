/*
 * Connects the four view fields of LayerSituationAdapter.ParamHolderView to children of the row
 * layout by id, and releases them on unbind, following Butter Knife's Unbinder contract.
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

public class LayerSituationAdapter$ParamHolderView_ViewBinding implements Unbinder {
  private LayerSituationAdapter.ParamHolderView target;

  @UiThread
  public LayerSituationAdapter$ParamHolderView_ViewBinding(LayerSituationAdapter.ParamHolderView target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tv_layer_situation = Utils.findRequiredViewAsType(source, R.id.tv_layer_situation, "field 'tv_layer_situation'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerSituationAdapter.ParamHolderView target = this.target;
    // Clearing target first makes any later unbind() throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_layer_situation = null;
    target.tv_size = null;
    target.ll_title = null;
    target.flexboxLayout = null;
  }
}

/*
 * Connects each view field of LayerPersonnelAdapter.ParamHolderView to its child in the row
 * layout, and clears them again, following Butter Knife's Unbinder contract. The constructor looks
 * up seven views by id. unbind() may be called only once after that.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.google.android.flexbox.FlexboxLayout;

public class LayerPersonnelAdapter$ParamHolderView_ViewBinding implements Unbinder {
  private LayerPersonnelAdapter.ParamHolderView target;

  @UiThread
  public LayerPersonnelAdapter$ParamHolderView_ViewBinding(LayerPersonnelAdapter.ParamHolderView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is absent or the view has
    // another type, so the layout must contain every id below.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
    target.ll_iv = Utils.findRequiredViewAsType(source, R.id.ll_iv, "field 'll_iv'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerPersonnelAdapter.ParamHolderView target = this.target;
    // A second unbind() call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.flexboxLayout = null;
    target.ll_iv = null;
    target.iv = null;
    target.tv_size = null;
    target.tv_start = null;
    target.tvTotalSize = null;
  }
}

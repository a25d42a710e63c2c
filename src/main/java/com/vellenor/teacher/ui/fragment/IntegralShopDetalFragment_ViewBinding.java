/*
 * Looks up this fragment's three view fields by ID in the inflated view and stores them, then
 * clears them on unbind.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.MyScrollView;

public class IntegralShopDetalFragment_ViewBinding implements Unbinder {
  private IntegralShopDetalFragment target;

  @UiThread
  public IntegralShopDetalFragment_ViewBinding(IntegralShopDetalFragment target, View source) {
    this.target = target;

    // Throws if the ID is absent or the view has the wrong type. The quoted description names the
    // field in that error.
    target.ll_web_content = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'll_web_content'", LinearLayout.class);
    target.oneScrollview = Utils.findRequiredViewAsType(source, R.id.oneScrollview, "field 'oneScrollview'", MyScrollView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopDetalFragment target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that have been torn down.
    target.ll_web_content = null;
    target.oneScrollview = null;
    target.ll_empty = null;
  }
}

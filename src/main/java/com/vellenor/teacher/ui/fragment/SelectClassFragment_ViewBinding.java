/*
 * Looks up the fragment's list, a RecyclerView, by id and stores it in the rvList field; unbind()
 * sets that field back to null and marks the binding spent, so a second call throws.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for SelectClassFragment. */
public class SelectClassFragment_ViewBinding implements Unbinder {
  private SelectClassFragment target;

  @UiThread
  public SelectClassFragment_ViewBinding(final SelectClassFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id or the view there is not a RecyclerView, so the fragment
    // never gets a null or mistyped list.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a repeated unbind() hits the check above.
    this.target = null;

    target.rvList = null;
  }
}

/*
 * Looks up the single RecyclerView of JiangyiFragment in the inflated layout, stores it in the
 * fragment's mRv field, and nulls that field again on unbind.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for JiangyiFragment. */
public class JiangyiFragment_ViewBinding implements Unbinder {
  private JiangyiFragment target;

  @UiThread
  public JiangyiFragment_ViewBinding(final JiangyiFragment target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException naming 'mRv' if R.id.rv is absent or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangyiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

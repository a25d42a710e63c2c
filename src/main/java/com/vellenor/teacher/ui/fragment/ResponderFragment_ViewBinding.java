package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ResponderFragment. */
public class ResponderFragment_ViewBinding implements Unbinder {
  private ResponderFragment target;

  @UiThread
  public ResponderFragment_ViewBinding(final ResponderFragment target, View source) {
    this.target = target;

    View view;
    target.ll_begin = Utils.findRequiredViewAsType(source, R.id.ll_begin, "field 'll_begin'", RelativeLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_begin = null;
    target.close = null;
    target.mRecyclerView = null;
  }
}

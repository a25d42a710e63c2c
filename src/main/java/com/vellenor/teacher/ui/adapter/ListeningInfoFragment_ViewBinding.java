/*
 * Binds the fragment's content layout, listener-count label and list from the given root view into
 * its fields. Taps on the ll row go to onClick through a listener that drops rapid repeat taps.
 * unbind clears all of these once. No constructor finds the root by itself, so the fragment must
 * pass its own view.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ListeningInfoFragment. */
public class ListeningInfoFragment_ViewBinding implements Unbinder {
  private ListeningInfoFragment target;

  private View llView;

  @UiThread
  public ListeningInfoFragment_ViewBinding(final ListeningInfoFragment target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.tvListenerNum = Utils.findRequiredViewAsType(source, R.id.tv_listener_num, "field 'tvListenerNum'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // This row is only clicked, never stored in the fragment, so the binding alone holds it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningInfoFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.tvListenerNum = null;
    target.rv = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}

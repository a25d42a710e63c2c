/*
 * Binds four views of ListeningWhiteBoardFragment to its fields by id and type and nulls them in
 * unbind: fl_main, the RecyclerView mRv, tv_topic and ll_title. No click listeners are attached.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ListeningWhiteBoardFragment. */
public class ListeningWhiteBoardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ListeningWhiteBoardFragment target;

  @UiThread
  public ListeningWhiteBoardFragment_ViewBinding(final ListeningWhiteBoardFragment target, View source) {
    this.target = target;

    View view;
    // The view with id fl_main must be a LinearLayout for this typed lookup to succeed.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", LinearLayout.class);
    // The id is rv while the field is mRv.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningWhiteBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_main = null;
    target.mRv = null;
    target.tv_topic = null;
    target.ll_title = null;
  }
}

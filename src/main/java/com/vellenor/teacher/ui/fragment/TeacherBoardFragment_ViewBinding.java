/*
 * Finds the RecyclerView under the rv id and puts it in the fragment's mRv field; unbind() puts
 * null back and refuses a second call.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for TeacherBoardFragment. */
public class TeacherBoardFragment_ViewBinding implements Unbinder {
  private TeacherBoardFragment target;

  @UiThread
  public TeacherBoardFragment_ViewBinding(final TeacherBoardFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time when the id is absent or the view is not a RecyclerView, with mRv named
    // in the message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherBoardFragment target = this.target;
    // The target reference is the only marker of a live binding, so its null means unbind()
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

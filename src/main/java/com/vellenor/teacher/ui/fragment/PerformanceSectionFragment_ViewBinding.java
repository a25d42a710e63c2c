/*
 * Binds a fragment's views from its inflated layout: the constructor looks up the table and the
 * back row by id, writes them into the fragment's fields and sends taps on the back row to the
 * fragment's handler. unbind() later clears those fields and the listener. Bind before the
 * fragment touches its views; unbind() may run only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bin.david.form.core.SmartTable;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PerformanceSectionFragment. */
public class PerformanceSectionFragment_ViewBinding implements Unbinder {
  private PerformanceSectionFragment target;

  /**
   * Kept so unbind() can take the click listener off the back row after the fragment's field is
   * cleared.
   */
  private View llBackView;

  @UiThread
  public PerformanceSectionFragment_ViewBinding(final PerformanceSectionFragment target, View source) {
    this.target = target;

    View view;
    target.table = Utils.findRequiredViewAsType(source, R.id.smartTable, "field 'table'", SmartTable.class);
    // findRequiredView throws if the layout lacks this id, so a renamed id fails here at bind time
    // and not later as a null field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.ll_back, "field 'back'", LinearLayout.class);
    llBackView = view;
    // The anonymous listener captures target, so the view holds the fragment until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceSectionFragment target = this.target;
    // this.target is nulled right after this check, so a second call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.back = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

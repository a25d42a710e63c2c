/*
 * Binds LookStudentFragment's image, tip container and name text, and sends clicks on iv_cancel
 * and tv_notify to its one onViewClicked(View) method. That method must tell the two apart by the
 * view it receives. Both clickable views are held here only so unbind can detach their listeners.
 * This keeps late taps from reaching a fragment whose fields are already null.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LookStudentFragment. */
public class LookStudentFragment_ViewBinding implements Unbinder {
  private LookStudentFragment target;

  /**
   * iv_cancel and tv_notify have no fragment fields; these holders are the only references kept.
   */
  private View ivCancelView;

  private View tvNotifyView;

  @UiThread
  public LookStudentFragment_ViewBinding(final LookStudentFragment target, View source) {
    this.target = target;

    View view;
    target.studentView = Utils.findRequiredViewAsType(source, R.id.studentView, "field 'studentView'", ImageView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
    tvNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookStudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentView = null;
    target.llTip = null;
    target.tvName = null;
    // Detaching happens after the fields are cleared; both holders are set, since the constructor
    // either assigned them or threw.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvNotifyView.setOnClickListener(null);
    tvNotifyView = null;
  }
}

/*
 * Connects PermissionAllowActivity's annotated fields to views found under a root view, and routes
 * taps on tv_agreement to onViewClicked through a DebouncingOnClickListener. The constructor must
 * run after the content view is set, because every lookup is required. unbind undoes this wiring
 * exactly once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class PermissionAllowActivity_ViewBinding implements Unbinder {
  private PermissionAllowActivity target;

  private View agreementView;

  @UiThread
  public PermissionAllowActivity_ViewBinding(PermissionAllowActivity target) {
    // This form searches the activity's decor view, so it finds any view set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionAllowActivity_ViewBinding(final PermissionAllowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The tv_agreement view is kept so unbind can detach its listener later.
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAllowActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.tvAgreement = null;
    target.cbAgree = null;
    target.tvProtocol = null;
    target.llProtocol = null;

    // Removing the listener drops the listener's reference back to the activity through target.
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}

/*
 * Connects ForgotPasswordActivity's layout to its fields with ButterKnife. The constructor fills
 * 15 activity fields and attaches debouncing listeners to 5 views, all forwarding to
 * onViewClicked(View). One of those views, R.id.ll_back, gets a listener but no activity field.
 * The 5 listener views are kept here so unbind can detach them after nulling the fields; unbind
 * throws if called twice.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.StepView;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ForgotPasswordActivity. */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it first, so a second unbind fails with
   * IllegalStateException.
   */
  private ForgotPasswordActivity target;

  /**
   * The five kept views, one per click binding, in the order the listeners are attached below.
   */
  private View tvCodeView;

  private View confirmChangeOneView;

  private View confirmChangeTwoView;

  private View tvLoginView;

  /**
   * Refers to a view whose only binding is a listener; the activity has no field for it.
   */
  private View llBackView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The step widget and the four entry fields above tvCode are field-only bindings. A wrong type
    // at R.id.step_view throws an exception naming 'stepView'.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // tvCode is cast to TextView and also clickable; its clicks go through the shared
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_new_password = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'ed_new_password'", EditText.class);
    target.ed_confirm_password = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'ed_confirm_password'", EditText.class);
    // stepOne, stepTwo and stepThr are three LinearLayouts bound with no listener.
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", LinearLayout.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'stepTwo'", LinearLayout.class);
    target.stepThr = Utils.findRequiredViewAsType(source, R.id.step_thr, "field 'stepThr'", LinearLayout.class);
    // confirm_change_one and confirm_change_two each get their own debounced listener, but both
    // call the same onViewClicked, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.confirm_change_one, "field 'confirm_change_one' and method 'onViewClicked'");
    target.confirm_change_one = Utils.castView(view, R.id.confirm_change_one, "field 'confirm_change_one'", TextView.class);
    confirmChangeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_change_two, "field 'confirm_change_two' and method 'onViewClicked'");
    target.confirm_change_two = Utils.castView(view, R.id.confirm_change_two, "field 'confirm_change_two'", TextView.class);
    confirmChangeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_error and error_two are plain TextView bindings with no click handling.
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.error_two = Utils.findRequiredViewAsType(source, R.id.error_two, "field 'error_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A method-only binding: the description mentions no field, so a missing view reports only the
    // method. The result is not cast and not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is taken first, so the activity fields below can still be nulled after this
    // field is cleared.
    this.target = null;

    // All 15 activity fields are nulled; R.id.ll_back has no field here, so only its listener is
    // cleared below.
    target.stepView = null;
    target.et_account = null;
    target.et_phone = null;
    target.et_code = null;
    target.tvCode = null;
    target.ed_new_password = null;
    target.ed_confirm_password = null;
    target.stepOne = null;
    target.stepTwo = null;
    target.stepThr = null;
    target.confirm_change_one = null;
    target.confirm_change_two = null;
    target.tv_error = null;
    target.error_two = null;
    target.tv_login = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    confirmChangeOneView.setOnClickListener(null);
    confirmChangeOneView = null;
    confirmChangeTwoView.setOnClickListener(null);
    confirmChangeTwoView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    // The back row's listener is removed last, matching its position in the constructor.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

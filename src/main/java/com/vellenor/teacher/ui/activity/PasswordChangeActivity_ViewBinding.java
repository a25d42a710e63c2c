/*
 * Wires an inflated layout into PasswordChangeActivity. The constructor looks up each required
 * view by resource id, casts it to the field's declared type and stores it on the activity.
 * Sixteen clickable views also get a debouncing click listener, and every one of those listeners
 * forwards to the single target.onViewClicked(View). Those clickable views are kept in this
 * object's own fields so that unbind() can later detach their listeners. The binding must be built
 * after the activity's content view is set, and unbind() may run only once: it clears the activity
 * fields first, then the listeners.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

/**
 * One instance per bound activity, alive from construction until unbind() releases everything it
 * set up.
 */
public class PasswordChangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is the marker it checks to
   * reject a second call.
   */
  private PasswordChangeActivity target;

  /**
   * Each m...View field holds a view that was given a click listener, kept only so unbind() can
   * remove that listener; nothing else reads these fields.
   */
  private View mBtnPassView;

  private View mBtnPhoneView;

  private View mTvConfirmChangeView;

  private View mTvCodeView;

  private View mPhoneConfirmView;

  private View mLlBackView;

  private View mBtnTestView;

  private View mTvAgreementView;

  private View mTvPolicyView;

  private View mTvLogoutView;

  private View mLlBtnPassView;

  private View mLlTvLogoutView;

  private View mLlBtnPhoneView;

  private View mLlTvTestView;

  private View mLlTvAgreementView;

  private View mLlTvPolicyView;

  @UiThread
  public PasswordChangeActivity_ViewBinding(PasswordChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener.
    View view;
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
    target.ll_replace = Utils.findRequiredViewAsType(source, R.id.ll_replace, "field 'll_replace'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View can be cast for the field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btn_pass' and method 'onViewClicked'");
    target.btn_pass = Utils.castView(view, R.id.btn_pass, "field 'btn_pass'", TextView.class);
    mBtnPassView = view;
    // DebouncingOnClickListener accepts a click, then blocks clicks on any debounced view until
    // the main thread runs a re-enable task that the accepted click posted. As a result, a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same handler, so onViewClicked must tell its sources apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btn_phone' and method 'onViewClicked'");
    target.btn_phone = Utils.castView(view, R.id.btn_phone, "field 'btn_phone'", TextView.class);
    mBtnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field and id names need not match: edOldPassword is filled from R.id.old_password, and error
    // messages report the field name from the description string.
    target.edOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'edOldPassword'", EditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.edConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'edConfirmPassword'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_change, "field 'tv_confirm_change' and method 'onViewClicked'");
    // The layout element for this id must be a RoundTextView or a subclass of it, otherwise
    // castView throws.
    target.tv_confirm_change = Utils.castView(view, R.id.tv_confirm_change, "field 'tv_confirm_change'", RoundTextView.class);
    mTvConfirmChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    mTvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_confirm, "field 'phone_confirm' and method 'onViewClicked'");
    target.phone_confirm = Utils.castView(view, R.id.phone_confirm, "field 'phone_confirm'", RoundTextView.class);
    mPhoneConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.error_two = Utils.findRequiredViewAsType(source, R.id.error_two, "field 'error_two'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btn_test' and method 'onViewClicked'");
    target.btn_test = Utils.castView(view, R.id.btn_test, "field 'btn_test'", TextView.class);
    mBtnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClicked'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    mTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'tv_policy' and method 'onViewClicked'");
    target.tv_policy = Utils.castView(view, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    mTvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast is checked against LinearLayout, so the view with this id must be a LinearLayout or
    // a subclass, whatever its field name suggests.
    target.flLogoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_logout_container, "field 'flLogoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    mTvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Row containers such as ll_btn_pass carry their own listener alongside inner views like
    // btn_pass, so onViewClicked sees distinct ids for the row and for its child and must handle
    // both.
    view = Utils.findRequiredView(source, R.id.ll_btn_pass, "field 'llBtnPass' and method 'onViewClicked'");
    target.llBtnPass = Utils.castView(view, R.id.ll_btn_pass, "field 'llBtnPass'", LinearLayout.class);
    mLlBtnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_logout, "field 'llTvLogout' and method 'onViewClicked'");
    target.llTvLogout = Utils.castView(view, R.id.ll_tv_logout, "field 'llTvLogout'", LinearLayout.class);
    mLlTvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_phone, "field 'llBtnPhone' and method 'onViewClicked'");
    target.llBtnPhone = Utils.castView(view, R.id.ll_btn_phone, "field 'llBtnPhone'", LinearLayout.class);
    mLlBtnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_test, "field 'llTvTest' and method 'onViewClicked'");
    target.llTvTest = Utils.castView(view, R.id.ll_tv_test, "field 'llTvTest'", LinearLayout.class);
    mLlTvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_agreement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = Utils.castView(view, R.id.ll_tv_agreement, "field 'llAgreement'", LinearLayout.class);
    mLlTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_policy, "field 'llTvPolicy' and method 'onViewClicked'");
    target.llTvPolicy = Utils.castView(view, R.id.ll_tv_policy, "field 'llTvPolicy'", LinearLayout.class);
    mLlTvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three checkboxes are bound without listeners; any toggle behaviour has to be attached by
    // the activity itself.
    target.oldPasswordCb = Utils.findRequiredViewAsType(source, R.id.old_password_cb, "field 'oldPasswordCb'", CheckBox.class);
    target.newPasswordCb = Utils.findRequiredViewAsType(source, R.id.new_password_cb, "field 'newPasswordCb'", CheckBox.class);
    target.repeatPasswordCb = Utils.findRequiredViewAsType(source, R.id.repeat_password_cb, "field 'repeatPasswordCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so a repeated call sees null and throws
    // instead of touching views that were already released.
    PasswordChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references into the view hierarchy. Any code that
    // reads them after unbind() gets null.
    target.ll_change = null;
    target.ll_replace = null;
    target.btn_pass = null;
    target.btn_phone = null;
    target.edOldPassword = null;
    target.edNewPassword = null;
    target.edConfirmPassword = null;
    target.tvError = null;
    target.tv_confirm_change = null;
    target.tvPhone = null;
    target.tv_code = null;
    target.et_new_phone = null;
    target.phone_confirm = null;
    target.et_code = null;
    target.ll_back = null;
    target.error_two = null;
    target.webview = null;
    target.btn_test = null;
    target.tv_agreement = null;
    target.tv_policy = null;
    target.flLogoutContainer = null;
    target.tvLogout = null;
    target.llBtnPass = null;
    target.llTvLogout = null;
    target.llBtnPhone = null;
    target.llTvTest = null;
    target.llAgreement = null;
    target.llTvPolicy = null;
    target.oldPasswordCb = null;
    target.newPasswordCb = null;
    target.repeatPasswordCb = null;

    // Each listener is removed before its view reference is forgotten. The anonymous listeners
    // capture the activity, so a listener left attached would keep the activity reachable from the
    // view.
    mBtnPassView.setOnClickListener(null);
    mBtnPassView = null;
    mBtnPhoneView.setOnClickListener(null);
    mBtnPhoneView = null;
    mTvConfirmChangeView.setOnClickListener(null);
    mTvConfirmChangeView = null;
    mTvCodeView.setOnClickListener(null);
    mTvCodeView = null;
    mPhoneConfirmView.setOnClickListener(null);
    mPhoneConfirmView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
    mBtnTestView.setOnClickListener(null);
    mBtnTestView = null;
    mTvAgreementView.setOnClickListener(null);
    mTvAgreementView = null;
    mTvPolicyView.setOnClickListener(null);
    mTvPolicyView = null;
    mTvLogoutView.setOnClickListener(null);
    mTvLogoutView = null;
    mLlBtnPassView.setOnClickListener(null);
    mLlBtnPassView = null;
    mLlTvLogoutView.setOnClickListener(null);
    mLlTvLogoutView = null;
    mLlBtnPhoneView.setOnClickListener(null);
    mLlBtnPhoneView = null;
    mLlTvTestView.setOnClickListener(null);
    mLlTvTestView = null;
    mLlTvAgreementView.setOnClickListener(null);
    mLlTvAgreementView = null;
    mLlTvPolicyView.setOnClickListener(null);
    mLlTvPolicyView = null;
  }
}

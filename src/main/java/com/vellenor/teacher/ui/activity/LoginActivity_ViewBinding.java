/*
 * Binds LoginActivity's views from its layout. The constructor stores fourteen views in the
 * activity's fields. Six of them (the clear icon, the login button, the wifi and network texts,
 * the agreement text and the forgotten-password text) also get a debounced listener that calls
 * onViewClicked. unbind nulls the fourteen fields and then detaches the six listeners, and it may
 * be called only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LoginActivity. */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind reads it, throws if it is already null, then clears it before
   * touching any view.
   */
  private LoginActivity target;

  /**
   * The six View fields exist only so unbind can take the click listeners off these views again.
   */
  private View ivClearView;

  private View btnLoginView;

  private View tvWifiView;

  private View tvNetwordView;

  private View tvAgreementView;

  private View forgotPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so this constructor is valid only after the activity's content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and type-checked in one call; a missing id or a
    // wrong type throws here.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", ImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // Clickable views are found untyped first so the same view can be cast for the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // Every listener here forwards to the one onViewClicked, which switches on the view it
    // receives; the debounce drops a repeat click until clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field and id names differ here (tvVersionName on version_name), so renaming one side in the
    // layout or the activity must keep this pair in step.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", TextView.class);
    target.cbSavePassword = Utils.findRequiredViewAsType(source, R.id.cb_save_password, "field 'cbSavePassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tv_wifi' and method 'onViewClicked'");
    target.tv_wifi = Utils.castView(view, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    tvWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
    // The field name and the id are both spelled tv_netword; the string in the error message uses
    // the same spelling.
    view = Utils.findRequiredView(source, R.id.tv_netword, "field 'tv_netword' and method 'onViewClicked'");
    target.tv_netword = Utils.castView(view, R.id.tv_netword, "field 'tv_netword'", TextView.class);
    tvNetwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    // The agreement text binds to mTvAgreement while its kept view is tvAgreementView; both refer
    // to the same view object.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgot_password' and method 'onViewClicked'");
    target.forgot_password = Utils.castView(view, R.id.forgot_password, "field 'forgot_password'", TextView.class);
    forgotPasswordView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here rather than dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPic = null;
    target.etUserName = null;
    target.ivClear = null;
    target.etUserPassword = null;
    target.btnLogin = null;
    target.tvVersionName = null;
    target.cbSavePassword = null;
    target.tv_wifi = null;
    target.tv_ip = null;
    target.tv_netword = null;
    target.mCbShowPwd = null;
    target.mIv1 = null;
    target.mTvAgreement = null;
    target.forgot_password = null;
    // Listeners come off after the fields are nulled; the kept View fields are still set at this
    // point, so the order is safe to keep as is.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvWifiView.setOnClickListener(null);
    tvWifiView = null;
    tvNetwordView.setOnClickListener(null);
    tvNetwordView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}

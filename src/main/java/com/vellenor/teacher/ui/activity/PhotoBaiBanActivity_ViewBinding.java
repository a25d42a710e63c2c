/*
 * Wires an inflated layout into PhotoBaiBanActivity. The constructor finds each required view by
 * id, casts it to the field's declared type and assigns it. The six clickable views get debouncing
 * listeners that all forward to target.onViewClicked(View), and they are also kept here. This lets
 * unbind(), which may run only once, clear the activity fields and then detach those listeners.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

public class PhotoBaiBanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() nulls it and treats null as proof that the bindings are already
   * cleared.
   */
  private PhotoBaiBanActivity target;

  /**
   * Each of these six fields holds a clickable view solely so unbind() can remove its listener.
   */
  private View mIvBackView;

  private View mTurnLeftView;

  private View mTurnRightView;

  private View mHideButtonView;

  private View mBtnXiaozuView;

  private View mBtnPushView;

  @UiThread
  public PhotoBaiBanActivity_ViewBinding(PhotoBaiBanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBaiBanActivity_ViewBinding(final PhotoBaiBanActivity target, View source) {
    this.target = target;

    View view;
    // The element with R.id.photo_view must be a PhotoView, or castView fails.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener drops clicks that arrive before the previous accepted click's
    // re-enable task has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views share one handler, which must branch on v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.turn_left, "field 'turnLeft' and method 'onViewClicked'");
    target.turnLeft = Utils.castView(view, R.id.turn_left, "field 'turnLeft'", ImageView.class);
    mTurnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_right, "field 'turnRight' and method 'onViewClicked'");
    target.turnRight = Utils.castView(view, R.id.turn_right, "field 'turnRight'", ImageView.class);
    mTurnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with this id must be a LinearLayout or a subclass, because that is the class the
    // cast checks.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hide_button, "field 'hideButton' and method 'onViewClicked'");
    target.hideButton = Utils.castView(view, R.id.hide_button, "field 'hideButton'", RoundTextView.class);
    mHideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xiaozu, "field 'btn_xiaozu' and method 'onViewClicked'");
    target.btn_xiaozu = Utils.castView(view, R.id.btn_xiaozu, "field 'btn_xiaozu'", TextView.class);
    mBtnXiaozuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnPush' and method 'onViewClicked'");
    target.mBtnPush = Utils.castView(view, R.id.btn_push, "field 'mBtnPush'", TextView.class);
    mBtnPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Layout roots bound without listeners are only cleared in unbind(), never detached.
    target.activityPhotoView = Utils.findRequiredViewAsType(source, R.id.activity_photo_view, "field 'activityPhotoView'", FrameLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBaiBanActivity target = this.target;
    // Reading target into a local and then nulling the field makes a second unbind() throw instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.ivBack = null;
    target.tvName = null;
    target.turnLeft = null;
    target.turnRight = null;
    target.relativeLayout = null;
    target.hideButton = null;
    target.btn_xiaozu = null;
    target.mBtnPush = null;
    target.activityPhotoView = null;
    target.rlTop = null;

    // Listeners capture the activity, so they are detached before each view reference is dropped;
    // this stops the views from keeping the activity reachable.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTurnLeftView.setOnClickListener(null);
    mTurnLeftView = null;
    mTurnRightView.setOnClickListener(null);
    mTurnRightView = null;
    mHideButtonView.setOnClickListener(null);
    mHideButtonView = null;
    mBtnXiaozuView.setOnClickListener(null);
    mBtnXiaozuView = null;
    mBtnPushView.setOnClickListener(null);
    mBtnPushView = null;
  }
}

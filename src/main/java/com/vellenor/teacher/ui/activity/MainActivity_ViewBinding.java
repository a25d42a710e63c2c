/*
 * Connects MainActivity to the views of its layout. The constructor looks up each id under a root
 * view and stores the typed views in the activity's fields. It also hooks fifteen clickable views
 * to the activity's single onViewClicked handler through debouncing listeners. These clickable
 * views are also kept in this object's own fields, including six the activity has no field for, so
 * that unbind can later detach every listener. The constructor must run after the activity's
 * layout is in place, and unbind may run once: it nulls the activity's fields and this object's
 * view references.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MainActivity. */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private MainActivity target;
  /**
   * Each view* field holds a clicked view so unbind can remove its listener; they are set in the
   * constructor and nulled in unbind.
   */
  private View viewTvTabCourse;
  private View viewTvTabWhiteBoard;
  private View viewTvTabStudent;
  private View viewTvTabLayer;
  private View viewTvTabAward;
  private View viewTvTabMore;
  private View viewTvClass;
  /**
   * Lock, unlock, projection, screenshot, remind and exit have no field on the activity, so these
   * references are the only handle unbind has on their views.
   */
  private View viewTvLock;
  private View viewTvUnlock;
  private View viewTvPush;
  private View viewTvProjection;
  private View viewTvScreenshot;
  private View viewTvRemind;
  private View viewTvExit;
  private View viewTvTeacherName;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole window; the content
   * view must already be set, or the first required lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has another type;
   * the quoted description names the field and method in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup, so each one must be stored in its view* field
    // before the next lookup overwrites it.
    View view;
    target.ivAppOnline = Utils.findRequiredViewAsType(source, R.id.iv_app_online, "field 'ivAppOnline'", ImageView.class);
    // Views that are both a field and a click target are found once untyped and then cast, so the
    // same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName' and method 'onViewClicked'");
    target.tvTeacherName = Utils.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    viewTvTeacherName = view;
    // Every listener forwards to the one onViewClicked, which has to tell the views apart by the
    // view passed in; the debouncing base class decides whether a click reaches doClick at all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener, so unbind only nulls their fields.
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.tvListenerNum = Utils.findRequiredViewAsType(source, R.id.tv_listener_num, "field 'tvListenerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_course, "field 'tvTabCourse' and method 'onViewClicked'");
    target.tvTabCourse = Utils.castView(view, R.id.tv_tab_course, "field 'tvTabCourse'", TextView.class);
    viewTvTabCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_white_board, "field 'tvTabWhiteBoard' and method 'onViewClicked'");
    target.tvTabWhiteBoard = Utils.castView(view, R.id.tv_tab_white_board, "field 'tvTabWhiteBoard'", TextView.class);
    viewTvTabWhiteBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_student, "field 'tvTabStudent' and method 'onViewClicked'");
    target.tvTabStudent = Utils.castView(view, R.id.tv_tab_student, "field 'tvTabStudent'", TextView.class);
    viewTvTabStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_layer, "field 'tvTabLayer' and method 'onViewClicked'");
    target.tvTabLayer = Utils.castView(view, R.id.tv_tab_layer, "field 'tvTabLayer'", TextView.class);
    viewTvTabLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_award, "field 'tvTabAward' and method 'onViewClicked'");
    target.tvTabAward = Utils.castView(view, R.id.tv_tab_award, "field 'tvTabAward'", TextView.class);
    viewTvTabAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_more, "field 'tvTabMore' and method 'onViewClicked'");
    target.tvTabMore = Utils.castView(view, R.id.tv_tab_more, "field 'tvTabMore'", TextView.class);
    viewTvTabMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    viewTvClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only view: it is looked up without a cast because the activity keeps no field for
    // it, and it is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_lock, "method 'onViewClicked'");
    viewTvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unlock, "method 'onViewClicked'");
    viewTvUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    target.tvPush = Utils.castView(view, R.id.tv_push, "field 'tvPush'", TextView.class);
    viewTvPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_projection, "method 'onViewClicked'");
    viewTvProjection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screenshot, "method 'onViewClicked'");
    viewTvScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'onViewClicked'");
    viewTvRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this binding once: target is nulled before anything else, so a second call hits the
   * exception; afterwards any use of the activity's view fields throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so the activity holds no views after unbind.
    target.ivAppOnline = null;
    target.tvTeacherName = null;
    target.tvOnlineNum = null;
    target.tvListenerNum = null;
    target.tvTabCourse = null;
    target.tvTabWhiteBoard = null;
    target.tvTabStudent = null;
    target.tvTabLayer = null;
    target.tvTabAward = null;
    target.tvTabMore = null;
    target.tvClass = null;
    target.tvPush = null;

    // Removing each listener detaches the anonymous listener, which holds the activity, from its
    // view; then this object's reference to the view is released.
    viewTvTabCourse.setOnClickListener(null);
    viewTvTabCourse = null;
    viewTvTabWhiteBoard.setOnClickListener(null);
    viewTvTabWhiteBoard = null;
    viewTvTabStudent.setOnClickListener(null);
    viewTvTabStudent = null;
    viewTvTabLayer.setOnClickListener(null);
    viewTvTabLayer = null;
    viewTvTabAward.setOnClickListener(null);
    viewTvTabAward = null;
    viewTvTabMore.setOnClickListener(null);
    viewTvTabMore = null;
    viewTvClass.setOnClickListener(null);
    viewTvClass = null;
    viewTvLock.setOnClickListener(null);
    viewTvLock = null;
    viewTvUnlock.setOnClickListener(null);
    viewTvUnlock = null;
    viewTvPush.setOnClickListener(null);
    viewTvPush = null;
    viewTvProjection.setOnClickListener(null);
    viewTvProjection = null;
    viewTvScreenshot.setOnClickListener(null);
    viewTvScreenshot = null;
    viewTvRemind.setOnClickListener(null);
    viewTvRemind = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewTvTeacherName.setOnClickListener(null);
    viewTvTeacherName = null;
  }
}

/*
 * Connects ListeningInfoActivity's view fields to views in its layout and sends clicks on five
 * container views to the activity's onViewClicked. The constructor looks up each view by resource
 * id, casts it to the field's widget type and stores it on the activity. It also keeps its own
 * reference to each clickable view so that unbind can detach those listeners later. unbind is
 * meant to run once after binding: it clears the activity's fields and the listeners, and a second
 * call throws.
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

public class ListeningInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses a null value here to reject a repeated call.
   */
  private ListeningInfoActivity target;

  /**
   * The five ...ClickView fields are kept apart from the activity's fields because unbind nulls
   * the activity's fields first and still needs these views afterwards to remove their listeners.
   */
  private View mTeacherClickView;

  private View mLlCourseClickView;

  private View mLlWhiteBoardClickView;

  private View mLlPerformanceClickView;

  private View mLlMoreClickView;

  @UiThread
  public ListeningInfoActivity_ViewBinding(ListeningInfoActivity target) {
    // Binding against the window's decor view searches the whole activity hierarchy, so the
    // content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningInfoActivity_ViewBinding(final ListeningInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted field description when
    // the id is not in the hierarchy or the view is of another type.
    target.mIvStuPic = Utils.findRequiredViewAsType(source, R.id.iv_stu_pic, "field 'mIvStuPic'", ImageView.class);
    target.mTvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'mTvStuName'", TextView.class);
    // For clickable views, lookup and cast are separate steps so that the uncast view can receive
    // the listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.teacher, "field 'mTeacher' and method 'onViewClicked'");
    target.mTeacher = Utils.castView(view, R.id.teacher, "field 'mTeacher'", RelativeLayout.class);
    mTeacherClickView = view;
    // All five listeners forward to the same onViewClicked, which has to tell the source apart by
    // the view id. DebouncingOnClickListener drops a click that arrives while an earlier debounced
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'mIvCourse'", ImageView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'mLlCourse' and method 'onViewClicked'");
    target.mLlCourse = Utils.castView(view, R.id.ll_course, "field 'mLlCourse'", LinearLayout.class);
    mLlCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWhiteBoard = Utils.findRequiredViewAsType(source, R.id.iv_white_board, "field 'mIvWhiteBoard'", ImageView.class);
    target.mTvWhiteboard = Utils.findRequiredViewAsType(source, R.id.tv_whiteboard, "field 'mTvWhiteboard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_white_board, "field 'mLlWhiteBoard' and method 'onViewClicked'");
    target.mLlWhiteBoard = Utils.castView(view, R.id.ll_white_board, "field 'mLlWhiteBoard'", LinearLayout.class);
    mLlWhiteBoardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPerformance = Utils.findRequiredViewAsType(source, R.id.iv_performance, "field 'mIvPerformance'", ImageView.class);
    target.mTvPerformance = Utils.findRequiredViewAsType(source, R.id.tv_performance, "field 'mTvPerformance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_performance, "field 'mLlPerformance' and method 'onViewClicked'");
    target.mLlPerformance = Utils.castView(view, R.id.ll_performance, "field 'mLlPerformance'", LinearLayout.class);
    mLlPerformanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    mLlMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so unbind only has to null them.
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", FrameLayout.class);
    target.ivAppOnline = Utils.findRequiredViewAsType(source, R.id.iv_app_online, "field 'ivAppOnline'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningInfoActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views once the bindings are no
    // longer needed.
    target.mIvStuPic = null;
    target.mTvStuName = null;
    target.mTeacher = null;
    target.mIvCourse = null;
    target.mTvCourse = null;
    target.mLlCourse = null;
    target.mIvWhiteBoard = null;
    target.mTvWhiteboard = null;
    target.mLlWhiteBoard = null;
    target.mIvPerformance = null;
    target.mTvPerformance = null;
    target.mLlPerformance = null;
    target.mIvMore = null;
    target.mTvMore = null;
    target.mLlMore = null;
    target.mLlMenu = null;
    target.mTvTeacherName = null;
    target.mMenu = null;
    target.mToolBar = null;
    target.mLlContent = null;
    target.ivAppOnline = null;

    // Each anonymous listener captures target, so removing it also drops the view's reference back
    // to the activity.
    mTeacherClickView.setOnClickListener(null);
    mTeacherClickView = null;
    mLlCourseClickView.setOnClickListener(null);
    mLlCourseClickView = null;
    mLlWhiteBoardClickView.setOnClickListener(null);
    mLlWhiteBoardClickView = null;
    mLlPerformanceClickView.setOnClickListener(null);
    mLlPerformanceClickView = null;
    mLlMoreClickView.setOnClickListener(null);
    mLlMoreClickView = null;
  }
}

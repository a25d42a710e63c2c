/*
 * Connects the four view fields of StatisticalQuestionDetailFragment to the views in its layout
 * and later clears them. The constructor looks each view up by ID in the given root, and unbind
 * sets the fields back to null. unbind can run once per binding.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;

public class StatisticalQuestionDetailFragment_ViewBinding implements Unbinder {
  private StatisticalQuestionDetailFragment target;

  @UiThread
  public StatisticalQuestionDetailFragment_ViewBinding(StatisticalQuestionDetailFragment target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the ID is missing or
    // the view has another type; the field name in the text goes into that message.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalQuestionDetailFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tvCourseName = null;
    target.llBack = null;
    target.tabLayout = null;
    target.flContent = null;
  }
}

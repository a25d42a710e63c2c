/*
 * Binds the views of a PaperResultActivity layout to that activity's fields and sends clicks on
 * four of them to its onViewClicked method. The constructor finds each view by id under a root
 * view, casts it to the field's type and assigns it. The four clickable views are also kept in
 * this class's own fields, so unbind can detach their listeners. unbind must follow the
 * constructor and may run only once, because it clears target first and a second call throws.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;

public class PaperResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private PaperResultActivity target;

  /**
   * Kept here so unbind can remove the listener even after the activity's own field is nulled.
   */
  private View tvEndView;

  private View tvBackView;

  private View endDisplayAnswerView;

  private View displayAnswerView;

  @UiThread
  public PaperResultActivity_ViewBinding(PaperResultActivity target) {
    // The window's decor view is the root, so every id is searched in the whole window; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperResultActivity_ViewBinding(final PaperResultActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the error raised when the id is missing or the view
    // has the wrong type.
    target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
    // The lookup and the cast are separate steps because the same view is needed both as the typed
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onViewClicked'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners share this one handler, so onViewClicked has to tell the sources
        // apart by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.ll_end_display_answer = Utils.findRequiredViewAsType(source, R.id.ll_end_display_answer, "field 'll_end_display_answer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.end_display_answer, "field 'end_display_answer' and method 'onViewClicked'");
    target.end_display_answer = Utils.castView(view, R.id.end_display_answer, "field 'end_display_answer'", SwitchView.class);
    endDisplayAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_display_answer = Utils.findRequiredViewAsType(source, R.id.ll_display_answer, "field 'll_display_answer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.display_answer, "field 'display_answer' and method 'onViewClicked'");
    target.display_answer = Utils.castView(view, R.id.display_answer, "field 'display_answer'", SwitchView.class);
    displayAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperResultActivity target = this.target;
    // Reading target before nulling it makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPaperName = null;
    target.mTvEnd = null;
    target.mRl = null;
    target.mFlContent = null;
    target.mTvBack = null;
    target.chronometer = null;
    target.ll_end_display_answer = null;
    target.end_display_answer = null;
    target.ll_display_answer = null;
    target.display_answer = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable.
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    endDisplayAnswerView.setOnClickListener(null);
    endDisplayAnswerView = null;
    displayAnswerView.setOnClickListener(null);
    displayAnswerView = null;
  }
}

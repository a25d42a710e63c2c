/*
 * Connects AnswerPaperActivity's view fields to views found by id under a root, and routes clicks
 * on five of them to the activity's single onViewClicked. The constructor must run after the
 * layout is set, since every lookup is required. unbind() undoes it all once, clearing the fields
 * and removing the listeners.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for AnswerPaperActivity. */
public class AnswerPaperActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private AnswerPaperActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; the four fields below
   * serve the same purpose.
   */
  private View btnPreView;

  private View btnNextView;

  private View tvCommitView;

  private View tvPaperTitleView;

  private View tvRefreshView;

  @UiThread
  public AnswerPaperActivity_ViewBinding(AnswerPaperActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerPaperActivity_ViewBinding(final AnswerPaperActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing or the view has the wrong type.
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.frameLayoutDemo = Utils.findRequiredViewAsType(source, R.id.framelayoutdemo, "field 'frameLayoutDemo'", FrameLayout.class);
    // Finds the view once, casts it into the field, keeps the raw view for unbind and attaches the
    // listener, the same four steps for every clickable view.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'mBtnPre' and method 'onViewClicked'");
    target.mBtnPre = Utils.castView(view, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    btnPreView = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled. Every clickable view calls the same onViewClicked, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mTvPaperName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityAnswerPaper = Utils.findRequiredViewAsType(source, R.id.activity_answer_paper, "field 'mActivityAnswerPaper'", FrameLayout.class);
    target.ll_paper_title = Utils.findRequiredViewAsType(source, R.id.ll_paper_title, "field 'll_paper_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_paper_title, "field 'tv_paper_title' and method 'onViewClicked'");
    target.tv_paper_title = Utils.castView(view, R.id.tv_paper_title, "field 'tv_paper_title'", ImageView.class);
    tvPaperTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    tvRefreshView = view;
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
    AnswerPaperActivity target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbind.
    target.mRl = null;
    target.frameLayoutDemo = null;
    target.mBtnPre = null;
    target.mBtnNext = null;
    target.mLl = null;
    target.mRv = null;
    target.mTvPaperName = null;
    target.mTvCommit = null;
    target.mActivityAnswerPaper = null;
    target.ll_paper_title = null;
    target.tv_paper_title = null;
    target.tv_refresh = null;
    // Removing each listener drops the views' references back to the activity through the click
    // closures.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvPaperTitleView.setOnClickListener(null);
    tvPaperTitleView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}

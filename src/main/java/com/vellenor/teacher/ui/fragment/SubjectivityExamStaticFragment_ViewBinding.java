/*
 * Connects a SubjectivityExamStaticFragment to its inflated layout. The constructor looks up each
 * required view under the source view, casts it to the type of the matching fragment field and
 * assigns it. It also wires two of those views to the fragment's onViewClicked through debouncing
 * click listeners. unbind reverses the constructor by clearing every assigned field and detaching
 * both listeners; it can succeed only once per binding because it nulls its own target.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.google.android.flexbox.FlexboxLayout;

public class SubjectivityExamStaticFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private SubjectivityExamStaticFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove this view's listener after the
   * field has been nulled.
   */
  private View tvBackView;

  private View tvPaperTitleView;

  @UiThread
  public SubjectivityExamStaticFragment_ViewBinding(final SubjectivityExamStaticFragment target,
      View source) {
    this.target = target;

    // Reused for the two clickable views, which are found untyped first and cast afterwards,
    // because the same view object also needs a listener.
    View view;
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    // The description names both the field and the method, so a missing view produces an error
    // message that points at both.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so the fragment's handler is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_web_title = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'll_web_title'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.unfinshflb = Utils.findRequiredViewAsType(source, R.id.unfinshflb, "field 'unfinshflb'", FlexboxLayout.class);
    target.llUnfinsh = Utils.findRequiredViewAsType(source, R.id.ll_unfinsh, "field 'llUnfinsh'", LinearLayout.class);
    target.tv_unfinsh = Utils.findRequiredViewAsType(source, R.id.tv_unfinsh, "field 'tv_unfinsh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_paper_title, "field 'tv_paper_title' and method 'onViewClicked'");
    target.tv_paper_title = Utils.castView(view, R.id.tv_paper_title, "field 'tv_paper_title'", ImageView.class);
    tvPaperTitleView = view;
    // Both clickable views forward to the same onViewClicked, so the fragment has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectivityExamStaticFragment target = this.target;
    // A second unbind throws here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the view hierarchy after its view
    // is gone.
    target.mTvAnswer = null;
    target.mTvRight = null;
    target.mTvAvg = null;
    target.mSw = null;
    target.mLlWebContent = null;
    target.mLlWebExplain = null;
    target.mTvBack = null;
    target.ll_web_title = null;
    target.mRv = null;
    target.unfinshflb = null;
    target.llUnfinsh = null;
    target.tv_unfinsh = null;
    target.tv_paper_title = null;
    target.tv_content = null;

    // Listeners are removed through the kept view references, because the fragment fields were
    // already cleared above.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPaperTitleView.setOnClickListener(null);
    tvPaperTitleView = null;
  }
}

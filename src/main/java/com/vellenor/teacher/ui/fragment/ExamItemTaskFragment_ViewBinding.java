/*
 * Connects an ExamItemTaskFragment to its layout by looking up ten views by id and assigning them
 * to the fragment's fields, with each lookup checked for type. Only the answer header gets a click
 * listener, which forwards to onViewClicked. Unbind clears the fields and detaches that listener,
 * and it may run only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class ExamItemTaskFragment_ViewBinding implements Unbinder {
  private ExamItemTaskFragment target;

  /**
   * Keeps the clickable answer header so unbind can remove its listener after mLlAnswer has been
   * nulled.
   */
  private View llAnswerClickView;

  @UiThread
  public ExamItemTaskFragment_ViewBinding(final ExamItemTaskFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    // The header is fetched once and then used three times: it is cast into mLlAnswer, saved for
    // unbind and given the debounced listener.
    view = Utils.findRequiredView(source, R.id.ll_answer, "field 'mLlAnswer' and method 'onViewClicked'");
    target.mLlAnswer = Utils.castView(view, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    llAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain required lookups, so a missing id or wrong type stops the
    // binding here.
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    target.tv_degree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tv_degree'", TextView.class);
    target.rlAnswer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rlAnswer'", LinearLayout.class);
    target.llAnswerLayout = Utils.findRequiredViewAsType(source, R.id.ll_answer_layout, "field 'llAnswerLayout'", LinearLayout.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamItemTaskFragment target = this.target;
    // The first call sets target to null, so any later call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnswer = null;
    target.mLlAnswer = null;
    target.mLl = null;
    target.mLlWebContent = null;
    target.mLlWebExplain = null;
    target.tv_degree = null;
    target.rlAnswer = null;
    target.llAnswerLayout = null;
    target.ivAnswer = null;
    target.tvHead = null;

    // Detaching the listener removes the anonymous listener's hold on the fragment.
    llAnswerClickView.setOnClickListener(null);
    llAnswerClickView = null;
  }
}

/*
 * Looks up the ten views ListeningAfterAnswerFragment fills in initView and assigns each to its
 * field by id and type, attaching no listeners. unbind nulls all ten plus its own target
 * reference. The fields are therefore valid only between construction and unbind, and a second
 * unbind throws.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ListeningAfterAnswerFragment. */
public class ListeningAfterAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ListeningAfterAnswerFragment target;

  @UiThread
  public ListeningAfterAnswerFragment_ViewBinding(final ListeningAfterAnswerFragment target, View source) {
    this.target = target;

    View view;
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mLlWebSub = Utils.findRequiredViewAsType(source, R.id.ll_web_sub, "field 'mLlWebSub'", LinearLayout.class);
    // tv_my_answer must be a LinearLayout in the layout, because the fragment adds a web view into
    // it; any other type makes this lookup fail.
    target.mTvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'mTvMyAnswer'", LinearLayout.class);
    // The thumbnail grid for images found in the auditor's answer.
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", MessagePicturesLayout.class);
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mLlExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLlExplain'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    // score is the text view the fragment fills only when isMark is "I01".
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningAfterAnswerFragment target = this.target;
    // Throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIndex = null;
    target.mLlWebContent = null;
    target.mLlWebSub = null;
    target.mTvMyAnswer = null;
    target.ngv = null;
    target.mLlAnswer = null;
    target.mTvAnswer = null;
    target.mLlExplain = null;
    target.mLlWebExplain = null;
    target.score = null;
  }
}

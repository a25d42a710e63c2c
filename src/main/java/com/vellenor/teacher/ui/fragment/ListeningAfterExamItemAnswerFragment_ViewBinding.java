/*
 * Finds each view of the listening answer screen inside a given root view and stores it in a field
 * of the target fragment, then clears all of them on unbind. The constructor needs the fragment's
 * layout to already be inflated into source. After unbind runs once, the fragment holds no
 * references to those views, and a second call throws.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;

/**
 * Implements Unbinder so that the owner can release every bound view with one call. The fragment
 * reference is held only from construction until unbind.
 */
public class ListeningAfterExamItemAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind treats a null here as a sign that it was
   * already called.
   */
  private ListeningAfterExamItemAnswerFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * is not of the requested class. The layout must therefore contain every id below, each with a
   * matching type.
   */
  @UiThread
  public ListeningAfterExamItemAnswerFragment_ViewBinding(ListeningAfterExamItemAnswerFragment target,
      View source) {
    this.target = target;

    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    target.mLlExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLlExplain'", LinearLayout.class);
    // Although its name suggests text, this field is bound as a LinearLayout. The view with this
    // id must be a LinearLayout, and the field's declared type must accept one.
    target.mTvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'mTvMyAnswer'", LinearLayout.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mLlWebSub = Utils.findRequiredViewAsType(source, R.id.ll_web_sub, "field 'mLlWebSub'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", MessagePicturesLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.lll_my_answer = Utils.findRequiredViewAsType(source, R.id.lll_my_answer, "field 'lll_my_answer'", LinearLayout.class);
    // Eight radio buttons with ids rb_a to rb_h, followed by the RadioGroup, which is looked up
    // separately by its own id.
    target.mRbA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'mRbA'", RadioButton.class);
    target.mRbB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'mRbB'", RadioButton.class);
    target.mRbC = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'mRbC'", RadioButton.class);
    target.mRbD = Utils.findRequiredViewAsType(source, R.id.rb_d, "field 'mRbD'", RadioButton.class);
    target.mRbE = Utils.findRequiredViewAsType(source, R.id.rb_e, "field 'mRbE'", RadioButton.class);
    target.mRbF = Utils.findRequiredViewAsType(source, R.id.rb_f, "field 'mRbF'", RadioButton.class);
    target.mRbG = Utils.findRequiredViewAsType(source, R.id.rb_g, "field 'mRbG'", RadioButton.class);
    target.mRbH = Utils.findRequiredViewAsType(source, R.id.rb_h, "field 'mRbH'", RadioButton.class);
    target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
    // Eight check boxes with ids cb_A to cb_H, followed by their LinearLayout. Unlike the radio
    // buttons above, these can be checked independently of each other.
    target.mCbA = Utils.findRequiredViewAsType(source, R.id.cb_A, "field 'mCbA'", CheckBox.class);
    target.mCbB = Utils.findRequiredViewAsType(source, R.id.cb_B, "field 'mCbB'", CheckBox.class);
    target.mCbC = Utils.findRequiredViewAsType(source, R.id.cb_C, "field 'mCbC'", CheckBox.class);
    target.mCbD = Utils.findRequiredViewAsType(source, R.id.cb_D, "field 'mCbD'", CheckBox.class);
    target.mCbE = Utils.findRequiredViewAsType(source, R.id.cb_E, "field 'mCbE'", CheckBox.class);
    target.mCbF = Utils.findRequiredViewAsType(source, R.id.cb_F, "field 'mCbF'", CheckBox.class);
    target.mCbG = Utils.findRequiredViewAsType(source, R.id.cb_G, "field 'mCbG'", CheckBox.class);
    target.mCbH = Utils.findRequiredViewAsType(source, R.id.cb_H, "field 'mCbH'", CheckBox.class);
    target.mLlSelectMulti = Utils.findRequiredViewAsType(source, R.id.ll_select_multi, "field 'mLlSelectMulti'", LinearLayout.class);
    // Two more radio buttons and a second RadioGroup, bound the same way as the lettered set.
    target.mRbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mRbRight'", RadioButton.class);
    target.mRbFalse = Utils.findRequiredViewAsType(source, R.id.rb_false, "field 'mRbFalse'", RadioButton.class);
    target.mRgSelectJudge = Utils.findRequiredViewAsType(source, R.id.rg_select_judge, "field 'mRgSelectJudge'", RadioGroup.class);
  }

  /**
   * Throws IllegalStateException when called a second time on the same binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ListeningAfterExamItemAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails at the check above
    // instead of nulling the fragment's fields again.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment keeps no views
    // from a layout that has been torn down. Code that reads these fields after unbind sees null.
    target.mTvAnswer = null;
    target.mLlAnswer = null;
    target.mLlExplain = null;
    target.mTvMyAnswer = null;
    target.mLlWebContent = null;
    target.mLlWebSub = null;
    target.mLlWebExplain = null;
    target.ngv = null;
    target.score = null;
    target.lll_my_answer = null;
    target.mRbA = null;
    target.mRbB = null;
    target.mRbC = null;
    target.mRbD = null;
    target.mRbE = null;
    target.mRbF = null;
    target.mRbG = null;
    target.mRbH = null;
    target.mRgSelect = null;
    target.mCbA = null;
    target.mCbB = null;
    target.mCbC = null;
    target.mCbD = null;
    target.mCbE = null;
    target.mCbF = null;
    target.mCbG = null;
    target.mCbH = null;
    target.mLlSelectMulti = null;
    target.mRbRight = null;
    target.mRbFalse = null;
    target.mRgSelectJudge = null;
  }
}

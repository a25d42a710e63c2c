/*
 * Connects an AwardTipDialog to its layout. It finds each required view by id, stores it into the
 * dialog's matching field, and points the click listeners of the award, improve, category and
 * cancel views at the dialog's onClick. It keeps its own references to those four clickable views
 * so that unbind can detach their listeners and clear the dialog's fields; unbind may run only
 * once.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

public class AwardTipDialog_ViewBinding implements Unbinder {
  private AwardTipDialog target;

  private View tvBtnAwardView;
  private View tvBtnImproveView;
  private View llCategoryTypeView;
  private View ivCancelView;

  @UiThread
  public AwardTipDialog_ViewBinding(AwardTipDialog target) {
    // Looks views up from the window's decor view, which holds the content set by setContentView,
    // so this must run after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardTipDialog_ViewBinding(final AwardTipDialog target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, and castView fails if the view has a different type.
    target.rvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'rvLabelList'", RecyclerView.class);
    target.tvCategoryText = Utils.findRequiredViewAsType(source, R.id.tv_category_text, "field 'tvCategoryText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_award, "field 'tvBtnAward' and method 'onClick'");
    target.tvBtnAward = Utils.castView(view, R.id.tv_btn_award, "field 'tvBtnAward'", RoundTextView.class);
    tvBtnAwardView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a type button
    // does not start two fetches back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_improve, "field 'tvBtnImprove' and method 'onClick'");
    target.tvBtnImprove = Utils.castView(view, R.id.tv_btn_improve, "field 'tvBtnImprove'", RoundTextView.class);
    tvBtnImproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_type, "field 'llCategoryType' and method 'onClick'");
    target.llCategoryType = Utils.castView(view, R.id.ll_category_type, "field 'llCategoryType'", LinearLayout.class);
    llCategoryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel image only routes clicks; no field is bound for it.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardTipDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabelList = null;
    target.tvCategoryText = null;
    target.tvBtnAward = null;
    target.tvBtnImprove = null;
    target.llCategoryType = null;

    // The listeners are removed so the views no longer hold the dialog through their click
    // handlers.
    tvBtnAwardView.setOnClickListener(null);
    tvBtnAwardView = null;
    tvBtnImproveView.setOnClickListener(null);
    tvBtnImproveView = null;
    llCategoryTypeView.setOnClickListener(null);
    llCategoryTypeView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}

/*
 * Binds the dialog's layout root, text views and RecyclerView by id, and attaches debouncing click
 * listeners to the counter and the cancel icon, both calling the dialog's onClick. The counter is
 * looked up once, then cast, because it is both a field and a click target. The two clickable
 * views are kept so unbind can remove their listeners. unbind also nulls all six fields and throws
 * if called again.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class AwardCommonListSuccessDialog_ViewBinding implements Unbinder {
  private AwardCommonListSuccessDialog target;

  private View tvCountView;

  private View ivCancelView;

  @UiThread
  public AwardCommonListSuccessDialog_ViewBinding(AwardCommonListSuccessDialog target) {
    // The decor view is the lookup root, so construction has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardCommonListSuccessDialog_ViewBinding(final AwardCommonListSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the class differs, and the quoted
    // description names the field in the error.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
    target.tvAwardText = Utils.findRequiredViewAsType(source, R.id.tv_award_text, "field 'tvAwardText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
    // One lookup feeds both the tvCount field and its click listener; castView checks the class.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    tvCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLessScore is bound here; it is the view that updateAwardScore writes to.
    target.tvLessScore = Utils.findRequiredViewAsType(source, R.id.tv_less_score, "field 'tvLessScore'", TextView.class);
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
    AwardCommonListSuccessDialog target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.tvAwardText = null;
    target.tvAwardScore = null;
    target.rvStudentList = null;
    target.tvCount = null;
    target.tvLessScore = null;

    // Removing the listeners releases the anonymous classes that hold the dialog.
    tvCountView.setOnClickListener(null);
    tvCountView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}

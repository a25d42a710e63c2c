/*
 * Looks up the dialog's name and score text views by id and stores them in its fields; unbind
 * nulls them again. No click listeners are bound, so the fields are all it releases. A second
 * unbind throws.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class AwardCommonSuccessDialog_ViewBinding implements Unbinder {
  private AwardCommonSuccessDialog target;

  @UiThread
  public AwardCommonSuccessDialog_ViewBinding(AwardCommonSuccessDialog target) {
    // Starts at the window's decor view, so it only succeeds once the dialog's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardCommonSuccessDialog_ViewBinding(AwardCommonSuccessDialog target, View source) {
    this.target = target;

    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardCommonSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameText = null;
    target.tvAwardScore = null;
  }
}

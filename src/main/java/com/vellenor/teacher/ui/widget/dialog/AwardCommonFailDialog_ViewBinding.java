/*
 * Looks up the dialog's name and score text views by id and stores them in its fields; unbind
 * nulls them again. No click listeners are attached, so there is nothing else to release. A second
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

public class AwardCommonFailDialog_ViewBinding implements Unbinder {
  private AwardCommonFailDialog target;

  @UiThread
  public AwardCommonFailDialog_ViewBinding(AwardCommonFailDialog target) {
    // The decor view is the lookup root, so this works only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardCommonFailDialog_ViewBinding(AwardCommonFailDialog target, View source) {
    this.target = target;

    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardCommonFailDialog target = this.target;
    // Clearing target here makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameText = null;
    target.tvAwardScore = null;
  }
}

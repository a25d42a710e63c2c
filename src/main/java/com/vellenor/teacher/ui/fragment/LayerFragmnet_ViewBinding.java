/*
 * Binds the views of a LayerFragmnet layout to the fragment's fields and releases them again, as a
 * ButterKnife Unbinder. The constructor looks up a radio group, three radio buttons and a content
 * frame by id in the given root view. It assigns each one to the matching target field. unbind
 * nulls those same fields and drops the target reference.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class LayerFragmnet_ViewBinding implements Unbinder {
  private LayerFragmnet target;

  @UiThread
  public LayerFragmnet_ViewBinding(LayerFragmnet target, View source) {
    this.target = target;

    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.rb_layered = Utils.findRequiredViewAsType(source, R.id.rb_layered, "field 'rb_layered'", RadioButton.class);
    target.rb_board = Utils.findRequiredViewAsType(source, R.id.rb_board, "field 'rb_board'", RadioButton.class);
    target.rb_paper = Utils.findRequiredViewAsType(source, R.id.rb_paper, "field 'rb_paper'", RadioButton.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerFragmnet target = this.target;
    // A second unbind finds target already null and fails here, so the fragment must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRg = null;
    target.rb_layered = null;
    target.rb_board = null;
    target.rb_paper = null;
    target.fl_content = null;
  }
}

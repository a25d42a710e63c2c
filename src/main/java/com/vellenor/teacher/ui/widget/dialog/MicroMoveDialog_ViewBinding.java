/*
 * Connects MicroMoveDialog to its layout. It assigns the spinner field and makes both buttons call
 * the dialog's onClick through ButterKnife's debouncing listener. The single-argument constructor
 * looks views up in the dialog window's decor view, so the content view must already be set.
 * unbind() clears the field and both listeners and may run only once.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class MicroMoveDialog_ViewBinding implements Unbinder {
  private MicroMoveDialog target;

  private View view2131297213;

  private View view2131297264;

  @UiThread
  public MicroMoveDialog_ViewBinding(MicroMoveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroMoveDialog_ViewBinding(final MicroMoveDialog target, View source) {
    this.target = target;

    target.spinnerMove = Utils.findRequiredViewAsType(source, R.id.spinner_move, "field 'spinnerMove'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.negtive, "method 'onClick'");
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "method 'onClick'");
    view2131297264 = view;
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
    MicroMoveDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerMove = null;

    // Removing the click listeners drops their references to the dialog.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
  }
}

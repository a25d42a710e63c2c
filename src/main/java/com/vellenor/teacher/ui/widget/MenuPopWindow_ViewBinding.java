/*
 * Binds MenuPopWindow's views to its fields and wires its five menu rows to one click handler,
 * then undoes both on unbind. The constructor looks each id up in source and casts it to the
 * LinearLayout or TextView the field needs. Each row gets a DebouncingOnClickListener that calls
 * target.onViewClicked with the tapped view. unbind may run only once; it nulls the target's
 * fields and detaches the listeners.
 */
package com.vellenor.teacher.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MenuPopWindow. */
public class MenuPopWindow_ViewBinding implements Unbinder {
  /**
   * The bound object; null after unbind, which is how a second unbind is detected.
   */
  private MenuPopWindow target;

  /**
   * The row views are kept only so unbind can detach their listeners.
   */
  private View llLockScreenView;

  private View llRemindView;

  private View llLookView;

  private View llRollCallView;

  private View llCloseView;

  @UiThread
  public MenuPopWindow_ViewBinding(final MenuPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the id is missing from source; the
    // description string is used only for that message.
    view = Utils.findRequiredView(source, R.id.ll_lock_screen, "field 'llLockScreen' and method 'onViewClicked'");
    target.llLockScreen = Utils.castView(view, R.id.ll_lock_screen, "field 'llLockScreen'", LinearLayout.class);
    llLockScreenView = view;
    // The debouncing listener ignores taps that arrive right after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share this handler, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // Text label bound without a listener of its own.
    target.tvLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_lock_screen, "field 'tvLockScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'llRemind' and method 'onViewClicked'");
    target.llRemind = Utils.castView(view, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    llRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'llLook' and method 'onViewClicked'");
    target.llLook = Utils.castView(view, R.id.ll_look, "field 'llLook'", LinearLayout.class);
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roll_call, "field 'llRollCall' and method 'onViewClicked'");
    target.llRollCall = Utils.castView(view, R.id.ll_roll_call, "field 'llRollCall'", LinearLayout.class);
    llRollCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_roll_call = Utils.findRequiredViewAsType(source, R.id.tv_roll_call, "field 'tv_roll_call'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuPopWindow target = this.target;
    // A second call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the target counts as unbound even if a later step throws.
    this.target = null;

    target.llLockScreen = null;
    target.tvLockScreen = null;
    target.llRemind = null;
    target.llLook = null;
    target.llRollCall = null;
    target.tv_roll_call = null;
    target.llClose = null;
    // Detaching the listeners drops their references to target, so the window is no longer held
    // through its views.
    llLockScreenView.setOnClickListener(null);
    llLockScreenView = null;
    llRemindView.setOnClickListener(null);
    llRemindView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
    llRollCallView.setOnClickListener(null);
    llRollCallView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
  }
}

/*
 * Binds the rl_lock_screen view of a LockScreenActivity and clears it again. The one-argument
 * constructor looks the view up from the window's decor view. unbind nulls both the field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or is not a RelativeLayout, and the quoted
    // string names the field in that error.
    target.rlLockScreen = Utils.findRequiredViewAsType(source, R.id.rl_lock_screen, "field 'rlLockScreen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLockScreen = null;
  }
}

/*
 * Binds MicroClassVideoFragment's video field to the player view with id video, throwing if it is
 * absent or of the wrong type. unbind clears that field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.vellenor.teacher.R;

public class MicroClassVideoFragment_ViewBinding implements Unbinder {
  private MicroClassVideoFragment target;

  @UiThread
  public MicroClassVideoFragment_ViewBinding(MicroClassVideoFragment target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroClassVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
  }
}

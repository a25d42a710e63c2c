/*
 * Binds PlayActivity's Tencent cloud video view and a log text view to its fields; no listener is
 * attached, so unbind only nulls the two fields.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PlayActivity. */
public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Binding from the decor view needs the content view already set; a missing video_view or
    // tv_log throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.mTXVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXVideoView'", TXCloudVideoView.class);
    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXVideoView = null;
    target.mTvLog = null;
  }
}

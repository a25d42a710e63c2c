/*
 * Binds the trim screen's preview, duration label, thumbnail strip, two drag handles and range
 * label into VideoTrimActivity by id, and clears those fields in unbind. Each lookup fails if the
 * view is missing or has the wrong type. unbind throws on a second call because the target is set
 * to null on the first. No click listeners are attached here.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  private VideoTrimActivity target;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target) {
    // Searches the whole activity window through its decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", VideoView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.video_frame_list, "field 'mFrameListView'", LinearLayout.class);
    // The handles are bound as plain View, since the activity only moves them and listens for
    // touches.
    target.mHandlerLeft = Utils.findRequiredView(source, R.id.handler_left, "field 'mHandlerLeft'");
    target.mHandlerRight = Utils.findRequiredView(source, R.id.handler_right, "field 'mHandlerRight'");
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.duration = null;
    target.mFrameListView = null;
    target.mHandlerLeft = null;
    target.mHandlerRight = null;
    target.range = null;
  }
}

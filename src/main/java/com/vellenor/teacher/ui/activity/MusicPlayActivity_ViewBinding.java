/*
 * Fills MusicPlayActivity's six view fields from the layout and sends taps on the back and play
 * views to onViewClicked; unbind clears the fields and detaches both listeners. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set, and
 * a missing id throws with the description string as its message. A second unbind throws because
 * target is already null.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MusicPlayActivity. */
public class MusicPlayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private MusicPlayActivity target;

  /**
   * Back and play views are held here only so unbind can remove their listeners.
   */
  private View llBackView;

  private View tvPlayView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onViewClicked'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a fast double tap
    // on play cannot pause and restart in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_name = null;
    target.tv_play = null;
    target.seek_bar = null;
    target.tv_current_time = null;
    target.tv_total_time = null;
    // Detaching the listeners lets the views drop their hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
  }
}

/*
 * Binds LocalControlActivity's views from its layout. Five views (the responder button and the
 * responder, lock-screen, remind and gift rows) are looked up, stored in the activity and given a
 * debounced listener that calls onViewClicked. Three more (the main layout, the animation view and
 * the gift text) are only stored. unbind clears the eight activity fields, then detaches the five
 * listeners, and it may run only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.opensource.svgaplayer.SVGAImageView;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LocalControlActivity. */
public class LocalControlActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null here means unbind already
   * ran, and a second call throws.
   */
  private LocalControlActivity target;

  /**
   * One field per clickable view, held only so unbind can remove its click listener; views without
   * a listener need no such field.
   */
  private View btnResponderView;

  private View rlResponderView;

  private View rlLockScreenView;

  private View rlRemindView;

  private View rlGiftView;

  @UiThread
  public LocalControlActivity_ViewBinding(LocalControlActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalControlActivity_ViewBinding(final LocalControlActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with a message naming the field and the onViewClicked
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_responder, "field 'btnResponder' and method 'onViewClicked'");
    target.btnResponder = Utils.castView(view, R.id.btn_responder, "field 'btnResponder'", ImageView.class);
    btnResponderView = view;
    // All five clickable views share one handler, onViewClicked, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_responder, "field 'rlResponder' and method 'onViewClicked'");
    target.rlResponder = Utils.castView(view, R.id.rl_responder, "field 'rlResponder'", RelativeLayout.class);
    rlResponderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_screen, "field 'rlLockScreen' and method 'onViewClicked'");
    target.rlLockScreen = Utils.castView(view, R.id.rl_lock_screen, "field 'rlLockScreen'", RelativeLayout.class);
    rlLockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remind, "field 'rlRemind' and method 'onViewClicked'");
    target.rlRemind = Utils.castView(view, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onViewClicked'");
    target.rlGift = Utils.castView(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are stored without a listener; findRequiredViewAsType both finds the view and
    // checks its type against the class given.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.svga_img = Utils.findRequiredViewAsType(source, R.id.svga_img, "field 'svga_img'", SVGAImageView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalControlActivity target = this.target;
    // Guards against a second unbind: target is read into a local, checked, then the field is
    // cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnResponder = null;
    target.rlResponder = null;
    target.rlLockScreen = null;
    target.rlRemind = null;
    target.rlGift = null;
    target.main = null;
    target.svga_img = null;
    target.tvGift = null;
    // Listeners are detached so the views no longer hold the anonymous listeners, which refer back
    // to the activity through target.
    btnResponderView.setOnClickListener(null);
    btnResponderView = null;
    rlResponderView.setOnClickListener(null);
    rlResponderView = null;
    rlLockScreenView.setOnClickListener(null);
    rlLockScreenView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
  }
}

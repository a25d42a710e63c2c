/*
 * Binds SlideActivity's eighteen view fields from a source view: the top bar, index label, drawing
 * surface, list, paint bar, outer pager and eleven clickable controls. All eleven controls forward
 * taps to the activity's one onViewClicked, which receives the tapped view and must branch on it.
 * Each clickable view is also kept in a private field here, because unbind nulls all eighteen
 * activity fields first and then needs these to remove the listeners. Lookups run in a fixed
 * order, and the first missing or wrongly typed view aborts the bind with an exception.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.OuterViewPager;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for SlideActivity. */
public class SlideActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which is how a repeated unbind is caught.
   */
  private SlideActivity target;

  /**
   * This and the ten fields below exist only so unbind can remove the click listeners; nothing
   * else reads them.
   */
  private View tvStudentView;

  private View tvVoteView;

  private View tvRedoView;

  private View btnExampleView;

  private View btnRewardView;

  private View btnTuyaView;

  private View brushView;

  private View quxiaoView;

  private View saveView;

  private View screenshotView;

  private View undoView;

  @UiThread
  public SlideActivity_ViewBinding(SlideActivity target) {
    // Uses the decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideActivity_ViewBinding(final SlideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView, not a typed lookup, because the same view object is both
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_student, "field 'tv_student' and method 'onViewClicked'");
    target.tv_student = Utils.castView(view, R.id.tv_student, "field 'tv_student'", TextView.class);
    tvStudentView = view;
    // Butter Knife's debouncing listener drops a quick repeat tap; its enable flag is shared by
    // all such listeners, so a tap on one control can briefly swallow a tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The img_screenshot id is bound to mDrawingView, so that layout element must be a DrawingView
    // or the cast fails.
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.img_screenshot, "field 'mDrawingView'", DrawingView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vote, "field 'tvVote' and method 'onViewClicked'");
    target.tvVote = Utils.castView(view, R.id.tv_vote, "field 'tvVote'", TextView.class);
    tvVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as plain View, so this lookup checks only that view_view exists, not its class.
    target.view_view = Utils.findRequiredViewAsType(source, R.id.view_view, "field 'view_view'", View.class);
    // ll_top must be a RelativeLayout in the layout, or the cast throws.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.paint_bar = Utils.findRequiredViewAsType(source, R.id.paint_bar, "field 'paint_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_redo, "field 'tvRedo' and method 'onViewClicked'");
    target.tvRedo = Utils.castView(view, R.id.tv_redo, "field 'tvRedo'", TextView.class);
    tvRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_example, btn_reward and btn_tuya are cast to TextView, so a Button in the layout also
    // passes, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.btn_example, "field 'btn_example' and method 'onViewClicked'");
    target.btn_example = Utils.castView(view, R.id.btn_example, "field 'btn_example'", TextView.class);
    btnExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reward, "field 'btn_reward' and method 'onViewClicked'");
    target.btn_reward = Utils.castView(view, R.id.btn_reward, "field 'btn_reward'", TextView.class);
    btnRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuya, "field 'btn_tuya' and method 'onViewClicked'");
    target.btn_tuya = Utils.castView(view, R.id.btn_tuya, "field 'btn_tuya'", TextView.class);
    btnTuyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // brush, quxiao, save, screenshot and undo must be ImageButtons; a plain ImageView there would
    // fail the cast.
    view = Utils.findRequiredView(source, R.id.brush, "field 'brush' and method 'onViewClicked'");
    target.brush = Utils.castView(view, R.id.brush, "field 'brush'", ImageButton.class);
    brushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", ImageButton.class);
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot, "field 'screenshot' and method 'onViewClicked'");
    target.screenshot = Utils.castView(view, R.id.screenshot, "field 'screenshot'", ImageButton.class);
    screenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'onViewClicked'");
    target.undo = Utils.castView(view, R.id.undo, "field 'undo'", ImageButton.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up last and without a listener; if it is missing, every earlier field is already set
    // and all listeners attached when the exception is thrown.
    target.outerViewPager = Utils.findRequiredViewAsType(source, R.id.outerViewPager, "field 'outerViewPager'", OuterViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivity target = this.target;
    // Reads and clears target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.tv_student = null;
    target.mDrawingView = null;
    target.tv_index = null;
    target.tvVote = null;
    target.view_view = null;
    target.ll_top = null;
    target.listview = null;
    target.paint_bar = null;
    target.tvRedo = null;
    target.btn_example = null;
    target.btn_reward = null;
    target.btn_tuya = null;
    target.brush = null;
    target.quxiao = null;
    target.save = null;
    target.screenshot = null;
    target.undo = null;
    target.outerViewPager = null;
    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable after unbind.
    tvStudentView.setOnClickListener(null);
    tvStudentView = null;
    tvVoteView.setOnClickListener(null);
    tvVoteView = null;
    tvRedoView.setOnClickListener(null);
    tvRedoView = null;
    btnExampleView.setOnClickListener(null);
    btnExampleView = null;
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
    btnTuyaView.setOnClickListener(null);
    btnTuyaView = null;
    brushView.setOnClickListener(null);
    brushView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    screenshotView.setOnClickListener(null);
    screenshotView = null;
    undoView.setOnClickListener(null);
    // After this, the binding holds no views and no activity.
    undoView = null;
  }
}

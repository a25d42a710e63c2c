/*
 * Binds PhotoViewActivity's photo area, drawing overlay, paint bar and button row to its fields
 * and routes every button tap to one onViewClicked, which has to branch on the view id. The
 * constructor does 14 field bindings, 9 of them with a click listener, and each of those 9 views
 * is also held in a private field. unbind clears the activity's fields first and then detaches the
 * 9 listeners through the held views, leaving the activity with no reference to any bound view.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.ui.widget.DrawingView;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PhotoViewActivity. */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * This field and the eight after it hold the tappable views only so unbind can reach them after
   * the activity's fields are nulled.
   */
  private View turnLeftView;

  private View turnRightView;

  private View btnTuyaView;

  private View brushView;

  private View undoView;

  private View quxiaoView;

  private View screenshotView;

  private View hideButtonView;

  private View btnPushView;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Searches the decor view, so setContentView must have run first; otherwise every required
    // lookup here throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.mActivityPhotoView = Utils.findRequiredViewAsType(source, R.id.activity_photo_view, "field 'mActivityPhotoView'", RelativeLayout.class);
    // mPhotoView is bound as the project's PhotoView class, so the layout must declare that exact
    // type or a subclass for the cast check to pass.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.turn_left, "field 'turnLeft' and method 'onViewClicked'");
    target.turnLeft = Utils.castView(view, R.id.turn_left, "field 'turnLeft'", ImageView.class);
    turnLeftView = view;
    // DebouncingOnClickListener shares one enabled flag across all debounced listeners: after a
    // tap it ignores further taps, on any of these buttons, until a re-enable posted to the main
    // thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_right, "field 'turnRight' and method 'onViewClicked'");
    target.turnRight = Utils.castView(view, R.id.turn_right, "field 'turnRight'", ImageView.class);
    turnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_tuya and hideButton are cast to Button while brush, undo, quxiao and screenshot are
    // ImageButton, so the layout types must match field by field.
    view = Utils.findRequiredView(source, R.id.btn_tuya, "field 'btn_tuya' and method 'onViewClicked'");
    target.btn_tuya = Utils.castView(view, R.id.btn_tuya, "field 'btn_tuya'", Button.class);
    btnTuyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // mDrawingView is looked up by id img_screenshot; the field name and the id differ, so a
    // search for one will not find the other.
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.img_screenshot, "field 'mDrawingView'", DrawingView.class);
    view = Utils.findRequiredView(source, R.id.brush, "field 'brush' and method 'onViewClicked'");
    target.brush = Utils.castView(view, R.id.brush, "field 'brush'", ImageButton.class);
    brushView = view;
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
    view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", ImageButton.class);
    quxiaoView = view;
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
    view = Utils.findRequiredView(source, R.id.hide_button, "field 'hideButton' and method 'onViewClicked'");
    target.hideButton = Utils.castView(view, R.id.hide_button, "field 'hideButton'", Button.class);
    hideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // paint_bar takes no listener, so only its field is cleared in unbind.
    target.paint_bar = Utils.findRequiredViewAsType(source, R.id.paint_bar, "field 'paint_bar'", LinearLayout.class);
    // The field is mBtnPush though its id is btn_push; the description string carries the field
    // name so a failure message points at the activity member.
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnPush' and method 'onViewClicked'");
    target.mBtnPush = Utils.castView(view, R.id.btn_push, "field 'mBtnPush'", Button.class);
    btnPushView = view;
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
    PhotoViewActivity target = this.target;
    // Guards against a second unbind: target is nulled first, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityPhotoView = null;
    target.mPhotoView = null;
    target.turnLeft = null;
    target.turnRight = null;
    target.btn_tuya = null;
    target.relativeLayout = null;
    target.mDrawingView = null;
    target.brush = null;
    target.undo = null;
    target.quxiao = null;
    target.screenshot = null;
    target.hideButton = null;
    target.paint_bar = null;
    target.mBtnPush = null;
    // Listeners are cleared after all fields, through the views held here, in the same order they
    // were attached.
    turnLeftView.setOnClickListener(null);
    turnLeftView = null;
    turnRightView.setOnClickListener(null);
    turnRightView = null;
    btnTuyaView.setOnClickListener(null);
    btnTuyaView = null;
    brushView.setOnClickListener(null);
    brushView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
    screenshotView.setOnClickListener(null);
    screenshotView = null;
    hideButtonView.setOnClickListener(null);
    hideButtonView = null;
    btnPushView.setOnClickListener(null);
    btnPushView = null;
  }
}

/*
 * Connects a FloatTimer object to the child views of a given root view. The views cover a count-up
 * timer, a count-down timer with its progress bar, a pair of wheel pickers and several control
 * buttons. The constructor finds each required view by id, casts it into the matching field of the
 * target, and gives fifteen of them a debounced click listener. All fifteen listeners forward to
 * the target's one onViewClicked method, so that method has to branch on the clicked view's id.
 * unbind nulls all twenty-eight bound fields and removes the fifteen listeners, and it throws if
 * it is called a second time. The target's fields hold valid views only between construction and
 * unbind.
 */
package com.vellenor.teacher.floatballutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.CountDownProgressBar;
import com.vellenor.teacher.ui.widget.wheel.WheelView;

public class FloatTimer_ViewBinding implements Unbinder {
  private FloatTimer target;

  /**
   * These are the views that received a click listener. They are kept here so unbind can detach
   * each listener even though the target's own fields are cleared first.
   */
  private View timerViewRef;
  private View timerDownViewRef;
  private View timerStartViewRef;
  private View timerPauseViewRef;
  private View timerReloadViewRef;
  private View timerDownStartViewRef;
  private View timerDownReloadViewRef;
  private View closeViewRef;
  private View exampleFunctionViewRef;
  private View rollcallNarrowViewRef;
  private View resetViewRef;
  private View startStopViewRef;
  private View switchButtonViewRef;
  private View countDownCancelViewRef;
  private View countDownStartStopViewRef;

  @UiThread
  public FloatTimer_ViewBinding(final FloatTimer target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming field btnTimer, if tv_timer is missing
    // from source. castView then requires the view to be a TextView. Every lookup in this
    // constructor fails in the same way, so the layout must provide all of these ids.
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'btnTimer' and method 'onViewClicked'");
    target.btnTimer = Utils.castView(view, R.id.tv_timer, "field 'btnTimer'", TextView.class);
    timerViewRef = view;
    // The listener captures the final target parameter. Its doClick runs only when the shared
    // debounce flag allows it, so two rapid taps on any of these controls reach onViewClicked once
    // until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timer_down, "field 'btnTimerDown' and method 'onViewClicked'");
    target.btnTimerDown = Utils.castView(view, R.id.tv_timer_down, "field 'btnTimerDown'", TextView.class);
    timerDownViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_start, "field 'timerStart' and method 'onViewClicked'");
    target.timerStart = Utils.castView(view, R.id.timer_start, "field 'timerStart'", TextView.class);
    timerStartViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_pause, "field 'timerPause' and method 'onViewClicked'");
    target.timerPause = Utils.castView(view, R.id.timer_pause, "field 'timerPause'", TextView.class);
    timerPauseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_reload, "field 'timerReload' and method 'onViewClicked'");
    target.timerReload = Utils.castView(view, R.id.timer_reload, "field 'timerReload'", TextView.class);
    timerReloadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rlTimer is cast to LinearLayout, so the element behind rl_timer must be a LinearLayout or a
    // subclass of it, or binding throws. rlTimerDown below has the same requirement.
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", LinearLayout.class);
    // chronometerDown is bound as a plain TextView with no listener, so whatever updates its text
    // has to live in the target.
    target.chronometerDown = Utils.findRequiredViewAsType(source, R.id.chronometer_down, "field 'chronometerDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_down_start, "field 'timerDownStart' and method 'onViewClicked'");
    target.timerDownStart = Utils.castView(view, R.id.timer_down_start, "field 'timerDownStart'", TextView.class);
    timerDownStartViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_down_reload, "field 'timerDownReload' and method 'onViewClicked'");
    target.timerDownReload = Utils.castView(view, R.id.timer_down_reload, "field 'timerDownReload'", TextView.class);
    timerDownReloadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlTimerDown = Utils.findRequiredViewAsType(source, R.id.rl_timer_down, "field 'rlTimerDown'", LinearLayout.class);
    // btnClose is an ImageView here, and its clicks go through the same onViewClicked as all the
    // other controls.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    closeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The time-picker container, its two WheelView children and the hours TextView are looked up
    // without listeners. Changes to wheel positions therefore have to be observed through the
    // WheelView's own API rather than through onViewClicked.
    target.timepickerlin = Utils.findRequiredViewAsType(source, R.id.timepickerlin, "field 'timepickerlin'", LinearLayout.class);
    target.wv_month = Utils.findRequiredViewAsType(source, R.id.month, "field 'wv_month'", WheelView.class);
    target.wv_day = Utils.findRequiredViewAsType(source, R.id.day, "field 'wv_day'", WheelView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.example_function, "field 'example_function' and method 'onViewClicked'");
    target.example_function = Utils.castView(view, R.id.example_function, "field 'example_function'", ImageView.class);
    exampleFunctionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each binding searches only under its own source view, so this lookup does not collide with
    // the binding in FloatNaming that uses the same btn_rollcall_narrow id.
    view = Utils.findRequiredView(source, R.id.btn_rollcall_narrow, "field 'btnRollcallNarrow' and method 'onViewClicked'");
    target.btnRollcallNarrow = Utils.castView(view, R.id.btn_rollcall_narrow, "field 'btnRollcallNarrow'", ImageView.class);
    rollcallNarrowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // The FrameLayout fl_btn_reset receives the click, while tvBtnReset inside it is bound only as
    // a field for changing its text. The start/stop and count-down pairs further down follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.fl_btn_reset, "field 'flBtnReset' and method 'onViewClicked'");
    target.flBtnReset = Utils.castView(view, R.id.fl_btn_reset, "field 'flBtnReset'", FrameLayout.class);
    resetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBtnReset = Utils.findRequiredViewAsType(source, R.id.tv_btn_reset, "field 'tvBtnReset'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_start_stop, "field 'flStartStop' and method 'onViewClicked'");
    target.flStartStop = Utils.castView(view, R.id.fl_start_stop, "field 'flStartStop'", FrameLayout.class);
    startStopViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBtnStartStop = Utils.findRequiredViewAsType(source, R.id.tv_btn_start_stop, "field 'tvBtnStartStop'", TextView.class);
    // SwitchView is a class from an imported library. It gets an ordinary debounced click
    // listener, so onViewClicked runs on a click that is delivered to the view, in addition to
    // whatever the switch itself does.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'switchView' and method 'onViewClicked'");
    target.switchView = Utils.castView(view, R.id.btn_switch, "field 'switchView'", SwitchView.class);
    switchButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_count_down_cancel, "field 'flCountDownCancel' and method 'onViewClicked'");
    target.flCountDownCancel = Utils.castView(view, R.id.fl_count_down_cancel, "field 'flCountDownCancel'", FrameLayout.class);
    countDownCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCountDownCancel = Utils.findRequiredViewAsType(source, R.id.tv_count_down_cancel, "field 'tvCountDownCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_count_down_start_stop, "field 'flCountDownStartStop' and method 'onViewClicked'");
    target.flCountDownStartStop = Utils.castView(view, R.id.fl_count_down_start_stop, "field 'flCountDownStartStop'", FrameLayout.class);
    countDownStartStopViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCountDownStartStop = Utils.findRequiredViewAsType(source, R.id.tv_count_down_start_stop, "field 'tvCountDownStartStop'", TextView.class);
    // countDownProgressBar is a project widget bound without a listener. It must be of type
    // CountDownProgressBar, or castView throws.
    target.countDownProgressBar = Utils.findRequiredViewAsType(source, R.id.cpb_countdown, "field 'countDownProgressBar'", CountDownProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatTimer target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled while the local target is still held, so this clearing works even
    // though this.target has already been set to null.
    target.btnTimer = null;
    target.btnTimerDown = null;
    target.timerStart = null;
    target.timerPause = null;
    target.timerReload = null;
    target.rlTimer = null;
    target.chronometerDown = null;
    target.timerDownStart = null;
    target.timerDownReload = null;
    target.rlTimerDown = null;
    target.btnClose = null;
    target.timepickerlin = null;
    target.wv_month = null;
    target.wv_day = null;
    target.hours = null;
    target.example_function = null;
    target.btnRollcallNarrow = null;
    target.llTime = null;
    target.flBtnReset = null;
    target.tvBtnReset = null;
    target.flStartStop = null;
    target.tvBtnStartStop = null;
    target.switchView = null;
    target.flCountDownCancel = null;
    target.tvCountDownCancel = null;
    target.flCountDownStartStop = null;
    target.tvCountDownStartStop = null;
    target.countDownProgressBar = null;

    // Each ref is non-null here because the constructor assigned all fifteen before returning.
    // Each listener is detached first so the view stops holding the anonymous class that
    // references the FloatTimer.
    timerViewRef.setOnClickListener(null);
    timerViewRef = null;
    timerDownViewRef.setOnClickListener(null);
    timerDownViewRef = null;
    timerStartViewRef.setOnClickListener(null);
    timerStartViewRef = null;
    timerPauseViewRef.setOnClickListener(null);
    timerPauseViewRef = null;
    timerReloadViewRef.setOnClickListener(null);
    timerReloadViewRef = null;
    timerDownStartViewRef.setOnClickListener(null);
    timerDownStartViewRef = null;
    timerDownReloadViewRef.setOnClickListener(null);
    timerDownReloadViewRef = null;
    closeViewRef.setOnClickListener(null);
    closeViewRef = null;
    exampleFunctionViewRef.setOnClickListener(null);
    exampleFunctionViewRef = null;
    rollcallNarrowViewRef.setOnClickListener(null);
    rollcallNarrowViewRef = null;
    resetViewRef.setOnClickListener(null);
    resetViewRef = null;
    startStopViewRef.setOnClickListener(null);
    startStopViewRef = null;
    switchButtonViewRef.setOnClickListener(null);
    switchButtonViewRef = null;
    countDownCancelViewRef.setOnClickListener(null);
    countDownCancelViewRef = null;
    countDownStartStopViewRef.setOnClickListener(null);
    countDownStartStopViewRef = null;
  }
}

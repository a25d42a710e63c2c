/*
 * Connects CorrectingSubjectiveActivity's layout to its fields with ButterKnife. The constructor
 * fills 27 activity fields from the view tree, and 18 of those views also get a debouncing click
 * listener that forwards to the single onViewClicked(View) method. Each clickable view is also
 * kept in a private field of this binder, because unbind needs it to detach the listener after the
 * activity field has been nulled. The constructor must run on the UI thread after the content view
 * exists. unbind must run at most once, and afterwards every bound activity field is null.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PreviewViewPager;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for CorrectingSubjectiveActivity. */
public class CorrectingSubjectiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The listeners capture the constructor parameter, not this field, so
   * nulling it in unbind does not stop them; that is why unbind also removes each listener.
   */
  private CorrectingSubjectiveActivity target;

  /**
   * One kept view per click binding, filled in the same order as the lookups. unbind calls
   * setOnClickListener(null) on each, so all must be non-null once construction finishes.
   */
  private View llBackView;

  private View tvZeroView;

  private View tvFullMarksView;

  private View btnPunctuationView;

  private View tvCommentsView;

  private View ivLastView;

  private View ivNextView;

  private View ivLeftView;

  private View ivRightView;

  private View ivAmplificationView;

  private View ivNarrowView;

  private View tvPointsView;

  private View tvSubmitView;

  private View tvMarkingView;

  private View tvLockOriginalView;

  private View tvLockAnswerView;

  private View llRetryView;

  private View tvPenView;

  @UiThread
  public CorrectingSubjectiveActivity_ViewBinding(CorrectingSubjectiveActivity target) {
    // Delegates with the window's decor view as the lookup root. getWindow() must therefore have
    // content set before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectingSubjectiveActivity_ViewBinding(final CorrectingSubjectiveActivity target, View source) {
    // Stored first so that unbind can reach it. The lookups below run in sequence; if one throws,
    // the views found before it stay assigned with their listeners, and no binder is returned to
    // undo them.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if R.id.ll_back is
    // missing. castView then checks the type separately and reports only the field name on a
    // mismatch.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Every listener in this constructor calls the same onViewClicked(View). The view passed as p0
    // is the only input that tells the handler which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero, "field 'tv_zero' and method 'onViewClicked'");
    target.tv_zero = Utils.castView(view, R.id.tv_zero, "field 'tv_zero'", TextView.class);
    tvZeroView = view;
    // DebouncingOnClickListener ignores a click until a runnable posted by the previously accepted
    // click has run. That flag is shared by all such listeners, so two taps on different buttons
    // in the same main-thread pass deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_full_marks, "field 'tv_full_marks' and method 'onViewClicked'");
    target.tv_full_marks = Utils.castView(view, R.id.tv_full_marks, "field 'tv_full_marks'", TextView.class);
    tvFullMarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // An id with a btn_ prefix is still cast to TextView. castView accepts any subclass, so a
    // Button in the layout passes.
    view = Utils.findRequiredView(source, R.id.btn_punctuation, "field 'btn_punctuation' and method 'onViewClicked'");
    target.btn_punctuation = Utils.castView(view, R.id.btn_punctuation, "field 'btn_punctuation'", TextView.class);
    btnPunctuationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A field-only binding. findRequiredViewAsType finds and casts in one step, and no listener or
    // kept view is created, so unbind only nulls this activity field.
    target.pic_preview_content = Utils.findRequiredViewAsType(source, R.id.pic_preview_content, "field 'pic_preview_content'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'tv_comments' and method 'onViewClicked'");
    target.tv_comments = Utils.castView(view, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    tvCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This and the other iv_ bindings are cast to ImageView. Each gets its own listener instance,
    // even though they all call the same method.
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'iv_last' and method 'onViewClicked'");
    target.iv_last = Utils.castView(view, R.id.iv_last, "field 'iv_last'", ImageView.class);
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onViewClicked'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both preview text views are bound without click handling.
    target.tv_photo_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_title, "field 'tv_photo_preview_title'", TextView.class);
    target.tv_photo_preview_account = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_account, "field 'tv_photo_preview_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_amplification, "field 'iv_amplification' and method 'onViewClicked'");
    target.iv_amplification = Utils.castView(view, R.id.iv_amplification, "field 'iv_amplification'", ImageView.class);
    ivAmplificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_narrow, "field 'iv_narrow' and method 'onViewClicked'");
    target.iv_narrow = Utils.castView(view, R.id.iv_narrow, "field 'iv_narrow'", ImageView.class);
    ivNarrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'tv_points' and method 'onViewClicked'");
    target.tv_points = Utils.castView(view, R.id.tv_points, "field 'tv_points'", TextView.class);
    tvPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mRv is looked up by id rv. Only the id drives the lookup; the description string
    // is used only in error messages.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cb_submit gets no listener here, so toggling it never reaches onViewClicked. Any reaction to
    // its state has to be registered by the activity itself.
    target.cb_submit = Utils.findRequiredViewAsType(source, R.id.cb_submit, "field 'cb_submit'", CheckBox.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_marking, "field 'tv_marking' and method 'onViewClicked'");
    target.tv_marking = Utils.castView(view, R.id.tv_marking, "field 'tv_marking'", TextView.class);
    tvMarkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_original, "field 'tv_lock_original' and method 'onViewClicked'");
    target.tv_lock_original = Utils.castView(view, R.id.tv_lock_original, "field 'tv_lock_original'", TextView.class);
    tvLockOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_answer, "field 'tv_lock_answer' and method 'onViewClicked'");
    target.tv_lock_answer = Utils.castView(view, R.id.tv_lock_answer, "field 'tv_lock_answer'", TextView.class);
    tvLockAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_mian must match both the activity field and the R.id entry exactly as spelled.
    target.rl_mian = Utils.findRequiredViewAsType(source, R.id.rl_mian, "field 'rl_mian'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'll_retry' and method 'onViewClicked'");
    target.ll_retry = Utils.castView(view, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    llRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // The field tvPen and the id tv_pen differ. The description names the field, so a missing view
    // is reported as 'tvPen'.
    view = Utils.findRequiredView(source, R.id.tv_pen, "field 'tvPen' and method 'onViewClicked'");
    target.tvPen = Utils.castView(view, R.id.tv_pen, "field 'tvPen'", TextView.class);
    tvPenView = view;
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
    // Reads the target into a local before clearing the field. The nulling below still reaches the
    // activity, while a repeat call sees null and throws.
    CorrectingSubjectiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 27 activity fields set in the constructor are nulled, including those without listeners.
    // Activity code that reads them after unbind gets null.
    target.ll_back = null;
    target.tv_zero = null;
    target.tv_full_marks = null;
    target.btn_punctuation = null;
    target.pic_preview_content = null;
    target.tv_comments = null;
    target.iv_last = null;
    target.iv_next = null;
    target.tv_photo_preview_title = null;
    target.tv_photo_preview_account = null;
    target.iv_left = null;
    target.iv_right = null;
    target.iv_amplification = null;
    target.iv_narrow = null;
    target.tv_points = null;
    target.mRv = null;
    target.ll_title = null;
    target.tv_submit = null;
    target.cb_submit = null;
    target.ll_setting = null;
    target.tv_marking = null;
    target.tv_lock_original = null;
    target.tv_lock_answer = null;
    target.rl_mian = null;
    target.ll_retry = null;
    target.tv_progress = null;
    target.tvPen = null;
    // The kept views still hold listeners that capture the activity. Removing each listener and
    // then dropping the view releases both references.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvZeroView.setOnClickListener(null);
    tvZeroView = null;
    tvFullMarksView.setOnClickListener(null);
    tvFullMarksView = null;
    btnPunctuationView.setOnClickListener(null);
    btnPunctuationView = null;
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivAmplificationView.setOnClickListener(null);
    ivAmplificationView = null;
    ivNarrowView.setOnClickListener(null);
    ivNarrowView = null;
    tvPointsView.setOnClickListener(null);
    tvPointsView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvMarkingView.setOnClickListener(null);
    tvMarkingView = null;
    tvLockOriginalView.setOnClickListener(null);
    tvLockOriginalView = null;
    tvLockAnswerView.setOnClickListener(null);
    tvLockAnswerView = null;
    llRetryView.setOnClickListener(null);
    llRetryView = null;
    // tvPen is last, matching its position in the constructor; every kept view has now been
    // cleared.
    tvPenView.setOnClickListener(null);
    tvPenView = null;
  }
}

/*
 * Binds the micro-lesson record screen's views into MicroLessonRecordActivity fields and sends
 * taps on six views to its one onViewClicked handler; unbind undoes both. The two-argument
 * constructor looks everything up under a given root, and the one-argument form uses the window's
 * decor view. Each clickable view is kept in a private field so unbind can detach its listener.
 * Undo, clean and insert doc are bound for clicks only and set no field.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.DrawingView;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MicroLessonRecordActivity. */
public class MicroLessonRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the binding was already released.
   */
  private MicroLessonRecordActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, as are the five view fields below.
   */
  private View llBackView;

  private View tvRecordView;

  private View tvFinishView;

  private View tvUndoView;

  private View tvCleanView;

  private View tvInsertDocView;

  @UiThread
  public MicroLessonRecordActivity_ViewBinding(MicroLessonRecordActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or
    // findRequiredView throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroLessonRecordActivity_ViewBinding(final MicroLessonRecordActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, so the field and the
    // listener share one instance; the description string becomes the exception message if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once, where views are told apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onViewClicked'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onViewClicked'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_board = Utils.findRequiredViewAsType(source, R.id.fl_board, "field 'fl_board'", FrameLayout.class);
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.drawing_view, "field 'mDrawingView'", DrawingView.class);
    target.wv_office = Utils.findRequiredViewAsType(source, R.id.wv_office, "field 'wv_office'", WebView.class);
    // No field in the activity for this view; only the listener is bound, and the view is held for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_undo, "method 'onViewClicked'");
    tvUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onViewClicked'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insert_doc, "method 'onViewClicked'");
    tvInsertDocView = view;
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
    MicroLessonRecordActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_record_time = null;
    target.tv_record = null;
    target.tv_finish = null;
    target.fl_board = null;
    target.mDrawingView = null;
    target.wv_office = null;
    // Clearing the listeners stops the views holding the activity through the listeners' captured
    // target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvUndoView.setOnClickListener(null);
    tvUndoView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    tvInsertDocView.setOnClickListener(null);
    tvInsertDocView = null;
  }
}

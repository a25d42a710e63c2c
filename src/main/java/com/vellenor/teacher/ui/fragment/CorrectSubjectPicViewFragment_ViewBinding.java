/*
 * Binds a CorrectSubjectPicViewFragment to its layout with Butter Knife. The constructor finds
 * each required view under source by id, casts it to the fragment field's type and assigns it. It
 * also sends the clicks of eight views to the fragment's onViewClicked. Those eight views are also
 * kept in this binding, so unbind can remove their listeners after clearing the fragment fields.
 * Construction belongs on the UI thread after inflation; unbind works once and throws if called
 * again.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.DragsView;
import com.vellenor.teacher.ui.widget.MyExpandableTextView;

import me.jcoder.imaging.view.IMGView;

import uk.co.senab.photoview.PhotoView;

public class CorrectSubjectPicViewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a repeated unbind is detected from that.
   */
  private CorrectSubjectPicViewFragment target;

  /**
   * One reference per clickable view, matching the order in which unbind later removes their
   * listeners.
   */
  private View ivScrawlDelView;
  private View ivScrawlUndoView;
  private View ivScrawlBrushView;
  private View ivScrawlCancelView;
  private View ivCorrectLightView;
  private View ivCorrectLaudView;
  private View coverImageView;
  private View isPlayView;

  /**
   * A missing id or a view of the wrong class throws during construction. The expected classes
   * include PhotoView, IMGView, DragsView and MyExpandableTextView, so the layout must produce
   * exactly these widget types under their ids.
   */
  @UiThread
  public CorrectSubjectPicViewFragment_ViewBinding(final CorrectSubjectPicViewFragment target,
      View source) {
    this.target = target;

    View view;
    // Field names and ids don't always match: mPhotoView reads photo_view, dragView reads
    // dragview, and mImgView reads image_canvas.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.tvNot = Utils.findRequiredViewAsType(source, R.id.tv_not, "field 'tvNot'", TextView.class);
    target.tv_expandable = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'tv_expandable'", MyExpandableTextView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.ll_paint_bar = Utils.findRequiredViewAsType(source, R.id.ll_paint_bar, "field 'll_paint_bar'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The four iv_scrawl buttons and the two iv_correct buttons all follow one pattern: find, cast
    // to ImageButton, remember here, attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_scrawl_del, "field 'iv_scrawl_del' and method 'onViewClicked'");
    target.iv_scrawl_del = Utils.castView(view, R.id.iv_scrawl_del, "field 'iv_scrawl_del'", ImageButton.class);
    ivScrawlDelView = view;
    // Butter Knife's debouncing listener shares one enabled flag among its instances, so a tap on
    // any bound view that lands right after another is dropped until the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the tapped view, leaving the fragment to
        // branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scrawl_undo, "field 'iv_scrawl_undo' and method 'onViewClicked'");
    target.iv_scrawl_undo = Utils.castView(view, R.id.iv_scrawl_undo, "field 'iv_scrawl_undo'", ImageButton.class);
    ivScrawlUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scrawl_brush, "field 'iv_scrawl_brush' and method 'onViewClicked'");
    target.iv_scrawl_brush = Utils.castView(view, R.id.iv_scrawl_brush, "field 'iv_scrawl_brush'", ImageButton.class);
    ivScrawlBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scrawl_cancel, "field 'iv_scrawl_cancel' and method 'onViewClicked'");
    target.iv_scrawl_cancel = Utils.castView(view, R.id.iv_scrawl_cancel, "field 'iv_scrawl_cancel'", ImageButton.class);
    ivScrawlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_correct_light, "field 'iv_correct_light' and method 'onViewClicked'");
    target.iv_correct_light = Utils.castView(view, R.id.iv_correct_light, "field 'iv_correct_light'", ImageButton.class);
    ivCorrectLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragView'", DragsView.class);
    view = Utils.findRequiredView(source, R.id.iv_correct_laud, "field 'iv_correct_laud' and method 'onViewClicked'");
    target.iv_correct_laud = Utils.castView(view, R.id.iv_correct_laud, "field 'iv_correct_laud'", ImageButton.class);
    ivCorrectLaudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_audio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rl_audio'", LinearLayout.class);
    target.rl_answer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rl_answer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.coverImage, "field 'coverImage' and method 'onViewClicked'");
    target.coverImage = Utils.castView(view, R.id.coverImage, "field 'coverImage'", ImageView.class);
    coverImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id isPlayButton is stored in the field isPlay and cast to ImageView, not to a button
    // class.
    view = Utils.findRequiredView(source, R.id.isPlayButton, "field 'isPlay' and method 'onViewClicked'");
    target.isPlay = Utils.castView(view, R.id.isPlayButton, "field 'isPlay'", ImageView.class);
    isPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set here on seekBar, totalTime or playingTime; this binding only stores them.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.totalTime, "field 'totalTime'", TextView.class);
    target.playingTime = Utils.findRequiredViewAsType(source, R.id.playingTime, "field 'playingTime'", TextView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field 'mImgView'", IMGView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectSubjectPicViewFragment target = this.target;
    // Clearing this.target first makes a second unbind throw IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no view references after
    // its view is torn down.
    target.mPhotoView = null;
    target.tvNot = null;
    target.tv_expandable = null;
    target.ll_answer = null;
    target.tvAnswer = null;
    target.ll_paint_bar = null;
    target.rl = null;
    target.iv_scrawl_del = null;
    target.iv_scrawl_undo = null;
    target.iv_scrawl_brush = null;
    target.iv_scrawl_cancel = null;
    target.iv_correct_light = null;
    target.dragView = null;
    target.iv_correct_laud = null;
    target.rl_audio = null;
    target.rl_answer = null;
    target.coverImage = null;
    target.isPlay = null;
    target.seekBar = null;
    target.totalTime = null;
    target.playingTime = null;
    target.mImgView = null;

    // Listeners are detached through this binding's own references, since the fragment fields are
    // already null; each reference is then dropped.
    ivScrawlDelView.setOnClickListener(null);
    ivScrawlDelView = null;
    ivScrawlUndoView.setOnClickListener(null);
    ivScrawlUndoView = null;
    ivScrawlBrushView.setOnClickListener(null);
    ivScrawlBrushView = null;
    ivScrawlCancelView.setOnClickListener(null);
    ivScrawlCancelView = null;
    ivCorrectLightView.setOnClickListener(null);
    ivCorrectLightView = null;
    ivCorrectLaudView.setOnClickListener(null);
    ivCorrectLaudView = null;
    coverImageView.setOnClickListener(null);
    coverImageView = null;
    isPlayView.setOnClickListener(null);
    isPlayView = null;
  }
}

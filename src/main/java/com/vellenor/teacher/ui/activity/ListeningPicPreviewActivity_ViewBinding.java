/*
 * Connects ListeningPicPreviewActivity's bound fields to views in its layout and sends clicks on
 * the rotate-right, rotate-left and back views to the activity's onViewClicked. Each required
 * lookup throws IllegalStateException naming the field when the id is missing or the view has the
 * wrong type. The three clickable views are also kept here, so that unbind can remove their
 * listeners after clearing the activity's fields. unbind works once; a second call throws.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PreviewViewPager;

public class ListeningPicPreviewActivity_ViewBinding implements Unbinder {
  private ListeningPicPreviewActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View mRightClickView;

  private View mLeftClickView;

  private View mBackClickView;

  @UiThread
  public ListeningPicPreviewActivity_ViewBinding(ListeningPicPreviewActivity target) {
    // Searches the whole window hierarchy, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningPicPreviewActivity_ViewBinding(final ListeningPicPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_photo_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_title, "field 'tv_photo_preview_title'", TextView.class);
    target.pic_preview_content = Utils.findRequiredViewAsType(source, R.id.pic_preview_content, "field 'pic_preview_content'", PreviewViewPager.class);
    // Lookup and cast are separate steps so the uncast view can take the listener and be
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_photo_preview_right, "field 'tv_photo_preview_right' and method 'onViewClicked'");
    target.tv_photo_preview_right = Utils.castView(view, R.id.tv_photo_preview_right, "field 'tv_photo_preview_right'", TextView.class);
    mRightClickView = view;
    // All three listeners call the same onViewClicked, which picks the action by view id; the
    // debouncing listener drops a click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_preview_left, "field 'tv_photo_preview_left' and method 'onViewClicked'");
    target.tv_photo_preview_left = Utils.castView(view, R.id.tv_photo_preview_left, "field 'tv_photo_preview_left'", TextView.class);
    mLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_photo_preview_account = Utils.findRequiredViewAsType(source, R.id.tv_photo_preview_account, "field 'tv_photo_preview_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_view is declared as a plain View, so it needs no cast.
    target.view_view = Utils.findRequiredView(source, R.id.view_view, "field 'view_view'");
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningPicPreviewActivity target = this.target;
    // Rejects a second unbind before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.tv_photo_preview_title = null;
    target.pic_preview_content = null;
    target.tv_photo_preview_right = null;
    target.tv_photo_preview_left = null;
    target.tv_photo_preview_account = null;
    target.ll_back = null;
    target.view_view = null;
    target.mRv = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    mRightClickView.setOnClickListener(null);
    mRightClickView = null;
    mLeftClickView.setOnClickListener(null);
    mLeftClickView = null;
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
  }
}

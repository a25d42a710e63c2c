/*
 * Binds PaperDetailFragment's views and routes clicks from five of them to its single
 * onViewClicked(View), which has to branch on the view passed in. The five are push, push layer,
 * back text, send button and back icon. Four of them are also stored in fragment fields; the back
 * icon is click-only. Each clickable view is held in a private field here so unbind can detach its
 * listener once the fragment's seven fields are cleared.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PaperDetailFragment. */
public class PaperDetailFragment_ViewBinding implements Unbinder {
  private PaperDetailFragment target;

  /**
   * Listener holders, read only by unbind.
   */
  private View tvPushView;

  private View tvPushLayerView;

  private View tvBackView;

  private View tvBtnSendView;

  private View ivBackView;

  @UiThread
  public PaperDetailFragment_ViewBinding(final PaperDetailFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, then type-checked by
    // castView. A missing id yields a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'mTvPush' and method 'onViewClicked'");
    target.mTvPush = Utils.castView(view, R.id.tv_push, "field 'mTvPush'", TextView.class);
    tvPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_layer, "field 'tv_push_layer' and method 'onViewClicked'");
    target.tv_push_layer = Utils.castView(view, R.id.tv_push_layer, "field 'tv_push_layer'", TextView.class);
    tvPushLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text view with id paper_name goes to mTvPaperName; it takes no clicks.
    target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.paper_name, "field 'mTvPaperName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRv, from id rv, takes no clicks here.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'tvBtnSend' and method 'onViewClicked'");
    target.tvBtnSend = Utils.castView(view, R.id.tv_btn_send, "field 'tvBtnSend'", TextView.class);
    tvBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName is display-only.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The back icon and the back text both reach the same handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PaperDetailFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPush = null;
    target.tv_push_layer = null;
    target.mTvPaperName = null;
    target.mTvBack = null;
    target.mRv = null;
    target.tvBtnSend = null;
    target.tvName = null;
    // All five holders are non-null here, since the constructor either assigned every one or
    // threw.
    tvPushView.setOnClickListener(null);
    tvPushView = null;
    tvPushLayerView.setOnClickListener(null);
    tvPushLayerView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvBtnSendView.setOnClickListener(null);
    tvBtnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

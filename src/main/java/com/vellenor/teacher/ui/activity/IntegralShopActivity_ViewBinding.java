/*
 * Binds IntegralShopActivity's views from its layout. The constructor looks up the back layout,
 * the list and the help text by id, stores them in the activity's fields, and sends clicks on the
 * two clickable views to onViewClicked. unbind undoes all of this, once only.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for IntegralShopActivity. */
public class IntegralShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind finds null and throws
   * instead of running again.
   */
  private IntegralShopActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back layout; tvExchangeHelpView
   * does the same for the help text.
   */
  private View llBackView;

  private View tvExchangeHelpView;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // Binds against the window's decor view, so setContentView must already have run; otherwise
    // the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the tree; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ll_back, "field 'ivBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks, so one
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_help, "field 'tv_exchange_help' and method 'onViewClicked'");
    target.tv_exchange_help = Utils.castView(view, R.id.tv_exchange_help, "field 'tv_exchange_help'", TextView.class);
    tvExchangeHelpView = view;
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
    IntegralShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRv = null;
    target.tv_exchange_help = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvExchangeHelpView.setOnClickListener(null);
    tvExchangeHelpView = null;
  }
}

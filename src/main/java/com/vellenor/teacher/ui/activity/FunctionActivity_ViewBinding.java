/*
 * Binds FunctionActivity's layout into 9 activity fields with ButterKnife. Five of those views
 * also get a debouncing listener that forwards to onViewClicked(View). The binder keeps the five
 * clickable views so unbind can detach their listeners after nulling the fields. Construction must
 * follow setContentView on the UI thread, and unbind may run only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for FunctionActivity. */
public class FunctionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind swaps it to null and treats an existing null as a repeat call.
   */
  private FunctionActivity target;

  /**
   * Kept views for the five click bindings, in constructor order.
   */
  private View goToListenView;

  private View goToClassView;

  private View llNameView;

  private View llListenWView;

  private View llIntegralShopView;

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target) {
    // The decor view is the lookup root; lookups fail if the content view is not yet set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionActivity_ViewBinding(final FunctionActivity target, View source) {
    this.target = target;

    View view;
    // iv_head and tvName are field-only bindings with no listener.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // goToListen is cast to LinearLayout and made clickable. Its clicks, like the other four,
    // arrive at onViewClicked with the view as the only distinguishing input.
    view = Utils.findRequiredView(source, R.id.go_to_listen, "field 'goToListen' and method 'onViewClicked'");
    target.goToListen = Utils.castView(view, R.id.go_to_listen, "field 'goToListen'", LinearLayout.class);
    goToListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_class, "field 'goToClass' and method 'onViewClicked'");
    target.goToClass = Utils.castView(view, R.id.go_to_class, "field 'goToClass'", LinearLayout.class);
    goToClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvTaskList is bound by id rv_task_list with no listener.
    target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onViewClicked'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvWifiName is bound between two click bindings; it gets no listener and keeps no view here.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_listen_w, "field 'll_listen_w' and method 'onViewClicked'");
    target.ll_listen_w = Utils.castView(view, R.id.ll_listen_w, "field 'll_listen_w'", LinearLayout.class);
    llListenWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id ll_integral_shop maps to the field llIntegralShop; errors quote the field name.
    view = Utils.findRequiredView(source, R.id.ll_integral_shop, "field 'llIntegralShop' and method 'onViewClicked'");
    target.llIntegralShop = Utils.castView(view, R.id.ll_integral_shop, "field 'llIntegralShop'", LinearLayout.class);
    llIntegralShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounce flag is shared by every DebouncingOnClickListener, so a click here can be
        // dropped right after a click on any other debounced view.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionActivity target = this.target;
    // Throws on a second unbind, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 9 activity fields are nulled before any listener is removed.
    target.iv_head = null;
    target.tvName = null;
    target.goToListen = null;
    target.goToClass = null;
    target.rvTaskList = null;
    target.ll_name = null;
    target.tvWifiName = null;
    target.ll_listen_w = null;
    target.llIntegralShop = null;
    // Each kept view loses its listener, which held the activity through the captured constructor
    // parameter.
    goToListenView.setOnClickListener(null);
    goToListenView = null;
    goToClassView.setOnClickListener(null);
    goToClassView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llListenWView.setOnClickListener(null);
    llListenWView = null;
    llIntegralShopView.setOnClickListener(null);
    llIntegralShopView = null;
  }
}

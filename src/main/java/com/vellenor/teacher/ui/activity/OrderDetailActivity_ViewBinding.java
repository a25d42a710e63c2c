/*
 * Connects OrderDetailActivity's detail text views, image and three tappable views to its fields
 * and sends every tap to the single onViewClicked, which must tell them apart by view id. The
 * constructor resolves each id once. The three tappable views are also kept here so unbind can
 * strip their listeners after nulling the activity's fields.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for OrderDetailActivity. */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Each of the three ...View fields mirrors a view given a listener in the constructor and exists
   * only for unbind.
   */
  private View tvCancelView;

  private View negtiveView;

  private View llBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // This binding only fills ll_back and attaches no listener; the click hook for the same id is
    // added separately at the end of the constructor.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tvGoods_Name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoods_Name'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tv_convert_date = Utils.findRequiredViewAsType(source, R.id.tv_convert_date, "field 'tv_convert_date'", TextView.class);
    target.tvOperateDate = Utils.findRequiredViewAsType(source, R.id.tv_operate_date, "field 'tvOperateDate'", TextView.class);
    target.tv_consume_integral = Utils.findRequiredViewAsType(source, R.id.tv_consume_integral, "field 'tv_consume_integral'", TextView.class);
    target.tv_orgin_integral = Utils.findRequiredViewAsType(source, R.id.tv_orgin_integral, "field 'tv_orgin_integral'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // A missing or mistyped negtive view throws IllegalStateException naming the field and the
    // method, which is why the description string lists both.
    view = Utils.findRequiredView(source, R.id.negtive, "field 'negtive' and method 'onViewClicked'");
    target.negtive = Utils.castView(view, R.id.negtive, "field 'negtive'", TextView.class);
    negtiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks ll_back up a second time, through the fully qualified R that is the same class as the
    // imported one, and attaches the back-tap listener; the view found is the one already stored
    // in target.ll_back.
    view = Utils.findRequiredView(source, com.vellenor.teacher.R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    OrderDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tvCancel = null;
    target.iv_img = null;
    target.tvGoods_Name = null;
    target.tvGoodsCount = null;
    target.tv_convert_date = null;
    target.tvOperateDate = null;
    target.tv_consume_integral = null;
    target.tv_orgin_integral = null;
    target.tv_price = null;
    target.tv_status = null;
    target.negtive = null;
    // Listeners are removed after the fields are nulled, using the views kept here, since the
    // activity no longer references them.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    negtiveView.setOnClickListener(null);
    negtiveView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

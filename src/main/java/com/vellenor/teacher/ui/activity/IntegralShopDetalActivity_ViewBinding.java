/*
 * Finds the activity's views by id under a root view, casts each to its field's declared type and
 * stores it in the activity. Clicks on ll_back, btn_exchange and ll_collect are sent to the
 * activity's onViewClicked(View). Every lookup is required, so a missing id or a view of the wrong
 * type stops construction with an IllegalStateException that names the field. unbind reverses all
 * of this once: it clears the fields, detaches the three listeners and rejects any later call.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.AmountView;
import com.vellenor.teacher.ui.widget.MyScrollView;
import com.youth.banner.Banner;

public class IntegralShopDetalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which tests it for null to detect a repeated call.
     */
    private IntegralShopDetalActivity target;

    /**
     * view2131296973, view2131296455 and view2131296985 keep the three clickable views so unbind
     * can remove their listeners after the activity's fields are already null.
     */
    private View view2131296973;
    private View view2131296455;
    private View view2131296985;

    @UiThread
    public IntegralShopDetalActivity_ViewBinding(IntegralShopDetalActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralShopDetalActivity_ViewBinding(final IntegralShopDetalActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // Fetched untyped first because the same view is cast into iv_back as a LinearLayout and
        // also given a listener; the description text covers both uses in any error message.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.ll_back, "field 'iv_back'", LinearLayout.class);
        view2131296973 = view;
        // The listener captures the final target and passes the clicked view, so onViewClicked has
        // to tell the three sources apart by the view it receives. The debouncing base class drops
        // a click that arrives before an earlier click has been released by the callback it posts
        // to the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
        target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onViewClicked'");
        target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", Button.class);
        view2131296455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AmountView.class);
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onViewClicked'");
        target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        view2131296985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mScrollViewTop = Utils.findRequiredViewAsType(source, R.id.scrollview_top, "field 'mScrollViewTop'", MyScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralShopDetalActivity target = this.target;
        // Copying target to a local and then nulling the field makes a second unbind fail here
        // instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.viewPager = null;
        target.iv_back = null;
        target.tvGoodsName = null;
        target.tvStock = null;
        target.tv_integral = null;
        target.tvPrice = null;
        target.btnExchange = null;
        target.mAmountView = null;
        target.ll_collect = null;
        target.iv_collect = null;
        target.tv_collect = null;
        target.tv_title = null;
        target.mScrollViewTop = null;

        // Removing each listener drops the view's hold on the activity that the listener captured.
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296985.setOnClickListener(null);
        view2131296985 = null;
    }
}

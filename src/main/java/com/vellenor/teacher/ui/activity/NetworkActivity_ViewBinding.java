/*
 * Binds the views of NetworkActivity's layout to that activity's fields by resource id and sends
 * clicks on the start button and the back layout to target.onViewClicked. Each lookup uses Butter
 * Knife's required-view helpers, so a missing id or a view of the wrong type stops construction
 * with an error that names the field. unbind undoes the work: it nulls every bound field, removes
 * the two click listeners and drops the target. The target is cleared on the first call, so a
 * second unbind throws IllegalStateException.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class NetworkActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; a null value marks the bindings as
   * already cleared.
   */
  private NetworkActivity target;

  /**
   * The clickable views are kept apart from the activity fields so unbind can still detach their
   * listeners after it has nulled those fields.
   */
  private View btnStartView;
  private View llBackView;

  @UiThread
  public NetworkActivity_ViewBinding(NetworkActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkActivity_ViewBinding(final NetworkActivity target, View source) {
    this.target = target;

    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvPubquanlang = Utils.findRequiredViewAsType(source, R.id.tv_pubquanlang, "field 'tvPubquanlang'", TextView.class);
    target.tvQuanlang = Utils.findRequiredViewAsType(source, R.id.tv_quanlang, "field 'tvQuanlang'", TextView.class);
    target.tvGfy = Utils.findRequiredViewAsType(source, R.id.tv_gfy, "field 'tvGfy'", TextView.class);
    target.tvPubquanlang2 = Utils.findRequiredViewAsType(source, R.id.tv_pubquanlang2, "field 'tvPubquanlang2'", TextView.class);
    target.tvQuanlang2 = Utils.findRequiredViewAsType(source, R.id.tv_quanlang2, "field 'tvQuanlang2'", TextView.class);
    target.tv_ping = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.tv_ping2 = Utils.findRequiredViewAsType(source, R.id.tv_ping2, "field 'tv_ping2'", TextView.class);
    target.tv_ping3 = Utils.findRequiredViewAsType(source, R.id.tv_ping3, "field 'tv_ping3'", TextView.class);
    target.tv_ping4 = Utils.findRequiredViewAsType(source, R.id.tv_ping4, "field 'tv_ping4'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance fills the field and receives
    // the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onViewClicked'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    btnStartView = view;
    // The debouncing listener ignores a second click that arrives before the first one's reset has
    // run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.tv_wangguan = Utils.findRequiredViewAsType(source, R.id.tv_wangguan, "field 'tv_wangguan'", TextView.class);
    target.tv_dns = Utils.findRequiredViewAsType(source, R.id.tv_dns, "field 'tv_dns'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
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
    NetworkActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise act on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIp = null;
    target.tvPubquanlang = null;
    target.tvQuanlang = null;
    target.tvGfy = null;
    target.tvPubquanlang2 = null;
    target.tvQuanlang2 = null;
    target.tv_ping = null;
    target.tv_ping2 = null;
    target.tv_ping3 = null;
    target.tv_ping4 = null;
    target.tv_state = null;
    target.btn_start = null;
    target.tv_details = null;
    target.tv_wangguan = null;
    target.tv_dns = null;
    target.ll_back = null;

    // Removing the listeners breaks the references from the views back to this binding and,
    // through the anonymous classes, to the activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

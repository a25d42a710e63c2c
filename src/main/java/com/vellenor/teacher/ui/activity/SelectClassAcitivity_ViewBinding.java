/*
 * Binds SelectClassAcitivity's back label, name, avatar, tab strip, content pager and select
 * button from a source view into the activity's fields. Back and select both call the activity's
 * onViewClicked with the tapped view. These two views are kept in private fields for unbind, which
 * nulls the six activity fields and then detaches the two listeners. One bind, then at most one
 * unbind.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for SelectClassAcitivity. */
public class SelectClassAcitivity_ViewBinding implements Unbinder {
  private SelectClassAcitivity target;

  private View tvBackView;

  private View btnSelectClassView;

  @UiThread
  public SelectClassAcitivity_ViewBinding(SelectClassAcitivity target) {
    // Defaults the search root to the window's decor view, which holds the layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassAcitivity_ViewBinding(final SelectClassAcitivity target, View source) {
    this.target = target;

    View view;
    // tv_back is cast to TextView; a layout element of another type makes castView throw here.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // tabLayout and vpContent are only stored; any pairing of the tabs with the pager is left to
    // the activity.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_select_class, "field 'btnSelectClass' and method 'onViewClicked'");
    target.btnSelectClass = Utils.castView(view, R.id.btn_select_class, "field 'btnSelectClass'", Button.class);
    btnSelectClassView = view;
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
    SelectClassAcitivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.btnSelectClass = null;
    // Listeners are detached after the fields are nulled, using the views kept here since the
    // activity no longer holds them.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnSelectClassView.setOnClickListener(null);
    btnSelectClassView = null;
  }
}

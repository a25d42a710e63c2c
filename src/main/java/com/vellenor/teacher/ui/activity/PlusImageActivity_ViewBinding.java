/*
 * Binds PlusImageActivity's back and delete icons, image pager and position label, and sends taps
 * on either icon to one onViewClicked that tells them apart by id. The two icons are kept here as
 * well so unbind can take their listeners off after clearing the activity's four fields.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PlusImageActivity. */
public class PlusImageActivity_ViewBinding implements Unbinder {
  private PlusImageActivity target;

  private View backIvView;

  /**
   * Holds the delete icon only for detaching its listener in unbind.
   */
  private View deleteIvView;

  @UiThread
  public PlusImageActivity_ViewBinding(PlusImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusImageActivity_ViewBinding(final PlusImageActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is bound before the pager and label, so a missing back_iv stops binding before
    // those fields are set.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'delete_iv' and method 'onViewClicked'");
    target.delete_iv = Utils.castView(view, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPager uses the support ViewPager class, which the layout must declare for the type
    // check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusImageActivity target = this.target;
    // A repeat unbind throws here rather than touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.delete_iv = null;
    target.viewPager = null;
    target.positionTv = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
  }
}

/*
 * Looks up six views of a GroupPerformanceDialog by id and stores them in the dialog's fields,
 * then clears those fields on unbind. The constructor does every lookup at once, so the dialog's
 * content view must already hold all six ids. unbind may run only once per binding.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class GroupPerformanceDialog_ViewBinding implements Unbinder {
  private GroupPerformanceDialog target;

  @UiThread
  public GroupPerformanceDialog_ViewBinding(GroupPerformanceDialog target) {
    // Searches from the window's decor view, which contains whatever content the dialog has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPerformanceDialog_ViewBinding(GroupPerformanceDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPerformanceDialog target = this.target;
    // The first unbind sets target to null, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvScore = null;
    target.llRoot = null;
    target.rvList = null;
    target.ivClose = null;
  }
}

/*
 * Finds three required views in the fragment's inflated layout, assigns them to its fields, and
 * releases them again in unbind. The constructor needs the inflated view as source. unbind works
 * only once: it nulls the stored target, so a second call throws.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.FlikerProgressBar;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LearningResourcesFragment. */
public class LearningResourcesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its cleared marker.
   */
  private LearningResourcesFragment target;

  @UiThread
  public LearningResourcesFragment_ViewBinding(final LearningResourcesFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from source.
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.leaen_resource_studin_sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'leaen_resource_studin_sb'", TextView.class);
    target.roundProgressbar = Utils.findRequiredViewAsType(source, R.id.round_progressbar, "field 'roundProgressbar'", FlikerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningResourcesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFile = null;
    target.leaen_resource_studin_sb = null;
    target.roundProgressbar = null;
  }
}

/*
 * Binds RichTextActivity's back button, read-only answer text, note input and commit button. Taps
 * on back and commit both go to onViewClicked, which finishes on back; on commit it checks the
 * trimmed note and the click throttle before asking the presenter to save. unbind nulls the four
 * fields and detaches both listeners.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for RichTextActivity. */
public class RichTextActivity_ViewBinding implements Unbinder {
  private RichTextActivity target;

  private View llBackView;

  /**
   * Held only so unbind can remove the commit listener.
   */
  private View tvCommitView;

  @UiThread
  public RichTextActivity_ViewBinding(RichTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichTextActivity_ViewBinding(final RichTextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_rich_text = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tv_rich_text'", TextView.class);
    // et_pizhu is the EditText whose trimmed text getPreview returns; the commit path refuses to
    // save while it is empty.
    target.et_pizhu = Utils.findRequiredViewAsType(source, R.id.et_pizhu, "field 'et_pizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    // The debounced listener ignores a tap until its posted re-enable runs, a first guard against
    // double submits in front of the activity's own isClickAllowed check.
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
    RichTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, since target is nulled on the first call.
    this.target = null;

    target.ll_back = null;
    target.tv_rich_text = null;
    target.et_pizhu = null;
    target.tv_commit = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

/*
 * Binds PreViewOfficeActivity's WebView, back button and title text, and hands back taps to
 * onViewClicked. unbind clears the three fields and removes the back listener through the view
 * kept in llBackView.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PreViewOfficeActivity. */
public class PreViewOfficeActivity_ViewBinding implements Unbinder {
  private PreViewOfficeActivity target;

  private View llBackView;

  @UiThread
  public PreViewOfficeActivity_ViewBinding(PreViewOfficeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewOfficeActivity_ViewBinding(final PreViewOfficeActivity target, View source) {
    this.target = target;

    View view;
    // The WebView field is named webView but its id is office; the description string uses the
    // field name so an error points at the activity member.
    target.webView = Utils.findRequiredViewAsType(source, R.id.office, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title is bound after the back button, so a missing ll_back throws before the title field
    // is set.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewOfficeActivity target = this.target;
    // Throws on a second unbind because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ll_back = null;
    target.tv_title = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

/*
 * Binds ExchangeHelpActivity's WebView and back row with ButterKnife and forwards back-row clicks
 * to onViewClicked(View). unbind nulls both activity fields and removes the listener, and throws
 * IllegalStateException if called a second time.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ExchangeHelpActivity. */
public class ExchangeHelpActivity_ViewBinding implements Unbinder {
  private ExchangeHelpActivity target;

  private View llBackView;

  @UiThread
  public ExchangeHelpActivity_ViewBinding(ExchangeHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHelpActivity_ViewBinding(final ExchangeHelpActivity target, View source) {
    this.target = target;

    View view;
    // The field wv_detail is looked up by R.id.webview. A missing view, or one that is not a
    // WebView, throws an exception quoting 'wv_detail'.
    target.wv_detail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv_detail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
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
    ExchangeHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_detail = null;
    target.llBack = null;
    // Detaching the listener releases the anonymous listener, which holds the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

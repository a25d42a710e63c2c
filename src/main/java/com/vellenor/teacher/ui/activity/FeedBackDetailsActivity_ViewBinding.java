/*
 * Binds FeedBackDetailsActivity's layout with ButterKnife. Six activity fields are filled, and 4
 * of those views also get a debouncing listener forwarding to onViewClicked(View). unbind nulls
 * the six fields, then detaches and drops the four kept views. Construction must follow
 * setContentView on the UI thread, and unbind throws on a second call.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for FeedBackDetailsActivity. */
public class FeedBackDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings are already cleared.
   */
  private FeedBackDetailsActivity target;

  private View llBackView;

  private View tvCustomerServiceView;

  private View btnQuestionsView;

  private View btnEndView;

  @UiThread
  public FeedBackDetailsActivity_ViewBinding(FeedBackDetailsActivity target) {
    // Lookups start at the window's decor view, so the layout has to be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailsActivity_ViewBinding(final FeedBackDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if R.id.ll_back is missing. The view
    // is cast to LinearLayout, not to a button type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced: a click is ignored until a runnable posted by the last accepted click has run
        // on the main thread.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tv_customer_service' and method 'onViewClicked'");
    target.tv_customer_service = Utils.castView(view, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRv is bound by id rv without a listener; missing or mistyped views throw with 'mRv' in the
    // message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_questions, "field 'btnQuestions' and method 'onViewClicked'");
    target.btnQuestions = Utils.castView(view, R.id.btn_questions, "field 'btnQuestions'", TextView.class);
    btnQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnEnd comes from id btn_end and shares onViewClicked with the other three clickable views,
    // so the view passed in is what identifies it.
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onViewClicked'");
    target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", TextView.class);
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_questions is bound last and has no listener, so unbind only nulls its field.
    target.ll_questions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'll_questions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailsActivity target = this.target;
    // A repeat call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_customer_service = null;
    target.mRv = null;
    target.btnQuestions = null;
    target.btnEnd = null;
    target.ll_questions = null;
    // Removing each listener drops the anonymous instance that captured the activity in the
    // constructor.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
    btnQuestionsView.setOnClickListener(null);
    btnQuestionsView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
  }
}

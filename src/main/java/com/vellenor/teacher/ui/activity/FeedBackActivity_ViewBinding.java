/*
 * Wires FeedBackActivity's layout to its fields with ButterKnife. The constructor fills 11
 * activity fields and gives 4 of those views a debouncing listener that forwards to
 * onViewClicked(View). It keeps those 4 views so that unbind can detach the listeners after
 * nulling the fields. The constructor must follow setContentView on the UI thread. unbind can
 * succeed only once, because it clears target and throws when it finds it already null.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for FeedBackActivity. */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to reject a repeat call.
   */
  private FeedBackActivity target;

  /**
   * One kept view for each of the 4 click bindings; field-only bindings keep nothing here.
   */
  private View llBackView;

  private View tvCustomerServiceView;

  private View tvRecordView;

  private View btCommitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the lookup root, so every id below must exist somewhere in the window's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener captures the final constructor parameter, which is why unbind has to remove it
    // rather than rely on clearing target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share onViewClicked; the clicked view p0 is what distinguishes the
        // back row, customer service, record and commit views.
        target.onViewClicked(p0);
      }
    });
    // CommonTabLayout is a project widget. The cast fails with an exception naming 'tabLayout' if
    // the layout uses a different class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to rcvImg, every binding is field-only: no listener is attached and nothing is
    // kept for unbind.
    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
    target.spProblem = Utils.findRequiredViewAsType(source, R.id.sp_problem, "field 'spProblem'", Spinner.class);
    // The cast requires LimitedEditText itself or a subclass; a plain EditText at R.id.et_title
    // throws.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", LimitedEditText.class);
    // etTel only needs an EditText, so any EditText subclass in the layout is accepted.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", LimitedEditText.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    // Id bt_commit is stored in the field btnCommit, cast to TextView. The description names the
    // field, so errors report 'btnCommit'.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.bt_commit, "field 'btnCommit'", TextView.class);
    btCommitView = view;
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are nulled; the local copy keeps them reachable.
    this.target = null;

    // All 11 fields are nulled, so activity code running after unbind must not read them.
    target.llBack = null;
    target.tvCustomerService = null;
    target.tabLayout = null;
    target.tvRecord = null;
    target.rvFeedback = null;
    target.spProblem = null;
    target.etTitle = null;
    target.etTel = null;
    target.etAdvice = null;
    target.rcvImg = null;
    target.btnCommit = null;
    // The listeners are removed in the order they were attached; each kept view is nulled right
    // after.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}

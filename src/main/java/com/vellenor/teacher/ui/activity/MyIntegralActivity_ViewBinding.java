/*
 * Connects MyIntegralActivity's annotated fields to the views of its layout and routes two clicks
 * to its onViewClicked. The constructor looks up every view by ID under a root view, casts it to
 * the field's type and assigns it to the target. For ll_back and tv_how it also keeps the view and
 * installs a debounced click listener. unbind reverses all of this and may be called only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private MyIntegralActivity target;

  /**
   * Kept so unbind can remove the click listener from this view after the target fields are
   * cleared.
   */
  private View viewLlBack;

  private View viewTvHow;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception carrying the description string if the ID is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.total_ntegal = Utils.findRequiredViewAsType(source, R.id.total_ntegal, "field 'total_ntegal'", TextView.class);
    // Lookup and cast are split so that the same View reference can be stored for unbind and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_used_counter = Utils.findRequiredViewAsType(source, R.id.tv_used_counter, "field 'tv_used_counter'", TextView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.teaLogin = Utils.findRequiredViewAsType(source, R.id.tea_login, "field 'teaLogin'", TextView.class);
    target.teaTask = Utils.findRequiredViewAsType(source, R.id.tea_task, "field 'teaTask'", TextView.class);
    target.teaClass = Utils.findRequiredViewAsType(source, R.id.tea_class, "field 'teaClass'", TextView.class);
    target.teatraining_camp = Utils.findRequiredViewAsType(source, R.id.tea_training_camp, "field 'teatraining_camp'", TextView.class);
    target.teaCorrect = Utils.findRequiredViewAsType(source, R.id.tea_correct, "field 'teaCorrect'", TextView.class);
    target.teaWrong = Utils.findRequiredViewAsType(source, R.id.tea_wrong, "field 'teaWrong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_how, "field 'tv_how' and method 'onViewClicked'");
    target.tv_how = Utils.castView(view, R.id.tv_how, "field 'tv_how'", TextView.class);
    viewTvHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second call throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.mRv = null;
    target.total_ntegal = null;
    target.ll_back = null;
    target.iv_img = null;
    target.tv_used_counter = null;
    target.ll_teacher = null;
    target.teaLogin = null;
    target.teaTask = null;
    target.teaClass = null;
    target.teatraining_camp = null;
    target.teaCorrect = null;
    target.teaWrong = null;
    target.tv_how = null;
    target.tv_money = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvHow.setOnClickListener(null);
    viewTvHow = null;
  }
}

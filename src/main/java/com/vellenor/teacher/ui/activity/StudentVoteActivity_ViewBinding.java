/*
 * Binds the views of the StudentVoteActivity layout into the activity's fields and connects two
 * clickable text views to its onViewClicked method, then undoes this in unbind. The constructor
 * looks up each view by id under a source view and fails if any view is missing or has the wrong
 * type. It keeps the two clickable views in its own fields so that unbind can detach their
 * listeners. unbind may run only once per binding, because a second call throws.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class StudentVoteActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private StudentVoteActivity target;

  /**
   * Holds the tv_send view so that unbind can remove its click listener after the activity's own
   * field has been cleared.
   */
  private View view2131297970;

  /**
   * Holds the tv_black view for the same reason, so that its click listener can be removed in
   * unbind.
   */
  private View view2131297730;

  @UiThread
  public StudentVoteActivity_ViewBinding(StudentVoteActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window. The activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentVoteActivity_ViewBinding(final StudentVoteActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRbA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'mRbA'", RadioButton.class);
    target.mRbB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'mRbB'", RadioButton.class);
    target.mRbC = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'mRbC'", RadioButton.class);
    target.mRbD = Utils.findRequiredViewAsType(source, R.id.rb_d, "field 'mRbD'", RadioButton.class);
    target.mRbE = Utils.findRequiredViewAsType(source, R.id.rb_e, "field 'mRbE'", RadioButton.class);
    target.mRbF = Utils.findRequiredViewAsType(source, R.id.rb_f, "field 'mRbF'", RadioButton.class);
    target.mRbG = Utils.findRequiredViewAsType(source, R.id.rb_g, "field 'mRbG'", RadioButton.class);
    target.mRbH = Utils.findRequiredViewAsType(source, R.id.rb_h, "field 'mRbH'", RadioButton.class);
    target.mRbI = Utils.findRequiredViewAsType(source, R.id.rb_i, "field 'mRbI'", RadioButton.class);
    target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
    // The view is first found untyped and then cast, so the same reference can be kept in
    // view2131297970 for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131297970 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap on send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRgSelect2 = Utils.findRequiredViewAsType(source, R.id.rg_select2, "field 'mRgSelect2'", RadioGroup.class);
    target.ll_vote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onViewClicked'");
    target.tv_black = Utils.castView(view, R.id.tv_black, "field 'tv_black'", TextView.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentVoteActivity target = this.target;
    // A second call fails loudly instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRbA = null;
    target.mRbB = null;
    target.mRbC = null;
    target.mRbD = null;
    target.mRbE = null;
    target.mRbF = null;
    target.mRbG = null;
    target.mRbH = null;
    target.mRbI = null;
    target.mRgSelect = null;
    target.tvSend = null;
    target.mRgSelect2 = null;
    target.ll_vote = null;
    target.tv_black = null;

    // The listeners are removed through the kept references, because the activity fields were set
    // to null above and no longer reach these views.
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
  }
}

/*
 * Binds the views of PaperStatisticsNewFragment's statistics screen: two SmartTable grids, a pie
 * chart, three RecyclerViews, swipe-refresh and scroll containers, two radio groups, three radio
 * buttons, and several text views and rows. Five of them send clicks to one onViewClicked(View)
 * method, which must tell them apart by the view it receives: btn_add, btn_punctuation,
 * btn_fullmarks, btn_unfinished and ll_select_score. Each of those five is stored both in a
 * fragment field and in a private holder here. That lets unbind detach its listener after nulling
 * all 24 fragment fields; a second unbind throws.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.PieChart;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for PaperStatisticsNewFragment. */
public class PaperStatisticsNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private PaperStatisticsNewFragment target;

  /**
   * The five holders are read only by unbind, to remove listeners.
   */
  private View btnAddView;

  private View btnPunctuationView;

  private View btnFullmarksView;

  private View btnUnfinishedView;

  private View llSelectScoreView;

  @UiThread
  public PaperStatisticsNewFragment_ViewBinding(final PaperStatisticsNewFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type fails here with a message naming
    // the field.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tv_task_score = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tv_task_score'", TextView.class);
    // Clickable fields are found once with findRequiredView and then type-checked with castView,
    // so the same view object carries both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", TextView.class);
    btnAddView = view;
    // Debouncing filters rapid repeat taps before doClick forwards the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_punctuation, "field 'btn_punctuation' and method 'onViewClicked'");
    target.btn_punctuation = Utils.castView(view, R.id.btn_punctuation, "field 'btn_punctuation'", TextView.class);
    btnPunctuationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullmarks, "field 'btn_fullmarks' and method 'onViewClicked'");
    target.btn_fullmarks = Utils.castView(view, R.id.btn_fullmarks, "field 'btn_fullmarks'", TextView.class);
    btnFullmarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here up to btn_unfinished take no clicks.
    target.mLlPaperStatistics = Utils.findRequiredViewAsType(source, R.id.ll_paper_statistics, "field 'mLlPaperStatistics'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // Id bomrv feeds field bomRv; the quoted string is used only in error messages.
    target.bomRv = Utils.findRequiredViewAsType(source, R.id.bomrv, "field 'bomRv'", RecyclerView.class);
    target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
    // tableGroup is the second SmartTable, separate from table.
    target.tableGroup = Utils.findRequiredViewAsType(source, R.id.tableGroup, "field 'tableGroup'", SmartTable.class);
    // The layout must hold a SwipeRefreshLayout at id sw.
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    // btn_unfinished is wired the same way as the three buttons above.
    view = Utils.findRequiredView(source, R.id.btn_unfinished, "field 'btn_unfinished' and method 'onViewClicked'");
    target.btn_unfinished = Utils.castView(view, R.id.btn_unfinished, "field 'btn_unfinished'", TextView.class);
    btnUnfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvTaskPersonStatus is the third RecyclerView, alongside mRv and bomRv.
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
    target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'mRbClass'", RadioButton.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    // rg_score is a RadioGroup distinct from mRg.
    target.rg_score = Utils.findRequiredViewAsType(source, R.id.rg_score, "field 'rg_score'", RadioGroup.class);
    // cb_one_score must be a RadioButton in the layout for this lookup to succeed.
    target.cb_one_score = Utils.findRequiredViewAsType(source, R.id.cb_one_score, "field 'cb_one_score'", RadioButton.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // A LinearLayout row is the click target here; taps that its children don't consume reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_select_score, "field 'llSelectScore' and method 'onViewClicked'");
    target.llSelectScore = Utils.castView(view, R.id.ll_select_score, "field 'llSelectScore'", LinearLayout.class);
    llSelectScoreView = view;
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
    PaperStatisticsNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the throw above.
    this.target = null;

    target.table = null;
    target.scrollview = null;
    target.tv_task_score = null;
    target.btn_add = null;
    target.btn_punctuation = null;
    target.btn_fullmarks = null;
    target.mLlPaperStatistics = null;
    target.mRv = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.bomRv = null;
    target.mPie = null;
    target.tableGroup = null;
    target.mSw = null;
    target.ll_score = null;
    target.btn_unfinished = null;
    target.rvTaskPersonStatus = null;
    target.mRbClass = null;
    target.mRbGroup = null;
    target.mRg = null;
    target.rg_score = null;
    target.cb_one_score = null;
    target.tvScore = null;
    target.llSelectScore = null;
    // Listeners go after the fields; all five holders are set, since the constructor either
    // assigned every one or threw.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPunctuationView.setOnClickListener(null);
    btnPunctuationView = null;
    btnFullmarksView.setOnClickListener(null);
    btnFullmarksView = null;
    btnUnfinishedView.setOnClickListener(null);
    btnUnfinishedView = null;
    // After this the score row no longer reacts to taps.
    llSelectScoreView.setOnClickListener(null);
    llSelectScoreView = null;
  }
}

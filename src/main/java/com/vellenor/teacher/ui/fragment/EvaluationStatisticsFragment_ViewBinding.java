/*
 * Connects an EvaluationStatisticsFragment to its inflated layout by finding each view by id in
 * the source view and storing it in a field of the fragment, with each lookup checked for the
 * expected type. Seven of those views also get debounced click listeners that all forward to the
 * fragment's single onViewClicked method. The binding keeps its own reference to each clicked view
 * so that unbind can remove the listeners later. Construction fills the fragment, and unbind
 * empties it again. Unbind may run only once per binding.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;

public class EvaluationStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a second unbind call is
   * detected.
   */
  private EvaluationStatisticsFragment target;

  /**
   * Each of these seven fields keeps a view that received a click listener, so unbind can detach
   * it even after the matching fragment field has been set to null.
   */
  private View titleTimeClickView;
  private View titleScoreClickView;
  private View fullMarksClickView;
  private View addClickView;
  private View punctuationClickView;
  private View unfinishedClickView;
  private View selectScoreClickView;

  /**
   * Runs on the UI thread against the inflated root. Every required lookup fails at once if the id
   * is absent or the view has a different type, and the quoted description names the field in that
   * error.
   */
  @UiThread
  public EvaluationStatisticsFragment_ViewBinding(final EvaluationStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
    target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'mRbClass'", RadioButton.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.rg_score = Utils.findRequiredViewAsType(source, R.id.rg_score, "field 'rg_score'", RadioGroup.class);
    target.mLlTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'mLlTable'", LinearLayout.class);
    target.mLlHeadTable = Utils.findRequiredViewAsType(source, R.id.ll_head_table, "field 'mLlHeadTable'", LinearLayout.class);
    target.mRvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'mRvStudent'", RecyclerView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mLlIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mLlIndex'", LinearLayout.class);
    // For a clickable view the raw View is fetched first and cast separately, so the same instance
    // can fill the typed field, be saved for unbind and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_title_time, "field 'tv_title_time' and method 'onViewClicked'");
    target.tv_title_time = Utils.castView(view, R.id.tv_title_time, "field 'tv_title_time'", LinearLayout.class);
    titleTimeClickView = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view through.
    // That view argument is the only thing that differs between the seven forwarded calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.view_title_time = Utils.findRequiredView(source, R.id.view_title_time, "field 'view_title_time'");
    // Same wiring as the time header: the score header is a LinearLayout that is both stored and
    // made clickable.
    view = Utils.findRequiredView(source, R.id.tv_title_score, "field 'tv_title_score' and method 'onViewClicked'");
    target.tv_title_score = Utils.castView(view, R.id.tv_title_score, "field 'tv_title_score'", LinearLayout.class);
    titleScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_title_score = Utils.findRequiredView(source, R.id.view_title_score, "field 'view_title_score'");
    // groupingStudent and the later table fields are bound without listeners, so clicks on them
    // never reach onViewClicked from here.
    target.groupingStudent = Utils.findRequiredViewAsType(source, R.id.grouping_student, "field 'groupingStudent'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_fullmarks, "field 'btnFullMarks' and method 'onViewClicked'");
    target.btnFullMarks = Utils.castView(view, R.id.btn_fullmarks, "field 'btnFullMarks'", TextView.class);
    fullMarksClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnAdd and btnPunctuation are cast to RoundTextView, so those layout ids must hold that
    // widget or construction fails.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", RoundTextView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_punctuation, "field 'btnPunctuation' and method 'onViewClicked'");
    target.btnPunctuation = Utils.castView(view, R.id.btn_punctuation, "field 'btnPunctuation'", RoundTextView.class);
    punctuationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.iv_title_time = Utils.findRequiredViewAsType(source, R.id.iv_title_time, "field 'iv_title_time'", ImageView.class);
    target.iv_score = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'iv_score'", ImageView.class);
    // btn_unfinished follows the same stored-and-clicked pattern as the other buttons, with its
    // view kept in unfinishedClickView.
    view = Utils.findRequiredView(source, R.id.btn_unfinished, "field 'btn_unfinished' and method 'onViewClicked'");
    target.btn_unfinished = Utils.castView(view, R.id.btn_unfinished, "field 'btn_unfinished'", TextView.class);
    unfinishedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_one_score = Utils.findRequiredViewAsType(source, R.id.cb_one_score, "field 'cb_one_score'", RadioButton.class);
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    // This LinearLayout row is wired as clickable just like the buttons, with its view kept in
    // selectScoreClickView.
    view = Utils.findRequiredView(source, R.id.ll_select_score, "field 'llSelectScore' and method 'onViewClicked'");
    target.llSelectScore = Utils.castView(view, R.id.ll_select_score, "field 'llSelectScore'", LinearLayout.class);
    selectScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.tableGroup = Utils.findRequiredViewAsType(source, R.id.tableGroup, "field 'tableGroup'", SmartTable.class);
  }

  /**
   * Undoes the constructor. Subclasses that override it must call through, as the CallSuper
   * annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluationStatisticsFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that an exception partway through still leaves the binding
    // marked as used.
    this.target = null;

    target.mPie = null;
    target.mRbClass = null;
    target.mRbGroup = null;
    target.mRg = null;
    target.rg_score = null;
    target.mLlTable = null;
    target.mLlHeadTable = null;
    target.mRvStudent = null;
    target.mSw = null;
    target.mLlIndex = null;
    target.tv_title_time = null;
    target.view_title_time = null;
    target.tv_title_score = null;
    target.view_title_score = null;
    target.groupingStudent = null;
    target.checkBox = null;
    target.btnFullMarks = null;
    target.btnAdd = null;
    target.btnPunctuation = null;
    target.tvTaskScore = null;
    target.llScore = null;
    target.iv_title_time = null;
    target.iv_score = null;
    target.btn_unfinished = null;
    target.cb_one_score = null;
    target.rvTaskPersonStatus = null;
    target.tvSelectCount = null;
    target.llSelectScore = null;
    target.tvScore = null;
    target.table = null;
    target.tableGroup = null;

    // Listeners are removed through the saved views, because the fragment fields are already null
    // here. This drops each anonymous listener's hold on the fragment.
    titleTimeClickView.setOnClickListener(null);
    titleTimeClickView = null;
    titleScoreClickView.setOnClickListener(null);
    titleScoreClickView = null;
    fullMarksClickView.setOnClickListener(null);
    fullMarksClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    punctuationClickView.setOnClickListener(null);
    punctuationClickView = null;
    unfinishedClickView.setOnClickListener(null);
    unfinishedClickView = null;
    selectScoreClickView.setOnClickListener(null);
    selectScoreClickView = null;
  }
}

/*
 * Connects the views of ClassTestStatisticsFragment's layout to that fragment's fields and routes
 * clicks on five of them to its onViewClicked. The constructor looks up each id in source and
 * assigns the result to the matching field. For the clickable views it also keeps the view in a
 * view7f... field and attaches a debouncing listener. unbind, part of ButterKnife's Unbinder
 * contract, nulls every field set here and detaches those listeners. It may be called only once.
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
import com.vellenor.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

public class ClassTestStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then acts as the marker that bindings are already cleared.
     */
    private ClassTestStatisticsFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the same view.
     */
    private View view7f0900ca;
    private View view7f0900b0;
    private View view7f0900d6;
    private View view7f0900f0;
    private View view7f090346;

    /**
     * Each required lookup throws if the id is missing from source or has the wrong type. The
     * quoted text names the field for that error message.
     */
    @UiThread
    public ClassTestStatisticsFragment_ViewBinding(final ClassTestStatisticsFragment target, View source) {
        this.target = target;

        target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTvTest'", TextView.class);
        target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'mRbClass'", RadioButton.class);
        target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioButton.class);
        target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
        target.rg_score = Utils.findRequiredViewAsType(source, R.id.rg_score, "field 'rg_score'", RadioGroup.class);
        target.mLlPaperStatistics = Utils.findRequiredViewAsType(source, R.id.ll_paper_statistics, "field 'mLlPaperStatistics'", LinearLayout.class);
        target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
        // Reused for each clickable view, which is first fetched as a plain View and then cast, so
        // the same object can receive a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_fullmarks, "field 'btnFullMarks' and method 'onViewClicked'");
        target.btnFullMarks = Utils.castView(view, R.id.btn_fullmarks, "field 'btnFullMarks'", TextView.class);
        view7f0900ca = view;
        // ButterKnife's debouncing listener ignores a further click that comes in quick succession
        // after one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call the same onViewClicked, so that method has to tell
                // them apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        // Bound the same way as btnFullMarks, with its own listener on the same target method.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
        view7f0900b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_punctuation, "field 'btnPunctuation' and method 'onViewClicked'");
        target.btnPunctuation = Utils.castView(view, R.id.btn_punctuation, "field 'btnPunctuation'", TextView.class);
        view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        // The same pattern applies here, so this view's click also reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_unfinished, "field 'btn_unfinished' and method 'onViewClicked'");
        target.btn_unfinished = Utils.castView(view, R.id.btn_unfinished, "field 'btn_unfinished'", TextView.class);
        view7f0900f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cb_one_score = Utils.findRequiredViewAsType(source, R.id.cb_one_score, "field 'cb_one_score'", RadioButton.class);
        target.bomRv = Utils.findRequiredViewAsType(source, R.id.bomrv, "field 'bomRv'", RecyclerView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
        target.tableGroup = Utils.findRequiredViewAsType(source, R.id.tableGroup, "field 'tableGroup'", SmartTable.class);
        target.tv_no_num = Utils.findRequiredViewAsType(source, R.id.tv_no_num, "field 'tv_no_num'", TextView.class);
        target.tv_running_num = Utils.findRequiredViewAsType(source, R.id.tv_running_num, "field 'tv_running_num'", TextView.class);
        target.tv_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tv_finish_num'", TextView.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        target.mTvNotFinish = Utils.findRequiredViewAsType(source, R.id.tv_not_finish, "field 'mTvNotFinish'", TextView.class);
        target.mTvCompleteStatus = Utils.findRequiredViewAsType(source, R.id.tv_complete_status, "field 'mTvCompleteStatus'", TextView.class);
        target.rvTaskPerson = Utils.findRequiredViewAsType(source, R.id.rv_task_person, "field 'rvTaskPerson'", RecyclerView.class);
        // llSelectScore is a LinearLayout, so the whole row acts as the click target.
        view = Utils.findRequiredView(source, R.id.ll_select_score, "field 'llSelectScore' and method 'onViewClicked'");
        target.llSelectScore = Utils.castView(view, R.id.ll_select_score, "field 'llSelectScore'", LinearLayout.class);
        view7f090346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    }

    /**
     * Subclasses that override this method must call it, or these bindings stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassTestStatisticsFragment target = this.target;
        // A second call fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so even a repeated call that reaches this point
        // sees the cleared state.
        this.target = null;

        // Releasing the view references keeps the fragment from holding a view hierarchy that has
        // been taken down.
        target.mPie = null;
        target.mRv = null;
        target.mTvTest = null;
        target.mRbClass = null;
        target.mRbGroup = null;
        target.mRg = null;
        target.rg_score = null;
        target.mLlPaperStatistics = null;
        target.mSw = null;
        target.btnFullMarks = null;
        target.btnAdd = null;
        target.btnPunctuation = null;
        target.tvTaskScore = null;
        target.llScore = null;
        target.btn_unfinished = null;
        target.cb_one_score = null;
        target.bomRv = null;
        target.ll_bottom = null;
        target.ll_top = null;
        target.scrollview = null;
        target.table = null;
        target.tableGroup = null;
        target.tv_no_num = null;
        target.tv_running_num = null;
        target.tv_finish_num = null;
        target.mTvFinish = null;
        target.mTvNotFinish = null;
        target.mTvCompleteStatus = null;
        target.rvTaskPerson = null;
        target.llSelectScore = null;
        target.tvScore = null;
        target.tvSelectCount = null;

        // Each anonymous listener captures target, so removing it drops that last reference from
        // the views back to the fragment.
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0900b0.setOnClickListener(null);
        view7f0900b0 = null;
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900f0.setOnClickListener(null);
        view7f0900f0 = null;
        view7f090346.setOnClickListener(null);
        view7f090346 = null;
    }
}

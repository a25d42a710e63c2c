/*
 * Shows statistics for one task: a pie chart and a list of per-person statuses, with
 * swipe-to-refresh. initView reads the task id and attaches an empty list adapter. initData and
 * each swipe refresh ask the presenter for the statistics, and the presenter answers through the
 * view contract. getTaskId supplies the id, onChartSuccess styles the chart and loads its entries,
 * and onTaskPersonStatus fills the list. onRefreshing stops the refresh spinner and onShowTip
 * shows a short toast.
 */
package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.presenter.IDiscussStatisticsPresenter;
import com.vellenor.teacher.presenter.contract.IDiscussStatisticsContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

public class DiscussStatisticsFragment extends BaseFragment<IDiscussStatisticsPresenter> implements IDiscussStatisticsContract.View, FragmentUtils.OnBackClickListener {
    /**
     * The id is stored with putSerializable but read back with getString. This works because the
     * stored value is a String, which getString returns as is.
     */
    private static final String KEY_TASK_ID = "TASK_ID";


    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;

    private String mTaskId;
    private TaskPersonStatusAdapter taskPersonStatusAdapter;


    public static DiscussStatisticsFragment newInstance(String taskId) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_TASK_ID, taskId);
        DiscussStatisticsFragment fragment = new DiscussStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_discuss_statistics;
    }

    @Override
    protected IDiscussStatisticsPresenter createPresenter() {
        return new IDiscussStatisticsPresenter(this);
    }

    /**
     * Left empty; requests start from initData and from the refresh listener instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        mTaskId = getArguments().getString(KEY_TASK_ID);
        // Starts with no rows; rows appear only once onTaskPersonStatus supplies data.
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);

        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getStatTaskStat();
    }

    @Override
    public void initListener() {
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the request once the fragment is detached from its host.
                if (!isAdded()) {
                    return;
                }
                mPresenter.getStatTaskStat();
            }
        });
    }

    @Override
    public boolean onBackClick() {
        // Pops from this fragment's own fragment manager, rather than from a parent's child
        // manager as the two container fragments do.
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public void onRefreshing() {
        // Guards against the callback arriving after unbind has set the views to null.
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onTextView(String noStartTitle, String noStartText, String runningText, String runningTitle, String finishText, String finishTitle) {

    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @Override
    public void onAdded() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onChartSuccess(ArrayList<PieEntry> yVals) {
        // A chart result that arrives after the views are unbound is dropped.
        if (mPie == null) {
            return;
        }
        // With percent values on, each slice shows its share of the total, which the
        // PercentFormatter in setBoardData then prints with a percent sign.
        mPie.setUsePercentValues(true);
        mPie.getDescription().setEnabled(false);
        // Offsets are left, top, right and bottom in dp, so the right side gets the widest margin
        // at 40.
        mPie.setExtraOffsets(5, 10, 40, 5);

        mPie.setDragDecelerationFrictionCoef(0.95f);

        mPie.setCenterText(generateCenterSpannableBoardText());

        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);

        mPie.setTransparentCircleColor(Color.WHITE);
        mPie.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius, so a 3 percent ring at alpha 110 of 255
        // shows just outside the white hole.
        mPie.setHoleRadius(58f);
        mPie.setTransparentCircleRadius(61f);

        mPie.setDrawCenterText(true);

        mPie.setRotationAngle(0);
        mPie.setRotationEnabled(true);
        mPie.setHighlightPerTapEnabled(true);

        // Entry labels are off, so the black 12f label color and size set below take effect only
        // if labels are turned back on.
        mPie.setDrawEntryLabels(false);
        // The slices grow in over 1400 ms with an ease-in-out curve.
        mPie.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPie.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);

        mPie.setEntryLabelColor(Color.BLACK);
        mPie.setEntryLabelTextSize(12f);
        // Runs after all styling, because setBoardData installs the data and redraws.
        setBoardData(yVals);
    }

    @Override
    public void onTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        // The presenter converts the raw status into adapter rows, and setNewData replaces the
        // current rows rather than appending to them.
        taskPersonStatusAdapter.setNewData(mPresenter.wrapperTaskPersonStatus(taskPersonStatus));
    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("任务完成情况");
    }


    private void setBoardData(ArrayList<PieEntry> entries) {
        // All entries go into one dataset whose values are drawn outside their slices, 3f apart,
        // and shift out 5f when selected.
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(3f);
        set.setSelectionShift(5f);
        set.setDrawValues(true);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setColors(PieColorTemplate.getDefaultColor());
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPie.setData(data);
        // Clears any slice highlighted on an earlier load before invalidate redraws the chart.
        mPie.highlightValues(null);
        mPie.invalidate();
    }




}

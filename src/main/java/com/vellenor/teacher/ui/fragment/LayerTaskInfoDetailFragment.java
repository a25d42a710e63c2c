/*
 * Shows the detail of one layered task: a completion pie chart, a score summary, a per-person
 * status list and the list of layer groups, with actions to bind the layering, generate layered
 * test papers, run the LayerMobileDialog flow and edit scores. loadData sends the task id to the
 * presenter, which answers through the contract callbacks below. onDatas switches the LoadSir
 * state to success, while onEmpty and onFailure show the empty and network-error states. The
 * action success callbacks lead back to getData, either directly or through a LAYER_UPDATE event,
 * so the screen is rebuilt from a fresh response. The flags isLayer, isLayerClick and isModity are
 * set by onLayerGroupView and the click handlers; they decide what the buttons do and whether the
 * group adapter is in edit mode.
 */
package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyLayerTaskDetailCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.entity.LayerGroupInfoBean;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.presenter.ILayerTaskInfoDetailPresenter;
import com.vellenor.teacher.presenter.contract.ILayerTaskInfoDetailContract;
import com.vellenor.teacher.ui.adapter.LayerGroupAdapter;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.dialog.LayerMobileDialog;
import com.vellenor.teacher.ui.widget.dialog.UpdateScoreDialog;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View half of ILayerTaskInfoDetailContract: createPresenter builds the presenter used as
 * mPresenter, and that presenter reports back through the on* methods below.
 */
public class LayerTaskInfoDetailFragment extends BaseFragment<ILayerTaskInfoDetailPresenter>
        implements ILayerTaskInfoDetailContract.View {

    /**
     * Bundle key written by newInstance and read back by loadData.
     */
    public static final String KEY_TASK_ID = "KEY_TASK_ID";
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_avg_score)
    TextView mTvAvgScore;
    @BindView(R.id.tv_highest_score)
    TextView mTvHighestScore;
    @BindView(R.id.tv_lowest_score)
    TextView mTvLowestScore;
    @BindView(R.id.rv_task_person_status)
    RecyclerView rvTaskPersonStatus;
    @BindView(R.id.pie)
    PieChart mPie;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_binding)
    RoundTextView mTvBinding;
    @BindView(R.id.tv_modify)
    RoundTextView mTvModify;
    @BindView(R.id.tv_mobile)
    RoundTextView mTvMobile;
    @BindView(R.id.ll_describe)
    LinearLayout llDescribe;
    /**
     * Created in initListener by wrapping scrollview. onDatas, onEmpty, onFailure and the reload
     * listener all use it, so it must exist before the presenter's first answer.
     */
    private LoadService loadService;
    private int taskId;
    private boolean isLayer = false;//当前页面当前分层是否是分层班级分层

    private LayerGroupAdapter mAdapter;

    /**
     * Layer groups from the latest response, replaced by onLayerGroupView and onMobileSuccess. It
     * is handed to the adapter, both dialogs and the presenter's inspect and getMobile calls, and
     * stays null until the first onLayerGroupView.
     */
    private List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean>
            layerGroupInfoList;
    private int layerId;
    /**
     * Per-key LayerGroupInfoBean state, shared by reference with LayerGroupAdapter and passed to
     * getMobile; leaving edit mode clears the checked flag of every entry.
     */
    private HashMap<Integer, LayerGroupInfoBean> map;
    /**
     * Only read while isLayer is true; onLayerGroupView sets it from the layer test paper count.
     */
    private boolean isLayerClick = false;
    /**
     * Edit mode: while true, group rows open UpdateScoreDialog and the move button and description
     * are visible; it is reset whenever the fragment becomes invisible.
     */
    private boolean isModity=false;
    /**
     * These three are filled by onDatas and read back by the contract getters, so they stay 0 or
     * null until then; tchCourseId is also the payload of the LAYER_SEND_COURSE event.
     */
    private int tchCourseId;
    private int testPaperId;
    private String classGrade;

    /**
     * Keeps taskId in the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static LayerTaskInfoDetailFragment newInstance(int taskId) {
        LayerTaskInfoDetailFragment layerTaskInfoDetailFragment = new LayerTaskInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_ID, taskId);
        layerTaskInfoDetailFragment.setArguments(bundle);
        return layerTaskInfoDetailFragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_task_info_detail;
    }

    @Override
    protected ILayerTaskInfoDetailPresenter createPresenter() {
        return new ILayerTaskInfoDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Falls back to 0 when the argument is missing; every later reload reuses this taskId.
        taskId = getArguments().getInt(KEY_TASK_ID, 0);
        mPresenter.getData(taskId);
    }

    private TaskPersonStatusAdapter taskPersonStatusAdapter;

    @Override
    public void initData() {
        registerEventBus(this);
    }

    @Override
    public void initView(View view) {
        rvTaskPersonStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; onTaskPersonStatus later swaps in the presenter's
        // wrapped list through setNewData.
        taskPersonStatusAdapter = new TaskPersonStatusAdapter(null);
        rvTaskPersonStatus.setAdapter(taskPersonStatusAdapter);
    }

    @Override
    public void initListener() {
        // Wraps scrollview so LoadSir can lay loading, empty and error states over it; a reload
        // shows the loading state and repeats getData with the stored taskId.
        loadService = LoadSir.getDefault().register(scrollview, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mPresenter.getData(taskId);
            }
        });
    }

    /**
     * All three buttons share this handler; tv_mobile is only visible while edit mode is on.
     */
    @OnClick({R.id.tv_binding, R.id.tv_modify,R.id.tv_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mobile:
                // The dialog shows layerGroupInfoList. On confirm, getMobile gets the list, the
                // shared map and the layer chosen in the dialog, and the presenter answers in
                // onMobileSuccess.
                LayerMobileDialog layerMobileDialog=new LayerMobileDialog(getActivity());
                layerMobileDialog.setData(layerGroupInfoList)
                        .setOnClickBottomListener(new LayerMobileDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                mPresenter.getMobile(layerGroupInfoList,map,layerMobileDialog.getToLayerId());
                                layerMobileDialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                layerMobileDialog.dismiss();
                            }
                        }).show();


                break;
            case R.id.tv_binding:
                // Once the layering is bound (isLayer), this button generates layered test papers,
                // but only while isLayerClick allows. Otherwise it binds the layering after
                // inspect has checked the groups. Example: isLayer true with isLayerClick false
                // makes the tap do nothing.
                if (isLayer) {
                    if (isLayerClick) {
                        // Success returns through onCreatePagerSuccess, which reloads the screen.
                        mPresenter.createLayerTestPager(taskId);
                    }
                } else {
                    if (mPresenter.inspect(layerGroupInfoList)) {
                        mPresenter.bindLayering(layerId);
                    } else {
                        // The toast says an empty layer exists and must be deleted before this
                        // layering can be used.
                        ToastUtils.showShortToast("分层情况存在空的分层，请删除后才可以使用该分层");
                    }
                }


                break;
            case R.id.tv_modify:


                // Toggles edit mode, and the button's own background shows the state: the accent
                // fill while on, white while off.
                RoundViewDelegate delegate = mTvModify.getDelegate();
                if (isModity) {
                    // Leaving edit mode unchecks every entry; put on an existing key only replaces
                    // its value, so the iterator stays valid.
                    Iterator<Map.Entry<Integer, LayerGroupInfoBean>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, LayerGroupInfoBean> entry = it.next();
                        entry.getValue().setChecked(false);
                        map.put(entry.getKey(), entry.getValue());
                    }
                    delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                    isModity = false;
                    mTvMobile.setVisibility(View.GONE);
                    llDescribe.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();


                } else {

                    delegate.setBackgroundColor(Color.parseColor("#13d8ce"));
                    isModity = true;
                    mTvMobile.setVisibility(View.VISIBLE);
                    llDescribe.setVisibility(View.VISIBLE);
                }
                // The adapter keeps its own copy of the flag, so it has to be told after each
                // toggle.
                mAdapter.setModity(isModity);
                mAdapter.notifyDataSetChanged();


                break;
        }
    }

    @Override
    public void onChartSuccess(ArrayList<PieEntry> list) {


        // Results may arrive after the views are unbound; mPie is null then and the chart is
        // skipped.
        if (mPie == null) {
            return;
        }
        // Slices show each entry as a share of the total. Example: entries 3 and 1 become 75% and
        // 25%, and the PercentFormatter in setBoardData appends the percent sign.
        mPie.setUsePercentValues(true);
        mPie.getDescription().setEnabled(false);
        // Extra offsets are given in left, top, right, bottom order; the wide right margin leaves
        // room beside the ring.
        mPie.setExtraOffsets(5, 10, 40, 5);

        mPie.setDragDecelerationFrictionCoef(0.95f);

        mPie.setCenterText(generateCenterSpannableBoardText());

        mPie.setDrawHoleEnabled(true);
        mPie.setHoleColor(Color.WHITE);

        mPie.setTransparentCircleColor(Color.WHITE);
        mPie.setTransparentCircleAlpha(110);

        mPie.setHoleRadius(58f);
        // The translucent circle reaches 3 percent beyond the hole radius of 58, which draws a
        // thin ring between hole and slices.
        mPie.setTransparentCircleRadius(61f);

        mPie.setDrawCenterText(true);

        mPie.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPie.setRotationEnabled(true);
        mPie.setHighlightPerTapEnabled(true);


        // The slices animate in over 1400 ms each time data arrives.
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

        // Styling comes first and data last, because setBoardData ends with invalidate and the
        // redraw then uses every setting above.
        setBoardData(list);

    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("任务完成情况");
    }

    /**
     * Wraps the presenter's entries in one unlabeled data set, coloured from PieColorTemplate, and
     * replaces the chart's data.
     */
    private void setBoardData(ArrayList<PieEntry> list) {


        PieDataSet dataSet = new PieDataSet(list, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(PieColorTemplate.getDefaultColor());


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPie.setData(data);

        // undo all highlights
        mPie.highlightValues(null);

        mPie.invalidate();

    }

    @Override
    public List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> getLayerGroupInfoList() {
        return layerGroupInfoList;
    }

    @Override
    public void onTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        // The presenter turns the raw status into the adapter's rows; setNewData replaces the
        // previous rows.
        taskPersonStatusAdapter.setNewData(mPresenter.wrapperTaskPersonStatus(taskPersonStatus));
    }

    @Override
    public void onScoreView(double avgScore, float highestScore, float lowestScore) {


        // A zero average is written as a plain 0 without going through DoubleTest, while highest
        // and lowest are always formatted; each value gets the 分 suffix.
        if (avgScore == 0) {
            mTvAvgScore.setText("0分");
        } else {
            mTvAvgScore.setText(DoubleTest.formDouble(avgScore) + "分");
        }


        mTvHighestScore.setText(DoubleTest.formFloat(highestScore) + "分");
        mTvLowestScore.setText(DoubleTest.formFloat(lowestScore) + "分");

    }

    @Override
    public void onLayerGroupView(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean>
                                         layerGroupInfoList, int boundLayerId, int layerId,
                                 HashMap<Integer, LayerGroupInfoBean> map, int layerTestPaperNum) {
        // Decides which action the binding button offers, rebuilds the group adapter and applies
        // the task-started lock last. These fields are stored first because the click handlers,
        // dialogs and getLayerId read them later.
        this.layerId = layerId;
        this.layerGroupInfoList = layerGroupInfoList;
        this.map = map;

        RoundViewDelegate delegate = mTvBinding.getDelegate();

        //判断当前页面分层是不是设置的班级分层
        if (String.valueOf(layerId).equals(CommonDatas.getCurrLayerId())) {
            // Example: layerId 12, current layer id "12" and boundLayerId 12 take this branch; a
            // boundLayerId of 0 or 7 falls to the else branch, which offers binding instead.
            if ((boundLayerId != 0) && (boundLayerId == layerId)) {//如果班级分层id不是0，且班级分层ID等于当前界面ID
                isLayer = true;

                mTvBinding.setText("生成层级试卷");
                // The test paper can be generated only when the layer test paper count is
                // zero or less. Otherwise the button is greyed out and isLayerClick stays false.
                if (layerTestPaperNum <= 0) {
                    isLayerClick = true;
                    delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                    delegate.setBackgroundPressColor(Color.parseColor("#13d8ce"));
                    delegate.setStrokeColor(Color.parseColor("#13d8ce"));
                    delegate.setTextPressColor(Color.parseColor("#3B4066"));
                } else {
                    isLayerClick = false;
                    delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    delegate.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
                    delegate.setStrokeColor(Color.parseColor("#EEEEEE"));
                    delegate.setTextPressColor(Color.parseColor("#999999"));
                }
            } else {
                // Both else branches leave isLayerClick as it was; it is only consulted while
                // isLayer is true.
                isLayer = false;
                mTvBinding.setText("使用该分层");
                delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                delegate.setBackgroundPressColor(Color.parseColor("#13d8ce"));
                delegate.setStrokeColor(Color.parseColor("#13d8ce"));
                delegate.setTextPressColor(Color.parseColor("#3B4066"));
            }

        } else {
            isLayer = false;
            mTvBinding.setText("使用该分层");
            delegate.setBackgroundColor(Color.parseColor("#ffffff"));
            delegate.setBackgroundPressColor(Color.parseColor("#13d8ce"));
            delegate.setStrokeColor(Color.parseColor("#13d8ce"));
            delegate.setTextPressColor(Color.parseColor("#3B4066"));
        }

        // A new adapter is built on every call with the current isModity, so edit mode survives a
        // reload.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LayerGroupAdapter(this.layerGroupInfoList, map, isModity, getContext());

        mRv.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new LayerGroupAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {


                // Row taps do nothing outside edit mode.
                if (isModity) {
                    UpdateScoreDialog updateScoreDialog=new UpdateScoreDialog(getActivity());

                    updateScoreDialog.setData(LayerTaskInfoDetailFragment.this.layerGroupInfoList).setOnClickBottomListener(new UpdateScoreDialog.OnClickBottomListener() {

                        @Override
                        public void onPositiveClick(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList) {
                            // Confirm saves through updateStudent, and onUpdateSuccess then
                            // reloads. Cancel reloads directly, so the list shown again comes from
                            // a fresh fetch.
                            mPresenter.updateStudent(layerId);
                            updateScoreDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList) {
                            mPresenter.getData(taskId);
                            updateScoreDialog.dismiss();
                        }
                    }).show();

                }

            }
        });


        // Runs after the branches above, so once the task has started the disabled look replaces
        // whatever style they gave the binding button, and both buttons stop taking clicks.
        RoundViewDelegate delegate1 = mTvModify.getDelegate();
        if (Constants.isLayerTaskStart) {
            mTvBinding.setEnabled(false);
            delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
            delegate.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
            delegate.setStrokeColor(Color.parseColor("#EEEEEE"));
            delegate.setTextPressColor(Color.parseColor("#999999"));

            mTvModify.setEnabled(false);
            delegate1.setBackgroundColor(Color.parseColor("#EEEEEE"));
            delegate1.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
            delegate1.setStrokeColor(Color.parseColor("#EEEEEE"));
            delegate1.setTextPressColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onbindLayeringSuccess() {
        // isLayerClick is not set here. While this fragment is registered, the LAYER_UPDATE posted
        // next reaches its own onEvent, and the reload sets isLayerClick again through
        // onLayerGroupView.
        isLayer = true;
        mTvBinding.setText("生成层级试卷");
        EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_UPDATE,null));
        // Carries the tchCourseId stored by onDatas, which is 0 if onDatas has not run yet.
        EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_SEND_COURSE, tchCourseId));
    }

    @Override
    public void onMobileSuccess(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> map) {
        // The presenter's returned list and map replace the fields, then updateStudent saves them
        // for layerId, and onUpdateSuccess reloads.
        this.layerGroupInfoList=layerGroupInfoList;
        this.map=map;
        mPresenter.updateStudent(layerId);
    }

    @Override
    public void onUpdateSuccess() {
        mPresenter.getData(taskId);
    }

    @Override
    public void onDatas(int tchCourseId, int testPaperId, String classGrade) {

        // Arrives with the main response, so the LoadSir success state is shown here.
        this.tchCourseId = tchCourseId;
        this.testPaperId = testPaperId;
        this.classGrade = classGrade;

        loadService.showSuccess();
    }

    /**
     * The contract getters return the values stored by onDatas and onLayerGroupView.
     */
    @Override
    public int getTchCourseId() {
        return tchCourseId;
    }

    @Override
    public int getTestPagerId() {
        return testPaperId;
    }

    @Override
    public int getLayerId() {
        return layerId;
    }

    @Override
    public String getClassGrade() {
        return classGrade;
    }


    /**
     * A new paper changes the layer test paper count; reloading lets onLayerGroupView recompute
     * isLayerClick from it.
     */
    @Override
    public void onCreatePagerSuccess() {
        mPresenter.getData(taskId);
    }

    @Override
    public void onFinishListSuccess(String finishList, String unFinishList, String finishRate) {


    }

    @Override
    public void onEmpty() {
        // onEmpty and onFailure swap the scrollview content for the empty or network-error state.
        loadService.showCallback(EmptyLayerTaskDetailCallback.class);
    }

    @Override
    public void onFailure() {
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public void onShowTip(String tips) {
        ToastUtils.showShortToast(tips);
    }

    /**
     * Leaving the page always drops edit mode, so the page comes back in normal view; mAdapter is
     * null until the first onLayerGroupView.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (!isVisible){
            isModity = false;
            if (mAdapter != null) {
                mAdapter.setModity(isModity);
                mAdapter.notifyDataSetChanged();
            }
            // The modify button keeps the disabled fill while the task has started and goes back
            // to white otherwise.
            RoundViewDelegate delegate = mTvModify.getDelegate();
            if (Constants.isLayerTaskStart){
                delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }else{
                delegate.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            isModity = false;
            mTvMobile.setVisibility(View.GONE);
            llDescribe.setVisibility(View.GONE);

        }
    }

    /**
     * MAIN delivery lets the handler touch views directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // LAYER_UPDATE reloads the screen; onbindLayeringSuccess in this fragment also posts it.
        if (msg.what == Constants.LAYER_UPDATE) {
            mPresenter.getData(taskId);
        }
        if (msg.what == Constants.LAYER_IS_TASK_START){
            RoundViewDelegate delegate = mTvBinding.getDelegate();
            RoundViewDelegate delegate1 = mTvModify.getDelegate();
            // The event's object must be an EqualBean. An spid equal to "S02" locks both buttons
            // with the disabled palette, and any other value unlocks them with the enabled one.
            if (((EqualBean) msg.object).spid.equals("S02")) {
                mTvBinding.setEnabled(false);
                delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
                delegate.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
                delegate.setStrokeColor(Color.parseColor("#EEEEEE"));
                delegate.setTextPressColor(Color.parseColor("#999999"));

                mTvModify.setEnabled(false);
                delegate1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                delegate1.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
                delegate1.setStrokeColor(Color.parseColor("#EEEEEE"));
                delegate1.setTextPressColor(Color.parseColor("#999999"));

            }else{
                mTvBinding.setEnabled(true);
                delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                delegate.setBackgroundPressColor(Color.parseColor("#13d8ce"));
                delegate.setStrokeColor(Color.parseColor("#13d8ce"));
                delegate.setTextPressColor(Color.parseColor("#3B4066"));

                mTvModify.setEnabled(true);
                delegate1.setBackgroundColor(Color.parseColor("#ffffff"));
                delegate1.setBackgroundPressColor(Color.parseColor("#13d8ce"));
                delegate1.setStrokeColor(Color.parseColor("#13d8ce"));
                delegate1.setTextPressColor(Color.parseColor("#3B4066"));

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so the bus stops delivering to a destroyed
        // fragment.
        unregisterEventBus(this);
    }
}

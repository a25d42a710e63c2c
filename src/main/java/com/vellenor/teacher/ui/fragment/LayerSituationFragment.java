/*
 * Shows the layer grouping of a course in one of three states: a flat list in mRv with a course
 * header, a grouped list in groupRv, or the retry panel. The layer data is requested on load, on
 * retry, and when an event bus message names a course. Each outcome arrives through one of the
 * contract's view callbacks, which switches the visible views. The success callbacks store
 * layerGroupInfoList and tchCourseId; the refer buttons send tchCourseId back to the presenter,
 * and getLayerGroupInfoList exposes the stored list. Event bus registration starts in initView and
 * ends in onDestroy.
 */
package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.LayerGroupInfoListBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.GetTchCourseRelationLayerResponse;
import com.vellenor.teacher.httprequest.httpresponse.ReferOtherGroupResponse;
import com.vellenor.teacher.presenter.ILayerSituationPresenter;
import com.vellenor.teacher.presenter.contract.ILayerSituationContract;
import com.vellenor.teacher.ui.adapter.NewAwardStudentViewAdapter;
import com.vellenor.teacher.ui.widget.NoGroupStudentLayerFlexbox;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分层情况
 */
public class LayerSituationFragment extends BaseFragment<ILayerSituationPresenter> implements ILayerSituationContract.View {
    /**
     * flat list used for every layer view except the grouped "T03" case; it carries the course
     * header.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * vertical list shown only after onGroupStudentView, at the end of the "T03" path.
     */
    @BindView(R.id.group_rv)
    RecyclerView groupRv;

    /**
     * adapter for mRv; its header view holds tv_course_name and tvBtnGotoCourse.
     */
    private NewAwardStudentViewAdapter mAdapter;
    private NewAwardStudentViewAdapter groupsAdapter;
    /**
     * looked up in the inflated header inside initView rather than bound by annotation, so it is
     * null until initView has run; the success callbacks write the course name into it.
     */
    TextView tv_course_name;
    TextView tvBtnGotoCourse;
    @BindView(R.id.tv_layer_preview)
    TextView tvLayerPreview;
    @BindView(R.id.tv_course_preview)
    TextView tvCoursePreview;
    @BindView(R.id.tv_course_layer_name)
    TextView tvCourseLayerName;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;
    @BindView(R.id.tv_refer_layer)
    RoundTextView tv_refer_layer;
    @BindView(R.id.tv_refer_class)
    RoundTextView tv_refer_class;

    /**
     * groups from the most recent success callback, replaced whole each time and returned by
     * getLayerGroupInfoList.
     */
    private List<LayerGroupInfoListBean> layerGroupInfoList;
    /**
     * teacher-course id from the most recent success, sent with each refer request; it holds the
     * int default 0 until a success callback sets it.
     */
    private int tchCourseId;

    private NoGroupStudentLayerFlexbox noGroupStudentFlexbox;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_layer_situation;
    }

    @Override
    protected ILayerSituationPresenter createPresenter() {
        return new ILayerSituationPresenter(this);
    }

    @Override
    protected void loadData() {
        // same request as the retry panel, for the course held by CommonDatas.
        mPresenter.getTchCourseRelationLayer(CommonDatas.getCourseId());
    }


    @Override
    public void initView(View view) {
        // paired with unregisterEventBus in onDestroy; without it onEvent receives nothing.
        registerEventBus(this);

        groupRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // starts with null data, so the list is empty until setNewData; every show flag is
        // switched off for this adapter.
        groupsAdapter = new NewAwardStudentViewAdapter(R.layout.item_student_award_layout, null);
        groupsAdapter.setShowPerson(false);
        groupsAdapter.setShowGroup(false);
        groupsAdapter.setShowCheck(false);
        groupRv.setAdapter(groupsAdapter);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewAwardStudentViewAdapter(R.layout.item_student_award_layout, null);
        mAdapter.setShowCheck(false);
        mAdapter.setShowGroup(false);
        mAdapter.setShowPerson(false);
        mRv.setAdapter(mAdapter);

        // the header is inflated with no parent and then handed to mAdapter through addHeaderView,
        // which places it above the items.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layer_head_layout, null);
        tv_course_name = headerView.findViewById(R.id.tv_course_name);
        tvBtnGotoCourse = headerView.findViewById(R.id.tv_btn_go_to_course);
        mAdapter.addHeaderView(headerView);


    }

    @Override
    public void initListener() {

    }

    /**
     * the two refer buttons differ only in the type code they pass; retry repeats the initial
     * load.
     */
    @OnClick({R.id.tv_refer_layer, R.id.tv_refer_class, R.id.ll_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refer_layer:
                // sends the tchCourseId from the last success, which is 0 if none has arrived yet.
                mPresenter.referOtherGroup("A01", tchCourseId);
                break;
            case R.id.tv_refer_class:
                mPresenter.referOtherGroup("A02", tchCourseId);
                break;
            case R.id.ll_retry:
                mPresenter.getTchCourseRelationLayer(CommonDatas.getCourseId());
                break;
        }
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public List<LayerGroupInfoListBean> getLayerGroupInfoList() {
        return layerGroupInfoList;
    }

    @Override
    public void onLayerSuccess(GetTchCourseRelationLayerResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId) {
        // stored before the branch, so getLayerGroupInfoList reflects this response whichever list
        // ends up visible.
        layerGroupInfoList = layerInfo.getLayerGroupInfoList();
        tv_refer_layer.setVisibility(View.GONE);
        tv_refer_class.setVisibility(View.GONE);
        ll_retry.setVisibility(View.GONE);
        this.tchCourseId = tchCourseId;
        tv_course_name.setText("课程名称：" + courseName);
        tvCourseLayerName.setText("《" + courseName + "》");

        // only origin type "T03" goes to splitStudentGroup, and the view switch then waits for
        // onGroupStudentView; any other or empty origin type shows the flat list at once.
        if (StringUtil.isNotEmpty(layerInfo.getOriginType())
                && layerInfo.getOriginType().equals("T03")) {
            mPresenter.splitStudentGroup(layerInfo.getLayerGroupInfoList(), courseName, tchCourseId);
        } else {
            groupRv.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            mAdapter.setNewData(mPresenter.wrapperLayerDataToStudentGroup(layerGroupInfoList));
        }
    }

    /**
     * hides both lists and shows retry; the refer buttons keep whatever visibility they had.
     */
    @Override
    public void onLayerEmpty() {
        ll_retry.setVisibility(View.VISIBLE);
        groupRv.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
    }

    /**
     * type is the code passed from the click, "A01" or "A02"; every type shows the retry panel,
     * but only "A01" also greys out tv_refer_layer and opens the dialog.
     */
    @Override
    public void onReferOtherGroupError(String type) {
        ll_retry.setVisibility(View.VISIBLE);
        groupRv.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
        if (type.equals("A01")) {
            RoundViewDelegate delegate = tv_refer_layer.getDelegate();
            delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
            delegate.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
            delegate.setStrokeColor(Color.parseColor("#EEEEEE"));
            delegate.setTextPressColor(Color.parseColor("#999999"));
            // nothing in this fragment sets it enabled again, so the layer reference stays
            // unavailable for the life of the view.
            tv_refer_layer.setEnabled(false);
            CollectDialog dialog = new CollectDialog(getActivity());
            dialog.setTitle("星河助手提示")
                    .setMessage("目前没有最新的分层情况，请到北辰教学平台创建分层任务")
                    .setPositive("确定")
                    .setNegtive("取消")
                    .setSingle(true).setError(false)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // both buttons only dismiss the dialog and trigger no further request.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onReferOtherGroupFailure() {
        ll_retry.setVisibility(View.VISIBLE);
        groupRv.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
    }

    @Override
    public void onReferOtherGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId) {
        // unlike onLayerSuccess, there is no origin-type check here, so the result always goes to
        // the flat list.
        layerGroupInfoList = layerInfo.getLayerGroupInfoList();


        tv_refer_layer.setVisibility(View.GONE);
        tv_refer_class.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        groupRv.setVisibility(View.GONE);
        ll_retry.setVisibility(View.GONE);
        this.tchCourseId = tchCourseId;
        // an empty name clears both labels instead of showing the prefix and brackets around
        // nothing.
        if (StringUtil.isNotEmpty(courseName)) {
            tv_course_name.setText("课程名称：" + courseName);
            tvCourseLayerName.setText("《" + courseName + "》");
        } else {
            tv_course_name.setText("");
            tvCourseLayerName.setText("");
        }
        mAdapter.setNewData(mPresenter.wrapperLayerDataToStudentGroup(layerGroupInfoList));
    }

    /**
     * the last step of the "T03" path; groupRv becomes the only visible list, filled with
     * groupData.
     */
    @Override
    public void onGroupStudentView(List<StudentGroup> groupData, List<Student> notGroupData) {
        ll_retry.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
        groupRv.setVisibility(View.VISIBLE);
        groupsAdapter.setNewData(groupData);
    }

    /**
     * updates the stored data, the id and the labels, and hides the refer buttons, but it leaves
     * the lists and the retry panel as they are.
     */
    @Override
    public void onGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId) {

        tv_refer_layer.setVisibility(View.GONE);
        tv_refer_class.setVisibility(View.GONE);
        layerGroupInfoList = layerInfo.getLayerGroupInfoList();
        this.tchCourseId = tchCourseId;
        if (StringUtil.isNotEmpty(courseName)) {
            tv_course_name.setText("课程名称：" + courseName);
            tvCourseLayerName.setText("《" + courseName + "》");
        } else {
            tv_course_name.setText("");
            tvCourseLayerName.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // called after super.onDestroy, so no event reaches onEvent once the fragment is
        // destroyed.
        unregisterEventBus(this);
    }

    /**
     * runs on the main thread, so it may change views and call the presenter just as the click
     * handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msgEvent) {
        // reload the layer data for the course carried in the message
        if (msgEvent.what == Constants.LAYER_SEND_COURSE) {
            LogUtils.info("收到通知");
            // position carries the course id and is turned into the string the request takes; for
            // example, position 42 sends "42".
            mPresenter.getTchCourseRelationLayer(msgEvent.position + "");

        }

        // enable or grey out the refer-class button depending on the grouping state
        if (msgEvent.what == Constants.STUDENT_GROUP) {
            // true restores the white background and colored stroke and enables the button; false
            // applies the same grey scheme that onReferOtherGroupError gives tv_refer_layer, and
            // disables it.
            if (msgEvent.isGroup) {
                RoundViewDelegate delegate = tv_refer_class.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#ffffff"));
                delegate.setBackgroundPressColor(Color.parseColor("#13d8ce"));
                delegate.setStrokeColor(Color.parseColor("#13d8ce"));
                delegate.setStrokePressColor(Color.parseColor("#13d8ce"));
                delegate.setTextPressColor(Color.parseColor("#3B4066"));
                tv_refer_class.setEnabled(true);

            } else {
                RoundViewDelegate delegate = tv_refer_class.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#EEEEEE"));
                delegate.setBackgroundPressColor(Color.parseColor("#EEEEEE"));
                delegate.setStrokeColor(Color.parseColor("#EEEEEE"));
                delegate.setStrokePressColor(Color.parseColor("#EEEEEE"));
                delegate.setTextPressColor(Color.parseColor("#999999"));
                tv_refer_class.setEnabled(false);
            }
        }
    }

}

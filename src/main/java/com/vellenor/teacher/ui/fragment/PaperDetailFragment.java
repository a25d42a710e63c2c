/*
 * Shows one test paper as a list of exam sections and lets the teacher push either the whole paper
 * or a single section, to the whole class or to chosen layer groups of students. initData reads
 * the arguments from newInstance, fills both titles, sets the push button from the global
 * layer-task flag and asks IPaperDetailPresenter for the paper. The presenter answers through
 * onGetPaperDetailSuccess, Error or Failure, and reads the id, duration, name, list, response and
 * chosen section back through the getters of IPaperDetailContract.View. Each push path checks
 * static flags in Constants and CommonDatas first and stops with a toast when one blocks it.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.entity.ExamSectionBean;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.vellenor.teacher.presenter.IPaperDetailPresenter;
import com.vellenor.teacher.presenter.contract.IPaperDetailContract;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.PaperResultActivity;
import com.vellenor.teacher.ui.adapter.PaperExamAdapter;
import com.vellenor.teacher.ui.widget.dialog.LayerPersonnelDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 试卷详情
 */
public class PaperDetailFragment extends BaseFragment<IPaperDetailPresenter> implements View.OnClickListener, IPaperDetailContract.View, FragmentUtils.OnBackClickListener {

    /**
     * Push-whole-paper button; its enabled state and colours are switched between two styles by
     * initData and by the LAYER_IS_TASK_START event.
     */
    @BindView(R.id.tv_push)
    TextView mTvPush;
    @BindView(R.id.tv_push_layer)
    TextView tv_push_layer;

    @BindView(R.id.paper_name)
    TextView mTvPaperName;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.tv_btn_send)
    TextView tvBtnSend;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initData, which reads
     * them back.
     */
    private static final String KEY_PAPER_ID = "PAPER_ID";
    private static final String KEY_DURATION = "DURATION";
    private static final String KEY_PAPER_NAME = "key_name";
    private LoadService loadService;
    private PaperExamAdapter mAdapter;
    private String mPaperId;
    private String mDuration;
    private String mPaperName;
    /**
     * Sections from the last successful load; null until onGetPaperDetailSuccess runs, which
     * pushToLayer treats as empty.
     */
    private ArrayList<ExamSectionBean> mList;
    /**
     * Section chosen by the last whole-class section push, handed to the presenter through
     * getPushExamBean.
     */
    private ExamSectionBean mPushExamBean;
    private TestPaperInfoResponse mData;

    /**
     * The values are stored with putSerializable and read in initData with getString, which
     * returns them because each value is a String; name must not be null, as initData calls
     * replace on it directly.
     */
    public static PaperDetailFragment newInstance(String duration, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PAPER_ID, id);
        bundle.putSerializable(KEY_DURATION, duration);
        bundle.putSerializable(KEY_PAPER_NAME, name);
        PaperDetailFragment fragment = new PaperDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_paper_detail;
    }
    @Override
    protected IPaperDetailPresenter createPresenter() {
        return new IPaperDetailPresenter(this);
    }

    @Override
    public void initView(View view) {
        registerEventBus(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; onGetPaperDetailSuccess later supplies the list through setNewData.
        mAdapter = new PaperExamAdapter(null);
        mRv.setAdapter(mAdapter);
        initSendBtn();
    }

    private View popupSendBtnLayout;
    private PopupWindow sendPopupWindow;

    /**
     * Builds the drop-down shown under tvBtnSend; both of its entries route to onClick of this
     * fragment, which dismisses the popup and then runs the same push checks as the toolbar
     * buttons.
     */
    private void initSendBtn() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout size is set explicitly below as
        // WRAP_CONTENT in both directions.
        popupSendBtnLayout = mLayoutInflater.inflate(R.layout.popup_paper_send_btn, null);
        popupSendBtnLayout.findViewById(R.id.tv_send_class).setOnClickListener(this);
        popupSendBtnLayout.findViewById(R.id.tv_send_layer).setOnClickListener(this);
        sendPopupWindow = new PopupWindow(getContext());
        sendPopupWindow.setContentView(popupSendBtnLayout);
        sendPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sendPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sendPopupWindow.setFocusable(true);
        // A non-null background together with focusable lets the platform close the popup on a
        // touch outside it or on back.
        sendPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sendPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    public void initData() {
        mPaperId = getArguments().getString(KEY_PAPER_ID);
        mDuration = getArguments().getString(KEY_DURATION);
        // Every hyphen is removed from the name, so "Unit-1-A" is shown and stored as "Unit1A".
        mPaperName = getArguments().getString(KEY_PAPER_NAME).replace("-", "");
        mTvPaperName.setText(mPaperName);
        tvName.setText(mPaperName);
        //用于标识课堂任务的课件与试卷名称
        Constants.KEY_TASK_NAME = mPaperName;
        // When listening, the push button is hidden and the layer style is not applied to the
        // button or the adapter at all.
        if (Constants.isListeningInfo) {
            mTvPush.setVisibility(View.GONE);
        } else {
            // Same two styles as in onEvent: "S02" with a greyed, disabled button when a layer
            // task has started, otherwise "S01" with an enabled button; the adapter null checks
            // make this safe if it is not built yet.
            if (Constants.isLayerTaskStart) {
                mTvPush.setEnabled(false);
                mTvPush.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvPush.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
                if (mAdapter != null) {
                    mAdapter.setlayer("S02");
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mTvPush.setEnabled(true);
                mTvPush.setTextColor(getContext().getResources().getColor(R.color.text_color_white));
                mTvPush.setBackgroundColor(getContext().getResources().getColor(R.color.color_1ddfd4));
                if (mAdapter != null) {
                    mAdapter.setlayer("S01");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        mPresenter.getPaperDetail();
    }

    @Override
    public void initListener() {
        // LoadSir wraps the list so it can swap between loading, empty, error and content views; a
        // tap on a reload view shows the loading state and asks the presenter for the paper again.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mPresenter.getPaperDetail();
            }
        });
        // Child clicks inside a row push that single section; the other three callbacks of
        // SimpleClickListener are left empty.
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // "全班推题"
                if (view.getId() == R.id.tv_push_exam_item) {
                    //没有教室项目不能推题
                    if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                        // A classroom setup with room id 0 cannot push, so only a reminder dialog
                        // is shown.
                        LocalControlUtils.showRemindDialog(getActivity());
                        return;
                    }
                    if (Constants.isLayerTaskStart) {
                        ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班试题！");
                        return;
                    }
                    // 有进行中的白板任务时不能推送试卷,不调用接口
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        ToastUtils.showShortToast("请先结束已存在的白板任务！");
                        return;
                    }
                    // Stored before the empty check so the presenter can read it back through
                    // getPushExamBean during pushExam.
                    mPushExamBean = mAdapter.getItem(position);
                    if (EmptyUtils.isEmpty(mPushExamBean)) {
                        ToastUtils.showShortToast("试卷内容为空，请勿推送！");
                    } else {
                        // When Utils.isClickAllowed returns false, only a toast is shown and
                        // pushExam is not called.
                        if (Utils.isClickAllowed()) {
                            int examId = mAdapter.getItem(position).t.getSectionExamInfo().getExamId();
                            mPresenter.pushExam(examId);
                        } else {
                            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                        }
                    }
                }
                else if (view.getId() == R.id.tv_push_exam_layer) {


                    // The layer path for one section repeats the checks of pushToLayer, except
                    // that emptiness is tested on the tapped section rather than on mList.
                    if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                        LocalControlUtils.showRemindDialog(getActivity());
                        return;
                    }
                    // 有进行中的白板任务时不能推送试卷,不调用接口
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        ToastUtils.showShortToast("请先结束已存在的白板任务！");
                        return;
                    }
                    ExamSectionBean pushExamSectionBean = mAdapter.getItem(position);
                    if (EmptyUtils.isEmpty(pushExamSectionBean)) {
                        ToastUtils.showShortToast("试卷内容为空，请勿推送！");
                        return;
                    }
                    //课堂任务进行中不能推分层试卷
                    if (Constants.isClassTaskStart) {
                        ToastUtils.showShortToast("课堂任务已开始，任务结束后才能推分层试卷。");
                        return;
                    }
                    // 判断是否设置分层
                    if (EmptyUtils.isEmpty(StoredDatas.getLayerGroupInfoCaches())) {
                        ToastUtils.showShortToast("当前没有设置分层信息，请到分层功能页面进行分层");
                        return;
                    }
                    // The push is refused unless the current course id equals the course the layer
                    // groups were set up for.
                    if (!CommonDatas.getCourseId().equals(CommonDatas.getLayerCourseId())) {
                        ToastUtils.showShortToast("当前课程不属于分层课程，无法推送");
                        return;
                    }

                    // When this shared flag is set, the limit on layer tasks is treated as reached
                    // and no dialog opens.
                    if (Constants.isLayerTaskSize) {
                        ToastUtils.showShortToast("最多可创建20个分层任务！");
                        return;
                    }
                    LayerPersonnelDialog layerPersonnelDialog = new LayerPersonnelDialog(getActivity());
                    layerPersonnelDialog.setOnClickBottomListener(new LayerPersonnelDialog.OnClickBottomListener() {

                        @Override
                        public void onPositiveClick(List<Integer> idStatus, List<SubgroupDtoListBean> layerInfoData, String name, String ids) {
                            // An empty student selection pushes nothing, but the dialog is still
                            // closed.
                            if (EmptyUtils.isNotEmpty(idStatus)) {
                                LogUtils.fileI("选中分层学生名单：" + idStatus.toString() + ",来源：" + name);
                                // The exam id is looked up when the teacher confirms, from the row
                                // position captured when the row was tapped.
                                mPresenter.pushLayerExam(mAdapter.getItem(position).t.getSectionExamInfo().getExamId(),
                                        idStatus, layerInfoData, name, ids);
                            }
                            layerPersonnelDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            layerPersonnelDialog.dismiss();
                        }
                    }).show();


                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both back views share one case; tv_btn_send only opens the popup, while tv_push and
     * tv_push_layer push at once.
     */
    @OnClick({R.id.tv_push, R.id.tv_push_layer, R.id.iv_back, R.id.tv_back, R.id.tv_btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                // 模拟系统的返回键
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.tv_btn_send:
                // Anchored directly below tvBtnSend with no offset.
                sendPopupWindow.showAsDropDown(tvBtnSend, 0, 0);
                break;
            case R.id.tv_push:
                pushToClass();
                break;
            case R.id.tv_push_layer:
                pushToLayer();
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the whole paper to layer groups; checks run in order and the first that fails ends
     * the call, so the layer dialog opens only when every one passes.
     */
    private void pushToLayer() {
        //没有教室项目不能推题
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        // 没有试卷id不调用接口
        if (EmptyUtils.isEmpty(mPaperId)) {
            return;
        }
        // 对于没有试题的返回不调用接口
        if (EmptyUtils.isEmpty(mList)) {
            ToastUtils.showShortToast("试卷内容为空，请勿推送！");
            return;
        }
        // 有进行中的白板任务时不能推送试卷,不调用接口
        if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
            ToastUtils.showShortToast("请先结束已存在的白板任务！");
            return;
        }
        //课堂任务进行中不能推分层试卷
        if (Constants.isClassTaskStart) {
            ToastUtils.showShortToast("课堂任务已开始，任务结束后才能推分层试卷。");
            return;
        }
        // 判断是否设置分层
        if (EmptyUtils.isEmpty(StoredDatas.getLayerGroupInfoCaches())) {
            ToastUtils.showShortToast("当前没有设置分层信息，请到分层功能页面进行分层");
            return;
        }
        if (!CommonDatas.getCourseId().equals(CommonDatas.getLayerCourseId())) {
            ToastUtils.showShortToast("当前课程不属于分层课程，无法推送");
            return;
        }

        if (Constants.isLayerTaskSize) {
            ToastUtils.showShortToast("最多可创建20个分层任务！");
            return;
        }

        LayerPersonnelDialog layerPersonnelDialog = new LayerPersonnelDialog(getActivity());
        layerPersonnelDialog.setOnClickBottomListener(new LayerPersonnelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(List<Integer> idStatus, List<SubgroupDtoListBean> layerInfoData, String name, String ids) {
                if (EmptyUtils.isNotEmpty(idStatus)) {
                    LogUtils.fileI("选中分层学生名单：" + idStatus.toString() + ",来源：" + name);
                    // The paper itself is not passed; the presenter gets it through getPaperId,
                    // getList and getData.
                    mPresenter.pushLayerPaper(idStatus, layerInfoData, name, ids);
                }
                layerPersonnelDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                layerPersonnelDialog.dismiss();
            }
        }).show();
    }

    /**
     * Pushes the whole paper to every student; the presenter receives the activity and reads the
     * paper details through the view getters.
     */
    private void pushToClass() {
        //没有教室项目不能推题
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            LocalControlUtils.showRemindDialog(getActivity());
            return;
        }
        if (Constants.isLayerTaskStart) {
            ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班试卷。");
            return;
        }
        // 有进行中的白板任务时不能推送试卷,不调用接口
        if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
            ToastUtils.showShortToast("请先结束已存在的白板任务！");
            return;
        }
        if (Utils.isClickAllowed()) {
            mPresenter.pushPaper(getActivity());
        } else {
            ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
        }
    }


    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public String getPaperId() {
        return mPaperId;
    }

    @Override
    public void onGetPaperDetailSuccess(TestPaperInfoResponse data, ArrayList<ExamSectionBean> list) {
        // The response can arrive after the fragment is detached; then the views and the list are
        // left as they are.
        if (!isAdded()) {
            return;
        }
        // Kept so pushToLayer can refuse an empty paper and the presenter can read the sections
        // through getList.
        mList = list;
        mAdapter.setNewData(list);
        // Replaces whichever LoadSir state view was showing with the list itself.
        loadService.showSuccess();
        mData = data;
    }

    @Override
    public void onGetPaperDetailError() {
        // Error answer from the request shows the empty view; onGetPaperDetailFailure below shows
        // the network error view instead, and both keep the reload listener.
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onGetPaperDetailFailure() {
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public ExamSectionBean getPushExamBean() {
        return mPushExamBean;
    }

    @Override
    public List<String> getOnlineStudentInServer() {
        // The fragment must be hosted by MainActivity, since the activity is cast to it to read
        // its online student list.
        return ((MainActivity) getActivity()).onlineStudent;
    }

    @Override
    public String getDuration() {
        return mDuration;
    }

    @Override
    public String getPaperName() {
        return mPaperName;
    }

    @Override
    public ArrayList<ExamSectionBean> getList() {
        return mList;
    }

    @Override
    public TestPaperInfoResponse getData() {
        return mData;
    }

    @Override
    public void onSendPushExam(String taskId,String courseId,String examId) {
        // Opens the result screen for the pushed task; the false flag and the exam id are passed
        // through unchanged.
        PaperResultActivity.newIntent(getActivity(), taskId + "",courseId,false,examId);
    }

    @Override
    public boolean onBackClick() {
        // Child fragments get the back press first; only when none of them handles it is this
        // fragment popped from its own manager.
        if (FragmentUtils.dispatchBackPress(getChildFragmentManager())) {
            return true;
        }
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerEventBus in initView, so events stop once the fragment is destroyed.
        unregisterEventBus(this);
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case Constants.LAYER_IS_TASK_START:
                EqualBean equalBean = (EqualBean) msg.object;
                // Only "S02" disables the whole-class button; any other spid, "S01" included,
                // enables it again and sets "S01" on the adapter.
                if (equalBean.spid.equals("S02")) {
                    mTvPush.setEnabled(false);
                    mTvPush.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    mTvPush.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
                    if (mAdapter != null) {
                        mAdapter.setlayer("S02");
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mTvPush.setEnabled(true);
                    mTvPush.setTextColor(getContext().getResources().getColor(R.color.text_color_white));
                    mTvPush.setBackgroundColor(getContext().getResources().getColor(R.color.color_1ddfd4));
                    if (mAdapter != null) {
                        mAdapter.setlayer("S01");
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {

        // Handles the two popup entries set up in initSendBtn; the popup is closed before the push
        // checks run, so it is gone even when a toast ends the push.
        switch (v.getId()) {
            case R.id.tv_send_class:
                if(sendPopupWindow != null){
                    sendPopupWindow.dismiss();
                }
                pushToClass();
                break;
            case R.id.tv_send_layer:
                if(sendPopupWindow != null){
                    sendPopupWindow.dismiss();
                }
                pushToLayer();
                break;
        }
    }
}

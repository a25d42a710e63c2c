/*
 * Shows the class's students as a grouped list with online, offline and listener counts, and
 * connects presenter results to the screen. The presenter fills the group data, student list and
 * online map through the setters, then calls back through onGetStudentDataSuccess, onUpdate and
 * onViewSize. Online-state reports come in through updateOnlineState and updateListenerState,
 * which record flags and push each reported count onto a queue. A two-second RxJava interval
 * drains both queues, keeps only the newest count, and posts messages to a Handler that regroups
 * students and notifies the registered listeners. Clicks and public show methods add panels such
 * as performance, listener info, reminders, about-us and responder into the rl_student_fragment
 * container.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.LayerGroupStudentList;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.IStudentPresenter;
import com.vellenor.teacher.presenter.contract.IStudentContract;
import com.vellenor.teacher.ui.activity.LookActivity;
import com.vellenor.teacher.ui.adapter.ListeningInfoFragment;
import com.vellenor.teacher.ui.adapter.NewAwardStudentViewAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudentFragment extends BaseFragment<IStudentPresenter> implements IStudentContract.View {

    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.abc)
    TextView abc;
    @BindView(R.id.online_num)//在线人数
    TextView online_num;
    @BindView(R.id.tv_listener)//旁听人数
    TextView tv_listener;
    /**
     * Last listener count delivered by a 1002 message; handed to ListeningInfoFragment when the
     * listener panel opens.
     */
    public int listenerNum;//旁听人数
    @BindView(R.id.onlinelisnertener_num)//在线旁听
    TextView onlinelisnertener_num;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_offline_num)//离线人数
    TextView tvOfflineNum;
    @BindView(R.id.iv_reset_top)
    ImageView ivResetTop;

    /**
     * Server group entries, replaced through setSchoolSubGroupStudent and passed to onDataResponse
     * and to the remind and responder panels.
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent = new ArrayList<>();
    /**
     * Listener entries given by setListenerList; updateListenerState changes their state in place
     * by account number.
     */
    private List<ListenerListBean> listenerList = new ArrayList<>();
    private OnDataResponseListener onDataResponse;
    private OnDataListenerListener onDataListener;
    private int height;

    @Override
    protected int provideContentViewId() {
        return R.layout.student_fragment;
    }

    /**
     * Groups the adapter shows; the presenter sets them through setGroupStudentList, and
     * onGetStudentDataSuccess pushes them to the adapter.
     */
    private List<StudentGroup> groupStudentList = new ArrayList<>();//分组的列表
    private NewAwardStudentViewAdapter studentViewAdapter;
    private AboutUsFragment aboutUsFragment;
    private ResponderFragment responderFragment;

    /**
     * Static, so every instance of this fragment reads and writes the same list.
     */
    public static List<Student> studentList = new ArrayList<>();//全部学生列表
    /**
     * Online flag per student id, written by updateOnlineState; as a ConcurrentHashMap it can be
     * iterated in updateLayerStudentState while entries are put, without
     * ConcurrentModificationException.
     */
    Map<String, Boolean> map = new ConcurrentHashMap<>();
    /**
     * Latest online count from updateOnlineState, reused as the message argument in onUpdate.
     */
    private int onlineNum;//在线学生人数


    /**
     * Receives the group entries after each data load and after each regroup in the handler.
     */
    public interface OnDataResponseListener {
        void dataResponse(List<StudentDataResponse.DataBean> schoolSubGroupStudent);
    }

    /**
     * Receives the listener list after each 1002 message.
     */
    public interface OnDataListenerListener {
        void dataListener(List<ListenerListBean> schoolSubGroupStudent);
    }

    /**
     * The two-second drain subscription started in initListener and disposed in onDestroyView.
     */
    private Disposable subscribeQueue;

    /**
     * Accessors for the two count queues, synchronized on the fragment instance.
     */
    public synchronized LinkedList<Integer> getQueue() {
        return queue;
    }

    public synchronized LinkedList<Integer> getQueueListener() {
        return queueListener;
    }

    public synchronized void setQueue(LinkedList<Integer> queue) {
        this.queue = queue;
    }

    public synchronized void setQueueListener(LinkedList<Integer> queueListener) {
        this.queueListener = queueListener;
    }

    @Override
    protected IStudentPresenter createPresenter() {
        return new IStudentPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps eventMessage subscribed for the
        // whole fragment lifetime, not just while the view exists.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe
    public void eventMessage(EventBusMsg emsg) {
        // Only EVENT_UPDATE_LAYER_STUDENT_STATE is acted on; other events are ignored.
        if (emsg.what == Constants.EVENT_UPDATE_LAYER_STUDENT_STATE) {
            updateLayerStudentState();
        }
    }

    /**
     * Copies online flags from map onto the cached layer-group students by parsing each key as an
     * int and comparing it with the account number; every map entry is scanned for each student.
     * Example: map {"1024": true} marks the student with account 1024 online. Nothing happens if
     * either the cache or the map is empty, and a key that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void updateLayerStudentState() {
        if (EmptyUtils.isNotEmpty(StoredDatas.getLayerGroupInfoCaches()) &&
                EmptyUtils.isNotEmpty(map)) {
            for (LayerGroupInfoListCache layerGroupInfoListCache : StoredDatas.getLayerGroupInfoCaches()) {
                if (EmptyUtils.isNotEmpty(layerGroupInfoListCache.getLayerGroupStudentList())) {
                    for (LayerGroupStudentList layerGroupStudentList : layerGroupInfoListCache.getLayerGroupStudentList()) {
                        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                            if (Integer.parseInt(entry.getKey()) == layerGroupStudentList.getAccountNo()) {
                                layerGroupStudentList.setOnline(entry.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // The first load asks the presenter for student data with false; pull-to-refresh calls
        // getClassStu(true) instead.
        mPresenter.getStudentData(false);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; groups arrive later through setNewData in
        // onGetStudentDataSuccess.
        studentViewAdapter = new NewAwardStudentViewAdapter(R.layout.item_student_award_layout, null);
        studentViewAdapter.setShowPerson(false);
        studentViewAdapter.setShowCheck(false);
        studentViewAdapter.setShowGroup(false);
        recyclerView.setAdapter(studentViewAdapter);

        //计算recyclerView滑动的距离
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = linearLayoutManager.findFirstVisibleItemPosition(); //获取可视的第一个view
                View firstVisibleItem = linearLayoutManager.findViewByPosition(position);
                if (firstVisibleItem == null) {
                    return;
                }
                // Estimates the scroll offset as first visible index times that row's height minus
                // its top, assuming equal row heights. It is zero only when row 0 sits fully at
                // the top, which hides the back-to-top button. Example: position 3, height 100,
                // top -40 gives 300 + 40 = 340, so the button shows.
                if (position * firstVisibleItem.getHeight() - firstVisibleItem.getTop() == 0) {
                    ivResetTop.setVisibility(View.GONE);
                } else {
                    ivResetTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (StringUtil.isNotEmpty(CommonDatas.getClassName())) {
            className.setText(CommonDatas.getClassName());
        }
    }

    @Override
    public void initListener() {
        studentViewAdapter.setOnAwardStudentClickListener((groupPosition, childPosition) -> {
            // Negative positions are ignored, so only clicks that resolve to a real group and
            // child reach the presenter.
            if (groupPosition >= 0 && childPosition >= 0) {
                mPresenter.setLeaderClass(groupPosition, childPosition, getActivity());
            }
        });
        mSw.setOnRefreshListener(() -> {
            mPresenter.getClassStu(true);
        });

        //每2秒取出队列中最后加入的在线人数并刷新界面，较早的人数一并丢弃
        subscribeQueue = Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(aLong -> {
                            // Ticks come at once and then every two seconds, delivered on the main
                            // thread through observeOn. This block locks the same list object as
                            // updateOnlineState, so adding a count and draining cannot interleave.
                            synchronized (queue) {
                                if (getQueue().size() > 0) {
                                    Integer last = getQueue().removeLast();
                                    getQueue().clear();
                                    System.out.println("queue:last:" + last);
                                    // A 1001 message is sent only if the newest count differs from
                                    // the last one sent or a flag changed. Example: queue [20, 21,
                                    // 20] drains to 20; with 20 already current and no flag
                                    // change, nothing is sent. If one student left and another
                                    // joined, the count stays 20 but the flag forces a regroup.
                                    if (last != currOnlineStudentCount || onlineStateChanged) {
                                        currOnlineStudentCount = last;
                                        // Cleared so the next tick needs a fresh change before
                                        // regrouping again.
                                        onlineStateChanged = false;
                                        Message message = new Message();
                                        message.what = 1001;
                                        message.arg1 = last;
                                        handler.sendMessage(message);
                                    }
                                }
                            }
                            synchronized (queueListener) {
                                if (getQueueListener().size() > 0) {
                                    Integer lastListener = getQueueListener().removeLast();
                                    getQueueListener().clear();
                                    System.out.println("queueListener:last:" + lastListener);
                                    // Listener counts have no change flag, so an unchanged count
                                    // ends the tick here; this is the last block, so nothing else
                                    // is skipped.
                                    if (lastListener == currOnlineListenCount) {
                                        return;
                                    }
                                    currOnlineListenCount = lastListener;
                                    Message message = new Message();
                                    message.what = 1002;
                                    message.arg2 = lastListener;
                                    handler.sendMessage(message);
                                }
                            }

                        });

    }

    /**
     * Counts pushed by updateOnlineState and updateListenerState; each drain keeps only the newest
     * and discards the rest.
     */
    private LinkedList<Integer> queue = new LinkedList<>();
    private LinkedList<Integer> queueListener = new LinkedList<>();
    /**
     * True between onResume and onPause. A 1001 message handled while paused does nothing, and the
     * drain has already recorded its count, so the next regroup waits for another count or flag
     * change.
     */
    private boolean isReception = true;

    /**
     * For 1001 the handler regroups through the presenter, copies flags into the layer caches, and
     * notifies the listener and the adapter; for 1002 it updates the listener texts. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1001 && isReception) {
                // Creates a presenter if none exists so splitStudentGroup can run.
                if (mPresenter == null) {
                    mPresenter = new IStudentPresenter(StudentFragment.this);
                }
                mPresenter.splitStudentGroup();
                updateLayerStudentState();
                if (onDataResponse != null) {
                    onDataResponse.dataResponse(schoolSubGroupStudent);
                }
                if (studentViewAdapter != null) {
                    studentViewAdapter.notifyDataSetChanged();
                }
            }
            if (message.what == 1002) {
                // With no listener entries both texts show 0 whatever arg2 holds, while
                // listenerNum still takes arg2.
                if (EmptyUtils.isEmpty(listenerList)) {
                    onlinelisnertener_num.setText(0 + "人旁听");
                    tv_listener.setText(String.valueOf(0));
                } else {
                    onlinelisnertener_num.setText(message.arg2 + "人旁听");
                    tv_listener.setText(String.valueOf(message.arg2));
                }
                listenerNum = message.arg2;
                if (onDataListener != null) {
                    onDataListener.dataListener(listenerList);
                }
            }
            return false;
        }
    });


    @OnClick({R.id.abc, R.id.tv_listener, R.id.iv_reset_top})
    public void onViewClicked(View view) {
        // Each click adds a new child fragment into rl_student_fragment rather than replacing one,
        // so every click layers another instance over the container.
        switch (view.getId()) {
            case R.id.abc:
                StudentPerformanceFragment studentPerformanceFragment = new StudentPerformanceFragment();
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.rl_student_fragment, studentPerformanceFragment, "performance")
                        .commit();
                break;
            case R.id.tv_listener:
                // With no listeners, a toast is shown and no panel opens.
                if (EmptyUtils.isEmpty(listenerList)) {
                    ToastUtils.showShortToast("暂无旁听人员");
                    return;
                }
                ListeningInfoFragment listeningInfoFragment = new ListeningInfoFragment(getListenerList(), listenerNum);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.rl_student_fragment, listeningInfoFragment, "listener")
                        .commit();
                break;
            case R.id.iv_reset_top://重置回滚选项
                // Scrolls back to row 0; once there, the scroll listener hides this button.
                recyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 设置未分组
     *
     * @param key      未分组值
     * @param position 未分组下标
     */
    public void setNoGroupOperClass(String studentId, int seqId) {
        // Passes studentId and seqId to the presenter unchanged.
        mPresenter.setNoGroupOperClass(studentId, seqId);
    }


    public void setOnDataResponseListener(OnDataResponseListener onDataResponse) {
        this.onDataResponse = onDataResponse;
    }

    public void setOnDataListenerListener(OnDataListenerListener onDataListenerListener) {
        this.onDataListener = onDataListenerListener;
    }

    /**
     * Keeps the given list itself, so updateListenerState changes the caller's entries too.
     */
    public void setListenerList(ArrayList<ListenerListBean> listenerList) {
        this.listenerList = listenerList;
    }


    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @Override
    public void onRefreshing() {
        // Returns early when the fragment is not added, so no views are touched.
        if (!isAdded()) {
            return;
        }
        if (mSw != null && mSw.isRefreshing()) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onGetStudentDataSuccess() {
        if (!isAdded()) {
            return;
        }
        if (onDataResponse != null) {
            onDataResponse.dataResponse(schoolSubGroupStudent);
        }
        // Shows whatever groupStudentList holds at this moment, so the presenter must call
        // setGroupStudentList before this.
        studentViewAdapter.setNewData(groupStudentList);
        studentViewAdapter.notifyDataSetChanged();

        if (mSw != null && mSw.isRefreshing()) {
            mSw.setRefreshing(false);
        }
        // Tells subscribers whether any groups exist: false for an empty or null list, true
        // otherwise.
        if (EmptyUtils.isEmpty(groupStudentList)) {
            EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_GROUP, false));
        } else {
            EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_GROUP, true));
        }
    }

    public List<StudentDataResponse.DataBean> getStudentsList() {
        return schoolSubGroupStudent;
    }

    @Override
    public List<StudentDataResponse.DataBean> getSchoolSubGroupStudent() {
        return schoolSubGroupStudent;
    }

    @Override
    public void setSchoolSubGroupStudent(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        // Caches the grouped students from the incoming list before the field is replaced.
        cacheGroupData(schoolSubGroupStudent);
        this.schoolSubGroupStudent = schoolSubGroupStudent;
    }

    /**
     * Builds a map from subgroup id to its students, skipping subgroup "0" and groups with no
     * students; a repeated id keeps the last one. Example: groups "0" with 3 students, "7" with 4
     * and "9" with none give {"7": 4 students}. Empty or null input leaves the stored group data
     * unchanged.
     */
    private void cacheGroupData(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        if (EmptyUtils.isNotEmpty(schoolSubGroupStudent)) {
            Map<String, List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean>> groupData = new HashMap<>();
            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                StudentDataResponse.DataBean.TchClassSubGroupStudentBean tchClassSubGroupStudent = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent();
                StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = tchClassSubGroupStudent.getTchClassSubGroup();
                List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> tchSubGroupStudent = tchClassSubGroupStudent.getTchSubGroupStudent();
                if (EmptyUtils.isNotEmpty(tchSubGroupStudent) && !"0".equals(tchClassSubGroup.getSubgroupId())) {
                    groupData.put(tchClassSubGroup.getSubgroupId(), tchSubGroupStudent);
                }
            }
            StoredDatas.setGroupData(groupData);
        }
    }

    @Override
    public List<StudentGroup> getGroupStudentList() {
        return groupStudentList;
    }

    @Override
    public void setGroupStudentList(List<StudentGroup> groupStudentList) {
        this.groupStudentList = groupStudentList;
    }

    @Override
    public List<Student> getStudentList() {
        return studentList;
    }

    @Override
    public void setStudentList(List<Student> mStudentList) {
        // Assigns the static field, so every instance sees the new list.
        studentList = mStudentList;
    }

    @Override
    public Map<String, Boolean> getMap() {
        return map;
    }

    @Override
    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }

    @Override
    public NewAwardStudentViewAdapter getStudentViewAdapter() {
        return studentViewAdapter;
    }

    @Override
    public void onUpdate() {
        if (!isAdded()) {
            return;
        }
        // Reuses the latest count and goes straight to the handler, bypassing the queue and its
        // change check.
        Message msg = new Message();
        msg.what = 1001;
        msg.arg1 = onlineNum;
        handler.sendMessage(msg);
    }

    @Override
    public void onViewSize(int size) {
        LogUtils.fileI("在线：" + size + "人");
        // Offline is class size minus online; example: 32 in class and 28 online gives 4 offline.
        LogUtils.fileI("离线：" + (StoredDatas.getClassStudent().size() - size) + "人");
        LogUtils.fileI("全部：" + StoredDatas.getClassStudent().size() + "人");
        online_num.setText("在线：" + size + "人");
        tvOfflineNum.setText(String.valueOf((StoredDatas.getClassStudent().size() - size)));
    }

    /**
     * 去查看学生信息
     *
     * @param student
     */
    @Override
    public void gotoLookStudent(Student student) {
        startActivity(LookActivity.getIntent(getContext(), student));
    }

    /**
     * Counts last sent by the drain; both start at 0.
     */
    private int currOnlineStudentCount;
    private int currOnlineListenCount;
    /**
     * Set when a student's online flag really changes, so an unchanged total still triggers a
     * regroup.
     */
    private boolean onlineStateChanged;

    /**
     * 更新学生列表中的在线状态
     */
    public synchronized void updateOnlineState(String key, boolean state, int onlineNum) {
        // Before student data is loaded, or with an empty key, a report is neither recorded in map
        // nor queued.
        if (StringUtil.isEmpty(key) || EmptyUtils.isEmpty(schoolSubGroupStudent)) {
            return;
        }
        this.onlineNum = onlineNum;
        // put returns the old flag; null means this is the first report for the student, which
        // counts as a change.
        Boolean previous = map.put(key, state);
        synchronized (queue) {
            // previous is unboxed here, so the Boolean and the boolean are compared by value.
            if (previous == null || previous != state) {
                onlineStateChanged = true;
            }
            getQueue().add(onlineNum);
        }
    }

    /**
     * 更新旁听列表中的在线状态
     */
    public synchronized void updateListenerState(String key, boolean state, int onlineNum1) {
        // Marks every listener entry whose account number matches; the count is queued even when
        // no entry matches.
        if (EmptyUtils.isEmpty(listenerList) || StringUtil.isEmpty(key)) {
            return;
        }
        for (int i = 0; i < listenerList.size(); i++) {
            if (listenerList.get(i).getAccountNo().equals(key)) {
                listenerList.get(i).setState(state);
            }
        }
        synchronized (queueListener) {
            LogUtils.fileI("更新旁听列表在线状态,学生Id：" + key + "，在线状态：" + state + ",在线人数：" + onlineNum1);
            getQueueListener().add(onlineNum1);
        }
    }

    public List<ListenerListBean> getListenerList() {
        return listenerList;
    }

    /**
     * 显示提醒
     */
    public void showRemindView() {
        RemindFragment remindFragment = new RemindFragment(schoolSubGroupStudent);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.rl_student_fragment, remindFragment, "Remind")
                .commit();
    }

    private boolean isOpenAboutUs = false;

    /**
     * 显示关于我们
     */
    public AboutUsFragment showAboutUs() {
        // Returns null when detached or already open; the flag blocks a second panel until
        // closeAboutUs runs.
        if (!isAdded()) {
            return null;
        }
        if (!isOpenAboutUs) {
            aboutUsFragment = new AboutUsFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_student_fragment, aboutUsFragment, "aboutUs")
                    .commit();
            isOpenAboutUs = true;
            return aboutUsFragment;
        }
        return null;
    }

    public void closeAboutUs() {
        if (!isOpenAboutUs || aboutUsFragment == null) {
            return;
        }
        // Asks the panel to close itself and clears the flag so showAboutUs can add a new one.
        aboutUsFragment.closeAboutUs();
        isOpenAboutUs = false;
    }

    /**
     * 显示我要回答
     */
    public void showResponderView() {
        // Kept so updateTime can forward countdown ticks; each call replaces it, so only the
        // newest panel gets updates.
        responderFragment = new ResponderFragment(schoolSubGroupStudent);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.rl_student_fragment, responderFragment, "Responder")
                .commit();
    }

    /**
     * 更新抢答倒计时
     */
    public void updateTime(String responderId, int currentSecond) {
        // Ticks that arrive before any responder panel is shown are dropped.
        if (responderFragment != null) {
            responderFragment.updateData(responderId, currentSecond);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isReception = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isReception = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the two-second drain when the view goes away; only initListener creates a new
        // subscription.
        if (subscribeQueue != null && !subscribeQueue.isDisposed()) {
            subscribeQueue.dispose();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of class tests and lets the user open a task's description
 * or its detail screen. Swipe-refresh, load-more and the LoadSir reload button each set mIndex and
 * call mPresenter.getClassTestList(), and the presenter reads the page back through getIndex().
 * The presenter answers through onClassTestListSuccess, onClassTestListError or
 * onClassTestListFailure. These fill or append mAdapter, adjust mIndex and switch the LoadSir
 * layer between content, empty and network-error. initListener uses mAdapter created in initView,
 * so it must run after it.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyLayerPagerCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.presenter.IClassTestListPresenter;
import com.vellenor.teacher.presenter.contract.IClassTestListContract;
import com.vellenor.teacher.ui.adapter.TaskInfoStudentAdapter;
import com.vellenor.teacher.ui.widget.dialog.TaskTipDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;

public class ClassTestListFragment extends BaseFragment<IClassTestListPresenter> implements FragmentUtils.OnBackClickListener, IClassTestListContract.View {


    /*
     *********************************************************************************************
     *                                       控件绑定
     *********************************************************************************************
     */

    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /*
     *********************************************************************************************
     *                                      变量定义区
     *********************************************************************************************
     */
    private int mIndex = 1;

    private TaskInfoStudentAdapter mAdapter;

    private LoadService loadService;

    private InClassFragment inClassFragment;

    /**
     * Recomputed on every check-button tap and passed on in the SwitchEvent.
     */
    private boolean isFinish;
    @Override
    protected IClassTestListPresenter createPresenter() {
        return new IClassTestListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_class_test_list;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data. Rows arrive only through setNewData or addData in
        // onClassTestListSuccess.
        mAdapter = new TaskInfoStudentAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

        // The first request uses page 1, the initial value of mIndex.
        mPresenter.getClassTestList();

    }

    @Override
    public void initListener() {

        mSw.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the success callback replace the list rather than append
            // to it.
            mIndex = 1;
            mPresenter.getClassTestList();
        });

        mAdapter.setOnLoadMoreListener(() -> {

            // The page is incremented before the request so that getIndex() already returns the
            // next page. The failure callbacks decrement it again so that a retry asks for the
            // same page.
            mIndex++;
            mPresenter.getClassTestList();

        }, mRv);

        // LoadSir wraps mRv so that loading, empty and error layers can cover it. Reload from one
        // of those layers shows loading and restarts from page 1.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);

                mIndex = 1;
                mPresenter.getClassTestList();
            }
        });

        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                switch (view.getId()) {
                    case R.id.fl_description:
                        // An empty description is replaced by a fixed placeholder text, so the
                        // dialog never shows a blank body.
                        TaskTipDialog taskTipDialog = new TaskTipDialog(getActivity(),mAdapter.getItem(i).getTaskName(),
                                StringUtil.isEmpty(mAdapter.getItem(i).getDescription()) ?"暂无描述~"
                                        :mAdapter.getItem(i).getDescription());
                        taskTipDialog.show();
                        break;
                    case R.id.btn_check:

                        String taskId = "" + mAdapter.getItem(i).getTaskId();
                        // Stored in a shared static field so that other screens can read the
                        // selected task's name.
                        Constants.KEY_TASK_NAME = mAdapter.getItem(i).getTaskName();
                        String courseId = "" + mAdapter.getItem(i).getTchCourseId();

                        // The listening flag forces the finished state. Otherwise the task counts
                        // as finished when the role is "A02" or the student's status is "S03". For
                        // example, another role with status "S03" still gives true.
                        if (Constants.isListeningInfo){
                            isFinish = true;
                        }else {
                            isFinish = "A02".equals(CommonDatas.getRoleType()) ||
                                    "S03".equals(mAdapter.getItem(i).getTchStudentTastInfo().getIsFinsh());
                        }

                        // The fragment does not navigate itself; whoever receives this event
                        // switches to the task detail.
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_ON_CLASS_TASK_DETAIL,
                                new SwitchEvent(taskId,
                                        courseId,
                                        isFinish,
                                        mAdapter.getItem(i).getTaskName())));
                        break;
                }


            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

    }

    @Override
    public boolean onBackClick() {
        // Pops from the parent fragment's child manager, so this fragment must be hosted inside a
        // parent fragment.
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public void onClassTestListSuccess(StudentCourseTaskInfo body) {
        // A response can arrive after the fragment is detached, and touching its views then would
        // fail.
        if (!isAdded()) {
            return;
        }
        // Only the first element of data is read, and its task list holds the rows of this page.
        if (body.getData() != null && body.getData().size() != 0  && body.getData().get(0) != null && body.getData().get(0).getTchCourseTaskInfo() != null) {

            if (mIndex == 1) {
                mAdapter.setNewData(body.getData().get(0).getTchCourseTaskInfo());
            } else {
                mAdapter.addData(body.getData().get(0).getTchCourseTaskInfo());
            }

            // An empty page ends load-more. Otherwise the adapter is re-enabled for the next page.
            if (EmptyUtils.isEmpty(body.getData().get(0).getTchCourseTaskInfo())) {
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.loadMoreComplete();
            }

            // The total is parsed from a string and compared with the page index. For example, a
            // total of "3" reached on page 3 ends load-more. A non-numeric total throws
            // NumberFormatException.
            if (mIndex >= Integer.parseInt(body.getTotal())) {
                mAdapter.loadMoreEnd(true);
            }

            if (EmptyUtils.isNotEmpty(mSw) && mSw.isRefreshing()) {
                mSw.setRefreshing(false);
            }

            // The empty layer appears only when page 1 itself has no rows. A later empty page
            // keeps the rows already shown.
            if (mIndex == 1 && EmptyUtils.isEmpty(body.getData().get(0).getTchCourseTaskInfo())) {
                loadService.showCallback(EmptyLayerPagerCallback.class);
            } else {
                loadService.showSuccess();
            }


        } else {
            // When the response carries no usable list, load-more stops and mIndex is left
            // unchanged.
            if (EmptyUtils.isNotEmpty(mAdapter)) {
                mAdapter.loadMoreEnd(true);
            }

            if (mIndex == 1) {
                loadService.showCallback(EmptyLayerPagerCallback.class);
            }

        }
    }

    @Override
    public void onClassTestListError(String err) {
        // Stops the refresh spinner, whichever request failed.
        if (EmptyUtils.isNotEmpty(mSw) && mSw.isRefreshing()) {
            mSw.setRefreshing(false);
        }

        ToastUtils.showLongToastSafe(err);
        // On later pages an error only marks load-more failed and keeps the rows already shown.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
        } else {
            // An error on page 1 shows the empty layer, while onClassTestListFailure shows the
            // network-error layer instead.
            loadService.showCallback(EmptyLayerPagerCallback.class);
        }
    }

    @Override
    public void onClassTestListFailure() {
        if (EmptyUtils.isNotEmpty(mSw) && mSw.isRefreshing()) {
            mSw.setRefreshing(false);
        }

        if (mIndex > 1) {
            // Rolls back the increment from load-more so the next attempt repeats the failed page.
            // Unlike the error path, no message is shown.
            mIndex--;
            mAdapter.loadMoreFail();
        } else {
            loadService.showCallback(NetErrorCallback.class);
        }
    }
}

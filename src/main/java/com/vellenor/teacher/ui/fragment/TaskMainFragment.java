/*
 * Shows a paged list of course tasks and sends each row's buttons to the matching screen. Pages
 * are requested from the presenter by number, and the answer comes back through onSuccess, onError
 * or onFailure. Those callbacks replace or append rows, end or fail load-more, and switch the
 * LoadSir status overlay. In a row, the check button posts an EventBus switch event chosen by task
 * type, the statistics button swaps this fragment for a statistics fragment in the parent's child
 * fragment manager, and the description area opens a tip dialog. mIndex is shared by the request
 * paths and the callbacks, which read it to tell the first page from later ones.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.EmptyCallback;
import com.vellenor.teacher.callback.LoadingCallback;
import com.vellenor.teacher.callback.NetErrorCallback;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.presenter.ITaskMainPresenter;
import com.vellenor.teacher.presenter.contract.ITaskMainContract;
import com.vellenor.teacher.ui.adapter.TaskInfoAdapter;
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

/**
 * 课程任务列表，可查看任务或打开任务统计
 */
public class TaskMainFragment extends BaseFragment<ITaskMainPresenter> implements
        ITaskMainContract.View, FragmentUtils.OnBackClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created with null data, so the list stays empty until the first page arrives in onSuccess.
     */
    private TaskInfoAdapter mAdapter;
    /**
     * Assigned in initListener when mRv is registered with LoadSir; the result callbacks use it,
     * so they rely on initListener having run first.
     */
    private LoadService loadService;
    /**
     * Page number sent to the presenter, starting at 1. Load-more raises it before the request,
     * and a failed later page lowers it again, so a retry asks for the same page.
     */
    private int mIndex = 1;//当前页码
    /**
     * Set again on every child click and then used by that same click's event or statistics
     * fragment; it carries nothing from one click to the next.
     */
    private boolean isFinish;

    @Override
    protected ITaskMainPresenter createPresenter() {
        return new ITaskMainPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_task_main;
    }

    @Override
    public void initView(View rootView) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TaskInfoAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        // Requests page mIndex, which is 1 unless load-more has already raised it.
        mPresenter.getData(mIndex);
    }

    @Override
    public void initListener() {
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Concatenating with "" turns the numeric ids into strings, the form the switch
                // events and statistics fragments take.
                String taskId = "" + mAdapter.getItem(position).getTaskId();
                String taskType =
                        mAdapter.getData().get(position).getTaskType();
                String courseId = mAdapter.getData().get(position).getTchCourseId() + "";
                int paperId = mAdapter.getData().get(position).getTestPaperId();
                // Stored in a shared static, so code that later reads Constants.KEY_TASK_NAME sees
                // the name of the task clicked last.
                Constants.KEY_TASK_NAME =
                        mAdapter.getData().get(position).getTaskName();

                // When Constants.isListeningInfo is set, every task counts as finished. Otherwise
                // a task counts as finished for role "A02", or when the student task info's finish
                // value is "S03". For example, another role with any other value gives false.
                if (Constants.isListeningInfo) {
                    isFinish = true;
                } else {
                    isFinish = "A02".equals(CommonDatas.getRoleType())
                            || "S03".equals(mAdapter.getItem(position)
                            .getTchStudentTastInfo().getIsFinsh());
                }

                boolean isNotEmpty =
                        EmptyUtils.isNotEmpty(mAdapter.getItem(position).getTestPaperName());
                // True only when the row has a test paper name and counts as finished; only the
                // T01 statistics branch uses it.
                boolean isMicro = isNotEmpty && isFinish;

                // The three clickable children are told apart by view id; a click on any other
                // child does nothing.
                if (view.getId() == R.id.btn_check) {

                    String type = mAdapter.getData().get(position).getTaskType();

                    // A null task type would throw NullPointerException in this String switch;
                    // types that are not listed post nothing.
                    switch (type) {
                        case "T01":
                        case "T02":
                            // T01 and T02 share one event that carries neither a course id nor a
                            // paper id.
                            EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_MICRO_CLASS,
                                    new SwitchEvent(taskId,
                                            isFinish,
                                            mAdapter.getItem(position).getTaskName())));
                            break;
                        case "T03":
                        case "T05":
                            // Only this event carries the test paper id, along with the course id.
                            EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TASK_DETAIL,
                                    new SwitchEvent(taskId, courseId,
                                            isFinish,
                                            mAdapter.getItem(position).getTaskName(), paperId)));
                            break;
                        case "T04":
                            // This event is the only one that also passes the task type.
                            EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_LEARNING_CLASS,
                                    new SwitchEvent(taskId, courseId, isFinish, taskType,
                                            mAdapter.getItem(position).getTaskName())));
                            break;
                        case "T06":
                            EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_DISCUSS,
                                    new SwitchEvent(taskId,
                                            mAdapter.getItem(position).getTaskName(), isFinish)));
                            break;
                        case "T13":
                            EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SWITCH_TO_EVALUATION,
                                    new SwitchEvent(taskId,
                                            mAdapter.getItem(position).getTaskName(),
                                            isFinish)));
                            break;
                        default:
                            break;
                    }
                } else if (view.getId() == R.id.fl_description) {
                    // When the description is empty, the dialog shows a fixed placeholder text
                    // instead.
                    new TaskTipDialog(getActivity(),
                            mAdapter.getItem(position).getTaskName(),
                            StringUtil.isEmpty(mAdapter.getItem(position).getDescription()) ?
                                    "暂无描述~" : mAdapter.getItem(position).getDescription()).show();
                } else if (view.getId() == R.id.btn_static) {
                    String type = mAdapter.getData().get(position).getTaskType();

                    switch (type) {
                        case "T03":
                        case "T05":
                            // Every statistics branch hides this fragment and adds the new one
                            // into R.id.fl_content of the parent's child fragment manager. That
                            // needs getParentFragment() to be non-null, so this fragment must be
                            // hosted inside another fragment. T03 and T05 pass !isFinish to the
                            // paper statistics.
                            FragmentUtils.hideAddFragment(getParentFragment()
                                            .getChildFragmentManager(), TaskMainFragment.this,
                                    PaperStatisticsNewFragment.newInstance("" + mAdapter.getItem(position)
                                                    .getTaskId(), true,
                                            !isFinish, courseId), R.id.fl_content,
                                    false, true);
                            break;
                        case "T04":
                            // T04 rows that have a test paper name get paper statistics like T03
                            // and T05; rows without one get discussion statistics like T02 and
                            // T06.
                            if (isNotEmpty) {
                                FragmentUtils.hideAddFragment(getParentFragment()
                                                .getChildFragmentManager(), TaskMainFragment.this,
                                        PaperStatisticsNewFragment.newInstance("" + mAdapter.getItem(position)
                                                        .getTaskId(), true,
                                                !isFinish, courseId), R.id.fl_content,
                                        false, true);
                            } else {
                                FragmentUtils.hideAddFragment(getParentFragment()
                                                .getChildFragmentManager(), TaskMainFragment.this,
                                        DiscussStatisticsFragment.newInstance("" + mAdapter.getItem(position)
                                                .getTaskId()), R.id.fl_content,
                                        false, true);
                            }
                            break;
                        case "T06":
                            FragmentUtils.hideAddFragment(getParentFragment()
                                            .getChildFragmentManager(), TaskMainFragment.this,
                                    DiscussStatisticsFragment.newInstance("" + mAdapter.getItem(position)
                                            .getTaskId()), R.id.fl_content,
                                    false, true);
                            break;
                        case "T01":
                            // T01 uses the micro variant and passes isMicro, so what it shows
                            // depends on the row having a paper name and counting as finished.
                            FragmentUtils.hideAddFragment(getParentFragment()
                                            .getChildFragmentManager(), TaskMainFragment.this,
                                    PaperStatisticsNewFragment.newInstanceMicro("" + mAdapter.getItem(position)
                                                    .getTaskId(), isMicro,
                                            false, true, courseId), R.id.fl_content,
                                    false, true);
                            break;
                        case "T02":
                            FragmentUtils.hideAddFragment(getParentFragment()
                                            .getChildFragmentManager(), TaskMainFragment.this,
                                    DiscussStatisticsFragment.newInstance("" + mAdapter.getItem(position)
                                                    .getTaskId()),
                                    R.id.fl_content,
                                    false, true);
                            break;
                        case "T13":
                            FragmentUtils.hideAddFragment(getParentFragment()
                                            .getChildFragmentManager(), TaskMainFragment.this,
                                    EvaluationStatisticsFragment.newInstance("" + mAdapter.getItem(position)
                                            .getTaskId(), true, !isFinish), R.id.fl_content,
                                    false, true);
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Raises the page before requesting it; onError and onFailure lower it again if that
        // request fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex++;
                mPresenter.getData(mIndex);
            }
        }, mRv);

        // Tapping the error or empty overlay restarts from page 1 and shows the loading state
        // while it waits.
        loadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                mIndex = 1;
                mPresenter.getData(mIndex);
            }
        });
    }

    @Override
    public void onSuccess(StudentCourseTaskInfo taskInfo) {
        // A reply that arrives after the fragment is detached is ignored, so no view work happens
        // without a host.
        if (!isAdded()) return;
        // Only the first entry of the response data is read, and its task list is the page
        // content. Page 1 replaces the rows and later pages append to them.
        if (taskInfo.getData() != null && taskInfo.getData().size() != 0) {
            if (mIndex == 1)
                mAdapter.setNewData(taskInfo.getData().get(0).getTchCourseTaskInfo());
            else
                mAdapter.addData(taskInfo.getData().get(0).getTchCourseTaskInfo());

            // An empty task list ends load-more; a non-empty one marks this page complete so the
            // adapter can ask for the next. For example, if page 3 returns 0 tasks, loadMoreEnd is
            // called and no further page is requested.
            if (EmptyUtils.isEmpty(taskInfo.getData().get(0).getTchCourseTaskInfo()))
                mAdapter.loadMoreEnd();
            else
                mAdapter.loadMoreComplete();

            loadService.showSuccess();
        } else {
            // A response with no data also ends load-more. The empty overlay appears only on page
            // 1, so later pages keep the rows already shown; mIndex is not lowered on this path.
            mAdapter.loadMoreEnd();
            if (mIndex == 1)
                loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showLongToastSafe(msg);
        // The message is toasted. A failed later page marks load-more failed and keeps the rows;
        // page 1 shows the empty state.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void onFailure() {
        // Same page rollback as onError but with no toast. Page 1 shows the network-error overlay,
        // whose reload restarts from page 1.
        if (mIndex > 1) {
            mIndex--;
            mAdapter.loadMoreFail();
            return;
        }
        loadService.showCallback(NetErrorCallback.class);
    }

    @Override
    public boolean onBackClick() {
        // Back presses pop the parent's child fragment manager, which undoes the hide-and-add swap
        // above; popFragment's result is returned unchanged.
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }
}

/*
 * Loads a task's completion statistics for the current class and turns them into a pie chart,
 * headed name strings and name lists for the view. getStatTaskStat requests the data. On a usable
 * response it rebuilds the two student-bean fields, then calls setChart with the three counts and
 * setFinishList, which sorts students by matching account numbers against StoredDatas lookups.
 * Every callback path ends with mView.onRefreshing(), including empty responses.
 * wrapperTaskPersonStatus stands apart: it flattens a TaskPersonStatus into header-and-list pairs
 * for TaskPersonStatusAdapter.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiStatTaskStatNew;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.contract.IDiscussStatisticsContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IDiscussStatisticsPresenter extends BasePresenter<IDiscussStatisticsContract.View> implements IDiscussStatisticsContract.Presenter {

    /**
     * Student beans sorted into finished and unfinished groups. They stay null until a response
     * with a non-empty first student list arrives, and are then replaced by new empty lists before
     * setFinishList fills them.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList, unFinishAnswerList;

    public IDiscussStatisticsPresenter(IDiscussStatisticsContract.View view) {
        super(view);
    }

    @Override
    public void getStatTaskStat() {
        // The task id comes from the view; account, school and class ids come from CommonDatas.
        new ApiStatTaskStatNew().getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                mView.getTaskId(), CommonDatas.getClassId(),
                new ApiCallback<StatTaskStat>() {
                    @Override
                    public void onSuccess(StatTaskStat model) {
                        // Only the first data entry is read. An empty data list, or an empty
                        // student list in that entry, stops here without touching the chart, the
                        // text or the bean lists, but still ends the refresh.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            mView.onRefreshing();
                            return;
                        }
                        if (EmptyUtils.isEmpty(model.getData().get(0).getStudentStatList())) {
                            mView.onRefreshing();
                            return;
                        }
                        // Both lists must exist before setFinishList runs, because it adds to them
                        // without null checks. Recreating them here also drops the students from
                        // the previous load.
                        finishAnswerList = new ArrayList<>();
                        unFinishAnswerList = new ArrayList<>();
                        // The arguments follow setChart's parameter order (finish, noStart,
                        // running), not the order the chart shows them.
                        setChart(model.getData().get(0).getFinshCount(), model.getData().get(0).getNotStartCount(), model.getData().get(0).getRunningCount());
                        setFinishList(model);
                        mView.onRefreshing();
                    }

                    @Override
                    public void onError(String message) {
                        // An error shows the server message and then ends the refresh; a failure
                        // only ends the refresh.
                        mView.onShowTip(message);
                        mView.onRefreshing();
                    }

                    @Override
                    public void onFailure() {
                        mView.onRefreshing();
                    }
                });
    }

    /**
     * Splits the first entry's students into finished, not-started and running groups, then sends
     * the headed text and a TaskPersonStatus to the view. A student counts as finished when listed
     * in studentStatList but not in any accountNoList of studentUnfinishList. The titles count
     * account numbers, including those with no stored bean, while the text and name lists hold
     * only names that were found.
     */
    private void setFinishList(StatTaskStat model) {
        long time = System.currentTimeMillis();
        ArrayList<String> noStartList = new ArrayList<>();
        ArrayList<String> runningList = new ArrayList<>();
        ArrayList<String> finishTaskList = new ArrayList<>();
        List<StatTaskStat.DataBean.StudentStatListBean> studentStatLists = model.getData().get(0).getStudentStatList();
        // An empty student list returns here with no view update at all.
        if (EmptyUtils.isEmpty(studentStatLists)) {
            return;
        }
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = studentStatLists.iterator();
        ArrayList<Integer> unFinishedAccountList = new ArrayList<>();
        //1、移除未完成名单的学生
        if (EmptyUtils.isNotEmpty(model.getData().get(0).getStudentUnfinishList())) {
            // Flattens the accountNoList of every unfinished entry into one list of account
            // numbers.
            for (StatTaskStat.DataBean.StudentUnfinishListBean student : model.getData().get(0).getStudentUnfinishList()) {
                unFinishedAccountList.addAll(student.getAccountNoList());
            }
            for (Integer index : unFinishedAccountList) {
                GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(index);
                if (studentBean == null) {
                    continue;
                }
                // A stored bean is kept only if its own account number equals the requested one.
                if (studentBean.getAccountNo() == index.intValue()) {
                    unFinishAnswerList.add(studentBean);
                }
            }
            // Removes each stat entry whose account number appears among the unfinished numbers.
            // The removal goes through the iterator so the list can change while it is being
            // walked. For example, stats for 101, 102 and 103 with unfinished 102 leave 101 and
            // 103.
            while (iterator.hasNext()) {
                StatTaskStat.DataBean.StudentStatListBean studentStatListBean = iterator.next();
                for (Integer index : unFinishedAccountList) {
                    if (index.intValue() == studentStatListBean.getAccountNo()) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        //2、获取剩余的完成名单内容
        if (!EmptyUtils.isEmpty(studentStatLists)) {
            // Every remaining stat entry with a stored bean becomes a finished name and a finished
            // bean.
            for (StatTaskStat.DataBean.StudentStatListBean student : studentStatLists) {
                GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(student.getAccountNo());
                if (studentBean == null) {
                    continue;
                }
                if (studentBean.getAccountNo() == student.getAccountNo()) {
                    finishTaskList.add(studentBean.getStudentName());
                    finishAnswerList.add(studentBean);
                }
            }
        }
        //3、获取未完成的列表
        String noStartStr = "", runningStr = "";
        ArrayList<Integer> accountNoList = new ArrayList<>();
        ArrayList<Integer> accountRunningList = new ArrayList<>();
        // Collects the not-started and running account numbers across all unfinished entries;
        // these feed the text, the name lists and unFinishAnswerList.
        if (EmptyUtils.isNotEmpty(model.getData().get(0).getStudentUnfinishList())) {
            List<StatTaskStat.DataBean.StudentUnfinishListBean> studentUnfinishList = model.getData().get(0).getStudentUnfinishList();
            for (int i = 0; i < studentUnfinishList.size(); i++) {
                if (EmptyUtils.isNotEmpty(studentUnfinishList.get(i).getNoStartList())) {
                    accountNoList.addAll(studentUnfinishList.get(i).getNoStartList());
                }
                if (EmptyUtils.isNotEmpty(studentUnfinishList.get(i).getRunningList())) {
                    accountRunningList.addAll(studentUnfinishList.get(i).getRunningList());
                }
            }
        }
        //1）添加未开始列表
        if (EmptyUtils.isNotEmpty(accountNoList)) {
            for (Integer integer : accountNoList) {
                GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(integer);
                if (studentBean != null) {
                    // Each name is followed by the separator "、", and the trailing one is trimmed
                    // further down.
                    noStartStr += studentBean.getStudentName() + "、";
                    noStartList.add(studentBean.getStudentName());
                    unFinishAnswerList.add(studentBean);
                }
            }
        }
        //2）添加进行中的列表
        if (EmptyUtils.isNotEmpty(accountRunningList)) {
            for (Integer integer : accountRunningList) {
                GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(integer);
                if (studentBean != null) {
                    runningStr += studentBean.getStudentName() + "、";
                    runningList.add(studentBean.getStudentName());
                    unFinishAnswerList.add(studentBean);
                }
            }
        }
        String finishStr = "";
        for (String finishName : finishTaskList) {
            finishStr += finishName + "、";
        }
        String noStartTitle = "", runningTitle = "", finishTitle = "";
        // The header count is accountNoList.size(), not the number of names found. Trimming the
        // last character turns "A、B、" into "A、B".
        if (StringUtil.isNotEmpty(noStartStr)) {
            noStartTitle = "未开始（" + accountNoList.size() + "）人：";
            LogUtils.file("任务统计未开始学生列表： ", noStartStr);
            noStartStr = noStartStr.substring(0, noStartStr.length() - 1);
        } else {
            noStartTitle = "未开始（" + 0 + "）人：";
            // The zero title and placeholder text are used whenever no name was found, even if
            // account numbers existed without stored beans.
            noStartStr = "暂无任务未开始学生！";
        }
        if (StringUtil.isNotEmpty(runningStr)) {
            runningTitle = "进行中（" + accountRunningList.size() + "）人：";
            runningStr = runningStr.substring(0, runningStr.length() - 1);
            LogUtils.file("任务统计进行中学生列表： ", runningStr);
        } else {
            runningStr = "暂无任务进行中学生！";
            runningTitle = "进行中（" + 0 + "）人：";
        }
        if (StringUtil.isNotEmpty(finishStr)) {
            // The finished count is the size of the stat list after the unfinished students were
            // removed.
            finishTitle = "已完成（" + studentStatLists.size() + "）人：";
            LogUtils.file("任务统计已完成学生列表： ", finishStr);
            finishStr = finishStr.substring(0, finishStr.length() - 1);
        } else {
            finishStr = "暂无任务已完成学生！";
            finishTitle = "已完成（" + 0 + "）人：";
        }
        // The arguments go title then text for not-started, but text then title for running and
        // finished.
        mView.onTextView(noStartTitle, noStartStr, runningStr, runningTitle, finishStr, finishTitle);
        TaskPersonStatus taskPersonStatus = new TaskPersonStatus(noStartList, runningList, finishTaskList);
        mView.onTaskPersonStatus(taskPersonStatus);
    }

    /**
     * Builds three slices in the order not-started, running, finished, each labelled with its
     * count. For example, noStart = 3 gives value 3 with the label "未开始:3".
     */
    private void setChart(int finish, int noStart, int running) {
        ArrayList<PieEntry> mPieEntryList = new ArrayList<>();
        mPieEntryList.add(new PieEntry(noStart, "未开始:" + noStart));
        mPieEntryList.add(new PieEntry(running, "进行中:" + running));
        mPieEntryList.add(new PieEntry(finish, "已完成:" + finish));
        mView.onChartSuccess(mPieEntryList);
    }

    /**
     * Always returns six items, a header and then a name list for each of not-started, running and
     * finished. A null input gives three "0人" headers, each with an empty list.
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        List<TaskPersonStatusAdapter.TaskStatus> taskStatusList = new ArrayList<>();
        if (taskPersonStatus == null) {
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus("未开始0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus("进行中0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus("已完成0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            return taskStatusList;
        }
        handleTaskPersonStatus(taskStatusList, taskPersonStatus.getNoStartList(), "未开始");
        handleTaskPersonStatus(taskStatusList, taskPersonStatus.getStartingList(), "进行中");
        handleTaskPersonStatus(taskStatusList, taskPersonStatus.getCompleteList(), "已完成");
        return taskStatusList;
    }

    /**
     * Appends a header of title + size + "人", for example "进行中2人", followed by an item holding the
     * given list itself. A null or empty list gives a "0人" header and a new empty list.
     */
    private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> taskStatusList, List<String> taskPersonStatusList, String title) {
        if (taskPersonStatusList == null || taskPersonStatusList.isEmpty()) {
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(title + "0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        } else {
            int size = taskPersonStatusList.size();
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(title + size + "人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(taskPersonStatusList));
        }
    }

}

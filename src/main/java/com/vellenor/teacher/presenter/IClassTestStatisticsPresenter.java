/*
 * Loads one task's statistics from the server and turns the first data entry into what the view
 * shows. That covers pie-chart counts, per-question exam figures, not-started, running and
 * finished name lists, group rankings and a student score table. getStatTaskStat sends the
 * request, and on success it calls setChart, setPagerStatistics (which hands subjective items to
 * setBoomDatas), then setFinishList. It then stores the student list on the view and, unless
 * details are hidden, runs statisticsByGroup, which reads that list back from the view. setStuRV
 * is a separate entry point that builds table columns and rows from a student list and an
 * Activity.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.StatisGroupScore;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.VoteListBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiStatTaskStat;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.contract.IClassTestStatisticsContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.data.PieEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every result goes to mView, inherited from BasePresenter; the entry points check it for null
 * first because each later call on a null view would throw.
 */
public class IClassTestStatisticsPresenter extends BasePresenter<IClassTestStatisticsContract.View> implements IClassTestStatisticsContract.Presenter {

    /**
     * Rebuilt on every setStuRV call and passed to the view; groupName and groupScore belong only
     * to the group table's column list, while score is shared by both tables.
     */
    private Column<String> groupScore;
    private Column<String> groupName;
    private Column<String> score;

    /**
     * Both lists are replaced with empty ones on each successful load, before setFinishList fills
     * them, so setFinishList needs that step to have run first or it would add to null.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

    public IClassTestStatisticsPresenter(IClassTestStatisticsContract.View view) {
        super(view);
    }

    /**
     * mIsHideDetail true skips both group statistics and the per-student list; the chart, exam and
     * finish-list data are always produced.
     */
    @Override
    public void getStatTaskStat(final boolean mIsHideDetail) {
        mView.showLoading("正在加载数据");
        // The request is keyed by the account, school and class from CommonDatas plus the task id
        // the view reports; all three callbacks end by stopping the refresh and closing the
        // loading state.
        new ApiStatTaskStat().getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskId(), CommonDatas.getClassId(), new ApiCallback<StatTaskStat>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(StatTaskStat model) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                // Only the first DataBean is used, so an empty data list or a first entry without
                // student stats is treated as a failed load and nothing else is updated.
                if (EmptyUtils.isEmpty(model.getData())) {
                    mView.onRefreshing();
                    mView.hideLoadingError("加载失败");
                    return;
                }
                if (EmptyUtils.isEmpty(model.getData().get(0).getStudentStatList())) {
                    mView.onRefreshing();
                    mView.hideLoadingError("加载失败");
                    return;
                }
                int resId = model.getData().get(0).getResourceId();
                // For each statistics entry, in order, the first stored class student with the
                // same account number is collected; entries with no stored match are skipped.
                ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudents = new ArrayList<>();
                finishAnswerList = new ArrayList<>();
                unFinishAnswerList = new ArrayList<>();
                mView.setResourceType(model.getData().get(0).getResourceType());
                mView.setResourceId(resId);
                mView.setPagerTotal(model.getData().get(0).getTestPaperScore());
                int accountSize = model.getData().get(0).getStudentStatList().size();
                int classSize = StoredDatas.getClassStudent().size();
                for (int i = 0; i < accountSize; i++) {
                    int accountNo = model.getData().get(0).getStudentStatList().get(i).getAccountNo();
                    for (int ii = 0; ii < classSize; ii++) {
                        if (accountNo == StoredDatas.getClassStudent().get(ii).getAccountNo()) {
                            classStudents.add(StoredDatas.getClassStudent().get(ii));
                            break;
                        }
                    }
                }
                //设置饼形图
                setChart(model.getData().get(0).getFinshCount(), model.getData().get(0).getNotStartCount(), model.getData().get(0).getRunningCount());
                //设置试卷统计
                setPagerStatistics(model.getData().get(0).getExamstat(), model.getData().get(0).getSubjectiveExamMap(), model.getData().get(0).getPaperDataList());
                // Runs before the student list is handed to the view, and it removes unfinished
                // students from that list through its iterator while it works.
                setFinishList(model);
                mView.setMStudentStatList(model.getData().get(0).getStudentStatList());
                if (mView != null) {
                    if (!mIsHideDetail) {
                        //设置分组统计
                        statisticsByGroup();
                        //统计个人数据
                        mView.onSetStuRV(model.getData().get(0).getStudentStatList());
                    }
                } else {
                    LogUtils.fileE("mView is null  ,放弃此次操作");
                }
                mView.onRefreshing();
                mView.hideLoadingSuccess("加载成功");
            }

            // A server-side error shows its message twice, once as a tip and once as the loading
            // error text.
            @Override
            public void onError(String errorData) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onShowTip(errorData);
                mView.onRefreshing();
                mView.hideLoadingError(errorData);
            }

            // A transport failure carries no message, so a fixed network-error text is shown
            // instead.
            @Override
            public void onFailure() {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onRefreshing();
                mView.hideLoadingError("网络异常");
            }
        });
    }

    /**
     * Two passes over the same list: the first sums scores per group, the second builds one row
     * per finished student with the group average. Both passes and the column headers use index 0,
     * so the list must not be empty.
     */
    @Override
    public void setStuRV(final List<StatTaskStat.DataBean.StudentStatListBean> studentStatList, final Activity context) {
        if (mView == null) {
            return;
        }
        //统计每组的总分
        HashMap<String, StatisGroupScore> allGroupScoreMap = new HashMap<>();
        for (int i = 0; i < studentStatList.size(); i++) {
            if (StringUtil.isNotEmpty(studentStatList.get(i).getIsFinish()) && studentStatList.get(i).getIsFinish().equals("S03")) {
                if (StringUtil.isNotEmpty(studentStatList.get(i).getGroupName())) {
                    StatisGroupScore statisGroupScore = new StatisGroupScore();
                    if (allGroupScoreMap.containsKey(studentStatList.get(i).getGroupName())) {
                        statisGroupScore.setTotalScore(allGroupScoreMap.get(studentStatList.get(i).getGroupName()).getTotalScore() + studentStatList.get(i).getScore());
                        statisGroupScore.setGroupMemberNum(allGroupScoreMap.get(studentStatList.get(i).getGroupName()).getGroupMemberNum() + 1);
                    } else {
                        statisGroupScore.setGroupMemberNum(1);
                        statisGroupScore.setTotalScore(studentStatList.get(i).getScore());
                    }
                    allGroupScoreMap.put(studentStatList.get(i).getGroupName(), statisGroupScore);
                } else {
                    StatisGroupScore statisGroupScore = new StatisGroupScore();
                    if (allGroupScoreMap.containsKey("未分组")) {
                        statisGroupScore.setTotalScore(allGroupScoreMap.get("未分组").getTotalScore() + studentStatList.get(i).getScore());
                        statisGroupScore.setGroupMemberNum(allGroupScoreMap.get("未分组").getGroupMemberNum() + 1);
                    } else {
                        statisGroupScore.setGroupMemberNum(1);
                        statisGroupScore.setTotalScore(studentStatList.get(i).getScore());
                    }
                    allGroupScoreMap.put("未分组", statisGroupScore);
                }

            }
        }
        // The 32dp icon size, converted to pixels, is shared by every image-drawing format built
        // below.
        int size = DensityUtils.dp2px(Utils.getContext(), 32);
        ImageResDrawFormat<Boolean> boolFormat;
        ArrayList<TaskStudentStatBean> taskStudentStatBeanList = new ArrayList<>();
        ArrayList<TaskStudentStatBean> taskStudentStatGroupList = new ArrayList<>();
        // Same "S03" filter as the first pass. Every row it builds has a key in allGroupScoreMap,
        // so the average lookup below always finds its group.
        for (int i = 0; i < studentStatList.size(); i++) {
            if (StringUtil.isNotEmpty(studentStatList.get(i).getIsFinish()) && studentStatList.get(i).getIsFinish().equals("S03")) {
                TaskStudentStatBean taskStudentStatBean = new TaskStudentStatBean();
                taskStudentStatBean.setDuration(TimeUtils.FormatMiss(studentStatList.get(i).getDuration()));
                taskStudentStatBean.setEndDate(studentStatList.get(i).getEndDate());
                if (StringUtil.isNotEmpty(studentStatList.get(i).getGroupName())) {
                    taskStudentStatBean.setGroupName(studentStatList.get(i).getGroupName());
                } else {
                    taskStudentStatBean.setGroupName("未分组");
                }
                if (EmptyUtils.isNotEmpty(allGroupScoreMap)) {
                    // Average is total divided by member count, rounded half up to two decimals,
                    // e.g. total 170 over 2 members gives 85.00.
                    double groupScore = allGroupScoreMap.get(taskStudentStatBean.getGroupName()).getTotalScore() / allGroupScoreMap.get(taskStudentStatBean.getGroupName()).getGroupMemberNum();
                    taskStudentStatBean.setGroupScore(new BigDecimal(groupScore).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // A non-zero reward score is appended to the display name in parentheses; zero
                // leaves the plain name.
                if (studentStatList.get(i).getStudentRewardScore() != 0) {
                    taskStudentStatBean.setName(StoredDatas.getStudentName(studentStatList.get(i).getAccountNo()) + "(" + studentStatList.get(i).getStudentRewardScore() + ")");
                } else {
                    taskStudentStatBean.setName(StoredDatas.getStudentName(studentStatList.get(i).getAccountNo()));
                }
                taskStudentStatBean.setScoreCheck(false);
                taskStudentStatBean.setScore(studentStatList.get(i).getScore());
                taskStudentStatBean.setCheck(false);
                taskStudentStatBean.setGroupCheck(false);
                taskStudentStatBean.setGroupId(studentStatList.get(i).getGroupId());
                taskStudentStatBean.setAccountNo(studentStatList.get(i).getAccountNo());
                taskStudentStatBean.setStartDate(studentStatList.get(i).getStartDate());
                taskStudentStatBean.setStudentRewardScore(studentStatList.get(i).getStudentRewardScore());
                // The y-th answer's is_rigth value goes to setTopic(y+1) by reflection, matching
                // the topic1…topicN column fields built below. If the bean has no setter for an
                // index, the exception is printed and that answer is skipped.
                if (EmptyUtils.isNotEmpty(studentStatList.get(i).getBigExamAnswerList())) {
                    for (int y = 0; y < studentStatList.get(i).getBigExamAnswerList().size(); y++) {
                        try {
                            Method setParams = taskStudentStatBean.getClass().getMethod("setTopic" + (y + 1), Class.forName("java.lang.String"));
                            setParams.invoke(taskStudentStatBean, studentStatList.get(i).getBigExamAnswerList().get(y).getIs_rigth());

                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Both lists receive the same row objects, so a check flag changed through one
                // list is seen in the other.
                taskStudentStatBeanList.add(taskStudentStatBean);
                taskStudentStatGroupList.add(taskStudentStatBean);
            }
        }
        List<Column> groupClassExamlist = new ArrayList<>();
        // Draws a selected or unselected icon from the row's isCheck value.
        boolFormat = new ImageResDrawFormat<Boolean>(size, size) {
            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected int getResourceID(Boolean aBoolean, String value, int position) {
                if (aBoolean) {
                    return R.mipmap.icon_check_oval_selected;
                } else {
                    return R.mipmap.icon_check_oval_unselect;

                }
            }
        };


        // Ignores the cell value and reads taskStudentStatGroupList by row position, live. That
        // list must stay in the order the view draws those rows. Ungrouped rows get resource 0,
        // which draws no icon.
        ImageResDrawFormat<Integer> groupFormat = new ImageResDrawFormat<Integer>(size, size) {
            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected int getResourceID(Integer integer, String value, int position) {
                if (EmptyUtils.isNotEmpty(taskStudentStatGroupList)) {
                    if (taskStudentStatGroupList.get(position).getGroupName().equals("未分组")) {
                        return 0;
                    } else if (taskStudentStatGroupList.get(position).isGroupCheck()) {
                        return R.mipmap.icon_check_oval_selected;
                    } else {
                        return R.mipmap.icon_check_oval_unselect;
                    }
                }
                return 0;
            }
        };
        // Both selection columns share the header "全选". The second is bound to groupId with auto
        // merge, so adjacent rows of one group share a single checkbox cell.
        Column<Boolean> checkCol = new Column<>("全选", "isCheck", boolFormat);
        checkCol.setFixed(true);
        Column<Integer> groupIdCol = new Column<>("全选", "groupId", groupFormat);
        groupIdCol.setFixed(true);
        groupIdCol.setAutoMerge(true);

        //以下为分组统计的表格样式
        List<Column> grouppagerlist = new ArrayList<>();
        groupName = new Column<>("组名", "groupName");
        groupName.setFixed(true);
        groupName.setAutoMerge(true);
        groupScore = new Column<>("平均分", "groupScore");
        groupScore.setFixed(true);
        Column<String> nameCol = new Column<>("学生姓名", "name");
        nameCol.setFixed(true);
        nameCol.setAutoMerge(false);
        Column<String> endDateCol = new Column<>("完成时间", "endDate");
        endDateCol.setAutoMerge(false);
        Column<String> durationCol = new Column<>("测试总用时", "duration");
        score = new Column<>("测试得分", "score");
        durationCol.setAutoMerge(false);
        score.setAutoMerge(false);
        // Columns are added only when the first student has answer entries; otherwise both column
        // lists stay empty and the tables get no columns. The class table uses checkbox, name,
        // time, duration and score, and the group table adds group checkbox, name and average in
        // front.
        if (EmptyUtils.isNotEmpty(studentStatList.get(0).getBigExamAnswerList())) {
            groupClassExamlist.add(checkCol);
            groupClassExamlist.add(nameCol);
            groupClassExamlist.add(endDateCol);
            groupClassExamlist.add(durationCol);
            groupClassExamlist.add(score);
            grouppagerlist.add(groupIdCol);
            grouppagerlist.add(groupName);
            grouppagerlist.add(groupScore);
            grouppagerlist.add(nameCol);
            grouppagerlist.add(endDateCol);
            grouppagerlist.add(durationCol);
            grouppagerlist.add(score);
        }
        if (EmptyUtils.isNotEmpty(studentStatList.get(0).getBigExamAnswerList())) {
            // Question columns take their titles from the first student's exam_number, or empty
            // when missing, and bind to fields topic1, topic2 and so on in answer order. The same
            // column object is added to both tables.
            for (int i = 0; i < studentStatList.get(0).getBigExamAnswerList().size(); i++) {
                String number = StringUtil.isNotEmpty(studentStatList.get(0).getBigExamAnswerList().get(i).getExam_number()) ? studentStatList.get(0).getBigExamAnswerList().get(i).getExam_number() : "";
                String topic = "topic" + (i + 1);
                ImageResDrawFormat<String> tipFormatter = new ImageResDrawFormat<String>(size, size) {
                    @Override
                    protected Context getContext() {
                        return context;
                    }

                    @Override
                    protected int getResourceID(String aBoolean, String value, int position) {
                        /**
                         * 作答结果图标：I01 正确，I02 半对，I03 错误，其余为待批改
                         */
                        if (StringUtil.isEmpty(aBoolean)) {
                            return R.mipmap.ic_wait_check;
                        } else if (aBoolean.equals("I01")) {
                            return R.mipmap.ic_corrot;
                        } else if (aBoolean.equals("I02")) {
                            return R.mipmap.bandui;
                        } else if (aBoolean.equals("I03")) {
                            return R.mipmap.ic_error;
                        } else {
                            return R.mipmap.ic_wait_check;
                        }
                    }
                };
                Column<String> topicCol = new Column<>(number, topic, tipFormatter);
                groupClassExamlist.add(topicCol);
                grouppagerlist.add(topicCol);
            }
        }
        // The class table is built here; the group table's columns and rows are passed separately
        // so the view can assemble it.
        TableData<TaskStudentStatBean> tableData = new TableData<>("班级统计", taskStudentStatBeanList, groupClassExamlist);
        mView.onTableClass(tableData, score, taskStudentStatBeanList, taskStudentStatGroupList, groupScore, grouppagerlist, groupClassExamlist, groupName, durationCol);
    }

    /**
     * Slices are added in the order not started, running, finished, and that order is what
     * onChartSuccess receives.
     */
    private void setChart(int finishCount, int unStartCount, int runningCount) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(unStartCount, "未开始"));
        entries.add(new PieEntry(runningCount, "进行中"));
        entries.add(new PieEntry(finishCount, "已完成"));
        mView.onChartSuccess(entries);
    }

    /**
     * Sorts the view's student list in place by descending score, builds group sections, ranks
     * groups by average, and sends the flattened result to the view.
     */
    private void statisticsByGroup() {
        if (mView == null) {
            return;
        }
        if (EmptyUtils.isEmpty(mView.getMStudentStatList())) {
            return;
        }
        // Bubble sort on the list the view holds, so the view's own list ends up ordered highest
        // score first.
        for (int i = 0; i < mView.getMStudentStatList().size() - 1; i++) {
            for (int j = 0; j < mView.getMStudentStatList().size() - i - 1; j++) {
                if (mView.getMStudentStatList().get(j).getScore() < mView.getMStudentStatList().get(j + 1).getScore()) {
                    StatTaskStat.DataBean.StudentStatListBean statisticsBeanTemp = mView.getMStudentStatList().get(j);
                    mView.getMStudentStatList().set(j, mView.getMStudentStatList().get(j + 1));
                    mView.getMStudentStatList().set(j + 1, statisticsBeanTemp);
                }
            }
        }
        //设置分组统计
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = mView.getMStudentStatList().iterator();
        ArrayList<ExamStatisticsSection> examStatistics = new ArrayList<>();
        ArrayList<ExamStatisticsSection> groupExamStatistics = new ArrayList<>();
        ArrayList<String> existGroup = new ArrayList<>();
        // examStatistics holds each group's header in first-seen order, followed by its members;
        // groupExamStatistics holds only copies of the headers for ranking.
        while (iterator.hasNext()) {
            StatTaskStat.DataBean.StudentStatListBean list = iterator.next();
            if (!existGroup.contains(list.getGroupName())) {
                existGroup.add(list.getGroupName());
                examStatistics.add(new ExamStatisticsSection(true, false, list.getGroupId(), list.getAccountNo(), EmptyUtils.isNotEmpty(list.getGroupName()) ? list.getGroupName() : "未分组", 0, list.getGroupScore()));
                groupExamStatistics.add(new ExamStatisticsSection(true, false, list.getGroupId(), list.getAccountNo(), EmptyUtils.isNotEmpty(list.getGroupName()) ? list.getGroupName() : "未分组", 0, list.getGroupScore()));
            }
            int index = 0;
            for (ExamStatisticsSection groupAll : examStatistics) {
                // Missing group names match the "未分组" header, the same fallback used when the
                // header was created.
                if ((groupAll.isHeader && groupAll.header.equals(EmptyUtils.isNotEmpty(list.getGroupName()) ? list.getGroupName() : "未分组"))) {
                    groupAll.addGroupMember();
                    float totalScore = groupAll.getTotalScore() + list.getScore();
                    // The header's group score is overwritten by each member in turn, so the last
                    // member read decides it.
                    int groupScore = list.getGroupScore();
                    groupAll.setTotalScore(totalScore);
                    groupAll.setGroupScore(groupScore);
                    for (ExamStatisticsSection group : groupExamStatistics) {
                        if (group.header.equals(EmptyUtils.isNotEmpty(list.getGroupName()) ? list.getGroupName() : "未分组")) {
                            group.setTotalScore(totalScore);
                            group.setGroupScore(groupScore);
                            group.setGroupMemberNum(groupAll.getGroupMemberNum());
                        }
                    }
                    // Inserting at header index plus the new member count appends after the
                    // group's existing members, e.g. header at 0 with a second member inserts at
                    // 2. Because the list was sorted, members stay in descending score order.
                    examStatistics.add(index + groupAll.getGroupMemberNum(), new ExamStatisticsSection(list));
                    //找到就不再找了
                    break;
                }
                index++;
            }
        }
        // Bubble sort of the header copies by descending getAvgScore, which fixes the order groups
        // are emitted in.
        for (int i = 0; i < groupExamStatistics.size() - 1; i++) {
            for (int j = 0; j < groupExamStatistics.size() - i - 1; j++) {
                if (groupExamStatistics.get(j).getAvgScore() < groupExamStatistics.get(j + 1).getAvgScore()) {
                    ExamStatisticsSection statisticsBeanTemp = groupExamStatistics.get(j);
                    groupExamStatistics.set(j, groupExamStatistics.get(j + 1));
                    groupExamStatistics.set(j + 1, statisticsBeanTemp);
                }
            }
        }
        ArrayList<ExamStatisticsSection> orderExamStatistics = new ArrayList<>();
        for (ExamStatisticsSection group : groupExamStatistics) {
            for (int index = 0; index < examStatistics.size(); index++) {
                if (examStatistics.get(index).isHeader && group.header.equals(examStatistics.get(index).header)) {
                    // Copies the header and its members as one contiguous block, e.g. a header at
                    // 3 with 2 members copies subList(3, 6), which is entries 3 to 5.
                    orderExamStatistics.addAll(examStatistics.subList(index, examStatistics.get(index).getGroupMemberNum() + index + 1));
                }
            }
        }
        mView.onStatisticsByGroup(orderExamStatistics);
    }

    /**
     * 试卷统计 封装数据
     */
    private void setPagerStatistics(List<StatTaskStat.DataBean.ExamstatBean> examstatBeans, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        // With no exam statistics the view is told the data is empty and nothing else is sent.
        if (!EmptyUtils.isNotEmpty(examstatBeans)) {
            mView.isEmptymData(true);
            return;
        }
        ArrayList<StatTaskStat.DataBean.ExamstatBean> result = new ArrayList<>();
        ArrayList<StatTaskStat.DataBean.ExamstatBean> result2 = new ArrayList<>();
        // For role "A02" outside listening mode, items split by auto_scoring: "1" goes to result,
        // "0" or empty goes to result2, and any other value goes to neither.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            for (int i = 0; i < examstatBeans.size(); i++) {
                //按是否自动评分拆分
                if (StringUtil.isNotEmpty(examstatBeans.get(i).getAuto_scoring())) {
                    if (examstatBeans.get(i).getAuto_scoring().equals("1")) {
                        result.add(examstatBeans.get(i));
                    }
                    if (examstatBeans.get(i).getAuto_scoring().equals("0")) {
                        result2.add(examstatBeans.get(i));
                    }
                } else {
                    result2.add(examstatBeans.get(i));
                }
            }
            if (EmptyUtils.isNotEmpty(paperDataList)) {
                // Each auto-scored item takes its paper's examId and examIndex. It matches through
                // a grouped paper entry's examGroupId, taking that entry's groupIndex, or directly
                // by examId with groupIndex 0. Later matches overwrite earlier ones.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = 0; j < paperDataList.size(); j++) {
                        if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                            for (int g = 0; g < paperDataList.get(j).getGroupExamList().size(); g++) {
                                if (paperDataList.get(j).getGroupExamList().get(g).getExamGroupId() == result.get(i).getExam_id()) {
                                    result.get(i).setExamId(paperDataList.get(j).getExamId());
                                    result.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                    result.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(g).getGroupIndex());
                                }
                            }
                        } else if (paperDataList.get(j).getExamId() == result.get(i).getExam_id()) {
                            result.get(i).setExamId(paperDataList.get(j).getExamId());
                            result.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                            result.get(i).setGroupIndex(0);
                        }
                    }
                }
            }
            // Both lists reach these two calls before sorting; the sorted auto-scored list follows
            // through setExamData.
            mView.onTopDataIf(result);
            mView.onBoomDataIf(result2);
            Collections.sort(result, new MapComparator3());
            Collections.sort(result2, new MapComparator3());
            mView.setExamData(false, result);
            // Only a non-empty subjective list is merged and sent to onCorrectView.
            if (EmptyUtils.isNotEmpty(result2)) {
                setBoomDatas(result2, subjectiveExamMap, paperDataList);
            }
        } else {
            // Every other role gets all items, sorted by exam index, in a single list flagged
            // true.
            mView.isEmptymData(false);
            for (int i = 0; i < examstatBeans.size(); i++) {
                result.add(examstatBeans.get(i));
            }
            Collections.sort(result, new MapComparator3());
            mView.setExamData(true, result);
        }
    }

    private void setBoomDatas(ArrayList<StatTaskStat.DataBean.ExamstatBean> result2, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        // Same examId, examIndex and groupIndex mapping as for the auto-scored list.
        if (EmptyUtils.isNotEmpty(paperDataList)) {
            for (int i = 0; i < result2.size(); i++) {
                for (int j = 0; j < paperDataList.size(); j++) {
                    if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                        for (int g = 0; g < paperDataList.get(j).getGroupExamList().size(); g++) {
                            if (paperDataList.get(j).getGroupExamList().get(g).getExamGroupId() == result2.get(i).getExam_id()) {
                                result2.get(i).setExamId(paperDataList.get(j).getExamId());
                                result2.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                result2.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(g).getGroupIndex());
                            }
                        }
                    } else if (paperDataList.get(j).getExamId() == result2.get(i).getExam_id()) {
                        result2.get(i).setExamId(paperDataList.get(j).getExamId());
                        result2.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                        result2.get(i).setGroupIndex(0);
                    }
                }
            }
        }

        HashMap<Integer, StatTaskStat.DataBean.ExamstatBean> resultMap = new HashMap<>();
        if (EmptyUtils.isNotEmpty(subjectiveExamMap)) {
            // Each map entry is a first-level id (key) and a second-level id (value, -1 meaning
            // none). Items matching either have their scores summed into the key's entry.
            for (Map.Entry<Integer, Integer> entry : subjectiveExamMap.entrySet()) {
                float avg_score = 0;
                float total_score = 0;
                for (int i = 0; i < result2.size(); i++) {
                    //判断一级id
                    if (entry.getKey() == result2.get(i).getExam_id()) {
                        // Running sums are written back into each matched item, and resultMap
                        // keeps the last one, so that item carries the combined figures. For
                        // example, averages 3 then 4 under key 7 leave the stored item with 7.
                        avg_score += result2.get(i).getAvg_score();
                        total_score += result2.get(i).getTotal_score();
                        result2.get(i).setAvg_score((avg_score));
                        result2.get(i).setTotal_score((total_score));
                        result2.get(i).setExamId(entry.getKey());
                        resultMap.put(entry.getKey(), result2.get(i));
                    }
                    //判断二级id
                    if (entry.getValue() == Integer.parseInt(result2.get(i).getGroup_id()) && entry.getValue() != -1) {
                        avg_score += result2.get(i).getAvg_score();
                        total_score += result2.get(i).getTotal_score();
                        result2.get(i).setAvg_score((avg_score));
                        result2.get(i).setTotal_score((total_score));
                        result2.get(i).setExamId(entry.getKey());
                        resultMap.put(entry.getKey(), result2.get(i));

                    }
                }
            }
            ArrayList<StatTaskStat.DataBean.ExamstatBean> list = new ArrayList<>();
            for (Map.Entry<Integer, StatTaskStat.DataBean.ExamstatBean> entry : resultMap.entrySet()) {
                LogUtils.info("测试:" + entry.getKey() + "分数：" + entry.getValue().getAvg_score() + "，总分：" + entry.getValue().getTotal_score());
                list.add(entry.getValue());
            }
            // Merged items are re-sorted by exam index because HashMap iteration order is
            // unspecified.
            Collections.sort(list, new MapComparator3());
            mView.onCorrectView(list);
        } else {
            // With no subjective map, the list already sorted by the caller is sent unchanged.
            mView.onCorrectView(result2);
        }
    }

    /**
     * Orders exam statistics by ascending exam index, comparing as floats.
     */
    class MapComparator3 implements Comparator<StatTaskStat.DataBean.ExamstatBean> {
        public int compare(StatTaskStat.DataBean.ExamstatBean o1, StatTaskStat.DataBean.ExamstatBean o2) {
            return Float.compare(o1.getExamIndex(), o2.getExamIndex());
        }
    }

    /**
     * 设置答题情况列表
     */
    private void setFinishList(StatTaskStat model) {
        System.currentTimeMillis();
        String finishNames = "";
        String unFinishNames = "";
        List<String> runningNameList = new ArrayList<>();
        List<String> unFinishNameList = new ArrayList<>();
        List<String> finishNameList = new ArrayList<>();
        // This is the model's student list itself: removing unfinished students below leaves only
        // finished ones in it, and that trimmed list feeds the finished names and count.
        List<StatTaskStat.DataBean.StudentStatListBean> finishList = model.getData().get(0).getStudentStatList();
        if (EmptyUtils.isEmpty(finishList)) {
            return;
        }
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = finishList.iterator();
        //未完成列表不为空时，先记录未完成的学生，再从已完成数据中移除他们
        ArrayList<Integer> totalUnFinishList = new ArrayList<>();
        // Account numbers are gathered from every unfinished entry; each is resolved to at most
        // one stored student, and unresolved ids are skipped.
        if (EmptyUtils.isNotEmpty(model.getData().get(0).getStudentUnfinishList())) {
            for (StatTaskStat.DataBean.StudentUnfinishListBean unfinist : model.getData().get(0).getStudentUnfinishList()) {
                totalUnFinishList.addAll(unfinist.getAccountNoList());
            }
            int size = totalUnFinishList.size();
            for (Integer unfinishStuId : totalUnFinishList) {
                //通过未完成的id获取到未完成的学生信息
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == unfinishStuId) {
                        unFinishNames += classStudentBean.getStudentName() + "、";
                        unFinishAnswerList.add(classStudentBean);
                        break;
                    }
                }
            }
            // Any statistics entry whose account number appears among the unfinished ids is
            // removed through the iterator, which is the only removal that keeps the iteration
            // valid.
            while (iterator.hasNext()) {
                StatTaskStat.DataBean.StudentStatListBean statisticsBeanTemp = iterator.next();
                for (Integer finishStudentId : totalUnFinishList) {
                    if (finishStudentId == statisticsBeanTemp.getAccountNo()) {
                        //在已完成答题的数据中先根据未完成的人数名单删除，下面加载全部的已完成信息
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Remaining entries are resolved to stored students for the finished names and the
        // finished student list.
        if (!EmptyUtils.isEmpty(finishList)) {
            for (StatTaskStat.DataBean.StudentStatListBean bean : finishList) {
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == bean.getAccountNo()) {
                        finishNames += classStudentBean.getStudentName() + "、";
                        finishAnswerList.add(classStudentBean);
                        finishNameList.add(classStudentBean.getStudentName());

                        break;
                    }
                }
            }
        }
        ArrayList<Integer> totalNoStartList = new ArrayList<>();
        ArrayList<Integer> totalRunningList = new ArrayList<>();
        String noStartNames = "";
        String runnngNames = "";

        // Not-started and running ids come from the same unfinished entries, each list from its
        // own field.
        if (EmptyUtils.isNotEmpty(model.getData().get(0).getStudentUnfinishList())) {
            //添加未开始和进行中
            List<StatTaskStat.DataBean.StudentUnfinishListBean> undinishList = model.getData().get(0).getStudentUnfinishList();
            for (int i = 0; i < undinishList.size(); i++) {
                if (EmptyUtils.isNotEmpty(undinishList.get(i).getNoStartList())) {
                    totalNoStartList.addAll(undinishList.get(i).getNoStartList());
                }
                if (EmptyUtils.isNotEmpty(undinishList.get(i).getRunningList())) {
                    totalRunningList.addAll(undinishList.get(i).getRunningList());
                }
            }
        }
        if (EmptyUtils.isNotEmpty(totalNoStartList)) {
            for (Integer unStartStuId : totalNoStartList) {
                //通过未开始的id获取到未开始的学生信息
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == unStartStuId) {
                        noStartNames += classStudentBean.getStudentName() + "、";
                        unFinishNameList.add(classStudentBean.getStudentName());
                        break;
                    }
                }
            }
        }
        if (EmptyUtils.isNotEmpty(totalRunningList)) {
            for (Integer runningId : totalRunningList) {
                //通过进行中的id获取到进行中的学生信息
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == runningId) {
                        runnngNames += classStudentBean.getStudentName() + "、";
                        runningNameList.add(classStudentBean.getStudentName());
                        break;
                    }
                }
            }
        }

        // unFinishAnswerList holds everyone in the unfinished id lists, while the name lists below
        // separate not-started from running.
        mView.onFinishListSuccess(unFinishAnswerList, finishAnswerList);
        String unFinishTxt = "";
        String runningTxt = "";
        String finishTxt = "";
        String unFinishStu = "未开始（0）人：";
        String runningStu = "进行中（0）人：";
        String finishStu = "已完成（0）人：";

        // Names are joined with "、" and the trailing separator is cut, e.g. "A、B、" becomes "A、B".
        // The count shown is the number of ids, which can exceed the names when some ids have no
        // stored student.
        if (StringUtil.isNotEmpty(noStartNames)) {
            unFinishStu = "未开始（" + totalNoStartList.size() + "）人：";
            unFinishTxt = noStartNames.substring(0, noStartNames.length() - 1);
            LogUtils.file("任务统计未开始学生列表： ", noStartNames);
        } else {
            unFinishTxt = "暂无任务未开始学生！";
            unFinishStu = "未开始（0）人：";
        }
        if (StringUtil.isNotEmpty(runnngNames)) {
            runningTxt = runnngNames.substring(0, runnngNames.length() - 1);
            runningStu = "进行中（" + totalRunningList.size() + "）人：";
            LogUtils.file("任务统计进行中学生列表： ", runnngNames.substring(0, runnngNames.length() - 1));
        } else {
            runningTxt = "暂无任务进行中学生！";
            runningStu = "进行中（0）人：";
        }
        if (StringUtil.isNotEmpty(finishNames)) {
            finishTxt = finishNames.substring(0, finishNames.length() - 1);
            // The finished count is the size of the trimmed statistics list, not the number of
            // names that resolved.
            finishStu = "已完成（" + finishList.size() + "）人：";
            LogUtils.file("任务统计已完成学生列表： ", finishNames);
        } else {
            finishTxt = "暂无任务已完成学生！";
            finishStu = "已完成（0）人：";
        }

        // Name lists go in the order not started, running, finished, and are read back through
        // getUnSelect, getSelectA and getSelectB under those labels.
        VoteListBean bean = new VoteListBean(unFinishNameList, runningNameList, finishNameList);
        List<TaskPersonStatusAdapter.TaskStatus> taskStatus = wrapperSelectResultStatus(bean);


        mView.updateTaskPersonView(taskStatus);


        mView.onTextView(unFinishStu, unFinishTxt, runningTxt, runningStu, finishTxt, finishStu);


    }

    /**
     * Builds a flat adapter list with a header item and a names item for each non-empty group, in
     * the order not started, running, finished; a null bean yields an empty list.
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperSelectResultStatus(VoteListBean entity) {
        List<TaskPersonStatusAdapter.TaskStatus> taskStatusList = new ArrayList<>();
        if (entity == null) {
            return taskStatusList;
        }
        if (EmptyUtils.isNotEmpty(entity.getUnSelect())) {
            handleSelectResultStatus(taskStatusList, entity.getUnSelect(), "未开始 ");
        }
        if (EmptyUtils.isNotEmpty(entity.getSelectA())) {
            handleSelectResultStatus(taskStatusList, entity.getSelectA(), "进行中 ");
        }
        if (EmptyUtils.isNotEmpty(entity.getSelectB())) {
            handleSelectResultStatus(taskStatusList, entity.getSelectB(), "已完成 ");
        }
        return taskStatusList;
    }

    /**
     * Adds a header such as "已完成 3人" for three names, then the names themselves. A null or empty
     * list adds a "0人" header and an empty names item instead.
     */
    private void handleSelectResultStatus(List<TaskPersonStatusAdapter.TaskStatus> taskStatusList, List<String> selectResultList, final String options) {
        if (selectResultList == null || selectResultList.isEmpty()) {
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(options + "0人"));
            taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<String>()));
            return;
        }

        taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(options + selectResultList.size() + "人"));
        taskStatusList.add(new TaskPersonStatusAdapter.TaskStatus(selectResultList));
    }

}

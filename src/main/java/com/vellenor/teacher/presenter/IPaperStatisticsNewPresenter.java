/*
 * Loads the statistics of one task for the current class and turns the response into what the
 * statistics screen shows: a pie chart of student counts, per-question result lists, finished and
 * unfinished rosters, a group-ranked list and a student score table. getStatTaskStat starts the
 * request. On success it resets the two roster fields, then calls setChart, setPagerStatistics and
 * setFinishList in that order, stores the student list on the view and, unless details are hidden,
 * builds the grouped ranking. setStuRV builds the table columns and rows from a student list and
 * reassigns the three column fields it hands to the view. Results leave through view callbacks;
 * only wrapperTaskPersonStatus returns its result.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.StatisGroupScore;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiStatTaskStatNew;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.contract.IPaperStatisticsNewContract;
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

public class IPaperStatisticsNewPresenter extends BasePresenter<IPaperStatisticsNewContract.View> implements IPaperStatisticsNewContract.Presenter {

    /**
     * Finished students' stored records, filled by setFinishList and replaced with a new empty
     * list on every successful load.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    /**
     * Unfinished students' stored records, filled by setFinishList from the account numbers in the
     * response's unfinished entries.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;
    /**
     * These column fields are rebuilt on every setStuRV call and passed to onTableClass, so
     * between calls they hold the columns of the latest table.
     */
    private Column<String> groupName;
    private Column<String> groupScore;
    private Column<String> score;

    public IPaperStatisticsNewPresenter(IPaperStatisticsNewContract.View view) {
        super(view);
    }

    //试卷统计
    @Override
    public void getStatTaskStat(boolean mIsHideDetail) {
        // Every callback that still finds a view calls onRefreshing and hides the loading state
        // with a success or error text, so a finished request does not leave the spinner running.
        mView.showLoading("正在加载数据");
        new ApiStatTaskStatNew()
                .getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskId(), CommonDatas.getClassId(), new ApiCallback<StatTaskStat>() {
                    @Override
                    public void onSuccess(StatTaskStat stat) {
                        // The view can be detached while the request is in flight, so each
                        // callback checks it before touching it and only logs when it is gone.
                        if (mView == null) {
                            LogUtils.fileE("mView is null");
                            return;
                        }
                        mView.onAdded();
                        // An empty data list and an empty student list both count as a failed load
                        // and stop before any chart or list is built.
                        if (EmptyUtils.isEmpty(stat.getData())) {
                            mView.onRefreshing();
                            mView.hideLoadingError("加载失败");
                            return;
                        }
                        StatTaskStat.DataBean mResultBean = stat.getData().get(0);
                        if (EmptyUtils.isEmpty(mResultBean.getStudentStatList())) {
                            mView.onRefreshing();
                            mView.hideLoadingError("加载失败");
                            return;
                        }
                        int ResourceId = mResultBean.getResourceId();
                        // The rosters are recreated before setFinishList runs because that method
                        // appends to them; without this, the first load would add to null fields
                        // and later loads would mix in students from the previous one.
                        finishAnswerList = new ArrayList<>();
                        unFinishAnswerList = new ArrayList<>();
                        mView.setResourceType(mResultBean.getResourceType());
                        mView.setResourceId(ResourceId);
                        mView.setPagerTotal(mResultBean.getTestPaperScore());
                        // setChart takes the finished count first, then not-started and running.
                        setChart(mResultBean.getFinshCount(), mResultBean.getNotStartCount(), mResultBean.getRunningCount());
                        setPagerStatistics(mResultBean.getExamstat(), mResultBean.getSubjectiveExamMap(), mResultBean.getPaperDataList());
                        // setFinishList removes unfinished students from the list returned by
                        // getStudentStatList; the next line calls that getter again after those
                        // removals.
                        setFinishList(stat);
                        mView.setMStudentStatList(mResultBean.getStudentStatList());
                        if (mView != null) {
                            // statisticsByGroup reads the student list back from the view, so it
                            // must stay after setMStudentStatList; with mIsHideDetail set, neither
                            // the grouped ranking nor the student table is requested.
                            if (!mIsHideDetail) {
                                statisticsByGroup();
                                mView.onSetStuRV(mResultBean.getStudentStatList());
                            }
                        } else {
                            LogUtils.fileE("mView is null");
                        }
                        mView.onRefreshing();
                        mView.hideLoadingSuccess("加载成功");
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView == null) {
                            LogUtils.fileE("mView is null");
                            return;
                        }
                        // A server error message is shown as a tip and as the loading error text;
                        // a network failure below uses a fixed message instead.
                        mView.onShowTip(msg);
                        mView.onRefreshing();
                        mView.hideLoadingError(msg);
                    }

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

    //学生列表
    @Override
    public void setStuRV(final List<StatTaskStat.DataBean.StudentStatListBean> list, final Activity activity) {
        // Builds nothing when the view is gone. The list must hold at least one student, because
        // the column layout below is taken from list.get(0).
        if (mView == null) {
            return;
        }

        // Decides whether the video end-time column is added to both column lists.
        final boolean videoTime = mView.getVideoTime();
        //统计组分数
        /**
         * 注：逻辑以组名进行计算，工具类，新建对象的key和value。
         * 1.先以分组名为key存数据，存总得分和当前组总人数。
         * 2.若发现已存在的组名，继续统计总得分和组人数。
         * 3.循环结束后得到数据， 计算平均分(总得分/组人数)。
         */
        HashMap<String, StatisGroupScore> hashMap = new HashMap<>();
        // Group totals: for each finished student a fresh StatisGroupScore replaces the map entry,
        // carrying the previous total plus this score and the previous count plus one. For
        // example, two finished students in group A with 80 and 90 leave A at total 170 and count
        // 2. Only status S03 counts, and students with an empty group name are pooled under 未分组.
        for (int i = 0; i < list.size(); i++) {
            //只处理已完成学生
            if (StringUtil.isNotEmpty(list.get(i).getIsFinish()) && list.get(i).getIsFinish().equals("S03")) {
                //无组名，则为未分组学生
                if (!StringUtil.isNotEmpty(list.get(i).getGroupName())) {
                    //未分组，给默认值
                    StatisGroupScore statisGroupScore = new StatisGroupScore();
                    if (hashMap.containsKey("未分组")) {
                        statisGroupScore.setTotalScore(hashMap.get("未分组").getTotalScore() + list.get(i).getScore());
                        statisGroupScore.setGroupMemberNum(hashMap.get("未分组").getGroupMemberNum() + 1);
                    } else {
                        statisGroupScore.setGroupMemberNum(1);
                        statisGroupScore.setTotalScore(list.get(i).getScore());
                    }
                    hashMap.put("未分组", statisGroupScore);
                } else {
                    StatisGroupScore statisGroupScore = new StatisGroupScore();
                    if (hashMap.containsKey(list.get(i).getGroupName())) {
                        statisGroupScore.setTotalScore(hashMap.get(list.get(i).getGroupName()).getTotalScore() + list.get(i).getScore());
                        statisGroupScore.setGroupMemberNum(hashMap.get(list.get(i).getGroupName()).getGroupMemberNum() + 1);
                    } else {
                        statisGroupScore.setGroupMemberNum(1);
                        statisGroupScore.setTotalScore(list.get(i).getScore());
                    }
                    hashMap.put(list.get(i).getGroupName(), statisGroupScore);
                }
            }
        }

        // Icon width and height in pixels for every image column, converted from 32 dp.
        int dp30 = DensityUtils.dp2px(Utils.getContext(), 32);
        final ArrayList<TaskStudentStatBean> taskStudentStatBeans = new ArrayList<>();//展示列表数据（已完成学生）
        // Both lists receive the same bean instances, so a check flag set on a row through one
        // list shows in the other.
        final ArrayList<TaskStudentStatBean> taskStudentStatGroupList = new ArrayList<>();//同样的数据，仅用来按组排序

        // 1.构建展示列表数据
        for (int i = 0; i < list.size(); i++) {
            //只处理已完成学生（只处理一遍列表数据）
            if (StringUtil.isNotEmpty(list.get(i).getIsFinish()) && list.get(i).getIsFinish().equals("S03")) {
                // 1.1 构建条目对象
                TaskStudentStatBean taskStudentStatBean = new TaskStudentStatBean();
                //  1.2 手动设置学生统计条目 每个字段
                taskStudentStatBean.setDuration(TimeUtils.FormatMiss(list.get(i).getDuration()));
                taskStudentStatBean.setEndDate(list.get(i).getEndDate());
                if (StringUtil.isNotEmpty(list.get(i).getGroupName())) {
                    taskStudentStatBean.setGroupName(list.get(i).getGroupName());
                } else {
                    taskStudentStatBean.setGroupName("未分组");
                }
                // The map lookup cannot miss: this loop uses the same S03 filter and the same 未分组
                // fallback as the totals loop, so every finished student's group has an entry with
                // at least one member. The average is rounded half-up to two places; for total 170
                // over 2 members it is 85.00.
                double avg = 0;
                if (EmptyUtils.isNotEmpty(hashMap)) {
                    avg = hashMap.get(taskStudentStatBean.getGroupName()).getTotalScore() / hashMap.get(taskStudentStatBean.getGroupName()).getGroupMemberNum();
                    taskStudentStatBean.setGroupScore(new BigDecimal(avg).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                //顺便设置学生得的奖励分数
                if (list.get(i).getStudentRewardScore() != 0) // 如果学生有奖励分数就显示
                {
                    // A non-zero reward score is appended to the shown name in parentheses; the
                    // raw reward is also stored separately below.
                    taskStudentStatBean.setName(StoredDatas.getStudentName(list.get(i).getAccountNo()) + "(" + list.get(i).getStudentRewardScore() + ")");
                } else {
                    taskStudentStatBean.setName(StoredDatas.getStudentName(list.get(i).getAccountNo()));
                }
                // All selection flags start cleared, so each rebuild of the table drops any
                // checked rows.
                taskStudentStatBean.setScoreCheck(false);
                taskStudentStatBean.setScore(list.get(i).getScore());
                taskStudentStatBean.setCheck(false);
                taskStudentStatBean.setGroupCheck(false);
                taskStudentStatBean.setGroupId(list.get(i).getGroupId());
                taskStudentStatBean.setAccountNo(list.get(i).getAccountNo());
                taskStudentStatBean.setTvEndDate(list.get(i).getTvEndDate());
                taskStudentStatBean.setStartDate(list.get(i).getStartDate());
                taskStudentStatBean.setStudentRewardScore(list.get(i).getStudentRewardScore());

                // 1.3 遍历学生题目结果列表进行赋值， topic 开头的属性赋值（绑定表头对应题目）
                if (EmptyUtils.isNotEmpty(list.get(i).getBigExamAnswerList())) {
                    // Answer k is written through a setter named setTopic followed by k+1,
                    // matching the topic field names used by the question columns below. If the
                    // bean has no setter for a position, the exception is printed and the loop
                    // goes on, so that answer is left out.
                    for (int k = 0; k < list.get(i).getBigExamAnswerList().size(); k++) {
                        try {
                            //  k+1 与表头题号对应
                            Method method = taskStudentStatBean.getClass().getMethod("setTopic" + (k + 1), Class.forName("java.lang.String"));
                            method.invoke(taskStudentStatBean, list.get(i).getBigExamAnswerList().get(k).getIs_rigth());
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
                taskStudentStatBeans.add(taskStudentStatBean);
                taskStudentStatGroupList.add(taskStudentStatBean);
            }
        }

        //设置表单
        final List<Column> tableColumns = new ArrayList<>();//列
        List<Column> displayColumns = new ArrayList<>();//列展示

        //学生姓名-条目 0  通用列
        final Column<String> name = new Column<String>("学生姓名", "name");//表头
        name.setFixed(true);

        //组名， 通用列
        groupName = new Column<>("组名", "groupName");
        groupName.setFixed(true);
        // Auto-merge is set on the group columns. The sort of taskStudentStatGroupList by group
        // name below places each group's rows next to each other.
        groupName.setAutoMerge(true);

        //平均分 组平均分
        groupScore = new Column<>("平均分", "groupScore");
        groupScore.setFixed(true);
        groupScore.setAutoMerge(true);

        // 状态列 - 对应数据 @getIsCheck
        final ImageResDrawFormat<Boolean> isCheckDrawFormat = new ImageResDrawFormat<Boolean>(dp30, dp30) {
            @Override
            protected Context getContext() {
                return activity;
            }

            @Override
            protected int getResourceID(Boolean isCheck, String value, int position) {
                // The flag is unboxed, so it must not be null; every row built above sets it to
                // false.
                if (isCheck) {
                    return R.mipmap.icon_check_oval_selected;
                } else {
                    return R.mipmap.icon_check_oval_unselect;
                }

            }
        };
        // This row-select column and the group-select column below share the header 全选; this one
        // reads each row's isCheck flag.
        final Column isCheckColumn = new Column<>("全选", "isCheck", isCheckDrawFormat);
        isCheckColumn.setFixed(true);

        // 分组状态列 - 对应数据 @getGroupId
        final ImageResDrawFormat<Integer> groupIdDrawFormat = new ImageResDrawFormat<Integer>(dp30, dp30) {
            @Override
            protected Context getContext() {
                return activity;
            }

            @Override
            protected int getResourceID(Integer integer, String value, int position) {
                // position indexes taskStudentStatGroupList, which is sorted by group name, so
                // this column lines up only with rows in that order. Ungrouped rows get 0 instead
                // of an icon resource, and an empty list also gives 0.
                if (EmptyUtils.isNotEmpty(taskStudentStatGroupList)) {
                    if (taskStudentStatGroupList.get(position).getGroupName().equals("未分组")) {
                        return 0;
                    } else {
                        if (taskStudentStatGroupList.get(position).isGroupCheck()) {
                            return R.mipmap.icon_check_oval_selected;
                        } else {
                            return R.mipmap.icon_check_oval_unselect;
                        }
                    }
                } else {
                    return 0;
                }
            }
        };
        // Bound to the groupId field, but the icon is chosen from the row's group name and
        // isGroupCheck in the group-sorted list, not from the id value.
        final Column groupIdColumn = new Column<>("全选", "groupId", groupIdDrawFormat);
        groupIdColumn.setFixed(true);
        groupIdColumn.setAutoMerge(true);

        Column<String> endDate = new Column<>("完成时间", "endDate");
        Column<String> tvEndDate = new Column<>("看完视频时间", "tvEndDate");
        Column<String> duration = new Column<>("测试总用时", "duration");
        score = new Column<>("测试得分", "score");

        // The layout depends only on the first student's answer list. If that list is non-empty,
        // both lists also get duration and score. Otherwise they stop after completion time and,
        // for video lessons, the video end time. tableColumns starts with the row-select column,
        // while displayColumns starts with group-select, group name and, with answers, group
        // average.
        if (EmptyUtils.isNotEmpty(list.get(0).getBigExamAnswerList())) {
            //有题目作答数据：选择 + 姓名 + 完成时间 + 时长 + 得分 + [题]
            tableColumns.add(isCheckColumn);

            tableColumns.add(name);
            tableColumns.add(endDate);
            if (videoTime) {
                tableColumns.add(tvEndDate);
            }
            tableColumns.add(duration);
            tableColumns.add(score);

            displayColumns.add(groupIdColumn);
            displayColumns.add(groupName);
            displayColumns.add(groupScore);
            displayColumns.add(name);
            displayColumns.add(endDate);
            if (videoTime) { //1.显示跟视频结束
                displayColumns.add(tvEndDate);
            }
            displayColumns.add(duration);
            displayColumns.add(score);
        } else {
            // 无题目作答数据: 选择 + 姓名 + 完成时间 + 视频课（跟视频）
            tableColumns.add(isCheckColumn);
            tableColumns.add(name);
            tableColumns.add(endDate);
            if (videoTime) {
                tableColumns.add(tvEndDate);
            }

            displayColumns.add(groupIdColumn);
            displayColumns.add(groupName);
            displayColumns.add(name);
            displayColumns.add(endDate);
            //  1.2 判断是不是视频课(显示跟视频结束)
            if (videoTime) {
                displayColumns.add(tvEndDate);
            }
        }

        //普通题目
        if (EmptyUtils.isNotEmpty(list.get(0).getBigExamAnswerList())) {
            // 数据行 遍历数据当作题号   动态添加题目列
            for (int i = 0; i < list.get(0).getBigExamAnswerList().size(); i++) {
                // Adds one image column per answer of the first student. The header is that
                // answer's exam_number or an empty string, and the field name topic(i+1) matches
                // the setter used when filling rows, so the first question column reads topic1.
                final String issubject = StringUtil.isNotEmpty(list.get(0).getBigExamAnswerList().get(i).getExam_number()) ? list.get(0).getBigExamAnswerList().get(i).getExam_number() : "";
                String bigTopic = "topic" + (i + 1);
                final ImageResDrawFormat<String> topicDrawFormat = new ImageResDrawFormat<String>(dp30, dp30) {
                    @Override
                    protected Context getContext() {
                        return activity;
                    }

                    @Override
                    protected int getResourceID(String isRight, String value, int position) {
                        // Status codes map to icons: I01 to ic_corrot, I02 to bandui and I03 to
                        // ic_error; an empty or any other code shows ic_wait_check.
                        if (StringUtil.isEmpty(isRight)) {
                            return R.mipmap.ic_wait_check;
                        } else {//状态图标做题与未作题
                            if (isRight.equals("I01")) {
                                return R.mipmap.ic_corrot;
                            } else if (isRight.equals("I02")) {
                                return R.mipmap.bandui;
                            } else if (isRight.equals("I03")) {
                                return R.mipmap.ic_error;
                            } else {
                                return R.mipmap.ic_wait_check;
                            }
                        }
                    }
                };
                Column bigTopicColumn = new Column<>(issubject, bigTopic, topicDrawFormat);
                tableColumns.add(bigTopicColumn);
                displayColumns.add(bigTopicColumn);
            }
        }

        // Sorted by group name, descending. The sort is stable, so students within one group keep
        // their input order. The display list keeps the input order.
        Collections.sort(taskStudentStatGroupList, new GroupNameComparator());
        // The initial table uses the display list with tableColumns. displayColumns, the
        // group-sorted list and the column fields are passed to the view alongside it.
        TableData<TaskStudentStatBean> tableData = new TableData<>("班级统计", taskStudentStatBeans, tableColumns);
        mView.onTableClass(tableData, score, taskStudentStatBeans, taskStudentStatGroupList, groupScore, displayColumns, tableColumns, groupName, duration);
    }

    //未开始、进行中、已完成
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        // Builds six entries in fixed order, a title and then a name list each for not started,
        // running and finished. A null status gives the same six entries with zero counts and
        // empty lists. A status with three not-started names starts with 未开始3人 followed by those
        // names.
        List<TaskPersonStatusAdapter.TaskStatus> taskStatuses = new ArrayList<>();
        if (taskPersonStatus == null) {
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus("未开始0人"));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList()));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus("进行中0人"));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList()));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus("已完成0人"));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList()));
            return taskStatuses;
        }
        //未开始
        handleTaskPersonStatus(taskStatuses, taskPersonStatus.getNoStartList(), "未开始");
        //进行中
        handleTaskPersonStatus(taskStatuses, taskPersonStatus.getStartingList(), "进行中");
        //已完成
        handleTaskPersonStatus(taskStatuses, taskPersonStatus.getCompleteList(), "已完成");
        return taskStatuses;
    }

    /**
     * Appends exactly two entries: a title with the count, such as 进行中2人 for two names, then the
     * list itself. Null or empty input gives a 0人 title and an empty list.
     */
    private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> taskStatuses, List<String> dataList, String status) {
        if (dataList != null && !dataList.isEmpty()) {
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(status + dataList.size() + "人"));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(dataList));
        } else {
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(status + "0人"));
            taskStatuses.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList()));
        }
    }

    //图表
    private void setChart(int noEndCount, int count1, int count) {
        // Slices are added as not started, running, finished, and the first parameter is the
        // finished count. Called as setChart(10, 3, 2), it yields 未开始:3, 进行中:2 and 已完成:10.
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        pieEntrys.add(new PieEntry(count1, "未开始:" + count1));
        pieEntrys.add(new PieEntry(count, "进行中:" + count));
        pieEntrys.add(new PieEntry(noEndCount, "已完成:" + noEndCount));
        mView.onChartSuccess(pieEntrys);
    }

    //分组统计
    private void statisticsByGroup() {
        // When the view holds no students, nothing is built and onStatisticsByGroup is not called.
        if (EmptyUtils.isEmpty(mView.getMStudentStatList())) {
            return;
        }

        // 先按照分数排序， 排序完按照分组排序
        for (int i = 0; i < mView.getMStudentStatList().size() - 1; i++) {
            for (int j = 0; j < mView.getMStudentStatList().size() - i - 1; j++) {
                if (mView.getMStudentStatList().get(j).getScore() < mView.getMStudentStatList().get(j + 1).getScore()) {
                    StatTaskStat.DataBean.StudentStatListBean temp = mView.getMStudentStatList().get(j);
                    mView.getMStudentStatList().set(j, mView.getMStudentStatList().get(j + 1));
                    mView.getMStudentStatList().set(j + 1, temp);
                }
            }
        }
        List<StatTaskStat.DataBean.StudentStatListBean> taskStudentStatList = mView.getMStudentStatList();
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = taskStudentStatList.iterator();
        List<ExamStatisticsSection> mData = new ArrayList<>();//有序展示列表
        List<ExamStatisticsSection> sortData = new ArrayList<>();//有序展示列表（仅用来按照平均分，排序组名）
        List<String> groupNames = new ArrayList<>();

        //1. 遍历学生数据
        while (iterator.hasNext()) {
            StatTaskStat.DataBean.StudentStatListBean student = iterator.next();
            // 1.2如果数据中没有该分组创建头header（保存组名、平均分）
            if (!groupNames.contains(student.getGroupName())) {
                // New groups are detected by the raw group name, while the header text uses 未分组
                // for an empty name. Each header is created twice. One copy goes into mData, and
                // the other goes into sortData, which is ranked later without disturbing mData's
                // layout.
                groupNames.add(student.getGroupName());
                ExamStatisticsSection statisticsSection = new ExamStatisticsSection(true, false, student.getGroupId(), student.getAccountNo(), EmptyUtils.isNotEmpty(student.getGroupName()) ? student.getGroupName() : "未分组", 0f, student.getGroupScore());
                mData.add(statisticsSection);//可能根据总成绩而修改的最终数据
                ExamStatisticsSection statisticsSectionCopy = new ExamStatisticsSection(true, false, student.getGroupId(), student.getAccountNo(), EmptyUtils.isNotEmpty(student.getGroupName()) ? student.getGroupName() : "未分组", 0f, student.getGroupScore());
                sortData.add(statisticsSectionCopy);//仅用来排序
            }
            // 2.根据key找到对应位置
            //  header.add data
            int header = 0;
            // header counts positions in mData, students included, so it is the absolute index of
            // the matching header when found.
            for (ExamStatisticsSection data : mData) {
                // 2.1 找到组名header
                if (data.isHeader && data.header.equals(EmptyUtils.isNotEmpty(student.getGroupName()) ? student.getGroupName() : "未分组")) {
                    // 2.2  修改组人数
                    data.addGroupMember();
                    // 修改组成绩(总分)
                    float totalScore = data.getTotalScore() + student.getScore();
                    // The group score is taken from the student, not computed here; each member
                    // overwrites it with its own value.
                    int mGroupScore = student.getGroupScore();
                    data.setTotalScore(totalScore);
                    // 修改组内平均分
                    data.setGroupScore(mGroupScore);
                    // The sortData copy gets the same total and member count, so the ranking below
                    // sees the whole group.
                    for (ExamStatisticsSection datas : sortData) {//修改排序后数据
                        // 2.1 找到组名header
                        if (datas.header.equals(EmptyUtils.isNotEmpty(student.getGroupName()) ? student.getGroupName() : "未分组")) {
                            datas.setTotalScore(totalScore);
                            datas.setGroupScore(mGroupScore);
                            datas.setGroupMemberNum(data.getGroupMemberNum());
                        }
                    }
                    //4. 添加学生 （每组最后面一个位置）
                    mData.add(header + data.getGroupMemberNum(), new ExamStatisticsSection(student));
                    break;
                }
                header++;
            }
        }

        //8. 保存有序整体数据（按照组排名）
        //先根据组平均分大小进行排序
        for (int i = 0; i < sortData.size() - 1; i++) {
            // Groups are ranked by getAvgScore, highest first, by bubble sort on the copies.
            for (int j = 0; j < sortData.size() - i - 1; j++) {
                if (sortData.get(j).getAvgScore() < sortData.get(j + 1).getAvgScore()) {
                    ExamStatisticsSection temp = sortData.get(j);
                    sortData.set(j, sortData.get(j + 1));
                    sortData.set(j + 1, temp);
                }
            }
        }
        //9.组排名 后重新添加数据
        ArrayList<ExamStatisticsSection> finalData = new ArrayList<>();//最终数据
        Iterator<ExamStatisticsSection> item = sortData.iterator();
        while (item.hasNext()) {
            ExamStatisticsSection head = item.next();
            // Each ranked group's header and members form one block in mData of member count plus
            // one entries, copied into finalData in rank order. A header at index 2 with 3 members
            // takes subList(2, 6).
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isHeader && head.header.equals(mData.get(i).header)) {
                    List<ExamStatisticsSection> diffData = mData.subList(i, mData.get(i).getGroupMemberNum() + i + 1);
                    finalData.addAll(diffData);
                }
            }
        }

        // 10.设置适配器 展示层级结构， 结束
        mView.onStatisticsByGroup(finalData);
    }

    //试卷统计
    private void setPagerStatistics(List<StatTaskStat.DataBean.ExamstatBean> examstat, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        // Empty statistics only call isEmptymData(true); nothing else is sent.
        if (EmptyUtils.isNotEmpty(examstat)) {
            ArrayList<StatTaskStat.DataBean.ExamstatBean> top = new ArrayList<>();
            ArrayList<StatTaskStat.DataBean.ExamstatBean> boom = new ArrayList<>();
            // For role A02, while Constants.isListeningInfo is false, questions are split by
            // auto_scoring: 1 goes to top, 0 or empty goes to boom, and any other value goes to
            // neither. Every other case sends all statistics as one sorted list with the flag
            // true.
            if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                //把examstat 按照自动批改是不是1，筛选出来
                for (int i = 0; i < examstat.size(); i++) {
                    if (StringUtil.isNotEmpty(examstat.get(i).getAuto_scoring())) {
                        if (examstat.get(i).getAuto_scoring().equals("1")) {
                            top.add(examstat.get(i));
                        }
                        if (examstat.get(i).getAuto_scoring().equals("0")) {
                            boom.add(examstat.get(i));
                        }
                    } else {
                        boom.add(examstat.get(i));
                    }
                }

                // Links each top entry to its place in the paper. For a paper item with a group
                // list, the entry is matched against that list's examGroupId and gets the parent's
                // exam id and index plus the member's group index. A plain item is matched by exam
                // id and gets group index 0. A later match overwrites an earlier one.
                if (EmptyUtils.isNotEmpty(paperDataList)) {
                    for (int i = 0; i < top.size(); i++) {//绑定试卷试题id索引
                        for (int j = 0; j < paperDataList.size(); j++) {
                            if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                                for (int k = 0; k < paperDataList.get(j).getGroupExamList().size(); k++) {
                                    if (paperDataList.get(j).getGroupExamList().get(k).getExamGroupId() == top.get(i).getExam_id()) {
                                        top.get(i).setExamId(paperDataList.get(j).getExamId());
                                        top.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                        top.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(k).getGroupIndex());
                                    }
                                }
                                continue;
                            } else if (paperDataList.get(j).getExamId() == top.get(i).getExam_id()) {
                                top.get(i).setExamId(paperDataList.get(j).getExamId());
                                top.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                top.get(i).setGroupIndex(0);
                            }
                        }
                    }
                }
                // top and boom go to the view before they are sorted by exam index; setExamData
                // receives top after sorting.
                mView.onTopDataIf(top);
                mView.onBoomDataIf(boom);
                Collections.sort(top, new MapComparator3());
                Collections.sort(boom, new MapComparator3());
                mView.setExamData(false, top);
                if (EmptyUtils.isNotEmpty(boom)) {
                    // 把问答题，优化一下数据
                    setBoomDatas(boom, subjectiveExamMap, paperDataList);
                }
            } else {
                mView.isEmptymData(false);
                for (int i = 0; i < examstat.size(); i++) {
                    top.add(examstat.get(i));
                }
                Collections.sort(top, new MapComparator3());
                mView.setExamData(true, top);
            }
        } else {
            mView.isEmptymData(true);
        }
    }

    /**
     * Links boom entries to paper positions the same way as top entries in setPagerStatistics.
     * Then, if subjectiveExamMap is non-empty, it merges scores per key; otherwise boom goes to
     * onCorrectView unchanged.
     */
    private void setBoomDatas(ArrayList<StatTaskStat.DataBean.ExamstatBean> boom, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        if (EmptyUtils.isNotEmpty(paperDataList)) {
            for (int i = 0; i < boom.size(); i++) {
                for (int j = 0; j < paperDataList.size(); j++) {
                    if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                        for (int k = 0; k < paperDataList.get(j).getGroupExamList().size(); k++) {
                            if (paperDataList.get(j).getGroupExamList().get(k).getExamGroupId() == boom.get(i).getExam_id()) {
                                boom.get(i).setExamId(paperDataList.get(j).getExamId());
                                boom.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                boom.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(k).getGroupIndex());
                            }
                        }
                        continue;
                    } else if (paperDataList.get(j).getExamId() == boom.get(i).getExam_id()) {
                        boom.get(i).setExamId(paperDataList.get(j).getExamId());
                        boom.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                        boom.get(i).setGroupIndex(0);
                    }
                }
            }
        }

        // Holds one merged entry per subjectiveExamMap key, the key being an exam id.
        HashMap<Integer, StatTaskStat.DataBean.ExamstatBean> mapGroupScore = new HashMap<>();
        //整理问答题数据。key是exam id。
        if (EmptyUtils.isNotEmpty(subjectiveExamMap)) {
            // For each key, keeps a running average and total over every boom entry whose exam id
            // equals the key or whose group_id equals the mapped value, unless that value is -1.
            // Each match is overwritten with the running sums and stored under the key, so the
            // last match holds the totals. Two matches with averages 2 and 3 leave the key on the
            // second, showing 5. group_id is parsed for every boom entry, so it must be numeric
            // text.
            for (Map.Entry<Integer, Integer> entry : subjectiveExamMap.entrySet()) {
                float average = 0;
                float TotalScore = 0;
                for (int i = 0; i < boom.size(); i++) {
                    if (entry.getKey() == boom.get(i).getExam_id()) {//题的得分
                        average += boom.get(i).getAvg_score();
                        TotalScore += boom.get(i).getTotal_score();
                        boom.get(i).setAvg_score(average);
                        boom.get(i).setTotal_score(TotalScore);
                        boom.get(i).setExamId(entry.getKey());
                        mapGroupScore.put(entry.getKey(), boom.get(i));
                    }
                    if (entry.getValue() == Integer.parseInt(boom.get(i).getGroup_id()) && entry.getValue() != -1) {
                        average += boom.get(i).getAvg_score();
                        TotalScore += boom.get(i).getTotal_score();
                        boom.get(i).setAvg_score(average);
                        boom.get(i).setTotal_score(TotalScore);
                        boom.get(i).setExamId(entry.getKey());
                        mapGroupScore.put(entry.getKey(), boom.get(i));
                    }
                }
            }
            // Merged entries are sorted by exam index before reaching onCorrectView; the log line
            // does not affect the result.
            ArrayList<StatTaskStat.DataBean.ExamstatBean> mExamstat = new ArrayList<>();
            for (Map.Entry entry : mapGroupScore.entrySet()) {
                LogUtils.info("测试:" + entry.getKey() + "分数：" + ((StatTaskStat.DataBean.ExamstatBean) entry.getValue()).getAvg_score() + "，总分：" + ((StatTaskStat.DataBean.ExamstatBean) entry.getValue()).getTotal_score());
                mExamstat.add((StatTaskStat.DataBean.ExamstatBean) entry.getValue());
            }
            Collections.sort(mExamstat, new MapComparator3());
            mView.onCorrectView(mExamstat);
        } else {
            mView.onCorrectView(boom);
        }
    }

    private void setFinishList(StatTaskStat stat) {
        long mSysTimeMillis = System.currentTimeMillis();
        List<String> noStartNames = new ArrayList<>();
        List<String> runningNames = new ArrayList<>();
        List<String> finishNames = new ArrayList<>();

        // The removals below go through this list's own iterator, so they change the list that
        // getStudentStatList returned.
        List<StatTaskStat.DataBean.StudentStatListBean> taskStudentStatBeanArrayList = stat.getData().get(0).getStudentStatList();//所有学生所有统计数据
        // An empty list returns before anything is sent to the view.
        if (EmptyUtils.isEmpty(taskStudentStatBeanArrayList)) {
            return;
        }
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iter = taskStudentStatBeanArrayList.iterator();
        List<Integer> endAnswerSheet = new ArrayList<>();
        // Gathers the account numbers of all unfinished students from every unfinished entry. A
        // stored student joins unFinishAnswerList only when found and when its account number
        // matches.
        if (EmptyUtils.isNotEmpty(stat.getData().get(0).getStudentUnfinishList())) {
            for (StatTaskStat.DataBean.StudentUnfinishListBean studentUnfinishListBean : stat.getData().get(0).getStudentUnfinishList()) {
                endAnswerSheet.addAll(studentUnfinishListBean.getAccountNoList());
            }
            //1. 保存未完成 - 答题卡（GetClassStuResponse.DataBean.ClassStudentBean）
            for (int item : endAnswerSheet) {
                GetClassStuResponse.DataBean.ClassStudentBean studentItem = StoredDatas.getStudentBean(item);
                if (studentItem != null) {
                    if (studentItem.getAccountNo() == item) {
                        unFinishAnswerList.add(studentItem);
                    }
                }
            }
            //2. 遍历接口数据后的未完成统计学生 （分数在且只在未完成数据展示）-- 分数学生列表剔除课堂判断出的（未完成）
            while (iter.hasNext()) {
                // Removing through the iterator keeps the loop valid while the list shrinks; the
                // inner break stops at the first matching number.
                StatTaskStat.DataBean.StudentStatListBean anArray = iter.next();
                for (int item : endAnswerSheet) {
                    if (item == anArray.getAccountNo()) {
                        iter.remove();
                        break;
                    }
                }
            }
        }

        // Every student left counts as finished, but only those found in stored data get a name
        // and a roster entry.
        if (!EmptyUtils.isEmpty(taskStudentStatBeanArrayList)) {
            // 3.剩下的学生保存到答题卡集合 （完成）
            for (StatTaskStat.DataBean.StudentStatListBean finishStudent : taskStudentStatBeanArrayList) {
                GetClassStuResponse.DataBean.ClassStudentBean studentBean = StoredDatas.getStudentBean(finishStudent.getAccountNo());
                if (studentBean != null && studentBean.getAccountNo() == finishStudent.getAccountNo()) {
                    finishNames.add(studentBean.getStudentName());
                    finishAnswerList.add(studentBean);
                }
            }
        }

        List<Integer> noStartAnswerCard = new ArrayList<>();
        List<Integer> runningAnswerCard = new ArrayList<>();
        String noStartName = "";
        String runningName = "";

        // 4.全部未完成数据, 按状态分类 （未开始/进行中）
        if (EmptyUtils.isNotEmpty(stat.getData().get(0).getStudentUnfinishList())) {

            // Not-started and running account numbers are gathered across every unfinished entry;
            // a number may have no stored student.
            List<StatTaskStat.DataBean.StudentUnfinishListBean> studentUnfinishLists = stat.getData().get(0).getStudentUnfinishList();
            // 5.遍历状态集合

            for (int j = 0; j < studentUnfinishLists.size(); j++) {
                //未开始 noStartAnswerCard
                if (EmptyUtils.isNotEmpty(studentUnfinishLists.get(j).getNoStartList())) {
                    noStartAnswerCard.addAll(studentUnfinishLists.get(j).getNoStartList());
                }
                //进行中 runningAnswerCard
                if (EmptyUtils.isNotEmpty(studentUnfinishLists.get(j).getRunningList())) {
                    runningAnswerCard.addAll(studentUnfinishLists.get(j).getRunningList());
                }
            }
        }

        //遍历未开始状态学生
        if (EmptyUtils.isNotEmpty(noStartAnswerCard)) {
            // Names are joined by appending 、 after each one; the trailing separator is cut off
            // below.
            for (int sNo : noStartAnswerCard) {
                //学生是否存在
                GetClassStuResponse.DataBean.ClassStudentBean bean = StoredDatas.getStudentBean(sNo);
                if (bean != null) {
                    noStartName += bean.getStudentName() + "、";
                    noStartNames.add(bean.getStudentName());
                }
            }
        }


        //进行中
        if (EmptyUtils.isNotEmpty(runningAnswerCard)) {//StudentNo
            for (int sNo : runningAnswerCard) {
                //学生是否存在
                GetClassStuResponse.DataBean.ClassStudentBean bean = StoredDatas.getStudentBean(sNo);
                if (bean != null) {
                    runningName += bean.getStudentName() + "、";
                    runningNames.add(bean.getStudentName());
                }
            }
        }

        // The rosters go to the view before the summary texts are built.
        mView.onFinishListSuccess(unFinishAnswerList, finishAnswerList);
        //保存字符串
        String noStartText;
        String noStartTitle;
        if (StringUtil.isNotEmpty(noStartName)) {
            // The count comes from noStartAnswerCard and includes numbers with no stored student,
            // so it can exceed the names listed. Dropping the last character turns A、B、 into A、B.
            noStartTitle = "未开始（" + noStartAnswerCard.size() + "）人：";
            noStartText = noStartName.substring(0, noStartName.length() - 1);

            LogUtils.file("任务统计未开始学生列表： ", noStartName);
        } else {
            noStartTitle = "未开始（0）人：";
            noStartText = "暂无任务未开始学生！";
        }

        String runningTitle;
        String runningText;
        if (StringUtil.isNotEmpty(runningName)) {
            runningText = runningName.substring(0, runningName.length() - 1);
            runningTitle = "进行中（" + runningAnswerCard.size() + "）人：";
            LogUtils.file("任务统计进行中学生列表： ", runningName.substring(0, runningName.length() - 1));
        } else {
            runningTitle = "进行中（0）人：";
            runningText = "暂无任务进行中学生！";
        }

        String finishTitle;
        String finishText;
        // Finished names are joined directly. Their title count is the size of the student list
        // after unfinished students were removed, which can differ from the number of names found.
        String finishName = TextUtils.join("、", finishNames);
        if (StringUtil.isNotEmpty(finishName)) {
            finishText = finishName;
            finishTitle = "已完成（" + taskStudentStatBeanArrayList.size() + "）人：";
            LogUtils.file("任务统计已完成学生列表： ", finishName);
        } else {
            finishTitle = "已完成（0）人：";
            finishText = "暂无任务已完成学生！";
        }

        // Argument order differs by group: not-started passes title then text, while running and
        // finished pass text then title.
        mView.onTextView(noStartTitle, noStartText, runningText, runningTitle, finishText, finishTitle);

        //未开始、进行中、已完成
        mView.onTaskPersonStatus(new TaskPersonStatus(noStartNames, runningNames, finishNames));
    }


    /**
     * Orders exam statistics by exam index, ascending, compared as floats.
     */
    class MapComparator3 implements Comparator<StatTaskStat.DataBean.ExamstatBean> {
        public int compare(StatTaskStat.DataBean.ExamstatBean lhs, StatTaskStat.DataBean.ExamstatBean rhs) {
            return Float.compare(lhs.getExamIndex(), rhs.getExamIndex());
        }
    }

    /**
     * Orders rows by group name, descending, treating an empty name as an empty string; 未分组 is
     * compared like any other name.
     */
    class GroupNameComparator implements Comparator<TaskStudentStatBean> {
        public int compare(TaskStudentStatBean o1, TaskStudentStatBean o2) {
            return -(TextUtils.isEmpty(o1.getGroupName()) ? "" : o1.getGroupName())
                    .compareTo(TextUtils.isEmpty(o2.getGroupName()) ? "" : o2.getGroupName());
        }
    }
}

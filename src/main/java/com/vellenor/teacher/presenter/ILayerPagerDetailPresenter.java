/*
 * Drives a layered-task detail screen for a teacher. getData loads the task detail, fills `map`
 * with account-to-subgroup names and then chains into getStatTaskStat. getStatTaskStat fans the
 * first statistics entry out to the view as a pie chart, exam lists, finished and unfinished
 * rosters, a group-ranked list and a student table. Because `map` is filled only on getData's
 * success path, a direct call to getStatTaskStat can only use group names already present in the
 * statistics. setStuRV builds two tables from a stats list and keeps some of their columns in
 * fields. endPush sends the layer submission and marks the task locally only when the request
 * succeeds.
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
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiStatTaskStat;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskDetailByTeacher;
import com.vellenor.teacher.presenter.contract.ILayerPagerDetailContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.data.PieEntry;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ILayerPagerDetailPresenter extends BasePresenter<ILayerPagerDetailContract.View> implements ILayerPagerDetailContract.Presenter {

    /**
     * Class students counted as finished. The list is recreated on every statistics success and
     * filled by setFinishList after unfinished students have been removed from the stats list.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    /**
     * Class students whose account numbers appear in the unfinished lists. It is recreated with
     * finishAnswerList and handed to the view through onFinishListSuccess.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;
    /**
     * Maps a student account number to a subgroup name and is built in getData. If a student
     * appears in more than one subgroup, the subgroup put last wins.
     */
    private HashMap<Integer, String> map;
    /**
     * Column built in setStuRV and kept so that it can be passed to the view together with the
     * table data.
     */
    private Column<String> groupName;
    private Column<String> score;
    private Column<String> groupScore;

    public ILayerPagerDetailPresenter(ILayerPagerDetailContract.View mView) {
        super(mView);
    }

    /**
     * 获取任务详情
     *
     * @param taskId taskId
     */
    @Override
    public void getData(String taskId, boolean isRecover) {
        // The classroom id and account id come from CommonDatas, and only the task id comes from
        // the caller.
        new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(), taskId, new ApiCallback<GetTaskDetailByTeacherResponse>() {
            @Override
            public void onSuccess(GetTaskDetailByTeacherResponse response) {
                // The method stops here only when both the task info and the student task list are
                // empty.
                if (EmptyUtils.isEmpty(response.getTaskInfo()) && EmptyUtils.isEmpty(response.getStudentTaskList())) return;
                // 刷新状态
                mView.onGetTaskDetailBy(response.getTaskInfo());

                // A new map is built on every success, so assignments from an earlier load do not
                // carry over.
                map = new HashMap<>();
                //分组名字和人员
                for (int i = 0; i < response.getTaskInfo().getSubgroupDtoList().size(); i++) {
                    for (int j = 0; j < response.getTaskInfo().getSubgroupDtoList().get(i).getStudentDtoList().size(); j++) {
                        map.put(response.getTaskInfo().getSubgroupDtoList().get(i).getStudentDtoList().get(j).getAccountNo(), response.getTaskInfo().getSubgroupDtoList().get(i).getSubGroupName());
                    }
                }
                //已选择列表
                List<Integer> studentList = new ArrayList<>();
                // Collects the account numbers of the students who hold this task, in the order
                // the response lists them.
                for (int i = 0; i < response.getStudentTaskList().size(); i++) {
                    studentList.add(response.getStudentTaskList().get(i).getAccountNo());
                }
                mView.setStudentList(studentList);
                // 存储上次，需要是已发布
                if (isRecover && (response.getTaskInfo().getTaskStatus().equals("S01") || response.getTaskInfo().getTaskStatus().equals("S02") || response.getTaskInfo().getTaskStatus().equals("S04") || response.getTaskInfo().getTaskStatus().equals("S06"))) {
                    LocalControlUtils.setLayerTaskCheck(studentList, taskId);
                }
                // The statistics request is made here so that `map` is already filled when
                // statisticsByGroup reads it.
                getStatTaskStat();
            }

            // Errors and failures are ignored, so no statistics request follows and the view keeps
            // its current state.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 结束分层任务并推送
     */
    @Override
    public void endPush(String uuid) {
        // The type code depends only on the CommonDatas end-display-answer flag.
        String type = CommonDatas.getEndDisplayAnswer() ? "I01" : "I02";
        try {
            // Builds the payload as a JSON object with the keys "uuid" and "type".
            JSONObject object = new JSONObject();
            object.put("uuid", uuid);
            object.put("type", type);
            // The request is sent only when the view has student tasks. Otherwise the method
            // returns without calling back into the view.
            if (EmptyUtils.isNotEmpty(mView.getStuTaskList())) {
                // The student task list is sent through its toString form, next to the JSON
                // payload, the "M02" code and the current account id.
                new LocalApiCurrency().Currency("layerSubmitPaper", object.toString(), "M02", CommonDatas.getAccountId(), mView.getStuTaskList().toString(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The task is closed locally and its status updated before the view is
                        // told that the request succeeded.
                        LocalControlUtils.overLayerTask(uuid);
                        LocalControlUtils.updateTaskInfo(uuid, "S03");
                        mView.onSuccess(response);
                    }

                    @Override
                    public void onError(String error) {
                        // The view shows the server's error text, or a fixed network message when
                        // the request fails.
                        mView.onShowTip(error);
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络异常");
                    }
                });
                // The local close and the S03 status are applied only after the request succeeds.
            }
        } catch (JSONException e) {
            // Only JSONObject.put can throw here. When it does, the stack trace is printed and no
            // request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 获取任务统计信息
     */
    @Override
    public void getStatTaskStat() {
        // Every path that has a view ends with a hideLoading call followed by onRefreshing, which
        // pairs with the showLoading call below.
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        mView.showLoading("正在加载数据");
        // The task id is read from the view rather than passed in, so the view must already hold
        // the current task.
        new ApiStatTaskStat().getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskId(), CommonDatas.getClassId(), new ApiCallback<StatTaskStat>() {

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(StatTaskStat response) {
                // The view can be detached while the request is in flight, so it is checked again
                // before use.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                // Only the first DataBean is used. A missing data list or an empty student stats
                // list both end as a load error.
                if (EmptyUtils.isEmpty(response.getData())) {
                    mView.hideLoadingError("加载失败");
                    mView.onRefreshing();
                    return;
                }

                if (EmptyUtils.isEmpty(response.getData().get(0).getStudentStatList())) {
                    mView.hideLoadingError("加载失败");
                    mView.onRefreshing();
                    return;
                }

                /**
                 *实际需要显示的学生列表,排除除了本班的学生
                 */
                int resourceId = response.getData().get(0).getResourceId();
                // Each stats entry is matched with the first stored class student that has the
                // same account number, so students outside the stored roster are left out.
                List<GetClassStuResponse.DataBean.ClassStudentBean> stuList = new ArrayList<>();
                // The lists are reset here because setFinishList only appends to them.
                finishAnswerList = new ArrayList<>();
                unFinishAnswerList = new ArrayList<>();
                mView.setResourceType(response.getData().get(0).getResourceType());
                mView.setResourceId(resourceId);

                // Passes the paper's total score to the view before any list is built.
                mView.setPagerTotal(response.getData().get(0).getTestPaperScore());
                int size1 = response.getData().get(0).getStudentStatList().size();
                int size = StoredDatas.getClassStudent().size();
                for (int i = 0; i < size1; i++) {
                    int serverStoId = response.getData().get(0).getStudentStatList().get(i).getAccountNo();
                    for (int j = 0; j < size; j++) {
                        if (serverStoId == StoredDatas.getClassStudent().get(j).getAccountNo()) {
                            stuList.add(StoredDatas.getClassStudent().get(j));
                            break;
                        }
                    }
                }
                //绘制做题比例饼状图
                setChart(response.getData().get(0).getFinshCount(), response.getData().get(0).getAllCount());
                //考试列表
                setExamIndex(response.getData().get(0).getExamstat(), response.getData().get(0).getSubjectiveExamMap(), response.getData().get(0).getPaperDataList());
                //显示已完成和未完成名单
                setFinishList(response);
                // statisticsByGroup reads the list through mView.getMStudentStatList(), so this
                // call must come before it.
                mView.setMStudentStatList(response.getData().get(0).getStudentStatList());
                //按组显示
                statisticsByGroup();
                //列表显示
                mView.onSetStuRV(response.getData().get(0).getStudentStatList());
                mView.hideLoadingSuccess("加载成功");
                // Both the success and the error paths end with onRefreshing, so the view's
                // refresh indicator is always stopped.
                mView.onRefreshing();
            }

            @Override
            public void onError(String error) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onShowTip(error);
                mView.hideLoadingError(error);
                mView.onRefreshing();
            }

            @Override
            public void onFailure() {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.hideLoadingError("网络异常");
                mView.onRefreshing();
            }
        });


    }

    /**
     * 设置表格数据
     *
     * @param response task
     */
    @Override
    public void setStuRV(List<StatTaskStat.DataBean.StudentStatListBean> response, Activity activity) {
        // The response must hold at least one entry, because the column layout is later read from
        // its first element.
        if (mView == null) return;
        //测试分组的平均分
        HashMap<String, StatisGroupScore> testIdAvgScore = new HashMap<>();
        // First pass: a running score total and a member count are kept for each group name.
        // Entries with an empty group name go under "未分组". Only entries whose isFinish equals
        // "S03" are counted. For example, scores of 80 and 90 in group A give a total of 170 with
        // 2 members.
        for (int i = 0; i < response.size(); i++) {
            if (!(StringUtil.isNotEmpty(response.get(i).getIsFinish()) && response.get(i).getIsFinish().equals("S03"))) {
                continue;
            }
            if (StringUtil.isNotEmpty(response.get(i).getGroupName())) {
                StatisGroupScore statisGroupScore = new StatisGroupScore(); //分组分数统计对象
                // A new StatisGroupScore replaces the stored one on each step, carrying forward
                // the previous total and count.
                if (testIdAvgScore.containsKey(response.get(i).getGroupName())) {
                    statisGroupScore.setTotalScore(testIdAvgScore.get(response.get(i).getGroupName()).getTotalScore() + response.get(i).getScore());
                    statisGroupScore.setGroupMemberNum(testIdAvgScore.get(response.get(i).getGroupName()).getGroupMemberNum() + 1);
                } else {
                    statisGroupScore.setGroupMemberNum(1);
                    statisGroupScore.setTotalScore(response.get(i).getScore());
                }
                testIdAvgScore.put(response.get(i).getGroupName(), statisGroupScore);
            }else{
                StatisGroupScore statisGroupScore = new StatisGroupScore(); //分组分数统计对象
                if (testIdAvgScore.containsKey("未分组")) {
                    statisGroupScore.setTotalScore(testIdAvgScore.get("未分组").getTotalScore() + response.get(i).getScore());
                    statisGroupScore.setGroupMemberNum(testIdAvgScore.get("未分组").getGroupMemberNum() + 1);
                } else {
                    statisGroupScore.setGroupMemberNum(1);
                    statisGroupScore.setTotalScore(response.get(i).getScore());
                }
                testIdAvgScore.put("未分组", statisGroupScore);
            }
        }
        //构建列表RV图标控件
        int dp2px = DensityUtils.dp2px(Utils.getContext(), 32);
        //班级统计列表数据
        ArrayList<TaskStudentStatBean> tableDatas = new ArrayList<>();
        ArrayList<TaskStudentStatBean> groupList = new ArrayList<>();
        // Second pass, with the same filter as the first. Every bean's group key therefore already
        // exists in testIdAvgScore.
        for (int i = 0; i < response.size(); i++) {
            if (!(StringUtil.isNotEmpty(response.get(i).getIsFinish()) && response.get(i).getIsFinish().equals("S03"))) {
                    continue;
            }
            TaskStudentStatBean bean = new TaskStudentStatBean();

            bean.setDuration(TimeUtils.FormatMiss(response.get(i).getDuration()));
            bean.setEndDate(response.get(i).getEndDate());
            if(StringUtil.isNotEmpty(response.get(i).getGroupName())){
                bean.setGroupName(response.get(i).getGroupName());
            }else {
                bean.setGroupName("未分组");
            }
            if(EmptyUtils.isNotEmpty(testIdAvgScore)){
                // The group average is the total divided by the member count, rounded half-up to
                // two decimals. For example, 170 over 2 becomes 85.00.
                double d = new BigDecimal(testIdAvgScore.get(bean.getGroupName()).getTotalScore() / testIdAvgScore.get(bean.getGroupName()).getGroupMemberNum()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                bean.setGroupScore(d);
            }
            // A non-zero reward score is shown in brackets after the name, such as "Name(2)".
            if(response.get(i).getStudentRewardScore()!=0){
                bean.setName(StoredDatas.getStudentName(response.get(i).getAccountNo())+"("+response.get(i).getStudentRewardScore()+")");
            }else{
                bean.setName(StoredDatas.getStudentName(response.get(i).getAccountNo()));
            }
            bean.setScoreCheck(false);
            bean.setScore(response.get(i).getScore());
            bean.setCheck(false);
            bean.setGroupCheck(false);
            bean.setGroupId(response.get(i).getGroupId());
            bean.setAccountNo(response.get(i).getAccountNo());
            bean.setTvEndDate(response.get(i).getTvEndDate());
            bean.setStartDate(response.get(i).getStartDate());
            bean.setStudentRewardScore(response.get(i).getStudentRewardScore());

            if (EmptyUtils.isNotEmpty(response.get(i).getBigExamAnswerList())) {
                //如果存在大题，遍历
                for (int j = 0; j < response.get(i).getBigExamAnswerList().size(); j++) {
                    try {
                        // The setTopic1, setTopic2 and following setters are called by reflection
                        // with each big question's is_rigth value. A missing setTopicN raises an
                        // exception that is printed, and that answer is skipped.
                        bean.getClass().getMethod("setTopic" + (j + 1), Class.forName("java.lang.String")).invoke(bean, response.get(i).getBigExamAnswerList().get(j).getIs_rigth());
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

            // The same bean object goes into both lists, so a check flag changed in one table
            // shows in the other.
            tableDatas.add(bean);
            groupList.add(bean);
        }
        //构造列表RV
        List<Column> tableColumns = new ArrayList<>();
        Column<Boolean> checkColumn = null;
        Column<Integer> idColumn = null;
        // Draws the selected or unselected icon from the bean's boolean isCheck value.
        final ImageResDrawFormat format = new ImageResDrawFormat<Boolean>(dp2px, dp2px) {
            @Override
            protected Context getContext() {
                return activity;
            }

            @Override
            protected int getResourceID(Boolean isCheck, String value, int position) {
                if (isCheck) {
                    return R.mipmap.icon_check_oval_selected;
                } else {
                    return R.mipmap.icon_check_oval_unselect;
                }
            }

        };

        // The groupId value is ignored. The row position indexes groupList, so the table rows must
        // follow groupList's order. Ungrouped rows get resource 0.
        final ImageResDrawFormat groupFormat = new ImageResDrawFormat<Integer>(dp2px, dp2px) {
            @Override
            protected Context getContext() {
                return activity;
            }

            @Override
            protected int getResourceID(Integer groupId, String value, int position) {
                if(EmptyUtils.isNotEmpty(groupList)){
                    if(groupList.get(position).getGroupName().equals("未分组")){
                        return 0;
                    }else if(groupList.get(position).isGroupCheck()){
                          return R.mipmap.icon_check_oval_selected;
                    }else {
                        return R.mipmap.icon_check_oval_unselect;
                    }
                }
                return 0;
            }
        };
        checkColumn = new Column<>("全选", "isCheck", format);
        checkColumn.setFixed(true);
        // Both the group selector column and the plain check column read a bean field by name,
        // "groupId" and "isCheck" respectively.
        idColumn = new Column<>("全选", "groupId", groupFormat);
        idColumn.setFixed(true);
        // Auto-merge is set on the group columns so that adjacent rows of the same group can share
        // a cell.
        idColumn.setAutoMerge(true);
        List<Column> groupTableColumns = new ArrayList<>();
        groupName = new Column<>("组名", "groupName");
        groupName.setFixed(true);
        groupName.setAutoMerge(true);
        groupScore = new Column<>("平均分", "groupScore");
        groupScore.setFixed(true);
        groupScore.setAutoMerge(true);
        Column<String> stuName = new Column<>("学生姓名", "name");
        stuName.setFixed(true);
        Column<String> endDate = new Column<>("完成时间", "endDate");

        Column<String> tvEndDate = new Column<>("看完视频时间", "tvEndDate");
        Column<String> duration = new Column<>("测试总用时", "duration");
        // The score column is kept in a field and passed to the view along with the duration and
        // group columns.
        score = new Column<>("测试得分", "score");

        //首个学生存在大题作答时，显示用时、得分并动态添加题目列
        if (EmptyUtils.isNotEmpty(response.get(0).getBigExamAnswerList())) {
            tableColumns.add(checkColumn);
            tableColumns.add(stuName);
            tableColumns.add(endDate);
            tableColumns.add(duration);
            tableColumns.add(score);
            groupTableColumns.add(idColumn);
            groupTableColumns.add(groupName);
            groupTableColumns.add(groupScore);
            groupTableColumns.add(stuName);
            groupTableColumns.add(endDate);
            groupTableColumns.add(duration);
            groupTableColumns.add(score);

        } else {
            // Without big questions, the tables show only the selector, the student name and the
            // end date.
            tableColumns.add(checkColumn);
            tableColumns.add(stuName);
            tableColumns.add(endDate);
            groupTableColumns.add(idColumn);
            groupTableColumns.add(groupName);
            groupTableColumns.add(stuName);
            groupTableColumns.add(endDate);
        }
        if (EmptyUtils.isNotEmpty(response.get(0).getBigExamAnswerList())) {
            // One column is added per big question of the first entry. Each column's field name
            // "topicN" matches the setTopicN setter filled by reflection. The header is the
            // question's exam_number, or empty when that is missing.
            for (int i = 0; i < response.get(0).getBigExamAnswerList().size(); i++) {
                int position = i + 1;
                String examNumber = "";
                if (StringUtil.isNotEmpty(response.get(0).getBigExamAnswerList().get(i).getExam_number())) {
                  examNumber = response.get(0).getBigExamAnswerList().get(i).getExam_number();
                }
                String buildMethodName = "topic" + position;

                ImageResDrawFormat imageDrawFormat = new ImageResDrawFormat<String>(dp2px, dp2px) {
                    @Override
                    protected Context getContext() {
                        return activity;
                    }

                    // An empty or unrecognised status falls back to the wait-for-check icon. Each
                    // of the three known codes has its own icon.
                    @Override
                    protected int getResourceID(String answerStatus, String value, int position) {
                        if (StringUtil.isEmpty(answerStatus)) {
                            return R.mipmap.ic_wait_check;
                        } else if (answerStatus.equals("I01")) {
                            return R.mipmap.ic_corrot;
                        } else if (answerStatus.equals("I02")) {
                            return R.mipmap.bandui;
                        } else if (answerStatus.equals("I03")) {
                            return R.mipmap.ic_error;
                        } else {
                            return R.mipmap.ic_wait_check;
                        }
                    }
                };

                // The same column instance is added to both tables.
                Column<String> aa = new Column<>(examNumber, buildMethodName, imageDrawFormat);
                tableColumns.add(aa);
                groupTableColumns.add(aa);
            }
        }

        //班级统计展示
        TableData<TaskStudentStatBean> tableData = new TableData<>("班级统计", tableDatas, tableColumns);
        //设置到view层
        mView.onTableClass(tableData, score, tableDatas, groupList,groupScore,groupTableColumns,tableColumns,duration,groupName);

    }

    /**
     * 设置饼状图
     *
     * @param finishCount 已完成数
     * @param num         总人数
     */
    private void setChart(int finishCount, int num) {
        //饼状图
        int finish = finishCount;
        // For example, 18 finished out of 25 gives slices of 18 and 7. A slice of zero is left
        // out, so zero of zero yields an empty list.
        int unfinish = num - finish;
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        //为0时不显示
        if (finish != 0) pieEntries.add(new PieEntry(finish, "已完成:" + finish));
        //为0时不显示
        if (unfinish != 0) pieEntries.add(new PieEntry(unfinish, "未完成:" + unfinish));
        //回调饼图数据
        mView.onChartSuccess(pieEntries);
    }

    /**
     * 设置题目序号
     */
    private void setExamIndex(List<StatTaskStat.DataBean.ExamstatBean> data, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> PaperDataList) {
        // Papers are numbered 1, 2, 3 and so on in list order. finalI always equals i + 1 when it
        // is set.
        if (EmptyUtils.isNotEmpty(PaperDataList)) {
            int finalI = 0;
            for (int i = 0; i < PaperDataList.size(); i++) {
                finalI++;
                PaperDataList.get(i).setExamIndex(finalI);
            }
        }
        setPagerStatistics(data, subjectiveExamMap, PaperDataList);
    }

    /**
     * 整卷统计
     */
    private void setPagerStatistics(List<StatTaskStat.DataBean.ExamstatBean> examstat, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> PaperDataList) {
        if (EmptyUtils.isNotEmpty(examstat)) {
            //添加到总的列表
            ArrayList<StatTaskStat.DataBean.ExamstatBean> topList = new ArrayList<>(); //自动批阅题目列表
            ArrayList<StatTaskStat.DataBean.ExamstatBean> boomList = new ArrayList<>(); //主观题列表
            //A02 角色且非听课状态时区分自动批阅题与主观题
            boolean isA02 = CommonDatas.getRoleType().equals("A02");
            if (isA02 && !Constants.isListeningInfo) {
                //全部分堆
                for (int i = 0; i < examstat.size(); i++) {
                    // An auto_scoring of "1" goes to topList, while "0" or an empty value goes to
                    // boomList. Any other non-empty value is placed in neither list.
                    if (StringUtil.isNotEmpty(examstat.get(i).getAuto_scoring())) {
                        if (examstat.get(i).getAuto_scoring().equals("1")) {
                            topList.add(examstat.get(i));
                        }
                        if (examstat.get(i).getAuto_scoring().equals("0")) {
                            boomList.add(examstat.get(i));
                        }
                    } else {
                        boomList.add(examstat.get(i));
                    }
                }
                if (EmptyUtils.isNotEmpty(PaperDataList)) {
                    // Each auto-scored question takes the paper index of the entry it matches. A
                    // group-question match copies the parent examId and the group index. A plain
                    // match sets the group index to 0. A later match overwrites an earlier one.
                    for (int j = 0; j < topList.size(); j++) {
                        for (int i = 0; i < PaperDataList.size(); i++) {
                            if (EmptyUtils.isNotEmpty(PaperDataList.get(i).getGroupExamList())) {//组题
                                for (int a = 0; a < PaperDataList.get(i).getGroupExamList().size(); a++) {
                                    if (PaperDataList.get(i).getGroupExamList().get(a).getExamGroupId() == topList.get(j).getExam_id()) {
                                        topList.get(j).setExamId(PaperDataList.get(i).getExamId());
                                        topList.get(j).setExamIndex(PaperDataList.get(i).getExamIndex());
                                        topList.get(j).setGroupIndex(PaperDataList.get(i).getGroupExamList().get(a).getGroupIndex());
                                    }
                                }
                            } else {  //非组题
                                if (PaperDataList.get(i).getExamId() == topList.get(j).getExam_id()) {
                                    topList.get(j).setExamId(PaperDataList.get(i).getExamId());
                                    topList.get(j).setExamIndex(PaperDataList.get(i).getExamIndex());
                                    topList.get(j).setGroupIndex(0);
                                }
                            }
                        }


                    }
                }

                //回调自动批阅题目列表
                mView.onTopDataIf(topList);
                //回调主观题列表
                mView.onBoomDataIf(boomList);

                //按题目序号排序
                Collections.sort(topList, new MapComparator3());
                Collections.sort(boomList, new MapComparator3());

                //设置自动批阅题目列表
                mView.setExamData(false, topList);

                // At this point boomList is sorted on indexes not yet assigned. setBoomDatas
                // matches the indexes afterwards.
                if (EmptyUtils.isNotEmpty(boomList)) setBoomDatas(boomList, subjectiveExamMap, PaperDataList);
            } else {
                // In the other role and state, every question goes into one sorted list without
                // paper matching, and the view is told the data is not empty.
                mView.isEmptymData(false);
                for (int i = 0; i < examstat.size(); i++) {
                    topList.add(examstat.get(i));
                }
                //按题目序号排序
                Collections.sort(topList, new MapComparator3());
                mView.setExamData(true, topList);
            }
        } else {
            mView.isEmptymData(true);
        }
    }


    /**
     * 匹配对应的主观题
     */
    private void setBoomDatas(ArrayList<StatTaskStat.DataBean.ExamstatBean> examstat, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> PaperDataList) {
        // Uses the same paper matching as the auto-scored list in setPagerStatistics, here for the
        // subjective questions.
        if (EmptyUtils.isNotEmpty(PaperDataList)) {
            for (int i = 0; i < examstat.size(); i++) {
                for (int j = 0; j < PaperDataList.size(); j++) {
                    if (EmptyUtils.isNotEmpty(PaperDataList.get(j).getGroupExamList())) {//组题
                        for (int a = 0; a < PaperDataList.get(j).getGroupExamList().size(); a++) {
                            if (PaperDataList.get(j).getGroupExamList().get(a).getExamGroupId() == examstat.get(i).getExam_id()) {
                                examstat.get(i).setExamId(PaperDataList.get(j).getExamId());
                                examstat.get(i).setExamIndex(PaperDataList.get(j).getExamIndex());
                                examstat.get(i).setGroupIndex(PaperDataList.get(j).getGroupExamList().get(a).getGroupIndex());
                            }
                        }
                    } else { //非组题
                        if (PaperDataList.get(j).getExamId() == examstat.get(i).getExam_id()) {
                            examstat.get(i).setExamId(PaperDataList.get(j).getExamId());
                            examstat.get(i).setExamIndex(PaperDataList.get(j).getExamIndex());
                            examstat.get(i).setGroupIndex(0);
                        }
                    }
                }
            }
        }

        //并进匹配的数据加和
        HashMap<Integer, StatTaskStat.DataBean.ExamstatBean> map = new HashMap();
        if (EmptyUtils.isNotEmpty(subjectiveExamMap)) {
            // For each subjective key and group value, a running sum is built across every
            // matching question. Each matching item's avg and total are overwritten in place with
            // the sum so far, and the last match is kept for the key. For example, group 3 items
            // with averages 2.0 and 1.5 leave 3.5 on the second item.
            for (Map.Entry<Integer, Integer> entry : subjectiveExamMap.entrySet()) {
                float sum = 0;//总值
                float sum1 = 0;//总分
                for (int i = 0; i < examstat.size(); i++) {
                    //题目本身即为该主观题
                    if (entry.getKey() == examstat.get(i).getExam_id()) {
                        sum = (float) (sum + examstat.get(i).getAvg_score());
                        sum1 += examstat.get(i).getTotal_score();
                        examstat.get(i).setAvg_score(sum);
                        examstat.get(i).setTotal_score(sum1);
                        // The merged entry takes the subjective key as its examId.
                        examstat.get(i).setExamId(entry.getKey());
                        map.put(entry.getKey(), examstat.get(i));
                    }
                    //同组小题并入所属大题
                    if (entry.getValue() == Integer.parseInt(examstat.get(i).getGroup_id()) && entry.getValue() != -1) {
                        sum = (float) (sum + examstat.get(i).getAvg_score());
                        sum1 += examstat.get(i).getTotal_score();
                        examstat.get(i).setAvg_score(sum);
                        examstat.get(i).setTotal_score(sum1);
                        examstat.get(i).setExamId(entry.getKey());
                        map.put(entry.getKey(), examstat.get(i));
                    }
                }
            }
            // Holds one entry per subjective key that matched at least one question. Keys without
            // a match do not appear.
            ArrayList<StatTaskStat.DataBean.ExamstatBean> mapList = new ArrayList<>();
            for (Map.Entry<Integer, StatTaskStat.DataBean.ExamstatBean> entry : map.entrySet()) {
                LogUtils.info("测试:" + entry.getKey() + "分数：" + entry.getValue().getAvg_score() + "，总分：" + entry.getValue().getTotal_score());
                mapList.add(entry.getValue());
            }
            //按题目序号排序
            Collections.sort(mapList, new MapComparator3());
            //回调主观题列表
            mView.onCorrectView(mapList);
        } else {
            //回调主观题列表
            mView.onCorrectView(examstat);
        }
    }

    /**
     * 按题目序号排序
     */
    class MapComparator3 implements Comparator<StatTaskStat.DataBean.ExamstatBean> {
        @Override
        public int compare(StatTaskStat.DataBean.ExamstatBean lhs, StatTaskStat.DataBean.ExamstatBean rhs) {
            // Sorts by ascending examIndex. Collections.sort is stable, so questions with equal
            // indexes keep their order.
            return Float.compare(lhs.getExamIndex(), rhs.getExamIndex());
        }
    }

    /**
     * 刷新人员列表
     */
    private void setFinishList(StatTaskStat responseTask) {
        String finishName = "";
        String unfinishName = "";
        int unFinsh = 0;

        ArrayList<String> completeList = new ArrayList<>();
        ArrayList<String> pendingList = new ArrayList<>();
        ArrayList<String> noStartList = new ArrayList<>();

        List<StatTaskStat.DataBean> data = responseTask.getData();
        List<StatTaskStat.DataBean.StudentStatListBean> studentStatList = data.get(0).getStudentStatList();
        // The caller has already rejected an empty list, so this return does not fire on that
        // path.
        if (EmptyUtils.isEmpty(studentStatList)) return;
        //计算未完成
        Iterator<StatTaskStat.DataBean.StudentStatListBean> finishStudent = studentStatList.iterator();
        ArrayList<Integer> undoLsit = new ArrayList<>();
        // Unfinished account numbers are gathered from every unfinished group. unFinsh counts all
        // of them, including duplicates and accounts missing from the stored roster.
        if (EmptyUtils.isNotEmpty(data.get(0).getStudentUnfinishList())) {
            //所有未完成名单
            List<StatTaskStat.DataBean.StudentUnfinishListBean> unFinishStudents = data.get(0).getStudentUnfinishList();
            for (StatTaskStat.DataBean.StudentUnfinishListBean bil : unFinishStudents) {
                undoLsit.addAll(bil.getAccountNoList());
            }
            unFinsh = undoLsit.size();
            // Each unfinished account is matched with its first roster student. The name goes to
            // noStartList and to the double-space separated unfinishName, and the student goes to
            // unFinishAnswerList.
            for (Integer unAccount : undoLsit) {
                for (GetClassStuResponse.DataBean.ClassStudentBean stu : StoredDatas.getClassStudent()) {
                    if (stu.getAccountNo() == unAccount) {
                        noStartList.add(stu.getStudentName());
                        unfinishName = unfinishName + stu.getStudentName() + "  ";
                        //记录未完成的人员
                        unFinishAnswerList.add(stu);
                        break;
                    }
                }
            }

            // Removal through the iterator deletes unfinished students from the response's own
            // stats list, which the caller uses afterwards.
            while (finishStudent.hasNext()) {
                StatTaskStat.DataBean.StudentStatListBean bean = finishStudent.next();
                for (Integer unAccount : undoLsit) {
                    if (unAccount == bean.getAccountNo()) {
                        finishStudent.remove();
                        break;
                    }
                }
            }
        }

        // Whatever is left in the stats list is matched against the roster and counted as
        // finished.
        if (!EmptyUtils.isEmpty(studentStatList)) {
            for (StatTaskStat.DataBean.StudentStatListBean finishlist : studentStatList) {
                for (GetClassStuResponse.DataBean.ClassStudentBean stu : StoredDatas.getClassStudent()) {
                    if (stu.getAccountNo() == finishlist.getAccountNo()) {
                        completeList.add(stu.getStudentName());
                        finishName = finishName + stu.getStudentName() + "  ";
                        //记录已完成的人员
                        finishAnswerList.add(stu);
                        break;
                    }
                }
            }
        }

        int size = studentStatList.size();
        //完成人数
        String personRecord = "完成情况:" + size + "/" + (size + unFinsh);
        mView.onFinishListSuccess(finishName, unfinishName, personRecord, unFinishAnswerList);

        // pendingList is never filled here, so the view receives it empty.
        mView.onTaskPersonStatus(new TaskPersonStatus(noStartList, pendingList, completeList));

        // The finished names are logged only when there are some. The unfinished names and the
        // record are always logged.
        if (!StringUtil.isEmpty(finishName)) {
            LogUtils.file("任务统计已提交学生列表： ", finishName);
        }
        LogUtils.file("任务统计未提交学生列表： ", unfinishName);
        LogUtils.file("任务统计完成情况： ", personRecord);
    }

    /**
     * 包装学生列表 TaskPersonStatus-> TaskStatus
     *
     * @param taskPersonStatus TaskPersonStatus
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        // Always returns four entries: a header and a name list for students who have not
        // submitted, then the same pair for those who have. A null input gives zero counts with
        // empty lists.
        List<TaskPersonStatusAdapter.TaskStatus> listStatus = new ArrayList<>();
        if (taskPersonStatus == null) {
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus("未提交0人"));// 未提交
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus("已提交0人"));// 已提交
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            return listStatus;
        }
        handleTaskPersonStatus(listStatus, taskPersonStatus.getNoStartList(), "未提交");
        handleTaskPersonStatus(listStatus, taskPersonStatus.getCompleteList(), "已提交");
        return listStatus;
    }

    /**
     * Appends the header "tip + count + 人" followed by the names. A null or empty list gives "0人"
     * and a new empty list.
     */
    private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> listStatus, List<String> personList, String tip) {
        if (personList != null && !personList.isEmpty()) {
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(tip + personList.size() + "人"));
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(personList));
        } else {
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(tip + "0人"));
            listStatus.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        }
    }

    /**
     * 统计分组
     */
    private void statisticsByGroup() {
        // The method stops only when both the stats list and the subgroup list are empty.
        if (EmptyUtils.isEmpty(mView.getMStudentStatList()) && EmptyUtils.isEmpty(mView.getSubgroupDtoList())) return;
        //遍历判断人员是否需要存入分组
        for (int i = 0; i < mView.getMStudentStatList().size(); i++) {
            if (EmptyUtils.isNotEmpty(map)) {
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    if (entry.getKey() == mView.getMStudentStatList().get(i).getAccountNo()) {
                        mView.getMStudentStatList().get(i).setGroupName(entry.getValue());
                    }
                }
            }
        }

        //按分数从高到低排序
        for (int i = 0; i < mView.getMStudentStatList().size() - 1; i++) {
            for (int j = 0; j < mView.getMStudentStatList().size() - i - 1; j++) {
                if (mView.getMStudentStatList().get(j).getScore() < mView.getMStudentStatList().get(j + 1).getScore()) {
                    StatTaskStat.DataBean.StudentStatListBean temp = mView.getMStudentStatList().get(j);
                    mView.getMStudentStatList().set(j, mView.getMStudentStatList().get(j + 1));
                    mView.getMStudentStatList().set((j + 1), temp);
                }
            }
        }

        Iterator<StatTaskStat.DataBean.StudentStatListBean> it = mView.getMStudentStatList().iterator();
        ArrayList<ExamStatisticsSection> mList = new ArrayList<>();
        ArrayList<ExamStatisticsSection> mList1 = new ArrayList<>();
        ArrayList<String> groupNames = new ArrayList<>();
        ExamStatisticsSection builderTitle;
        //建立组
        while (it.hasNext()) {
            StatTaskStat.DataBean.StudentStatListBean item = it.next();
            if (!groupNames.contains(item.getGroupName())) {
                groupNames.add(item.getGroupName());
                builderTitle = new ExamStatisticsSection(true, false, item.getGroupId(), item.getAccountNo(), EmptyUtils.isNotEmpty(item.getGroupName()) ? item.getGroupName() : "未分组", 0, item.getGroupScore());
                mList.add(builderTitle);
                builderTitle = new ExamStatisticsSection(true, false, item.getGroupId(), item.getAccountNo(), EmptyUtils.isNotEmpty(item.getGroupName()) ? item.getGroupName() : "未分组", 0, item.getGroupScore());
                mList1.add(builderTitle);
            }
            // groupIndex ends up as the header's position, and the member is inserted right after
            // the group's existing members. For example, with [H_A, a1, H_B, b1], a second A
            // member has a count of 2 and goes to index 2, before H_B.
            int groupIndex = 0;
            for (ExamStatisticsSection index : mList) {
                if (index.isHeader && index.header.equals(EmptyUtils.isNotEmpty(item.getGroupName()) ? item.getGroupName() : "未分组")) {
                    //小组人数加1
                    index.addGroupMember();
                    // The score total accumulates across members, while the group score is
                    // overwritten by each new member's value.
                    float score = index.getTotalScore() + item.getScore();
                    int groupScore = item.getGroupScore();
                    index.setTotalScore(score);
                    index.setGroupScore(groupScore);
                    // Mirrors the header's total, group score and member count into the ranking
                    // copy.
                    for (ExamStatisticsSection index1 : mList1) {
                        if (index1.header.equals(EmptyUtils.isNotEmpty(item.getGroupName()) ? item.getGroupName() : "未分组")) {
                            index1.setTotalScore(score);
                            index1.setGroupScore(groupScore);
                            index1.setGroupMemberNum(index.getGroupMemberNum());
                        }
                    }
                    mList.add(groupIndex + index.getGroupMemberNum(), new ExamStatisticsSection(item));
                    break;
                }
                groupIndex++;
            }

        }

        //组排序
        for (int i = 0; i < mList1.size() - 1; i++) {
            for (int j = 0; j < mList1.size() - i - 1; j++) {
                if (mList1.get(j).getAvgScore() < mList1.get(j + 1).getAvgScore()) {
                    ExamStatisticsSection temp = mList1.get(j);
                    mList1.set(j, mList1.get(j + 1));
                    mList1.set((j + 1), temp);
                }
            }
        }

        ArrayList<ExamStatisticsSection> mList2 = new ArrayList<>();
        for (ExamStatisticsSection item : mList1) {
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).isHeader && item.header.equals(mList.get(j).header)) {
                    // Copies each ranked group's header and its members, the slice from j to j
                    // plus count plus one, so groups follow their average and members follow their
                    // score.
                    mList2.addAll(mList.subList(j, mList.get(j).getGroupMemberNum() + j + 1));
                }
            }
        }
        mView.onStatisticsByGroup(mList2);
    }
}

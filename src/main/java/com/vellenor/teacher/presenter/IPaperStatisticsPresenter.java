/*
 * Loads one task's class statistics from the server and turns the first returned record into what
 * a paper-statistics screen shows. That covers a finished/unfinished pie chart, per-question
 * results, a table head of class students, finished and unfinished name lists, and an optional
 * ranking by student group. On success, getStatTaskStat calls setChart, setPagerStatistics (which
 * may call setBoomDatas), setFinishList and then statisticsByGroup, in that order. setFinishList
 * removes unfinished students from the record's student list before that list is handed to the
 * view, and statisticsByGroup reads the list back from the view. Student names come from the class
 * roster in StoredDatas, matched by account number.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiStatTaskStatNew;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.contract.IPaperStatisticsContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IPaperStatisticsPresenter extends BasePresenter<IPaperStatisticsContract.View> implements IPaperStatisticsContract.Presenter {
    /**
     * Roster entries for students who finished and who did not. Both are recreated on every
     * successful load, then filled by setFinishList, which passes them to the view.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

    public IPaperStatisticsPresenter(IPaperStatisticsContract.View mView) {
        super(mView);
    }

    @Override
    public void getStatTaskStat(boolean isHide) {
        mView.showLoading("正在加载数据");
        // The request is scoped by the current account, school and class and by the view's task
        // id. Each callback checks the view first and ends with onRefreshing and one of the
        // hideLoading calls.
        new ApiStatTaskStatNew().getStat(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                mView.getTaskId(), CommonDatas.getClassId(), new ApiCallback<StatTaskStat>() {
            @Override
            public void onSuccess(StatTaskStat result) {
                if(mView==null){
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onAdded();
                //数据为空
                if (EmptyUtils.isEmpty(result.getData())) {
                    mView.onRefreshing();
                    mView.hideLoadingError("加载失败");
                    return;
                }

                // Only the first data record is used from here on. An empty student list in that
                // record also ends the load as a failure, so nothing reaches the chart or the
                // tables.
                if (EmptyUtils.isEmpty(result.getData().get(0).getStudentStatList())) {
                    mView.onRefreshing();
                    mView.hideLoadingError("加载失败");
                    return;
                }
                int mResourceId = result.getData().get(0).getResourceId();
                ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> mRealStudents = new ArrayList<>();
                finishAnswerList = new ArrayList<>();
                unFinishAnswerList = new ArrayList<>();
                mView.setResourceType(result.getData().get(0).getResourceType());
                mView.setResourceId(mResourceId);
                mView.setPagerTotal(result.getData().get(0).getTestPaperScore());

                // Builds the table-head students in the order of the statistics list, taking the
                // roster entry whose account number matches. Statistics rows with no roster match
                // are skipped, so this list can be shorter than the statistics list.
                int size = result.getData().get(0).getStudentStatList().size();
                int classSize = StoredDatas.getClassStudent().size();
                for (int i = 0; i < size; i++) {
                    int accountNo = result.getData().get(0).getStudentStatList().get(i).getAccountNo();
                    for (int j = 0; j < classSize; j++) {
                        if (accountNo == StoredDatas.getClassStudent().get(j).getAccountNo()) {
                            mRealStudents.add(StoredDatas.getClassStudent().get(j));
                            break;
                        }
                    }
                }
                // The pie chart uses the server's finished and total counts, not the roster
                // matches above.
                setChart(result.getData().get(0).getFinshCount(), result.getData().get(0).getAllCount());
                setPagerStatistics(result.getData().get(0).getExamstat(), result.getData().get(0).getSubjectiveExamMap(), result.getData().get(0).getPaperDataList());
                mView.onInitTableHead(result.getData().get(0).getExamNum(), mRealStudents);
                // setFinishList must run here: it iterator-removes unfinished students from the
                // list returned by getStudentStatList, and that getter is read again on the next
                // line.
                setFinishList(result);

                mView.setMStudentStatList(result.getData().get(0).getStudentStatList());//全部统计
                if (mView != null) {
                    // When isHide is true, the group ranking and the per-student list are not
                    // built; the rest of the screen is still filled.
                    if (!isHide) {
                        statisticsByGroup();
                        mView.onSetStuRV(result.getData().get(0).getStudentStatList());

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
                // A server error shows its message both as a tip and as the loading error;
                // onFailure below uses a fixed network message instead.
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

    /**
     * Turns the total into the unfinished count and drops any zero slice. For example, finish 18
     * and all 25 give slices 18 and 7; finish 0 gives only the unfinished slice; both zero send an
     * empty list.
     */
    private void setChart(int finish,int all){
        all = all - finish;
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (finish != 0)
            entries.add(new PieEntry(finish, "已完成:" + finish));
        if (all != 0)
            entries.add(new PieEntry(all, "未完成:" + all));
        mView.onChartSuccess(entries);
    }

    /**
     * 分组统计
     *
     */
    private void statisticsByGroup() {
        // Works on the list the view was just given and reorders it in place, so the view's own
        // list changes too.
        if (EmptyUtils.isEmpty(mView.getMStudentStatList())) return;
        //按学生得分降序排序
        for (int i = 0; i < mView.getMStudentStatList().size() - 1; i++) {
            // Bubble sort written back with set. Only a strictly lower score swaps, so students
            // with equal scores keep their order.
            for (int j = 0; j < mView.getMStudentStatList().size() - i - 1; j++) {
                if (mView.getMStudentStatList().get(j).getScore() < mView.getMStudentStatList().get(j + 1).getScore()) {
                    StatTaskStat.DataBean.StudentStatListBean temp = mView.getMStudentStatList().get(j);
                    mView.getMStudentStatList().set(j, mView.getMStudentStatList().get(j + 1));
                    mView.getMStudentStatList().set(j + 1, temp);
                }
            }
        }
        // dataSource becomes a flat list of header sections, each followed by its members.
        // groupHeader holds a separate copy of each header that carries the totals used to rank
        // groups.
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = mView.getMStudentStatList().iterator();//  学生统计列表
        List<ExamStatisticsSection> dataSource = new ArrayList<>();
        List<ExamStatisticsSection> groupHeader = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();
        while (iterator.hasNext()) {
            StatTaskStat.DataBean.StudentStatListBean next = iterator.next();
            // A group is new when its raw name has not been seen yet. Its header label falls back
            // to 未分组 for an empty name, and every later step matches headers by that label.
            if (!groupNames.contains(next.getGroupName())) {
                groupNames.add(next.getGroupName());
                ExamStatisticsSection section = new ExamStatisticsSection(true, false, next.getGroupId(),
                        next.getAccountNo(),
                        EmptyUtils.isNotEmpty(next.getGroupName()) ? next.getGroupName() : "未分组", 0,
                        next.getGroupScore());
                dataSource.add(section);

                ExamStatisticsSection section1 = new ExamStatisticsSection(true, false, next.getGroupId(),
                        next.getAccountNo(), EmptyUtils.isNotEmpty(next.getGroupName()) ? next.getGroupName() : "未分组", 0,
                        next.getGroupScore());
                groupHeader.add(section1);
            }
            // n counts the entries checked before the match, so on a match it is the header's
            // index in dataSource.
            int n = 0;
            for (ExamStatisticsSection section : dataSource) {
                if (section.isHeader && section.header.equals(EmptyUtils.isNotEmpty(next.getGroupName()) ? next.getGroupName() : "未分组")) {
                    section.addGroupMember();
                    // Adds the student's score to the group's running total. The total, this
                    // student's group score and the member count are then copied onto the ranking
                    // header with the same label, so each header ends with the last values
                    // written.
                    float totalscore = section.getTotalScore() + next.getScore();
                    int GroupScore = next.getGroupScore();

                    section.setTotalScore(totalscore);
                    section.setGroupScore(GroupScore);
                    for (ExamStatisticsSection sectionHeader : groupHeader) {
                        if (sectionHeader.header.equals(EmptyUtils.isNotEmpty(next.getGroupName()) ? next.getGroupName() : "未分组")) {
                            sectionHeader.setTotalScore(totalscore);
                            sectionHeader.setGroupScore(GroupScore);
                            sectionHeader.setGroupMemberNum(section.getGroupMemberNum());
                        }
                    }

                    //学生插入到本组组头及已有组员之后
                    int length = n + section.getGroupMemberNum();
                    // Example with students in score order A(g1), B(g2), C(g1): first [H1, A],
                    // then [H1, A, H2, B], then C goes to 0+2, giving [H1, A, C, H2, B]. The break
                    // right after the insert is needed, because continuing the for-each over a
                    // list just modified would throw ConcurrentModificationException.
                    dataSource.add(length, new ExamStatisticsSection(next));
                    break;
                }
                n++;
            }
        }
        //按组平均分降序排序
        for (int i = 0; i < groupHeader.size() - 1; i++) {
            for (int j = 0; j < groupHeader.size() - i - 1; j++) {
                // Only a strictly lower average swaps, so groups with equal averages keep the
                // order in which they first appeared in the score-sorted list.
                if (groupHeader.get(j).getAvgScore() < groupHeader.get(j + 1).getAvgScore()) {
                    ExamStatisticsSection temp = groupHeader.get(j);
                    groupHeader.set(j, groupHeader.get(j + 1));
                    groupHeader.set(j + 1, temp);
                }
            }
        }

        // Rebuilds the final list group by group in ranked order. Each header is found in
        // dataSource by label and copied together with the memberNum entries after it, which is
        // exactly its block, since members were inserted right behind their header.
        ArrayList<ExamStatisticsSection> newList = new ArrayList<>();
        for (ExamStatisticsSection section : groupHeader) {
            for (int i = 0; i < dataSource.size(); i++) {
                if (!dataSource.get(i).isHeader) continue;
                if (section.header.equals(dataSource.get(i).header)) {
                    newList.addAll(dataSource.subList(i, dataSource.get(i).getGroupMemberNum() + i + 1));
                }
            }
        }
        mView.onStatisticsByGroup(newList);
    }

    /**
     * With no question statistics, this only reports an empty state to the view.
     */
    private void setPagerStatistics(List<StatTaskStat.DataBean.ExamstatBean> examstatBeans, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        if (EmptyUtils.isNotEmpty(examstatBeans)) {
            //自动阅卷的题
            ArrayList<StatTaskStat.DataBean.ExamstatBean> mTopSourceData = new ArrayList<>();
            //非自动阅卷的题
            ArrayList<StatTaskStat.DataBean.ExamstatBean> mBoomSourceData = new ArrayList<>();

            // Questions are split by auto_scoring only for role A02 when Constants.isListeningInfo
            // is false: 1 goes to the auto-marked list, 0 or an empty value to the other list, and
            // any other value is left out of both. In every other case all questions go out in one
            // sorted list.
            if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                for (int i = 0; i < examstatBeans.size(); i++) {
                    if (StringUtil.isNotEmpty(examstatBeans.get(i).getAuto_scoring())) {
                        if (examstatBeans.get(i).getAuto_scoring().equals("1")) {
                            mTopSourceData.add(examstatBeans.get(i));
                        } else
                            //非自动阅卷
                            if (examstatBeans.get(i).getAuto_scoring().equals("0")) {
                                mBoomSourceData.add(examstatBeans.get(i));
                            }
                    } else {
                        mBoomSourceData.add(examstatBeans.get(i));
                    }
                }
                if (EmptyUtils.isNotEmpty(paperDataList)) {
                    //对mTopSourceData 进行变换
                    for (int i = 0; i < mTopSourceData.size(); i++) {
                        // Each auto-marked question is matched to the paper layout by exam_id. For
                        // a layout entry with sub-groups, the id is compared with each group's
                        // examGroupId, and the parent's examId and examIndex plus that group's
                        // groupIndex are copied. Otherwise it must equal the parent's examId, and
                        // groupIndex becomes 0. Without a match the question keeps its values; a
                        // later match overwrites an earlier one.
                        for (int j = 0; j < paperDataList.size(); j++) {
                            //判断该大题是否有分组
                            if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                                for (int k = 0; k < paperDataList.get(j).getGroupExamList().size(); k++) {
                                    if (paperDataList.get(j).getGroupExamList().get(k).getExamGroupId() == mTopSourceData.get(i).getExam_id()) {
                                        mTopSourceData.get(i).setExamId(paperDataList.get(j).getExamId());
                                        mTopSourceData.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                        mTopSourceData.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(k).getGroupIndex());
                                    }
                                }
                            } else {
                                if (paperDataList.get(j).getExamId() == mTopSourceData.get(i).getExam_id()) {
                                    mTopSourceData.get(i).setExamId(paperDataList.get(j).getExamId());
                                    mTopSourceData.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                    mTopSourceData.get(i).setGroupIndex(0);
                                }
                            }
                        }
                    }
                }
                // Both lists reach the view before they are sorted, and before the second list
                // gets its layout values in setBoomDatas.
                mView.onTopDataIf(mTopSourceData);
                mView.onBoomDataIf(mBoomSourceData);


                // The auto-marked list is sorted after its layout values were copied in. The other
                // list is sorted here by its own values, because its layout values are only copied
                // inside setBoomDatas.
                Collections.sort(mTopSourceData, new MapComparator3());
                Collections.sort(mBoomSourceData, new MapComparator3());
                mView.setExamData(false, mTopSourceData);

                // setBoomDatas runs only when there are non-auto-marked questions, so otherwise
                // onCorrectView is not called.
                if (EmptyUtils.isNotEmpty(mBoomSourceData))
                    setBoomDatas(mBoomSourceData, subjectiveExamMap, paperDataList);
            } else {
                mView.isEmptymData(false);
                ArrayList<StatTaskStat.DataBean.ExamstatBean> mTopData = new ArrayList<>();

                for (int i = 0; i < examstatBeans.size(); i++) {
                    mTopData.add(examstatBeans.get(i));
                }
                Collections.sort(mTopData, new MapComparator3());
                mView.setExamData(true, mTopData);
            }
        } else {
            mView.isEmptymData(true);
        }

    }


    /**
     * Orders question statistics by examIndex ascending using Float.compare. Collections.sort is
     * stable, so equal indices keep their list order.
     */
    class MapComparator3 implements Comparator<StatTaskStat.DataBean.ExamstatBean> {
        @Override
        public int compare(StatTaskStat.DataBean.ExamstatBean lhs, StatTaskStat.DataBean.ExamstatBean rhs) {
            return Float.compare(lhs.getExamIndex(), rhs.getExamIndex());
        }
    }


    /**
     * Copies layout values onto the non-auto-marked questions the same way as for the auto-marked
     * ones. Then, when subjectiveExamMap is present, it folds them into one entry per map key.
     */
    private void setBoomDatas(ArrayList<StatTaskStat.DataBean.ExamstatBean> mBoomSourceData, HashMap<Integer, Integer> subjectiveExamMap, List<StatTaskStat.DataBean.PaperDataListBean> paperDataList) {
        //给mBoomSourceData添加部分数据。 examId   examIndex   groupIndex
        if (EmptyUtils.isNotEmpty(paperDataList)) {
            //对mBoomSourceData 进行变换
            for (int i = 0; i < mBoomSourceData.size(); i++) {
                for (int j = 0; j < paperDataList.size(); j++) {
                    //判断该大题是否有分组
                    if (EmptyUtils.isNotEmpty(paperDataList.get(j).getGroupExamList())) {
                        for (int k = 0; k < paperDataList.get(j).getGroupExamList().size(); k++) {
                            if (paperDataList.get(j).getGroupExamList().get(k).getExamGroupId() == mBoomSourceData.get(i).getExam_id()) {
                                mBoomSourceData.get(i).setExamId(paperDataList.get(j).getExamId());
                                mBoomSourceData.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                                mBoomSourceData.get(i).setGroupIndex(paperDataList.get(j).getGroupExamList().get(k).getGroupIndex());
                            }
                        }
                    } else {
                        if (paperDataList.get(j).getExamId() == mBoomSourceData.get(i).getExam_id()) {
                            mBoomSourceData.get(i).setExamId(paperDataList.get(j).getExamId());
                            mBoomSourceData.get(i).setExamIndex(paperDataList.get(j).getExamIndex());
                            mBoomSourceData.get(i).setGroupIndex(0);
                        }
                    }
                }
            }
        }
//  更换数据源
        HashMap<Integer, StatTaskStat.DataBean.ExamstatBean> mStatBeanHashMap = new HashMap<>();

        if (EmptyUtils.isNotEmpty(subjectiveExamMap)) {
            // Each map key is an exam id and its value a group id. An item belongs to a key when
            // its exam_id equals the key, or else when its group_id parses to the value and the
            // value is not -1. Integer.parseInt is reached only when the exam ids differ, and it
            // throws NumberFormatException for a group_id that is not a decimal integer.
            for (Map.Entry<Integer, Integer> entry1 : subjectiveExamMap.entrySet()) {
                float totalAvgScore = 0;
                float maxScore = 0;
                // The sums are running: each matching item is overwritten with the totals so far
                // and stored under the key, so the last match holds the group total. For example,
                // averages 3 and 4 with totals 5 and 5 become 3/5, then 7/10, and the map keeps
                // the second item. Items that match no key are dropped.
                for (int i = 0; i < mBoomSourceData.size(); i++) {
                    if (entry1.getKey() == mBoomSourceData.get(i).getExam_id()) {
                        totalAvgScore += mBoomSourceData.get(i).getAvg_score();
                        maxScore += mBoomSourceData.get(i).getTotal_score();
                        mBoomSourceData.get(i).setAvg_score(totalAvgScore);
                        mBoomSourceData.get(i).setTotal_score(maxScore);
                        mBoomSourceData.get(i).setExamId(entry1.getKey());
                        mStatBeanHashMap.put(entry1.getKey(), mBoomSourceData.get(i));
                    }
                    else if (entry1.getValue() == Integer.parseInt(mBoomSourceData.get(i).getGroup_id()) && entry1.getValue() != -1) {
                        totalAvgScore += mBoomSourceData.get(i).getAvg_score();
                        maxScore = maxScore +mBoomSourceData.get(i).getTotal_score();
                        mBoomSourceData.get(i).setAvg_score(totalAvgScore);
                        mBoomSourceData.get(i).setTotal_score(maxScore);

                        mBoomSourceData.get(i).setExamId(entry1.getKey());
                        mStatBeanHashMap.put(entry1.getKey(), mBoomSourceData.get(i));
                    }
                }
            }
            ArrayList<StatTaskStat.DataBean.ExamstatBean> newArray = new ArrayList<>();
            for (Map.Entry<Integer, StatTaskStat.DataBean.ExamstatBean> entry : mStatBeanHashMap.entrySet()) {
                LogUtils.info("测试:" + entry.getKey() + "分数：" + entry.getValue().getAvg_score() + "，总分：" + entry.getValue().getTotal_score());
                newArray.add(entry.getValue());
            }
            // HashMap iteration order is unspecified, so the merged entries are put back in
            // examIndex order.
            Collections.sort(newArray, new MapComparator3());
            mView.onCorrectView(newArray);
        } else {
            // Without a map, the list goes out in the order of the caller's sort, which ran before
            // the layout values above were copied in.
            mView.onCorrectView(mBoomSourceData);
        }
    }

    /**
     * Splits the record's students into finished and unfinished and builds two name strings, each
     * name followed by two spaces, plus a count summary. All of these go to the view together with
     * both roster lists.
     */
    private void setFinishList(StatTaskStat dataBean) {
        StringBuilder finishList = new StringBuilder();
        StringBuilder unFinishList = new StringBuilder();
        StringBuilder finishSummary = new StringBuilder();
        List<StatTaskStat.DataBean> data = dataBean.getData();
        List<StatTaskStat.DataBean.StudentStatListBean> list = data.get(0).getStudentStatList();
        int unFinishSize = 0;
        // An empty student list returns before anything is sent, so in that case the view gets no
        // finish lists at all.
        if (EmptyUtils.isEmpty(list)) return;
        Iterator<StatTaskStat.DataBean.StudentStatListBean> iterator = list.iterator();
        //这里获得未完成列表
        ArrayList<Integer> unfinishList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(dataBean.getData().get(0).getStudentUnfinishList())) {
            for (StatTaskStat.DataBean.StudentUnfinishListBean studentUnfinishListBean : dataBean.getData().get(0).getStudentUnfinishList()) {
                // Account numbers from every unfinished bucket are merged. unFinishSize counts all
                // of them, including duplicates and students not on the roster, while only roster
                // matches get a name.
                unfinishList.addAll(studentUnfinishListBean.getAccountNoList());
            }
            unFinishSize = unfinishList.size();

            for (Integer integer : unfinishList) {
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == integer) {
                        unFinishList.append(classStudentBean.getStudentName()).append("  ");
                        unFinishAnswerList.add(classStudentBean);
                        break;
                    }
                }
            }
            //从统计列表中移除未完成的学生
            while (iterator.hasNext()) {
                StatTaskStat.DataBean.StudentStatListBean next = iterator.next();
                for (Integer integer : unfinishList) {
                    if (integer == next.getAccountNo()) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Whatever remains after the removal counts as finished, and its names are looked up on
        // the roster in list order.
        if (!EmptyUtils.isEmpty(list)) {
            for (StatTaskStat.DataBean.StudentStatListBean next : list) {
                for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                    if (classStudentBean.getAccountNo() == next.getAccountNo()) {
                        finishList.append(classStudentBean.getStudentName()).append("  ");
                        finishAnswerList.add(classStudentBean);
                        break;
                    }
                }
            }
        }
        // The summary is finished over finished plus unfinished: for example, 20 remaining
        // students and 5 unfinished account numbers give 完成情况:20/25.
        finishSummary.append("完成情况:").append(list.size()).append("/").append(list.size() + unFinishSize);
        mView.onFinishListSuccess(finishList.toString(), unFinishList.toString(), finishSummary.toString(), unFinishAnswerList, finishAnswerList);
        //log
        if (!StringUtil.isEmpty(finishList.toString())) {
            LogUtils.file("任务统计已提交学生列表： ", finishList.toString());
        }
        LogUtils.file("任务统计未提交学生列表： ", unFinishList.toString());
        LogUtils.file("任务统计完成情况： ", finishSummary.toString());
    }
}

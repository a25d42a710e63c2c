/*
 * Loads the class's total performance on a pooled background thread in two stages. First comes
 * group membership data, whose valid subgroup ids are passed to the performance request; then come
 * per-student counter sums. Person results become IntegralData entries indexed by account in a
 * shared map. Group building then uses that map to attach members to each GroupIntegralData and
 * takes group scores from the same response, after which groups are sorted with
 * GroupScoreComparator. Every listener call is posted through a Handler made in the constructor,
 * so callbacks run on the thread whose Looper that Handler bound to.
 */
package com.vellenor.teacher.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.base.HttpResult;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetPerformance;
import com.vellenor.teacher.httprequest.api.ApiGetStudentData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.ui.adapter.GroupScoreComparator;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总绩效相关操作P层
 */

public class TotalPerformancePresenter extends BasePresenter {
    /**
     * new Handler() binds to the constructing thread's Looper, so the presenter must be built on a
     * thread that has one; only postUiThread uses it.
     */
    private Handler handler;

    private static final String TAG = TotalPerformancePresenter.class.getSimpleName();

    public TotalPerformancePresenter(Object mView) {
        super(mView);
        handler = new Handler();
    }

    /**
     * Requests group data for the current account and class, but success only writes a debug log
     * and the error callbacks are empty, so nothing reaches a listener or view.
     */
    public void getClassGroupList() {
        String accountId = CommonDatas.getAccountId();
        String teacherId = CommonDatas.getBelongSchoolId();
        String classId = CommonDatas.getClassId();
        String bookType = CommonDatas.getSubjectType();
        ApiGetStudentData api = new ApiGetStudentData();
        api.getData(accountId, teacherId, accountId, classId, bookType, new ApiCallback<StudentDataResponse>() {
            @Override
            public void onSuccess(StudentDataResponse response) {
                Log.d(TAG, "onSuccess: ");
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 获取总绩效
     *
     * @param listener 返回监听器
     */
    public void getTotalPerformance(boolean isAllPerformance, final OnPerformanceListener listener) {
        // The body makes blocking getDataExecute calls one after another, which is why it runs on
        // the cached pool instead of the caller's thread.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the teacher account from CommonDatas, unlike getClassGroupList, which uses
                // getAccountId.
                String accountId = CommonDatas.getTeacherAccount();
                String teacherId = CommonDatas.getBelongSchoolId();
                String classId = CommonDatas.getClassId();
                String bookType = CommonDatas.getSubjectType();

                ApiGetStudentData groupApi = new ApiGetStudentData();
                HttpResult<StudentDataResponse> groupResult = groupApi.getDataExecute(accountId, teacherId, accountId, classId, bookType).getResult();
                // Stays null when the group fetch fails, and the performance request below is
                // still made with that null list.
                ArrayList<Integer> groupList = null;
                if (groupResult.isSuccess()) {
                    groupList = getGroupIdList(groupResult.getData());
                }
                ApiGetPerformance api = new ApiGetPerformance();
                HttpResult<GetClassCounterSumResponse> personResult = api.getDataExecute(CommonDatas.getClassId(), "U01", groupList).getResult();
                Map<String, IntegralData> dataMap = new HashMap<>();
                // On failure or empty data, the same message is sent to both the person and the
                // group onError, and group processing is skipped, so the listener gets two onError
                // calls and nothing else.
                if (!personResult.isSuccess() || EmptyUtils.isEmpty(personResult.getData().getData())) {
                    postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(personResult.getError().getMessage(), true);
                            listener.onError(personResult.getError().getMessage(), false);
                        }
                    });
                    return;
                }
                GetClassCounterSumResponse personData = personResult.getData();
                // Fills dataMap as a side effect; handleGroupData below reads that map, so this
                // must run first.
                final List<IntegralData> integralDataList = handlePersonData(personData, dataMap);
                // Person data is posted before group data is computed, so the listener receives it
                // first.
                postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPersonData(integralDataList);
                    }
                });

                // The group stage needs the group fetch to have succeeded; if it failed, only a
                // group onError follows the already-posted person data.
                if (groupResult.isSuccess()) {
                    List<GetClassCounterSumResponse.DataBean.GroupScoreInfoListBean> groupSocresBeanList = null;
                    if (EmptyUtils.isNotEmpty(personResult.getData().getData())){
                        groupSocresBeanList = personResult.getData().getData().get(0).getGroupScoreInfoList();
                    }

                    // 团队绩效
                    final List<GroupIntegralData> groupIntegralDataList = handleGroupData(groupResult.getData(), dataMap, groupSocresBeanList);
                    // Sorted in place, and this sorted list is the one posted to the listener.
                    Collections.sort(groupIntegralDataList, new GroupScoreComparator());

                    postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGroupData(groupIntegralDataList);
                        }
                    });
                } else {
                    postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(groupResult.getError().getMessage(), false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps a subgroup only when it has members and its id is not "0". Groups "0" (5 members), "3"
     * (no members) and "7" (2 members) yield [7].
     */
    private ArrayList<Integer> getGroupIdList(StudentDataResponse groupData) {
        List<StudentDataResponse.DataBean> groupList = groupData.getData();
        ArrayList<Integer> groupIdList = new ArrayList<>();
        for (StudentDataResponse.DataBean groupBean : groupList) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean groupMember = groupBean.getTchClassSubGroupStudent();
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean groupInfo = groupMember.getTchClassSubGroup();
            boolean memberNotEmpty = EmptyUtils.isNotEmpty(groupMember.getTchSubGroupStudent());
            boolean subgroupIdValid = !"0".equals(groupInfo.getSubgroupId());
            if (memberNotEmpty && subgroupIdValid) {
                groupIdList.add(Utils.parseInt(groupInfo.getSubgroupId()));
            }
        }
        return groupIdList;
    }

    /**
     * All listener calls from the background thread go through here and run on the Handler's
     * thread.
     */
    private void postUiThread(Runnable run) {
        handler.post(run);
    }


    /**
     * 处理团队积分明细
     *
     * @param groupData    服务器返回数据
     * @param dataMap      个人信息
     * @param groupScoreInfoList 总模式的团队成绩
     */
    private List<GroupIntegralData> handleGroupData(
            StudentDataResponse groupData,
            Map<String, IntegralData> dataMap, List<GetClassCounterSumResponse.DataBean.GroupScoreInfoListBean> groupScoreInfoList) {
        // Uses the same member and id filter as getGroupIdList. Score starts at 0 and stays 0 when
        // no group score entry matches.
        List<GroupIntegralData> groupDataList = new ArrayList<>();
        for (StudentDataResponse.DataBean dataBean : groupData.getData()) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean groupInfo = dataBean.getTchClassSubGroupStudent();
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroupBean = groupInfo.getTchClassSubGroup();
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> tchSubGroupStudentBeanList = groupInfo.getTchSubGroupStudent();
            boolean memberNotEmpty = EmptyUtils.isNotEmpty(tchSubGroupStudentBeanList);
            boolean subgroupIdValid = !"0".equals(tchClassSubGroupBean.getSubgroupId());
            if (memberNotEmpty && subgroupIdValid) {
                List<IntegralData> integralDataList = new ArrayList<>();
                GroupIntegralData groupIntegralData = new GroupIntegralData(Integer.parseInt(tchClassSubGroupBean.getSubgroupId())
                        , tchClassSubGroupBean.getSubgroupName(), 0, integralDataList);
                for (StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean person : tchSubGroupStudentBeanList) {
                    // Students with no person record in dataMap are left out, so a group's member
                    // list can be shorter than its roster.
                    IntegralData integralData = dataMap.get(person.getAccountNo());
                    if (integralData != null) {
                        integralDataList.add(integralData);
                    }
                }

                if (EmptyUtils.isNotEmpty(groupScoreInfoList)){
                    // Matching is by string id; a group absent from the score list keeps score 0.
                    int index = containGroupId(groupScoreInfoList,tchClassSubGroupBean.getSubgroupId());
                    if (index >= 0){
                        groupIntegralData.setScore(groupScoreInfoList.get(index).getScore());
                    }
                }

                groupDataList.add(groupIntegralData);
            }
        }
        return groupDataList;
    }

    /**
     * Linear search that compares groupId with the bean's groupId turned into a string. It returns
     * the first matching index or -1, and an empty groupId always gives -1. Example: "7" matches a
     * bean whose groupId is 7.
     */
    private int containGroupId(List<GetClassCounterSumResponse.DataBean.GroupScoreInfoListBean> groupScoreInfoList, String groupId) {
        int index = -1;
        for (int i = 0; i < groupScoreInfoList.size(); i++) {
            GetClassCounterSumResponse.DataBean.GroupScoreInfoListBean groupScoreInfoBean = groupScoreInfoList.get(i);
            if (!TextUtils.isEmpty(groupId) && groupId.equals(groupScoreInfoBean.getGroupId() + "")) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 处理个人绩效
     *
     * @param repData 服务返回数据
     * @param dataMap 个人信息集合Map
     */
    private List<IntegralData> handlePersonData(
            GetClassCounterSumResponse repData,
            Map<String, IntegralData> dataMap) {
        // Reads only the first DataBean; the caller has already returned early when the data list
        // is empty. An empty user list returns an empty list and leaves dataMap untouched.
        List<GetClassCounterSumResponse.DataBean> data = repData.getData();
        List<IntegralData> integralDataList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(data.get(0).getUserCounterList())) {
            Map<String, Integer> groupScoreMap = data.get(0).getGroupIntegral();
            for (GetClassCounterSumResponse.DataBean.UserCounterListBean userCounterListBean : data.get(0).getUserCounterList()) {
                userCounterListBean.getCounterValue();
                userCounterListBean.getCounterType();
                IntegralData integralData = new IntegralData();
                integralData.setId(userCounterListBean.getAccountNo());
                integralData.setName(userCounterListBean.getStudentName());
                setStudentScore(groupScoreMap, userCounterListBean, integralData);
                integralDataList.add(integralData);
                // For a duplicate account, every record is still added to the list, but the map
                // keeps the first one.
                if (!dataMap.containsKey(userCounterListBean.getAccountNo() + "")) {
                    dataMap.put(userCounterListBean.getAccountNo() + "", integralData);
                }
            }
        }
        return integralDataList;
    }

    /**
     * Splits a student's total counterValue into a group part and a personal part. A total of 30
     * with 12 in groupScoreMap for that account gives a group score of 12 and a personal score of
     * 18. An account missing from the map gets the whole total as personal score, and its group
     * score is not set.
     */
    private void setStudentScore(Map<String, Integer> groupScoreMap, GetClassCounterSumResponse.DataBean.UserCounterListBean userCounterListBean, IntegralData integralData) {
        int counterValue = userCounterListBean.getCounterValue();
        if (EmptyUtils.isNotEmpty(groupScoreMap)) {
            if (groupScoreMap.containsKey(userCounterListBean.getAccountNo() + "")) {
                Integer groupScore = groupScoreMap.get(userCounterListBean.getAccountNo() + "");
                if (EmptyUtils.isNotEmpty(groupScoreMap)) {
                    integralData.setGroupTaskCompleScore(groupScore);
                    counterValue -= groupScore;
                }
            }
        }

        integralData.setPerTaskCompleScore(counterValue);
    }
}

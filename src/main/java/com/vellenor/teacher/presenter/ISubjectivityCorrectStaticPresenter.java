/*
 * Presenter for a screen showing a task's subjective-answer results: it loads the exam finish info
 * and gives one student result per collected entry to the view, and it records a one-point award
 * or deduction for a student. In getDetail the first data element's group-answer map and plain
 * finish map are grouped by the second underscore-separated key segment. Each result gets summed
 * scores, a correcting flag, a reward score, and the class-wide min and max. awardStu posts to the
 * server first and only on success runs LocalAward, which sends a local award message and merges
 * the award into the cached class performance info.
 */
package com.vellenor.teacher.presenter;

import android.view.View;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiGetExamFinishInfo;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GroupFinishMapBean;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ISubjectivityCorrectStaticContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every call reads its identifiers (task, exam, course, exam index)
 * from mView at the time it runs.
 */
public class ISubjectivityCorrectStaticPresenter extends BasePresenter<ISubjectivityCorrectStaticContract.View> implements ISubjectivityCorrectStaticContract.Presenter {
    public ISubjectivityCorrectStaticPresenter(ISubjectivityCorrectStaticContract.View view) {
        super(view);
    }

    @Override
    public void getDetail() {

        // The loading indicator is closed on every callback path below, either by hideLoadingError
        // or hideLoadingSuccess, each preceded by onSetRefreshing.
        mView.showLoading("正在加载数据");
        new ApiGetExamFinishInfo().getExamFinishInfo(CommonDatas.getAccountId(), CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskId(), mView.getExamid(), false, mView.getTchCourseId(), new ApiCallback<GetExamFinishInfoResponse>() {
            @Override
            public void onSuccess(GetExamFinishInfoResponse getExamFinishInfoResponse) {
                // With no data the view is told to stop refreshing and gets an error with an empty
                // message; only the first data element is used otherwise.
                if (EmptyUtils.isEmpty(getExamFinishInfoResponse.getData())) {
                    mView.onSetRefreshing();
                    mView.hideLoadingError("");
                } else {
                    mView.onExamFinishInfoView(getExamFinishInfoResponse.getData().get(0).getTitle(), getExamFinishInfoResponse.getData().get(0).getGroupExamList(), getExamFinishInfoResponse.getData().get(0), getExamFinishInfoResponse.getData().get(0).getAppraiseList());
                    List<StudentAnswerResult> studentAllGroupAnswerList = new ArrayList<>();
                    // Keyed by the second "_"-separated part of each map key, so entries sharing
                    // that part collapse into one key, ordered by first appearance; a key without
                    // "_" throws ArrayIndexOutOfBoundsException here. The same map is cleared and
                    // reused for the finish map below.
                    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                    if (EmptyUtils.isNotEmpty(getExamFinishInfoResponse.getData().get(0).getGroupFinishMap())) {
                        for (Map.Entry<String, GroupFinishMapBean> entry : getExamFinishInfoResponse.getData().get(0).getGroupFinishMap().entrySet()) {
                            // Example: keys "g_7_1", "g_7_2" and "g_9_1" give two keys, "7" and
                            // "9"; only the keys are used later, the stored account number is
                            // overwritten and never read.
                            map.put(entry.getKey().split("_")[1], entry.getValue().getAccountNo());
                        }
                        Set<Map.Entry<String, Integer>> set = map.entrySet();
                        // One StudentAnswerResult per distinct key, filled from every map entry
                        // whose second key part matches.
                        for (Map.Entry<String, Integer> studentGroups : set) {
                            StudentAnswerResult studentAnswerResult = new StudentAnswerResult();
                            List<GroupFinishMapBean> studentGroupAnswerList = new ArrayList<>();
                            for (Map.Entry<String, GroupFinishMapBean> groups : getExamFinishInfoResponse.getData().get(0).getGroupFinishMap().entrySet()) {
                                if (studentGroups.getKey().equals(groups.getKey().split("_")[1])) {
                                    studentAnswerResult.setStuId(groups.getValue().getAccountNo());
                                    studentAnswerResult.setStuName(StoredDatas.getStudentName(groups.getValue().getAccountNo()));
                                    // The title type comes from the groupExamList entry with the
                                    // same examGroupId; if several match, the last one wins, and
                                    // with none the bean keeps its previous value.
                                    for (int examIndex = 0; examIndex < getExamFinishInfoResponse.getData().get(0).getGroupExamList().size(); examIndex++) {
                                        if (getExamFinishInfoResponse.getData().get(0).getGroupExamList().get(examIndex).getExamGroupId() == groups.getValue().getExamGroupId()) {
                                            groups.getValue().setTitleType(getExamFinishInfoResponse.getData().get(0).getGroupExamList().get(examIndex).getAnswerType());
                                        }
                                    }
                                    for (int examIndex = 0; examIndex < getExamFinishInfoResponse.getData().get(0).getGroupExamList().size(); examIndex++) {
                                        if (getExamFinishInfoResponse.getData().get(0).getGroupExamList().get(examIndex).getExamGroupId() == groups.getValue().getExamGroupId()) {
                                            groups.getValue().setGroupIndex(getExamFinishInfoResponse.getData().get(0).getGroupExamList().get(examIndex).getExamGroupIndex());
                                        }
                                    }
                                    groups.getValue().setExamIndex(mView.getExamIndex());
                                    // Looks up this account in rewardScoreInfo; the last matching
                                    // record sets the reward score, and with no match it is left
                                    // unset.
                                    for (int reward = 0; reward < getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().size(); reward++) {
                                        if (groups.getValue().getAccountNo() == getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().get(reward).getAccountNo()) {
                                            studentAnswerResult.setStudentRewardScore(getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().get(reward).getScore());
                                        }
                                    }
                                    studentGroupAnswerList.add(groups.getValue());
                                    List<String> list1 = new ArrayList<>();
                                    float score = 0;
                                    // Score and marking are recomputed over the whole list
                                    // gathered so far each time another matching entry is added,
                                    // so the values kept are those after the last match. Example:
                                    // beans scoring 3 and 2, the second with isMark "I01", give
                                    // score 5 and correcting true.
                                    for (int i = 0; i < studentGroupAnswerList.size(); i++) {
                                        if (StringUtil.isNotEmpty(studentGroupAnswerList.get(i).getIsMark()) && studentGroupAnswerList.get(i).getIsMark().equals("I01")) {
                                            list1.add(i + "");
                                        }
                                        score = score + studentGroupAnswerList.get(i).getScore();
                                    }
                                    studentAnswerResult.setStudentScore(score);

                                    // The result counts as correcting when at least one of its
                                    // beans has isMark equal to "I01".
                                    if (EmptyUtils.isEmpty(list1)) {
                                        studentAnswerResult.setCorrecting(false);
                                    } else {
                                        studentAnswerResult.setCorrecting(true);
                                    }
                                    // Sorted by groupIndex ascending (set above from
                                    // examGroupIndex) after each addition, so the list handed to
                                    // the result is in group order.
                                    Collections.sort(studentGroupAnswerList, new MapComparator());
                                    studentAnswerResult.setGroupFinishMapBeans(studentGroupAnswerList);
                                }
                            }
                            studentAllGroupAnswerList.add(studentAnswerResult);
                        }
                    }

                    // The finish map is processed like the group map, but every bean takes the
                    // answer type of the data element itself, gets no group index and is not
                    // sorted; its results are appended to the same list.
                    if (EmptyUtils.isNotEmpty(getExamFinishInfoResponse.getData().get(0).getFinishMap())) {
                        map.clear();
                        for (Map.Entry<String, GroupFinishMapBean> entry : getExamFinishInfoResponse.getData().get(0).getFinishMap().entrySet()) {
                            map.put(entry.getKey().split("_")[1], entry.getValue().getAccountNo());
                        }
                        Set<Map.Entry<String, Integer>> set = map.entrySet();
                        for (Map.Entry<String, Integer> studentGroups : set) {
                            StudentAnswerResult studentAnswerResult = new StudentAnswerResult();
                            List<GroupFinishMapBean> studentGroupAnswerList = new ArrayList<>();
                            for (Map.Entry<String, GroupFinishMapBean> groups : getExamFinishInfoResponse.getData().get(0).getFinishMap().entrySet()) {
                                if (studentGroups.getKey().equals(groups.getKey().split("_")[1])) {
                                    studentAnswerResult.setStuId(groups.getValue().getAccountNo());
                                    studentAnswerResult.setStuName(StoredDatas.getStudentName(groups.getValue().getAccountNo()));
                                    for (int reward = 0; reward < getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().size(); reward++) {
                                        if (groups.getValue().getAccountNo() == getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().get(reward).getAccountNo()) {
                                            studentAnswerResult.setStudentRewardScore(getExamFinishInfoResponse.getData().get(0).getRewardScoreInfo().get(reward).getScore());
                                        }
                                    }
                                    groups.getValue().setExamIndex(mView.getExamIndex());
                                    groups.getValue().setTitleType(getExamFinishInfoResponse.getData().get(0).getAnswerType());
                                    studentGroupAnswerList.add(groups.getValue());
                                    List<String> list = new ArrayList<>();
                                    float score = 0;
                                    for (int i = 0; i < studentGroupAnswerList.size(); i++) {
                                        if (StringUtil.isNotEmpty(studentGroupAnswerList.get(i).getIsMark()) && studentGroupAnswerList.get(i).getIsMark().equals("I01")) {
                                            list.add(i + "");
                                        }
                                        score = score + studentGroupAnswerList.get(i).getScore();
                                    }
                                    studentAnswerResult.setStudentScore(score);
                                    if (EmptyUtils.isEmpty(list)) {
                                        studentAnswerResult.setCorrecting(false);
                                    } else {
                                        studentAnswerResult.setCorrecting(true);
                                    }
                                    studentAnswerResult.setGroupFinishMapBeans(studentGroupAnswerList);
                                }
                            }
                            studentAllGroupAnswerList.add(studentAnswerResult);
                        }
                    }
                    // Both extremes stay 0 when no results were built; otherwise they start from
                    // the first result. Example: scores 5, 2 and 8 give max 8 and min 2.
                    float studentMax = 0;
                    float studentMin = 0;
                    if (EmptyUtils.isNotEmpty(studentAllGroupAnswerList)) {
                        studentMax = studentAllGroupAnswerList.get(0).getStudentScore();
                        studentMin = studentAllGroupAnswerList.get(0).getStudentScore();
                        for (int i = 0; i < studentAllGroupAnswerList.size(); i++) {
                            if (studentMin > studentAllGroupAnswerList.get(i).getStudentScore()) {
                                studentMin = studentAllGroupAnswerList.get(i).getStudentScore();
                            }
                            if (studentMax < studentAllGroupAnswerList.get(i).getStudentScore()) {
                                studentMax = studentAllGroupAnswerList.get(i).getStudentScore();
                            }
                        }
                    }
                    mView.onSetRefreshing();
                    mView.onStudentResultView(studentAllGroupAnswerList, studentMax, studentMin);
                    mView.hideLoadingSuccess("加载成功");
                }
            }

            @Override
            public void onError(String msg) {
                mView.onSetRefreshing();
                mView.hideLoadingError(msg);
            }

            @Override
            public void onFailure() {
                mView.onSetRefreshing();
                mView.hideLoadingError("网络异常");
            }
        });

    }


    /**
     * 任务奖励
     *
     * @param type
     * @param stuId
     * @param stuName
     */
    @Override
    public void awardStu(String type, int stuId, String stuName, int position, View view) {
        // Request body for the award call; the score is fixed at 1 point, and type is "T01" for an
        // award or "T02" for a deduction as the inline note says.
        JSONObject jsonObject = new JSONObject();
        // Holds one item (userId, userName, score 1) that is not sent to the server; after a
        // successful call it is handed to LocalAward so the local performance cache can be
        // updated.
        JSONArray list = new JSONArray();
        try {
            jsonObject.put("interUser", "your-inter-user");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);// T01 奖励 T02 减分
            jsonObject.put("score", 1);
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("groupIdList", "");
            jsonObject.put("accountNoList", stuId);
            JSONObject item = new JSONObject();
            item.put("userId", stuId);
            item.put("userName", stuName);
            item.put("score", 1);
            list.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // keep the password out of the log
        Object interPwd = jsonObject.remove("interPwd");
        LogUtils.file("任务奖励学生列表" + jsonObject.toString());
        try {
            // putOpt puts the removed value back so the request still carries it; if the key had
            // been missing the removed value is null and putOpt adds nothing.
            jsonObject.putOpt("interPwd", interPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Final copies for use inside the anonymous callback; type, list, position and view are
        // captured directly.
        final int finalStuId = stuId;
        final String finalStuName = stuName;
        new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Other subscribers learn of the score change through EventBus before the
                        // local records are written and the view is told.
                        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                        List<String> stuIdList = new ArrayList<>();
                        stuIdList.add(finalStuId + "");
                        // The local bookkeeping runs only after the server accepted the award; on
                        // error or failure the user just sees a tip and no local record is made.
                        LocalAward(list, type, stuIdList, 1, finalStuName);
                        mView.onAwardSuccess(finalStuId, finalStuName, position, type, view, finalStuName);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                        LogUtils.fileE("奖励失败！" + msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误，请稍候重试！");
                    }
                });
    }

    /**
     * Writes the award locally in two ways: getPerformanceInfo merges it into the cached class
     * performance info, and an "AwardNew" message carrying the Gson-serialized AwardBean is sent
     * with code "M03".
     */
    private void LocalAward(JSONArray list, String type, List<String> stuIdList, int score, String stuName) {
        getPerformanceInfo(list, type);
        AwardBean awardBean = new AwardBean();
        awardBean.setStudentId(stuIdList);
        awardBean.setScore(score);
        awardBean.setCommon(true);
        // Any type other than "T01" is handled as a deduction ("T02"); a null type would throw
        // NullPointerException here.
        if (type.equals("T01"))//奖励
        {
            awardBean.setType("T01");
            // Example: stuName "Li" with score 1 gives "Li被老师奖励+1" for an award or "Li被老师减分-1" for
            // a deduction.
            awardBean.setMessage(stuName + "被老师奖励+" + score);
            awardBean.setLabelName("做得真棒");
        } else {
            awardBean.setType("T02");
            awardBean.setMessage(stuName + "被老师减分-" + score);
            awardBean.setLabelName("继续努力噢");
        }
        new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBean), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A classroom detail entry is added only when the local send succeeds, with code
                // "O08" for an award and "O09" for a deduction.
                if (type.equals("T01"))//奖励
                {
                    LocalControlUtils.addClassroomDetailInfo("O08", "", stuName + "被老师奖励");
                } else {
                    LocalControlUtils.addClassroomDetailInfo("O09", "", stuName + "被老师减分");
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);
            }

            // A failure of the local send is ignored, so neither a message nor the classroom
            // detail entry is recorded.
            @Override
            public void onFailure() {

            }
        });


    }

    /**
     * Reads the cached "classPerformanceInfo" value and merges the award into it only when the
     * response code is "0"; errors and failures are dropped silently, leaving the cache unchanged.
     */
    private void getPerformanceInfo(JSONArray list, String type) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if ("0".equals(baseResponse.getCode())) {
                    cachePerformanceInfo(list, baseResponse.getValue(), type);
                    LogUtils.file("获取本节课课堂表现内容" + list + baseResponse.getValue());
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 奖励信息
     *
     * @param list
     * @param cacheValue
     */
    private void cachePerformanceInfo(JSONArray list, String cacheValue, String type) {
        // Nothing to merge, so the cache is not read back or rewritten.
        if (list == null || list.length() == 0) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            // The literal "{}" is treated as an empty cache; any other value must parse as a JSON
            // array or the exception below leaves jsonArray null and nothing is saved.
            if ("{}".equals(cacheValue)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(cacheValue);
            }
            // One entry per award item is appended to the existing cached array, so earlier awards
            // are kept. Example: item {userId 12, score 1} with type "T02" appends an entry whose
            // courseCompleteInfo is {Type "S01", score "-1"}.
            for (int i = 0; i < list.length(); i++) {
                JSONObject newObject = new JSONObject();
                JSONObject personalInfo = new JSONObject();
                JSONObject courseCompleteInfo = new JSONObject();
                newObject.put("userId", list.getJSONObject(i).optString("userId"));
                newObject.put("userName", list.getJSONObject(i).optString("userName"));
                personalInfo.put("name", "课程任务");
                courseCompleteInfo.put("Type", "S01");
                if (type.equals("T01")) {
                    courseCompleteInfo.put("score", list.getJSONObject(i).optString("score"));
                } else {
                    // Scores are stored as strings; a deduction is written by prefixing "-" to the
                    // item's score.
                    courseCompleteInfo.put("score", "-" + list.getJSONObject(i).optString("score"));
                }
                personalInfo.put("courseCompleteInfo", courseCompleteInfo);
                newObject.put("personalInfo", personalInfo);
                newObject.put("perPerformanceInfo", null);
                jsonArray.put(newObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + jsonArray.toString());
        // Saves the whole merged array back under the same key that getPerformanceInfo reads.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray.toString());
    }

    /**
     * Returns true only when every bean's isMark equals "I01"; an empty list returns true, and a
     * null isMark throws NullPointerException at the equals call.
     */
    public static boolean isEqual(List<GroupFinishMapBean> arr) {
        List<String> arr1 = new ArrayList<>();

        for (GroupFinishMapBean s : arr) {
            arr1.add(s.getIsMark());
        }
        for (String str : arr1) {
            if (!str.equals("I01")) {
                System.out.println("有一个不相等，返回false");
                return false;
            }
        }
        return true;
    }


    /**
     * Orders beans by groupIndex ascending using Float.compare; it is an inner class, so each
     * instance is tied to the presenter that created it.
     */
    class MapComparator implements Comparator<GroupFinishMapBean> {
        @Override
        public int compare(GroupFinishMapBean book1, GroupFinishMapBean book2) {
            return Float.compare(book1.getGroupIndex(), book2.getGroupIndex());
        }
    }

}

/*
 * Groups a class's students for the view, sends award requests, loads reward categories, and
 * mirrors each successful award into local storage. splitStudentGroup rebuilds the view's group
 * list in place from the server's subgroup data, reusing Student and StudentGroup objects cached
 * in studentMap and groupMap across calls. awardStudent builds one JSON request from the view's
 * selected students and the chosen label and, only when the server accepts it, runs LocalAward.
 * LocalAward publishes an AwardNew message through the local API and, through getPerformanceInfo
 * and cachePerformanceInfo, appends one record per student to the cached classPerformanceInfo
 * array. findRewardCategoryPage is independent and reports straight back to the view.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.api.ApiRewardCategory;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IAwardContract;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAwardPresenter extends BasePresenter<IAwardContract.View> implements IAwardContract.Presenter {

    /**
     * Student objects keyed by account number, kept across rebuilds so the same object is reused
     * and updated each time splitStudentGroup runs.
     */
    private final HashMap<String, Student> studentMap = new HashMap<>();
    /**
     * Ids of the students in the latest award request, in the order the view lists them.
     */
    private ArrayList<String> studentId;
    /**
     * Names of those students, each followed by '、'; LocalAward strips the last one.
     */
    private String studentName;
    /**
     * StudentGroup objects keyed by group ID, kept across rebuilds; a cached entry is used in
     * place of a newly built one.
     */
    private final HashMap<String, StudentGroup> groupMap = new HashMap<>();

    public IAwardPresenter(IAwardContract.View mView) {
        super(mView);
    }

    @Override
    public void splitStudentGroup() {

        // The view's group list is cleared and refilled in place rather than replaced.
        if (mView.getGroupStudentList() != null) {
            mView.getGroupStudentList().clear();
        }

        // Student lists built during this call, keyed by group ID, used to merge groups that end
        // up with the same ID.
        Map<String, List<Student>> builtLists = new HashMap<>();
        //遍历
        for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchClassSubGroup();
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> tchSubGroupStudent = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent();

            //没有分组信息的跳过
            if (tchClassSubGroup == null) {
                // Entries without subgroup info are skipped, so their students are not listed.
                continue;
            }

            //每遍历一个新的分组就创建一个新的缓存分组
            StudentGroup studentGroup = new StudentGroup();

            //未分组或人数超过10的分组使用统一的分组ID
            if (tchClassSubGroup != null && tchSubGroupStudent != null && ("未分组".equals(tchClassSubGroup.getSubgroupName()) || tchSubGroupStudent.size() > 10)) {
                // The ungrouped group and any group of more than 10 students share the ID -10001;
                // awardStudent leaves this ID out of groupScoreMap.
                studentGroup.setGroupId("-10001");
            } else {
                studentGroup.setGroupId(tchClassSubGroup.getSubgroupId());
            }

            studentGroup.setGroupName(tchClassSubGroup.getSubgroupName());

            //创建缓存分组学生列表
            List<Student> studentList;

            if (tchClassSubGroup != null) {
                // Groups with no students are neither cached nor added to the view's list.
                if (!EmptyUtils.isEmpty(tchSubGroupStudent)) {
                    //遍历
                    studentList = new ArrayList<>();
                    for (int j = 0; j < tchSubGroupStudent.size(); j++) {
                        Student student;
                        //复用已缓存的学生，没有则新建并缓存
                        String studentId = tchSubGroupStudent.get(j).getAccountNo();
                        // A student listed in several groups is the same object in each, so the
                        // updates below apply to all of them.
                        if (studentMap.containsKey(studentId)) {
                            student = studentMap.get(studentId);
                        } else {
                            student = new Student(tchSubGroupStudent.get(j).getStudentName(), tchSubGroupStudent.get(j).getAccountNo());
                            studentMap.put(studentId, student);
                        }

                        student.setUrl(tchSubGroupStudent.get(j).getIconUrl());
                        student.setOnline(tchSubGroupStudent.get(j).isOnline());
                        student.setIdentityType(tchSubGroupStudent.get(j).getIdentityType());
                        // Sex and cadre type are copied from stored data only when a stored bean
                        // exists and the value is non-empty, otherwise the earlier value stays;
                        // the account number must parse as an int or parseInt throws.
                        if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(tchSubGroupStudent.get(j).getAccountNo())))) {
                            if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(tchSubGroupStudent.get(j).getAccountNo())).getSex())) {
                                student.setSex(StoredDatas.getStudentBean(Integer.parseInt(tchSubGroupStudent.get(j).getAccountNo())).getSex());
                            }
                            if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(tchSubGroupStudent.get(j).getAccountNo())).getCadreType())) {
                                student.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(tchSubGroupStudent.get(j).getAccountNo())).getCadreType());
                            }
                        }
                        studentList.add(student);
                    }

                    // The cached group wins over the one just built and keeps its earlier name.
                    // Groups sharing an ID in one rebuild are listed once, their students merged.
                    if (groupMap.containsKey(studentGroup.getGroupId())) {
                        studentGroup = groupMap.get(studentGroup.getGroupId());
                    } else {
                        groupMap.put(studentGroup.getGroupId(), studentGroup);
                    }
                    // Example: an ungrouped group of 3 and a group of 12 both map to -10001, so
                    // the second appends its 12 students to the first list and the view shows one
                    // group of 15.
                    List<Student> built = builtLists.get(studentGroup.getGroupId());
                    if (built != null) {
                        built.addAll(studentList);
                        studentGroup.setStudentList(built);
                    } else {
                        builtLists.put(studentGroup.getGroupId(), studentList);
                        studentGroup.setStudentList(studentList);
                        // Added to the view only when no list for this ID was built earlier in
                        // this call, so each ID appears once.
                        mView.getGroupStudentList().add(studentGroup);
                    }
                }
            }
        }
    }

    @Override
    public void awardStudent(final String type, final RewardLabelBean.DataDTO.RewardLabelVoListDTO rewardLabelBean) {

        // With no selected students nothing is sent and the view gets an error.
        if (mView.getStudents() == null || mView.getStudents().size() == 0) {
            mView.hideLoadingError("奖励失败！");
            return;
        }

        // These fields are reset for each request. The callback below keeps this request's
        // values for LocalAward, so a later request does not change them.
        studentId = new ArrayList<>();
        studentName = "";

        JSONObject data = new JSONObject();
        JSONArray list = new JSONArray();
        try {
            data.put("interUser", "INTER_USER_PLACEHOLDER");
            data.put("interPwd", InterfaceParameters.interPwd);
            data.put("roleType", CommonDatas.getRoleType());
            data.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            data.put("operateAccountNo", CommonDatas.getAccountId());
            data.put("operateType", "A01");

            JSONArray list1 = new JSONArray();
            for (int i = 0; i < mView.getStudents().size(); i++) {


                JSONObject stuData = new JSONObject();
                stuData.put("userId", mView.getStudents().get(i).getStuID());
                stuData.put("userName", mView.getStudents().get(i).getName());
                // Names are joined with a trailing separator, e.g. "A、B、", which LocalAward trims
                // off.
                studentName = studentName + mView.getStudents().get(i).getName() + "、";
                studentId.add(mView.getStudents().get(i).getStuID() + "");
                stuData.put("score", rewardLabelBean.getScore());

                //遍历小组内学生时，给小组名称与小组ID赋值
                if (mView.getStudents().get(i).isGroupCheck()) {
                    stuData.put("groupName", mView.getStudents().get(i).getGroupName());
                    stuData.put("groupId", mView.getStudents().get(i).getGroupId());
                }
                // O60 is used when the student's isGroupCheck is set and O03 otherwise; the same
                // code goes into originType below and decides the record shape in
                // cachePerformanceInfo.
                stuData.put("type", mView.getStudents().get(i).isGroupCheck() ? "O60" : "O03");
                list.put(stuData);

                // Each student also gets a counter entry with the label's score; originObjectId is
                // the group ID for a group-checked student and the class ID otherwise.
                JSONObject inputCounterData = new JSONObject();
                inputCounterData.put("accountNo", mView.getStudents().get(i).getStuID());
                if (mView.getStudents().get(i).isGroupCheck()) {
                    inputCounterData.put("originType", "O60");
                } else {
                    inputCounterData.put("originType", "O03");
                }
                inputCounterData.put("counterValue", rewardLabelBean.getScore());
                inputCounterData.put("counterType", "U01");
                inputCounterData.put("labelId", rewardLabelBean.getLabelId());
                if (mView.getStudents().get(i).isGroupCheck()) {
                    inputCounterData.put("originObjectId", mView.getStudents().get(i).getGroupId());
                } else {
                    inputCounterData.put("originObjectId", CommonDatas.getClassId());
                }
                list1.put(inputCounterData);
            }
            data.put("intCounterDetailList", list1);


            //批量给分组学生加分的map转换为json对象
            if (EmptyUtils.isNotEmpty(mView.getGroupStudentList())) {
                Map<String, Object> map = new HashMap<>();
                for (StudentGroup studentGroup : mView.getGroupStudentList()) {
                    if (studentGroup.isGroupCheck() && !"-10001".equals(studentGroup.getGroupId())) {
                        // Key joins group ID and label ID with '|', e.g. group 7 and label 3 give
                        // "7|3" mapped to the score; only checked groups other than -10001 count,
                        // and the field is omitted when none do.
                        map.put(studentGroup.getGroupId() + "|" + rewardLabelBean.getLabelId(), rewardLabelBean.getScore());
                    }
                }
                if (EmptyUtils.isNotEmpty(map)) {
                    JSONObject groupScoreMap = new JSONObject(map);
                    data.put("groupScoreMap", groupScoreMap);
                }
            }

            data.put("taskType", "T10");
            data.put("taskId", -1);

        } catch (JSONException e) {
            // A JSON error only prints a trace; the request is still sent with whatever was put
            // before the error.
            e.printStackTrace();
        }
        final ArrayList<String> awardIds = studentId;
        final String awardName = studentName;
        new ApiAwardStudent().AwardStudent(data.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mView.hideLoadingSuccess("");
                // Set back to this request's names because LocalAward reads the studentName field
                // directly for its messages.
                studentName = awardName;
                LocalAward(list, type, rewardLabelBean, awardIds);
                // Posted without waiting for the local requests that LocalAward starts.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String errMsg) {
                mView.hideLoadingError(errMsg);
                mView.onShowTip(errMsg);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("奖励失败");
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    @Override
    public void findRewardCategoryPage(final String type, final String labelType) {
        JSONObject data = new JSONObject();
        try {
            data.put("interUser", "INTER_USER_PLACEHOLDER");
            data.put("interPwd", InterfaceParameters.interPwd);
            data.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            data.put("operateAccountNo", CommonDatas.getAccountId());
            // scopeId is the operator's account and categoryScope the caller's type; one page of
            // up to 1000 categories is requested, with noPage set to 1.
            data.put("scopeId", CommonDatas.getAccountId());
            data.put("categoryScope", type);
            data.put("currentPage", 1);
            data.put("pageSize", 1000);
            data.put("noPage", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.fileI(data.toString());
        new ApiRewardCategory().findRewardCategory(data.toString(), new ApiCallback<RewardCategoryBean>() {
            @Override
            public void onSuccess(RewardCategoryBean data) {
                // labelType is passed back unchanged in every outcome so the view can tell which
                // request the result belongs to; data is null on error and failure.
                mView.findRewardCategoryPageFinish(true, data, data.getMsg(), labelType);
            }

            @Override
            public void onError(String errMsg) {
                mView.findRewardCategoryPageFinish(false, null, errMsg, labelType);
            }

            @Override
            public void onFailure() {
                mView.findRewardCategoryPageFinish(false, null, "奖励类别查询失败", labelType);
            }
        });
    }

    private void LocalAward(final JSONArray array, final String type, final RewardLabelBean.DataDTO.RewardLabelVoListDTO rewardLabelBean, final ArrayList<String> studentId){
        // Starts the asynchronous append to the cached performance records without waiting for it;
        // its failures are ignored.
        getPerformanceInfo(array);
        // Captured now because a later award can change the studentName field before this callback
        // runs.
        final String name = studentName;
        AwardBean awardBean = new AwardBean();
        awardBean.setStudentId(studentId);
        awardBean.setScore(rewardLabelBean.getScore());
        awardBean.setIconUrl(rewardLabelBean.getIconUrl());
        awardBean.setLabelName(rewardLabelBean.getLabelName());
        // Any type other than "T01" is recorded as T02. The message drops the trailing separator,
        // e.g. names "A、B、" and score 2 give "A、B被老师奖励+2"; the string is never empty here because
        // awardStudent returns early without students.
        if (type.equals("T01")) {
            awardBean.setType("T01");
            awardBean.setMessage(studentName.substring(0, studentName.length() - 1) + "被老师奖励+" + rewardLabelBean.getScore());
        }else{
            awardBean.setType("T02");
            awardBean.setMessage(studentName.substring(0, studentName.length() - 1) + "被老师减分" + rewardLabelBean.getScore());
        }
        // Sends the award as JSON under the key AwardNew with "M03" and the operator's account;
        // the view is told only after this local request succeeds.
        new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBean), "M03", CommonDatas.getAccountId(),"", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mView.awardStudentFinish(type, rewardLabelBean,studentId);
                if(!type.equals("T01")) {
                    // Records a classroom detail entry, O09 for T02 awards and O08 for T01, with
                    // the trimmed names.
                    LocalControlUtils.addClassroomDetailInfo("O09","",name.substring(0, name.length() - 1) + "被老师减分");
                }else {
                    LocalControlUtils.addClassroomDetailInfo("O08","",name.substring(0, name.length() - 1) + "被老师奖励");
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShortToast(errMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void getPerformanceInfo(final JSONArray answerList){
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Only a code of "0" leads to appending; other codes, errors and failures leave
                // the cache unchanged.
                if("0".equals(data.getCode())) {
                    cachePerformanceInfo(answerList,data.getValue());
                }
            }

            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void cachePerformanceInfo(final JSONArray answerList,String value){
        // Nothing is written when there are no award entries.
        if (answerList == null||answerList.length() == 0) {
            return;
        }
        JSONArray localData = null;
        try {
            // A cached value of "{}" starts an empty array; any other value must parse as a JSON
            // array, or the catch below leaves localData null and nothing is saved.
            if("{}".equals(value)) {
                localData = new JSONArray();
            }else {
                localData = new JSONArray(value);
            }
            for (int i = 0; i < answerList.length(); i++) {
                JSONObject data = new JSONObject();

                JSONObject PerformanceInfo = new JSONObject();

                JSONObject BoardInfo = new JSONObject();

                data.put("userId",answerList.getJSONObject(i).optString("userId"));
                data.put("userName",answerList.getJSONObject(i).optString("userName"));
                // Putting null removes the key in org.json, so personalInfo is absent from each
                // record.
                data.put("personalInfo",null);

                PerformanceInfo.put("name","课堂表现");

                BoardInfo.put("Type", "A04");
                // optString stores the score as a string whatever its type in the award entry.
                BoardInfo.put("score", answerList.getJSONObject(i).optString("score"));
                // Group awards (type O60) go under groupPerformanceInfo.groupBoardInfo with the
                // group's name and ID; all others go under perPerformanceInfo.personalBoardInfo.
                if("O60".equals(answerList.getJSONObject(i).optString("type"))){
                    BoardInfo.put("name", answerList.getJSONObject(i).optString("groupName"));
                    // optInt gives 0 when groupId is missing or not numeric.
                    BoardInfo.put("id", answerList.getJSONObject(i).optInt("groupId"));
                    PerformanceInfo.put("groupBoardInfo", BoardInfo);
                    data.put("groupPerformanceInfo", PerformanceInfo);
                }else {
                    PerformanceInfo.put("personalBoardInfo", BoardInfo);
                    data.put("perPerformanceInfo", PerformanceInfo);
                }
                localData.put(data);
            }
        } catch (Exception e) {
            // An error while building an entry stops the loop, but entries appended before it are
            // still saved below.
            e.printStackTrace();
        }
        if (localData == null) {
            return;
        }
        // Overwrites the cache key with the earlier records plus the new ones.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", localData.toString());
    }
}

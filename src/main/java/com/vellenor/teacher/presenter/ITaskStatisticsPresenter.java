/*
 * Sends teacher score awards and deductions for a task to the ApiTaskAwardStudent request,
 * choosing the students from an adapter's check state, from statistics lists, from checked groups,
 * from full-mark results or from the view's unfinished list. Each public entry point follows the
 * same path: collect account ids and names, reject empty selections, a zero score or, for "T01", a
 * score above the view's available total, then build the JSON request. A successful request posts
 * EVENT_UPDATE_AWARD_SCORE and usually goes on to LocalAward. LocalAward merges one entry per
 * student into the cached "classPerformanceInfo" array, sends an "AwardNew" message, shows the
 * view's result dialog and then asks for the deploy score again. The name and id fields are reset
 * and rebuilt by each entry point, so their values belong only to the most recent call.
 */
package com.vellenor.teacher.presenter;

import android.text.TextUtils;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.TaskBonus;
import com.vellenor.teacher.entity.TaskStudent;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiDeployScore;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ITaskStatisticsContract;
import com.vellenor.teacher.ui.adapter.StudentExamAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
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

public class ITaskStatisticsPresenter extends BasePresenter<ITaskStatisticsContract.View> implements ITaskStatisticsContract.Presenter {


    public ITaskStatisticsPresenter(ITaskStatisticsContract.View mView) {
        super(mView);
    }

    /**
     * Names of the picked students, each followed by "、", for example "张三、李四、". Reset to "" at the
     * start of each class, full-mark or unfinished call, and read again once the request returns.
     */
    private String classStudentName;
    /**
     * Group counterpart of classStudentName, built in the same "name、" form by the two group
     * methods.
     */
    private String groupStudentName;
    /**
     * Account ids of the picked students as strings. setClassStudents, setNewClassStudents and
     * unfinishedAward assign a new list to it; the two full-mark methods fill a local list of the
     * same name and leave this field alone.
     */
    private ArrayList<String> classStudentId;
    /**
     * Account ids of every student in the checked groups. Each group method assigns a new list
     * before it fills it.
     */
    private ArrayList<String> groupStudentId;

    /**
     * Asks ApiDeployScore for the account's "T01" score data for the current class and passes the
     * response unchanged to the view. LocalAward calls this again after each successful local
     * award, so the view receives a new response after every award.
     */
    @Override
    public void getApiDeployScore() {
        ApiDeployScore apiDeployScore = new ApiDeployScore();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("accountNo", CommonDatas.getAccountId());
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("scoreUseType","T01");
        } catch (JSONException e) {
            // A JSONException here is only printed, so the request is still sent with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        apiDeployScore.getDeployScore(jsonObject.toString(), new ApiCallback<DeployScoreResponse>() {
            @Override
            public void onSuccess(DeployScoreResponse response) {
                mView.onGetDeployScoreSuccess(response);
            }

            // A failure callback does nothing, so the view gets no tip and keeps its last
            // deploy-score data.
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
            }
        });

    }

    /**
     * Awards the students checked in the adapter under the "comple" reason. Only a "T01" success
     * reaches LocalAward and clears the checks; for any other type a success only posts the update
     * event.
     */
    @Override
    public void setFullMarksStudents(String type, StudentExamAdapter mStuAdapter) {

        List<TaskBonus> names = new ArrayList<>();
        // Nothing is sent when the view has no student statistics, even if the adapter has checks.
        if (EmptyUtils.isEmpty(mView.getStudentStatsList())) return;

        classStudentName = "";
        // This local list hides the classStudentId field. The success callback captures this list,
        // so the field is not changed by this method.
        ArrayList<String> classStudentId = new ArrayList<>();

        String studentIds = "";

        //从传入的适配器中获取选中的学生
        for (int i = 0; i < mStuAdapter.checkList.size(); i++) {
            // Only adapter rows whose isBo() flag is set are used, and of those only students for
            // whom StoredDatas returns a bean, so a checked id without stored data is skipped.
            if (mStuAdapter.checkList.get(i).isBo()) {

                if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(mStuAdapter.checkList.get(i).getId()))) {
                    names.add(new TaskBonus(mStuAdapter.checkList.get(i).getId(), StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId())));
                    // Ids are joined with a trailing "|"; ids 101 and 102 give "101|102|", and the
                    // last "|" is cut off when the request is built.
                    studentIds = studentIds + mStuAdapter.checkList.get(i).getId() + "|";

                    classStudentId.add(mStuAdapter.checkList.get(i).getId() + "");
                }


            }

        }

        // Reached when no row was checked or every checked id lacked stored data. This check also
        // keeps the trailing-"|" trim below from running on an empty string.
        if (EmptyUtils.isEmpty(names)) {
            mView.onShowTip("请选择学生！");
            return;
        }

        // A score of zero means no score was picked, so the request is never sent with 0.
        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        // Only "T01" uses up the available total. With a total of 5, a score of 8 is rejected, a
        // score of 5 passes, and a total of 0 rejects every score; other types skip this check.
        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            // Cuts the trailing "|", so "101|102|" becomes "101|102". The string is never empty
            // here because names is not empty.
            jsonObject.put("accountNoList", studentIds.substring(0, studentIds.length() - 1));

            for (int i = 0; i < names.size(); i++) {
                // Each name keeps a trailing "、", which LocalAward strips later with substring(0,
                // length - 1).
                classStudentName = classStudentName + names.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",names.get(i).getId());
                jsonObject1.put("userName",names.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());

                jsonArray.put(jsonObject1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // toLogString removes interPwd from a copy, so the logs hold no interface password while
        // the object that is sent keeps it.
        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        // The field could be reset by another call before the asynchronous callback runs, so the
        // name string is held in a final local.
        final String awardStudentName = classStudentName;
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                // The update event is posted on every success, whatever the type, before any local
                // step.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

                if (type.equals("T01")) {
                    mStuAdapter.configCheckMap(false);

                    // Passes "comple" as the performance reason and "full" as the dialog display
                    // type.
                    LocalAward(jsonArray, "comple", type, classStudentId, awardStudentName, awardStudentName + "被老师奖励", "full");

                }

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);
                // Checks are cleared after an error or a failure as well, so a retry starts with
                // nothing selected.
                mStuAdapter.configCheckMap(false);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
                mStuAdapter.configCheckMap(false);
            }
        });

    }

    /**
     * Awards or deducts for every student whose group is checked in the view's section list. The
     * request always carries groupIdList, and each student entry carries groupName and groupId.
     */
    @Override
    public void setGroupStudents(String type) {

        ArrayList<TaskStudent> groupList = new ArrayList<>();
        if (EmptyUtils.isEmpty(mView.getStudentStatsList())) return;

        groupStudentName = "";
        String groupId = "";
        // Replaces the field with a fresh list. It is filled only once the request body is built,
        // so an early return leaves it empty.
        groupStudentId = new ArrayList<>();

        String studentList = "";

        //先拼接所有选中的组号，再遍历学生名单，取出选中小组的学生
        for (int i = 0; i < mView.getNewSectionList().size(); i++) {
            // For each checked section, its group id is added to groupId and the whole statistics
            // list is scanned for members of that group. The checks on individual students are not
            // read here.
            if (mView.getNewSectionList().get(i).isGroupCheck()) {
                groupId = groupId + mView.getNewSectionList().get(i).getGroupId() + "|";

                for(int j = 0; j<mView.getStudentStatsList().size(); j++){
                    // The group ids are compared with ==, and every matching row is taken.
                    if(mView.getStudentStatsList().get(j).getGroupId() == mView.getNewSectionList().get(i).getGroupId()){
                        TaskStudent taskStudent = new TaskStudent();
                        studentList = studentList + mView.getStudentStatsList().get(j).getAccountNo() + "|";

                        taskStudent.setId(mView.getStudentStatsList().get(j).getAccountNo());
                        taskStudent.setGroupName(mView.getStudentStatsList().get(j).getGroupName());
                        taskStudent.setGroupId(mView.getStudentStatsList().get(j).getGroupId());
                        groupList.add(taskStudent);
                    }
                }

            }
        }

        // Empty when no section is checked or a checked group has no students in the statistics
        // list.
        if(groupList.size() == 0){
            mView.onShowTip("请选择小组！");
            return;
        }

        // Names come from StoredDatas by account id and not from the statistics rows.
        for(int i = 0; i<groupList.size(); i++){
            groupList.get(i).setName(StoredDatas.getStudentName(groupList.get(i).getId()));
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();//准备构造多组学生的jsonarry
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());

            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            // groupId gets an entry for every checked section, and groupList is not empty here, so
            // at least one section was checked and the trim always has a "|" to remove.
            jsonObject.put("groupIdList", groupId.substring(0, groupId.length() - 1));
            jsonObject.put("accountNoList", studentList.substring(0, studentList.length() - 1));

            for (int i = 0; i < groupList.size(); i++) {
                groupStudentId.add(groupList.get(i).getId() + "");
                groupStudentName = groupStudentName + groupList.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",groupList.get(i).getId());
                jsonObject1.put("userName",groupList.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());
                jsonObject1.put("groupName", groupList.get(i).getGroupName());
                jsonObject1.put("groupId", groupList.get(i).getGroupId() );

                jsonArray.put(jsonObject1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Holds the current list and name string for the callback, since a later group call would
        // assign new ones to the fields.
        final List<String> awardStudentId = groupStudentId;
        final String awardStudentName = groupStudentName;

        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

                // Strips the trailing "、" and adds a verb by type: "张三、李四、" becomes "张三、李四被老师奖励"
                // for "T01" and "张三、李四被老师减分" otherwise.
                LocalAward(jsonArray, "group", type, awardStudentId, awardStudentName, type.equals("T01") ?
                        awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师奖励" : awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师减分", "common");

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

            }
        });

    }

    /**
     * Works from one statistics row per student. Any checked row with a non-zero group id selects
     * its whole group. A group counts as complete only when the stored roster for that id has the
     * same number of students as the rows collected, and only complete groups are sent as groups.
     */
    @Override
    public void setNewGroupStudents(String type, ArrayList<TaskStudentStatBean> groupDatas) {
        ArrayList<TaskStudent> groupList = new ArrayList<>();
        if (EmptyUtils.isEmpty(groupDatas)) return;

        groupStudentName = "";
        String groupId = "";
        groupStudentId = new ArrayList<>();
        //取出选中小组的学生；只有选择了完整的组时才拼接组号
        Map<Integer, List<TaskStudent>> groupBeanMap = new HashMap<>();

        String studentIdList = "";

        for (int i = 0; i < groupDatas.size(); i++) {
            // Group id 0 is never treated as a group. The map check stops a group from being
            // collected twice when several of its rows are checked.
            if(groupDatas.get(i).isGroupCheck() && groupDatas.get(i).getGroupId() != 0 && !groupBeanMap.containsKey(groupDatas.get(i).getGroupId())){
                //在list里头查找学生组号
                List<TaskStudent> taskStudents = new ArrayList<>();
                for (int j = 0; j < groupDatas.size(); j++) {
                    // Takes every row with the same group id, checked or not, so checking one
                    // member selects the whole group.
                    if(groupDatas.get(j).getGroupId() == groupDatas.get(i).getGroupId() ){
                        TaskStudent taskStudent = new TaskStudent();

                        studentIdList = studentIdList + groupDatas.get(j).getAccountNo() + "|";

                        taskStudent.setId(groupDatas.get(j).getAccountNo());
                        taskStudent.setGroupName(groupDatas.get(j).getGroupName());
                        taskStudent.setGroupId(groupDatas.get(j).getGroupId());
                        groupList.add(taskStudent);

                        taskStudents.add(taskStudent);
                    }
                }

                // Keeps each group's collected students so their count can be compared with the
                // stored roster below.
                groupBeanMap.put(groupDatas.get(i).getGroupId(),taskStudents);
            }

        }

        // For example, if StoredDatas holds 4 students for group 3 and 4 rows were collected, "3|"
        // is added; if only 3 rows were collected, group 3 is left out of groupIdList. Groups with
        // no stored roster are skipped.
        for (Map.Entry<Integer,List<TaskStudent>> entry : groupBeanMap.entrySet()) {
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> studentBeanList =  StoredDatas.getGroupStudent(entry.getKey()+"");

            //小组学生数与选中的学生数相等，代表选择的是完整的组
            if(studentBeanList == null) continue;

            // Only the counts are compared, not which students they are.
            if(studentBeanList.size() ==  entry.getValue().size() ){
                groupId = groupId + entry.getKey() + "|";
            }

        }

        if(groupList.size() == 0){
            mView.onShowTip("请选择小组！");
            return;
        }

        for(int i = 0; i<groupList.size(); i++){
            groupList.get(i).setName(StoredDatas.getStudentName(groupList.get(i).getId()));
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // True when at least one complete group was found. This choice decides whether group
        // fields are sent and whether the local reason is "group" or "class".
        boolean isHasGroup = !TextUtils.isEmpty(groupId);
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            // groupIdList and hasGroup "H01" are added only when there is a complete group;
            // otherwise the request looks like a class award for the listed accounts.
            if(isHasGroup){
                jsonObject.put("groupIdList", groupId.substring(0, groupId.length() - 1));
                jsonObject.put("hasGroup", "H01");
            }
            jsonObject.put("accountNoList", studentIdList.substring(0, studentIdList.length() - 1));

            for (int i = 0; i < groupList.size(); i++) {
                groupStudentId.add(groupList.get(i).getId() + "");
                groupStudentName = groupStudentName + groupList.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",groupList.get(i).getId());
                jsonObject1.put("userName",groupList.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());
                // When any group is complete, every student entry gets its group name and id,
                // including students from groups that were not complete.
                if(isHasGroup){
                    jsonObject1.put("groupName", groupList.get(i).getGroupName());
                    jsonObject1.put("groupId", groupList.get(i).getGroupId() );
                }

                jsonArray.put(jsonObject1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final List<String> awardStudentId = groupStudentId;
        final String awardStudentName = groupStudentName;

        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

                // The reason follows isHasGroup, so cachePerformanceInfo stores group entries or
                // personal entries to match what was sent.
                String awardType = isHasGroup ? "group":"class";
                LocalAward(jsonArray, awardType, type, awardStudentId, awardStudentName, type.equals("T01") ?
                        awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师奖励" : awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师减分", "common");

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

            }
        });
    }

    /**
     * Same selection as setFullMarksStudents, but it fills the classStudentId field and calls
     * LocalAward with the "class" reason for any type, with a verb chosen by type.
     */
    @Override
    public void setClassStudents(String type, StudentExamAdapter mStuAdapter) {
        List<TaskBonus> names = new ArrayList<>();
        if (EmptyUtils.isEmpty(mView.getStudentStatsList())) return;

        classStudentName = "";
        classStudentId = new ArrayList<>();

        String studentId = "";

        //从传入的适配器中获取选中的学生
        for (int i = 0; i < mStuAdapter.checkList.size(); i++) {
            if (mStuAdapter.checkList.get(i).isBo()) {

                if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(mStuAdapter.checkList.get(i).getId()))) {
                    names.add(new TaskBonus(mStuAdapter.checkList.get(i).getId(), StoredDatas.getStudentName(mStuAdapter.checkList.get(i).getId())));
                    studentId = studentId + mStuAdapter.checkList.get(i).getId() + "|";

                    classStudentId.add(mStuAdapter.checkList.get(i).getId() + "");
                }


            }

        }

        if (EmptyUtils.isEmpty(names)) {
            mView.onShowTip("请选择学生！");
            return;
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("accountNoList", studentId.substring(0, studentId.length() - 1));

            for (int i = 0; i < names.size(); i++) {
                classStudentName = classStudentName + names.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",names.get(i).getId());
                jsonObject1.put("userName",names.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());

                jsonArray.put(jsonObject1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        final List<String> awardStudentId = classStudentId;
        final String awardStudentName = classStudentName;
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalAward(jsonArray, "class", type, awardStudentId, awardStudentName, type.equals("T01") ?
                        awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师奖励" : awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师减分", "common");

                // The adapter's checks are cleared after a success, an error or a failure, so one
                // tap never sends the same selection twice.
                mStuAdapter.configCheckMap(false);

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);
                mStuAdapter.configCheckMap(false);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

                mStuAdapter.configCheckMap(false);

            }
        });

    }

    /**
     * Selects rows whose isCheck() flag is set from the given statistics list, but only students
     * that StoredDatas knows. The name is taken from the row itself and not from StoredDatas.
     */
    @Override
    public void setNewClassStudents(String type, ArrayList<TaskStudentStatBean> studentStatReponsels) {
        List<TaskBonus> names = new ArrayList<>();
        if (EmptyUtils.isEmpty(studentStatReponsels)) return;

        classStudentName = "";
        classStudentId = new ArrayList<>();

        String studentId = "";

        for (int i = 0; i < studentStatReponsels.size(); i++) {
            // The list being empty returns silently above; when no row qualifies, the "select
            // students" tip is shown below.
            if (studentStatReponsels.get(i).isCheck()) {
                if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(studentStatReponsels.get(i).getAccountNo()))) {
                    // The row's own name is used, so the names sent can differ from StoredDatas
                    // names when the two sources disagree.
                    names.add(new TaskBonus(studentStatReponsels.get(i).getAccountNo(), studentStatReponsels.get(i).getName()));
                    studentId = studentId + studentStatReponsels.get(i).getAccountNo() + "|";

                    classStudentId.add(studentStatReponsels.get(i).getAccountNo() + "");
                }
            }

        }

        if (EmptyUtils.isEmpty(names)) {
            mView.onShowTip("请选择学生！");
            return;
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();//用来构造学生的json数组
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("accountNoList", studentId.substring(0, studentId.length() - 1));

            for (int i = 0; i < names.size(); i++) {
                classStudentName = classStudentName + names.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",names.get(i).getId());
                jsonObject1.put("userName",names.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());

                jsonArray.put(jsonObject1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        final List<String> awardStudentId = classStudentId;
        final String awardStudentName = classStudentName;
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalAward(jsonArray, "class", type, awardStudentId, awardStudentName, type.equals("T01") ?
                        awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师奖励" : awardStudentName.substring(0, awardStudentName.length() - 1) + "被老师减分", "common");


            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

            }
        });

    }

    /**
     * Deducts the picked score from every student in the view's unfinished list. The type is
     * always "T02", so the available-total check is skipped and the local reason is "unfinish".
     */
    @Override
    public void unfinishedAward() {
        // Checked before the score so that an empty list gives its own tip. It also makes sure the
        // trailing-"|" trim below has something to cut.
        if (EmptyUtils.isEmpty(mView.getUnFinishAnswerList())) {
            mView.onShowTip("暂无未完成学生");
            return;
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        classStudentId = new ArrayList<>();

        String studentId = "";

        // All unfinished students are included; there is no selection step and no StoredDatas
        // lookup.
        for (int i = 0; i < mView.getUnFinishAnswerList().size(); i++) {

            studentId = studentId + mView.getUnFinishAnswerList().get(i).getAccountNo() + "|";
            classStudentId.add(mView.getUnFinishAnswerList().get(i).getAccountNo() + "");

        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();//用来构造学生的json数组
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            // Fixed "T02" makes cachePerformanceInfo store negative scores and makes LocalAward
            // use the deduction label and message.
            jsonObject.put("type", "T02");
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("accountNoList", studentId.substring(0, studentId.length() - 1));

            // The name is reset inside the try block, after the request fields, and it is rebuilt
            // from the unfinished list, so a JSONException before this point leaves the previous
            // call's names in place.
            classStudentName = "";
            for (int i = 0; i < mView.getUnFinishAnswerList().size(); i++) {

                classStudentName = classStudentName + mView.getUnFinishAnswerList().get(i).getStudentName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",mView.getUnFinishAnswerList().get(i).getAccountNo());
                jsonObject1.put("userName",mView.getUnFinishAnswerList().get(i).getStudentName());
                jsonObject1.put("score", mView.getTaskScore());

                jsonArray.put(jsonObject1);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.file("任务未完成减分学生列表" + toLogString(jsonObject));
        LogUtils.info("任务未完成减分学生列表" + toLogString(jsonObject));
        LogUtils.info("任务未完成" + jsonArray.toString());

        final List<String> awardStudentId = classStudentId;
        final String awardStudentName = classStudentName;
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                // "improve" is the dialog display type. The local message puts the trimmed names
                // after a fixed prefix, for example "未完成任务减分，学生名单：张三、李四".
                LocalAward(jsonArray, "unfinish", "T02", awardStudentId, awardStudentName, "未完成任务减分，学生名单：" + awardStudentName.substring(0, awardStudentName.length() - 1), "improve");

                // Here the event is posted after LocalAward starts its asynchronous calls, not
                // before as in the award methods.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));


            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("减分失败！" + msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

            }
        });
    }

    /**
     * Picks the students whose score equals totalScore. Like setFullMarksStudents, only a "T01"
     * success reaches LocalAward, using the "comple" reason and the "full" dialog type.
     */
    @Override
    public void setNewFullMarksStudents(String type, ArrayList<TaskStudentStatBean> statBeans, float totalScore, String resourceType) {
        List<TaskBonus> names = new ArrayList<>();
        if (EmptyUtils.isEmpty(statBeans)) return;

        classStudentName = "";
        ArrayList<String> classStudentId = new ArrayList<>();

        String studentId = "";

        //取出得分等于满分的学生
        for (int i = 0; i < statBeans.size(); i++) {

            // This is an exact float comparison. With totalScore 100, a row scoring 100.0 is
            // picked and 99.5 is not. With totalScore 0 nobody is picked, so the tip for no
            // full-mark students is shown.
            if(statBeans.get(i).getScore() == totalScore && totalScore != 0){
                names.add(new TaskBonus(statBeans.get(i).getAccountNo(), statBeans.get(i).getName()));
                studentId = studentId + statBeans.get(i).getAccountNo() + "|";

                classStudentId.add(statBeans.get(i).getAccountNo() + "");

            }

        }

        // This tests the local id list, which is filled together with names, so both are empty or
        // both are not.
        if (EmptyUtils.isEmpty(classStudentId)) {
            mView.onShowTip("该任务没有满分的学生！");
            return;
        }

        if (mView.getTaskScore() == 0) {
            mView.onShowTip("请选择分数！");
            return;
        }

        if (type.equals("T01")) {
            if (mView.getTotal() == 0 || mView.getTaskScore() > mView.getTotal()) {
                mView.onShowTip("今日可用分数不足！");
                return;
            }
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            jsonObject.put("score", mView.getTaskScore());
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("accountNoList", studentId.substring(0, studentId.length() - 1));

            for (int i = 0; i < names.size(); i++) {

                classStudentName = classStudentName + names.get(i).getName() + "、";

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("userId",names.get(i).getId());
                jsonObject1.put("userName",names.get(i).getName());
                jsonObject1.put("score", mView.getTaskScore());

                jsonArray.put(jsonObject1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.file("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生列表" + toLogString(jsonObject));
        LogUtils.info("任务奖励学生姓名" + jsonArray.toString());

        final String awardStudentName = classStudentName;
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                if (type.equals("T01")) {

                    // The callback uses the local id list declared in this method, so the
                    // classStudentId field is left as it was.
                    LocalAward(jsonArray, "comple", type, classStudentId, awardStudentName, awardStudentName + "被老师奖励", "full");

                }
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);

                LogUtils.file("奖励失败！" + msg);

            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");

            }
        });

    }

    /**
     * Finishes an award that the request already accepted. msg must end with one separator
     * character, which is cut before the message is built, while localMsg is passed on unchanged.
     * Two independent asynchronous chains start here: the performance cache update and the
     * "AwardNew" local call.
     */
    private void LocalAward(JSONArray jsonArray, String reason, String type, List<String> classStudentId, String msg
            , String localMsg, String showType) {
        AwardBean bean = new AwardBean();
        bean.setStudentId(classStudentId);
        bean.setScore(mView.getTaskScore());
        bean.setCommon(true);
        // Any type other than "T01" is handled as a deduction below. The performance cache update
        // starts before the local call and does not wait for it.
        bean.setType(type);

        //缓存本节课的表现信息
        getPerformanceInfo(jsonArray, reason, type);

        if (type.equals("T01")) {
            bean.setLabelName("做得真棒");
            // For "张三、李四、" and a score of 2 this gives "张三、李四被老师奖励+2"; the deduction branch gives
            // "张三、李四被老师减分-2".
            bean.setMessage(msg.substring(0, msg.length() - 1) + "被老师奖励+" + mView.getTaskScore());

        } else {
            bean.setLabelName("继续努力喔");
            bean.setMessage(msg.substring(0, msg.length() - 1) + "被老师减分-" + mView.getTaskScore());
        }


        LocalApiCurrency localApi = new LocalApiCurrency();

        // The whole AwardBean is sent as JSON with the "M03" code and the operating account id.
        // The dialog and the classroom detail record depend only on this call succeeding.
        localApi.Currency("AwardNew", new Gson().toJson(bean), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (type.equals("T01")) {
                    // An award shows the positive score and records "O08" with localMsg as the
                    // classroom detail.
                    mView.showAwardSuccessDialog("T01", classStudentId, "做得真好", mView.getTaskScore(), showType);
                    LocalControlUtils.addClassroomDetailInfo("O08", "", localMsg);


                } else {
                    // A deduction negates the score, so a score of 2 appears as -2, and records
                    // "O09" instead.
                    mView.showAwardSuccessDialog("T02", classStudentId, "继续努力喔", -mView.getTaskScore(), showType);
                    LocalControlUtils.addClassroomDetailInfo("O09", "", localMsg);

                }

                // Runs only after a successful local call, so the view receives new deploy-score
                // data only for awards that completed.
                getApiDeployScore();
            }

            // A local error only shows a toast; the cache update that already started is not
            // undone.
            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);


            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 获取本节课学生表现的信息
     */
    private void getPerformanceInfo(JSONArray jsonArray, String reason, String type) {
        // Reads the current "classPerformanceInfo" value. An error or failure is ignored, so
        // nothing is cached for that award.
        LocalApiGetCache localApiGetCache = new LocalApiGetCache();
        localApiGetCache.GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only code "0" counts as a usable value; other codes skip the cache update
                // silently.
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(jsonArray, response.getValue(), reason, type);
                    LogUtils.file("获取本节课课堂表现内容" + String.valueOf(jsonArray) + response.getValue());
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
     * 缓存表现信息到主控机
     */
    private void cachePerformanceInfo(JSONArray jsonArray, String performanceInfo, String reason, String type) {
        // An empty student array writes nothing, so the stored value stays as it was.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        JSONArray classPerformanceArray = null;
        try {
            // "{}" stands for "nothing stored yet" and starts a new array. Any other value must
            // parse as a JSON array, otherwise the exception below leaves the array null and
            // nothing is saved.
            if ("{}".equals(performanceInfo)) {
                classPerformanceArray = new JSONArray();
            } else {
                classPerformanceArray = new JSONArray(performanceInfo);
            }
            // Each case appends one item per student to the existing entries, so two students
            // added to a stored array of one item saves three items. An unknown reason appends
            // nothing and saves the array as it was read.
            switch (reason) {
                //完整任务
                case "comple":
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject personalItem = new JSONObject();
                        JSONObject courseCompleteInfo = new JSONObject();
                        JSONObject eachJsonObject = new JSONObject();
                        personalItem.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                        personalItem.put("userName", jsonArray.getJSONObject(i).optString("userName"));

                        eachJsonObject.put("name", "课程任务");
                        // "S01" marks a task item in the personal and group cases; only "unfinish"
                        // uses "S02".
                        courseCompleteInfo.put("Type", "S01");
                        if (type.equals("T01")) {
                            courseCompleteInfo.put("score", jsonArray.getJSONObject(i).optString("score"));
                        } else {
                            // The score is stored as a string; for a deduction a score of "2"
                            // becomes "-2".
                            courseCompleteInfo.put("score", "-" + jsonArray.getJSONObject(i).optString("score"));

                        }


                        eachJsonObject.put("courseCompleteInfo", courseCompleteInfo);
                        personalItem.put("personalInfo", eachJsonObject);
                        // With Android's org.json, putting null removes the key, so the stored
                        // item has no perPerformanceInfo field.
                        personalItem.put("perPerformanceInfo", null);
                        classPerformanceArray.put(personalItem);
                    }
                    break;
                //小组式教学任务
                case "group":
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject personalItem = new JSONObject();
                        JSONObject courseCompleteInfo = new JSONObject();
                        JSONObject eachJsonObject = new JSONObject();
                        personalItem.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                        personalItem.put("userName", jsonArray.getJSONObject(i).optString("userName"));

                        eachJsonObject.put("name", "课程任务");
                        courseCompleteInfo.put("Type", "S01");
                        if (type.equals("T01")) {
                            courseCompleteInfo.put("score", jsonArray.getJSONObject(i).optString("score"));
                        } else {
                            courseCompleteInfo.put("score", "-" + jsonArray.getJSONObject(i).optString("score"));

                        }


                        // Group entries also carry the group name and id taken from the request
                        // entry; optInt gives 0 when an entry has no groupId.
                        courseCompleteInfo.put("name", jsonArray.getJSONObject(i).optString("groupName"));
                        courseCompleteInfo.put("id", jsonArray.getJSONObject(i).optInt("groupId"));

                        // Group items use groupInfo and groupCourseInfo in place of personalInfo
                        // and courseCompleteInfo.
                        eachJsonObject.put("groupCourseInfo", courseCompleteInfo);
                        personalItem.put("groupInfo", eachJsonObject);
                        personalItem.put("groupPerformanceInfo", null);
                        classPerformanceArray.put(personalItem);
                    }
                    break;
                case "class":
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject personalItem = new JSONObject();
                        JSONObject courseCompleteInfo = new JSONObject();
                        JSONObject eachJsonObject = new JSONObject();
                        personalItem.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                        personalItem.put("userName", jsonArray.getJSONObject(i).optString("userName"));

                        eachJsonObject.put("name", "课程任务");
                        courseCompleteInfo.put("Type", "S01");
                        if (type.equals("T01")) {
                            courseCompleteInfo.put("score", jsonArray.getJSONObject(i).optString("score"));
                        } else {
                            courseCompleteInfo.put("score", "-" + jsonArray.getJSONObject(i).optString("score"));

                        }

                        eachJsonObject.put("courseCompleteInfo", courseCompleteInfo);
                        personalItem.put("personalInfo", eachJsonObject);
                        personalItem.put("perPerformanceInfo", null);
                        classPerformanceArray.put(personalItem);
                    }
                    break;
                case "unfinish":
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject personalItem = new JSONObject();
                        JSONObject courseCompleteInfo = new JSONObject();
                        JSONObject eachJsonObject = new JSONObject();
                        personalItem.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                        personalItem.put("userName", jsonArray.getJSONObject(i).optString("userName"));

                        eachJsonObject.put("name", "课程任务");
                        // The "unfinish" case has the same shape as "class" except for this "S02"
                        // type.
                        courseCompleteInfo.put("Type", "S02");
                        if (type.equals("T01")) {
                            courseCompleteInfo.put("score", jsonArray.getJSONObject(i).optString("score"));
                        } else {
                            courseCompleteInfo.put("score", "-" + jsonArray.getJSONObject(i).optString("score"));

                        }

                        eachJsonObject.put("courseCompleteInfo", courseCompleteInfo);
                        personalItem.put("personalInfo", eachJsonObject);
                        personalItem.put("perPerformanceInfo", null);
                        classPerformanceArray.put(personalItem);
                    }
                    break;

            }
        } catch (Exception e) {
            // Exceptions thrown after the array was created are also caught, so items appended
            // before the failure are still saved.
            e.printStackTrace();
        }
        // Null only when the stored value could not be read as an array, in which case the cached
        // value is not overwritten.
        if (classPerformanceArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + String.valueOf(classPerformanceArray));
        // The whole merged array replaces the stored value; it is not an append, so the saved
        // value is the value read plus the new items.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", classPerformanceArray.toString());
    }

    /**
     * 日志用的请求内容，去掉接口密码
     */
    private static String toLogString(JSONObject jsonObject) {
        try {
            // Works on a copy made by serialising and parsing again, so removing interPwd does not
            // change the object that is sent.
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("interPwd");
            return copy.toString();
        } catch (JSONException e) {
            // A failed copy logs an empty string and never falls back to the original object with
            // its password.
            return "";
        }
    }


}

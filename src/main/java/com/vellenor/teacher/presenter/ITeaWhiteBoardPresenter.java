/*
 * Presenter for the teacher's whiteboard screen. It uploads a whiteboard image to the local
 * control machine and then sends the returned image URL either to every online student or only to
 * the online group leaders. It also records awards given to a student from a whiteboard result.
 * uploadBoard and uploadLeaderBoard check the same conditions and reset the per-task state, then
 * hand off to uploadFile or uploadLeaderFile. Those run an upload, save the class state, send the
 * picture, and report back through view callbacks. awardStudent calls the remote award API; on
 * success, LocalAward appends the award to the cached class performance list and notifies the
 * local award endpoint.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ITeaWhiteBoardContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 白板
 */
public class ITeaWhiteBoardPresenter extends BasePresenter<ITeaWhiteBoardContract.View> implements ITeaWhiteBoardContract.Presenter {
    /**
     * Results of the current whiteboard task; the list is cleared at the start of each new push so
     * results from the previous task do not mix in.
     */
    private List<WhiteBoardResult> boardResults;
    /**
     * Emptied together with boardResults when a new push starts; initialised eagerly, so the null
     * check before clearing it never fails.
     */
    private List<Section2> mData = new ArrayList<>();
    private List<ListenerListBean> listenerList;
    private ArrayList<VoteInfo> voteResults;
    /**
     * Replaced with a fresh empty map on every push, so lookups for a new task start from nothing.
     */
    private HashMap<String, CommitInfo> commitInfoMap;

    /**
     * Replaced with a new empty list on every push, not cleared in place, so any other holder of
     * the old list keeps its contents.
     */
    ArrayList<String> pigaiStudents = new ArrayList<>();
    private HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();
    private long startTime;
    /**
     * Unlike the two counters below, this one is not reset when a new push starts.
     */
    int student_num = 0;
    /**
     * Both counters are set back to zero at the start of each push, before the upload result is
     * known.
     */
    int commit_student_num = 0;
    int leader_commit_num = 0;

    /**
     * Recipients of the last group-leader push, rebuilt in uploadLeaderFile and read again inside
     * its asynchronous callbacks for logging and the count passed to the view.
     */
    public ArrayList<String> onlineLeader;
    /**
     * Reset to an empty string at the start of every push.
     */
    private String strChartCorrect = "";

    public ITeaWhiteBoardPresenter(ITeaWhiteBoardContract.View view) {
        super(view);
    }

    /**
     * 全班推送
     *
     * @param file
     */
    @Override
    public void uploadBoard(final File file) {
        /*没有创建课表，不能创建小组的任务*/
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            mView.showRemindDialog();
            return;
        }

        // The guards run before any state is reset, so a rejected push leaves the running task's
        // results and counters untouched.
        if (mView.whiteBoardDoing()) {
            mView.onShowTip("不能重复创建白板任务");
            LogUtils.fileE("不能重复创建白板任务");
            return;
        }

        // A running vote blocks a whiteboard push, so the two kinds of task never run at the same
        // time.
        if (mView.startVote()) {
            mView.onShowTip("请先结束已存在的投票任务");
            LogUtils.fileE("请先结束已存在的投票任务");
            return;
        }

        // A null path or a directory falls through to the generic tip in the else branch, and no
        // loading dialog is opened in that case.
        if (file != null && file.isFile()) {
            // This loading dialog is closed by hideLoadingSuccess or hideLoadingError in
            // uploadFile, on every path including an empty online list.
            mView.showLoading("白板图片发送中，请稍后...");
            if (boardResults != null && boardResults.size() != 0)
                boardResults.clear();

            if (mData != null && mData.size() != 0)
                mData.clear();

            // The reset happens before the upload is attempted, so a failed upload still discards
            // the previous task's results.
            commit_student_num = 0;
            leader_commit_num = 0;
            pigaiStudents = new ArrayList<>();
            commitInfoMap = new HashMap<>();
            strChartCorrect = "";
            voteResults = new ArrayList<>();

            // The view keeps the local file path as the original image of the task, and the leader
            // type is set to "stopCommit" for the new task.
            mView.setOriginalTitle(file.getPath());
            mView.setLeaderType("stopCommit");

            // Each empty id is replaced by a fixed word so the name keeps its fields. For example,
            // class "c1", subject "math", account "t9" and an empty course id give
            // "c1_math_t9_A02_tchCourseId_whiteboard" followed by the 14-digit yyyyMMddHHmmss time
            // and ".jpg".
            String fileName = StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId();

            String classId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();

            String accountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();

            String subject = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
            // The course id, or its fixed word, is also passed as the file sort, with "whiteboard"
            // as the file type.
            uploadFile(file, classId + "_" +
                    subject + "_" +
                    accountId + "_" + "A02" + "_" +
                    fileName + "_whiteboard" +
                    DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg", "whiteboard", fileName);
        } else {
            mView.onShowTip("未知错误");
            LogUtils.file("文件异常，停止添加白板。图片文件为空");
        }
    }

    /**
     * Group-leader variant of uploadBoard: it uses the same guards, the same reset and the same
     * file name, but ends in uploadLeaderFile, which sends the image only to online group leaders.
     */
    @Override
    public void uploadLeaderBoard(final File file) {
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            mView.showRemindDialog();
            return;
        }

        if (mView.whiteBoardDoing()) {
            mView.onShowTip("不能重复创建白板任务");
            LogUtils.fileE("不能重复创建白板任务");
            return;
        }

        if (mView.startVote()) {
            mView.onShowTip("请先结束已存在的投票任务");
            LogUtils.fileE("请先结束已存在的投票任务");
            return;
        }

        if (file != null && file.isFile()) {
            mView.showLoading("白板图片发送中，请稍后...");
            if (boardResults != null && boardResults.size() != 0)
                boardResults.clear();

            if (mData != null && mData.size() != 0)
                mData.clear();
            commit_student_num = 0;
            leader_commit_num = 0;
            pigaiStudents = new ArrayList<>();
            commitInfoMap = new HashMap<>();
            strChartCorrect = "";
            voteResults = new ArrayList<>();

            mView.setOriginalTitle(file.getPath());
            mView.setLeaderType("stopCommit");

            String fileName = StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" :
                    CommonDatas.getCourseId();

            String classId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" :
                    CommonDatas.getClassId();

            String accountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" :
                    CommonDatas.getAccountId();

            String subject = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" :
                    CommonDatas.getSubjectType();

            // The only difference from uploadBoard: the leader list is worked out inside
            // uploadLeaderFile after the loading dialog is already shown, so each early exit there
            // must close it.
            uploadLeaderFile(file, classId + "_" +
                    subject + "_" +
                    accountId + "_" + "A02" + "_" +
                    fileName + "_whiteboard" +
                    DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg", "whiteboard", fileName);
        } else {
            mView.onShowTip("未知错误");
            LogUtils.file("文件异常，停止添加白板。图片文件为空");
        }
    }

    /**
     * Uploads a file to the control machine without sending it on to students. Errors and network
     * failures only show a tip and write a log entry.
     */
    private void uploadLayerFile(final File file, final String fileName, final String fileType,
                                 final String fileSort) {
        LocalControlUtils.uploadFile(file, fileName, fileType, fileSort, new HttpCallBack.OnCallBack() {
            @Override
            public void onSuccessCallBack(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (StringUtil.isNotEmpty(jsonObject.optString("code"))
                            && "0".equals(jsonObject.optString("code"))) {
                        StringUtil.isNotEmpty(jsonObject.optString("fileUrl"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCallBack(String error) {
                mView.onShowTip("图片上传主控机失败");
                LogUtils.fileE("图片上传主控机失败:" + error);
            }

            @Override
            public void loadingUI() {

            }

            @Override
            public void onFailureCallBack() {
                mView.onShowTip("图片上传主控机失败，网络异常");
                LogUtils.fileE("图片上传主控机失败，网络异常");
            }
        });
    }

    private void uploadLeaderFile(final File file, final String fileName, final String fileType,
                                  final String fileSort) {
        // With no online students the method stops before any upload and closes the loading dialog
        // opened by uploadLeaderBoard.
        List<String> onlineStudent = mView.getOnlineStudent();
        if (EmptyUtils.isEmpty(onlineStudent)) {
            mView.onShowTip("暂无在线学生");
            mView.hideLoadingError("暂无在线学生");
            return;
        }
        // Collects the account numbers of every subgroup member whose identity type is "I02";
        // subgroups with a null student list are skipped.
        ArrayList<String> students = new ArrayList<>();
        onlineLeader = new ArrayList<>();
        for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
            if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                continue;
            }
            for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().
                    getTchSubGroupStudent().size(); j++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().
                        getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                    students.add(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().
                            getTchSubGroupStudent().get(j).getAccountNo());
                }
            }
        }
        // Keeps the online students that appear in that set, in online order. For example, online
        // [s1, s2, s3] with "I02" accounts [s2, s4] gives onlineLeader [s2].
        for (String student : onlineStudent) {
            if (students.contains(student)) {
                onlineLeader.add(student);
            }
        }

        // If none of those accounts is online, nothing is uploaded and the loading dialog is
        // closed with an error.
        if (onlineLeader.size() == 0) {
            mView.onShowTip("暂无小组长在线！");
            LogUtils.fileE("暂无小组长在线！");
            mView.hideLoadingError("暂无小组长在线");
            return;
        }

        LocalControlUtils.uploadFile(file, fileName, fileType, fileSort, new HttpCallBack.OnCallBack() {
            @Override
            public void onSuccessCallBack(Response<String> response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body());
                    // Success needs a code of "0" and a non-empty fileUrl; any other reply goes to
                    // the else branch and closes the loading dialog with a failure.
                    if (StringUtil.isNotEmpty(jsonObject.optString("code"))
                            && "0".equals(jsonObject.optString("code"))
                            && StringUtil.isNotEmpty(jsonObject.optString("fileUrl"))) {
                        // A JSONException while building the message is only printed, and the
                        // message is still saved with whatever fields were already put.
                        JSONObject message = new JSONObject();
                        try {
                            message.put("action", "pushWhiteBoardLeader");
                            message.put("sendType", "teacherLeaderPush");
                            message.put("teacherId", CommonDatas.getAccountId());
                            message.put("fromName", CommonDatas.getUserName());
                            message.put("imgUrl", jsonObject.optString("fileUrl"));
                            message.put("tchCourseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The "board" class state is saved before the picture is sent, so it is
                        // recorded even if sending then fails.
                        LocalControlUtils.saveClassState("board", message.toString());

                        final String originalProblem = jsonObject.optString("fileUrl");
                        LogUtils.fileI("图片上传成功,通知学生去下载显示此图片  图片地址：" + jsonObject.optString("fileUrl") + "  老师姓名：" + CommonDatas.getUserName());
                        // The recipients are passed as the list's toString form, for example "[s2,
                        // s5]".
                        LocalControlUtils.sendPicture(onlineLeader.toString(), "teacherLeaderPush",
                                jsonObject.optString("fileUrl"), CommonDatas.getUserName(), StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId(), new HttpCallBack.ClassStudentCallBack() {
                                    @Override
                                    public void onSuccessCallBack() {
                                        mView.hideLoadingSuccess("小组白板推送成功");
                                        LogUtils.file("小组白板推送成功，通知学生下载显示此图片" + jsonObject.optString("fileUrl")
                                                + CommonDatas.getUserName() + "   小组白板推送名单：" + onlineLeader.toString());
                                        // The view gets the uploaded image URL, true for a leader
                                        // push, and the number of leaders it was sent to.
                                        mView.onClassUploadSuccess(originalProblem, true, onlineLeader.size());
                                        // After a successful push, a "cleanExample" action is sent
                                        // to close any example push.
                                        LocalControlUtils.openFireInterface("cleanExample", "关闭范例推送", "M03", CommonDatas.getAccountId(),"");
                                    }

                                    @Override
                                    public void onErrorCallBack(String error) {
                                        mView.hideLoadingError(error);
                                    }

                                    @Override
                                    public void onFailureCallBack() {
                                        mView.hideLoadingError("图片发送失败");
                                    }
                                });

                    } else {
                        mView.hideLoadingError("图片发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.hideLoadingError("图片发送失败");
                }
            }

            @Override
            public void onErrorCallBack(String error) {
                mView.onShowTip("图片上传主控机失败");
                mView.hideLoadingError("图片发送失败");
                LogUtils.fileE("图片上传主控机失败:" + error);
            }

            @Override
            public void loadingUI() {

            }

            @Override
            public void onFailureCallBack() {
                mView.onShowTip("图片上传主控机失败，网络异常");
                mView.hideLoadingError("图片上传主控机失败，网络异常");
            }
        });
    }

    @Override
    public void uploadFile(final File file, final String fileName, final String fileType,
                           final String fileSort) {
        // Only an empty online list is checked here; the loading dialog was opened by the caller,
        // so this exit closes it.
        if (EmptyUtils.isEmpty(mView.getOnlineStudent())) {
            mView.hideLoadingError("暂无在线学生");
            return;
        }
        LocalControlUtils.uploadFile(file, fileName, fileType, fileSort, new HttpCallBack.OnCallBack() {
            @Override
            public void onSuccessCallBack(Response<String> response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body());
                    // As in the leader path, the upload counts as successful only when code is "0"
                    // and fileUrl is non-empty.
                    if (StringUtil.isNotEmpty(jsonObject.optString("code"))
                            && "0".equals(jsonObject.optString("code"))
                            && StringUtil.isNotEmpty(jsonObject.optString("fileUrl"))) {
                        JSONObject message = new JSONObject();
                        try {
                            message.put("action", "pushWhiteBoard");
                            message.put("sendType", "teacherPush");
                            message.put("teacherId", CommonDatas.getAccountId());
                            message.put("fromName", CommonDatas.getUserName());
                            message.put("imgUrl", jsonObject.optString("fileUrl"));
                            message.put("tchCourseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.fileE("error:" + e.getMessage());
                        }
                        // Saved before sending, so the "board" state reflects this push even if
                        // sending to students fails.
                        LocalControlUtils.saveClassState("board", message.toString());

                        LogUtils.fileI("图片上传成功,通知学生去下载显示此图片  图片地址：" + jsonObject.optString("fileUrl") + "  老师姓名：" + CommonDatas.getUserName());
                        final String originalProblem = jsonObject.optString("fileUrl");
                        // The online list is read again from the view at send time, not taken from
                        // the check above, and it is read once more for the log line on success,
                        // so the two can differ if students join or leave in between.
                        LocalControlUtils.sendPicture(mView.getOnlineStudent().toString(), "teacherPush",
                                jsonObject.optString("fileUrl"), CommonDatas.getUserName(), StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId(),
                                new HttpCallBack.ClassStudentCallBack() {
                                    @Override
                                    public void onSuccessCallBack() {
                                        mView.hideLoadingSuccess("发送成功");
                                        LogUtils.file("全班白板推送成功，通知学生下载显示此图片" + jsonObject.optString("fileUrl")
                                                + CommonDatas.getUserName() + "   全班白板推送名单：" + mView.getOnlineStudent().toString());
                                        // False marks a whole-class push; the count is passed as 0
                                        // here rather than the number of students.
                                        mView.onClassUploadSuccess(originalProblem, false, 0);
                                        LocalControlUtils.openFireInterface("cleanExample", "关闭范例推送", "M03", CommonDatas.getAccountId(),"");
                                    }

                                    @Override
                                    public void onErrorCallBack(String error) {
                                        mView.onShowTip("白板图片发送失败");
                                        LogUtils.fileE("白板图片发送失败：" + error);
                                        mView.hideLoadingError("白板图片发送失败");
                                    }

                                    @Override
                                    public void onFailureCallBack() {
                                        mView.onShowTip("图片上传超时");
                                        LogUtils.fileE("白板图片上传超时！");
                                        mView.hideLoadingError("白板图片上传超时");
                                    }
                                });
                    } else {
                        // Reached when code is not "0" or fileUrl is empty; the view reports a
                        // failed upload to the control machine.
                        mView.hideLoadingError("图片上传主控机失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.hideLoadingError("图片上传主控机失败");
                }
            }

            @Override
            public void onErrorCallBack(String error) {
                mView.onShowTip("图片上传主控机失败");
                mView.hideLoadingError("图片上传主控机失败");
                LogUtils.fileE("图片上传主控机失败:" + error);
            }

            @Override
            public void loadingUI() {

            }

            @Override
            public void onFailureCallBack() {
                mView.onShowTip("图片上传主控机失败，网络异常");
                mView.hideLoadingError("图片上传主控机失败，网络异常");
            }
        });
    }

    /**
     * 奖励学生
     */
    @Override
    public void awardStudent() {
        // With no selected whiteboard result there is nothing to award, so the method returns
        // silently before the classroom check.
        if (EmptyUtils.isEmpty(mView.getWhiteBoardResultAward())) {
            return;
        }
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            mView.showRemindDialog();
            return;
        }
        // The request body carries the operator's details and one counter entry of value 1 for the
        // selected student. jsonArray holds a matching entry with userId, userName and score 1 for
        // the local performance cache.
        JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "INTER_USER_PLACEHOLDER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("operateType", "A01");
            JSONArray jsonArrayCounter = new JSONArray();
            JSONObject jsonObjectCounter1 = new JSONObject();
            jsonObjectCounter1.put("accountNo", mView.getWhiteBoardResultAward().getStuId());
            jsonObjectCounter1.put("originType", "O03");
            jsonObjectCounter1.put("counterValue", 1);
            jsonObjectCounter1.put("counterType", "U01");
            jsonObjectCounter1.put("originObjectId", CommonDatas.getAccountId());
            jsonArrayCounter.put(jsonObjectCounter1);
            jsonObject.put("intCounterDetailList", jsonArrayCounter);

            JSONObject jsonObjectContent = new JSONObject();
            jsonObjectContent.put("userId", mView.getWhiteBoardResultAward().getStuId());
            jsonObjectContent.put("userName", mView.getWhiteBoardResultAward().getName());
            jsonObjectContent.put("score", 1);
            jsonArray.put(jsonObjectContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The name is read before the asynchronous call, so the classroom record names the student
        // selected when the award was sent.
        final String awardName = mView.getWhiteBoardResultAward().getName();
        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                // The success tip depends on the flag, but the local award, the score-update event
                // and the classroom record below run on any successful response, whatever the
                // flag.
                if (model.isFlag()) {
                    mView.onShowTip("奖励成功！");
                }
                // Marks this award in the cache with type "A02".
                LocalAward(jsonArray, "A02");
                // Posts EVENT_UPDATE_AWARD_SCORE on the default EventBus so subscribers can
                // refresh displayed award scores.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

                LocalControlUtils.addClassroomDetailInfo("O08","",awardName + "被老师奖励");
            }

            @Override
            public void onError(String msg) {
                // The error message from the API is shown to the teacher as it is.
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误,奖励失败！");
            }
        });
    }

    /**
     * Starts two asynchronous calls that do not wait for each other: caching the award in the
     * class performance list, and notifying the local award endpoint. Errors and failures of
     * either call are ignored.
     */
    private void LocalAward(final JSONArray lis, String type) {
        getPerformanceInfo(lis, type);
        new LocalApiAward().Award(lis.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                LogUtils.fileI("通知学生被老师奖励" + lis.toString());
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
     * Reads the cached "classPerformanceInfo" value and appends to it only when the reply code is
     * "0". Any other code, error or failure leaves the award out of the cache.
     */
    private void getPerformanceInfo(final JSONArray obj, final String type) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                if ("0".equals(model.getCode())) {
                    cachePerformanceInfo(obj, model.getValue(), type);
                    LogUtils.fileI("获取本节课课堂表现内容" + String.valueOf(obj) + model.getValue());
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
     * Appends one performance entry per awarded student to the cached list and writes the whole
     * list back under the same key.
     */
    private void cachePerformanceInfo(JSONArray jsonArray, String info, String type) {
        // A null or empty award list writes nothing.
        if (jsonArray == null || jsonArray.length() == 0) return;
        JSONArray jsonArray_old = null;
        JSONObject jsonObject = null;
        JSONObject jsonObject1 = null;
        JSONObject jsonObject2 = null;
        try {
            // A cached value of "{}" counts as an empty list. Any other value must parse as a JSON
            // array, or the exception leaves jsonArray_old null and the method returns without
            // saving.
            if ("{}".equals(info)) {
                jsonArray_old = new JSONArray();
            } else {
                jsonArray_old = new JSONArray(info);
            }
            // Each entry has the form {userId, userName, perPerformanceInfo: {name,
            // personalBoardInfo: {Type, score}}}. For the award above, score 1 is stored as the
            // string "1" because it is read with optString.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = new JSONObject();
                jsonObject1 = new JSONObject();
                jsonObject2 = new JSONObject();
                jsonObject.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                jsonObject.put("userName", jsonArray.getJSONObject(i).optString("userName"));
                // In org.json, putting a null value removes the key, so personalInfo never appears
                // in the stored entry.
                jsonObject.put("personalInfo", null);
                jsonObject1.put("name", "课堂表现");
                jsonObject2.put("Type", type);
                jsonObject2.put("score", jsonArray.getJSONObject(i).optString("score"));
                jsonObject1.put("personalBoardInfo", jsonObject2);
                jsonObject.put("perPerformanceInfo", jsonObject1);
                jsonArray_old.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray_old == null) return;
        LogUtils.file("缓存本节奖励信息到主控机" + jsonArray_old.toString());
        // Writes the whole merged array back, so each award grows the cached list by one entry per
        // student.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray_old.toString());
    }

}

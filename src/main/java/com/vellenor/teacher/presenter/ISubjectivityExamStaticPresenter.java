/*
 * Loads the per-student answers for one subjective exam item, and lets the teacher comment on a
 * student's answer, set its score, or add or subtract one reward point. getDetail fetches the item
 * detail and splits the students into those with a non-empty answer and those without, attaching
 * names from the stored class roster and reward scores from the view's stat list. awardStu sends
 * the award to the server; on success it also records it on the local control machine by appending
 * to the cached "classPerformanceInfo" array through getPerformanceInfo and cachePerformanceInfo.
 * Every server result is passed back to the view through the contract's callbacks.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.UnfinshDataBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAddCommnetAppraise;
import com.vellenor.teacher.httprequest.api.ApiExamResultScroe;
import com.vellenor.teacher.httprequest.api.ApiGetExamItemDetail;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.ExamResultScroeResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ISubjectivityExamStaticContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISubjectivityExamStaticPresenter extends BasePresenter<ISubjectivityExamStaticContract.View> implements ISubjectivityExamStaticContract.Presenter {

    /**
     * Both lists are rebuilt on every successful getDetail and then handed to the view, so the
     * view sees the latest split rather than an accumulated one.
     */
    private List<UnfinshDataBean> unfinshDataList;
    private List<UnfinshDataBean> finshDataList;

    public ISubjectivityExamStaticPresenter(ISubjectivityExamStaticContract.View mView) {
        super(mView);
    }

    @Override
    public void getDetail() {
        mView.showLoading("正在加载数据");
        new ApiGetExamItemDetail().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getTaskIds(), mView.getExamid(),
                CommonDatas.getClassId(), mView.getGroupId(), new ApiCallback<ExamItemDetailResponse>() {

                    @Override
                    public void onSuccess(ExamItemDetailResponse response) {
                        // If the view is no longer attached, loading is closed as an error and the
                        // response is dropped without building any list.
                        if (!mView.isAdded()) {
                            mView.hideLoadingError("");
                            return;
                        }
                        // Fresh lists are created here, so a refresh replaces the earlier split
                        // instead of adding to it.
                        unfinshDataList = new ArrayList<>();
                        finshDataList = new ArrayList<>();
                        // Only the first element of the response data is read; each StuAnswer
                        // groups the students who gave the same answer text.
                        List<ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean> stuAnswer = response.getData().get(0).getStatStudentAnswer().getStuAnswer();
                        for (int i = 0; i < stuAnswer.size(); i++) {
                            // An answer counts as given only when it is non-empty and not the bare
                            // "<p></p>" paragraph; those students go to finshDataList with the
                            // answer text, and all others go to unfinshDataList without it.
                            if (!StringUtil.isEmpty(stuAnswer.get(i).getAnswer()) && !stuAnswer.get(i).getAnswer().equals("<p></p>")) {
                                for (int j = 0; j < stuAnswer.get(i).getStudentsNew().size(); j++) {
                                    // A student is kept only if their account number is in the
                                    // stored class roster, which also supplies the displayed name.
                                    for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                                        if (classStudentBean.getAccountNo() == stuAnswer.get(i).getStudentsNew().get(j).getAccountNo()) {
                                            // One bean is added for each matching entry in the
                                            // view's stat list, so a student listed twice there
                                            // appears twice, and a student missing from it is
                                            // skipped.
                                            for (int z = 0; z < mView.getStudentStatList().size(); z++) {
                                                if (stuAnswer.get(i).getStudentsNew().get(j).getAccountNo() == mView.getStudentStatList().get(z).getAccountNo()) {
                                                    UnfinshDataBean unfinshDataBean = new UnfinshDataBean();
                                                    unfinshDataBean.setAccountNo(stuAnswer.get(i).getStudentsNew().get(j).getAccountNo());
                                                    unfinshDataBean.setPercent(stuAnswer.get(i).getStudentsNew().get(j).getPercent());
                                                    unfinshDataBean.setScore(stuAnswer.get(i).getStudentsNew().get(j).getScore());
                                                    unfinshDataBean.setSeqId(stuAnswer.get(i).getStudentsNew().get(j).getSeqId());
                                                    unfinshDataBean.setStuName(classStudentBean.getStudentName());
                                                    unfinshDataBean.setAnswer(stuAnswer.get(i).getAnswer());
                                                    unfinshDataBean.setStudentRewardScore(mView.getStudentStatList().get(z).getStudentRewardScore());
                                                    finshDataList.add(unfinshDataBean);
                                                }
                                            }
                                            // Stops at the first roster match, so a duplicate
                                            // roster entry does not produce a second copy.
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Same matching as the answered branch, except that the bean
                                // carries no answer text.
                                for (int j = 0; j < stuAnswer.get(i).getStudentsNew().size(); j++) {
                                    for (GetClassStuResponse.DataBean.ClassStudentBean classStudentBean : StoredDatas.getClassStudent()) {
                                        if (classStudentBean.getAccountNo() == stuAnswer.get(i).getStudentsNew().get(j).getAccountNo()) {
                                            for (int z = 0; z < mView.getStudentStatList().size(); z++) {
                                                if (stuAnswer.get(i).getStudentsNew().get(j).getAccountNo() == mView.getStudentStatList().get(z).getAccountNo()) {
                                                    UnfinshDataBean unfinshDataBean = new UnfinshDataBean();
                                                    unfinshDataBean.setAccountNo(stuAnswer.get(i).getStudentsNew().get(j).getAccountNo());
                                                    unfinshDataBean.setPercent(stuAnswer.get(i).getStudentsNew().get(j).getPercent());
                                                    unfinshDataBean.setScore(stuAnswer.get(i).getStudentsNew().get(j).getScore());
                                                    unfinshDataBean.setSeqId(stuAnswer.get(i).getStudentsNew().get(j).getSeqId());
                                                    unfinshDataBean.setStuName(classStudentBean.getStudentName());
                                                    unfinshDataBean.setStudentRewardScore(mView.getStudentStatList().get(z).getStudentRewardScore());
                                                    unfinshDataList.add(unfinshDataBean);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The refresh indicator is stopped before the lists are delivered, and
                        // loading is closed last.
                        mView.onSetRefreshing();
                        mView.onGetDetailSuccess(response, unfinshDataList, finshDataList);
                        mView.hideLoadingSuccess("加载成功");
                    }

                    @Override
                    public void onError(String msg) {
                        // Error and failure also stop the refresh indicator, so a pull-to-refresh
                        // never stays spinning.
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

    @Override
    public void commnetAppraise(String content, String accountNo, int seqId, int position) {
        // The current account id is passed both as the operating account and again as a later
        // argument, with the fixed code "A05"; the view is told the new content and list position
        // only on success.
        new ApiAddCommnetAppraise().ApiAddCommnetAppraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                "A05", content, CommonDatas.getAccountId(), seqId, accountNo, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onShowTip("操作成功！");
                        mView.onCommnetAppraiseSuccess(content, position);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onShowTip(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void setExamResultScroe(String score, int accountNo, int position) {
        // The score text may carry the "分" unit; for example "8分" becomes "8", and this stripped
        // value is both sent and returned to the view.
        String strScore = score.replace("分", "");
        JSONObject object = new JSONObject();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            object.put("taskId", mView.getTaskIds());
            object.put("accountNo", accountNo);
            object.put("examId", mView.getExamid());
            // The item's full score goes with the student score, together with the task, exam,
            // group and title type from the view.
            object.put("examScore", mView.getTotalScore());
            object.put("studentScore", strScore);
            object.put("groupId", mView.getGroupId());
            object.put("titleType", mView.getTitleType());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // On success the view gets the stripped score and the row position to update; an error
        // message is shown as a tip.
        new ApiExamResultScroe().examResultScroe(object.toString(), new ApiCallback<ExamResultScroeResponse>() {
            @Override
            public void onSuccess(ExamResultScroeResponse response) {
                mView.onExamResultScroeSuccess(strScore, position);
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void awardStu(final String type, final int stuId, final String stuName, final int position) {
        // object is the server request; list holds the same student in the shape used for the
        // local performance cache.
        JSONObject object = new JSONObject();
        final JSONArray list = new JSONArray();
        try {
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            object.put("type", type);
            // Every award or deduction is exactly one point, both here and in the cache entry.
            object.put("score", 1);
            object.put("subjectType", CommonDatas.getSubjectType());
            object.put("taskId", mView.getTaskIds());
            object.put("teacherName", CommonDatas.getUserName());
            object.put("taskName", Constants.KEY_TASK_NAME);
            object.put("termType", "T02");
            object.put("classId", CommonDatas.getClassId());
            object.put("groupIdList", "");
            // The server request carries only this one student's account number, with an empty
            // group list.
            object.put("accountNoList", stuId);

            JSONObject stu = new JSONObject();
            stu.put("userId", stuId);
            stu.put("userName", stuName);
            stu.put("score", 1);
            list.put(stu);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // Log a copy of the request without the interface password
        JSONObject logObject = new JSONObject();
        try {
            logObject = new JSONObject(object.toString());
            logObject.remove("interPwd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.file("任务奖励学生列表" + logObject.toString());
        // The full request, password included, goes to the server; only the logged copy has it
        // removed.
        new ApiTaskAwardStudent().TaskAwardStudent(object.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The award-score update event is posted for either type before the branch, so
                // listeners refresh even for a deduction.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                if (type.equals("T01")) {
                    mView.onShowTip("奖励成功！");
                    // For "T01" the entry is written to the local control machine and the
                    // performance cache before the view updates its row.
                    LocalAward(list, type);
                    mView.onAwardSuccess(stuId, stuName, position, type);
                    LocalControlUtils.addClassroomDetailInfo("O08","",stuName+"被老师奖励");
                } else {
                    ArrayList<String> accountNo = new ArrayList<>();
                    accountNo.add("" + stuId);
                    // For other types the local deduction gets the account list as text, for
                    // example "[42]" for student 42.
                    new LocalApiCurrency().Currency("Subtraction", "很遗憾 " + stuName + " 被扣除1分", "M02", CommonDatas.getAccountId(), accountNo.toString(),
                            new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    ToastUtils.showShortToast("减分成功！");
                                    // The cache is written as "T02" only after the local deduction
                                    // succeeds, so the stored score gets a minus sign.
                                    getPerformanceInfo(list, "T02");
                                    LocalControlUtils.addClassroomDetailInfo("O09","",stuName+"被老师减分");

                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtils.showShortToast(msg);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                    // The view is updated at once, without waiting for the local deduction call to
                    // return.
                    mView.onAwardSuccess(stuId, stuName, position, type);
                }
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
     * Starts the cache update and sends the award list to the local control machine; the two calls
     * are independent, and only a successful send is logged.
     */
    private void LocalAward(final JSONArray list, final String Type) {
        getPerformanceInfo(list, Type);
        new LocalApiAward().Award(list.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                LogUtils.file("奖励信息缓存到主控机" + list.toString());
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
     * Reads the current "classPerformanceInfo" cache and appends to it only when the local reply
     * code is "0"; otherwise nothing is written.
     */
    private void getPerformanceInfo(final JSONArray list, final String Type) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(list, response.getValue(), Type);
                    LogUtils.file("获取本节课课堂表现内容" + list + response.getValue());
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
     * Appends one entry per student to the cached array and saves the whole array back under the
     * same key.
     */
    private void cachePerformanceInfo(final JSONArray list, final String cache, String Type) {
        // An empty or missing list leaves the cache untouched.
        if (list == null || list.length() == 0) {
            return;
        }
        JSONArray obj = null;
        try {
            // A cache holding "{}" means nothing stored yet, so a new array is started; any other
            // value must parse as a JSON array.
            if ("{}".equals(cache)) {
                obj = new JSONArray();
            } else {
                obj = new JSONArray(cache);
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject jStu = new JSONObject();
                JSONObject personalInfo = new JSONObject();
                JSONObject courseCompleteInfo = new JSONObject();
                jStu.put("userId", list.getJSONObject(i).optString("userId"));
                jStu.put("userName", list.getJSONObject(i).optString("userName"));
                personalInfo.put("name", "课程任务");
                courseCompleteInfo.put("Type", "S01");
                if (Type.equals("T01")) {
                    courseCompleteInfo.put("score", list.getJSONObject(i).optString("score"));
                } else {
                    // For types other than "T01" the score is stored negative; a list score of "1"
                    // becomes "-1".
                    courseCompleteInfo.put("score", "-" + list.getJSONObject(i).optString("score"));
                }
                personalInfo.put("courseCompleteInfo", courseCompleteInfo);
                jStu.put("personalInfo", personalInfo);
                jStu.put("perPerformanceInfo", null);
                obj.put(jStu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // obj is still null only when the cache text could not be parsed, so nothing is saved; if
        // a later put fails, the entries already added are still saved.
        if (obj == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + obj.toString());
        LocalControlUtils.saveClassInfo("classPerformanceInfo", obj.toString());
    }

}

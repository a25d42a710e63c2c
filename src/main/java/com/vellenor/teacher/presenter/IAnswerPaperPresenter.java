/*
 * Runs one student's answering session for a paper. It loads the task, turns the paper into a flat
 * list of answer entries and keeps that list updated from answer events. At submit time it uploads
 * any recorded audio and sends every answer in one JSON request. getTaskDetail finds the exam id
 * and then calls getPaperDetail, which fills mResults, reports the start of answering and passes
 * the list to the view. getOssUploadPolicy starts a submit: it fetches storage credentials and
 * starts the audio uploads in parallel. Each finished upload calls commitAnswer, which sends the
 * request only once all audio is uploaded, and only once per attempt.
 */
package com.vellenor.teacher.presenter;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.entity.SectionExam;
import com.vellenor.teacher.entity.TestPaperExamGroup;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiCommitListeningExamResult;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.api.ApiSaveStudentTask;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperSectionList;
import com.vellenor.teacher.httprequest.localapi.LocalApiCommitPaper;
import com.vellenor.teacher.presenter.contract.IAnswerPaperContract;
import com.vellenor.teacher.ui.adapter.ExamIndexAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class IAnswerPaperPresenter extends BasePresenter<IAnswerPaperContract.View> implements IAnswerPaperContract.Presenter {
    /**
     * Exam id of the first task returned by getTaskDetail. In exam-item mode getPaperDetail keeps
     * only sections whose exam id matches it as a string.
     */
    private String mExamItemId;
    /**
     * One Result per answerable unit: a single question gives one entry with subPos -1, and a
     * grouped question gives one entry per sub-question, all sharing one position. Upload
     * callbacks and adapter notifications address entries by their index in this list.
     */
    private ArrayList<Result> mResults;
    /**
     * Time of the submit tap, taken before the uploads start, so the reported duration leaves out
     * upload time.
     */
    private long durationEnd;
    /**
     * Client built from the latest credentials in getOssUploadPolicy; UploadFile needs it to be
     * set first.
     */
    private OSSClient oss;
    /**
     * Guard that lets commitAnswer send only one request per submit attempt; it is reset to false
     * at the start of each attempt.
     */
    private boolean mAnswerCommitted;

    public IAnswerPaperPresenter(IAnswerPaperContract.View view) {
        super(view);
    }

    @Override
    public void getTaskDetail() {
        String userAccount = CommonDatas.getListeningAccount();
        // The listening account is passed as both the operator and the account argument. Only the
        // first item of the returned data is read.
        new ApiGetCourseTaskDetail().getCourseDetail(userAccount, "A02", CommonDatas.getBelongSchoolId(), userAccount,
                mView.getCourseId(), mView.getTaskIds(), new ApiCallback<CourseDetailResponse>() {
                    @Override
                    public void onSuccess(CourseDetailResponse response) {
                        // An empty data list leaves the view in its empty state and the paper is
                        // not loaded.
                        if (EmptyUtils.isEmpty(response.getData())) {
                            mView.onEmptyCallback();
                            mView.onShowTip("后台返回数据有误！");
                            LogUtils.fileE("后台返回数据有误");
                        } else {
                            mView.onShowSuccess();
                            // Appending "" turns the numeric id into a string, so it can be
                            // compared with the same conversion in getPaperDetail.
                            mExamItemId = response.getData().get(0).getExamQuestionInfo().getExamId() + "";
                            // The paper is loaded only after the exam id is known, because
                            // exam-item mode filters on it.
                            getPaperDetail();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A server error shows its message and leaves the view in its empty state.
                        mView.onShowTip(msg);
                        LogUtils.file(msg);
                        mView.onEmptyCallback();
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误，获取任务失败！");
                        mView.onNetErrorCallback();
                    }
                });
    }

    @Override
    public void getPaperDetail() {
        // The view may be detached before or during the async call, so it is checked both here and
        // in the success callback.
        if (mView == null) return;
        LocalControlUtils.getTestPaperInfo(mView.getPaperIds(), new HttpCallBack.TestPaperInfoCallBack() {
            @Override
            public void onSuccessCallBack(TestPaperInfoResponse data) {
                if (mView == null) return;
                if (EmptyUtils.isEmpty(data.getData())) {
                    mView.onEmptyCallback();
                    mView.onShowTip("后台返回数据有误！");
                    LogUtils.fileE("后台返回数据有误");
                } else {
                    mView.onShowSuccess();

                    // A fresh list replaces any earlier one, so reloading drops answers already
                    // entered.
                    mResults = new ArrayList<>();
                    if (!mView.isExamItem()) {
                        // position counts questions, not entries. For example, sections holding
                        // single A, a three-part group B and single C give (A,0,-1), (B,1,0),
                        // (B,1,1), (B,1,2), (C,2,-1).
                        int position = 0;
                        for (TestPaperSectionList bean : data.getData()) {
                            for (SectionExam beans : bean.getSectionExamList()) {
                                if (EmptyUtils.isEmpty(beans.getTestPaperExamGroupList())) {//单一类型题
                                    mResults.add(new Result(beans, position, -1));
                                    position++;
                                } else {//大类类型题
                                    // Each sub-question gets its own entry with subPos i, and
                                    // position moves on once after the whole group.
                                    for (int i = 0; i < beans.getTestPaperExamGroupList().size(); i++) {
                                        mResults.add(new Result(beans, position, i));
                                    }
                                    position++;
                                }
                            }
                        }
                    } else {
                        // Same flattening as above, limited to sections whose exam id equals
                        // mExamItemId. Positions are counted only over the matching sections.
                        int position = 0;
                        for (TestPaperSectionList bean : data.getData()) {
                            for (SectionExam beans : bean.getSectionExamList()) {
                                if (mExamItemId.equals(beans.getExamQuestion().getExamId() + "")) {
                                    if (EmptyUtils.isEmpty(beans.getTestPaperExamGroupList())) {//单一类型题
                                        mResults.add(new Result(beans, position, -1));
                                        position++;
                                    } else {//大类类型题
                                        for (int i = 0; i < beans.getTestPaperExamGroupList().size(); i++) {
                                            mResults.add(new Result(beans, position, i));
                                        }
                                        position++;
                                    }
                                }
                            }
                        }
                    }

                    // Reports the start of answering to the server before the view gets the list;
                    // the result of that call does not change the list.
                    startAnswer();

                    // The view receives the list held in mResults, which the submit path later
                    // reads and changes.
                    mView.onGetPaperDetailSuccess(mResults);
                }
            }

            @Override
            public void onErrorCallBack(String msg) {
                LogUtils.fileE(msg);
                mView.onEmptyCallback();
            }

            @Override
            public void onFailureCallBack() {
                mView.onNetErrorCallback();
            }
        });


    }

    /**
     * Marks the task as started with state code "T03". Only success shows a prompt; errors and
     * failures are ignored, so answering goes on either way.
     */
    private void startAnswer() {
        new ApiSaveStudentTask().saveStuTask(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(),
                mView.getCourseId(), "T03", mView.getTaskIds(), "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShortToast("请开始作答");
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    public void getOssUploadPolicy() {
        // With nothing loaded there is nothing to submit, so no loading dialog is shown.
        if (EmptyUtils.isEmpty(mResults)) {
            return;
        }
        mView.showLoading("正在提交答案...");
        durationEnd = System.currentTimeMillis();
        // Resetting the guard here lets a new attempt commit after an earlier attempt failed.
        mAnswerCommitted = false;
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T06", new ApiCallback<GetUploadPolicyRespones>() {
            @Override
            public void onSuccess(GetUploadPolicyRespones respones) {
                // sum counts entries that have recorded audio not yet uploaded. An entry uploaded
                // in an earlier attempt keeps its remote snippet and is skipped.
                int sum = 0;
                String mEndPoint = respones.getData().get(0).getStsTokenInfo().getEndpoint();
                String mAccessKeyId = respones.getData().get(0).getStsTokenInfo().getAccessid();
                String mAccessKeySecret = respones.getData().get(0).getStsTokenInfo().getAccessSecret();
                String ststoken = respones.getData().get(0).getStsTokenInfo().getSecurity();

                OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(mAccessKeyId, mAccessKeySecret, ststoken);
                // A new client is built with the short-lived credentials on every attempt.
                oss = new OSSClient(Utils.getContext(), mEndPoint, ossCredentialProvider);
                String Bucket = respones.getData().get(0).getStsTokenInfo().getBucketName();
                String Dir = respones.getData().get(0).getStsTokenInfo().getDir();
                // i is the index into mResults, not the Result's position field, so each upload
                // callback updates the right entry.
                int i = 0;
                for (Result bean1 : mResults) {
                    if (bean1.getHaveMp3() && !bean1.getMp3Upload()) {
                        sum++;
                        // Uploads start asynchronously. Each one that completes calls
                        // commitAnswer, and only the last to finish gets past its pending check.
                        UploadFile(Bucket, Dir, bean1.getMp3Path(), i, mEndPoint);
                    }
                    i++;
                }

                // With no audio to upload, the commit runs directly inside this callback.
                if (sum == 0)
                    commitAnswer();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLongToast(msg);
                // A policy error closes the dialog and nothing is uploaded.
                mView.hideLoadingError(msg);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("网络超时");
            }

        });

    }

    private void UploadFile(String mBucketName, String Dir, String AudioUrl, int position, String mEndPoint) {
        // Object key is dir/accountId_seconds_randomPart.mp3. For example, dir "ans", account 12
        // and a clock of 123456789 ms give "ans/12_123456_" plus five random characters and
        // ".mp3".
        String mp3_url = Dir + "/" + CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + ".mp3";
        // The local file at AudioUrl is uploaded under that key into the bucket named by the
        // policy.
        PutObjectRequest put = new PutObjectRequest(mBucketName, mp3_url, AudioUrl);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest beans, PutObjectResult result) {
                LogUtils.file("mp3 上传成功" + AudioUrl);
                String mp3_network_url = "<span><audio controls=\"controls\" <source=\"\" src=\"" + "http://" + mBucketName + "." + mEndPoint + "/" + mp3_url + "\"" + "type=\"audio/mp3\">" + "音频" + "</span>";
                LogUtils.fileI("mp3_url=" + mp3_network_url);
                mResults.get(position).setMp3Path(mp3_network_url);
                // Marking the entry uploaded before calling commitAnswer is what lets the pending
                // check pass once every entry is done.
                mResults.get(position).setMp3Upload(true);
                commitAnswer();
            }

            @Override
            public void onFailure(PutObjectRequest beans, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                mView.hideLoadingError("网络错误，请重新提交");
                // Either exception may be null, depending on whether the failure happened locally
                // or was returned by the service.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.file("服务异常");
                    LogUtils.file("ErrorCode" + serviceException.getErrorCode());
                    LogUtils.file("RequestId", serviceException.getRequestId());
                    LogUtils.file("HostId", serviceException.getHostId());
                    LogUtils.file("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private void commitAnswer() {
        LogUtils.info("提交试卷内容1", "检查图片或者音频是否全部上传完成");
        // Returns early while any entry still has an audio path that is not uploaded. Every upload
        // callback calls this method, so only the final one goes on.
        for (Result bean : mResults) {
            if (StringUtil.isNotEmpty(bean.getMp3Path()) && (!bean.getMp3Upload())) {
                return;
            }
        }

        // Upload completion callbacks can arrive on different threads, so the check and the set
        // run under one lock and exactly one caller continues.
        synchronized (this) {
            if (mAnswerCommitted) return;
            mAnswerCommitted = true;
        }

        LogUtils.info("提交试卷内容2", "图片或者音频全部上传完成");
        //图片/音频/问答三个一起提交
        final ArrayList<String> originalAnswers = new ArrayList<>();
        // Each answer is saved and then extended with the audio snippet and picture path. The
        // saved copies let restoreAnswers undo this merge if the request fails, so a retry does
        // not append the paths twice.
        for (Result bean : mResults) {
            originalAnswers.add(bean.getAnswer());
            bean.setAnswer(bean.getAnswer() + bean.getMp3Path() + bean.getPicPath());
        }

        JSONArray examResultInfo = new JSONArray();
        ArrayList<Result> mList = new ArrayList<>();
        ArrayList<Integer> mSpecialQuestionIndex = new ArrayList<>();

        try {
            // Entries are visited in list order, so the JSON array lists questions in paper order,
            // with one object per position.
            for (int i = 0; i < mResults.size(); i++) {
                //单一类型题
                if (mResults.get(i).getSubPos() == -1) {
                    SectionExam bean = mResults.get(i).getBean();
                    JSONObject json = new JSONObject();
                    json.put("examId", bean.getExamQuestion().getExamId());//题id
                    json.put("answerType", bean.getExamQuestion().getAnswerType());//题类型
                    json.put("titleType", bean.getExamQuestion().getTitleType());//试题类型
                    json.put("pointId", bean.getExamQuestion().getKnowledgePointId());
                    json.put("groupId", "-1");

                    // An autoscoring value from the server is used as given. Otherwise answer
                    // types A01, A02 and A03 get "1" and every other type gets "0".
                    if (StringUtil.isNotEmpty(bean.getExamQuestion().getAutoScoring())) {
                        json.put("autoscoring", bean.getExamQuestion().getAutoScoring());
                    } else {
                        if (bean.getExamQuestion().getAnswerType().equals("A01") || bean.getExamQuestion().getAnswerType().equals("A02")
                                || bean.getExamQuestion().getAnswerType().equals("A03"))
                            json.put("autoscoring", "1");
                        else
                            json.put("autoscoring", "0");
                    }

                    // A non-empty answer is sent as is. An empty one is wrapped in paragraph tags
                    // only when the question's own autoscoring is "1".
                    if (StringUtil.isNotEmpty(mResults.get(i).answer)) {
                        json.put("result", mResults.get(i).answer);
                    } else {
                        if (StringUtil.isNotEmpty(bean.getExamQuestion().getAutoScoring()) && (bean.getExamQuestion().getAutoScoring().equals("1"))) {
                            json.put("result", "<p>" + mResults.get(i).answer + "</p>");
                        } else {
                            json.put("result", mResults.get(i).answer);
                        }
                    }
                    // Full-paper mode takes the score from the section entry, and exam-item mode
                    // takes it from the question itself; in both, a score of 0 falls back to 5.
                    if (!mView.isExamItem()) {
                        if (bean.getSectionExamInfo().getExamScore() != 0) {
                            json.put("score", bean.getSectionExamInfo().getExamScore());//分数
                        } else {
                            json.put("score", 5);//分数
                        }
                    } else {
                        if (bean.getExamQuestion().getScore() == 0)
                            json.put("score", 5);//分数
                        else
                            json.put("score", bean.getExamQuestion().getScore());//分数
                    }
                    // Single questions still send an empty sub-question array.
                    JSONArray secondExamArray = new JSONArray();
                    //小问
                    json.put("tchGroupExamResultInfo", secondExamArray);

                    examResultInfo.put(json);
                }
                //大分类题
                if (mResults.get(i).getSubPos() != -1 && !mSpecialQuestionIndex.contains(mResults.get(i).getPosition())) {
                    // Gathers every entry that shares this position, in list order, which matches
                    // the order of the group's sub-question list.
                    for (Result result :
                            mResults) {
                        if (result.getPosition() == mResults.get(i).getPosition()) {
                            mList.add(result);
                        }
                    }

                    SectionExam bean = mResults.get(i).getBean();

                    JSONObject json = new JSONObject();
                    json.put("examId", bean.getExamQuestion().getExamId());//题id
                    json.put("answerType", bean.getExamQuestion().getAnswerType());//题类型
                    json.put("titleType", bean.getExamQuestion().getTitleType());//试题类型
                    json.put("pointId", bean.getExamQuestion().getKnowledgePointId());
                    json.put("groupId", bean.getExamQuestion().getGroupId());

                    if (StringUtil.isNotEmpty(bean.getExamQuestion().getAutoScoring())) {
                        json.put("autoscoring", bean.getExamQuestion().getAutoScoring());
                    } else {
                        if (bean.getExamQuestion().getAnswerType().equals("A01") || bean.getExamQuestion().getAnswerType().equals("A02")
                                || bean.getExamQuestion().getAnswerType().equals("A03"))
                            json.put("autoscoring", "1");
                        else
                            json.put("autoscoring", "0");
                    }
                    //答案传空
                    json.put("result", "");
                    // The group parent's own score comes from the question, with 0 falling back to
                    // 5.
                    if (bean.getExamQuestion().getScore() != 0) {
                        json.put("score", bean.getExamQuestion().getScore());//分数
                    } else {
                        json.put("score", 5);//分数
                    }
                    //大题答案
                    JSONArray secondExamArray = new JSONArray();

                    // Sub-question j takes the answer of the j-th gathered entry. If fewer entries
                    // were gathered, it gets an empty answer.
                    for (int j = 0; j < bean.getTestPaperExamGroupList().size(); j++) {
                        String mSonAnswer = "";
                        if (mList.size() > j) {
                            mSonAnswer = mList.get(j).getAnswer();
                        }

                        TestPaperExamGroup bean1 = bean.getTestPaperExamGroupList().get(j);
                        JSONObject groupJson = new JSONObject();
                        groupJson.put("groupExamId", bean1.getGroupExamInfo().getExamGroupId());//小题id
                        groupJson.put("titleType", bean.getExamQuestion().getTitleType());//试题类型
                        groupJson.put("pointId", bean.getExamQuestion().getKnowledgePointId());
                        groupJson.put("groupId", bean.getExamQuestion().getGroupId());

                        // Same autoscoring rule as for the parent, but the fallback uses the
                        // parent question's answer type.
                        if (StringUtil.isNotEmpty(bean1.getGroupExamInfo().getAutoScoring())) {
                            groupJson.put("autoscoring", bean1.getGroupExamInfo().getAutoScoring());
                        } else {
                            if (bean.getExamQuestion().getAnswerType().equals("A01") || bean.getExamQuestion().getAnswerType().equals("A02")
                                    || bean.getExamQuestion().getAnswerType().equals("A03"))
                                groupJson.put("autoscoring", "1");
                            else
                                groupJson.put("autoscoring", "0");
                        }
                        if (StringUtil.isNotEmpty(mSonAnswer)) {
                            groupJson.put("result", mSonAnswer);
                        } else {
                            if (StringUtil.isNotEmpty(bean1.getGroupExamInfo().getAutoScoring()) && (bean1.getGroupExamInfo().getAutoScoring().equals("1"))) {
                                groupJson.put("result", "<p>" + mSonAnswer + "</p>");
                            } else {
                                groupJson.put("result", mSonAnswer);
                            }
                        }
                        // A sub-question's score comes from its group entry's exam score, with 0
                        // falling back to 5.
                        if (bean1.getTestPaperExamGroupInfo().getExamScore() != 0) {
                            groupJson.put("score", bean1.getTestPaperExamGroupInfo().getExamScore());//分数
                        } else {
                            groupJson.put("score", 5);//分数
                        }

                        secondExamArray.put(groupJson);
                    }
                    // Cleared so the next group starts with an empty collection.
                    mList.clear();
                    mSpecialQuestionIndex.add(mResults.get(i).getPosition());
                    json.put("tchGroupExamResultInfo", secondExamArray);

                    examResultInfo.put(json);
                }

            }
        } catch (JSONException e) {
            // A JSON error stops building the array at that point; whatever was added before it is
            // still sent.
            e.printStackTrace();
        }

        // Duration in whole seconds from the view's start time to the submit tap; for example, 95
        // 400 ms elapsed gives 95.
        int duration = Integer.parseInt(String.valueOf((durationEnd - mView.getDurationStart()) / 1000));

        Log.i("tchExamResultInfo", examResultInfo.toString());
        JSONObject everyCommitJson = new JSONObject();
        try {
            // Fixed account, password and codes that the commit endpoint expects; "S03" is sent as
            // isFinish on every submission.
            everyCommitJson.put("interUser", "runLfb");
            everyCommitJson.put("interPwd", InterfaceParameters.interPwd);
            everyCommitJson.put("operateAccountNo", CommonDatas.getAccountId());
            everyCommitJson.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            everyCommitJson.put("taskId", mView.getTaskIds());
            everyCommitJson.put("taskType", mView.getTaskType());
            everyCommitJson.put("isFinish", "S03");
            everyCommitJson.put("accountNo", CommonDatas.getAccountId());
            everyCommitJson.put("duration", duration);//时长
            everyCommitJson.put("tchExamResultInfo", examResultInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 日志中隐藏接口密码
        String logJson = everyCommitJson.toString();
        try {
            // Masking is done on a parsed copy, so the request body keeps the real value.
            JSONObject maskedJson = new JSONObject(logJson);
            maskedJson.put("interPwd", "***");
            logJson = maskedJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.file("提交试卷内容：" + examResultInfo.toString());
        LogUtils.file("试卷交卷请求参数:" + logJson);
        Log.i("commitjson", logJson);
        // The unmasked JSON is the one actually sent.
        new ApiCommitListeningExamResult().commit(everyCommitJson.toString(), new ApiCallback<ListeningPaperResultResponse>() {
            @Override
            public void onSuccess(ListeningPaperResultResponse response) {
                // The teacher is notified first, then the view is closed out and handed the
                // returned data.
                sendMsgToTch();
                mView.onShowTip("提交成功");
                mView.hideLoadingSuccess("提交成功");
                mView.onCommitListeningSuccess(response.getData());
            }

            @Override
            public void onError(String msg) {
                // A server message saying the task is already finished counts as done: the teacher
                // is still notified and the merged answers are kept.
                if (msg.contains("任务已经完成")) {
                    Log.i("任务完成", "任务完成");
                    mView.hideLoadingError("任务已经完成");
                    sendMsgToTch();
                } else {
                    // Any other error undoes the answer merge, so the student can submit again.
                    restoreAnswers(originalAnswers);
                    mView.hideLoadingError("试卷提交失败 " + msg);
                    ToastUtils.showLongToast("试卷提交失败 " + msg);
                    LogUtils.file("试卷提交失败 " + msg);
                }
            }

            @Override
            public void onFailure() {
                // A network failure also undoes the merge before reporting.
                restoreAnswers(originalAnswers);
                mView.hideLoadingError("网络错误，试卷提交失败");
                ToastUtils.showLongToast("网络错误，试卷提交失败");
            }
        });


    }

    /**
     * Restores answers index by index, up to the shorter of the two lists.
     */
    private void restoreAnswers(ArrayList<String> originalAnswers) {
        for (int k = 0; k < mResults.size() && k < originalAnswers.size(); k++) {
            mResults.get(k).setAnswer(originalAnswers.get(k));
        }
    }

    /**
     * Tells the teacher's side that this account has handed in; an error is only logged and a
     * failure is ignored.
     */
    private void sendMsgToTch() {
        new LocalApiCommitPaper().CommitPaper(CommonDatas.getTeacherAccount(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                LogUtils.fileI("学生通知老师，我交卷了，你去刷新");
            }

            @Override
            public void onError(String msg) {
                LogUtils.fileE(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void refreshData(StudentAnswerEvent event, ArrayList<Result> mResults, ExamIndexAdapter mExamIndexAdapter) {
        switch (event.getAnswerType()) {
            // Choice answers are stored wrapped in paragraph tags. The answered flag is only ever
            // set here, never cleared.
            case Constants.STUDENT_ANSWER_ABC: {
                if (EmptyUtils.isEmpty(mResults)) {
                    return;
                }
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition() && mResults.get(i).getSubPos() == event.getmSubPos()) {
                        mResults.get(i).setAnswer("<p>" + event.getmCurrentPath() + "</p>");

                        if (StringUtil.isNotEmpty(event.getmCurrentPath())) {
                            mResults.get(i).setIsAnswer(true);
                        }
                        mExamIndexAdapter.notifyItemChanged(i);
                    }
                }
            }
            break;
            // Clears the answered flag only when text, picture and audio are all null or empty,
            // and stops at the first match. Unlike the other cases, it does not check for an empty
            // list first.
            case Constants.STUDENT_ANSWER_PAPER_FINISH_STATE: {
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition()
                            && mResults.get(i).getSubPos() == event.getmSubPos()) {

                        if ((mResults.get(i).getAnswer() == null || mResults.get(i).getAnswer().equals("")) &&
                                (mResults.get(i).getPicPath() == null || mResults.get(i).getPicPath().equals("")) &&
                                (mResults.get(i).getMp3Path() == null || mResults.get(i).getMp3Path().equals(""))
                                ) {
                            mResults.get(i).setIsAnswer(false);
                            mExamIndexAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
            break;
            // Text answers are stored without wrapping.
            case Constants.STUDENT_ANSWER_TEXT:
                if (EmptyUtils.isEmpty(mResults)) {
                    return;
                }
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition() && mResults.get(i).getSubPos() == event.getmSubPos()) {
                        mResults.get(i).setAnswer(event.getmCurrentPath());
                        if (StringUtil.isNotEmpty(event.getmCurrentPath())) {
                            mResults.get(i).setIsAnswer(true);
                        }
                        mExamIndexAdapter.notifyItemChanged(i);
                    }
                }
                break;
            // Stores both the wrapped text and the extra pack value from the event.
            case Constants.STUDENT_ANSWER_TEXT_PACK: {
                if (EmptyUtils.isEmpty(mResults)) {
                    return;
                }
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition() && mResults.get(i).getSubPos() == event.getmSubPos()) {
                        mResults.get(i).setAnswer("<p>" + event.getmCurrentPath() + "</p>");
                        mResults.get(i).setAnswerPack(event.getmCurrentPathPack());
                        if (StringUtil.isNotEmpty(event.getmCurrentPath())) {
                            mResults.get(i).setIsAnswer(true);
                        }
                        mExamIndexAdapter.notifyItemChanged(i);
                    }
                }

            }
            break;
            // A picture always marks the entry as answered, even when its path is empty.
            case Constants.STUDENT_ANSWER_PICTURE: {
                if (EmptyUtils.isEmpty(mResults)) {
                    return;
                }
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition() && mResults.get(i).getSubPos() == event.getmSubPos()) {
                        mResults.get(i).setPicPath(event.getmCurrentPath());
                        mResults.get(i).setmCurrentPathPack(event.getmCurrentPathPack());
                        mResults.get(i).setPic(true);
                        mResults.get(i).setIsAnswer(true);
                        mExamIndexAdapter.notifyItemChanged(i);
                    }
                }

            }
            break;
            // A new recording clears the upload flag, so the next submit uploads it even if an
            // earlier file was already uploaded.
            case Constants.STUDENT_ANSWER_AUDIO: {
                if (EmptyUtils.isEmpty(mResults)) {
                    return;
                }
                for (int i = 0; i < mResults.size(); i++) {
                    if (mResults.get(i).getPosition() == event.getmPosition() && mResults.get(i).getSubPos() == event.getmSubPos()) {
                        mResults.get(i).setMp3Path(event.getmCurrentPath());
                        mResults.get(i).setMp3Upload(false);
                        mResults.get(i).setHaveMp3(true);
                        mResults.get(i).setIsAnswer(true);
                        mExamIndexAdapter.notifyItemChanged(i);
                    }
                }

            }
            break;
            // Only forwards the stop to the view; the list is not touched.
            case Constants.STUDENT_ANSWER_HEARING_STOP: {
                mView.onPlayStop();
            }
            break;
            // The event carries HTML, and the src of its audio element is passed to the view as
            // the data source. An empty payload reports an error instead.
            case Constants.STUDENT_ANSWER_HEARING:
                if (StringUtil.isNotEmpty(event.getmCurrentPath())) {
                    Document doc = Jsoup.parse(event.getmCurrentPath());
                    Elements select = doc.select("audio");
                    Log.e("mytag", select.select("audio").attr("src"));
                    String dataSource = select.select("audio").attr("src");

                    mView.onSetDataSourceSuccess(dataSource);
                } else {
                    mView.onSetDataSourceError();
                }
                break;
        }
    }
}

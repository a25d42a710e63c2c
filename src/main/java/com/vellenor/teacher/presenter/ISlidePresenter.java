/*
 * Backs a whiteboard slide screen: it pushes a student's whiteboard image to the class as an
 * example, uploads images to the local host, gives a point to the student at the view's current
 * image position, and starts a vote over the checked images. Input comes from the view through
 * getWhiteBoardResult and imgPosition. It goes out through the local and remote API helpers and
 * OkGo multipart posts, and results come back through the view's callbacks and EventBus posts.
 * uploadFile leads into sendPictureTuya once the server returns a fileUrl, and awardStudent leads
 * into LocalAward, which also merges the score into the cached class performance list. sendVote
 * resets the fields that uploadSend's callbacks later fill in, so the reset has to happen before
 * those uploads start.
 */
package com.vellenor.teacher.presenter;

import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendExample;
import com.vellenor.teacher.httprequest.localapi.LocalApiUpdateTaskVote;
import com.vellenor.teacher.presenter.contract.ISlideContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISlidePresenter extends BasePresenter<ISlideContract.View> implements ISlideContract.Presenter {

    /**
     * Vote payload shared by all upload callbacks of one sendVote call; jsonArray is put under its
     * "userDate" key once every checked image has been counted.
     */
    private JSONObject object;
    /**
     * Holds one entry per successful vote upload: the server fileUrl, the local path, the student
     * name and id, and the index given on arrival.
     */
    private JSONArray jsonArray;
    /**
     * In layer mode this is the running index of checked images in list order. Otherwise it counts
     * uploads that came back with code "0" and a fileUrl.
     */
    private int currentNumber = 0;
    /**
     * Number of checked images found by sendVote; the vote is sent when currentNumber reaches this
     * value.
     */
    private int currentNumber2 = 0;
    /**
     * Index of the last checked image seen by sendVote's loop.
     */
    private int positions;
    /**
     * Set to true by sendVote when at least one image is checked; it decides between the "select
     * an image" tip and sending.
     */
    private boolean flags = false;
    /**
     * VoteInfo entries built in layer mode, with indexes from 1 upward in list order.
     */
    private ArrayList<VoteInfo> exampleList;

    public ISlidePresenter(ISlideContract.View mView) {
        super(mView);
    }

    @Override
    public void sendPicture(final String sendType, final String imgUrl, final String fromName) {
        // The loading dialog is closed by hideLoadingError on error or failure; on success the
        // code leaves it to onSendPictureSuccess.
        mView.showLoading("发送范例中。。。");
        LocalApiSendExample localApiSendExample = new LocalApiSendExample();
        // An empty course id is replaced by the literal "tchCourseId", and the saved board state
        // uses the same fallback so the two agree.
        localApiSendExample.SendPic(sendType, imgUrl, CommonDatas.getAccountId(), fromName,
                StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Board state is saved only when the response code is "0".
                        // onSendPictureSuccess and the classroom log still run for every
                        // onSuccess, including non-zero codes.
                        if (StringUtil.isNotEmpty(response.getCode())) {
                            if ("0".equals(response.getCode())) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("action", "pushWhiteBoard");
                                    object.put("sendType", sendType);
                                    object.put("teacherId", CommonDatas.getAccountId());
                                    object.put("fromName", fromName);
                                    object.put("imgUrl", imgUrl);
                                    object.put("tchCourseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The saved "board" state is a pushWhiteBoard action that repeats
                                // the request's parameters, so it describes the last example
                                // pushed.
                                LocalControlUtils.saveClassState("board", object.toString());
                            }
                        }
                        mView.onSendPictureSuccess();
                        // Adds a classroom detail entry of type "O12" naming the student whose
                        // image was pushed.
                        LocalControlUtils.addClassroomDetailInfo("O12","","老师推送范例："+fromName);
                    }

                    @Override
                    public void onError(String message) {
                        mView.hideLoadingError(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.hideLoadingError("网络错误，发送失败");
                    }
                });

    }

    @Override
    public void uploadFile(File file, String fileName, String type, String courseId) {
        // A fresh client is built for each upload with 60-second read and write timeouts and a
        // 3-second connect timeout. A large image gets time to transfer, while an unreachable host
        // fails within seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        // The request is tagged with this presenter, which lets OkGo cancel it by tag. userId is
        // sent as accountId and userName joined by an underscore.
        OkGo.<String>post(CommonDatas.getLocalHost() + "upload").client(builder.build())
                .tag(this)
                .isMultipart(true)
                .params("file", file)
                .params("fileName", fileName)
                .params("fileSize", file.length())
                .params("type", type)
                .params("courseId", courseId)
                .params("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The code continues only for a JSON body with code "0" and a
                            // non-empty fileUrl. Any other body is dropped without feedback, and a
                            // non-JSON body ends in the caught JSONException.
                            if (StringUtil.isNotEmpty(object.optString("code"))) {
                                if ("0".equals(object.optString("code"))) {
                                    if (StringUtil.isNotEmpty(object.optString("fileUrl"))) {
                                        // The student name is read from the view's current image
                                        // position when the response arrives, not when the upload
                                        // started. The uploaded server fileUrl replaces the local
                                        // file as the pushed image.
                                        sendPictureTuya("example", object.optString("fileUrl"), (mView.getWhiteBoardResult().get(mView.imgPosition())).getName(), file);
                                        mView.onUploadFileSuccess();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // Upload progress is passed to the base callback only; the view is not
                        // updated.
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport or HTTP error only shows a tip; no push is attempted.
                        mView.onShowTip("发送失败");
                        Log.e("PhotoView", "失败");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });

    }

    /**
     * Pushes the uploaded image the same way sendPicture does, but without a loading dialog. It
     * reports back through onSendPictureTuya with the local file.
     */
    public void sendPictureTuya(final String sendType, final String imgUrl, final String fromName, final File file) {
        LocalApiSendExample localApiSendExample = new LocalApiSendExample();
        localApiSendExample.SendPic(sendType, imgUrl, CommonDatas.getAccountId(), fromName, StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (StringUtil.isNotEmpty(response.getCode())) {
                    if ("0".equals(response.getCode())) {
                        // The success tip and board state need code "0", but onSendPictureTuya and
                        // the "O12" log run for any onSuccess.
                        mView.onShowTip("发送成功");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("action", "pushWhiteBoard");
                            object.put("sendType", sendType);
                            object.put("teacherId", CommonDatas.getAccountId());
                            object.put("fromName", fromName);
                            object.put("imgUrl", imgUrl);
                            object.put("tchCourseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LocalControlUtils.saveClassState("board", object.toString());
                    }
                }
                mView.onSendPictureTuya(file);
                LocalControlUtils.addClassroomDetailInfo("O12","","老师推送范例："+fromName);
            }

            // onUploadFileSuccess has already closed the screen, so a failed push is told in a
            // toast of its own.
            @Override
            public void onError(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("发送失败");
            }
        });
    }

    @Override
    public void awardStudent() {
        // Builds the remote award request in object. list collects the score entries that go to
        // the local award and the performance cache, not to the remote server.
        JSONObject object = new JSONObject();
        final JSONArray list = new JSONArray();
        try {
            // Interface credentials, the teacher's role, school and account, and operate type
            // "A01" identify who makes the award.
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("roleType", CommonDatas.getRoleType());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("operateType", "A01");
            JSONArray counterDetailList = new JSONArray();
            JSONObject counterObject = new JSONObject();
            // A single counter entry gives counterValue 1 of type "U01" to the student at the
            // view's current position, with origin "O03" and the teacher's account as origin
            // object.
            counterObject.put("accountNo", mView.getWhiteBoardResult().get(mView.imgPosition()).getStuId());
            counterObject.put("originType", "O03");
            counterObject.put("counterValue", 1);
            counterObject.put("counterType", "U01");
            counterObject.put("originObjectId", CommonDatas.getAccountId());
            counterDetailList.put(counterObject);
            object.put("intCounterDetailList", counterDetailList);

            JSONObject scoreObject = new JSONObject();
            scoreObject.put("userId", mView.getWhiteBoardResult().get(mView.imgPosition()).getStuId());
            scoreObject.put("userName", mView.getWhiteBoardResult().get(mView.imgPosition()).getName());
            // The score of 1 matches the counterValue above, so the local record and the remote
            // counter agree.
            scoreObject.put("score", 1);
            list.put(scoreObject);

        } catch (JSONException e) {
            // If a put fails, the partly built object is still sent below.
            e.printStackTrace();
        }
        ApiAwardStudent apiAwardStudent = new ApiAwardStudent();
        apiAwardStudent.AwardStudent(object.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The tip depends on the response flag, but the local award, the score event and
                // the "O08" log run for every onSuccess.
                if (response.isFlag()) {
                    mView.onShowTip("奖励成功！");
                }
                LocalAward(list);
                // EVENT_UPDATE_AWARD_SCORE tells other subscribers to refresh award scores.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalControlUtils.addClassroomDetailInfo("O08","",mView.getWhiteBoardResult().get(mView.imgPosition()).getName()+"被老师奖励");
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误,奖励失败！");
            }
        });
    }


    /**
     * Starts two independent local requests: the cache merge in getPerformanceInfo and the award
     * notice. Their callbacks may finish in either order.
     */
    private void LocalAward(JSONArray list) {
        getPerformanceInfo(list);
        LocalApiAward localApiAward = new LocalApiAward();
        localApiAward.Award(list.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                // Success is only logged to file, and error or failure of the notice is ignored.
                LogUtils.file("通知学生被老师奖励" + list.toString());
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Reads the cached "classPerformanceInfo" value and, only on code "0", appends the new scores
     * through cachePerformanceInfo. Errors leave the cache as it was.
     */
    private void getPerformanceInfo(final JSONArray list) {
        LocalApiGetCache localApiGetCache = new LocalApiGetCache();
        localApiGetCache.GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(list, response.getValue());
                    LogUtils.file("获取本节课课堂表现内容" + list + response.getValue());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * data holds the new score entries, and list is the cached JSON text. "{}" is taken as an
     * empty cache; anything else is parsed as a JSON array. For example, data [{userId "s1",
     * userName "A", score 1}] with cache "[]" saves one object whose personalBoardInfo is {Type
     * "A02", score "1"}, with the score as a string because optString is used.
     */
    private void cachePerformanceInfo(JSONArray data, String list) {
        // No entries means nothing to add, so the cache is not rewritten.
        if (data == null || data.length() == 0) {
            return;
        }
        JSONArray dataArray = null;
        try {
            if ("{}".equals(list)) {
                dataArray = new JSONArray();
            } else {
                dataArray = new JSONArray(list);
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = new JSONObject();
                JSONObject perInfo = new JSONObject();
                JSONObject boardInfo = new JSONObject();
                object.put("userId", data.getJSONObject(i).optString("userId"));
                object.put("userName", data.getJSONObject(i).optString("userName"));
                // org.json's JSONObject.put with a null value removes the key, so personalInfo
                // does not appear in the saved JSON.
                object.put("personalInfo", null);
                perInfo.put("name", "课堂表现");
                boardInfo.put("Type", "A02");
                boardInfo.put("score", data.getJSONObject(i).optString("score"));
                perInfo.put("personalBoardInfo", boardInfo);
                object.put("perPerformanceInfo", perInfo);
                dataArray.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + dataArray.toString());
        // The whole merged array is written back under the same key that getPerformanceInfo reads.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", dataArray.toString());

    }

    @Override
    public void sendVote(boolean isLeader) {
        // The counters, payload and lists are reset on each call so that indexes and the
        // completion check start from zero.
        currentNumber = 0;
        currentNumber2 = 0;
        flags = false;
        object = new JSONObject();
        jsonArray = new JSONArray();
        exampleList = new ArrayList<>();
        for (int i = 0; i < mView.getWhiteBoardResult().size(); i++) {
            // Only images with isGroupCheck set take part.
            if (mView.getWhiteBoardResult().get(i).isGroupCheck()) {
                positions = i;
                currentNumber2++;
                flags = true;
                // Layer mode uploads nothing. Each checked image becomes a VoteInfo with its local
                // path, so checked images at positions 0 and 2 get indexes 1 and 2.
                if (mView.isLayer()) {
                    currentNumber++;
                    VoteInfo info = new VoteInfo();
                    info.setImgurl(mView.getWhiteBoardResult().get(i).getFileUrl());
                    info.setIndex(currentNumber);
                    info.setName(mView.getWhiteBoardResult().get(i).getName());
                    info.setStuId(mView.getWhiteBoardResult().get(i).getStuId());
                    exampleList.add(info);
                    LogUtils.info("投票地址：" + mView.getWhiteBoardResult().get(i).getNetUrl());
                } else {
                    // isLeader is passed through to pick the message type once all uploads are done:
                    // "M02" goes to the online leaders, while "M03" goes out with an empty
                    // receiver string.
                    uploadSend(i, isLeader);
                }
            }
        }
        // Non-layer uploads have already started inside the loop. Here the code shows a tip when
        // nothing is checked, or sends the layer vote in one request.
        if (!flags) {
            mView.onShowTip("请选择学生白板图片！");
        } else if (mView.isLayer()) {
            seneLayerExample(exampleList);
        }
    }

    /**
     * 图片上传
     */
    private void uploadSend(final int i, final boolean isLeader) {
        // Uploads one checked image as type "vote" with the same timeouts as uploadFile. Each
        // response adds to jsonArray, and the last one sends the vote.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        OkGo.<String>post(CommonDatas.getLocalHost() + "upload").client(builder.build())
                .tag(this)
                .isMultipart(true)
                .params("file", new File(mView.getWhiteBoardResult().get(i).getFileUrl()))
                .params("fileName", DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss")+i + ".png")
                .params("fileSize", new File(mView.getWhiteBoardResult().get(i).getFileUrl()).length())
                .params("type", "vote")
                .params("courseId", StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId())
                .params("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // currentNumber is incremented only for a response with code "0" and a
                        // fileUrl. The index therefore follows the order in which responses
                        // arrive, not the order in the list. With three checked images, the
                        // indexes are 1 to 3 in arrival order.
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (StringUtil.isNotEmpty(object.optString("code"))) {
                                if ("0".equals(object.optString("code"))) {
                                    if (StringUtil.isNotEmpty(object.optString("fileUrl"))) {
                                        currentNumber++;
                                        JSONObject object1 = new JSONObject();
                                        object1.put("fileUrl", object.optString("fileUrl"));
                                        object1.put("imgUrl", mView.getWhiteBoardResult().get(i).getFileUrl());
                                        object1.put("studentName", mView.getWhiteBoardResult().get(i).getName());
                                        object1.put("studentId", mView.getWhiteBoardResult().get(i).getStuId());
                                        object1.put("index", currentNumber);
                                        jsonArray.put(object1);
                                        // The vote goes out only when successful uploads equal the
                                        // number of checked images. With three checked images, the
                                        // third successful response sends it.
                                        if (currentNumber == currentNumber2) {
                                            try {
                                                // ISlidePresenter.this is needed because the local
                                                // variable object hides the field.
                                                ISlidePresenter.this.object.put("userDate", jsonArray);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            LogUtils.info("投票内容："+ISlidePresenter.this.object.toString());
                                            // Adds an "O18" classroom entry that records the
                                            // number of checked images as the vote count.
                                            LocalControlUtils.addClassroomDetailInfo("O18","","投票发起，票数为"+currentNumber2+"票");
                                            LocalApiCurrency localApiCurrency = new LocalApiCurrency();
                                            if (isLeader) {
                                                localApiCurrency.Currency("vote", ISlidePresenter.this.object.toString(), "M02", CommonDatas.getAccountId(), mView.getOnlineLeaderStr(), new ApiCallback<BaseResponse>() {
                                                    @Override
                                                    public void onSuccess(BaseResponse response) {
                                                        // The success tip, event 1007 with the vote JSON and
                                                        // onVoteSuccess all need code "0" and a non-empty
                                                        // message.
                                                        if (response.getCode().equals("0")) {
                                                            if (StringUtil.isNotEmpty(response.getMessage())) {
                                                                mView.onShowTip("投票发起成功！");
                                                                EventBus.getDefault().post(new EventBusMsg(1007, ISlidePresenter.this.object.toString()));
                                                                mView.onVoteSuccess(ISlidePresenter.this.object.toString());
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        mView.onShowTip(message);
                                                    }

                                                    @Override
                                                    public void onFailure() {

                                                    }
                                                });
                                            } else {
                                                localApiCurrency.Currency("vote", ISlidePresenter.this.object.toString(), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                                                    @Override
                                                    public void onSuccess(BaseResponse response) {
                                                        // Same success handling as the leader branch; only
                                                        // the message type and the receiver string differ.
                                                        if (response.getCode().equals("0")) {
                                                            if (StringUtil.isNotEmpty(response.getMessage())) {
                                                                mView.onShowTip("投票发起成功！");
                                                                EventBus.getDefault().post(new EventBusMsg(1007, ISlidePresenter.this.object.toString()));
                                                                mView.onVoteSuccess(ISlidePresenter.this.object.toString());
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        mView.onShowTip(message);
                                                    }

                                                    @Override
                                                    public void onFailure() {

                                                    }
                                                });
                                            }
                                        }

                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the error message and writes the exception message and the local
                        // file size to the log file.
                        mView.onShowTip(response.message());
                        LogUtils.fileE("error  投票图片上传失败："+response.getException().getMessage()+"  文件大小= "+new File(mView.getWhiteBoardResult().get(i).getFileUrl()).length());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });

    }

    /**
     * Turns the layer VoteInfo list into a JSON array of stuName, stuId, index and imgUrl. It then
     * updates the task identified by the view's uuid with type "layerVote".
     */
    private void seneLayerExample(ArrayList<VoteInfo> list) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("stuName", list.get(i).getName());
                object.put("stuId", list.get(i).getStuId());
                object.put("index", list.get(i).getIndex());
                object.put("imgUrl", list.get(i).getImgurl());
                array.put(object);
            }
            LogUtils.info("投票原题："+array.toString());
            LocalApiUpdateTaskVote localApiUpdateTaskVote = new LocalApiUpdateTaskVote();
            localApiUpdateTaskVote.update(mView.getUuid(), array, "layerVote", new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // On success it posts LAYER_PASH_VOTE with the uuid and calls onVoteSuccess
                    // with an empty string. Errors and failures give no feedback.
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_VOTE, mView.getUuid()));
                    mView.onVoteSuccess("");
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onFailure() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

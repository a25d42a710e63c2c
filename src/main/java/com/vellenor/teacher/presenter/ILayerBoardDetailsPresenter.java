/*
 * Presenter behind a layered whiteboard-details view that pushes student board images to the class
 * as examples, rewards a student and starts a vote over chosen images. Every action reads its
 * inputs from the view: the task uuid, the list of board results, the selected image position and
 * the target student list. It reports back through tips or success callbacks. Example pushes go
 * through LocalApiCurrency under the "layerExample" key, either straight from a URL or after
 * uploadFile posts a file to the local host and gets a fileUrl back. awardStudent calls the award
 * API and, once it answers, sends local award messages and merges the score into the cached class
 * performance record.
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
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiUpdateTaskVote;
import com.vellenor.teacher.presenter.contract.ILayerBoardDetailsContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ILayerBoardDetailsPresenter extends BasePresenter<ILayerBoardDetailsContract.View> implements ILayerBoardDetailsContract.Presenter {
    /**
     * Number of checked images found in the last sendVote pass; it is also the index given to the
     * newest VoteInfo, so indexes run from 1 to n.
     */
    private int currentNumber;
    /**
     * Counts the same checked images as currentNumber during sendVote.
     */
    private int currentNumber2;
    /**
     * Replaced with a fresh empty value, as object is, at the start of every sendVote.
     */
    private JSONArray jsonArray;
    private JSONObject object;
    /**
     * VoteInfo items built by the latest sendVote, kept in whiteboard-result order.
     */
    private ArrayList<VoteInfo> exampleList;
    /**
     * Set true by sendVote when at least one image is checked; while false it triggers the
     * select-an-image tip.
     */
    private boolean flags = false;//选中图片
    /**
     * List index of the last checked image that sendVote saw; with items 1 and 3 checked it ends
     * at 3.
     */
    private int positions;//图片点

    public ILayerBoardDetailsPresenter(ILayerBoardDetailsContract.View view) {
        super(view);
    }




    /**
     * The guards run in order: missing view (log only), classroom mode with no classroom id
     * (remind dialog), whiteboard task not submitted, then an open peer-correction task. The first
     * guard that fails stops the push.
     */
    @Override
    public void sendPicture(String sendType,String imgurl, String fromName) {
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }

        if (Constants.isClassroom) {
            if (CommonDatas.getAppClassRoomId() == 0) {
                mView.showRemindDialog();
                return;
            }
        }

        // The push continues only when isSubmit() is true; otherwise a tip asks the teacher to end
        // the whiteboard task first.
        if (mView.isSubmit()) {
        }else {
            mView.onShowTip("请先结束已存在的白板任务！");
            return;
        }
        if (mView.isHaveCorrect()) {
            mView.onShowTip("请先结束已存在的互批任务！");
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("uuid",mView.getUuid());
            // The classroom id is sent as a string, so 12 becomes "12".
            object.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
            object.put("imgUrl", imgurl);
            object.put("fromName",fromName);
            object.put("tchCourseId", CommonDatas.getLayerCourseId());
            // The payload takes its uuid from the view, so the push is
            // tied to the task the view currently shows.
            new LocalApiCurrency().Currency("layerExample", object.toString(), "M02", CommonDatas.getAccountId(), mView.getTaskStuList(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Only code "0" counts as sent: a success tip is shown and a classroom-detail
                    // entry records the sender name. Any other code gives no feedback.
                    if (response.getCode().equals("0")){
                            mView.onShowTip("范例推送成功！");
                            LocalControlUtils.addClassroomDetailInfo("O31", "","分层推送范例：" + fromName);
                    }
                }
                @Override
                public void onError(String message) {
                    mView.onShowTip(message);
                }
                @Override
                public void onFailure() {
                    mView.onShowTip("范例推送超时");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file as multipart form data to the local host's upload endpoint. A reply with
     * code "0" and a non-empty fileUrl pushes that URL as an example under the name of the student
     * at the view's imgPosition.
     */
    @Override
    public void uploadFile(final File file, final String fileName, final String type, final String courseId) {
        // Each call builds its own client, with a 3 s connect timeout and 60 s read and write
        // timeouts for large image bodies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
        OkGo.<String>post(CommonDatas.getLocalHost() + "upload")
                .client(builder.build())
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
                            // A body that is not a JSON object throws here and is only printed;
                            // the view is not told.
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (StringUtil.isNotEmpty(jsonObject.optString("code")) && "0".equals(jsonObject.optString("code"))) {
                                if (StringUtil.isNotEmpty(jsonObject.optString("fileUrl"))) {
                                    // The name is read from the view when the callback runs, so a
                                    // selection changed during the upload is the one used.
                                    // onUploadFileSuccess fires right after the push starts,
                                    // without waiting for its result.
                                    sendPictureTuya(jsonObject.optString("fileUrl"), mView.getWhiteBoardResult().get(mView.imgPosition()).getName());
                                    mView.onUploadFileSuccess();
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
                        // Shows an error tip only; nothing is retried.
                        mView.onShowTip("发送失败");
                        Log.e("PhotoView", "失败");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                });

    }



    //老师发送拓展范例图片
    public void sendPictureTuya(String imgurl, String stuId) {
        // Builds the same layerExample payload as sendPicture but runs none of its checks. It is
        // reached from uploadFile's success path, where stuId carries the student name and ends up
        // in fromName and the log text.
        try {
            JSONObject object = new JSONObject();
            object.put("uuid",mView.getUuid());
            object.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
            object.put("imgUrl", imgurl);
            object.put("fromName",stuId);
            object.put("tchCourseId", CommonDatas.getLayerCourseId());
            new LocalApiCurrency().Currency("layerExample", object.toString(), "M02", CommonDatas.getAccountId(), mView.getTaskStuList(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.getCode().equals("0")){
                        mView.onShowTip("范例推送成功！");
                        LocalControlUtils.addClassroomDetailInfo("O31", "","分层推送范例：" + stuId);
                    }
                }
                @Override
                public void onError(String message) {
                    mView.onShowTip(message);
                }
                @Override
                public void onFailure() {
                    mView.onShowTip("范例推送超时");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void awardStudent() {
        // Awards one point to the student at the view's imgPosition. The request carries a single
        // counter entry with value 1, and scoreGroup holds a matching one-element score list for
        // the local follow-up.
        JSONObject jsonObject = new JSONObject();
        JSONArray scoreGroup = new JSONArray();
        try {
            jsonObject.put("interUser","runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType",  CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId",  CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo",  CommonDatas.getAccountId());
            jsonObject.put("operateType",  "A01");

            JSONArray intCounterDetailList = new JSONArray();
            JSONObject intCounter = new JSONObject();
            intCounter.put("accountNo", mView.getWhiteBoardResult().get(mView.imgPosition()).getStuId());
            intCounter.put("originType", "O03");
            intCounter.put("counterValue", 1);
            intCounter.put("counterType", "U01");
            intCounter.put("originObjectId", CommonDatas.getAccountId());
            intCounterDetailList.put(intCounter);

            jsonObject.put("intCounterDetailList",intCounterDetailList);

            // The score entry mirrors the counter entry for cachePerformanceInfo, which reads
            // userId, userName and score from it.
            JSONObject score = new JSONObject();
            score.put("userId",mView.getWhiteBoardResult().get(mView.imgPosition()).getStuId());
            score.put("userName",mView.getWhiteBoardResult().get(mView.imgPosition()).getName());
            score.put("score", 1);
            scoreGroup.put(score);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // isFlag only controls the success tip. The local award push, the score-update
                // event and the classroom log run on every onSuccess.
                if (response.isFlag()) {
                    mView.onShowTip("奖励成功！");
                }
                LocalAward(scoreGroup);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                LocalControlUtils.addClassroomDetailInfo("O30", "",  mView.getWhiteBoardResult().get(mView.imgPosition()).getName() + "被老师奖励");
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

    //老师本节课堂奖励指令
    private void LocalAward(JSONArray jsonArray) {
        // getPerformanceInfo only starts the cache read, and the merge and save happen in its
        // callback, so the two pushes below are not held back by it. The first push is addressed
        // to the awarded student's id and the second, a text notice, to the task student list.
        getPerformanceInfo(jsonArray);
        LocalControlUtils.openFireInterface("layerAward", jsonArray.toString(), "M01", CommonDatas.getAccountId(), mView.getWhiteBoardResult().get(mView.imgPosition()).getStuId());
        LocalControlUtils.openFireInterface("layerAwardMsg",  mView.getWhiteBoardResult().get(mView.imgPosition()).getName() + "被老师奖励", "M02", CommonDatas.getAccountId(), mView.getTaskStuList());
    }


    //获取当前课堂表现
    private void getPerformanceInfo(final JSONArray jsonArray) {
        // Errors and timeouts are ignored, so a failed read leaves the cached performance record
        // unchanged.
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(jsonArray, response.getValue());
                    LogUtils.file("获取本节课课堂表现内容" + jsonArray + response.getValue());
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

    //缓存本节课课堂表现
    private void cachePerformanceInfo(JSONArray scoreList, String value) {
        // Appends one performance record per score entry to the cached array and saves it back. A
        // cached value of "{}" counts as an empty list. Any other value must parse as a JSON
        // array; otherwise resultArray stays null and nothing is saved.
        if (scoreList == null || scoreList.length() == 0) {
            return;
        }
        JSONArray resultArray = null;
        try {
            if ("{}".equals(value)) {
                resultArray = new JSONArray();
            } else {
                resultArray = new JSONArray(value);
            }
            for (int i = 0; i < scoreList.length(); i++) {
                // For example, {userId:"s1",userName:"n1",score:1} becomes
                // {userId:"s1",userName:"n1",perPerformanceInfo:{name:…,personalBoardInfo:{Type:"A02",score:"1"}}}.
                // optString turns the score into a string.
                JSONObject jsonObject = new JSONObject();
                JSONObject objectPerformanceInfo = new JSONObject();
                JSONObject objectPersonalBoardInfo = new JSONObject();
                jsonObject.put("userId", scoreList.getJSONObject(i).optString("userId"));
                jsonObject.put("userName", scoreList.getJSONObject(i).optString("userName"));
                jsonObject.put("personalInfo", null);
                objectPerformanceInfo.put("name", "课堂表现");
                objectPersonalBoardInfo.put("Type", "A02");
                objectPersonalBoardInfo.put("score", scoreList.getJSONObject(i).optString("score"));
                objectPerformanceInfo.put("personalBoardInfo", objectPersonalBoardInfo);
                jsonObject.put("perPerformanceInfo", objectPerformanceInfo);
                resultArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + resultArray.toString());
        LocalControlUtils.saveClassInfo("classPerformanceInfo", resultArray.toString());
    }




    @Override
    public void sendVote() {
        // Resets all vote state, then walks the whiteboard results in order and turns each
        // group-checked item into a VoteInfo with a 1-based index among the checked ones. With
        // items 0 and 2 checked, they get indexes 1 and 2, and positions ends at 2.
        currentNumber = 0;
        currentNumber2=0;
        flags = false;
        object = new JSONObject();
        jsonArray = new JSONArray();
        exampleList = new ArrayList<>();

        for (int i = 0; i < mView.getWhiteBoardResult().size(); i++) {
            if (mView.getWhiteBoardResult().get(i).isGroupCheck() == true) {
                positions=i;
                currentNumber2++;
                flags = true;
                currentNumber++;
                VoteInfo info = new VoteInfo();
                info.setImgurl(mView.getWhiteBoardResult().get(i).getFileUrl());
                info.setIndex(currentNumber);
                info.setName(mView.getWhiteBoardResult().get(i).getName());
                info.setStuId(mView.getWhiteBoardResult().get(i).getStuId());
                info.setCreateTime(mView.getWhiteBoardResult().get(i).getCreateTime());
                exampleList.add(info);
            }
        }
        // flags is true exactly when exampleList gained an item, so each call either sends the
        // vote or shows the tip, never both.
        if (EmptyUtils.isNotEmpty(exampleList)) {
            seneLayerExample(exampleList);
        }

        if (!flags) {
            mView.onShowTip("请选择学生白板图片！");
        }

    }
    //分层发送投票
    private void seneLayerExample(ArrayList<VoteInfo> exampleList) {
        // Serialises each VoteInfo into stuName, stuId, index, imgUrl and createTime, and passes
        // the array to LocalApiUpdateTaskVote under the task uuid with the "layerVote" type.
        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < exampleList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("stuName", exampleList.get(i).getName());
                object.put("stuId", exampleList.get(i).getStuId());
                object.put("index", exampleList.get(i).getIndex());
                object.put("imgUrl", exampleList.get(i).getImgurl());
                object.put("createTime", exampleList.get(i).getCreateTime());
                result.put(object);
            }
            LogUtils.info("投票原题：" + result.toString());
            new LocalApiUpdateTaskVote().update(mView.getUuid(), result, "layerVote", new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The event carrying the task uuid is posted before the view is told the vote
                    // succeeded; errors and timeouts are shown as tips.
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_PASH_VOTE,mView.getUuid()));
                    mView.onVoteSuccess("");
                }
                @Override
                public void onError(String message) {
                    mView.onShowTip(message);
                }
                @Override
                public void onFailure() {
                    mView.onShowTip("投票发送超时");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Drives a teacher's screen of student appraisals for one task. It loads a page of appraisals,
 * then fetches the class's task scores and merges them in by student account number before giving
 * the list to the view. It also flattens appraisals and their appended answers into image entries
 * for a viewer. It toggles praise, pin (top) and essence flags, deletes appraisals, and adds or
 * deducts student points. Every request is asynchronous through ApiCallback, and most outcomes
 * reach the screen through mView, though a few errors go straight to a toast. A point change also
 * records the award locally, appends to the cached class-performance JSON and posts an EventBus
 * message.
 */
package com.vellenor.teacher.presenter;

import android.view.View;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAddEssence;
import com.vellenor.teacher.httprequest.api.ApiAddPraise;
import com.vellenor.teacher.httprequest.api.ApiAppraiseSetTop;
import com.vellenor.teacher.httprequest.api.ApiAppraiseUnTop;
import com.vellenor.teacher.httprequest.api.ApiDelPraise;
import com.vellenor.teacher.httprequest.api.ApiDeleteAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetAppraiseV2;
import com.vellenor.teacher.httprequest.api.ApiGetClassStuTaskScore;
import com.vellenor.teacher.httprequest.api.ApiGetPraise;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.api.ApiUnEssence;
import com.vellenor.teacher.httprequest.httpresponse.AddPraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.ClassStuTaskScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IGetAppraiseContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. The state it uses is the view held by BasePresenter and the
 * values read from CommonDatas and StoredDatas at call time.
 */
public class IGetAppraisePresenter extends BasePresenter<IGetAppraiseContract.View> implements IGetAppraiseContract.Presenter {

    /**
     * Hands the view to BasePresenter, which exposes it as mView to every callback below.
     */
    public IGetAppraisePresenter(IGetAppraiseContract.View mView) {
        super(mView);
    }

    @Override
    public void getAppraise(final String taskId, int pageNum) {
        // Except for the null-view early return, every branch below ends with hideLoadingSuccess
        // or hideLoadingError, so this indicator is always dismissed.
        mView.showLoading("正在加载数据");
        ApiGetAppraiseV2 api = new ApiGetAppraiseV2();
        // Requests page pageNum as a string, with a page size of "10", for the current account,
        // role, school and class.
        api.GetAppraise("A01", taskId, pageNum + "", "10", CommonDatas.getAccountId(), CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), true, new ApiCallback<GetAppraiseResponse>() {
            @Override
            public void onSuccess(GetAppraiseResponse data) {
                // Checks for a null view when the response arrives; the result is logged and
                // dropped rather than dereferencing mView.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                // Runs for every response that reaches a non-null view, before the emptiness
                // check, so it also fires for an empty page.
                mView.onAdded();
                // Only the first DataBean's appraisal list is used. A null response, null data or
                // an empty data list is reported as an empty page.
                if (data != null && data.getData() != null && data.getData().size() != 0) {
                    final List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeanList = data.getData().get(0).getAppraiseListInfo();
                    // The appraisals are handed to the view only after this second request
                    // succeeds. If the score request errors or fails, the loading indicator shows
                    // an error and the fetched appraisals never reach the view.
                    ApiGetClassStuTaskScore api = new ApiGetClassStuTaskScore();
                    api.getData(CommonDatas.getAccountId(),CommonDatas.getBelongSchoolId(),taskId,CommonDatas.getClassId(),new ApiCallback<ClassStuTaskScoreResponse>(){
                        @Override
                        public void onSuccess(ClassStuTaskScoreResponse taskScoreResponse) {
                            // Treats the response data as a list of maps from account-number
                            // string to score string. For example, if scoreInfo is [{"1001":"8"}],
                            // the appraisal whose account number is 1001 gets taskScore "8".
                            // Appraisals with no matching key keep whatever score they already
                            // had.
                            ArrayList<HashMap<String,String>> scoreInfo = (ArrayList) taskScoreResponse.getData();
                            // Compares every map with every appraisal. If two maps contain the
                            // same account number, the later map's score overwrites the earlier
                            // one.
                            for (int i=0;i<scoreInfo.size();i++){
                                for (int j=0;j<appraiseListInfoBeanList.size();j++){
                                    String accountNo = appraiseListInfoBeanList.get(j).getAppraiseAccountNo()+"";
                                    if (scoreInfo.get(i).containsKey(accountNo)){
                                        String taskScore = scoreInfo.get(i).get(accountNo);
                                        appraiseListInfoBeanList.get(j).setTaskScore(taskScore);
                                    }
                                }
                            }
                            // Delivers the same list object taken from the response, now carrying
                            // the merged scores.
                            mView.onGetAppraiseSuccess(appraiseListInfoBeanList);
                            mView.hideLoadingSuccess("加载成功！");
                        }

                        @Override
                        public void onError(String message) {
                            mView.hideLoadingError(message);
                        }

                        @Override
                        public void onFailure() {
                            mView.hideLoadingError("网络超时");
                        }
                    });

                } else {
                    // An empty page still completes the loading indicator as a success, with an
                    // empty message.
                    mView.onGetAppraiseEmpty();
                    mView.hideLoadingSuccess("");
                }
            }

            @Override
            public void onError(String message) {
                mView.hideLoadingError(message);
            }

            @Override
            public void onFailure() {
                // A network failure on the appraisal request reports an empty error message.
                mView.hideLoadingError("");
            }
        });
    }

    @Override
    public ArrayList<ImageInfo> setImageInfos(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeanList) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < appraiseListInfoBeanList.size(); i++) {
            //题答图
            //筛选出每一条评论当中的 img
            List<String> mImage = HtmlStyle.getImg(appraiseListInfoBeanList.get(i).getAppraiseContent());
            //添加图片到图片集合中（题答）
            if (mImage != null) {
                // For a main-answer image, finishId is the appraisal id and the name comes from
                // the appraisal's own account number.
                for (String url_img : mImage) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url_img);
                    info.setBigImageUrl(url_img);
                    info.setAnnotation(true);
                    info.setAppend(false);
                    // The top, score, essence and praise flags come from the parent appraisal,
                    // both here and for appended images.
                    info.setTopFlag(appraiseListInfoBeanList.get(i).getTopFlag());
                    info.setTaskScore(appraiseListInfoBeanList.get(i).getTaskScore());
                    info.setEssFlag(appraiseListInfoBeanList.get(i).getEssFlag());
                    info.setPraiseFlag(appraiseListInfoBeanList.get(i).isPraiseFlag());
                    info.setName(StoredDatas.getStudentName(appraiseListInfoBeanList.get(i).getAppraiseAccountNo()));
                    info.setAppendId("0");
                    info.setAppraiseId(appraiseListInfoBeanList.get(i).getAppraiseId() + "");
                    info.setAnswer(appraiseListInfoBeanList.get(i).getAppraiseContent());
                    info.setStudentAccountID(appraiseListInfoBeanList.get(i).getAppraiseAccountNo() + "");
                    info.setPaperPenType(appraiseListInfoBeanList.get(i).getPaperPenType());
                    info.setPaperPen(appraiseListInfoBeanList.get(i).isPaperPen());
                    info.setFinishId(appraiseListInfoBeanList.get(i).getAppraiseId() + "");
                    imageInfos.add(info);
                }
            }

            //追答图
            for (int j = 0; j < appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().size(); j++) {
                // An appended image takes its account number, content, paper-pen data, appendId
                // and finishId from the append itself. Its flags and appraiseId still come from
                // the parent. Each appraisal's append list is expected to be non-null, because its
                // size is read directly.
                List<String> mAppendImage = HtmlStyle.getImg(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                if (mAppendImage != null) {
                    for (String url_img : mAppendImage) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url_img);
                        info.setBigImageUrl(url_img);
                        info.setAnnotation(true);
                        info.setAppend(true);
                        info.setTopFlag(appraiseListInfoBeanList.get(i).getTopFlag());
                        info.setTaskScore(appraiseListInfoBeanList.get(i).getTaskScore());
                        info.setEssFlag(appraiseListInfoBeanList.get(i).getEssFlag());
                        info.setPraiseFlag(appraiseListInfoBeanList.get(i).isPraiseFlag());
                        // The displayed name follows the append's author, which may differ from
                        // the appraisal's author.
                        info.setName(StoredDatas.getStudentName(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo()));
                        info.setAppendId(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppendId() + "");
                        info.setAppraiseId(appraiseListInfoBeanList.get(i).getAppraiseId() + "");
                        info.setAnswer(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                        info.setStudentAccountID(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo() + "");
                        info.setPaperPenType(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getPaperPenType());
                        info.setPaperPen(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).isPaperPen());
                        info.setFinishId(appraiseListInfoBeanList.get(i).getPubAppendContentInfoList().get(j).getAppendId() + "");
                        imageInfos.add(info);
                    }
                }
            }
        }
        return imageInfos;
    }

    //添加点赞/取消点赞
    @Override
    public void addPraise(String praiseTaskId, final int clickPosition, final View view) {
        // Works as a toggle. It fetches the praise list of type "P01" for praiseTaskId and scans
        // it for the current account. If the account is found, that praise is deleted and the view
        // receives onDelPraiseSuccess; if not, a praise is added and the view receives
        // onAddPraise. Both calls pass back the clicked position and view.
        ApiGetPraise praise = new ApiGetPraise();
        praise.GetPraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "P01", praiseTaskId, new ApiCallback<GetPraiseResponse>() {
            // These are fields of this anonymous callback, so a new callback is created for each
            // addPraise call and they start as false and 0 every time.
            private boolean isPraise;//是否点赞，true已赞，false未赞
            private int praiseId;

            @Override
            public void onSuccess(GetPraiseResponse praiseResponse) {
                // Reads getData().get(0) without a size check. Account numbers are compared as
                // strings. The loop does not break, so if the account appears more than once, the
                // last praiseId found is the one deleted.
                for (int i = 0; i < praiseResponse.getData().get(0).getPraiseListInfo().size(); i++) {
                    if (String.valueOf(praiseResponse.getData().get(0).getPraiseListInfo().get(i).getAccountNo()).equals(CommonDatas.getAccountId())) {
                        isPraise = true;
                        praiseId = praiseResponse.getData().get(0).getPraiseListInfo().get(i).getPraiseId();
                    }
                }


                //有点过赞，就取消点赞
                if (isPraise) {
                    ApiDelPraise delPraise = new ApiDelPraise();
                    // The found praiseId is sent as a string. A network failure here produces no
                    // message.
                    delPraise.DelPraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), praiseId + "", new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            mView.onDelPraiseSuccess(clickPosition, view);
                        }

                        @Override
                        public void onError(String message) {
                            mView.onShowTip(message);
                            LogUtils.fileE(message);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    ApiAddPraise praise = new ApiAddPraise();
                    // The current account is passed in both account positions, together with the
                    // current role and school.
                    praise.addPraise("P01", praiseTaskId, CommonDatas.getAccountId(), CommonDatas.getAccountId(), CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), new ApiCallback<AddPraiseResponse>() {
                        @Override
                        public void onSuccess(AddPraiseResponse data) {
                            mView.onAddPraise(clickPosition, view);
                        }

                        @Override
                        public void onError(String message) {
                            // The server's duplicate-praise message is suppressed. Any other error
                            // text is shown as a toast instead of going through the view.
                            if (!message.equals("重复点赞")) {
                                ToastUtils.showShortToast(message);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }

            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.fileE(message);
            }

            @Override
            public void onFailure() {
                // This covers only the praise-list lookup. Failures of the add or delete calls are
                // silent.
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }


    @Override
    public void unTop(int appraiseId, final int position) {
        // The hideLoading calls in the callbacks below dismiss the indicator shown here.
        mView.showLoading("");
        ApiAppraiseUnTop api = new ApiAppraiseUnTop();
        // The class id is parsed with Integer.parseInt. A non-numeric id throws
        // NumberFormatException before any request is sent.
        api.unTop(appraiseId+"",CommonDatas.getAccountId(),CommonDatas.getRoleType(),
                CommonDatas.getBelongSchoolId(),Integer.parseInt(CommonDatas.getClassId()),
                new ApiCallback<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse data) {
                    // The view is told which row to unpin before the loading indicator closes with
                    // its success text.
                    mView.onUnTopSuccess(position);
                    mView.hideLoadingSuccess("取消置顶成功");
                }

                @Override
                public void onError(String message) {
                    mView.hideLoadingError(message);
                }

                @Override
                public void onFailure() {
                    mView.hideLoadingError("网络异常");
                }
            });
    }

    @Override
    public void setTop(int appraiseId, final int position) {
        // Passes the position back unchanged so the view can update that row. Both outcomes call
        // hideLoading even though this method shows no indicator itself.
        ApiAppraiseSetTop api = new ApiAppraiseSetTop();
        api.setTop(appraiseId+"",CommonDatas.getAccountId(),CommonDatas.getRoleType(),CommonDatas.getBelongSchoolId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mView.onSetTopSuccess(position);
                mView.hideLoadingSuccess("");
            }

            @Override
            public void onError(String message) {
                mView.hideLoadingError(message);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("网络异常");
            }
        });
    }

    @Override
    public void deleteAppraise(int appraiseId, final int position) {
        ApiDeleteAppraise api = new ApiDeleteAppraise();
        // Only success and server errors reach the view. A network failure produces no feedback.
        api.deleteAppraise(appraiseId+"",CommonDatas.getAccountId(),CommonDatas.getRoleType(),CommonDatas.getBelongSchoolId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mView.onDeleteAppraiseSuccess(position);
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

    @Override
    public void unEssence(int appraiseId, final int position) {
        ApiUnEssence api = new ApiUnEssence();
        api.unEssence(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), appraiseId, CommonDatas.getClassId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // A successful response is acted on only when its flag is true; otherwise,
                        // and on any error or failure, nothing happens.
                        if (data.isFlag()) mView.onUnEssenceSuccess(position);
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void addEssence(int appraiseId, final int position) {
        ApiAddEssence api = new ApiAddEssence();
        api.addEssence(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), appraiseId, CommonDatas.getClassId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // A response whose flag is false is ignored. Server errors are shown as a
                        // tip, and network failures are silent.
                        if (data.isFlag()) mView.onAddEssenceSuccess(position);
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


    @Override
    public void addSocre(final View view, final int position, final int accountNo, final GetAppraiseResponse.DataBean.AppraiseListInfoBean item) {
        // Builds the award request body: type "T01", score "2", the task id read from the view at
        // call time, an empty group list and the single student account number. A JSONException is
        // only printed, and the request is still sent with whatever fields were put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", "T01");
            jsonObject.put("score", "2");
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("groupIdList", "");
            jsonObject.put("accountNoList", accountNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {

            // Runs only after the server accepts the award. It records the change locally with
            // score 2, notifies the view with the student's name, and posts
            // EVENT_UPDATE_AWARD_SCORE so EventBus subscribers can refresh.
            @Override
            public void onSuccess(BaseResponse data) {
                //加分
                JSONArray jsonArray = getLocalScoreObj(accountNo, "T01");
                List<String> stuids = new ArrayList<>();
                stuids.add(accountNo + "");
                LocalAward(jsonArray, "T01", StoredDatas.getStudentName(accountNo), 2, stuids);
                mView.onAddSocreSuccess(item, position, view, StoredDatas.getStudentName(accountNo));
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String message) {
                // The clicked view is re-enabled only on error or failure. On success it is passed
                // to onAddSocreSuccess instead, so whoever disabled it before the call must handle
                // it there.
                view.setEnabled(true);
                mView.onShowTip(message);
                LogUtils.file("加分失败！" + message);
            }

            @Override
            public void onFailure() {
                view.setEnabled(true);
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });


    }

    /**
     * Builds a one-element array for the performance cache. The score is "1" for type "T01" and
     * "-1" for any other type, and the type is always "O03". For example, type "T02" for account
     * 1001 gives [{"userId":1001,"userName":<stored name>,"score":"-1","type":"O03"}].
     */
    private JSONArray getLocalScoreObj(int accountNo, String type) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", accountNo);
            String userName = StoredDatas.getStudentName(accountNo);
            jsonObject.put("userName", userName);
            if (type.equals("T01")) {
                jsonObject.put("score", "1");
            } else {
                jsonObject.put("score", "-1");
            }
            jsonObject.put("type", "O03");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Starts the asynchronous performance-cache update, then serializes an AwardBean with Gson and
     * sends it to the local "AwardNew" call. These two local requests are independent, and nothing
     * here orders their completion. Any tYpe other than "T01" is treated as a deduction of type
     * "T02". For example, score 2 gives a message made of the name, the reward text and "+2".
     */
    private void LocalAward(JSONArray awardJsonArray, String tYpe, String userName, int score, final List<String> ids) {
        getPerformanceInfo(awardJsonArray);
        AwardBean awardBean = new AwardBean();
        awardBean.setStudentId(ids);
        awardBean.setScore(score);
        awardBean.setCommon(true);
        if (tYpe.equals("T01")) {
            awardBean.setType("T01");
            awardBean.setMessage(userName + "被老师奖励+" + score);
            awardBean.setLabelName("做得真棒");
        } else {
            awardBean.setType("T02");
            awardBean.setMessage(userName + "被老师减分-" + score);
            awardBean.setLabelName("继续努力喔");
        }
        Gson gson = new Gson();
        LocalApiCurrency api = new LocalApiCurrency();
        // Only after the local award is stored is a classroom-detail entry added: "O08" for a
        // reward and "O09" for a deduction. A failure here is silent.
        api.Currency("AwardNew", gson.toJson(awardBean), "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                //记录奖励/减分到课堂详情
                if (tYpe.equals("T01")) {
                    LocalControlUtils.addClassroomDetailInfo("O08", "", userName + "被老师奖励");
                } else {
                    LocalControlUtils.addClassroomDetailInfo("O09", "", userName + "被老师减分");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Reads the cached "classPerformanceInfo" value and merges into it only when the response code
     * is "0". Errors and failures leave the cache unchanged and produce no feedback.
     */
    private void getPerformanceInfo(final JSONArray awardJsonArray) {
        LocalApiGetCache api = new LocalApiGetCache();
        api.GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if ("0".equals(data.getCode())) {
                    cachePerformanceInfo(awardJsonArray, data.getValue());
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
     * Does nothing for a null or empty award array. A cached value of exactly "{}" starts a new
     * array; any other value must parse as a JSON array.
     */
    private void cachePerformanceInfo(JSONArray awardJsonArray, String json) {
        if (awardJsonArray == null || awardJsonArray.length() == 0) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            if ("{}".equals(json)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(json);
            }
            // Appends one entry per award element without merging into existing entries for the
            // same user, so each award adds another record.
            for (int i = 0; i < awardJsonArray.length(); i++) {
                JSONObject jo = new JSONObject();//jsonArray 的Obj
                JSONObject po = new JSONObject();//personnal 的Obj
                JSONObject co = new JSONObject();//courseInfo 的Obj
                // userId is written through optString, so the entry stores it as a string even
                // though getLocalScoreObj put an int. For example, a full entry looks like
                // {"userId":"1001","userName":..,"personalInfo":{"name":..,"courseCompleteInfo":{"Type":"S01","score":"1"}}}.
                jo.put("userId", awardJsonArray.getJSONObject(i).optString("userId"));
                jo.put("userName", awardJsonArray.getJSONObject(i).optString("userName"));
                po.put("name", "课堂任务");

                co.put("Type", "S01");
                co.put("score", awardJsonArray.getJSONObject(i).optString("score"));
                // Only elements of type "O03" get personalInfo. Other elements are appended with
                // just their id and name.
                if ("O03".equals(awardJsonArray.getJSONObject(i).optString("type"))) {
                    po.put("courseCompleteInfo", co);
                    jo.put("personalInfo", po);
                }
                jsonArray.put(jo);
            }
        } catch (Exception e) {
            // Catches any exception. If parsing succeeded but a later step threw, the entries
            // appended so far are still saved below.
            e.printStackTrace();
        }

        // jsonArray is null only when parsing the cached value threw, and in that case the cache
        // is left untouched.
        if (jsonArray == null) {
            return;
        }
        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray.toString());
    }

    @Override
    public void reduceSocre(final View view, final int position, int accountNo, final GetAppraiseResponse.DataBean.AppraiseListInfoBean item) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", "T02");
            jsonObject.put("score", "1");
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskId());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("groupIdList", "");
            jsonObject.put("accountNoList", accountNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiTaskAwardStudent api = new ApiTaskAwardStudent();
        api.TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                //减分
                JSONArray jsonArray = getLocalScoreObj(accountNo, "T02");
                // Records a local deduction of 1 for this student and then notifies the view and
                // EventBus, in the same order as addSocre.
                String userName = StoredDatas.getStudentName(accountNo);
                List<String> stuids = new ArrayList<>();
                stuids.add(accountNo + "");
                LocalAward(jsonArray, "T02", userName, 1, stuids);
                mView.onReduceSocreSuccess(item, position, view, StoredDatas.getStudentName(accountNo));
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String message) {
                // As in addSocre, the view is re-enabled only on error or failure.
                view.setEnabled(true);
                ToastUtils.showShortToast(message);
                LogUtils.file("减分失败！" + message);
            }

            @Override
            public void onFailure() {
                view.setEnabled(true);
                ToastUtils.showShortToast("网络错误，请稍候重试！");
            }
        });
    }

}

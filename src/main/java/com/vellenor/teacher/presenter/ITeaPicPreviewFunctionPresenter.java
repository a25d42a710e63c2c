/*
 * Runs a teacher's picture-preview screen over student appraisal submissions. It pages appraisals
 * from the server and flattens every image embedded in their HTML content and appended replies
 * into one ImageInfo list held by the view. It then runs per-image actions (praise toggle, top,
 * essence, score, reply) addressed by a position in that list. Each action reads the appraise id
 * or student account from mView.getAllImageInfo() at that position, calls one request class, and
 * reports back through a matching view callback. Score changes also update local classroom state
 * through a local award or deduction call, a rewrite of the local performance cache and an
 * EventBus notice.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAddEssence;
import com.vellenor.teacher.httprequest.api.ApiAddPraise;
import com.vellenor.teacher.httprequest.api.ApiAddReply;
import com.vellenor.teacher.httprequest.api.ApiAppraiseSetTop;
import com.vellenor.teacher.httprequest.api.ApiAppraiseUnTop;
import com.vellenor.teacher.httprequest.api.ApiDelPraise;
import com.vellenor.teacher.httprequest.api.ApiGetAppraiseV2;
import com.vellenor.teacher.httprequest.api.ApiGetPraise;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.api.ApiUnEssence;
import com.vellenor.teacher.httprequest.httpresponse.AddPraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetPraiseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ITeaPicPreviewFunctionContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to ITeaPicPreviewFunctionContract.View; mView, inherited from BasePresenter, is
 * both the UI sink and the owner of the shared image list that every position indexes into.
 */
public class ITeaPicPreviewFunctionPresenter extends BasePresenter<ITeaPicPreviewFunctionContract.View>
        implements ITeaPicPreviewFunctionContract.Presenter {

    /**
     * Only hands the view to the base class; no request starts until a contract method is called.
     */
    public ITeaPicPreviewFunctionPresenter(ITeaPicPreviewFunctionContract.View view) {
        super(view);
    }


    /**
     * Requests the next page of appraisals for the view's task ids and appends their images to the
     * shared list.
     */
    @Override
    public void getAppraise(int position, int pageIndex) {
        // The view's loading flag gates paging: it is cleared below when a page comes back empty
        // or a request errors or fails, and later calls then return here without a request until
        // the view sets it true again.
        if (!mView.loading()) {
            return;
        }
        mView.showLoading("加载图片...");
        // The page requested is one past the caller's: pageIndex 0 requests page "1" with page
        // size "10", and the same 1 is handed to mView.onSuccess so the view can track it.
        final int index = pageIndex + 1;
        new ApiGetAppraiseV2().GetAppraise("A01", mView.getTaskIds(),
                index + "", "10", CommonDatas.getAccountId(), CommonDatas.getRoleType(),
                CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), true, new ApiCallback<GetAppraiseResponse>() {

                    @Override
                    public void onSuccess(GetAppraiseResponse response) {
                        // Only the first data entry's appraise list is used; a null response, null
                        // data and empty data are all treated as the end of the list.
                        if (response != null && response.getData() != null && response.getData().size() != 0) {
                            mView.onSuccess(index, position, setImageInfos(response.getData().get(0).getAppraiseListInfo()));
                            mView.setLoading(true);
                            mView.hideLoadingSuccess("加载成功");
                        } else {
                            // An empty result stops further paging by clearing the flag and tells
                            // the user this is the last picture.
                            mView.setLoading(false);
                            mView.hideLoadingSuccess("已经是最后一张图片！");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mView.onShowTip(message);
                        // Errors also clear the flag, so the next call does not retry the page
                        // until the view resets it.
                        mView.setLoading(false);
                        mView.hideLoadingError(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.setLoading(false);
                        mView.hideLoadingError("加载失败");
                    }
                });
    }

    /**
     * 设置图片数据
     *
     * @param appraiseListInfoBeans
     */
    private List<ImageInfo> setImageInfos(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraiseListInfoBeans) {
        // Builds one ImageInfo per image URL found in each appraisal, first the appraisal's own
        // images and then those of each appended reply, and adds them to the view's list in that
        // order. Example: an appraisal whose content holds two images and whose single append
        // holds one yields three entries: the first two with append false and appendId "0", the
        // third with append true and the append's id.
        for (int i = 0; i < appraiseListInfoBeans.size(); i++) {
            // HtmlStyle.getImg may return null; the appraisal then adds no entry of its own, but
            // its appends are still scanned below.
            List<String> picList = HtmlStyle.getImg(appraiseListInfoBeans.get(i).getAppraiseContent());
            if (picList != null) {
                for (String url : picList) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(url);//缩略图
                    // The same URL serves as both the thumbnail and the full image.
                    imageInfo.setBigImageUrl(url);//原图
                    imageInfo.setAnnotation(true);//是否显示注解
                    imageInfo.setAppend(false);//是否回复图
                    imageInfo.setTopFlag(appraiseListInfoBeans.get(i).getTopFlag());//设置拍一拍为是否置顶
                    imageInfo.setTaskScore(appraiseListInfoBeans.get(i).getTaskScore());//设置分值
                    imageInfo.setEssFlag(appraiseListInfoBeans.get(i).getEssFlag());//是否精华
                    imageInfo.setPraiseFlag(appraiseListInfoBeans.get(i).isPraiseFlag());//是否点赞
                    imageInfo.setName(StoredDatas.getStudentName(appraiseListInfoBeans.get(i).getAppraiseAccountNo()));//姓名
                    // "0" marks an entry taken from the appraisal itself rather than from an
                    // appended reply.
                    imageInfo.setAppendId("0");
                    imageInfo.setAppraiseId(appraiseListInfoBeans.get(i).getAppraiseId() + "");
                    //最终答案
                    imageInfo.setAnswer(appraiseListInfoBeans.get(i).getAppraiseContent());
                    imageInfo.setStudentAccountID(appraiseListInfoBeans.get(i).getAppraiseAccountNo() + "");
                    mView.getAllImageInfo().add(imageInfo);

                }
            }
            // getPubAppendContentInfoList is dereferenced directly, so it must be non-null. Append
            // entries copy the top, score, essence and praise flags from the parent appraisal, but
            // take the student name, account id and answer HTML from the append itself.
            for (int j = 0; j < appraiseListInfoBeans.get(i).getPubAppendContentInfoList().size(); j++) {
                List<String> appendpicList = HtmlStyle.getImg(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                if (appendpicList != null) {
                    for (String url : appendpicList) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(url);//缩略图
                        imageInfo.setBigImageUrl(url);//原图
                        imageInfo.setAnnotation(true);//是否显示注解
                        imageInfo.setAppend(true);//是否回复图
                        imageInfo.setTopFlag(appraiseListInfoBeans.get(i).getTopFlag());//设置拍一拍为是否置顶
                        imageInfo.setTaskScore(appraiseListInfoBeans.get(i).getTaskScore());//设置分值
                        imageInfo.setEssFlag(appraiseListInfoBeans.get(i).getEssFlag());//是否精华
                        imageInfo.setPraiseFlag(appraiseListInfoBeans.get(i).isPraiseFlag());//是否点赞
                        imageInfo.setName(StoredDatas.getStudentName(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo()));//姓名
                        imageInfo.setAppendId(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendId() + "");
                        imageInfo.setAppraiseId(appraiseListInfoBeans.get(i).getAppraiseId() + "");
                        //最终答案
                        imageInfo.setAnswer(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppendContent());
                        imageInfo.setStudentAccountID(appraiseListInfoBeans.get(i).getPubAppendContentInfoList().get(j).getAppraiseAccountNo() + "");
                        mView.getAllImageInfo().add(imageInfo);
                    }
                }
            }
        }
        // The returned list is the whole shared list, so it includes images from earlier pages as
        // well as this one.
        return mView.getAllImageInfo();
    }


    /**
     * Toggles the current teacher's praise on the appraisal behind an image. It first fetches that
     * appraisal's praise list, then deletes the teacher's own praise if one is found, or adds a
     * new one otherwise.
     */
    @Override
    public void addPraise(final int position) {
        new ApiGetPraise().GetPraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                "P01", mView.getAllImageInfo().get(position).getAppraiseId(), new ApiCallback<GetPraiseResponse>() {

                    // Per-call state stored in this callback object, so separate toggles don't
                    // share it; isPraise starts false.
                    private boolean isPraise;
                    private int praiseId;

                    @Override
                    public void onSuccess(final GetPraiseResponse response) {
                        // Scans only the first data entry. A match is an entry whose account
                        // number, as a string, equals the logged-in account id; if several match,
                        // the last one's praiseId is the one deleted.
                        for (int i = 0; i < response.getData().get(0).getPraiseListInfo().size(); i++) {
                            if (String.valueOf(response.getData().get(0).getPraiseListInfo().get(i).getAccountNo()).equals(CommonDatas.getAccountId())) {
                                isPraise = true;
                                praiseId = response.getData().get(0).getPraiseListInfo().get(i).getPraiseId();
                            }
                        }
                        if (isPraise) {
                            new ApiDelPraise().DelPraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                                    praiseId + "", new ApiCallback<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            // Both praise callbacks pass the position and the
                                            // student account of the image, read from the list at
                                            // the moment the reply arrives.
                                            mView.onDelPraiseSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
                                        }

                                        @Override
                                        public void onError(String message) {
                                            mView.onShowTip(message);
                                            LogUtils.fileE(message);
                                        }

                                        @Override
                                        public void onFailure() {
                                            mView.onShowTip("网络错误，请稍候重试！");
                                        }
                                    });
                        } else {
                            new ApiAddPraise().addPraise("P01", mView.getAllImageInfo().get(position).getAppraiseId(),
                                    CommonDatas.getAccountId(), CommonDatas.getAccountId(), CommonDatas.getRoleType(),
                                    CommonDatas.getBelongSchoolId(), new ApiCallback<AddPraiseResponse>() {
                                        @Override
                                        public void onSuccess(AddPraiseResponse response) {
                                            mView.onAddPraise(position, mView.getAllImageInfo().get(position).getStudentAccountID());
                                        }

                                        @Override
                                        public void onError(String message) {
                                            // A "重复点赞" error is swallowed without a toast; any
                                            // other message is shown.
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
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Removes the top mark from the appraisal at the position.
     */
    @Override
    public void unTop(final int position) {
        // Integer.parseInt on the class id throws NumberFormatException, before any request is
        // sent, if the stored class id is not a plain integer.
        new ApiAppraiseUnTop().unTop(mView.getAllImageInfo().get(position).getAppraiseId() + "",
                CommonDatas.getAccountId(), CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(),
                Integer.parseInt(CommonDatas.getClassId()), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onUnTopSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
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

    /**
     * Marks the appraisal at the position as top.
     */
    @Override
    public void setTop(final int position) {
        new ApiAppraiseSetTop().setTop(mView.getAllImageInfo().get(position).getAppraiseId() + "", CommonDatas.getAccountId()
                , CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onSetTopSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
            }

            @Override
            public void onFailure() {
                // A network failure here is reported through the loading dialog's error state,
                // while the other actions use a tip or nothing.
                mView.hideLoadingError("网络异常");
            }
        });
    }

    /**
     * Removes the essence mark. The appraise id is parsed with Integer.parseInt, so a non-numeric
     * id throws before the request is sent.
     */
    @Override
    public void unEssence(final int position) {
        new ApiUnEssence().unEssence(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                Integer.parseInt(mView.getAllImageInfo().get(position).getAppraiseId()), CommonDatas.getClassId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // HTTP success alone is not enough: the view is told only when the
                        // response flag is true.
                        if (response.isFlag()) {
                            mView.onUnEssenceSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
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

    /**
     * Adds the essence mark, with the same int parse of the appraise id and the same response-flag
     * rule as unEssence.
     */
    @Override
    public void addEssence(final int position) {
        new ApiAddEssence().addEssence(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                Integer.parseInt(mView.getAllImageInfo().get(position).getAppraiseId()),
                CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isFlag()) {
                            mView.onAddEssenceSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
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

    /**
     * Awards one point to the student who owns the image. It builds a JSON body for
     * ApiTaskAwardStudent with type "T01", score "1" and that student's account as accountNoList,
     * and on success mirrors the change locally.
     */
    @Override
    public void addSocre(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser","exampleUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo",CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId",CommonDatas.getBelongSchoolId());
            jsonObject.put("type","T01");
            jsonObject.put("score","1");
            jsonObject.put("subjectType",CommonDatas.getSubjectType());
            jsonObject.put("taskId",mView.getTaskIds());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType","T02");
            jsonObject.put("classId",CommonDatas.getClassId());
            jsonObject.put("groupIdList","");
            jsonObject.put("accountNoList",mView.getAllImageInfo().get(position).getStudentAccountID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Utils.parseInt turns the stored account id string into the int id used for the
                // local score and name lookups.
                int studentId=Utils.parseInt(mView.getAllImageInfo().get(position).getStudentAccountID());
                // Order on success: the local award and the cache update are started, the view is
                // told, then EVENT_UPDATE_AWARD_SCORE is posted on the default EventBus for other
                // subscribers.
                LocalAward(getLocalScoreObj(studentId,"T01"),"T01",StoredDatas.getStudentName(studentId),"1");
                mView.onAddSocreSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.file("加分失败！"+ message);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * Same body as addSocre except type "T02"; the server request still sends score "1", while the
     * local side records "-1".
     */
    @Override
    public void reduceSocre(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser","exampleUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo",CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId",CommonDatas.getBelongSchoolId());
            jsonObject.put("type","T02");
            jsonObject.put("score","1");
            jsonObject.put("subjectType",CommonDatas.getSubjectType());
            jsonObject.put("taskId",mView.getTaskIds());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType","T02");
            jsonObject.put("classId",CommonDatas.getClassId());
            jsonObject.put("groupIdList","");
            jsonObject.put("accountNoList",mView.getAllImageInfo().get(position).getStudentAccountID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                int studentId=Utils.parseInt(mView.getAllImageInfo().get(position).getStudentAccountID());
                // The "-1" here only feeds the deduction message text; the cached score comes from
                // getLocalScoreObj.
                LocalAward(getLocalScoreObj(studentId,"T02"),"T02",StoredDatas.getStudentName(studentId),"-1");
                mView.onReduceSocreSuccess(position, mView.getAllImageInfo().get(position).getStudentAccountID());
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                LogUtils.file("减分失败！"+ message);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * Wraps one student's score change in a one-element array used both by the local award call
     * and by the performance cache. Any type other than "T01" gives "-1". Example: studentId 42
     * with "T02" gives [{"userId":42,"userName":<name>,"score":"-1","type":"O03"}].
     */
    private JSONArray getLocalScoreObj(int studentId,String type){
        JSONArray jsonArray=new JSONArray();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",studentId);
            jsonObject.put("userName",StoredDatas.getStudentName(studentId));
            if (type.equals("T01")){
                jsonObject.put("score","1");
            }else {
                jsonObject.put("score","-1");
            }
            // cachePerformanceInfo checks for "O03" before nesting the score under personalInfo;
            // without it the cached record would keep only the id and name.
            jsonObject.put("type","O03");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Starts the cache read first, then the local award or deduction. Both run asynchronously, so
     * their callbacks may finish in either order. "T01" goes to LocalApiAward with the array; any
     * other type goes to LocalApiCurrency with a message built from the student name and the
     * scorce string.
     */
    private void LocalAward(final JSONArray jsonArray, String type, final String student, String scorce){
        getPerformanceInfo(jsonArray);
        if (type.equals("T01")){
            new LocalApiAward().Award(jsonArray.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mView.onShowTip("奖励成功！");
                    // Each local success also appends a classroom detail line naming the student,
                    // with code "O08" here and "O09" on the deduction path.
                    LocalControlUtils.addClassroomDetailInfo("O08","", student+"被老师奖励");
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onFailure() {

                }
            });
        }else {
            new LocalApiCurrency().Currency("Subtraction", "很遗憾 " + student + " 被扣除" + scorce + "分",
                    "M03", CommonDatas.getAccountId(), "", new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showShortToast("减分成功！");
                            LocalControlUtils.addClassroomDetailInfo("O09","", student+"被老师减分");
                        }

                        @Override
                        public void onError(String message) {
                            // Errors on the deduction path are toasted, while errors on the award
                            // path are silent.
                            ToastUtils.showShortToast(message);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }
    }

    /**
     * 查看奖励缓存
     */
    private void getPerformanceInfo(final JSONArray jsonArray) {
        // Reads the cached "classPerformanceInfo" and appends this change only when the response
        // code is "0"; errors and failures leave the cache unchanged.
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(jsonArray, response.getValue());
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
     * 缓存奖励
     *
     * @param jsonArray 本次奖励集合
     * @param cache_Data 已缓存的数据
     */
    private void cachePerformanceInfo(JSONArray jsonArray, String cache_Data) {

        // With nothing to append, the cache is not rewritten.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        JSONArray mJsonArray=null;
        try {
            // A cached value of "{}" counts as an empty list. Any other value must parse as a JSON
            // array; if it does not, the exception leaves mJsonArray null and the save below is
            // skipped.
            if ("{}".equals(cache_Data)) {
                mJsonArray= new JSONArray();
            } else {
                mJsonArray = new JSONArray(cache_Data);
            }

            // Each change becomes a new record appended after the existing ones, with no merge per
            // student, so two awards give two records. Example: cache "[]" plus the -1 entry for
            // 42 gives
            // [{"userId":"42","userName":<name>,"personalInfo":{"name":"课堂任务","courseCompleteInfo":{"Type":"S01","score":"-1"}}}].
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject newjObject = new JSONObject();
                JSONObject personalInfo = new JSONObject();
                JSONObject courseCompleteInfo = new JSONObject();
                // optString stores userId as a string even though getLocalScoreObj put an int.
                newjObject.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                newjObject.put("userName", jsonArray.getJSONObject(i).optString("userName"));

                personalInfo.put("name", "课堂任务");
                courseCompleteInfo.put("Type", "S01");
                courseCompleteInfo.put("score", jsonArray.getJSONObject(i).optString("score"));

                if ("O03".equals(jsonArray.getJSONObject(i).optString("type"))) {
                    personalInfo.put("courseCompleteInfo", courseCompleteInfo);
                    newjObject.put("personalInfo", personalInfo);
                }

                mJsonArray.put(newjObject);
            }
        } catch (Exception e) {
            // An exception after the cache parsed keeps the records appended so far, and those are
            // still saved.
            e.printStackTrace();
        }

        if (mJsonArray==null){
            return;
        }

        // Writes back under the same key that getPerformanceInfo read.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", mJsonArray.toString());
    }

    /**
     * Posts reply text to the appraisal at the position, addressed to that image's student; the
     * current account id fills both operator fields. Success notifies the view without the
     * position, and a network failure is silent.
     */
    @Override
    public void addReply(String content, int position) {
        new ApiAddReply().addReply(mView.getAllImageInfo().get(position).getAppraiseId() + "", CommonDatas.getAccountId(),
                CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), content,
                mView.getAllImageInfo().get(position).getStudentAccountID() + "", CommonDatas.getAccountId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onAddReplySuccess();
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

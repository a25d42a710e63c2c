/*
 * Loads the class roster into StoredDatas, fetches a ranked performance list, and builds
 * per-student score summaries, passing each result to the view through its callbacks. When
 * Constants.isClassroom is set, the roster comes from a local cache keyed by class id, falling
 * back to the platform, and fresh platform data is written back to that cache. getPerformance
 * sorts the platform's counter list in descending order before handing it over. getPerformanceInfo
 * rebuilds the view's getLocalData list from cached JSON records. It relies on isHaveScore to
 * merge several records for the same userId into one entry, so the order of records decides which
 * one creates the entry.
 */
package com.vellenor.teacher.presenter;

import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ClassPerformanceEntity;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetClassStu;
import com.vellenor.teacher.httprequest.api.ApiGetPerformance;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassCounterSumResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheStudentInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IPerformanceContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no state of its own; the roster goes to StoredDatas and the score summaries go to the list
 * the view exposes through getLocalData.
 */
public class IPerformancePresenter extends BasePresenter<IPerformanceContract.View> implements IPerformanceContract.Presenter {

    /**
     * Every callback below reports back through mView, so the view given here must outlive the
     * pending requests.
     */
    public IPerformancePresenter(IPerformanceContract.View mView) {
        super(mView);
    }

    @Override
    public void getClassStr(boolean isNetwork) {
        // Only classroom mode reads or writes the local cache; otherwise the roster is always
        // fetched straight from the platform.
        if (Constants.isClassroom){
            // With isNetwork true the platform is asked first and the cache is only written; with
            // false the cache is read first and the platform is used only as a fallback.
            if (isNetwork){
                ApiGetClassStu apiGetClassStu = new ApiGetClassStu();
                apiGetClassStu.GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                    @Override
                    public void onSuccess(final GetClassStuResponse classStuResponse) {
                        // Only the first data entry is read, so the response must carry at least
                        // one.
                        final ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudent = classStuResponse.getData().get(0).getClassStudent();
                        //获取数据成功
                        //1.保存数据
                        StoredDatas.setClassStudent(classStudent);
                        // The view is told about success before the cache write starts, so the UI
                        // never waits on the cache; the cache outcome is only logged.
                        mView.onSuccessCallBack();
                        //2.保存缓存
                        LocalApiCacheStudentInfo localApiCacheStudentInfo = new LocalApiCacheStudentInfo();
                        // The key is built from the class id so each class has its own entry; the
                        // offline branch below and getClassStudentPlatform use the same key
                        // format.
                        localApiCacheStudentInfo.CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(),
                                new Gson().toJson(classStudent), 3600, CommonDatas.getAccountId(),
                                new ApiCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        // Only code "0" counts as a stored cache; any other code
                                        // is dropped without a log line.
                                        if (response.getCode().equals("0")) {
                                            LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(classStudent));
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        LogUtils.fileE("设置getClassStudent缓存信息失败：" + msg);
                                    }

                                    @Override
                                    public void onFailure() {
                                        LogUtils.fileE("设置getClassStudent缓存信息超时：");
                                    }
                                });
                    }

                    // On error or failure the view gets no callback at all, so onSuccessCallBack
                    // only ever signals success.
                    @Override
                    public void onError(String msg) {
                        LogUtils.fileE(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }else{
                // Offline branch: the cached roster is tried first so the roster can load without
                // the platform.
                LocalApiGetCache localApiGetCache = new LocalApiGetCache();
                localApiGetCache.GetCache("HC_getClassStudent_" + CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A code other than "0" or a value of "{}" is treated as a cache miss; the
                        // constant-first equals keeps a null code or value on the miss path.
                        if ("0".equals(response.getCode()) && !"{}".equals(response.getValue())) {
                            LogUtils.fileI("获取getClassStudent缓存数据成功：" + response.getValue());
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds ClassStudentBean objects instead of plain maps.
                            Type listType = new TypeToken<ArrayList<GetClassStuResponse.DataBean.ClassStudentBean>>() {
                            }.getType();
                            ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> studentBeansList = new Gson().fromJson(response.getValue(), listType);
                            StoredDatas.setClassStudent(studentBeansList);
                            mView.onSuccessCallBack();
                        } else {
                            // A clean miss means the cache service works, so the platform data is
                            // fetched and written back to the cache.
                            getClassStudentPlatform(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // When the cache service itself errors, the platform data is fetched but
                        // no cache write is attempted.
                        getClassStudentPlatform(false);
                    }

                    @Override
                    public void onFailure() {
                        // A cache timeout is handled like an error: platform fetch without
                        // caching.
                        getClassStudentPlatform(false);
                    }
                });
            }
        }else{
            // Outside classroom mode the cache is skipped entirely and the roster is stored as
            // received.
            ApiGetClassStu apiGetClassStu = new ApiGetClassStu();
            apiGetClassStu.GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                @Override
                public void onSuccess(GetClassStuResponse classStuResponse) {
                    //获取数据成功
                    StoredDatas.setClassStudent(classStuResponse.getData().get(0).getClassStudent());
                    mView.onSuccessCallBack();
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
    }

    /**
     * Fetches the roster from the platform, stores it and notifies the view, then writes it to the
     * class cache only when isCache is true. The getPerformance flow below is separate; only the
     * cache-read callbacks call this method.
     */
    private void getClassStudentPlatform(final boolean isCache) {
        LogUtils.fileI("获取getClassStudent缓存数据失败:读取云平台数据并设置缓存");
        ApiGetClassStu apiGetClassStu = new ApiGetClassStu();
        apiGetClassStu.GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
            @Override
            public void onSuccess(GetClassStuResponse classStuResponse) {
                // Captured as final so the inner cache callback can log the same list it stored.
                final ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudent = classStuResponse.getData().get(0).getClassStudent();
                //获取数据成功
                //1.保存数据
                StoredDatas.setClassStudent(classStudent);
                mView.onSuccessCallBack();
                // False when the cache read failed, so a second call to the cache service is
                // avoided.
                if (isCache) {
                    //2.保存缓存
                    LocalApiCacheStudentInfo localApiCacheStudentInfo = new LocalApiCacheStudentInfo();
                    localApiCacheStudentInfo.CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(),
                            new Gson().toJson(classStudent), 3600, CommonDatas.getAccountId(),
                            new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    if (response.getCode().equals("0")) {
                                        LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(classStudent));
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    LogUtils.fileE("设置getClassStudent缓存信息失败：" + msg);
                                }

                                @Override
                                public void onFailure() {
                                    LogUtils.fileE("设置getClassStudent缓存信息超时");
                                }
                            });
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are logged only; the view is not notified, matching getClassStr.
                LogUtils.fileE(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Requests the class counter list with the fixed argument "U01", sorts it in place and passes
     * it to the view. onRefreshing is called on success, error and failure, so the refresh
     * indicator is cleared on every outcome.
     */
    @Override
    public void getPerformance() {
        ApiGetPerformance apiGetPerformance = new ApiGetPerformance();
        apiGetPerformance.getData(CommonDatas.getClassId(), "U01", new ApiCallback<GetClassCounterSumResponse>() {
            @Override
            public void onSuccess(GetClassCounterSumResponse response) {
                // The first data entry's list is sorted in place, so the view receives the same
                // list object the response holds.
                List<GetClassCounterSumResponse.DataBean.UserCounterListBean> mList = response.getData().get(0).getUserCounterList();
                //排序 根据counterValue从大到小
                Collections.sort(mList, new MapComparator());

                // The list is handed over only after sorting, so the view never sees the server
                // order.
                mView.onGetPerformance(mList);
                mView.onRefreshing();
            }

            @Override
            public void onError(String msg) {
                // The error message is shown to the user before the refresh indicator is cleared.
                mView.onShowTip(msg);
                mView.onRefreshing();
            }

            @Override
            public void onFailure() {
                mView.onRefreshing();
            }
        });
    }

    //按counterValue降序比较
    class MapComparator implements Comparator<GetClassCounterSumResponse.DataBean.UserCounterListBean> {

        /**
         * Orders by counterValue, largest first, by comparing the right value to the left.
         * Example: values 5 and 8 give 8.compareTo(5) > 0, so 8 sorts ahead of 5. Equal values
         * return 0, and Collections.sort is stable, so ties keep the platform's order.
         */
        @Override
        public int compare(GetClassCounterSumResponse.DataBean.UserCounterListBean lhs, GetClassCounterSumResponse.DataBean.UserCounterListBean rhs) {
            Integer join1 = lhs.getCounterValue();
            Integer join2 = rhs.getCounterValue();
            return join2.compareTo(join1);
        }
    }

    /**
     * Reads the cached "classPerformanceInfo" JSON array and turns it into one IntegralData per
     * userId in the view's list. Both the label texts and the scores are filled in. Record types
     * route each score: "S01" for completed tasks, and "A01", "A02" and "A03" for board, example
     * and answer scores, with anything else counted as other.
     */
    @Override
    public void getPerformanceInfo() {
        LocalApiGetCache mApiGetCache = new LocalApiGetCache();
        mApiGetCache.GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The list is emptied first so each call rebuilds it from scratch, and isHaveScore
                // only sees entries made in this pass.
                mView.getLocalData().clear();
                if (mView.getLocalData() != null) {
                    // Same cache-miss test as the roster; on a miss the list stays empty but the
                    // view is still notified below.
                    if ("0".equals(response.getCode()) && !"{}".equals(response.getValue())) {
                        try {
                            // Each array element is one score record; one student can appear in
                            // several records.
                            JSONArray jsonArray = new JSONArray(response.getValue());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.i("本节得分", jsonArray.getJSONObject(i).toString());

                                // The first record for a userId creates a new entry and later ones
                                // are added into it. Example: userId 7 with A01 score 2, then
                                // userId 7 with A01 score 3, ends as one entry with perBoardScore
                                // 5.
                                if (!isHaveScore(jsonArray, i)) {
                                    String type = null;

                                    // Gson reads the nested score sections, while userId and
                                    // userName come from the raw object; optInt and optString give
                                    // 0 and "" when those keys are absent.
                                    ClassPerformanceEntity classPerformanceEntity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ClassPerformanceEntity.class);
                                    IntegralData integralData = new IntegralData();
                                    integralData.setId(jsonArray.getJSONObject(i).optInt("userId"));
                                    integralData.setName(jsonArray.getJSONObject(i).optString("userName"));

                                    //个人
                                    integralData.setPerName("个人");
                                    //任务
                                    integralData.setPerTaskName("课程任务");
                                    //任务已完成
                                    integralData.setPerTaskCompleName("已完成");
                                    //任务未完成
                                    integralData.setPerTaskNofinshName("未完成");
                                    //课堂表现
                                    integralData.setPerforName("课堂表现");
                                    //白板互批
                                    integralData.setPerBoardName("白板互批");
                                    //范例
                                    integralData.setPerExampleName("范例");
                                    //答题
                                    integralData.setPerAnswerName("答题");
                                    //其他
                                    integralData.setPeroOtherName("其他");

                                    //小组
                                    integralData.setGroupName("小组");
                                    //任务
                                    integralData.setGroupTaskName("课程任务");
                                    //任务已完成
                                    integralData.setGroupTaskCompleName("已完成");
                                    //任务未完成
                                    integralData.setGroupTaskNofinshName("未完成");
                                    //课堂表现
                                    integralData.setGroupforName("课堂表现");
                                    //白板互批
                                    integralData.setGroupBoardName("白板互批");
                                    //范例
                                    integralData.setGroupExampleName("范例");
                                    //答题
                                    integralData.setGroupAnswerName("答题");
                                    //其他
                                    integralData.setGroupOtherName("其他");

                                    //个人任务修改
                                    if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPersonalInfo())) {
                                        //1.课程完成情况
                                        type = classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getType();
                                        // "S01" fills the completed-task score and any other type
                                        // fills the unfinished one. Scores arrive as strings and
                                        // go through Integer.valueOf, which throws
                                        // NumberFormatException on non-numeric text.
                                        if (type.equals("S01")) {
                                            //已完成
                                            integralData.setPerTaskCompleScore(Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
                                        } else {
                                            //未完成
                                            integralData.setPerTaskNofinshScore(Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
                                        }
                                    }

                                    //个人白板
                                    if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo()) && EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo())) {
                                        // The personal board section needs both the outer and
                                        // inner objects present; the group board section below
                                        // checks only the outer one.
                                        type = classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getType();

                                        // Board scores are routed by type: "A01" to board, "A02"
                                        // to example, "A03" to answer, and any other type to
                                        // other.
                                        if (type.equals("A01")) {
                                            integralData.setPerBoardScore(Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                        } else if (type.equals("A02")) {
                                            integralData.setPerExampleScore(Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                        } else if (type.equals("A03")) {
                                            integralData.setPerAnswerScore(Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                        } else {
                                            integralData.setPerOtherScore(Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                        }
                                    }

                                    //分组任务修改
                                    if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupInfo())) {
                                        //1.课程完成情况
                                        type = classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getType();
                                        // Group task scores use the same "S01" rule as the
                                        // personal task score.
                                        if (type.equals("S01")) {
                                            //已完成
                                            integralData.setGroupTaskCompleScore(Integer.valueOf(classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getScore()));
                                        } else {
                                            //未完成
                                            integralData.setGroupTaskNofinshScore(Integer.valueOf(classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getScore()));
                                        }
                                    }

                                    //小组白板
                                    if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupPerformanceInfo())) {
                                        // Group board scores use the same A01/A02/A03/other
                                        // routing as the personal board.
                                        type = classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getType();
                                        if (type.equals("A01")) {
                                            integralData.setGroupBoardScore(Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                        } else if (type.equals("A02")) {
                                            integralData.setGroupExampleScore(Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                        } else if (type.equals("A03")) {
                                            integralData.setGroupAnswerScore(Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                        } else {
                                            integralData.setGroupOtherScore(Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                        }
                                    }
                                    // Only records whose userId was not yet in the list reach this
                                    // point, so each userId has at most one entry.
                                    mView.getLocalData().add(integralData);

                                }
                            }

                        } catch (JSONException e) {
                            // A JSON error stops the loop; entries built so far stay in the list
                            // and the view is still notified below.
                            e.printStackTrace();
                        }
                    }
                    // Called after every successful cache response, whether or not the cache held
                    // data, so the view can redraw even an empty list.
                    mView.onGetPerformanceInfo();
                    mView.onRefreshingRight();
                }
            }

            @Override
            public void onError(String msg) {
                // On error or failure the list is not cleared, so the view keeps its previous
                // entries.
                mView.onRefreshingRight();
            }

            @Override
            public void onFailure() {
                mView.onRefreshingRight();
            }
        });


    }

    //判断是否一个学生多个得分
    public boolean isHaveScore(JSONArray jsonArray, int i) {
        // Looks for an entry in the view's list with the same userId as record i. On a match it
        // adds that record's scores onto the entry's totals and returns true; otherwise it returns
        // false so the caller creates a new entry. It changes the list's entries in place, so it
        // must run before the caller adds its own entry for the same record.
        try {
            if (mView.getLocalData() != null) {
                if( mView.getLocalData().size() > 0){
                    for (IntegralData integralData : mView.getLocalData()) {
                        // Ids are compared as text: optString gives "7" and id 7 + "" is also "7".
                        // A record without userId gives "", which matches no entry, so it becomes
                        // a new entry with id 0.
                        if (jsonArray.getJSONObject(i).optString("userId").equals(integralData.getId() + "")) {
                            String type = null;

                            // The record is parsed again here because the caller only parses
                            // records that create new entries.
                            ClassPerformanceEntity classPerformanceEntity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ClassPerformanceEntity.class);

                            //个人任务修改
                            if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPersonalInfo())) {
                                //1.课程完成情况
                                type = classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getType();
                                // The same "S01" split as in getPerformanceInfo, but each score is
                                // added to the existing total instead of replacing it.
                                if (type.equals("S01")) {
                                    //已完成
                                    integralData.setPerTaskCompleScore(integralData.getPerTaskCompleScore() + Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
                                } else {
                                    //未完成
                                    integralData.setPerTaskNofinshScore(integralData.getPerTaskNofinshScore() + Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
                                }
                            }

                            //个人白板
                            if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo()) && EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo())) {

                                    type = classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getType();

                                    // Same A01/A02/A03/other routing as when entries are created,
                                    // so merged and new records land in the same fields.
                                    if (type.equals("A01")) {
                                        integralData.setPerBoardScore(integralData.getPerBoardScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                    } else if (type.equals("A02")) {
                                        integralData.setPerExampleScore(integralData.getPerExampleScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                    } else if (type.equals("A03")) {
                                        integralData.setPerAnswerScore(integralData.getPerAnswerScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                    } else {
                                        integralData.setPerOtherScore(integralData.getPerOtherScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
                                    }

                            }

                            //分组任务修改
                            if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupInfo())) {
                                //1.课程完成情况
                                type = classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getType();
                                // Group task scores are added to the entry's running totals in the
                                // same way.
                                if (type.equals("S01")) {
                                    //已完成
                                    integralData.setGroupTaskCompleScore(integralData.getGroupTaskCompleScore() + Integer.valueOf(classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getScore()));
                                } else {
                                    //未完成
                                    integralData.setGroupTaskNofinshScore(integralData.getGroupTaskNofinshScore() + Integer.valueOf(classPerformanceEntity.getGroupInfo().getGroupCourseInfo().getScore()));
                                }
                            }

                            //小组白板
                            if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupPerformanceInfo())) {
                                type = classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getType();
                                // Group board scores are added to the entry's running totals with
                                // the same routing.
                                if (type.equals("A01")) {
                                    integralData.setGroupBoardScore(integralData.getGroupBoardScore() + Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                } else if (type.equals("A02")) {
                                    integralData.setGroupExampleScore(integralData.getGroupExampleScore() + Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                } else if (type.equals("A03")) {
                                    integralData.setGroupAnswerScore(integralData.getGroupAnswerScore() + Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                } else {
                                    integralData.setGroupOtherScore(integralData.getGroupOtherScore() + Integer.valueOf(classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo().getScore()));
                                }
                            }
                            // Returns at the first match; since getPerformanceInfo adds at most
                            // one entry per userId, there is only one to update.
                            return true;
                        }
                    }
                    // No entry has this userId, so the caller builds a new one.
                    return false;
                }else{
                    // An empty list means this is the first record of the pass.
                    return false;
                }
            } else {
                return false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error reports "not found", so the caller goes on to treat the record as new.
            return false;
        }
    }

}

/*
 * Loads the current class's student list into StoredDatas and then notifies the view, choosing
 * where the list comes from by mode. In classroom mode, a request either fetches from the platform
 * and writes the result to a local cache under "HC_getClassStudent_" plus the class id, or it
 * reads that cache first. If the cache read fails or holds "{}", it falls back to
 * getClassStudentPlatform. Outside classroom mode it always fetches from the platform and never
 * touches the cache. Every platform response is reduced by classStudents, and each success stores
 * the list before calling onSuccessCallBack.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetClassStu;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheTeacherInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IClassStuContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The presenter declares no fields of its own. Results reach the view only through mView,
 * inherited from BasePresenter, and the student list is shared with other code through
 * StoredDatas.
 */
public class IClassStuPresenter extends BasePresenter<IClassStuContract.View>
        implements IClassStuContract.Presenter {


    public IClassStuPresenter(IClassStuContract.View view) {
        super(view);
    }

    /**
     * 获取班级学生信息
     * @param isRequest 是从请求获取，默认是优先从缓存中获取
     */
    @Override
    public void getClassStu(boolean isRequest) {
        // Constants.isClassroom is read on each call, so changing it between calls moves a later
        // call between the cached and uncached paths.
        if (Constants.isClassroom) {
            //如果是教室版，会在云平台获取一次完数据后设置缓存
            if (isRequest) {
                // With isRequest true the cache read is skipped, but the fetched list is still
                // written to the cache afterwards. A forced reload therefore also replaces the
                // entry stored for this class.
                new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                        CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                            @Override
                            public void onSuccess(GetClassStuResponse response) {
                                ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentBeans =
                                        classStudents(response);
                                // The list is stored before the view is notified, so a view that
                                // reads StoredDatas inside onSuccessCallBack already sees the new
                                // students. The cache write starts only after the view call, and
                                // its outcome never reaches the view.
                                StoredDatas.setClassStudent(classStudentBeans);
                                mView.onSuccessCallBack();
                                //设置缓存
                                new LocalApiCacheTeacherInfo().CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(),
                                        new Gson().toJson(classStudentBeans), 3600, new ApiCallback<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse response) {
                                                String code = response.getCode();
                                                // Only code "0" produces a success log line; any
                                                // other code from the cache service is dropped
                                                // silently.
                                                if (code.equals("0")) {
                                                    //设置成功
                                                    LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(classStudentBeans));
                                                }
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                //设置失败
                                                LogUtils.fileI("设置getClassStudent缓存信息失败：" + msg);
                                            }

                                            @Override
                                            public void onFailure() {
                                                //设置失败
                                                LogUtils.fileI("设置getClassStudent缓存信息超时：");
                                            }
                                        });
                            }

                            @Override
                            public void onError(String msg) {
                                // On a platform error nothing is stored and no cache write is
                                // attempted, so an earlier cache entry stays as it was.
                                mView.onErrorCallBack(msg);
                            }

                            @Override
                            public void onFailure() {
                                mView.onFailureCallBack();
                            }
                        });
            } else {
                //如果从缓存中获取，如果缓存获取失败，直接采用云平台获取数据后设置缓存
                new LocalApiGetCache().GetCache("HC_getClassStudent_" + CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A hit needs code "0" and a value other than "{}". An empty-object value
                        // counts as a miss and leads to a platform fetch with isCache true, which
                        // rewrites the entry.
                        String code = response.getCode();
                        String value = response.getValue();
                        if ("0".equals(code) && !("{}".equals(value))) {
                            //获取成功，如果成功，直接返回获取的数据，不需要继续走云平台数据了。
                            LogUtils.info("获取getClassStudent缓存数据成功："+ value);
                            // The TypeToken keeps the generic element type, so Gson builds
                            // ClassStudentBean objects. This matches the JSON that the cache write
                            // produces from the same list type.
                            Type type1 = new TypeToken<ArrayList<GetClassStuResponse.DataBean.ClassStudentBean>>() {
                            }.getType();
                            ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentBeans =
                                    new Gson().fromJson(response.getValue(), type1);
                            StoredDatas.setClassStudent(classStudentBeans);
                            mView.onSuccessCallBack();
                        } else {
                            //获取失败，会直接走云平台数据,该步骤会设置缓存
                            getClassStudentPlatform(true);
                        }
                    }

                    // When the cache service itself errors or fails, the platform is still
                    // queried, but no cache write follows (isCache false).
                    @Override
                    public void onError(String msg) {
                        //获取失败，会直接走云平台数据,该步骤不设置缓存
                        getClassStudentPlatform(false);
                    }

                    @Override
                    public void onFailure() {
                        //获取失败，会直接走云平台数据,该步骤不设置缓存
                        getClassStudentPlatform(false);
                    }
                });
            }
        } else {
            //非教室模式，直接从云平台中获取数据
            new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                @Override
                public void onSuccess(GetClassStuResponse response) {
                    // This path never writes the cache, so a later classroom-mode call cannot find
                    // an entry created here.
                    ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentBeans =
                            classStudents(response);
                    StoredDatas.setClassStudent(classStudentBeans);
                    mView.onSuccessCallBack();
                }

                @Override
                public void onError(String msg) {
                    mView.onErrorCallBack(msg);
                }

                @Override
                public void onFailure() {
                    mView.onFailureCallBack();
                }
            });
        }
    }

    /**
     * 从云平台获取班级学生信息，并选择是否设置缓存
     * @param isCache true：添加缓存，false：不添加
     */
    private void getClassStudentPlatform(boolean isCache) {
        LogUtils.fileI("获取getClassStudent缓存数据失败:读取云平台数据并设置缓存");
        // This sends the same request as the isRequest branch of getClassStu and notifies the view
        // the same way. isCache only decides whether the fetched list is also written back under
        // this class's key.
        new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                    @Override
                    public void onSuccess(GetClassStuResponse response) {
                        ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentBeans =
                                classStudents(response);
                        StoredDatas.setClassStudent(classStudentBeans);
                        mView.onSuccessCallBack();
                        //添加缓存
                        if (isCache){
                            //设置缓存
                            new LocalApiCacheTeacherInfo().CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(),
                                    new Gson().toJson(classStudentBeans), 3600, new ApiCallback<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            String code = response.getCode();
                                            if (code.equals("0")) {
                                                //设置成功
                                                LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(classStudentBeans));
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            //设置失败
                                            LogUtils.fileI("设置getClassStudent缓存信息失败：" + msg);
                                        }

                                        @Override
                                        public void onFailure() {
                                            //设置失败
                                            LogUtils.fileI("设置getClassStudent缓存信息超时");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onErrorCallBack(msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailureCallBack();
                    }
                });
    }

    /** The students of the first element of getData(); an empty data list is a class with no students. */
    private static ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudents(GetClassStuResponse response) {
        // Elements after index 0 are ignored. For an empty data list the callers store an empty
        // list and cache it as "[]". A later cache read accepts "[]" as a hit because it is not
        // "{}".
        return response.getData().isEmpty()
                ? new ArrayList<GetClassStuResponse.DataBean.ClassStudentBean>()
                : response.getData().get(0).getClassStudent();
    }
}

/*
 * Runs two independent flows that fill the shared CommonDatas, StoredDatas and Constants state
 * used by the other presenters. getSchoolClass posts the account's credentials and stores every
 * subject class's school id, both as a comma-joined list and as a single last-seen id. startPing
 * reads the local "classInfo" cache and keeps re-requesting while it is "{}". Once lesson data
 * appears, it stores the teacher fields and calls addListenering. That method registers a
 * listening session and, on success, copies the class details into CommonDatas and either refuses
 * entry or sets Constants.isListeningInfo and hands the listening id to the view.
 */
package com.vellenor.teacher.presenter;

import android.util.Log;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.AddListeningInfo;
import com.vellenor.teacher.httprequest.api.ApiSelectClass;
import com.vellenor.teacher.httprequest.httpresponse.AddListeningInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IFunctionContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class IFunctionPresenter extends BasePresenter<IFunctionContract.View> implements IFunctionContract.Presenter {


    public IFunctionPresenter(IFunctionContract.View view) {
        super(view);
    }

    @Override
    public void getSchoolClass() {
        // If any put throws, the stack trace is printed and the request still goes out with only
        // the keys added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interUser", "demoUser");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("accountNo", CommonDatas.getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiSelectClass().getSchoolClass(jsonObject.toString(), new ApiCallback<GetSchoolClassResponse>() {
            @Override
            public void onSuccess(GetSchoolClassResponse result) {
                // A detached view means the result is dropped, so StoredDatas is left unchanged.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                if (result.getData() != null && result.getData().size() != 0) {

                    // Ids are joined in response order and duplicates are kept. Example: classes
                    // with school ids 11, 12 and 11 build "11,12,11,", which is stored as
                    // "11,12,11".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < result.getData().size(); i++) {
                        for (int j = 0; j < result.getData().get(i).getSubjectClass().size(); j++) {
                            builder.append(result.getData().get(i).getSubjectClass().get(j).getSchoolId() + ",");
                            // This is overwritten on every inner iteration, so after the loops it
                            // holds the school id of the last subject class visited.
                            StoredDatas.setGongxiaoSchool(result.getData().get(i).getSubjectClass().get(j).getSchoolId());
                        }
                    }
                    // The trailing comma is removed only when something was appended; with no
                    // subject classes at all, the stored list keeps its previous value.
                    if (builder.length() > 1) {
                        StoredDatas.setSchoolIdList(builder.toString().substring(0, builder.length() - 1));
                    }

                } else {
                    // A null or empty data list is reported as an error, not as an empty success.
                    mView.schoolclassError(Utils.getString(R.string.function_school_class_error));
                    LogUtils.fileE(Utils.getString(R.string.function_school_class_error));
                }
            }

            @Override
            public void onError(String message) {
                // The server's message is passed to the view unchanged; the log line prefixes it
                // with a localized text.
                mView.schoolclassError(message);
                LogUtils.fileE(Utils.getString(R.string.function_school_class_query_error) + message);
            }

            @Override
            public void onFailure() {
                mView.schoolclassError(Utils.getString(R.string.net_error));
            }
        });

    }

    @Override
    public void startPing() {
        // Each call makes one request, and a "{}" result calls startPing again from inside the
        // callback, so polling is a chain of requests rather than a loop.
        new LocalApiGetCache().GetCache("classInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                // Any code other than "0" ends the chain without telling the view.
                if ("0".equals(result.getCode())) {
                    Log.i("获取本节课课堂数据", result.getValue());
                    // "{}" means no lesson data yet. The poll repeats only while
                    // Utils.isClickAllowed() returns true; otherwise it stops without notifying the
                    // view.
                    if (result.getValue().equals("{}")) {
                        if (Utils.isClickAllowed()) {
                            startPing();
                        }
                    } else {
                        // Lesson data is consumed only while the view reports it is running;
                        // otherwise the chain ends and nothing is stored.
                        if (mView.isRuning()) {
                            mView.onDismiss();
                            try {
                                Log.i("是否确认登录", "是否确认登录");
                                // The cached value must parse as a JSON object. optString yields
                                // "" for absent keys, so only this parse and the parseInt below
                                // can abort the steps.
                                JSONObject jsonObject = new JSONObject(result.getValue());
                                String operateAccountNo = jsonObject.optString("operateAccountNo");
                                String teacherName = jsonObject.optString("teacherName");
                                String belongSchoolId = jsonObject.optString("belongSchoolId");
                                String classId = jsonObject.optString("classId");
                                String className = jsonObject.optString("className");
                                String subjectType = jsonObject.optString("subjectType");
                                String teacherIcon = jsonObject.optString("teacherIcon");

                                // operateAccountNo must be a decimal integer. optString gives ""
                                // for a missing key, and parseInt's NumberFormatException is
                                // caught below next to the JSONException.
                                CommonDatas.setTeacherAccount(Integer.parseInt(operateAccountNo));
                                CommonDatas.setTeacherName(teacherName);
                                CommonDatas.setTeacherIcon(teacherIcon);
                                // The unparsed account string is passed as teacherId;
                                // addListenering parses it again when the request succeeds.
                                addListenering(operateAccountNo, teacherName, belongSchoolId, classId, className, subjectType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            }

            @Override
            public void onError(String message) {
                mView.onShowTip(message);
                mView.onDismiss();
            }

            @Override
            public void onFailure() {
                mView.onDismiss();
            }
        });
    }

    /**
     * teacherId is the lesson's operating account taken from the cache. It must be a decimal
     * integer string, because onSuccess parses it.
     */
    private void addListenering(String teacherId, String teacherName, String belongSchoolId, String classId,
                                String className, String subjectType) {
        // Sends this user's own account, role and name together with the lesson teacher, subject
        // and class taken from the cache.
        new AddListeningInfo().addListeningInfo(CommonDatas.getAccountId(), belongSchoolId, CommonDatas.getRoleType(),
                CommonDatas.getUserName(), teacherId, subjectType, classId, new ApiCallback<AddListeningInfoResponse>() {
                    @Override
                    public void onSuccess(AddListeningInfoResponse result) {
                        // These fields are written before the self-check below, so they are
                        // overwritten even when entry is then refused.
                        CommonDatas.setBelongSchoolId(belongSchoolId);
                        CommonDatas.setListeningAccount(Integer.parseInt(teacherId));
                        CommonDatas.setListeningSubjectType(subjectType);
                        CommonDatas.setClassId(classId);
                        CommonDatas.setClassName(className);
                        CommonDatas.setListeningName(teacherName);
                        // Equal account strings mean the current user is teaching this lesson. A
                        // tip is shown and Constants.isListeningInfo is left as it was.
                        if (CommonDatas.getAccountId().equals(teacherId)) {
                            mView.onShowTip("您是当前上课老师，不允许进入旁听");
                        } else {
                            // Setting this flag makes IGetCoursewarePresenter and
                            // IGetJiangyiPresenter query with the listening account and role
                            // "A02".
                            Constants.isListeningInfo = true;
                            // Only the first entry's listening id is handed to the view.
                            mView.onAddListeneringSuccess(result.getData().get(0).getListeningId());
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

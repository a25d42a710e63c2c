/*
 * Fetches the teacher's classes through ApiSelectClass using a JSON body with interface
 * credentials and the account number. It hands a non-empty list to the view and turns every other
 * outcome into a tip plus onEmpty. In the same call it sends a plain GET to the cloud or local
 * host only to set the global Constants.isClassroom flag. The two requests are started one after
 * the other without waiting, so either may complete first.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiSelectClass;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.presenter.contract.ISelectClassContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ISelectClassPresenter extends BasePresenter<ISelectClassContract.View> implements ISelectClassContract.Presenter {

    public ISelectClassPresenter(ISelectClassContract.View view) {
        super(view);
    }

    @Override
    public void getSchoolClass() {

        JSONObject json = new JSONObject();
        // If a put throws, the exception is printed and the request still goes out with the keys
        // added so far.
        try {
            json.put("interUser", "runLfb");
            json.put("interPwd", InterfaceParameters.interPwd);
            json.put("accountNo", CommonDatas.getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ArrayList<>();

        new ApiSelectClass().getSchoolClass(json.toString(), new ApiCallback<GetSchoolClassResponse>() {
            @Override
            public void onSuccess(GetSchoolClassResponse entity) {
                // Null data and an empty list are treated alike: a "no class found" tip, then
                // onEmpty.
                if (entity.getData() != null && entity.getData().size() != 0) {
                    // The class list is written to the log file before the view gets it.
                    LogUtils.file("班级信息" + entity.getData().toString());
                    mView.onSchoolClassSuccess(entity.getData());
                } else {
                    mView.onShowTip("没有查询到相关班级信息！");
                    mView.onEmpty();
                }
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
                LogUtils.file("班级信息查询失败" + msg);
                mView.onEmpty();
            }

            // A transport failure shows a generic network tip and also ends in onEmpty, so every
            // non-success path leaves the view in its empty state.
            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍后重试！");
                mView.onEmpty();
            }
        });

        OkGo.<String>get((CommonDatas.isCloudHost() ? ("http://" + CommonDatas.getCloudHost() + ":9090") : CommonDatas.getLocalHost()))
                .tag(Utils.getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Constants.isClassroom = true;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Constants.isClassroom = false;
                    }
                });
    }
}

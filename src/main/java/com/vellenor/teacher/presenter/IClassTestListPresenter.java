/*
 * Requests one page of class-test task data for the current course and class, and hands the
 * response, error message or failure straight to the view.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetTaskInfo;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.presenter.contract.IClassTestListContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

/**
 * 班考测试列表
 */
public class IClassTestListPresenter extends BasePresenter<IClassTestListContract.View> implements IClassTestListContract.Presenter {
    public IClassTestListPresenter(IClassTestListContract.View view) {
        super(view);
    }

    /**
     * 获取班考测试数据
     */
    @Override
    public void getClassTestList() {
        String mAccountId;
        String mIdentityType;
        // In listening mode the listened-to account is queried with identity "A02" whatever the
        // user's own role is. Otherwise the signed-in account and its role type are used.
        if (Constants.isListeningInfo) {
            mAccountId = CommonDatas.getListeningAccount();
            mIdentityType = "A02";
        } else {
            mAccountId = CommonDatas.getAccountId();
            mIdentityType = CommonDatas.getRoleType();
        }
        // The same account id fills both account arguments. The page index comes from
        // mView.getIndex() at call time, so the view controls which page is fetched; "20" and
        // "T10" are sent unchanged.
        new ApiGetTaskInfo().getData(mAccountId, CommonDatas.getBelongSchoolId(), mAccountId,
                CommonDatas.getCourseId(), mIdentityType, "20", mView.getIndex() + "",
                "T10", CommonDatas.getClassId(), new ApiCallback<StudentCourseTaskInfo>() {
                    @Override
                    public void onSuccess(StudentCourseTaskInfo response) {
                        mView.onClassTestListSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onClassTestListError(msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.onClassTestListFailure();
                    }
                });
    }
}

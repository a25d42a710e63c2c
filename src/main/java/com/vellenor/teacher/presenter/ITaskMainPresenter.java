/*
 * Fetches one page of course tasks for the current class and hands the response, error message or
 * failure straight to the view. While a lesson is being observed, the observing account and a
 * fixed role code are used in place of the teacher's own account and role.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetTaskInfo;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.presenter.contract.ITaskMainContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

public class ITaskMainPresenter extends BasePresenter<ITaskMainContract.View> implements ITaskMainContract.Presenter {

    public ITaskMainPresenter(ITaskMainContract.View mView) {
        super(mView);
    }

    @Override
    public void getData(int pageNo) {
        // 听课账号用法
        String accountNo = "";
        String roleType = "";
        // The flag is read on every call, so the account switches back as soon as observing ends.
        if (Constants.isListeningInfo) {
            //听课的时候教师账号设置为听课的
            accountNo = CommonDatas.getListeningAccount();
            roleType = "A02";
        } else {
            //听课结束后恢复
            accountNo = CommonDatas.getAccountId();
            roleType = CommonDatas.getRoleType();
        }
        // The chosen account number is passed twice, as both the requesting account and the
        // account whose tasks are listed, with a fixed page size of 20 and pageNo sent as text.
        new ApiGetTaskInfo().getData(accountNo, CommonDatas.getBelongSchoolId(), accountNo,
                CommonDatas.getCourseId(), roleType, "20", pageNo + "", CommonDatas.getClassId(),
                new ApiCallback<StudentCourseTaskInfo>() {

                    @Override
                    public void onSuccess(StudentCourseTaskInfo response) {
                        mView.onSuccess(response);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onError(msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailure();
                    }
                });
    }
}

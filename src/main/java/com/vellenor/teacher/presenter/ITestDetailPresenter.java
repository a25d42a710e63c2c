/*
 * Loads the detail of one course task and hands the response to the view. The account and user
 * type sent depend on Constants.isListeningInfo. In listening mode the listening account is used
 * with the literal "A02", and otherwise the logged-in account with its own role.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.contract.ITestDetailContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.ToastUtils;

public class ITestDetailPresenter extends BasePresenter<ITestDetailContract.View> implements ITestDetailContract.Presenter{
    public ITestDetailPresenter(ITestDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getData(String taskId) {
        String accountId;
        String userType;
        // The global listening flag switches whose task detail is requested.
        if (Constants.isListeningInfo){
            accountId = CommonDatas.getListeningAccount();
            userType = "A02";
        }else {
            accountId = CommonDatas.getAccountId();
            userType = CommonDatas.getRoleType();
        }
        // The chosen account id fills two parameters of the request.
        new ApiGetCourseTaskDetail().getCourseDetail(accountId, userType, CommonDatas.getBelongSchoolId(),
                accountId, CommonDatas.getCourseId(), taskId, new ApiCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                mView.onSuccess(response);
            }

            // The view has no error callback, so a failed load is told in a toast.
            @Override
            public void onError(String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onFailure() {
                // A missing response is reported with a fixed network-error toast, not the view.
                ToastUtils.showShortToast("网络错误，请稍候重试！");
            }
        });
    }
}

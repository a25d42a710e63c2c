/*
 * Fetches course task detail and hands it to the view. The account and role come either from the
 * listening account with a fixed role code or from the signed-in account and its role. They are
 * sent with the school id and the view's course and task ids. Success goes back to the view;
 * server errors and transport failures become tips.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.contract.ILearningChoiceContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

public class ILearningChoicePresenter  extends BasePresenter<ILearningChoiceContract.View> implements ILearningChoiceContract.Presenter{

    public ILearningChoicePresenter(ILearningChoiceContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        String operateAccountNo;
        String roleTypeCd;
        // In listening mode the role code is the fixed "A02" rather than read from the signed-in
        // user, so the request runs as the listening account.
        if (Constants.isListeningInfo) {
            operateAccountNo = CommonDatas.getListeningAccount();
            roleTypeCd = "A02";
        } else {
            operateAccountNo = CommonDatas.getAccountId();
            roleTypeCd = CommonDatas.getRoleType();
        }
        // operateAccountNo is passed in both the first and fourth positions. Server errors forward
        // their message to onShowTip, and transport failures show a fixed network-error tip.
        new ApiGetCourseTaskDetail().getCourseDetail(operateAccountNo, roleTypeCd, CommonDatas.getBelongSchoolId(),
                operateAccountNo, mView.getTchCourseId(), mView.getTaskIds(), new ApiCallback<CourseDetailResponse>() {
                    @Override
                    public void onSuccess(CourseDetailResponse model) {
                        mView.onSuccess(model);
                    }

                    @Override
                    public void onError(String both) {
                        mView.onShowTip(both);
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误");
                    }
                });

    }


}

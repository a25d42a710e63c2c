/*
 * Loads course task details for the current course and for the task ids the view supplies, then
 * passes the response to the view. When listening to another teacher's class, it requests data as
 * that account with role "A02"; otherwise it uses the signed-in account and role. Errors and
 * network failures are ignored, so the view gets no callback in those cases.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.contract.IMicroClassContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

public class IMicroClassPresenter extends BasePresenter<IMicroClassContract.View> implements IMicroClassContract.Presenter {
    public IMicroClassPresenter(IMicroClassContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        String usrId;
        String userRole;
        // In listening mode, the listened-to account is used with the fixed role "A02"; otherwise
        // the user's own account id and stored role are used.
        if (Constants.isListeningInfo) {//是否是听课
            usrId = CommonDatas.getListeningAccount();
            userRole = "A02";
        } else {
            usrId = CommonDatas.getAccountId();
            userRole = CommonDatas.getRoleType();
        }
        ApiGetCourseTaskDetail courseTaskDetail = new ApiGetCourseTaskDetail();
        // The same usrId is passed both as the requesting user and as the account whose course is
        // read, along with the school id and course id from CommonDatas.
        courseTaskDetail.getCourseDetail(usrId, userRole, CommonDatas.getBelongSchoolId(), usrId, CommonDatas.getCourseId(), mView.getTaskIds(), new ApiCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse data) {
                mView.onSuccess(data);
            }

            @Override
            public void onError(String err_msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}

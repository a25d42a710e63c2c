/*
 * Loads pages of course info and opens a course through a local API, reporting to the view.
 * getCourse reads Constants.isListeningInfo to choose between the listening account and the
 * logged-in teacher for the account, subject and role. An empty result, an error and a network
 * failure all show the empty state.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiOpenCourse;
import com.vellenor.teacher.presenter.contract.ICourseContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;

public class ICoursePresenter extends BasePresenter<ICourseContract.View> implements ICourseContract.Presenter {
    public ICoursePresenter(ICourseContract.View mView) {
        super(mView);
    }

    /**
     * @param termType      学期（T01 上学期，T02 下学期，"" 全部）
     * @param page          页码
     */
    @Override
    public void getCourse(String termType, int page) {
        String  mAccountId  ;
        String  mAccountNo   ;
        String  mSubjectType ;
        String  mRoleType  ;

        // In listening mode the listening account fills both account fields, its own subject type
        // is used and the role is fixed at A03. Otherwise the logged-in account's values apply.
        // The school and class ids come from CommonDatas in both cases.
        if(Constants.isListeningInfo){
            mAccountId  = CommonDatas.getListeningAccount() ;
            mAccountNo  = CommonDatas.getListeningAccount() ;
            mSubjectType = CommonDatas.getListeningSubjectType();
            mRoleType = "A03" ;
        }else{
            mAccountId  = CommonDatas.getAccountId() ;
            mAccountNo  = CommonDatas.getAccountId() ;
            mSubjectType = CommonDatas.getSubjectType() ;
            mRoleType = CommonDatas.getRoleType() ;
        }

        // After termType, the fixed values "0", the class id, "" and "10" are passed as they
        // stand, and the page number is sent as text.
        new ApiGetCourseInfo().GetCourseInfo(mAccountId, CommonDatas.getBelongSchoolId(),  mRoleType, mAccountNo, mSubjectType,
                termType, "0", CommonDatas.getClassId(), "", "10", page + "", new ApiCallback<GetCourseInfoResponse>() {
            @Override
            public void onSuccess(GetCourseInfoResponse response) {
                // Empty data shows the empty state and is not passed to onSuccess.
                if (EmptyUtils.isEmpty(response.getData())) {
                    mView.onEmpty();
                    return;
                }
                mView.onSuccess(response);

            }

            @Override
            public void onError(String errMsg) {
                mView.onEmpty();
            }

            @Override
            public void onFailure() {
                // Only a network failure also shows a tip. onError shows the empty state alone.
                mView.onEmpty();
                mView.onShowTip("网络错误，请稍后重试！");
            }
        });
    }

    @Override
    public void openCourse(String courseId, String relationCourseId, String sysCourseId) {
        // Only an error reaches the view. Success and failure leave it unchanged.
        new LocalApiOpenCourse().OpenCourse(courseId, relationCourseId, sysCourseId, CommonDatas.getAccountId(),
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onError(String errMsg) {
                        mView.onShowTip(errMsg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }
}

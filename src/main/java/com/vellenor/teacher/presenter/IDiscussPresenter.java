/*
 * Loads a course task's details and passes the discussion info of the first returned entry to the
 * view. In listening mode the request uses the listening account with role A02; otherwise it uses
 * the logged-in teacher's account and role.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.contract.IDiscussContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

public class IDiscussPresenter  extends BasePresenter<IDiscussContract.View>implements IDiscussContract.Presenter {
    public IDiscussPresenter(IDiscussContract.View mView) {
        super(mView);
    }

    @Override
    public void getData() {
        String  mAccountId  ;
        String  mRoleType  ;

        if(Constants.isListeningInfo){
            mAccountId  = CommonDatas.getListeningAccount() ;
            mRoleType = "A02" ;
        }else{
            mAccountId  = CommonDatas.getAccountId() ;
            mRoleType = CommonDatas.getRoleType() ;
        }
        // The logged-in account id is also passed after the school id, even in listening mode. The
        // course id comes from CommonDatas and the task id from the view.
        new ApiGetCourseTaskDetail().getCourseDetail(mAccountId, mRoleType,CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getCourseId(), mView.getTaskId(), new ApiCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                // A null response or empty data ends quietly without telling the view. Only the
                // first entry is used.
                if (response == null || response.getData() == null || response.getData().size() == 0) {
                    return;
                }
                mView.onSuccess(response.getData().get(0).getDiscussInfo());
            }

            @Override
            public void onError(String errMsg) {
                mView.onShowTip(errMsg);
            }

            @Override
            public void onFailure() {
                // A network failure shows a fixed tip, while onError shows the server's message.
                mView.onShowTip("加载数据失败");
            }
        });
    }
}

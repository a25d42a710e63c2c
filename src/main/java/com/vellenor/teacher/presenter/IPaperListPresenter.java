/*
 * Loads one page of course resources of type "R02" for the current account, course and school, and
 * passes the result, error or failure straight to the view. The page index is sent as a string,
 * and no state is kept between calls.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseResDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;
import com.vellenor.teacher.presenter.contract.IPaperListContract;
import com.vellenor.teacher.utils.CommonDatas;

public class IPaperListPresenter extends BasePresenter<IPaperListContract.View> implements IPaperListContract.Presenter {

    public IPaperListPresenter(IPaperListContract.View mView) {
        super(mView);
    }

    @Override
    public void getPaper(int index) {
        new ApiGetCourseResDetail().getCourseResDetail(
                CommonDatas.getAccountId(), CommonDatas.getRoleType(),
                CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(),
                CommonDatas.getCourseId(), CommonDatas.getSysCourseId(),
                "0", "R02", index + "",
                new ApiCallback<CourseResDetail>() {
                    @Override
                    public void onSuccess(CourseResDetail model) {
                        mView.onSuccess(model);
                    }

                    @Override
                    public void onError(String msg) {
                        // The server message is shown as a tip before the view's error hook runs.
                        mView.onShowTip(msg);
                        mView.onError();
                    }

                    @Override
                    public void onFailure() {
                        mView.onFailure();
                    }
                });
    }
}

/*
 * Pairs a Presenter that asks for courseware by page with a View that receives the courseware
 * list, a failure, or error and tip strings.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseResDetail;

import java.util.List;

public interface IGetCoursewareContract {
    interface View{
        void onSuccess(List<CourseResDetail.DataBean.CoursewareBean> coursewares);
        void onFailure();
        void onError(String tips);
        void onShowTip(String s);
    }
    interface Presenter{
        void getCourseWare(int currPage);
    }
}

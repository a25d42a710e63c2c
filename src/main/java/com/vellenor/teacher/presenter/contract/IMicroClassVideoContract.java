/*
 * Defines the contract for a single courseware video: the View supplies the courseware and is told
 * when a download finishes, with the local path.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;

public interface IMicroClassVideoContract {

    interface View{
        CourseDetailResponse.DataBean.CoursewareBean getCourseWare();
        void onAdded();
        void onDownloadVideosSuccess(String path);
    }

    interface Presenter{
        void cancel();
        /**
         * Declares throws Exception, so every caller must catch or rethrow it.
         */
        void downloadVideos(String coursewareName, String coursewarePath,String resourceId) throws Exception;
    }
}

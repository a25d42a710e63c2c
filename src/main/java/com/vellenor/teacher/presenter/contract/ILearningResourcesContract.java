/*
 * Declares a learning resources screen as a View/Presenter pair for loading course detail and
 * opening, downloading and playing courseware and videos. The View keeps downloading and
 * download-succeeded flags behind getter/setter pairs and exposes the file name, path and
 * courseware id. It receives okgo String responses with file names and paths, access URLs,
 * progress as a float, and tips. playCourseWare and downloadVideos are the only Presenter methods
 * declared to throw Exception.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.lzy.okgo.model.Response;

public interface ILearningResourcesContract {
    interface View{
        void onGetDataError();
        void onGetDataFailure();
        void onGetDataSuccess(CourseDetailResponse bean);
        void onPlayCourseWareSuccess(Response<String> response, String fileName, String filePath);
        Activity getActivity();
        boolean isDownloading();
        void setDownloading(boolean downloading);
        boolean isDownloadSucceed();
        void setDownloadSucceed(boolean downloadSucceed);
        String getTaskIds();
        String getTchCourseId();
        int getCoursewareId();
        String getFileName();
        String getFilePath();
        void onGetStsAuthAccessVideo(String srcUrl, String videoName);
        void onRest();
        void setRoundProgressbar(boolean isShow);
        /**
         * Progress is passed as a float, separately from setRoundProgressbar, which takes only a
         * show flag.
         */
        void onSetProgress(float progress);
        void onGetStsAuthAccessUrlOfficeSuccess(String url, String officeName);
        void onAdded();
        void onCheckVideoDownloadState(String downloadUrl, String accessUrl);
        void onDownloadVideos(Response<String> response, String videoName, String videoPath);

        void onShowTip(String s);
        void onDownloadStartSuccess(String filePath);
        void onDownloadStartMessage(String msg);
    }
    interface Presenter{
        void getData();
        void playCourseWare(String fileName, String accessUrl) throws Exception;
        /**
         * downloadStart takes the access URL, a target file path and a name. Its outcomes reach
         * the View as onDownloadStartSuccess with a file path, or onDownloadStartMessage.
         */
        void downloadStart(String accessUrl, String filePath, String name);
        void getStsAuthAccessUrlOffice(String accessUrl, String accessName);
        void checkVideoDownloadState(String videoName, String videoPath);
        void downloadVideos(String videoName, String videoPath) throws Exception;
        void cancel();
        void checkFileDownloadState(String filename, String filePath);
    }
}

/*
 * Defines the contract for downloading courseware. The Presenter resolves video and document URLs,
 * refreshes access, checks download state and runs local downloads. The View keeps the downloading
 * and succeeded flags and reports progress, success and finish. It also exposes ids and positions,
 * and gets typed callbacks for image, audio and video URLs.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.presenter.view.ILoadingView;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

import okhttp3.OkHttpClient;

public interface ICoursewareDownloadContract {
    interface View extends ILoadingView{

        /**
         * The download state flags live in the View with matching setters, so the presenter can
         * read and update them.
         */
        boolean isDownloadSucceed();
        void setDownloadSucceed(boolean isDownloadSucceed);
        boolean isDownloading();

        void setDownloading(boolean isDownloading);

        int getCoursewareId();

        int getDownloadPos();

        /**
         * Progress arrives as the OkGo progress model plus a separate downloadTime long.
         */
        void onLocalDownloadProgress(Progress progress, long downloadTime);

        void onLocalDownloadSuccess(Response<File> response);

        void onAdded();

        void onLocalDownloadFinish();
        void onDownloadStart(String url,String downloadDir,String filename);
        int getClickPos();

        void onCancelTag(OkHttpClient.Builder builder);
        void onPicSuccess(String picUrl);

        void onMp3Success(String musicUrl);

        void onMp4Success(String videoUrl,String videoName);

        @Override
        void onShowTip(String msg);

    }
    interface Presenter{
        /**第一步：拿到albvideo下载地址3*/
        void downloadVideos(String fileName,String fileUrl,String typeCd) throws Exception;
        /**下载pdf*/
        void downloadCourseWare(String fileName, String filePath, String downloadDir) throws Exception;
        /**本地下载pdf*/
        void localDownload(String downloadUrl, String destFileDir, String destFileName,Activity activity);
        /***
         * 下载之前先检查一下改文件
         * **/
        void checkVideoDownloadState(String fileName, String fileUrl, String typeCd);
        /**刷新accessToken*/
        void getStsAuthAccessUrlOffice(final String srcUrl, String filePath,String officeName);



        /**
         * onDestory receives the Activity from the caller.
         */
        void onDestory(Activity activity);
    }
}

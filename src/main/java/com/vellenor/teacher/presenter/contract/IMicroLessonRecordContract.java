/*
 * Defines the contract for recording micro-lessons: clipping, joining and uploading videos, with
 * the View holding the clip file name and output path.
 */
package com.vellenor.teacher.presenter.contract;

import com.lansosdk.videoeditor.VideoEditor;

public interface IMicroLessonRecordContract {
    interface View{
        String getVideoName();
        void onLoadingShow();
        void onLoadingHide();
        void onShowTip(String msg);
        /**
         * Both setters return a String rather than void, so the caller can use the value straight
         * away.
         */
        String setDstVideo(String path);
        String getClipFileName();
        String setClipFileName(String Name);
        String getDstVideo();
        void onUploadOfficeFileSuccess(String path);
        void onVideoConcatSuccess();
        void onClipVideoSuccess(String path);

    }
    interface Presenter{

        void getOssUploadPolicyOffice(String filePath);
        /**
         * The caller supplies the VideoEditor instance for both video operations.
         */
        void clipAsyncTask(VideoEditor videoEditor);
        void videoConcat(VideoEditor videoEditor);
    }
}

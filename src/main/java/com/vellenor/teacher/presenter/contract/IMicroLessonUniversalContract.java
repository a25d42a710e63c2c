/*
 * Defines the contract for uploading a micro-lesson image and adding it as a package resource,
 * with the View supplying the names, package id and image URL.
 */
package com.vellenor.teacher.presenter.contract;

public interface IMicroLessonUniversalContract {
    interface View {
        void onLoadingShow();

        void onLoadingHide();

        void onShowTip(String msg);

        /**
         * Returns a String even though it is a setter.
         */
        String setImgUrl(String imgURL);

        String getImgUrl();

        String getWBPic();

        int getPackageId();

        String getMicroName();

        String getVideoName();

        void onAddMicroCoursePackageResourceSuccess();
    }

    interface Presenter {
        void getOssUploadPolicy(String filePath);
    }
}

/*
 * Defines the contract for uploading a photo file for students, with the View supplying their ids
 * and name and closing on onFinish.
 */
package com.vellenor.teacher.presenter.contract;

import java.io.File;

public interface IPhotoViewContract {

    interface View {
        void onShowTip(String msg);

        void onFinish();

        String getStuIds();
        String getStuName();
    }

    interface Presenter {
        void uploadFile(File file,String fileName,String type,String courseId);
    }
}

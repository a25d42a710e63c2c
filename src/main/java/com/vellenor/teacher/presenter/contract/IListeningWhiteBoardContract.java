/*
 * The Presenter uploads a file tagged with a sender name and send type, and updates by student id
 * and image URL. The View receives example results, tips, or the send type.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ExampleResult;

import java.io.File;
import java.util.ArrayList;

public interface IListeningWhiteBoardContract {
    interface View {
        void onUpdateViewSuccess(ArrayList<ExampleResult> exampleResults);
        void onShowTip(String s);
        void onSendPictureSuccess(String sendType);
    }

    interface Presenter {
        void uploadFile(String fromName, File file, String fileName, String type, String courseId, String sendType);
        void updateView(String stuId, String imgUrl);
    }
}

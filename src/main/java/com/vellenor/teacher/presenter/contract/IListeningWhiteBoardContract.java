package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ExampleResult;

import java.io.File;
import java.util.ArrayList;

public interface IListeningWhiteBoardContract {
    interface View {
        void onUpdateViewSuccess(ArrayList<ExampleResult> voteData);
        void onShowTip(String s);
        void onSendPictureSuccess(String path);
    }

    interface Presenter {
        /**
         * Six parameters, five of them Strings; putting them in the wrong order still compiles but
         * sends the wrong values.
         */
        void uploadFile(String sId, File imageFile, String uuid, String fileName, String filePath, String s);
        void updateView(String tchCourseId, String currentClassId);
    }
}

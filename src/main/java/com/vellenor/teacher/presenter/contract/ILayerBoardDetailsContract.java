/*
 * Pairs a View that extends ILoadingView with a Presenter that sends votes, awards and pictures
 * and uploads a file. The View re-declares onShowTip and exposes correction and submit state, the
 * white board results and an image position.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;
import java.util.ArrayList;

public interface ILayerBoardDetailsContract {
    interface View extends ILoadingView {
        @Override
        void onShowTip(String msg);
        String getUuid();
        boolean isHaveCorrect();
        boolean isSubmit();
        String getTaskStuList();//批阅奖励中被批阅学生id

        ArrayList<WhiteBoardResult> getWhiteBoardResult();
        int imgPosition();
        void onVoteSuccess(String result);
        void onUploadFileSuccess();
        void showRemindDialog();
    }

    interface Presenter{
        void sendVote();
        void awardStudent();
        void sendPicture(String sendType, String imgUrl, String fromName);
        void uploadFile(File file, String fileName, String type, String courseId);
    }
}

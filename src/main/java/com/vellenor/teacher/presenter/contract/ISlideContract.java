/*
 * Defines the contract for the slide screen. The View supplies the uuid, the task student list,
 * whiteboard results, flags and online leaders. The Presenter uploads files, sends votes and
 * pictures, and awards students. Results come back as success callbacks or tips.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;
import java.util.ArrayList;

public interface ISlideContract {

    interface View extends ILoadingView{
        String getUuid();
        String getTaskStuList();
        ArrayList<WhiteBoardResult>getWhiteBoardResult();
        boolean isHaveCorrect();
        /**
         * Returns the current image position as an int.
         */
        int imgPosition();
        boolean isSubmit();
        boolean isLayer();
        String getOnlineLeaderStr();
        void showRemindDialog();
        void onUploadFileSuccess();
        void onVoteSuccess(String voteResult);
        /**
         * Gets a File to send onward, while onSendPictureSuccess carries nothing.
         */
        void onSendPictureTuya(File file);
        void onSendPictureSuccess();
        void onShowTip(String msg);
    }

    interface Presenter{
        void uploadFile(File file,String fileName,String type,String courseId);
        /**
         * The boolean selects whether the vote goes to the online group leaders.
         */
        void sendVote(boolean isLeader);
        /**
         * All three arguments are Strings, so their order is the only guard against mixing them
         * up.
         */
        void sendPicture(String sendType,String imgUrl,String fromName);
        void awardStudent();
    }
}

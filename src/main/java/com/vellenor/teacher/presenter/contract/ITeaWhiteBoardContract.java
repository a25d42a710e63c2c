/*
 * Declares the presenter and view for a teacher whiteboard. The presenter uploads files or boards
 * and awards students. It reads online students, sub-group students, the award result and
 * whiteboard or vote state from the view. Upload success reports the file path, whether the upload
 * was a leader's, and the online leader count.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;
import java.util.List;

public interface ITeaWhiteBoardContract {
    interface Presenter {
        /**
         * fileName, fileType and fileSort travel as Strings with the file; the single-file uploads
         * take only the file.
         */
        void uploadFile(File file, String fileName, String fileType,String fileSort);
        void uploadBoard(File file);
        void uploadLeaderBoard(File file);
        void awardStudent();
    }

    interface View extends ILoadingView {
        List<String> getOnlineStudent();
        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();
        WhiteBoardResult getWhiteBoardResultAward();
        /**
         * The setter returns a String rather than void.
         */
        String setLeaderType(String leaderType);
        void onClassUploadSuccess(String filePath, boolean isLeader, int onlineLeaderCount);
        void setOriginalTitle(String msg);
        /**
         * These two booleans report whether a whiteboard or a vote is in progress.
         */
        boolean whiteBoardDoing();
        boolean startVote();
        void showRemindDialog();
    }
}

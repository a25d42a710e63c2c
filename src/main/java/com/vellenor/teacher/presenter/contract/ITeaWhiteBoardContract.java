package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;
import java.util.List;

public interface ITeaWhiteBoardContract {
    interface Presenter {
        /**
         * uname and leader travel as Strings with the file; the single-file uploads take no task
         * id.
         */
        void uploadFile(File file, String taskId, String uname,String leader);
        void uploadBoard(File file);
        void uploadLeaderBoard(File file);
        void awardStudent();
    }

    interface View extends ILoadingView {
        List<String> getOnlineStudent();
        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();
        WhiteBoardResult getWhiteBoardResultAward();
        /**
         * Named as a setter, but it returns a String.
         */
        String setLeaderType(String iswhiteboard);
        void onClassUploadSuccess(String filePath, boolean isLeader, int postion);
        void setOriginalTitle(String msg);
        boolean whiteBoardDoing();
        boolean startVote();
        void showRemindDialog();
    }
}

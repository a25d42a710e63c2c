/*
 * Defines the contract for the paper-detail screen. The View supplies the paper name, duration, id
 * and online student list, and keeps the loaded data and sections. The Presenter loads the paper
 * and pushes it whole or by layer, or pushes single exams.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.entity.ExamSectionBean;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;

import java.util.ArrayList;
import java.util.List;

public interface IPaperDetailContract {

    interface View {
        String getPaperName();

        String getDuration();

        String getPaperId();

        /**
         * Online students arrive here as Strings, while the layered pushes take student ids as
         * Integers.
         */
        List<String> getOnlineStudentInServer();

        /**
         * Detail loading ends in this callback, onGetPaperDetailError or onGetPaperDetailFailure.
         */
        void onGetPaperDetailSuccess(TestPaperInfoResponse response, ArrayList<ExamSectionBean> examSectionBeans);
        void onGetPaperDetailError();
        void onGetPaperDetailFailure();
        /**
         * Takes the task id, course id and exam id as Strings.
         */
        void onSendPushExam(String taskId, String courseId, String examId);

        void onShowTip(String msg);
        /**
         * Together with getPushExamBean and getData, these getters let the presenter read what the
         * View stored after loading.
         */
        ArrayList<ExamSectionBean> getList();
        ExamSectionBean getPushExamBean();
        TestPaperInfoResponse getData();
    }

    interface Presenter {

        void getPaperDetail();

        /**
         * pushPaper needs the calling Activity, unlike the exam pushes.
         */
        void pushPaper(Activity activity);
        /**
         * Both layered pushes take the chosen student ids. pushLayerExam also takes an examId.
         */
        void pushLayerPaper(List<Integer> studentIds, List<SubgroupDtoListBean> groupList, String sendRange, String sendRangeType);
        void pushLayerExam(int examId, List<Integer> studentIds, List<SubgroupDtoListBean> groupList, String sendRange, String sendRangeType);
        /**
         * Takes the exam id as an int, while onSendPushExam passes ids as Strings.
         */
        void pushExam(int examId);
    }
}

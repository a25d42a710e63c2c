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

        List<String> getOnlineStudentInServer();

        /**
         * Gets the raw response together with the section list built from it.
         */
        void onGetPaperDetailSuccess(TestPaperInfoResponse response, ArrayList<ExamSectionBean> examSectionBeans);
        void onGetPaperDetailError();
        void onGetPaperDetailFailure();
        /**
         * Takes the paper name, duration and school id as Strings.
         */
        void onSendPushExam(String paperName, String paperDuration, String schoolId);

        void onShowTip(String msg);
        /**
         * The View holds the section list, the selected push bean and the response. The presenter
         * reads them through these getters.
         */
        ArrayList<ExamSectionBean> getList();
        ExamSectionBean getPushExamBean();
        TestPaperInfoResponse getData();
    }

    interface Presenter {

        void getPaperDetail();

        void pushPaper(Activity activity);
        /**
         * Both layered pushes take the chosen student ids. pushLayerExam also takes a checkId.
         */
        void pushLayerPaper(List<Integer> checkStu, List<SubgroupDtoListBean> list, String paperName, String paperDuration);
        void pushLayerExam(int checkId, List<Integer> checkStu, List<SubgroupDtoListBean> subgroups, String paperName, String paperDuration);
        void pushExam(int pushId);
    }
}

package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.UnfinshDataBean;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ISubjectivityExamStaticContract {
    interface Presenter {
        void getDetail();

        void awardStu(String studentId, int score, String examId, int type);

        /**
         * score is a String here, while awardStu and setExamResultScroe take an int; examId is an
         * int here but a String in awardStu.
         */
        void commnetAppraise(String studentId, String score, int examId, int type);

        void setExamResultScroe(String studentId, int score, int type);
    }

    interface View extends ILoadingView {
        /**
         * Same signature as Fragment.isAdded, so a Fragment implementation satisfies it directly.
         */
        boolean isAdded();

        String getGroupId();

        String getExamid();

        String getTaskIds();

        void onGetDetailSuccess(ExamItemDetailResponse response, List<UnfinshDataBean> totalSubFinishedList, List<UnfinshDataBean> totalSubUnfinishedList);

        List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatList();

        void onSetRefreshing();

        void onShowTip(String tip);

        void onAwardSuccess(int topAverageScore, String studentId, int type, String examId);

        void onExamResultScroeSuccess(String studentId, int score);

        String getTitleType();

        float getTotalScore();

        void onCommnetAppraiseSuccess(String msg, int id);
    }
}

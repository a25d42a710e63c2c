/*
 * Declares the presenter and view for a subjective exam's statistics. The presenter reads the
 * group id, exam id, task ids, title type and total score from the view, and loads detail. It
 * awards students, comments and sets a score. Each action reports back with the row position it
 * was given.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.UnfinshDataBean;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ISubjectivityExamStaticContract {
    interface Presenter {
        void getDetail();

        void awardStu(String type, int stuId, String stuName, int position);

        /**
         * accountNo is a String here, while awardStu and setExamResultScroe take the student's
         * account as an int.
         */
        void commnetAppraise(String content, String accountNo, int seqId, int position);

        void setExamResultScroe(String score, int accountNo, int position);
    }

    interface View extends ILoadingView {
        boolean isAdded();

        String getGroupId();

        String getExamid();

        String getTaskIds();

        /**
         * Detail comes with two lists of the same bean type, one for unfinished entries and one
         * for finished entries.
         */
        void onGetDetailSuccess(ExamItemDetailResponse response, List<UnfinshDataBean> unfinshDataList, List<UnfinshDataBean> finshDataList);

        List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatList();

        void onSetRefreshing();

        void onShowTip(String tip);

        void onAwardSuccess(int stuId, String stuName, int position, String type);

        /**
         * The score comes back as the same String that was passed to setExamResultScroe.
         */
        void onExamResultScroeSuccess(String score, int position);

        String getTitleType();

        /**
         * The total is a float, while scores travel as Strings.
         */
        float getTotalScore();

        void onCommnetAppraiseSuccess(String content, int position);
    }
}

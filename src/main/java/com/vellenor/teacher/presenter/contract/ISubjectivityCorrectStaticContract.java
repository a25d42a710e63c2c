/*
 * Declares the presenter and view for per-student results of a subjective exam question, with
 * awarding. The presenter takes no ids of its own. It reads the exam id, course id, task id and
 * exam index from the view, then pushes results, exam info and award outcomes back.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ISubjectivityCorrectStaticContract {
    interface Presenter {
        void getDetail();
        void awardStu(String type, int stuId, String stuName, int position, android.view.View view);
    }

    interface View extends ILoadingView {
        boolean isAdded();

        String getExamid();

        String getTchCourseId();

        String getTaskId();

        int getExamIndex();

        /**
         * The list arrives with the highest and lowest student scores as floats.
         */
        void onStudentResultView(List<StudentAnswerResult> list, float studentMax, float studentMin);

        void onExamFinishInfoView(String title, List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamListBeanList,
                                  GetExamFinishInfoResponse.DataBean dataBean, List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> appraiseList);

        void onSetRefreshing();

        void onShowTip(String tip);

        /**
         * The callback carries two name Strings, studentName and stuName, while awardStu takes
         * only one.
         */
        void onAwardSuccess(int stuId, String studentName, int position, String type, android.view.View view, String stuName);
    }
}

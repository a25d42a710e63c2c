package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ISubjectivityCorrectStaticContract {
    interface Presenter {
        void getDetail();
        /**
         * android.view.View is fully qualified because the nested View interface shadows that name
         * inside this contract.
         */
        void awardStu(String studentId, int score, String itemId, int type, android.view.View view);
    }

    interface View extends ILoadingView {
        /**
         * Same signature as Fragment.isAdded, so a Fragment implementing this View can satisfy it
         * without extra code.
         */
        boolean isAdded();

        String getExamid();

        String getTchCourseId();

        String getTaskId();

        int getExamIndex();

        void onStudentResultView(List<StudentAnswerResult> list, float averageScore, float topAverageScore);

        void onExamFinishInfoView(String fromType, List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamListBeanList,
                                  GetExamFinishInfoResponse.DataBean dataBean, List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> examFinishInfo);

        void onSetRefreshing();

        void onShowTip(String tip);

        void onAwardSuccess(int awardCount, String studentId, int type, String pagerId, android.view.View view, String tip);
    }
}

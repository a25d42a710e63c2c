package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.entity.ExamScoreBean;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ICorrectingSubjectiveContract {
    interface View extends ILoadingView{
        void onEmptyData();
        /**
         * Progress arrives as count and total, e.g. 3 and 12; any ratio is left to the view.
         */
        void onRenderProgressSuccess(int count, int total);
        String getExamid();
        List<StudentAnswerResult>  getData();
        void onDetail(List<CorrectResult>  s,List<ExamScoreBean> list);
        String getTaskIds();
        int getExamIndex();
        void onCommnetSuccess(String s);
        void onAwardSuccess(String s);

        String getTchCourseId();

        int getStuId();

        /**
         * Passes the whole dataBean and also its group exam list as a separate argument.
         */
        void onExamFinishInfoView(String info, List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> mGroupExamListBeans, GetExamFinishInfoResponse.DataBean dataBean);
    }
    interface Presenter{
          void renderProgress();
          void getDetail();
          /**
           * examItemId is a String here but an int in awardStu, so callers must convert between
           * the two.
           */
          void commnetAppraise(String msg,String examId,String examItemId, int useExamScore);

          void awardStu(String rewardId,int examItemId,String remark);
    }
}

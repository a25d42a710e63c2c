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
         * Progress arrives as total and count done, e.g. 12 and 3; any ratio is left to the view.
         */
        void onRenderProgressSuccess(int totalProgress, int progress);
        String getExamid();
        List<StudentAnswerResult>  getData();
        void onDetail(List<CorrectResult>  allImageInfo,List<ExamScoreBean> list);
        String getTaskIds();
        int getExamIndex();
        void onCommnetSuccess(String content);
        void onAwardSuccess(String type);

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
           * stuId is a String here but an int in awardStu, so callers must convert between the
           * two.
           */
          void commnetAppraise(String content,String stuId,String stuName, int commentSeq);

          void awardStu(String type,int stuId,String stuName);
    }
}

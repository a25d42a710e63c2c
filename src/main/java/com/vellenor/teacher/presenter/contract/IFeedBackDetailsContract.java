/*
 * Defines the contract for a feedback detail screen. The Presenter updates the feedback's solved
 * state and score, fetches the upload policy, and pages or adds appraisal replies. The View
 * supplies the ids, images, text and score.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.ArrayList;

public interface IFeedBackDetailsContract {
    interface View extends ILoadingView{
        /**
         * The feedback id is an int.
         */
        int getFeedbackId();
        /***图片JSON对象*/
        ArrayList<String> getOriginImages();
        /**文字JSON对象*/
        String getProblemSolved();

        String getAdvice();

        int getEvaluationScore();

        /**
         * Carries problemSolved and evaluationScore, matching two of updateFeedback's arguments.
         */
        void onUpdateFeedbackSuccess(String problemSolved,int evaluationScore);
        /**
         * Replies arrive as the raw appraisal response, while adding one only signals success.
         */
        void onGetAppraiseSuccess(GetAppraiseResponse response);
        void onAddAppraiseSuccess();
    }
    interface Presenter{
        /**获取文件上传策略*/
        void getOssUploadPolicy();
       /**反馈提问*/
        void updateFeedback(String statusCode,String problemSolved,int evaluationScore,boolean isEvaluation);
        /**获取疑问回复*/
        void getAppraise(int currentPage);
        /**添加回复评价*/
        void addAppraise(String content);
    }
}

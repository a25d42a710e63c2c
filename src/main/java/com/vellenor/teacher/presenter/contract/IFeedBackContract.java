/*
 * Defines the contract for feedback. The Presenter uploads a report built from the View's title,
 * category, advice, phone and images. It also loads dictionary options and pages past feedback.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.ArrayList;

public interface IFeedBackContract {
    interface View extends ILoadingView{
        void onSuccess();

        /**
         * Category and problem options come as two String lists.
         */
        void onSysDictInfo(ArrayList<String> typeProblems,ArrayList<String> problems);
        /**问题标题*/
        String getProblemTitle();
        /**问题分类*/
        String getTypeProblem();

        String getAdvice();

        String getTel();

        /**
         * The image count is reported separately from the image list.
         */
        int getOriginImageSize();

        ArrayList<String> getOriginImages();

        void onFeedbackListSuccess(MyFeedBackListResponse body);
        void onFeedbackListError(String msg);
        void onFeedbackListFailure();
    }
    interface Presenter{
        void uploadFeedback();
        void getSysDictList();

        void getMyFeedBackList(int pageNum);
    }
}

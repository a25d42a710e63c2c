/*
 * Declares the appraise list screen as a View/Presenter pair. The View extends ILoadingView and
 * supplies the task id through getTaskId. The Presenter's actions take an appraise id or an
 * account number plus a list position, and the View callbacks named after those actions take an
 * int position too. Some of those callbacks also take the android View that was tapped.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.ArrayList;
import java.util.List;

public interface IGetAppraiseContract {

    interface View extends ILoadingView {
        String getTaskId();
        void onGetAppraiseSuccess(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraise);
        void onGetAppraiseEmpty();
        void onAddPraise(int position, android.view.View v);
        void onDelPraiseSuccess(int position, android.view.View v);
        /**
         * studentName is passed only to the callbacks, while addSocre and reduceSocre take an int
         * accountNo and the info bean instead.
         */
        void onAddSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean info, int position, android.view.View v, String studentName);
        void onReduceSocreSuccess(GetAppraiseResponse.DataBean.AppraiseListInfoBean info, int position, android.view.View v, String studentName);
        void onSetTopSuccess(int position);
        void onUnTopSuccess(int position);
        void onAddEssenceSuccess(int position);
        void onUnEssenceSuccess(int position);
        void onDeleteAppraiseSuccess(int position);
        void onAdded();
    }
    interface Presenter {
        /**
         * The pager index is an int, and the list arrives as AppraiseListInfoBean items or as an
         * onGetAppraiseEmpty signal.
         */
        void getAppraise(String taskId, int pager);
        void addPraise(String appraiseId, int position, android.view.View v);
        void addSocre(android.view.View v, int position, int accountNo, GetAppraiseResponse.DataBean.AppraiseListInfoBean info);
        void reduceSocre(android.view.View v, int position, int accountNo, GetAppraiseResponse.DataBean.AppraiseListInfoBean info);
        /**
         * The appraise ids here are ints, while addPraise takes its appraise id as a String.
         */
        void setTop(int appraiseId, int position);
        void unTop(int appraiseId, int position);
        void addEssence(int appraiseId, int position);
        void unEssence(int appraiseId, int position);
        void deleteAppraise(int appraiseId, int position);
        /**
         * setImageInfos is the only Presenter method that returns a value: an ArrayList of
         * ImageInfo built from an appraise list.
         */
        ArrayList<ImageInfo> setImageInfos(List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> appraises);
    }
}

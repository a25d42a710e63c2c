/*
 * Declares the presenter and view for previewing student pictures. The presenter loads appraisals
 * page by page and acts on one picture by position: reply, praise, essence, score and top. The
 * view holds the image list and a loading flag and receives each outcome.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ITeaPicPreviewFunctionContract {
    /**
     * Praise, essence, score and top actions take only a position; each of their success callbacks
     * returns a position and the student's account id as a String.
     */
    interface Presenter {
        /**
         * pageIndex selects the page to load, and position is echoed back as currentIndex in
         * onSuccess.
         */
        void getAppraise(int position, int pageIndex);
        /**
         * The reply text travels with the position, but onAddReplySuccess carries neither.
         */
        void addReply(String data, int position);
        void addPraise(int position);
        void addEssence(int position);
        void unEssence(int position);
        void addSocre(int position);
        void reduceSocre(int position);
        void setTop(int position);
        void unTop(int position);
    }

    interface View extends ILoadingView {
        String getTaskIds();
        List<ImageInfo> getAllImageInfo();
        /**
         * loading and setLoading let the caller read and set a busy flag on the view.
         */
        boolean loading();
        void setLoading(boolean loading);
        /**
         * pageIndex, currentIndex and the loaded images are handed back together.
         */
        void onSuccess(int pageIndex, int currentIndex, List<ImageInfo> imageInfos);
        void onAddReplySuccess();
        void onAddPraise(int position, String accountId);
        void onDelPraiseSuccess(int position, String accountId);
        void onAddEssenceSuccess(int position, String accountId);
        void onUnEssenceSuccess(int position, String accountId);
        void onAddSocreSuccess(int position, String accountId);
        void onReduceSocreSuccess(int position, String accountId);
        void onSetTopSuccess(int position, String accountId);
        void onUnTopSuccess(int position, String accountId);
    }
}

package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ITeaPicPreviewFunctionContract {
    /**
     * Praise, essence, score and top actions take only a position; each of their success callbacks
     * returns a position and the awardCount as a String.
     */
    interface Presenter {
        void getAppraise(int id, int position);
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
         * loading and setLoading keep a busy flag on the View side that the presenter can both
         * read and set.
         */
        boolean loading();
        void setLoading(boolean bb);
        void onSuccess(int position, int size, List<ImageInfo> imageInfos);
        void onAddReplySuccess();
        void onAddPraise(int position, String awardCount);
        void onDelPraiseSuccess(int position, String awardCount);
        void onAddEssenceSuccess(int position, String awardCount);
        void onUnEssenceSuccess(int position, String awardCount);
        void onAddSocreSuccess(int position, String awardCount);
        void onReduceSocreSuccess(int position, String awardCount);
        void onSetTopSuccess(int position, String awardCount);
        void onUnTopSuccess(int position, String awardCount);
    }
}

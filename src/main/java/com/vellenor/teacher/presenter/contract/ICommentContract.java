package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;

import java.util.ArrayList;

public interface ICommentContract {
    /**
     * Does not extend ILoadingView and declares onShowTip itself.
     */
    interface View {
        void onGetDataSuccess(GetReplyResponse response);
        void onAddReplySuccess(String share);
        void onAddCommentsSuccess(String share);
        /**分享任务ID
         * 转发任务ID
         */
        String getTaskIds();
        /*服务器分享返回的评论id*/
        int getAppraiseid();

        int getParentReplyId();
        void onGetPraiseSuccess(ArrayList<String > list);
        void onGetCourseInfoSuccess(String resUrl, String resTitle, ArrayList<ImageInfo> resFileList,ArrayList<ImageInfo> accessoryList);
        void onGetCourseInfoEmpty(GetAppraiseResponse appraiseResponse);
        void onShowTip(String msg);

        int getPosition();
        }

    interface Presenter {
        void getData(int pageNum);
        /**
         * parentReplyId is an argument even though the view also exposes getParentReplyId, so
         * callers choose which value to send.
         */
        void addReply(int parentReplyId, String replyContent);
        /**
         * position is an argument even though the view also exposes getPosition.
         */
        void addComments(int position, String content);
        void getPraise();
        void getAppraise();
    }
}

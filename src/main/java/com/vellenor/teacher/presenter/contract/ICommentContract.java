/*
 * Defines the contract for a comment thread. The Presenter pages replies, adds replies and
 * top-level comments, and loads praise and appraisal info. The View supplies the task, appraisal
 * and parent-reply ids and a position, and receives each result.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;

import java.util.ArrayList;

public interface ICommentContract {
    interface View {
        void onGetDataSuccess(GetReplyResponse response);
        void onAddReplySuccess(String content);
        void onAddCommentsSuccess(String content);
        /**分享任务ID
         * 转发任务ID
         */
        String getTaskIds();
        /*服务器分享返回的评论id*/
        int getAppraiseid();

        int getParentReplyId();
        void onGetPraiseSuccess(ArrayList<String > list);
        /**
         * Course info arrives with both a small and a full image list; an empty result hands back
         * the raw appraisal response instead.
         */
        void onGetCourseInfoSuccess(String name, String headUrl, ArrayList<ImageInfo> imageInfosSmall,ArrayList<ImageInfo> imageInfos);
        void onGetCourseInfoEmpty(GetAppraiseResponse appraiseResponse);
        void onShowTip(String msg);

        int getPosition();
        }

    interface Presenter {
        /**
         * The page number is passed on each call instead of being read from the View.
         */
        void getData(int pageNum);
        /**
         * The appraise id is an argument, while the parent reply id is read from the view's
         * getParentReplyId.
         */
        void addReply(int appraiseId, String replyContent);
        void addComments(int appraiseId, String content);
        void getPraise();
        void getAppraise();
    }
}

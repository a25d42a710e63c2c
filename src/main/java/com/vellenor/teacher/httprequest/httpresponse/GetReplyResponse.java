/*
 * Holds replies as a list of DataBean, each with its own list of ReplyListInfoBean entries. An
 * entry gives a reply's id, the id of the comment it belongs to, a parent reply id, the replying
 * account, its text and a date string. The beans only store and return what is set; any threading
 * or ordering of replies is left to callers.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of reply/getReply: the replies to one comment.
 */
public class GetReplyResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ReplyListInfoBean> replyListInfo;

        public List<ReplyListInfoBean> getReplyListInfo() {
            return replyListInfo;
        }

        public void setReplyListInfo(List<ReplyListInfoBean> replyListInfo) {
            this.replyListInfo = replyListInfo;
        }

        public static class ReplyListInfoBean implements Serializable {
            private int replyId;
            private int appraiseId;
            /**
             * Stored as a primitive int like replyId, so a value that was never set reads 0 and
             * cannot be told apart from a real 0.
             */
            private int parentReplyId;
            private int replyAccount;
            private String replyContent;
            /**
             * Kept as a raw string, so sorting by it orders by characters rather than by time
             * unless the text has a fixed sortable layout.
             */
            private String replyDate;

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public int getAppraiseId() {
                return appraiseId;
            }

            public void setAppraiseId(int appraiseId) {
                this.appraiseId = appraiseId;
            }

            public int getParentReplyId() {
                return parentReplyId;
            }

            public void setParentReplyId(int parentReplyId) {
                this.parentReplyId = parentReplyId;
            }

            public int getReplyAccount() {
                return replyAccount;
            }

            public void setReplyAccount(int replyAccount) {
                this.replyAccount = replyAccount;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getReplyDate() {
                return replyDate;
            }

            public void setReplyDate(String replyDate) {
                this.replyDate = replyDate;
            }
        }
    }
}

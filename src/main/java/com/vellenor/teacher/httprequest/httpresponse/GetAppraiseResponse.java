/*
 * Models one page of comments as nested beans: the top list holds entries that each carry a list
 * of comment records. Each comment record stores an id, an account number, text, a date, several
 * flags and counts. It also embeds lists of likes and replies, using bean types declared in
 * GetPraiseResponse and GetReplyResponse, plus a list of appended texts defined here. All types
 * are plain holders with getters and setters and implement Serializable. Java serialization of the
 * tree also needs the borrowed types from the other two classes to be serializable.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appraise/getAppraise: one page of the comments on a task with their additions.
 */
public class GetAppraiseResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; the same list reference passed to setData is returned.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Holds the entries for the page; this class keeps no page number or page size of its own.
         */
        private List<AppraiseListInfoBean> appraiseListInfo;

        public List<AppraiseListInfoBean> getAppraiseListInfo() {
            return appraiseListInfo;
        }

        public void setAppraiseListInfo(List<AppraiseListInfoBean> appraiseListInfo) {
            this.appraiseListInfo = appraiseListInfo;
        }

        /**
         * appraiseId and appraiseAccountNo are primitive ints, so unset values read as 0.
         */
        public static class AppraiseListInfoBean implements Serializable {
            private int appraiseId;
            private int appraiseAccountNo;
            private String appraiseContent;
            private String appraiseDate;
            /**
             * essFlag and topFlag are Strings rather than booleans, unlike paperPen and praiseFlag
             * below, and their values are not checked here.
             */
            private String essFlag;
            private String topFlag;
            /**
             * taskScore is text, so it must be parsed before it can be used as a number.
             */
            private String taskScore;
            private String paperPenType;
            /**
             * A boolean field named paperPen gets the accessor isPaperPen, which the JavaBeans
             * convention reads as the property paperPen; renaming either side breaks that pairing.
             */
            private boolean paperPen;
            /**
             * praiseCount and replyCount are stored apart from praiseList and replyList, and
             * nothing here keeps a count equal to its list's size.
             */
            private int praiseCount;
            /**
             * praiseFlag likewise uses isPraiseFlag as its getter under the JavaBeans boolean
             * convention.
             */
            private boolean praiseFlag;
            private int replyCount;
            /**
             * Element types belong to GetPraiseResponse and GetReplyResponse, so changing those
             * nested beans also changes the shape of this one.
             */
            private List<GetPraiseResponse.DataBean.PraiseListInfoBean> praiseList;
            private List<GetReplyResponse.DataBean.ReplyListInfoBean> replyList;
            /**
             * Each appended entry carries appraiseId and appraiseAccountNo again alongside its own
             * appendId.
             */
            private List<PubAppendContentInfoListBean> pubAppendContentInfoList;

            public int getAppraiseId() {
                return appraiseId;
            }

            public void setAppraiseId(int appraiseId) {
                this.appraiseId = appraiseId;
            }

            public int getAppraiseAccountNo() {
                return appraiseAccountNo;
            }

            public void setAppraiseAccountNo(int appraiseAccountNo) {
                this.appraiseAccountNo = appraiseAccountNo;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }

            public String getAppraiseDate() {
                return appraiseDate;
            }

            public void setAppraiseDate(String appraiseDate) {
                this.appraiseDate = appraiseDate;
            }

            public String getEssFlag() {
                return essFlag;
            }

            public void setEssFlag(String essFlag) {
                this.essFlag = essFlag;
            }

            public String getTopFlag() {
                return topFlag;
            }

            public void setTopFlag(String topFlag) {
                this.topFlag = topFlag;
            }

            public String getTaskScore() {
                return taskScore;
            }

            public void setTaskScore(String taskScore) {
                this.taskScore = taskScore;
            }

            public String getPaperPenType() {
                return paperPenType;
            }

            public void setPaperPenType(String paperPenType) {
                this.paperPenType = paperPenType;
            }

            public boolean isPaperPen() {
                return paperPen;
            }

            public void setPaperPen(boolean paperPen) {
                this.paperPen = paperPen;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public boolean isPraiseFlag() {
                return praiseFlag;
            }

            public void setPraiseFlag(boolean praiseFlag) {
                this.praiseFlag = praiseFlag;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public List<GetPraiseResponse.DataBean.PraiseListInfoBean> getPraiseList() {
                return praiseList;
            }

            public void setPraiseList(List<GetPraiseResponse.DataBean.PraiseListInfoBean> praiseList) {
                this.praiseList = praiseList;
            }

            public List<GetReplyResponse.DataBean.ReplyListInfoBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<GetReplyResponse.DataBean.ReplyListInfoBean> replyList) {
                this.replyList = replyList;
            }

            public List<PubAppendContentInfoListBean> getPubAppendContentInfoList() {
                return pubAppendContentInfoList;
            }

            public void setPubAppendContentInfoList(List<PubAppendContentInfoListBean> pubAppendContentInfoList) {
                this.pubAppendContentInfoList = pubAppendContentInfoList;
            }

            /**
             * appraiseId repeats the field of the enclosing comment record, though no code here
             * checks that the two agree.
             */
            public static class PubAppendContentInfoListBean implements Serializable {
                private int appendId;
                private int appraiseId;
                private int appraiseAccountNo;
                private String appendContent;
                /**
                 * appendTime is kept as a String, like appraiseDate, with no parsing or format
                 * check.
                 */
                private String appendTime;
                private String paperPenType;
                /**
                 * Same paperPen and isPaperPen pairing as in the enclosing record.
                 */
                private boolean paperPen;

                public int getAppendId() {
                    return appendId;
                }

                public void setAppendId(int appendId) {
                    this.appendId = appendId;
                }

                public int getAppraiseId() {
                    return appraiseId;
                }

                public void setAppraiseId(int appraiseId) {
                    this.appraiseId = appraiseId;
                }

                public int getAppraiseAccountNo() {
                    return appraiseAccountNo;
                }

                public void setAppraiseAccountNo(int appraiseAccountNo) {
                    this.appraiseAccountNo = appraiseAccountNo;
                }

                public String getAppendContent() {
                    return appendContent;
                }

                public void setAppendContent(String appendContent) {
                    this.appendContent = appendContent;
                }

                public String getAppendTime() {
                    return appendTime;
                }

                public void setAppendTime(String appendTime) {
                    this.appendTime = appendTime;
                }

                public String getPaperPenType() {
                    return paperPenType;
                }

                public void setPaperPenType(String paperPenType) {
                    this.paperPenType = paperPenType;
                }

                public boolean isPaperPen() {
                    return paperPen;
                }

                public void setPaperPen(boolean paperPen) {
                    this.paperPen = paperPen;
                }
            }
        }
    }
}

/*
 * Carries a list of records, each a flat DataBean of ids, text fields, status strings, an int
 * score and date values, all reached through getData and then each field's getter. No method
 * computes, validates or converts anything. DataBean does not implement Serializable, so Java
 * serialization of an object whose list holds any DataBean throws NotSerializableException, unlike
 * the serializable beans elsewhere in this package.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

/**
 * Adds only the data list to whatever BaseResponse holds.
 */
public class MyFeedBackListResponse extends BaseResponse {

    /**
     * Null until setData is called; the setter keeps the caller's list reference, so later changes
     * to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The eight Object-typed fields from orderBy through interPwd accept any value and are
         * never read in this class; a caller must check the runtime type before casting.
         */
        private Object orderBy;
        private Object descOrAsc;
        private Object creater;
        private Object modifier;
        private Object createTime;
        private Object modifyTime;
        private Object interUser;
        private Object interPwd;
        /**
         * Primitive ints, so feedbackId, accountNo and the other int fields read 0 when never set,
         * with no way to tell that apart from a real 0.
         */
        private int feedbackId;
        private int accountNo;
        private String problemTitle;
        private String concatWay;
        private String problemOrigin;
        private String problemType;
        /**
         * problemExterndId is Object while the other ids are int, so it may hold null or a value
         * of any type.
         */
        private Object problemExterndId;
        private String feedbackStatus;
        private String problemSolved;
        /**
         * No range is enforced, so negative or very large values are stored as given.
         */
        private int evaluationScore;
        private String followStatus;
        /**
         * Reads 0 when no followAccountNo was set.
         */
        private int followAccountNo;
        private String followRecording;
        /**
         * followTime is Object while createDate is a long, so the date-like fields in this bean
         * need different handling.
         */
        private Object followTime;
        /**
         * A primitive long: when never set it reads 0 rather than null, and the value is stored as
         * given with no unit conversion.
         */
        private long createDate;
        /**
         * updateDate is Object and can be null, unlike createDate above.
         */
        private Object updateDate;

        public Object getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

        public Object getDescOrAsc() {
            return descOrAsc;
        }

        public void setDescOrAsc(Object descOrAsc) {
            this.descOrAsc = descOrAsc;
        }

        public Object getCreater() {
            return creater;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public Object getModifier() {
            return modifier;
        }

        public void setModifier(Object modifier) {
            this.modifier = modifier;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public Object getInterUser() {
            return interUser;
        }

        public void setInterUser(Object interUser) {
            this.interUser = interUser;
        }

        public Object getInterPwd() {
            return interPwd;
        }

        public void setInterPwd(Object interPwd) {
            this.interPwd = interPwd;
        }

        public int getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }

        public int getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(int accountNo) {
            this.accountNo = accountNo;
        }

        public String getProblemTitle() {
            return problemTitle;
        }

        public void setProblemTitle(String problemTitle) {
            this.problemTitle = problemTitle;
        }

        public String getConcatWay() {
            return concatWay;
        }

        public void setConcatWay(String concatWay) {
            this.concatWay = concatWay;
        }

        public String getProblemOrigin() {
            return problemOrigin;
        }

        public void setProblemOrigin(String problemOrigin) {
            this.problemOrigin = problemOrigin;
        }

        public String getProblemType() {
            return problemType;
        }

        public void setProblemType(String problemType) {
            this.problemType = problemType;
        }

        public Object getProblemExterndId() {
            return problemExterndId;
        }

        public void setProblemExterndId(Object problemExterndId) {
            this.problemExterndId = problemExterndId;
        }

        public String getFeedbackStatus() {
            return feedbackStatus;
        }

        public void setFeedbackStatus(String feedbackStatus) {
            this.feedbackStatus = feedbackStatus;
        }

        public String getProblemSolved() {
            return problemSolved;
        }

        public void setProblemSolved(String problemSolved) {
            this.problemSolved = problemSolved;
        }

        public int getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(int evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public String getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }

        public int getFollowAccountNo() {
            return followAccountNo;
        }

        public void setFollowAccountNo(int followAccountNo) {
            this.followAccountNo = followAccountNo;
        }

        public String getFollowRecording() {
            return followRecording;
        }

        public void setFollowRecording(String followRecording) {
            this.followRecording = followRecording;
        }

        public Object getFollowTime() {
            return followTime;
        }

        public void setFollowTime(Object followTime) {
            this.followTime = followTime;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }
    }
}

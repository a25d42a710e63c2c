/*
 * Holds a decoded list of exam result entries, and each entry carries a float score, an int named
 * integral, a string isMark and a list of appraisal records. The outer object owns a list of
 * DataBean, and each DataBean owns a list of PubAppraiseListBean; callers walk from getData down.
 * Every accessor reads or writes one field with no checks, so fields are independent and may be
 * set in any order.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

public class GetStudentExamCorrectionDetailResponse extends BaseResponse {


    /**
     * Null until setData runs; the list is stored and returned by reference, not copied.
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
         * integral is an int and reads 0 when unset, the same as a real zero.
         */
        private int integral;
        /**
         * examScore is a float: 87.5 is held exactly, but 87.3 is held only to the nearest step of
         * 2^-17, about 7.6e-6.
         */
        private float examScore;
        /**
         * isMark is a string, not a boolean, so test it with a null-safe string comparison.
         */
        private String isMark;
        private List<PubAppraiseListBean> pubAppraiseList;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        /**
         * Returns the float as stored; widening it keeps the float's error, so (double) 87.3f does
         * not equal 87.3.
         */
        public float getExamScore() {
            return examScore;
        }

        public String getIsMark() {
            return isMark;
        }

        public void setIsMark(String isMark) {
            this.isMark = isMark;
        }

        /**
         * This setter sits apart from its getter but still writes only examScore.
         */
        public void setExamScore(float examScore) {
            this.examScore = examScore;
        }

        /**
         * Returns the stored list itself, so edits through it change this entry.
         */
        public List<PubAppraiseListBean> getPubAppraiseList() {
            return pubAppraiseList;
        }

        public void setPubAppraiseList(List<PubAppraiseListBean> pubAppraiseList) {
            this.pubAppraiseList = pubAppraiseList;
        }

        /**
         * One appraisal record. It is static nested so it can be created without an enclosing
         * DataBean.
         */
        public static class PubAppraiseListBean {

            /**
             * Fields typed Object take any value and stay null until set; callers must check the
             * type before casting.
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
             * appraiseId, objectId, appraiseAccountNo and appraisedAccountNo are int and read 0
             * when never set.
             */
            private int appraiseId;
            private String objectTypeCd;
            private int objectId;
            private String appraiseContent;
            /**
             * appraiseAccountNo and appraisedAccountNo are separate fields whose names differ by
             * one letter, so mixing up their setters silently swaps the two values.
             */
            private int appraiseAccountNo;
            private int appraisedAccountNo;
            private Object verifyPerson;
            /**
             * appraiseDate is long, so it holds values past 2147483647 without overflow.
             */
            private long appraiseDate;
            private String statusCd;
            /**
             * topFlag and essFlag are strings compared as text, while topDate is Object and may be
             * null.
             */
            private String topFlag;
            private Object topDate;
            private String essFlag;
            /**
             * classId is Object here, so it may be null or any boxed type, and it needs null and
             * type checks before being used as a number.
             */
            private Object classId;
            private Object collectCount;
            private Object praiseCount;
            private Object replyCount;
            /**
             * Although its name ends in List, this field is typed Object, so it must be
             * type-checked and cast before any iteration.
             */
            private Object pubAppendContentInfoList;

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

            public int getAppraiseId() {
                return appraiseId;
            }

            public void setAppraiseId(int appraiseId) {
                this.appraiseId = appraiseId;
            }

            public String getObjectTypeCd() {
                return objectTypeCd;
            }

            public void setObjectTypeCd(String objectTypeCd) {
                this.objectTypeCd = objectTypeCd;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }

            public int getAppraiseAccountNo() {
                return appraiseAccountNo;
            }

            public void setAppraiseAccountNo(int appraiseAccountNo) {
                this.appraiseAccountNo = appraiseAccountNo;
            }

            public int getAppraisedAccountNo() {
                return appraisedAccountNo;
            }

            public void setAppraisedAccountNo(int appraisedAccountNo) {
                this.appraisedAccountNo = appraisedAccountNo;
            }

            public Object getVerifyPerson() {
                return verifyPerson;
            }

            public void setVerifyPerson(Object verifyPerson) {
                this.verifyPerson = verifyPerson;
            }

            public long getAppraiseDate() {
                return appraiseDate;
            }

            public void setAppraiseDate(long appraiseDate) {
                this.appraiseDate = appraiseDate;
            }

            public String getStatusCd() {
                return statusCd;
            }

            public void setStatusCd(String statusCd) {
                this.statusCd = statusCd;
            }

            public String getTopFlag() {
                return topFlag;
            }

            public void setTopFlag(String topFlag) {
                this.topFlag = topFlag;
            }

            public Object getTopDate() {
                return topDate;
            }

            public void setTopDate(Object topDate) {
                this.topDate = topDate;
            }

            public String getEssFlag() {
                return essFlag;
            }

            public void setEssFlag(String essFlag) {
                this.essFlag = essFlag;
            }

            public Object getClassId() {
                return classId;
            }

            public void setClassId(Object classId) {
                this.classId = classId;
            }

            public Object getCollectCount() {
                return collectCount;
            }

            public void setCollectCount(Object collectCount) {
                this.collectCount = collectCount;
            }

            public Object getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(Object praiseCount) {
                this.praiseCount = praiseCount;
            }

            public Object getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(Object replyCount) {
                this.replyCount = replyCount;
            }

            public Object getPubAppendContentInfoList() {
                return pubAppendContentInfoList;
            }

            /**
             * Stores the value as given, with no type check.
             */
            public void setPubAppendContentInfoList(Object pubAppendContentInfoList) {
                this.pubAppendContentInfoList = pubAppendContentInfoList;
            }
        }
    }
}

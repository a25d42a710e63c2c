/*
 * Holds a decoded list of courseware records as plain mutable objects, read and written only
 * through paired getters and setters. The outer object owns one list of DataBean, and each
 * DataBean field stands alone, so setters may run in any order and none checks its input. Most
 * values are kept as strings, including ones named as counts, so any numeric use needs parsing by
 * the caller.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

public class GetMicroCoursePackageResourceResponse extends BaseResponse {


    /**
     * Null until setData runs; an empty list and a missing one are different states that callers
     * must each handle.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list reference, so edits through it change this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list by reference; null clears the field.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One courseware record. It is static nested so it can be built without an outer response
     * object.
     */
    public static class DataBean {

        private String approveAccountNo;
        /**
         * isDownload and isShow are strings rather than booleans, so testing them is a string
         * comparison that must guard against null.
         */
        private String isDownload;
        private String descOrAsc;
        private String updateDate;
        /**
         * dstUrl, imageUrl and srcUrl are stored as plain strings; nothing checks their form.
         */
        private String dstUrl;
        private String modifier;
        private String knowledgePointId;
        private String orderBy;
        private String source;
        private String shareType;
        /**
         * belongSchoolId, coursewareId, seqId and belongAccountNo are int and read 0 when never
         * set, so 0 cannot be told apart from absent.
         */
        private int belongSchoolId;
        private int coursewareId;
        private String modifyTime;
        private String imageUrl;
        private String srcUrl;
        private int seqId;
        /**
         * createDate is long and holds values past 2147483647, while updateDate, modifyTime and
         * createTime are strings that come back in whatever text form was set.
         */
        private long createDate;
        private int belongAccountNo;
        /**
         * collectCount, downCount and userCount are strings. Integer.parseInt("12") gives 12, but
         * parsing null or non-digit text throws NumberFormatException.
         */
        private String collectCount;
        private String coursewareClassify;
        private String interUser;
        private String statusCd;
        private String isShow;
        private String coursewareType;
        private String downCount;
        private String userCount;
        private String createTime;
        private String belongAreaCode;
        private String creater;
        private String coursewareName;
        private String interPwd;

        public String getIsDownload() {
            return isDownload;
        }

        public void setIsDownload(String isDownload) {
            this.isDownload = isDownload;
        }

        public String getDescOrAsc() {
            return descOrAsc;
        }

        public void setDescOrAsc(String descOrAsc) {
            this.descOrAsc = descOrAsc;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getDstUrl() {
            return dstUrl;
        }

        public void setDstUrl(String dstUrl) {
            this.dstUrl = dstUrl;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getKnowledgePointId() {
            return knowledgePointId;
        }

        public void setKnowledgePointId(String knowledgePointId) {
            this.knowledgePointId = knowledgePointId;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public int getBelongSchoolId() {
            return belongSchoolId;
        }

        public void setBelongSchoolId(int belongSchoolId) {
            this.belongSchoolId = belongSchoolId;
        }

        public int getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(int coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSrcUrl() {
            return srcUrl;
        }

        public void setSrcUrl(String srcUrl) {
            this.srcUrl = srcUrl;
        }

        public String getApproveAccountNo() {
            return approveAccountNo;
        }

        public void setApproveAccountNo(String approveAccountNo) {
            this.approveAccountNo = approveAccountNo;
        }

        public int getSeqId() {
            return seqId;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        /**
         * Returns the raw long; no date conversion is done here.
         */
        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getBelongAccountNo() {
            return belongAccountNo;
        }

        public void setBelongAccountNo(int belongAccountNo) {
            this.belongAccountNo = belongAccountNo;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public String getCoursewareClassify() {
            return coursewareClassify;
        }

        public void setCoursewareClassify(String coursewareClassify) {
            this.coursewareClassify = coursewareClassify;
        }

        public String getInterUser() {
            return interUser;
        }

        public void setInterUser(String interUser) {
            this.interUser = interUser;
        }

        public String getStatusCd() {
            return statusCd;
        }

        public void setStatusCd(String statusCd) {
            this.statusCd = statusCd;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getCoursewareType() {
            return coursewareType;
        }

        public void setCoursewareType(String coursewareType) {
            this.coursewareType = coursewareType;
        }

        public String getDownCount() {
            return downCount;
        }

        /**
         * Accepts any text, so a non-numeric value only shows up as an error when some caller
         * parses it.
         */
        public void setDownCount(String downCount) {
            this.downCount = downCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBelongAreaCode() {
            return belongAreaCode;
        }

        public void setBelongAreaCode(String belongAreaCode) {
            this.belongAreaCode = belongAreaCode;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public String getInterPwd() {
            return interPwd;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setInterPwd(String interPwd) {
            this.interPwd = interPwd;
        }
    }
}

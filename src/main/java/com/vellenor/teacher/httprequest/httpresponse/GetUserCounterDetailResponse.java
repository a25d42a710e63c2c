/*
 * Holds a list of counter records. Each DataBean pairs a counter type and an int value with the
 * account, class, school, origin and event it belongs to. The response is plain storage: every
 * method reads or writes one field, with no checks or copying, so the list that is set is the list
 * that is returned. Fields never set keep Java defaults, which are null for references and 0 for
 * ints.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

public class GetUserCounterDetailResponse extends BaseResponse {

    /**
     * A null list and an empty list are distinct: getData() returns null when nothing was set, so
     * iterating it without a check throws NullPointerException.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One counter record. Its id and name fields come in pairs that no code keeps consistent:
     * accountNo with accountNoName, classId with className, operateAccountNo with
     * operateAccountNoName, and schoolId with schoolNane.
     */
    public static class DataBean {

        private int accountNo;
        private String accountNoName;
        private int classId;
        private String className;
        private String counterType;
        /**
         * A primitive int, so a record whose value was never set reads 0, the same as a counter
         * that really stands at 0. A sum over the entries counts such records as 0.
         */
        private int counterValue;
        /**
         * createDate is a String while createTime and modifyTime are Objects, so the three need
         * different handling. Callers must check the runtime type of the Object fields before
         * casting.
         */
        private String createDate;
        private Object createTime;
        private String creater;
        /**
         * descOrAsc and orderBy are Strings here, while the same-named fields in TchCoureInfoBean
         * are Objects.
         */
        private String descOrAsc;
        private String eventType;
        private String interPwd;
        private String interUser;
        private String modifier;
        private Object modifyTime;
        private String objectTypeCd;
        private int operateAccountNo;
        private String operateAccountNoName;
        private String orderBy;
        private String originName;
        /**
         * originObjectId, seqId and the other int ids read 0 when unset. originType and originName
         * are independent text fields.
         */
        private int originObjectId;
        private String originType;
        private int schoolId;
        private String schoolNane;
        private int seqId;
        private String statusCd;
        private String subjectType;
        private String termType;

        public int getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(int accountNo) {
            this.accountNo = accountNo;
        }

        public String getAccountNoName() {
            return accountNoName;
        }

        public void setAccountNoName(String accountNoName) {
            this.accountNoName = accountNoName;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCounterType() {
            return counterType;
        }

        public void setCounterType(String counterType) {
            this.counterType = counterType;
        }

        public int getCounterValue() {
            return counterValue;
        }

        public void setCounterValue(int counterValue) {
            this.counterValue = counterValue;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getDescOrAsc() {
            return descOrAsc;
        }

        public void setDescOrAsc(String descOrAsc) {
            this.descOrAsc = descOrAsc;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getInterPwd() {
            return interPwd;
        }

        public void setInterPwd(String interPwd) {
            this.interPwd = interPwd;
        }

        public String getInterUser() {
            return interUser;
        }

        public void setInterUser(String interUser) {
            this.interUser = interUser;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getObjectTypeCd() {
            return objectTypeCd;
        }

        public void setObjectTypeCd(String objectTypeCd) {
            this.objectTypeCd = objectTypeCd;
        }

        public int getOperateAccountNo() {
            return operateAccountNo;
        }

        public void setOperateAccountNo(int operateAccountNo) {
            this.operateAccountNo = operateAccountNo;
        }

        public String getOperateAccountNoName() {
            return operateAccountNoName;
        }

        public void setOperateAccountNoName(String operateAccountNoName) {
            this.operateAccountNoName = operateAccountNoName;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getOriginName() {
            return originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public int getOriginObjectId() {
            return originObjectId;
        }

        public void setOriginObjectId(int originObjectId) {
            this.originObjectId = originObjectId;
        }

        public String getOriginType() {
            return originType;
        }

        public void setOriginType(String originType) {
            this.originType = originType;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolNane() {
            return schoolNane;
        }

        public void setSchoolNane(String schoolNane) {
            this.schoolNane = schoolNane;
        }

        public int getSeqId() {
            return seqId;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        public String getStatusCd() {
            return statusCd;
        }

        public void setStatusCd(String statusCd) {
            this.statusCd = statusCd;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public String getTermType() {
            return termType;
        }

        public void setTermType(String termType) {
            this.termType = termType;
        }
    }
}

/*
 * Holds a decoded list of task records as plain mutable objects, and each task record carries its
 * own list of class records. A caller walks the two-level tree from getData down to each DataBean
 * and then into its TchClassTastInfoBean list. Every setter writes one field and every getter
 * reads one field, with no checks, so fields are independent and may be set in any order. Lists
 * are stored and handed back as the same references, so a change made through one holder shows
 * through every other.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

public class GetLayerTaskInfoListResponse extends BaseResponse {


    /**
     * Stays null until setData is called; nothing here swaps null for an empty list, so callers
     * must handle a missing list apart from an empty one.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference: passing null clears the field, and later edits to the
     * passed list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One task entry. It is declared static so it can be created with no enclosing response
     * object, which reflective construction of a nested class requires.
     */
    public static class DataBean {

        /**
         * The String fields stay null until set, so compare them by calling equals on a constant
         * rather than on the field, or a NullPointerException follows.
         */
        private String tastOrigin;
        /**
         * The int fields default to 0 when never set, so a zero resourceId, testPaperId, duration,
         * tchCourseId or taskId cannot be told apart from an absent value.
         */
        private int resourceId;
        private String tastType;
        private int testPaperId;
        private String statusCd;
        private String tastName;
        private int duration;
        private int tchCourseId;
        private String modifyAfterSubmit;
        private String isDrag;
        private int taskId;
        private String resourceType;
        /**
         * desc is typed Object and takes whatever is assigned; a caller must check its runtime
         * type before casting, or a ClassCastException is thrown.
         */
        private Object desc;
        /**
         * Class records for this task, null until set and shared by reference in the same way as
         * the outer list.
         */
        private List<TchClassTastInfoBean> tchClassTastInfo;

        public String getTastOrigin() {
            return tastOrigin;
        }

        public void setTastOrigin(String tastOrigin) {
            this.tastOrigin = tastOrigin;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getTastType() {
            return tastType;
        }

        public void setTastType(String tastType) {
            this.tastType = tastType;
        }

        public int getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(int testPaperId) {
            this.testPaperId = testPaperId;
        }

        public String getStatusCd() {
            return statusCd;
        }

        public void setStatusCd(String statusCd) {
            this.statusCd = statusCd;
        }

        public String getTastName() {
            return tastName;
        }

        public void setTastName(String tastName) {
            this.tastName = tastName;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(int tchCourseId) {
            this.tchCourseId = tchCourseId;
        }

        public String getModifyAfterSubmit() {
            return modifyAfterSubmit;
        }

        public void setModifyAfterSubmit(String modifyAfterSubmit) {
            this.modifyAfterSubmit = modifyAfterSubmit;
        }

        public String getIsDrag() {
            return isDrag;
        }

        public void setIsDrag(String isDrag) {
            this.isDrag = isDrag;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        /**
         * Returns Object, so the caller chooses the cast after checking the type.
         */
        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        /**
         * Hands back the stored list instance, so edits through it change this task.
         */
        public List<TchClassTastInfoBean> getTchClassTastInfo() {
            return tchClassTastInfo;
        }

        public void setTchClassTastInfo(List<TchClassTastInfoBean> tchClassTastInfo) {
            this.tchClassTastInfo = tchClassTastInfo;
        }

        /**
         * One class record linked to a task. It is static for the same reason as DataBean, and it
         * keeps no reference back to the task that lists it, so a caller who needs the task must
         * hold onto it separately.
         */
        public static class TchClassTastInfoBean {

            /**
             * Fields typed Object take any value and stay null until set; their getters return
             * Object, so each use needs a type check before a cast.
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
             * classId, schoolId, classCapacity and naturalClassId are int and read as 0 when never
             * set, just like the task's int fields.
             */
            private int classId;
            private String className;
            private String classGrade;
            private int schoolId;
            private Object operateAccountNo;
            /**
             * This statusCd is separate from the task's own statusCd; setting one never changes
             * the other.
             */
            private String statusCd;
            private Object stuNumber;
            private int classCapacity;
            /**
             * registerDate and expDate are long, so a value such as 1500000000000, well past int's
             * limit of 2147483647, fits without overflow.
             */
            private long registerDate;
            private Object updateDate;
            private Object remarks;
            private Object operateType;
            private int naturalClassId;
            private long expDate;
            private String schoolYear;
            private Object naturalClassName;
            private Object isCreateNaturalClass;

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

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
            }

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public Object getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(Object operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getStatusCd() {
                return statusCd;
            }

            public void setStatusCd(String statusCd) {
                this.statusCd = statusCd;
            }

            public Object getStuNumber() {
                return stuNumber;
            }

            public void setStuNumber(Object stuNumber) {
                this.stuNumber = stuNumber;
            }

            public int getClassCapacity() {
                return classCapacity;
            }

            public void setClassCapacity(int classCapacity) {
                this.classCapacity = classCapacity;
            }

            /**
             * Returns the raw long with no conversion; turning it into a date is up to the caller.
             */
            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            public Object getRemarks() {
                return remarks;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            public Object getOperateType() {
                return operateType;
            }

            public void setOperateType(Object operateType) {
                this.operateType = operateType;
            }

            public int getNaturalClassId() {
                return naturalClassId;
            }

            public void setNaturalClassId(int naturalClassId) {
                this.naturalClassId = naturalClassId;
            }

            /**
             * Returns the raw long as stored; any interpretation happens in the caller.
             */
            public long getExpDate() {
                return expDate;
            }

            public void setExpDate(long expDate) {
                this.expDate = expDate;
            }

            public String getSchoolYear() {
                return schoolYear;
            }

            public void setSchoolYear(String schoolYear) {
                this.schoolYear = schoolYear;
            }

            public Object getNaturalClassName() {
                return naturalClassName;
            }

            public void setNaturalClassName(Object naturalClassName) {
                this.naturalClassName = naturalClassName;
            }

            public Object getIsCreateNaturalClass() {
                return isCreateNaturalClass;
            }

            /**
             * Stores the value as given, null or any type included; nothing validates it.
             */
            public void setIsCreateNaturalClass(Object isCreateNaturalClass) {
                this.isCreateNaturalClass = isCreateNaturalClass;
            }
        }
    }
}

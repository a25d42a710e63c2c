/*
 * Wraps a single DataBean that ties a class and a teacher course to a layer record and to a course
 * record. DataBean, LayerInfoBean and TchCoureInfoBean each carry their own classId and
 * tchCourseId. No code keeps those copies equal, so a caller picks which level to read. Every
 * method only reads or writes one field, with no checks or copies, so lists and nested beans are
 * shared by reference with callers. Unset int and long fields read 0 and unset references read
 * null, and none of the classes here declares Serializable, unlike the task-detail response.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.LayerGroupInfoListBean;

import java.util.List;

public class GetTchCourseRelationLayerResponse extends BaseResponse {

    /**
     * The only payload. It is null until set, so callers of getData() must check it before
     * following into layerInfo or tchCoureInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level record. Its classId and tchCourseId repeat the same-named fields in both nested
     * beans, but each copy is held independently.
     */
    public static class DataBean {

        private int classId;
        /**
         * Null when no layer record is set, so a call such as getLayerInfo().getLayerId() then
         * throws NullPointerException.
         */
        private LayerInfoBean layerInfo;
        private TchCoureInfoBean tchCoureInfo;
        /**
         * DataBean's own tchCourseId. When tchCoureInfo is set, its tchCourseId may hold a
         * different number, since nothing copies one into the other.
         */
        private int tchCourseId;


        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public TchCoureInfoBean getTchCoureInfo() {
            return tchCoureInfo;
        }

        public void setTchCoureInfo(TchCoureInfoBean tchCoureInfo) {
            this.tchCoureInfo = tchCoureInfo;
        }

        public int getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(int tchCourseId) {
            this.tchCourseId = tchCourseId;
        }

        public LayerInfoBean getLayerInfo() {
            return layerInfo;
        }

        public void setLayerInfo(LayerInfoBean layerInfo) {
            this.layerInfo = layerInfo;
        }

        /**
         * Layer record. Its group list is declared after the accessors of the other fields, which
         * changes nothing about how it is stored or read.
         */
        public static class LayerInfoBean {

            private int classId;
            private int layerId;
            private int operateAccountNo;
            /**
             * registerDate is a long and reads 0 if unset, while updateDate below is an Object, so
             * a caller comparing the two needs different handling for each.
             */
            private long registerDate;
            private String subjectType;
            private int taskId;
            private int tchCourseId;
            /**
             * Typed as Object, so a value of any type can be stored. The same-named field in
             * TchCoureInfoBean is a long.
             */
            private Object updateDate;
            private String originType;

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            public int getLayerId() {
                return layerId;
            }

            public void setLayerId(int layerId) {
                this.layerId = layerId;
            }

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(int operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }

            /**
             * Group entries are kept by reference: getLayerGroupInfoList() returns the same list
             * that was set, or null if none was.
             */
            private List<LayerGroupInfoListBean> layerGroupInfoList;


            public List<LayerGroupInfoListBean> getLayerGroupInfoList() {
                return layerGroupInfoList;
            }

            public void setLayerGroupInfoList(List<LayerGroupInfoListBean> layerGroupInfoList) {
                this.layerGroupInfoList = layerGroupInfoList;
            }


        }

        /**
         * Course record with ids, dates, text codes and several Object-typed fields. Each field is
         * plain storage with one getter and one setter.
         */
        public static class TchCoureInfoBean {

            private int accountNo;
            private int belongSchoolId;
            private String classGrade;
            private int classId;
            private String courseName;
            private String courseType;
            /**
             * The Object-typed fields (createTime, creater, descOrAsc, interPwd, interUser,
             * modifier, modifyTime, orderBy) accept any value. Callers must check the runtime type
             * before casting, since a wrong cast throws ClassCastException.
             */
            private Object createTime;
            private Object creater;
            /**
             * desc is a String, even though descOrAsc next to it is an Object; the two are
             * unrelated fields.
             */
            private String desc;
            private Object descOrAsc;
            /**
             * endDate, registerDate, startDate and updateDate are long and read 0 when unset, so
             * an unset date cannot be told apart from a value that really is 0.
             */
            private long endDate;
            private Object interPwd;
            private Object interUser;
            private Object modifier;
            private Object modifyTime;
            private int operateAccountNo;
            private Object orderBy;
            private long registerDate;
            /**
             * relationCourseId, relationId, sysCourseId and tchCourseId are separate ints with no
             * code relating them, and an unset one reads 0.
             */
            private int relationCourseId;
            private int relationId;
            /**
             * shareType, statusCd, subjectType and termType are free Strings; no code here limits
             * them to a fixed set of values.
             */
            private String shareType;
            private long startDate;
            private String statusCd;
            private String subjectType;
            private int sysCourseId;
            private int tchCourseId;
            private String termType;
            private long updateDate;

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

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getSysCourseId() {
                return sysCourseId;
            }

            public void setSysCourseId(int sysCourseId) {
                this.sysCourseId = sysCourseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getRelationCourseId() {
                return relationCourseId;
            }

            public void setRelationCourseId(int relationCourseId) {
                this.relationCourseId = relationCourseId;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getTermType() {
                return termType;
            }

            public void setTermType(String termType) {
                this.termType = termType;
            }

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public int getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(int operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getStatusCd() {
                return statusCd;
            }

            public void setStatusCd(String statusCd) {
                this.statusCd = statusCd;
            }

            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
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

            public int getRelationId() {
                return relationId;
            }

            public void setRelationId(int relationId) {
                this.relationId = relationId;
            }
        }
    }
}

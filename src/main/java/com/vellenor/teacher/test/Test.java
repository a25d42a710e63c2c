/*
 * Holds one task record as plain mutable fields, each with a getter and a setter, plus nested
 * types that arrange students by subgroup. A Test owns a list of SubgroupDtoListBean, and each of
 * those owns a list of StudentDtoListBean, which carries only an account number. No method checks,
 * converts or copies anything. Setters keep exactly the value or reference passed in and getters
 * hand it back. List and object fields stay null until set, and a caller that changes a returned
 * list changes the one held here.
 */
package com.vellenor.teacher.test;

import java.util.List;

public class Test {

    private String uuid;
    /**
     * Fields typed Object accept a value of any type, or null, and return it unchanged, so a
     * reader has to cast to whatever type was stored.
     */
    private Object taskId;
    /**
     * The int fields start at 0, so an unset value cannot be told apart from a real zero.
     */
    private int tchCourseId;
    private String layerTaskType;
    private Object duration;
    private Object taskType;
    private String taskName;
    private Object testPaperId;
    private Object examId;
    private String boardUrl;
    private String taskStatus;
    private String sendRange;
    /**
     * Kept as a primitive long that starts at 0; unlike finishTime it is never null.
     */
    private long createTime;
    private Object finishTime;
    private int operateAccountNo;
    private int appClassroomId;
    private String action;
    private Object teacherName;
    private Object hasLayer;
    private Object accountNoList;
    /**
     * The only link to the nested subgroup beans; it is null until setSubgroupDtoList is called.
     */
    private List<SubgroupDtoListBean> subgroupDtoList;
    /**
     * A plain list of strings, held by reference like the other list field.
     */
    private List<String> pollList;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    public int getTchCourseId() {
        return tchCourseId;
    }

    public void setTchCourseId(int tchCourseId) {
        this.tchCourseId = tchCourseId;
    }

    public String getLayerTaskType() {
        return layerTaskType;
    }

    public void setLayerTaskType(String layerTaskType) {
        this.layerTaskType = layerTaskType;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getTaskType() {
        return taskType;
    }

    public void setTaskType(Object taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Object getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(Object testPaperId) {
        this.testPaperId = testPaperId;
    }

    public Object getExamId() {
        return examId;
    }

    public void setExamId(Object examId) {
        this.examId = examId;
    }

    public String getBoardUrl() {
        return boardUrl;
    }

    public void setBoardUrl(String boardUrl) {
        this.boardUrl = boardUrl;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getSendRange() {
        return sendRange;
    }

    public void setSendRange(String sendRange) {
        this.sendRange = sendRange;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Object finishTime) {
        this.finishTime = finishTime;
    }

    public int getOperateAccountNo() {
        return operateAccountNo;
    }

    public void setOperateAccountNo(int operateAccountNo) {
        this.operateAccountNo = operateAccountNo;
    }

    public int getAppClassroomId() {
        return appClassroomId;
    }

    public void setAppClassroomId(int appClassroomId) {
        this.appClassroomId = appClassroomId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(Object teacherName) {
        this.teacherName = teacherName;
    }

    public Object getHasLayer() {
        return hasLayer;
    }

    public void setHasLayer(Object hasLayer) {
        this.hasLayer = hasLayer;
    }

    public Object getAccountNoList() {
        return accountNoList;
    }

    public void setAccountNoList(Object accountNoList) {
        this.accountNoList = accountNoList;
    }

    public List<SubgroupDtoListBean> getSubgroupDtoList() {
        return subgroupDtoList;
    }

    /**
     * Stores the caller's own list rather than a copy, so later changes to that list show through
     * getSubgroupDtoList.
     */
    public void setSubgroupDtoList(List<SubgroupDtoListBean> subgroupDtoList) {
        this.subgroupDtoList = subgroupDtoList;
    }

    public List<String> getPollList() {
        return pollList;
    }

    public void setPollList(List<String> pollList) {
        this.pollList = pollList;
    }

    /**
     * A static nested class, so a subgroup can be created without any Test instance; it pairs an
     * int id and a name with its students.
     */
    public static class SubgroupDtoListBean {

        private int subGroupId;
        private String subGroupName;
        /**
         * Null until set; each element carries a single student's account number.
         */
        private List<StudentDtoListBean> studentDtoList;

        public int getSubGroupId() {
            return subGroupId;
        }

        public void setSubGroupId(int subGroupId) {
            this.subGroupId = subGroupId;
        }

        public String getSubGroupName() {
            return subGroupName;
        }

        public void setSubGroupName(String subGroupName) {
            this.subGroupName = subGroupName;
        }

        public List<StudentDtoListBean> getStudentDtoList() {
            return studentDtoList;
        }

        public void setStudentDtoList(List<StudentDtoListBean> studentDtoList) {
            this.studentDtoList = studentDtoList;
        }

        /**
         * Its only state is an int account number, which reads as 0 if never set.
         */
        public static class StudentDtoListBean {

            private int accountNo;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }
        }
    }
}

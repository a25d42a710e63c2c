/*
 * Carries the detail of one task as seen by a teacher: a TaskInfoBean describing the task itself,
 * a list of per-student StudentTaskListBean records, and a list of subgroup ids. Every method only
 * reads or writes one field, with no validation, copying or defaulting, so whatever fills the
 * object decides what it holds. A field the code never sets keeps its Java default: null for
 * references, 0 for int and long, and false for boolean. The outer class and all nested beans are
 * declared Serializable, so a populated tree can be written with Java serialization as long as the
 * objects held in its lists are serializable too.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.VoteInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTaskDetailByTeacherResponse extends BaseResponse  implements Serializable{

    /**
     * Single task header. It is null until set, so callers reading task fields must check it
     * first.
     */
    private TaskInfoBean taskInfo;
    /**
     * One entry per student record. The list reference is stored and returned as given, so a
     * caller that changes the returned list changes this response.
     */
    private List<StudentTaskListBean> studentTaskList;
    /**
     * Subgroup ids are kept as Strings here, while SubgroupDtoListBean.subGroupId is an int, so
     * matching the two needs a conversion: Integer.parseInt("3") gives 3, which then equals a
     * subGroupId of 3.
     */
    private List<String> subGroupIdList;

    public TaskInfoBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
    }

    public List<StudentTaskListBean> getStudentTaskList() {
        return studentTaskList;
    }

    public void setStudentTaskList(List<StudentTaskListBean> studentTaskList) {
        this.studentTaskList = studentTaskList;
    }

    public List<String> getSubGroupIdList() {
        return subGroupIdList;
    }

    public void setSubGroupIdList(List<String> subGroupIdList) {
        this.subGroupIdList = subGroupIdList;
    }

    /**
     * Task-level header nested in the response. It holds ids, text fields, timestamps, the
     * subgroup breakdown and a poll list.
     */
    public static class TaskInfoBean implements Serializable{

        private int taskId;
        private int tchCourseId;
        private String taskType;
        private String taskName;
        private int testPaperId;
        private int examId;
        private String boardUrl;
        private String taskStatus;
        private String sendRange;
        private long createTime;
        /**
         * Typed as Object, so it holds whatever value is set, and callers must check its runtime
         * type before treating it as a time. The createTime beside it is a long instead.
         */
        private Object finishTime;
        private int operateAccountNo;
        private int appClassroomId;
        /**
         * Nested grouping: each SubgroupDtoListBean carries its own id, name and list of student
         * entries. The list is shared by reference with whoever set it.
         */
        private List<SubgroupDtoListBean> subgroupDtoList;
        private String uuid;

        /**
         * Declared as ArrayList rather than List, so a setter caller must pass an ArrayList or a
         * subclass of it. The VoteInfo items are stored by reference.
         */
        private ArrayList<VoteInfo> pollList;


        public ArrayList<VoteInfo> getPollList() {
            return pollList;
        }

        public void setPollList(ArrayList<VoteInfo> pollList) {
            this.pollList = pollList;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(int tchCourseId) {
            this.tchCourseId = tchCourseId;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(int testPaperId) {
            this.testPaperId = testPaperId;
        }

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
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

        public List<SubgroupDtoListBean> getSubgroupDtoList() {
            return subgroupDtoList;
        }

        public void setSubgroupDtoList(List<SubgroupDtoListBean> subgroupDtoList) {
            this.subgroupDtoList = subgroupDtoList;
        }

        /**
         * One subgroup with an int id, a name and the students in it. Membership is only the list
         * content; nothing checks that an account appears in one subgroup only.
         */
        public static class SubgroupDtoListBean implements Serializable{

            private int subGroupId;
            private String subGroupName;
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
             * Holds only an account number. An unset entry reads 0, which cannot be told apart
             * from a real account number 0.
             */
            public static class StudentDtoListBean implements Serializable {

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

    /**
     * Per-student state for the task. Flags such as isBoardScore and isSubmit are Strings, not
     * booleans, so their meaning rests on the text values the sender uses, and callers compare
     * text rather than test a boolean.
     */
    public static class StudentTaskListBean implements Serializable {

        private String taskUuid;
        private int accountNo;
        private String correctedPerson;
        /**
         * createTime is a String here, unlike the long in TaskInfoBean, so callers must parse it
         * themselves before comparing times.
         */
        private String createTime;
        /**
         * eachBoardUrl and boardUrl are separate fields with no code linking them, and both are
         * null until set.
         */
        private String eachBoardUrl;
        private String boardUrl;
        private String isBoardScore;
        private String isSubmit;


        private String exampledUrl;
        //投票情况
        private String pollValue;
        private String otherMark;
        //投票 老师阅卷 学生的id
        private String markAccountNo;

        //学生是不是进课堂了
        private boolean online;

        /**
         * A primitive boolean, so an entry whose online state was never set reads false, the same
         * as a student reported as not in class.
         */
        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getMarkAccountNo() {
            return markAccountNo;
        }

        public void setMarkAccountNo(String markAccountNo) {
            this.markAccountNo = markAccountNo;
        }

        public String getOtherMark() {
            return otherMark;
        }

        public void setOtherMark(String otherMark) {
            this.otherMark = otherMark;
        }

        public String getPollValue() {
            return pollValue;
        }

        public void setPollValue(String pollValue) {
            this.pollValue = pollValue;
        }

        public String getExampledUrl() {
            return exampledUrl;
        }

        public void setExampledUrl(String exampledUrl) {
            this.exampledUrl = exampledUrl;
        }

        public int getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(int accountNo) {
            this.accountNo = accountNo;
        }

        public String getCorrectedPerson() {
            return correctedPerson;
        }

        public void setCorrectedPerson(String correctedPerson) {
            this.correctedPerson = correctedPerson;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        public String getEachBoardUrl() {
            return eachBoardUrl;
        }

        public void setEachBoardUrl(String eachBoardUrl) {
            this.eachBoardUrl = eachBoardUrl;
        }

        public String getBoardUrl() {
            return boardUrl;
        }

        public void setBoardUrl(String boardUrl) {
            this.boardUrl = boardUrl;
        }

        public String getIsBoardScore() {
            return isBoardScore;
        }

        public void setIsBoardScore(String isBoardScore) {
            this.isBoardScore = isBoardScore;
        }

        public String getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(String isSubmit) {
            this.isSubmit = isSubmit;
        }
    }
}

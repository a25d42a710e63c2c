/*
 * Carries an evaluation-task statistics payload as a list of DataBean records with counts, a
 * score, a task type, unfinished-student lists and per-exam statistics. Like StatTaskStat, it only
 * stores values and returns them as set, with null or 0 for anything absent.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.ExamstatBean;

import java.util.List;

public class StatTaskStatEvaluationResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike StatTaskStat.DataBean, this class does not implement Serializable, so writing it with
     * ObjectOutputStream throws NotSerializableException. It reuses
     * StatTaskStat.DataBean.StudentUnfinishListBean, so changes to that nested class affect this
     * response as well.
     */
    public static class DataBean {

        private int taskId;
        private int allCount;
        private int classId;
        /**
         * Appears in this record only; StatTaskStat.DataBean has no such field.
         */
        private String taskType;
        private int finshCount;
        private float testPaperScore;
        private String resourceType;
        /**
         * The list reference is stored as given and returned without copying, so every holder of
         * the list sees the same changes.
         */
        private List<StatTaskStat.DataBean.StudentUnfinishListBean> studentUnfinishList;
        /**
         * This ExamstatBean is com.vellenor.teacher.entity.ExamstatBean, not
         * StatTaskStat.DataBean.ExamstatBean. The two share a simple name but are different types,
         * so a list of one cannot be passed where the other is expected.
         */
        private List<ExamstatBean> examstat;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public int getFinshCount() {
            return finshCount;
        }

        public void setFinshCount(int finshCount) {
            this.finshCount = finshCount;
        }

        public float getTestPaperScore() {
            return testPaperScore;
        }

        public void setTestPaperScore(float testPaperScore) {
            this.testPaperScore = testPaperScore;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public List<StatTaskStat.DataBean.StudentUnfinishListBean> getStudentUnfinishList() {
            return studentUnfinishList;
        }

        public void setStudentUnfinishList(List<StatTaskStat.DataBean.StudentUnfinishListBean> studentUnfinishList) {
            this.studentUnfinishList = studentUnfinishList;
        }

        public List<ExamstatBean> getExamstat() {
            return examstat;
        }

        public void setExamstat(List<ExamstatBean> examstat) {
            this.examstat = examstat;
        }
    }
}

/*
 * Keeps the answer to task creation as a data list of DataBean rows, each with the task's ids,
 * type, name and duration. Java serialization writes only the fields from this class down, because
 * BaseResponse is not Serializable. As a result, flag, code and msg come back as false and null in
 * a deserialized copy.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of task/createTask: data[0] is the task just made.
 */
public class CreateCourseTaskResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; check it before reading data[0].
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int taskId;
        private String taskType;
        private String taskName;
        /**
         * An int with no unit given here; it reads 0 when not set.
         */
        private int duration;
        /**
         * Reads 0 when the answer sets no test paper.
         */
        private int testPaperId;
        private int tchCourseId;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(int testPaperId) {
            this.testPaperId = testPaperId;
        }

        public int getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(int tchCourseId) {
            this.tchCourseId = tchCourseId;
        }
    }
}

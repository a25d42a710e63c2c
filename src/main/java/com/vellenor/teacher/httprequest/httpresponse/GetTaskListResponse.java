/*
 * Holds the lesson's tasks in a list field named taskList instead of data, so code that reads data
 * from the other responses does not apply here. Each TaskListBean gives a task's uuid, name,
 * status and layer type as strings, plus a creation time.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the master machine's task list of the lesson (layered tasks).
 */
public class GetTaskListResponse extends BaseResponse implements Serializable {
    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBean implements Serializable {
        private String uuid;
        private String taskName;
        /**
         * taskStatus and layerTaskType are free strings with no fixed set of values checked here,
         * so comparisons against them rely on exact text.
         */
        private String taskStatus;
        private String layerTaskType;
        /**
         * A long, so values larger than 2147483647 fit without overflow; it reads 0 when unset.
         */
        private long createTime;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getLayerTaskType() {
            return layerTaskType;
        }

        public void setLayerTaskType(String layerTaskType) {
            this.layerTaskType = layerTaskType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}

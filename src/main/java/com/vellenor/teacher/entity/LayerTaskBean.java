/*
 * Stores a task name, an exam flag and an int creation time, each behind a plain accessor.
 */
package com.vellenor.teacher.entity;

public class LayerTaskBean {
    private int createTime;
    private String taskName;
    private boolean isExam;

    /**
     * The flag is read through getIsExam() rather than an is-prefixed getter.
     */
    public boolean getIsExam() {
        return isExam;
    }

    public void setIsExam(boolean isExam) {
        this.isExam = isExam;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}

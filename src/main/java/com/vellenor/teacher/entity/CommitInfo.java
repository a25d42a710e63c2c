/*
 * Plain record of one student's submission status, a name plus the online and isSubmit flags, all
 * set by the three-argument constructor and changeable through setters.
 */
package com.vellenor.teacher.entity;

public class CommitInfo {
    private String stuName;
    private boolean online;
    private boolean isSubmit;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    /**
     * No no-argument constructor exists, so every instance must be built with all three values.
     */
    public CommitInfo(String stuName, boolean online, boolean isSubmit) {
        this.stuName = stuName;
        this.online = online;
        this.isSubmit = isSubmit;
    }
}

/*
 * Holds six string fields and a submit flag, each behind a plain accessor with no checks. An
 * instance can be built empty and filled through setters, or built almost whole at once by the
 * six-argument constructor.
 */
package com.vellenor.teacher.entity;

public class Persons {
    private String tchCourseId;
    private String stuId;
    private String fromId;
    private String fromName;

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private String stuName;
    private String imgUrl;

    public String getTchCourseId() {
        return tchCourseId;
    }

    public void setTchCourseId(String tchCourseId) {
        this.tchCourseId = tchCourseId;
    }

    private boolean submit;

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    /**
     * Leaves every string null and submit false, so callers must set each field they need.
     */
    public Persons() {

    }

    /**
     * Sets every field except tchCourseId, which stays null until setTchCourseId is called; the
     * five strings share one type, so swapping two arguments compiles without warning.
     */
    public Persons(String stuId, String fromId, String fromName, String stuName, String imgUrl, boolean submit) {
        this.stuId=stuId;
        this.fromId = fromId;
        this.fromName = fromName;
        this.stuName = stuName;
        this.imgUrl = imgUrl;
        this.submit=submit;
    }
}

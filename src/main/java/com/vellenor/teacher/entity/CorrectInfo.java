/*
 * Mutable record pairing a student, by stuId and stuName, with a source given by fromName and
 * fromId, plus a submit flag; it can be built empty and filled by setters, or filled at once.
 */
package com.vellenor.teacher.entity;

public class CorrectInfo {
    private String stuId;
    private String stuName;
    private boolean submit;
    private String fromName;
    private String fromId;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * Argument order differs from field order: fromName and fromId come before submit, and
     * swapping the two trailing strings by mistake still compiles.
     */
    public CorrectInfo(String stuId, String stuName, String fromName, String fromId, boolean submit) {
        this.stuId = stuId;
        this.stuName = stuName;
        this.submit = submit;
        this.fromName = fromName;
        this.fromId = fromId;
    }

    /**
     * Leaves every string null and submit false until the setters run.
     */
    public CorrectInfo() {

    }
    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}

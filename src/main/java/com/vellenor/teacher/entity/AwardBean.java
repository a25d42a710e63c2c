/*
 * Holds one award as plain fields, each with a getter and setter and each empty (null, zero or
 * false) until set; being Serializable, it can be passed in an Intent or Bundle.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An award (or deduction) a teacher gives some students, sent to the master machine as JSON.
 */
public class AwardBean implements Serializable {
    private String type;
    private String message;
    /**
     * One award goes to several students at once, and their ids are kept as strings.
     */
    private List<String> studentId;
    /**
     * A whole-number score; this class puts no limits on its value.
     */
    private int score;
    private String iconUrl;
    private String labelName;
    private boolean common;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getStudentId() {
        return studentId;
    }

    public void setStudentId(List<String> studentId) {
        this.studentId = studentId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }
}

/*
 * Bundles a group's id, name, score and check flag with its list of Student entries. There is no
 * constructor, so every field is filled by setters and starts null or false. The id and score are
 * Strings, like Student's groupId and personScore. Each Student's own groupCheck is separate from
 * this group-level flag, so setting one leaves the other unchanged.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the class with its students.
 */
public class StudentGroup implements Serializable {
    private String groupId;
    private String groupName;
    private String groupScore;
    private boolean groupCheck;
    private List<Student> studentList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(String groupScore) {
        this.groupScore = groupScore;
    }

    public boolean isGroupCheck() {
        return groupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        this.groupCheck = groupCheck;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }
}

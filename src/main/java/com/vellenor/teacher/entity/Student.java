/*
 * Describes one student for the classroom screens. Both constructors require a name and id; the
 * wider one delegates to the narrow one first and then sets group membership and a group check
 * flag. Sex, identity type and cadre type start as empty strings rather than null. Url,
 * personScore and the group fields stay null, and seqId, online and check stay 0 or false, until a
 * setter runs. The score is held as a String, so any arithmetic on it needs parsing by the caller.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student as the classroom screens show them: name, account, group, state and marks.
 */
public class Student implements Serializable {
    private String name;
    private String stuID;
    private String url;
    // sex and roles are empty (a plain member) until the roster gives them
    private String sex = "";
    private String identityType = "";
    private String cadreType = "";
    private String personScore;
    private int seqId;
    private boolean online;
    private boolean check;
    /**
     * Independent of check: setting either flag never changes the other, so a student can be
     * ticked individually and through the group at the same time.
     */
    private boolean groupCheck;
    private String groupId;
    private String groupName;

    public Student(String name, String stuID) {
        this.name = name;
        this.stuID = stuID;
    }
    
    /**
     * Calls the two-argument constructor first so name and id are set the same way on both paths.
     * The group id here is a String, whereas TaskStudent keeps its group id as an int.
     */
    public Student(String name, String stuID, boolean groupCheck, String groupId, String groupName) {
        this(name, stuID);
        this.groupCheck = groupCheck;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getCadreType() {
        return cadreType;
    }

    public void setCadreType(String cadreType) {
        this.cadreType = cadreType;
    }

    public String getPersonScore() {
        return personScore;
    }

    public void setPersonScore(String personScore) {
        this.personScore = personScore;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isGroupCheck() {
        return groupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        this.groupCheck = groupCheck;
    }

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
}

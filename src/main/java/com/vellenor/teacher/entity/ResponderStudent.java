/*
 * Records one answering student's name, id, picture address, time value and check flag, with
 * optional group, sex, identity and cadre fields. The five-argument constructor sets the core
 * fields. The six-argument one delegates to it and then adds the group name. The remaining three
 * Strings are set only through setters and stay null otherwise.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student who answered in a quick-answer round, with how long it took.
 */
public class ResponderStudent implements Serializable {
    private String name;
    private String stuID;
    private String url;
    private int time;
    private boolean check;
    private String groupName;
    /**
     * Unlike the same fields in Student, these three have no empty-string default, so their
     * getters return null until a setter runs.
     */
    private String sex;
    private String identityType;
    private String cadreType;

    public ResponderStudent(String name, String stuID, String url, int time, boolean check) {
        this.name = name;
        this.stuID = stuID;
        this.url = url;
        this.time = time;
        this.check = check;
    }
    
    /**
     * Delegating through this(...) keeps the five shared fields assigned in one place, so a new
     * core field only needs adding to the first constructor.
     */
    public ResponderStudent(String name, String stuID, String url, int time, boolean check, String groupName) {
        this(name, stuID, url, time, check);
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
}

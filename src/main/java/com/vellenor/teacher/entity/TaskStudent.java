/*
 * Holds a student's int id and name together with the int id and name of their group. All four are
 * set through setters and are zero or null until then. Student keeps its group id as a String, so
 * moving between the two classes needs a conversion.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student of a task with the group they are in.
 */
public class TaskStudent implements Serializable {
    private int id;
    private String name;
    private int groupId;
    private String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}

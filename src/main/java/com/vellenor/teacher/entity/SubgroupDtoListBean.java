/*
 * Holds a group's int id and name with a list of boxed Integer values, set only through setters
 * and null until then.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group a layered task is sent to, with its students' accounts.
 */
public class SubgroupDtoListBean implements Serializable {
    private int subGroupId;
    private String subGroupName;
    /**
     * Holds plain Integer values rather than Student objects, so any name or group detail must be
     * looked up elsewhere from these numbers.
     */
    private List<Integer> studentDtoList;

    public int getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(int subGroupId) {
        this.subGroupId = subGroupId;
    }

    public String getSubGroupName() {
        return subGroupName;
    }

    public void setSubGroupName(String subGroupName) {
        this.subGroupName = subGroupName;
    }

    public List<Integer> getStudentDtoList() {
        return studentDtoList;
    }

    public void setStudentDtoList(List<Integer> studentDtoList) {
        this.studentDtoList = studentDtoList;
    }
}

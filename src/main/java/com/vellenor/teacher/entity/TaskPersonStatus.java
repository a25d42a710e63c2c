/*
 * Holds three string lists, noStartList, startingList and completeList, which the constructor
 * fills together and each setter can later replace.
 */
package com.vellenor.teacher.entity;

import java.util.List;

/**
 *  “上课考试结束" 后 下发详情 接口数据
 */
public class TaskPersonStatus {

    private List<String> noStartList;
    private List<String> startingList;
    private List<String> completeList;

    /**
     * Keeps the list references passed in, so later changes a caller makes to those lists show
     * through the getters.
     */
    public TaskPersonStatus(List<String> noStartList, List<String> startingList, List<String> completeList) {
        this.noStartList = noStartList;
        this.startingList = startingList;
        this.completeList = completeList;
    }

    public List<String> getNoStartList() {
        return noStartList;
    }

    public void setNoStartList(List<String> noStartList) {
        this.noStartList = noStartList;
    }

    public List<String> getStartingList() {
        return startingList;
    }

    public void setStartingList(List<String> startingList) {
        this.startingList = startingList;
    }

    public List<String> getCompleteList() {
        return completeList;
    }

    public void setCompleteList(List<String> completeList) {
        this.completeList = completeList;
    }
}

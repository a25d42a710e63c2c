/*
 * Ranking task entry for one participant: group id and name, accountNo, start and end dates as
 * strings, an int duration, int groupScore and studentRewardScore, a float score and a list of
 * SplitAnswerListBean entries. Each field has a plain getter and setter, and toString prints all
 * ten fields in declaration order.
 */
package com.vellenor.teacher.entity;

import java.util.List;

//排行界面获取到的测评task实体
public class ExamstatBean {

    private int studentRewardScore;
    private int groupId;
    private String startDate;
    private String groupName;
    private int duration;
    private int groupScore;
    private float score;
    private String endDate;
    private int accountNo;
    /**
     * The setter stores the caller's list by reference without copying it, so later changes to
     * that list show here, and the field is null until set.
     */
    private List<SplitAnswerListBean> splitAnswerList;

    public int getStudentRewardScore() {
        return studentRewardScore;
    }

    public void setStudentRewardScore(int studentRewardScore) {
        this.studentRewardScore = studentRewardScore;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(int groupScore) {
        this.groupScore = groupScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public List<SplitAnswerListBean> getSplitAnswerList() {
        return splitAnswerList;
    }

    public void setSplitAnswerList(List<SplitAnswerListBean> splitAnswerList) {
        this.splitAnswerList = splitAnswerList;
    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null string or list prints as null; the list
        // is rendered through its own toString, so each SplitAnswerListBean appears in whatever
        // form that class gives, for example groupId=3, groupName='A'.
        return "ExamstatBean{" +
                "studentRewardScore=" + studentRewardScore +
                ", groupId=" + groupId +
                ", startDate='" + startDate + '\'' +
                ", groupName='" + groupName + '\'' +
                ", duration=" + duration +
                ", groupScore=" + groupScore +
                ", score=" + score +
                ", endDate='" + endDate + '\'' +
                ", accountNo=" + accountNo +
                ", splitAnswerList=" + splitAnswerList +
                '}';
    }
}

/*
 * Section row for grouped evaluation statistics over ExamstatBean: header rows carry a group's id,
 * accountNo, check flag and totalScore, while member rows wrap one ExamstatBean. groupMemberNum
 * starts at 0 and grows by one with each addGroupMember call, and getAvgScore divides totalScore
 * by it, so members must be counted before the average is read.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

//创建分组测评统计组成员section结构
public  class EvaluationStatisticsSection extends SectionEntity<ExamstatBean> {
    private float totalScore;
    private int groupId;
    private boolean isGroupCheck;
    private int groupMemberNum = 0;
    private int accountNo;

    public EvaluationStatisticsSection(ExamstatBean examstatBean) {
        super(examstatBean);
    }

    public EvaluationStatisticsSection(boolean isHeader,boolean isGroupCheck, int groupId,int accountNo, String header, float totalScore) {
        super(isHeader, header);
        this.totalScore = totalScore;
        this.groupId = groupId;
        this.accountNo = accountNo;
        this.isGroupCheck = isGroupCheck;
    }
    /**
     * Float division: a totalScore of 270 over 3 members gives 90.0; with 0 members it yields
     * Infinity, or NaN when totalScore is also 0, instead of throwing.
     */
    public float getAvgScore(){
        return getTotalScore()/getGroupMemberNum();
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isGroupCheck() {
        return isGroupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        isGroupCheck = groupCheck;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public void addGroupMember() {
        this.groupMemberNum++;
    }

    public void setGroupMemberNum(int groupMemberNum) {
        this.groupMemberNum = groupMemberNum;
    }
}

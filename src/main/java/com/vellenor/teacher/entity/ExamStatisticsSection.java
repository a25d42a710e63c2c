/*
 * Section row for grouped task statistics over StatTaskStat.DataBean.StudentStatListBean: header
 * rows carry a group's id, accountNo, check flag, float totalScore and int groupScore, while
 * member rows wrap one student entry. groupMemberNum starts at 0 and rises by one with each
 * addGroupMember call; getAvgScore divides totalScore by that count, so members must be added
 * before it is read.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;

//创建统计内组成员section结构
public  class ExamStatisticsSection extends SectionEntity<StatTaskStat.DataBean.StudentStatListBean> {
    private float totalScore;
    private int groupId;
    private boolean isGroupCheck;
    private int groupMemberNum = 0;
    private int accountNo;
    /**
     * groupScore is an int kept apart from totalScore and is never folded into the average.
     */
    private int groupScore;

    public ExamStatisticsSection(StatTaskStat.DataBean.StudentStatListBean studentStatListBean) {
        super(studentStatListBean);
    }

    public ExamStatisticsSection(boolean isHeader,boolean isGroupCheck, int groupId,int accountNo, String header, float totalScore,int groupScore) {
        super(isHeader, header);
        this.totalScore = totalScore;
        this.groupId = groupId;
        this.accountNo = accountNo;
        this.isGroupCheck = isGroupCheck;
        this.groupScore = groupScore;
    }
    /**
     * Float division: a totalScore of 45.5 over 2 members gives 22.75; with no members it gives
     * Infinity, or NaN when totalScore is 0 too, rather than throwing.
     */
    public float getAvgScore(){
        return getTotalScore()/getGroupMemberNum();
    }

    public int getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(int groupScore) {
        this.groupScore = groupScore;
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

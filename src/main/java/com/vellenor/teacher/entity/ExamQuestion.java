/*
 * Serializable record of one question in homework correction, holding ids (examId, groupId,
 * belongId, objectId, knowledgePointId), belong fields (belongType, belongAccountNo,
 * belongAreaCode) with shareType and statusCd, content (title, titleType, titleDegree,
 * examExplain, answer, answerType, optionCount), a student's reply with its marking
 * (studentAnswer, isMark, isRight, autoScoring, score) and aggregate figures (doTotal,
 * correntRate, percent). Every field has only a plain getter and setter; nothing is computed or
 * checked, so values stay exactly as a caller or parser set them.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

//作业批改题目信息
public class ExamQuestion implements Serializable {
    private int examId;
    private String statusCd;
    private int groupId;
    private String belongType;
    private int belongAccountNo;
    private int belongId;
    private int knowledgePointId;
    /**
     * isRight, like isMark and autoScoring below, is a string, so flag checks compare text rather
     * than test a boolean.
     */
    private String isRight;
    private String titleDegree;
    private String autoScoring;
    /**
     * correntRate is a string while percent is a boxed Float, so the two rates are held in
     * different forms, and neither is derived from doTotal here.
     */
    private String correntRate;
    /**
     * createDate is a string, unlike the long create_date in CumulationEntiy.
     */
    private String createDate;
    private String shareType;
    /**
     * doTotal is an independent int count, defaulting to 0, that no getter here combines with
     * anything.
     */
    private int doTotal;
    private int objectId;
    /**
     * optionCount defaults to 0 when never set, and nothing here ties it to answer.
     */
    private int optionCount;
    private String answerType;
    private String belongAreaCode;
    private String title;
    private String examExplain;
    private String answer;
    private String studentAnswer;
    private String isMark;
    /**
     * score is a float so part marks fit, and nothing here bounds it.
     */
    private float score;
    private String titleType;
    /**
     * Boxed Float, so it is null until set; unboxing getPercent() into a float then throws
     * NullPointerException, while every other number here defaults to 0.
     */
    private Float percent;


    public Float getPercent() {
        return percent;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getDoTotal() {
        return doTotal;
    }

    public void setDoTotal(int doTotal) {
        this.doTotal = doTotal;
    }

    public String getCorrentRate() {
        return correntRate;
    }

    public void setCorrentRate(String correntRate) {
        this.correntRate = correntRate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAutoScoring() {
        return autoScoring;
    }

    public void setAutoScoring(String autoScoring) {
        this.autoScoring = autoScoring;
    }

    public String getTitleDegree() {
        return titleDegree;
    }

    public void setTitleDegree(String titleDegree) {
        this.titleDegree = titleDegree;
    }

    public int getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(int knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public int getBelongAccountNo() {
        return belongAccountNo;
    }

    public void setBelongAccountNo(int belongAccountNo) {
        this.belongAccountNo = belongAccountNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExamExplain() {
        return examExplain;
    }

    public void setExamExplain(String examExplain) {
        this.examExplain = examExplain;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public int getBelongId() {
        return belongId;
    }

    public void setBelongId(int belongId) {
        this.belongId = belongId;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getIsMark() {
        return isMark;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBelongAreaCode() {
        return belongAreaCode;
    }

    public void setBelongAreaCode(String belongAreaCode) {
        this.belongAreaCode = belongAreaCode;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;

    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

}

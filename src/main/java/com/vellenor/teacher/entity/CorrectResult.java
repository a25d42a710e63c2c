/*
 * Serializable record of one correction item: the student (StuId, stuName), the reply (answer,
 * imageUrl, answerType), its marking (isMark, isRight, score beside examScore, appraiseContent)
 * and its placement numbers (groupId, examGroupId, seq, position, examIndex, groupIndex). A
 * paperPen flag sits with paperPenType, finishId and groupIdFinshId. Every field has only a plain
 * getter and setter, so the object carries values without deriving or checking anything.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

//获取修改的批改item数据
public class CorrectResult implements Serializable {
    /**
     * Java serialization records this field under the name StuId, while its accessors are getStuId
     * and setStuId.
     */
    private int StuId;
    private String answer;
    private String stuName;
    /**
     * position, seq, examIndex and groupIndex are separate ints with no link kept between them, so
     * setting one never updates another.
     */
    private int position;
    private String imageUrl;
    private String appraiseContent;
    /**
     * isMark and isRight are strings, not booleans, so any test of them compares text, and their
     * accessors are getIsMark and getIsRight rather than is-style names.
     */
    private String isMark;
    private String isRight;
    private String answerType;
    /**
     * score and examScore are floats, so a part mark such as 2.5 beside an examScore of 5 fits;
     * nothing here keeps score within examScore.
     */
    private float score;
    private float examScore;
    private int groupId;
    private int examGroupId;
    private int seq;
    private int examIndex;
    private int groupIndex;
    private String type;
    private String qualityType;

    /**
     * These four fields are also plain getter and setter pairs, and groupIdFinshId keeps that
     * spelling in its accessor names.
     */
    private String paperPenType;
    private boolean paperPen;
    private String finishId;
    private String groupIdFinshId;

    public String getPaperPenType() {
        return paperPenType;
    }

    public void setPaperPenType(String paperPenType) {
        this.paperPenType = paperPenType;
    }

    public boolean isPaperPen() {
        return paperPen;
    }

    public void setPaperPen(boolean paperPen) {
        this.paperPen = paperPen;
    }

    public String getFinishId() {
        return finishId;
    }

    public void setFinishId(String finishId) {
        this.finishId = finishId;
    }

    public String getGroupIdFinshId() {
        return groupIdFinshId;
    }

    public void setGroupIdFinshId(String groupIdFinshId) {
        this.groupIdFinshId = groupIdFinshId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getExamIndex() {
        return examIndex;
    }

    public void setExamIndex(int examIndex) {
        this.examIndex = examIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getIsMark() {
        return isMark;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getExamScore() {
        return examScore;
    }

    public void setExamScore(float examScore) {
        this.examScore = examScore;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStuId() {
        return StuId;
    }

    public void setStuId(int stuId) {
        StuId = stuId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

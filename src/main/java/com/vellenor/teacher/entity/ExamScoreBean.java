/*
 * Mutable score entry for one question within a group, placed by examGroupId, groupIndex and
 * examIndex and holding its marking: isRight and isMark as strings, and a float score beside
 * examScore. A check flag and a temScore string sit alongside; temScore is kept apart from the
 * float score, and no method here converts one into the other, so a caller that changes one must
 * update the other itself.
 */
package com.vellenor.teacher.entity;

public class ExamScoreBean {
    private int examGroupId;
    private int groupIndex;
    private int examIndex;
    private String isRight;
    private float examScore;
    private String isMark;
    private float score;
    /**
     * check starts false and is read through isCheck.
     */
    private boolean check;
    private String temScore;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTemScore() {
        return temScore;
    }

    public void setTemScore(String temScore) {
        this.temScore = temScore;
    }

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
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

    public float getExamScore() {
        return examScore;
    }

    public void setExamScore(float examScore) {
        this.examScore = examScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

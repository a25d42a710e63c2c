/*
 * Holds one student's written answer and a teacher's appraisal text, with a boxed accountNo and
 * percent, a float score, an int seqId and an int reward score, all filled by setters. The boxed
 * fields are null when unset, while the primitive ones read as 0. Among the numbers, only
 * accountNo and percent can therefore signal that no value was given.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student's answer to a subjective question with its score and error rate.
 */
public class UnfinshDataBean implements Serializable {
    private Integer accountNo;
    private String stuName;
    private String answer;
    private String appraiseContent;
    /**
     * A Double, so unboxing getPercent() into a primitive double throws NullPointerException if
     * the value was never set.
     */
    private Double percent;
    private float score;
    private int seqId;
    /**
     * An int kept separate from the float score, so adding the two needs a conversion by the
     * caller.
     */
    private int studentRewardScore;

    public Integer getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(Integer accountNo) {
        this.accountNo = accountNo;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getStudentRewardScore() {
        return studentRewardScore;
    }

    public void setStudentRewardScore(int studentRewardScore) {
        this.studentRewardScore = studentRewardScore;
    }
}

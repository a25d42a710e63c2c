/*
 * Serializable holder for one image entry. It combines display data (thumbnail and full-size URLs,
 * view size and position) with student, answer and status details. The six view fields are public,
 * so they can be read or written either directly or through their accessors, with the same effect.
 * Every accessor works on its field directly without checks. toString reports the fields declared
 * before it but not the five declared after it.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    /**
     * Public, like the next five fields. A setter call and a direct write change the same value.
     */
    public String thumbnailUrl;
    public String bigImageUrl;
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;
    private String studentName;
    /**
     * The setter assigns this field without "this", because its parameter name differs from the
     * field only in the case of the first letter.
     */
    private String StudentAccountID;
    private boolean annotation = false;//true:预览，false：不是预览
    /**
     * Exposed as isAppend() and setAppend(boolean), so the field and the getter share the name
     * isAppend.
     */
    private boolean isAppend = false;//不是追加
    private String name;
    private String appraiseId;
    private String answer;
    private String appendId;
    /**
     * topFlag, taskScore and essFlag start as empty strings rather than null, so toString prints
     * '' for them until they are set. A setter can still store null.
     */
    private String topFlag = "";//精彩
    private String taskScore = "";//任务分数
    private String essFlag="";//主观选择题提交状态
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean praiseFlag;// 能否赞过


    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

    public String getEssFlag() {
        return essFlag;
    }

    public void setEssFlag(String essFlag) {
        this.essFlag = essFlag;
    }

    public boolean isPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(String appraiseId) {
        this.appraiseId = appraiseId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAppendId() {
        return appendId;
    }

    public void setAppendId(String appendId) {
        this.appendId = appendId;
    }

    public boolean isAppend() {
        return isAppend;
    }

    public void setAppend(boolean append) {
        isAppend = append;
    }

    public boolean isAnnotation() {
        return annotation;
    }

    public void setAnnotation(boolean annotation) {
        this.annotation = annotation;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public int getImageViewX() {
        return imageViewX;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public int getImageViewY() {
        return imageViewY;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentAccountID() {
        return StudentAccountID;
    }

    public void setStudentAccountID(String studentAccountID) {
        StudentAccountID = studentAccountID;
    }

    /**
     * Builds the text by concatenation. A null String field appears as null inside quotes, for
     * example studentName='null'. paperPenType, paperPen, finishId, groupId and answerType are not
     * included.
     */
    @Override
    public String toString() {
        return "ImageInfo{" +
                "thumbnailUrl='" + thumbnailUrl + '\'' +
                ", bigImageUrl='" + bigImageUrl + '\'' +
                ", imageViewHeight=" + imageViewHeight +
                ", imageViewWidth=" + imageViewWidth +
                ", imageViewX=" + imageViewX +
                ", imageViewY=" + imageViewY +
                ", studentName='" + studentName + '\'' +
                ", StudentAccountID='" + StudentAccountID + '\'' +
                ", annotation=" + annotation +
                ", isAppend=" + isAppend +
                ", name='" + name + '\'' +
                ", appraiseId='" + appraiseId + '\'' +
                ", answer='" + answer + '\'' +
                ", appendId='" + appendId + '\'' +
                ", topFlag='" + topFlag + '\'' +
                ", taskScore='" + taskScore + '\'' +
                ", essFlag='" + essFlag + '\'' +
                ", praiseFlag=" + praiseFlag +
                '}';
    }

    /**
     * Paired with paperPen below. The String and the boolean are set independently, and nothing
     * keeps them consistent.
     */
    private String paperPenType;
    private boolean paperPen;
    private String finishId;
    /**
     * This groupId is a String and is set independently of any other id field.
     */
    private String groupId;
    private String answerType;


    public String getPaperPenType() {
        return paperPenType;
    }

    public void setPaperPenType(String paperPenType) {
        this.paperPenType = paperPenType;
    }

    /**
     * Reads false until setPaperPen is called.
     */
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }
}

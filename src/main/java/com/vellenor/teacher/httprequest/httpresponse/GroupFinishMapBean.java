/*
 * Holds one record as plain fields: several integer identifiers and indexes, type and flag values
 * kept as strings, a float score and a group of Object-typed fields. Each field is read and
 * written only through its own getter and setter, with no validation, defaults or links between
 * fields, so whatever a caller stores comes back unchanged. A field that was never set keeps the
 * Java default: 0 for the ints, 0.0f for score, false for paperPen and null for every String and
 * Object field.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or retyping a field changes that value, and bytes written
 * before such a change can then fail to read back with InvalidClassException.
 */
public class GroupFinishMapBean implements Serializable {

    /**
     * A primitive boolean, so its getter is named isPaperPen rather than getPaperPen, following
     * the JavaBeans rule; tools that discover properties by accessor name still see it as
     * paperPen.
     */
    private boolean paperPen;
    private int finishId;
    private int groupFinishId;
    private int examIndex;
    private int groupIndex;
    private String qualityType;
    private int examId;
    /**
     * The Object-typed fields from orderBy through interPwd accept any value and are never cast in
     * this class, so a reader must check the runtime type before casting; for Java serialization
     * each stored value must itself be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private Object orderBy;
    private Object descOrAsc;
    private Object creater;
    private Object modifier;
    private Object createTime;
    private Object modifyTime;
    private Object interUser;
    private Object interPwd;
    /**
     * The int identifiers cannot hold null, so an id that was never set reads back as 0 and cannot
     * be told apart from a real 0.
     */
    private int seqId;
    private int taskId;
    private int accountNo;
    private int examGroupId;
    private String paperPenType;
    private String titleType;
    private int groupId;
    private String autoScoring;
    private String result;
    private String isRight;
    private String isMark;
    /**
     * A 32-bit float keeps about seven significant digits, so a value such as 0.1f is stored only
     * approximately; compare scores with a tolerance rather than ==.
     */
    private float score;
    private int classId;

    public boolean isPaperPen() {
        return paperPen;
    }

    public void setPaperPen(boolean paperPen) {
        this.paperPen = paperPen;
    }

    public String getPaperPenType() {
        return paperPenType;
    }

    public void setPaperPenType(String paperPenType) {
        this.paperPenType = paperPenType;
    }

    public int getFinishId() {
        return finishId;
    }

    public void setFinishId(int finishId) {
        this.finishId = finishId;
    }

    public int getGroupFinishId() {
        return groupFinishId;
    }

    public void setGroupFinishId(int groupFinishId) {
        this.groupFinishId = groupFinishId;
    }

    public int getExamIndex() {
        return examIndex;
    }

    public void setExamIndex(int examIndex) {
        this.examIndex = examIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public Object getDescOrAsc() {
        return descOrAsc;
    }

    public void setDescOrAsc(Object descOrAsc) {
        this.descOrAsc = descOrAsc;
    }

    public Object getCreater() {
        return creater;
    }

    public void setCreater(Object creater) {
        this.creater = creater;
    }

    public Object getModifier() {
        return modifier;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getInterUser() {
        return interUser;
    }

    public void setInterUser(Object interUser) {
        this.interUser = interUser;
    }

    public Object getInterPwd() {
        return interPwd;
    }

    public void setInterPwd(Object interPwd) {
        this.interPwd = interPwd;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAutoScoring() {
        return autoScoring;
    }

    public void setAutoScoring(String autoScoring) {
        this.autoScoring = autoScoring;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}

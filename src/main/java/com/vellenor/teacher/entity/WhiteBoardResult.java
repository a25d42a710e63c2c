/*
 * Serializable record of one whiteboard submission: a title, a local path, a network path, a file
 * path, a submit time, a jid, a student id, a thumbnail send type, a current score and a
 * group-review flag. Apart from the constructors it has only getters and setters, so whoever
 * builds it must keep the fields consistent.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class WhiteBoardResult implements Serializable{
    /**
     * 标题
     */
    private String name;

    /**
     * 本地路径
     */
    private String url;
    /**
     * 网络路径
     */
    private String netUrl;

    /**
     * 文件
     */
    private String fileUrl;
    /**
     * 提交时间
     */
    private String createTime;

    /**
     * Kept as given by the constructor or setJid, and never read or changed anywhere else in this
     * class.
     */
    private String jid;

    /**
     * 学生id
     */
    private String stuId ;

    /**
     * 缩略图发送形式
     */
    private String sendType;

    /**
     * 当前分数
     */
    private int score;

    /**
     * 分组点评标志
     */
    private boolean isGroupCheck = false;

    /**
     * Leaves every string null, score at 0 and isGroupCheck false, so each field has to be set
     * afterwards through its setter.
     */
    public WhiteBoardResult() {
    }

    /**
     * Sets every field except createTime, which stays null until setCreateTime is called.
     */
    public WhiteBoardResult(String name, String url, String netUrl, String fileUrl,
                            String jid, String stuId,
                            String sendType, int score, boolean isGroupCheck) {
        this.name = name;
        this.url = url;
        this.netUrl = netUrl;
        this.fileUrl = fileUrl;
        this.jid = jid;
        this.stuId = stuId;
        this.sendType = sendType;
        this.score = score;
        this.isGroupCheck = isGroupCheck;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Under JavaBeans naming this getter and setGroupCheck expose a property called groupCheck
     * rather than isGroupCheck.
     */
    public boolean isGroupCheck() {
        return isGroupCheck;
    }

    public void setGroupCheck(boolean groupCheck) {
        isGroupCheck = groupCheck;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}

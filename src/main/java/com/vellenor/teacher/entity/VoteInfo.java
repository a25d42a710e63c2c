/*
 * Records one vote answer: the student's id and name, the answer text, a picture address, an int
 * index and a creation time kept as a String. All fields are set through setters; the Strings are
 * null and index is 0 until assigned.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student's answer to a vote, with the board picture it came with.
 */
public class VoteInfo implements Serializable {
    private String stuId;
    private String name;
    private String answer;
    private String imgurl;
    private int index;
    /**
     * Kept as text and never parsed here, so any ordering by time must parse it first.
     */
    private String createTime;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

/*
 * Serializable holder for one answer result, an int dp_message, a content string and an int
 * total_score, each read and written only through a plain getter and setter pair, with no checks
 * on any value.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class AnswerResult implements Serializable {
    private int dp_message;
    private String content;
    private int total_score;

    public int getDp_message() {
        return dp_message;
    }
    public void setDp_message(int dp_message) {
        this.dp_message = dp_message;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getTotal_score() {
        return total_score;
    }
    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

}

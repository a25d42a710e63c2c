/*
 * Holds one score, the integer ids of the students who get it, and a check flag, each with a
 * getter and setter.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A score given to a set of students at once while correcting.
 */
public class CorrectScoreBean implements Serializable {
    private int score;
    /**
     * Null until set; the ids are Integer here, unlike AwardBean's string ids.
     */
    private List<Integer> stuIds;
    private boolean check;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Integer> getStuIds() {
        return stuIds;
    }

    public void setStuIds(List<Integer> stuIds) {
        this.stuIds = stuIds;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

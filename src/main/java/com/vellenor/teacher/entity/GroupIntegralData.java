/*
 * Holds one group's id, name and point total together with a list of per-member IntegralData
 * entries. The constructor sets all four fields, and each getter or setter reads or replaces a
 * single field. The group score is stored as given and is not derived from the members' list, so
 * updating one does not change the other.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group's points in the lesson with the points of its members.
 */
public class GroupIntegralData implements Serializable {
    private int id;
    private String name;
    private int score;
    /**
     * The list is kept by reference exactly as passed to the constructor or setter, so later
     * changes the caller makes to it show through getPersonIntegralList.
     */
    private List<IntegralData> personIntegralList;

    public GroupIntegralData(int id, String name, int score, List<IntegralData> personIntegralList) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.personIntegralList = personIntegralList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<IntegralData> getPersonIntegralList() {
        return personIntegralList;
    }

    public void setPersonIntegralList(List<IntegralData> personIntegralList) {
        this.personIntegralList = personIntegralList;
    }
}

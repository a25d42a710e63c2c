/*
 * Pairs a student's id and name, both Strings. With no constructor, both stay null until their
 * setters assign them.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student given an award on the board.
 */
public class StudentReward implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

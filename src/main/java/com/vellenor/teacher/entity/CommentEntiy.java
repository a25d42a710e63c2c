/*
 * Wraps one comment's text, which is given at construction and can be replaced with setName.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * One ready-made comment a teacher can pick.
 */
public class CommentEntiy implements Serializable {
    private String name;

    public CommentEntiy(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

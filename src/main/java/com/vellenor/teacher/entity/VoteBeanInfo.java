package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A picture a student sent in a vote, with the student's name.
 */
public class VoteBeanInfo implements Serializable {
    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

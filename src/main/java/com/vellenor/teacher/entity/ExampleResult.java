/*
 * Holds the student's id, name and the address of the board picture, all as strings, each null
 * until its setter runs.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student's board shown to the class as an example.
 */
public class ExampleResult implements Serializable {
    private String stuId;
    private String name;
    private String imgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

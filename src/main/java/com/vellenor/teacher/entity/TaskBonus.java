package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student (id and name) to be rewarded for a task.
 */
public class TaskBonus implements Serializable {
    private int id;
    private String name;

    public TaskBonus(int id, String name) {
        this.id = id;
        this.name = name;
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
}

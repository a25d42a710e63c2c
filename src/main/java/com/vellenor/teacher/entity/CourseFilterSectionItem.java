package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * One choice of the course list's filter (term or content kind) and whether it is chosen.
 */
public class CourseFilterSectionItem implements Serializable {
    private String name;
    private boolean select;

    public CourseFilterSectionItem(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

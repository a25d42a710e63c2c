/*
 * Pairs a string id with a boolean flag; the only constructor needs both, so there is no
 * no-argument constructor, though setters can change either value later.
 */
package com.vellenor.teacher.entity;

public class MicroBonusInfo {
    private String id;
    private boolean bo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public MicroBonusInfo(String id, boolean bo) {
        this.id = id;
        this.bo = bo;
    }
}

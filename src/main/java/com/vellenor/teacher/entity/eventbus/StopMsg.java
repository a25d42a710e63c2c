package com.vellenor.teacher.entity.eventbus;

import java.io.Serializable;

/**
 * Tells the answer screens to stop; type says what stopped.
 */
public class StopMsg implements Serializable {
    private String type;

    public StopMsg(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

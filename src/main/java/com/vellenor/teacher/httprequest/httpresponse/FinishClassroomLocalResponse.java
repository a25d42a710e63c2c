package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;

/**
 * The value the master machine gives back when a lesson ends (classRoom/finishClassroomLocal),
 * as JSON: when the lesson started and ended, the points given in it and the offline seconds.
 */
public class FinishClassroomLocalResponse extends BaseResponse implements Serializable {
    private String startDate;
    private String endDate;
    private int counterValue;
    private int offlineDuration;
    private String className;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getCounterValue() {
        return counterValue;
    }

    public void setCounterValue(int counterValue) {
        this.counterValue = counterValue;
    }

    public int getOfflineDuration() {
        return offlineDuration;
    }

    public void setOfflineDuration(int offlineDuration) {
        this.offlineDuration = offlineDuration;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}

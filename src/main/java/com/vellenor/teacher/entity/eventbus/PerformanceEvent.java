/*
 * Reports the outcome of loading integral data, either per person or per group. The personEvent
 * factory sets isPerson true and fills only personList. The groupEvent factory sets isPerson false
 * and fills only groupList. The error factory fills neither map and sets isSuccess false along
 * with a message. Receivers should check isSuccess first and then isPerson to pick the map that is
 * non-null.
 */
package com.vellenor.teacher.entity.eventbus;

import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;

import java.util.Map;

public class PerformanceEvent {

    public static PerformanceEvent personEvent(Map<String, IntegralData> data) {
        return new PerformanceEvent(true, data, null, true, null);
    }

    public static PerformanceEvent groupEvent(Map<String, GroupIntegralData> data) {
        return new PerformanceEvent(false, null, data, true, null);
    }

    /**
     * The caller passes isPerson even on failure, so the receiver can tell whether the person view
     * or the group view failed.
     */
    public static PerformanceEvent error(String e, boolean isPerson) {
        return new PerformanceEvent(isPerson, null, null, false, e);
    }

    /**
     * The constructor is public, so callers can build combinations the factories never create,
     * such as success with both maps null.
     */
    public PerformanceEvent(boolean isPerson, Map<String, IntegralData> personList, Map<String, GroupIntegralData> groupList, boolean isSuccess, String error) {
        this.isPerson = isPerson;
        this.personList = personList;
        this.groupList = groupList;
        this.isSuccess = isSuccess;
        this.error = error;
    }

    private boolean isSuccess;
    private boolean isPerson;
    private Map<String, IntegralData> personList;
    private Map<String, GroupIntegralData> groupList;
    private String error;
    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isPerson() {
        return isPerson;
    }

    public Map<String, IntegralData> getPersonList() {
        return personList;
    }

    public Map<String, GroupIntegralData> getGroupList() {
        return groupList;
    }

    public String getError() {
        return error;
    }
}

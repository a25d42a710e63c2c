/*
 * Mutable bean holding a layer id, personal and election flags, a subgroup name and id, and a
 * student list. Each accessor reads or writes its field directly.
 */
package com.vellenor.teacher.entity;

import java.util.List;

public class LayerGroupInfoListCache {
    private int layerId;
    private boolean isPersonal;
    private boolean isElection;
    private String subgroupName;
    private int subGroupId;
    /**
     * Its element type is LayerGroupStudentList, not the LayerGroupStudentListBean used by
     * LayerGroupInfoListBean. The two lists therefore cannot be assigned to each other without
     * conversion. It stays null until set.
     */
    private List<LayerGroupStudentList> layerGroupStudentList;

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public void setPersonal(boolean personal) {
        isPersonal = personal;
    }

    public boolean isElection() {
        return isElection;
    }

    public void setElection(boolean election) {
        isElection = election;
    }

    public String getSubgroupName() {
        return subgroupName;
    }

    public void setSubgroupName(String subgroupName) {
        this.subgroupName = subgroupName;
    }

    public int getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(int subGroupId) {
        this.subGroupId = subGroupId;
    }

    public List<LayerGroupStudentList> getLayerGroupStudentList() {
        return layerGroupStudentList;
    }

    public void setLayerGroupStudentList(List<LayerGroupStudentList> layerGroupStudentList) {
        this.layerGroupStudentList = layerGroupStudentList;
    }
}

/*
 * Pairs one layer group entry with its list of student entries. The getters return the stored
 * references as is, so changes made through them show in this bean.
 */
package com.vellenor.teacher.entity;

import java.util.List;

public class LayerGroupInfoListBean {
    private LayerGroupInfoBean layerGroupInfo;
    private List<LayerGroupStudentListBean> layerGroupStudentList;

    public LayerGroupInfoBean getLayerGroupInfo() {
        return layerGroupInfo;
    }

    public void setLayerGroupInfo(LayerGroupInfoBean layerGroupInfo) {
        this.layerGroupInfo = layerGroupInfo;
    }

    public List<LayerGroupStudentListBean> getLayerGroupStudentList() {
        return layerGroupStudentList;
    }

    public void setLayerGroupStudentList(List<LayerGroupStudentListBean> layerGroupStudentList) {
        this.layerGroupStudentList = layerGroupStudentList;
    }
}

/*
 * Holds one nested record: getData returns a DataBean whose only field is a LayerInfoBean, which
 * holds layer fields and a list of LayerGroupInfoListBean objects. Callers reach the list through
 * getData, then getLayerInfo, then getLayerGroupInfoList, and any of these can return null if it
 * was never set. Nothing here validates or copies values, and none of the nested classes
 * implements Serializable.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.LayerGroupInfoListBean;

import java.util.List;

public class ReferOtherGroupResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A single-field wrapper, so code reading layer data must check both getData and getLayerInfo
     * for null before going further.
     */
    public static class DataBean {

        private LayerInfoBean layerInfo;

        public LayerInfoBean getLayerInfo() {
            return layerInfo;
        }

        public void setLayerInfo(LayerInfoBean layerInfo) {
            this.layerInfo = layerInfo;
        }

        /**
         * Ints and longs read 0 when never set, while the String and Object fields read null.
         */
        public static class LayerInfoBean {
            private String originType;
            private int classId;
            /**
             * updateDate is Object while registerDate is a long, so the two date fields need
             * different handling by the caller.
             */
            private Object updateDate;
            private int layerId;
            /**
             * An int here, although RecoverClassRoomResponse stores tchCourseId as a String.
             */
            private int tchCourseId;
            private int operateAccountNo;
            private String subjectType;
            private int taskId;
            private long registerDate;
            /**
             * Holds LayerGroupInfoListBean elements as given, with no filtering or ordering in
             * this class.
             */
            private List<LayerGroupInfoListBean> layerGroupInfoList;

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            public int getLayerId() {
                return layerId;
            }

            public void setLayerId(int layerId) {
                this.layerId = layerId;
            }

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getOperateAccountNo() {
                return operateAccountNo;
            }

            public void setOperateAccountNo(int operateAccountNo) {
                this.operateAccountNo = operateAccountNo;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public long getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(long registerDate) {
                this.registerDate = registerDate;
            }

            public List<LayerGroupInfoListBean> getLayerGroupInfoList() {
                return layerGroupInfoList;
            }

            /**
             * Keeps the caller's list reference, so changes made to that list afterward are
             * visible through getLayerGroupInfoList.
             */
            public void setLayerGroupInfoList(List<LayerGroupInfoListBean> layerGroupInfoList) {
                this.layerGroupInfoList = layerGroupInfoList;
            }

        }
    }
}

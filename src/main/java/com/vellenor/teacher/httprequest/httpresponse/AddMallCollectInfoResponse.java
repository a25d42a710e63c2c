/*
 * Keeps a data list of DataBean rows, each pairing a collectId with an objectId, on top of the
 * common fields of BaseResponse.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of mall/addMallCollectInfo: data[0].collectId is the new collection record.
 */
public class AddMallCollectInfoResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; an unset int field of a row reads 0.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable too, so the rows go along when a response is written by Java serialization.
     */
    public static class DataBean implements Serializable {
        private int collectId;
        private int objectId;

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }
    }
}

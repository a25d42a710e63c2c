/*
 * Keeps a data list of DataBean rows, each with one int id, on top of the common fields of
 * BaseResponse.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of listening/addListeningInfo: data[0].listeningId is the new listening lesson.
 */
public class AddListeningInfoResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    /**
     * Null until set, so check it and its size before reading data[0].
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * 0 when not set.
         */
        private int listeningId;

        public int getListeningId() {
            return listeningId;
        }

        public void setListeningId(int listeningId) {
            this.listeningId = listeningId;
        }
    }
}

/*
 * Holds a list of batch beans, each with a batch number, a name, a data URL string and a long
 * creation value, through plain getters and setters.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the teacher's board batches: one folder per batch.
 */
public class GetClassDataGroupByTeacherResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One batch; the three text fields are kept as given and can be null.
     */
    public static class DataBean implements Serializable {
        private String batchNo;
        private String name;
        private String dataUrl;
        /**
         * Primitive long, so an absent value reads as 0, and this class does not convert it to a
         * date.
         */
        private long createDate;

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}

/*
 * Keeps one data list of DataBean rows, each with a goods name and photo address, a count, two int
 * amounts, two long date fields and a String status. The class only holds these values; nothing
 * here checks or converts them.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of mall/getMallConvertRecordInfo: one page of the user's exchange records.
 */
public class ConVertRecordInfoResponse extends BaseResponse implements Serializable {
    /**
     * Null until set, so callers check it before iterating a page.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int recordId;
        private String goodsName;
        /**
         * A photo address kept as a String; nothing here checks that it parses as a URL.
         */
        private String goodsPhotoUrl;
        /**
         * Unset int fields read 0, so a missing count and a count of 0 look the same.
         */
        private int convertGoodsCount;
        private int consumeIntegral;
        private int orginIntegral;
        /**
         * Kept as a long, not an int, so values beyond the int range fit; it reads 0 when not set.
         */
        private long convertDate;
        /**
         * Also a long; reads 0 when not set.
         */
        private long convertCancleDate;
        /**
         * A String rather than an enum, so any value the answer holds is kept as it is.
         */
        private String status;

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPhotoUrl() {
            return goodsPhotoUrl;
        }

        public void setGoodsPhotoUrl(String goodsPhotoUrl) {
            this.goodsPhotoUrl = goodsPhotoUrl;
        }

        public int getConvertGoodsCount() {
            return convertGoodsCount;
        }

        public void setConvertGoodsCount(int convertGoodsCount) {
            this.convertGoodsCount = convertGoodsCount;
        }

        public int getConsumeIntegral() {
            return consumeIntegral;
        }

        public void setConsumeIntegral(int consumeIntegral) {
            this.consumeIntegral = consumeIntegral;
        }

        public int getOrginIntegral() {
            return orginIntegral;
        }

        public void setOrginIntegral(int orginIntegral) {
            this.orginIntegral = orginIntegral;
        }

        public long getConvertDate() {
            return convertDate;
        }

        public void setConvertDate(long convertDate) {
            this.convertDate = convertDate;
        }

        public long getConvertCancleDate() {
            return convertCancleDate;
        }

        public void setConvertCancleDate(long convertCancleDate) {
            this.convertCancleDate = convertCancleDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

/*
 * Wraps a list of DataBean, each holding only an accessUrl string; reading data.get(0) throws
 * IndexOutOfBoundsException on an empty list and NullPointerException when data was never set.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the signed access address of a stored file: data[0].accessUrl.
 */
public class GetStsAuthAccessUrlRespones extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String accessUrl;

        public String getAccessUrl() {
            return accessUrl;
        }

        public void setAccessUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }
    }
}

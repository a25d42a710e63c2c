/*
 * Wraps a list of DataBean, each holding only a detailUrl string; reading data.get(0) throws
 * IndexOutOfBoundsException on an empty list and NullPointerException when data was never set.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the published help page for a role: data[0].detailUrl.
 */
public class GetPublishByRoleResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String detailUrl;

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}

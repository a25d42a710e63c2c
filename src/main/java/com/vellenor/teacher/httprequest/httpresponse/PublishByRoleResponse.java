/*
 * Holds the answer's list of entries, each with the address of a picture to show and a second
 * address for its detail; both are plain strings that stay null if never set.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the published banners for a role: each has a photo.
 */
public class PublishByRoleResponse extends BaseResponse implements Serializable {
    /**
     * Null until setData is called, so a caller must check it before reading entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String photoUrl;
        private String detailUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}

/*
 * Carries a list of entries, each pairing a picture address (ppUrl) with its stroke data (ppData)
 * as one encoded string; the beans only hold the text, and any decoding is left to whoever reads
 * them.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the smart-pen strokes saved for pictures: ppData is base64 of gzip.
 */
public class PaperPenResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String ppUrl;
        /**
         * Kept as the raw text exactly as set, and null until setPpData is called.
         */
        private String ppData;

        public String getPpUrl() {
            return ppUrl;
        }

        public void setPpUrl(String ppUrl) {
            this.ppUrl = ppUrl;
        }

        public String getPpData() {
            return ppData;
        }

        public void setPpData(String ppData) {
            this.ppData = ppData;
        }
    }
}

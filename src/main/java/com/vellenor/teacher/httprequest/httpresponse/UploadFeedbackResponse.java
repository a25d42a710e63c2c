/*
 * Holds the answer's list, whose entries carry only the int feedbackId. feedbackId reads 0 if
 * never set, and data stays null until setData is called, so a caller reading the first entry must
 * check both the list and its size first.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of feedback/uploadFeedback: data[0].feedbackId is the new feedback.
 */
public class UploadFeedbackResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int feedbackId;

        public int getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }
    }
}

/*
 * Holds a list of entries, each with two int counters, counterValue and usedCounterValue. Both are
 * primitives that read 0 when unset, and nothing here derives one from the other.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of mall/getMallUserCounterInfo: the user's points and the points spent.
 */
public class UserCounterInfoResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int counterValue;
        private int usedCounterValue;

        public int getCounterValue() {
            return counterValue;
        }

        public void setCounterValue(int counterValue) {
            this.counterValue = counterValue;
        }

        public int getUsedCounterValue() {
            return usedCounterValue;
        }

        public void setUsedCounterValue(int usedCounterValue) {
            this.usedCounterValue = usedCounterValue;
        }
    }
}

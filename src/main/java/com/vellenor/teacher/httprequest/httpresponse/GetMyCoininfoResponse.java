/*
 * Holds point counters grouped by origin: each DataBean carries a list of
 * IntUserDetailCountResultVoBean entries that pair an originType string with an int counterValue.
 * Finding the value for one origin means walking both list levels and comparing originType, since
 * nothing here indexes by it.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the user's points by origin.
 */
public class GetMyCoininfoResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<IntUserDetailCountResultVoBean> intUserDetailCountResultVo;

        public List<IntUserDetailCountResultVoBean> getIntUserDetailCountResultVo() {
            return intUserDetailCountResultVo;
        }

        public void setIntUserDetailCountResultVo(List<IntUserDetailCountResultVoBean> intUserDetailCountResultVo) {
            this.intUserDetailCountResultVo = intUserDetailCountResultVo;
        }

        public static class IntUserDetailCountResultVoBean implements Serializable {
            private String originType;
            /**
             * A primitive int, so it reads 0 when unset, and a sum of many entries kept in an int
             * wraps past 2147483647.
             */
            private int counterValue;

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }

            public int getCounterValue() {
                return counterValue;
            }

            public void setCounterValue(int counterValue) {
                this.counterValue = counterValue;
            }
        }
    }
}

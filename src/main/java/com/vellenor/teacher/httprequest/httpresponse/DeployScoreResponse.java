/*
 * Wraps the teacher's points budget in a list of beans, each with two int counters that are set
 * and read through plain accessors.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the teacher's points budget for today: what may be given and what is used.
 */
public class DeployScoreResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both counters are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * a real zero.
     */
    public static class DataBean implements Serializable {
        private int deployScore;
        private int useScore;

        public int getDeployScore() {
            return deployScore;
        }

        public void setDeployScore(int deployScore) {
            this.deployScore = deployScore;
        }

        public int getUseScore() {
            return useScore;
        }

        public void setUseScore(int useScore) {
            this.useScore = useScore;
        }
    }
}

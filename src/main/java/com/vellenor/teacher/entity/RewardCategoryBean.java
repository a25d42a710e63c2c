/*
 * Wraps a list of award categories in a response that takes its common fields from BaseResponse.
 * Each DataBean holds a category id, a name and a check flag. The id is a boxed Integer, so it can
 * be null, while check defaults to false.
 */
package com.vellenor.teacher.entity;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of teach/getRewardCategoryPage: the kinds of awards a teacher may give.
 */
public class RewardCategoryBean extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private Integer categoryId;
        private String categoryName;
        /**
         * A selection mark, separate from the id and name pair, that starts false and changes only
         * through setCheck.
         */
        private boolean check;

        public Integer getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

/*
 * Wraps one award category in a BaseResponse subclass. Its data holds a DataDTO with the
 * category's id and name and a list of RewardLabelVoListDTO entries, each an award label with an
 * id, name, type string, icon address and score. To reach a label's score, a caller goes through
 * getData(), then getRewardLabelVoList(), then an index, and each step can return null if that
 * part was never set.
 */
package com.vellenor.teacher.entity;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of teach/viewRewardCategory: the awards of one kind, each with its points.
 */
public class RewardLabelBean extends BaseResponse implements Serializable {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {
        private Integer categoryId;
        private String categoryName;
        /**
         * Null until set, so callers iterating it must check for null first; an empty list simply
         * yields no labels.
         */
        private List<RewardLabelVoListDTO> rewardLabelVoList;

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

        public List<RewardLabelVoListDTO> getRewardLabelVoList() {
            return rewardLabelVoList;
        }

        public void setRewardLabelVoList(List<RewardLabelVoListDTO> rewardLabelVoList) {
            this.rewardLabelVoList = rewardLabelVoList;
        }

        /**
         * Unlike the category id, labelId and score are primitive ints, so an unset value reads as
         * 0 rather than null.
         */
        public static class RewardLabelVoListDTO implements Serializable {
            private int labelId;
            private String labelName;
            private String labelType;
            private String iconUrl;
            private int score;

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLabelType() {
                return labelType;
            }

            public void setLabelType(String labelType) {
                this.labelType = labelType;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}

/*
 * Holds one page of goods as a list of DataBean. Each entry describes an item by id, name, type,
 * two photo addresses, a point price, collection fields, a remark and a status, plus two nested
 * objects: a conversion rule and a stock record. The nested objects are plain references, so
 * reading a rule or stock number needs a null check on the nested object first. All numbers are
 * primitive ints that read 0 when unset, and nothing here derives one value from another.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of mall/getMallGoodsInfoForSchool (and the collection list): one page of goods.
 */
public class GoodsInfoForSchoolResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int goodsId;
        private String goodsName;
        private String goodsType;
        private String goodsPhotoUrl;
        private String goodsColorPhotoUrl;
        /**
         * An int point value kept separate from mallConvertRuleInfo.integralNumber; no code here
         * compares or reconciles the two.
         */
        private int discountIntegral;
        /**
         * isCollect is an int rather than a boolean, so callers compare it to a number; this class
         * does not define what each value means.
         */
        private int isCollect;
        /**
         * collectId is independent of isCollect; both default to 0, so a collectId of 0 may mean
         * either unset or a real id of 0.
         */
        private int collectId;
        private String remark;
        /**
         * status is a free string; nothing here restricts it to a fixed set.
         */
        private String status;
        private MallConvertRuleInfoBean mallConvertRuleInfo;
        /**
         * Null when the stock object was never set, in which case
         * getMallGoodsStockInfo().getStockNumber() throws NullPointerException.
         */
        private MallGoodsStockInfoBean mallGoodsStockInfo;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsPhotoUrl() {
            return goodsPhotoUrl;
        }

        public void setGoodsPhotoUrl(String goodsPhotoUrl) {
            this.goodsPhotoUrl = goodsPhotoUrl;
        }

        public String getGoodsColorPhotoUrl() {
            return goodsColorPhotoUrl;
        }

        public void setGoodsColorPhotoUrl(String goodsColorPhotoUrl) {
            this.goodsColorPhotoUrl = goodsColorPhotoUrl;
        }

        public int getDiscountIntegral() {
            return discountIntegral;
        }

        public void setDiscountIntegral(int discountIntegral) {
            this.discountIntegral = discountIntegral;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getCollectId() {
            return collectId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public MallConvertRuleInfoBean getMallConvertRuleInfo() {
            return mallConvertRuleInfo;
        }

        public void setMallConvertRuleInfo(MallConvertRuleInfoBean mallConvertRuleInfo) {
            this.mallConvertRuleInfo = mallConvertRuleInfo;
        }

        public MallGoodsStockInfoBean getMallGoodsStockInfo() {
            return mallGoodsStockInfo;
        }

        public void setMallGoodsStockInfo(MallGoodsStockInfoBean mallGoodsStockInfo) {
            this.mallGoodsStockInfo = mallGoodsStockInfo;
        }

        public static class MallConvertRuleInfoBean implements Serializable {
            private int ruleId;
            private int integralNumber;

            public int getRuleId() {
                return ruleId;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public int getIntegralNumber() {
                return integralNumber;
            }

            public void setIntegralNumber(int integralNumber) {
                this.integralNumber = integralNumber;
            }
        }

        /**
         * stockNumber and convertNumber are separate ints with no derived field, so any figure
         * computed from both is left to callers.
         */
        public static class MallGoodsStockInfoBean implements Serializable {
            private int stockId;
            private int stockNumber;
            private int convertNumber;

            public int getStockId() {
                return stockId;
            }

            public void setStockId(int stockId) {
                this.stockId = stockId;
            }

            public int getStockNumber() {
                return stockNumber;
            }

            public void setStockNumber(int stockNumber) {
                this.stockNumber = stockNumber;
            }

            public int getConvertNumber() {
                return convertNumber;
            }

            public void setConvertNumber(int convertNumber) {
                this.convertNumber = convertNumber;
            }
        }
    }
}

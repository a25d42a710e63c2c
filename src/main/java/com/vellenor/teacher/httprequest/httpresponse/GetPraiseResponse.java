/*
 * Holds a decoded list of praise records, nested one level deeper than a flat list: the outer list
 * holds DataBean objects, and each of those holds its own list of PraiseListInfoBean. The outer
 * class and both nested classes implement Serializable, so the whole tree can pass through Java
 * serialization. Data goes in through setters and out through getters, and each of them touches a
 * single field.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseResponse is not itself Serializable, its fields are skipped when writing, and it must
 * have an accessible no-arg constructor for reading back.
 */
public class GetPraiseResponse extends BaseResponse implements Serializable{


    /**
     * Null until setData is called; the list is kept and returned by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{


        /**
         * The field name begins with a capital P while the accessors use bean casing, so bean
         * introspection sees a property named praiseListInfo, whereas anything that maps by field
         * name sees PraiseListInfo.
         */
        private List<PraiseListInfoBean> PraiseListInfo;

        public List<PraiseListInfoBean> getPraiseListInfo() {
            return PraiseListInfo;
        }

        public void setPraiseListInfo(List<PraiseListInfoBean> PraiseListInfo) {
            this.PraiseListInfo = PraiseListInfo;
        }

        /**
         * One praise record; it is Serializable so it can be written as part of its DataBean's
         * list.
         */
        public static class PraiseListInfoBean implements Serializable {


            /**
             * accountNo, objectId and praiseId are int and read 0 when never set.
             */
            private int accountNo;
            /**
             * createTime, modifyDate and modifyTime are typed Object; for serialization to succeed
             * each must hold null or a Serializable value, or writeObject throws
             * NotSerializableException.
             */
            private Object createTime;
            private String creater;
            private String descOrAsc;
            private String interPwd;
            private String interUser;
            private String modifier;
            private Object modifyDate;
            private Object modifyTime;
            private int objectId;
            private String objectTypeCd;
            private String orderBy;
            /**
             * praiseDate is kept as text, so any date parsing falls to the caller.
             */
            private String praiseDate;
            private int praiseId;
            private String statusCd;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getDescOrAsc() {
                return descOrAsc;
            }

            public void setDescOrAsc(String descOrAsc) {
                this.descOrAsc = descOrAsc;
            }

            public String getInterPwd() {
                return interPwd;
            }

            public void setInterPwd(String interPwd) {
                this.interPwd = interPwd;
            }

            public String getInterUser() {
                return interUser;
            }

            public void setInterUser(String interUser) {
                this.interUser = interUser;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }

            public Object getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(Object modifyTime) {
                this.modifyTime = modifyTime;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public String getObjectTypeCd() {
                return objectTypeCd;
            }

            public void setObjectTypeCd(String objectTypeCd) {
                this.objectTypeCd = objectTypeCd;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public String getPraiseDate() {
                return praiseDate;
            }

            public void setPraiseDate(String praiseDate) {
                this.praiseDate = praiseDate;
            }

            public int getPraiseId() {
                return praiseId;
            }

            public void setPraiseId(int praiseId) {
                this.praiseId = praiseId;
            }

            public String getStatusCd() {
                return statusCd;
            }

            /**
             * Stores the value as given; nothing checks it.
             */
            public void setStatusCd(String statusCd) {
                this.statusCd = statusCd;
            }
        }
    }
}

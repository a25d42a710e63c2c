/*
 * Holds class points totals as nested beans. Each data entry gives group totals in two shapes, a
 * String-keyed map of Integer values and a list of group beans, plus a list of per-student counter
 * beans. The types only store and return what their setters receive, and all implement
 * Serializable.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of counter/getClassCounterSum: the class's points per student and per group.
 */
public class GetClassCounterSumResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Keys are Strings and values are boxed Integers. A lookup of an absent key returns null,
         * and unboxing that into an int throws NullPointerException.
         */
        private Map<String, Integer> groupIntegral;
        /**
         * Group totals as beans. This list and groupIntegral are separate fields, and nothing here
         * keeps them consistent.
         */
        private List<GroupScoreInfoListBean> groupScoreInfoList;
        private List<UserCounterListBean> userCounterList;

        public Map<String, Integer> getGroupIntegral() {
            return groupIntegral;
        }

        public void setGroupIntegral(Map<String, Integer> groupIntegral) {
            this.groupIntegral = groupIntegral;
        }

        public List<GroupScoreInfoListBean> getGroupScoreInfoList() {
            return groupScoreInfoList;
        }

        public void setGroupScoreInfoList(List<GroupScoreInfoListBean> groupScoreInfoList) {
            this.groupScoreInfoList = groupScoreInfoList;
        }

        public List<UserCounterListBean> getUserCounterList() {
            return userCounterList;
        }

        public void setUserCounterList(List<UserCounterListBean> userCounterList) {
            this.userCounterList = userCounterList;
        }

        /**
         * groupId and score are ints, so unset values read as 0; groupName is stored as given.
         */
        public static class GroupScoreInfoListBean implements Serializable {
            private int groupId;
            private String groupName;
            private int score;

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        /**
         * One per-student counter; counterType is a String that this class never inspects.
         */
        public static class UserCounterListBean implements Serializable {
            private int accountNo;
            private String studentName;
            private String counterType;
            /**
             * Boxed Integer, unlike score in the group bean, so a missing value stays null instead
             * of 0. Code that unboxes it must check for null first.
             */
            private Integer counterValue;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public String getCounterType() {
                return counterType;
            }

            public void setCounterType(String counterType) {
                this.counterType = counterType;
            }

            public Integer getCounterValue() {
                return counterValue;
            }

            public void setCounterValue(Integer counterValue) {
                this.counterValue = counterValue;
            }
        }
    }
}

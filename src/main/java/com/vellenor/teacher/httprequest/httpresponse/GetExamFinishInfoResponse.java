/*
 * Holds the parsed result of one exam-finish query as plain beans. The outer object carries a list
 * of DataBean, and each DataBean describes one question: its scores, per-group breakdowns,
 * comments, rewards and per-account error rates, held in nested lists and maps. Every field is
 * private and reached only through a matching getter and setter, and no method computes anything,
 * so values stay exactly as set. Each nested class implements Serializable because Java
 * serialization of an outer instance walks every non-transient field, and an element that is not
 * serializable would make it throw NotSerializableException.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of exam/getExamFinishInfo: how the class did on one subjective question.
 */
public class GetExamFinishInfoResponse extends BaseResponse implements Serializable {
    /**
     * Stays null until setData is called; getData hands back this same list reference, so changes
     * made through it show up in the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String answer;
        private String answerType;
        private String examExplain;
        /**
         * examScore is a float while avgScore is a double, so copying the average into a
         * float-typed slot narrows it; both read 0 until set.
         */
        private float examScore;
        private double avgScore;
        /**
         * finishMap and groupFinishMap share String keys and the GroupFinishMapBean value type, so
         * the same code can read entries of either map; each is null when never set.
         */
        private Map<String, GroupFinishMapBean> finishMap;
        private Map<String, GroupFinishMapBean> groupFinishMap;
        private List<GroupExamListBean> groupExamList;
        private List<AppraiseListBean> appraiseList;
        private List<RewardScoreInfoBean> rewardScoreInfo;
        /**
         * The same ErrorPercentInfoBean type is reused per group in
         * GroupExamListBean.examGroupErrorPercentInfo, so question-level and group-level rates can
         * be read by one routine.
         */
        private List<ErrorPercentInfoBean> examErrorPercentInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerType() {
            return answerType;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public String getExamExplain() {
            return examExplain;
        }

        public void setExamExplain(String examExplain) {
            this.examExplain = examExplain;
        }

        public float getExamScore() {
            return examScore;
        }

        public void setExamScore(float examScore) {
            this.examScore = examScore;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public Map<String, GroupFinishMapBean> getFinishMap() {
            return finishMap;
        }

        public void setFinishMap(Map<String, GroupFinishMapBean> finishMap) {
            this.finishMap = finishMap;
        }

        public Map<String, GroupFinishMapBean> getGroupFinishMap() {
            return groupFinishMap;
        }

        public void setGroupFinishMap(Map<String, GroupFinishMapBean> groupFinishMap) {
            this.groupFinishMap = groupFinishMap;
        }

        public List<GroupExamListBean> getGroupExamList() {
            return groupExamList;
        }

        public void setGroupExamList(List<GroupExamListBean> groupExamList) {
            this.groupExamList = groupExamList;
        }

        public List<AppraiseListBean> getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(List<AppraiseListBean> appraiseList) {
            this.appraiseList = appraiseList;
        }

        public List<RewardScoreInfoBean> getRewardScoreInfo() {
            return rewardScoreInfo;
        }

        public void setRewardScoreInfo(List<RewardScoreInfoBean> rewardScoreInfo) {
            this.rewardScoreInfo = rewardScoreInfo;
        }

        public List<ErrorPercentInfoBean> getExamErrorPercentInfo() {
            return examErrorPercentInfo;
        }

        public void setExamErrorPercentInfo(List<ErrorPercentInfoBean> examErrorPercentInfo) {
            this.examErrorPercentInfo = examErrorPercentInfo;
        }

        /**
         * One comment on the question; objectId is a primitive int, so an entry whose id was never
         * set reads 0.
         */
        public static class AppraiseListBean implements Serializable {
            private int objectId;
            private String appraiseContent;

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }
        }

        /**
         * One group of the question, repeating the parent's title, answer, answerType, examExplain
         * and examScore at group level and adding examGroupId and examGroupIndex. The index and
         * the id are independent ints, so sorting by one says nothing about the other.
         */
        public static class GroupExamListBean implements Serializable {
            private int examGroupId;
            private int examGroupIndex;
            private String title;
            private String answer;
            private String answerType;
            private String examExplain;
            private float examScore;
            private List<ErrorPercentInfoBean> examGroupErrorPercentInfo;

            public int getExamGroupId() {
                return examGroupId;
            }

            public void setExamGroupId(int examGroupId) {
                this.examGroupId = examGroupId;
            }

            public int getExamGroupIndex() {
                return examGroupIndex;
            }

            public void setExamGroupIndex(int examGroupIndex) {
                this.examGroupIndex = examGroupIndex;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnswerType() {
                return answerType;
            }

            public void setAnswerType(String answerType) {
                this.answerType = answerType;
            }

            public String getExamExplain() {
                return examExplain;
            }

            public void setExamExplain(String examExplain) {
                this.examExplain = examExplain;
            }

            public float getExamScore() {
                return examScore;
            }

            public void setExamScore(float examScore) {
                this.examScore = examScore;
            }

            public List<ErrorPercentInfoBean> getExamGroupErrorPercentInfo() {
                return examGroupErrorPercentInfo;
            }

            public void setExamGroupErrorPercentInfo(List<ErrorPercentInfoBean> examGroupErrorPercentInfo) {
                this.examGroupErrorPercentInfo = examGroupErrorPercentInfo;
            }
        }

        /**
         * Pairs an accountNo with an int score; ErrorPercentInfoBean carries the same int
         * accountNo field, so reward and error-rate entries for one account can be matched on it.
         */
        public static class RewardScoreInfoBean implements Serializable {
            private int accountNo;
            private int score;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        public static class ErrorPercentInfoBean implements Serializable {
            private int accountNo;
            /**
             * A boxed Float, so a missing rate stays null instead of 0; unboxing it into a float,
             * as in float p = bean.getErrorPercent(), throws NullPointerException when it is null.
             */
            private Float errorPercent;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public Float getErrorPercent() {
                return errorPercent;
            }

            public void setErrorPercent(Float errorPercent) {
                this.errorPercent = errorPercent;
            }
        }
    }
}

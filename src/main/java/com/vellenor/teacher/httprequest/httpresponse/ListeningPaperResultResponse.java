/*
 * Holds a three-level tree of result data: the outer object carries a list of per-account entries,
 * each entry carries a list of question beans, and each question can carry a list of grouped
 * sub-items. Data is reached only downward, through each parent's list getter, and no method
 * computes or checks anything. Every class in the tree implements Serializable, so a whole tree
 * can be written with Java serialization as long as the Object-typed fields hold serializable
 * values. Lists are stored by reference, so changes a caller makes to a list after passing it in
 * are seen through the getter.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to what BaseResponse holds. If BaseResponse is not itself Serializable,
 * Java serialization skips its fields and rebuilds them through its no-argument constructor when
 * reading back.
 */
public class ListeningPaperResultResponse extends BaseResponse implements Serializable {


    /**
     * Null until setData is called, so code that iterates must guard against null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later additions or removals on that
     * list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Pairs an accountNo with a question list; nothing here enforces unique accountNo values
     * across the outer list, so two entries may share one.
     */
    public static class DataBean implements Serializable{

        private int accountNo;
        /**
         * Null unless set; an unset accountNo beside it reads as 0.
         */
        private List<ExamQuestionInfoBean> examQuestionInfo;

        public int getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(int accountNo) {
            this.accountNo = accountNo;
        }

        public List<ExamQuestionInfoBean> getExamQuestionInfo() {
            return examQuestionInfo;
        }

        public void setExamQuestionInfo(List<ExamQuestionInfoBean> examQuestionInfo) {
            this.examQuestionInfo = examQuestionInfo;
        }

        /**
         * Carries question fields and result fields side by side in one flat bean; its
         * groupExamList holds sub-items that repeat most of these fields, so a change to a shared
         * field name usually needs the same change in GroupExamListBean.
         */
        public static class ExamQuestionInfoBean implements Serializable{

            private int examId;
            private String titleDegree;
            private String titleType;
            private String title;
            private int optionCount;
            private String answer;
            private String examExplain;
            private int groupId;
            private String studentAnswer;
            /**
             * A float, so a fractional score is held only approximately; compare with a tolerance.
             */
            private float score;
            private String isRight;
            private String isMark;
            /**
             * count, rightCount, result, errorPersent and subjectType are typed Object and accept
             * any value, so a reader must check the runtime type before casting or get a
             * ClassCastException.
             */
            private Object count;
            private Object rightCount;
            /**
             * result is Object at this level but String in GroupExamListBean, so code handling
             * both levels cannot read it through one common typed accessor.
             */
            private Object result;
            private Object errorPersent;
            private Object subjectType;
            private String answerType;
            /**
             * An int, so a missing knowledgePointId reads as 0.
             */
            private int knowledgePointId;
            private String autoScoring;
            /**
             * Null unless set; the reference passed to setGroupExamList is the one returned, so
             * the caller and this bean share the same list.
             */
            private List<GroupExamListBean> groupExamList;

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public String getTitleDegree() {
                return titleDegree;
            }

            public void setTitleDegree(String titleDegree) {
                this.titleDegree = titleDegree;
            }

            public String getTitleType() {
                return titleType;
            }

            public void setTitleType(String titleType) {
                this.titleType = titleType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getOptionCount() {
                return optionCount;
            }

            public void setOptionCount(int optionCount) {
                this.optionCount = optionCount;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getExamExplain() {
                return examExplain;
            }

            public void setExamExplain(String examExplain) {
                this.examExplain = examExplain;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getStudentAnswer() {
                return studentAnswer;
            }

            public void setStudentAnswer(String studentAnswer) {
                this.studentAnswer = studentAnswer;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getIsRight() {
                return isRight;
            }

            public void setIsRight(String isRight) {
                this.isRight = isRight;
            }

            public String getIsMark() {
                return isMark;
            }

            public void setIsMark(String isMark) {
                this.isMark = isMark;
            }

            public Object getCount() {
                return count;
            }

            public void setCount(Object count) {
                this.count = count;
            }

            public Object getRightCount() {
                return rightCount;
            }

            public void setRightCount(Object rightCount) {
                this.rightCount = rightCount;
            }

            public Object getResult() {
                return result;
            }

            public void setResult(Object result) {
                this.result = result;
            }

            public Object getErrorPersent() {
                return errorPersent;
            }

            public void setErrorPersent(Object errorPersent) {
                this.errorPersent = errorPersent;
            }

            public Object getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(Object subjectType) {
                this.subjectType = subjectType;
            }

            public String getAnswerType() {
                return answerType;
            }

            public void setAnswerType(String answerType) {
                this.answerType = answerType;
            }

            public int getKnowledgePointId() {
                return knowledgePointId;
            }

            public void setKnowledgePointId(int knowledgePointId) {
                this.knowledgePointId = knowledgePointId;
            }

            public String getAutoScoring() {
                return autoScoring;
            }

            public void setAutoScoring(String autoScoring) {
                this.autoScoring = autoScoring;
            }

            public List<GroupExamListBean> getGroupExamList() {
                return groupExamList;
            }

            /**
             * Stores the list as given, with no copy and no null check.
             */
            public void setGroupExamList(List<GroupExamListBean> groupExamList) {
                this.groupExamList = groupExamList;
            }

            /**
             * A sub-item of a question with its own examGroupId and groupId. It has no field
             * pointing back at the ExamQuestionInfoBean that holds it, so code that needs the
             * parent must keep that reference itself while walking the tree.
             */
            public static class GroupExamListBean implements Serializable{

                private int examGroupId;
                private String titleDegree;
                private String titleType;
                private String title;
                private int optionCount;
                private String answer;
                private String examExplain;
                private int groupId;
                /**
                 * examGroupIndex is Object rather than int, so numeric use needs a type check and
                 * cast by the caller, and an unset value reads as null instead of 0.
                 */
                private Object examGroupIndex;
                private String studentAnswer;
                /**
                 * Float, with the same precision limits as the question-level score.
                 */
                private float score;
                private String isRight;
                private String isMark;
                private Object count;
                private Object rightCount;
                /**
                 * Typed String here although the parent level types result as Object; a value
                 * copied from parent to child has to be converted first.
                 */
                private String result;
                private Object errorPersent;
                private String answerType;
                /**
                 * The String fields take any text, including null and the empty string; nothing in
                 * this tree limits the allowed values.
                 */
                private String autoScoring;

                public int getExamGroupId() {
                    return examGroupId;
                }

                public void setExamGroupId(int examGroupId) {
                    this.examGroupId = examGroupId;
                }

                public String getTitleDegree() {
                    return titleDegree;
                }

                public void setTitleDegree(String titleDegree) {
                    this.titleDegree = titleDegree;
                }

                public String getTitleType() {
                    return titleType;
                }

                public void setTitleType(String titleType) {
                    this.titleType = titleType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getOptionCount() {
                    return optionCount;
                }

                public void setOptionCount(int optionCount) {
                    this.optionCount = optionCount;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public String getExamExplain() {
                    return examExplain;
                }

                public void setExamExplain(String examExplain) {
                    this.examExplain = examExplain;
                }

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public Object getExamGroupIndex() {
                    return examGroupIndex;
                }

                public void setExamGroupIndex(Object examGroupIndex) {
                    this.examGroupIndex = examGroupIndex;
                }

                public String getStudentAnswer() {
                    return studentAnswer;
                }

                public void setStudentAnswer(String studentAnswer) {
                    this.studentAnswer = studentAnswer;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public String getIsRight() {
                    return isRight;
                }

                public void setIsRight(String isRight) {
                    this.isRight = isRight;
                }

                public String getIsMark() {
                    return isMark;
                }

                public void setIsMark(String isMark) {
                    this.isMark = isMark;
                }

                public Object getCount() {
                    return count;
                }

                public void setCount(Object count) {
                    this.count = count;
                }

                public Object getRightCount() {
                    return rightCount;
                }

                public void setRightCount(Object rightCount) {
                    this.rightCount = rightCount;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }

                public Object getErrorPersent() {
                    return errorPersent;
                }

                public void setErrorPersent(Object errorPersent) {
                    this.errorPersent = errorPersent;
                }

                public String getAnswerType() {
                    return answerType;
                }

                public void setAnswerType(String answerType) {
                    this.answerType = answerType;
                }

                public String getAutoScoring() {
                    return autoScoring;
                }

                /**
                 * Like every setter in this tree, it stores the value directly with no side
                 * effects, so setters can be called in any order.
                 */
                public void setAutoScoring(String autoScoring) {
                    this.autoScoring = autoScoring;
                }
            }
        }
    }
}

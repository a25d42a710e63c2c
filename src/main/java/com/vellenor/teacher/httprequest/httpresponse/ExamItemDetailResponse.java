/*
 * Carries one exam question together with the class's answer statistics as nested beans. Each data
 * entry pairs the question's own details (id, title, types, answer, explanation and a link to a
 * parent question) with a summary block. That block holds an average score, a right percentage
 * kept as text, and per-answer student lists. Every type is a plain holder with getters and
 * setters and implements Serializable, so the full tree can be serialized.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of exam/getExamItemDetail: one question of a paper and how the class answered it.
 */
public class ExamItemDetailResponse extends BaseResponse implements Serializable {
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Pairs one question with its statistics; either half may be null if it was never set.
     */
    public static class DataBean implements Serializable {
        private ExamQuestionInfoBean examQuestionInfo;
        private StatStudentAnswerBean statStudentAnswer;

        public ExamQuestionInfoBean getExamQuestionInfo() {
            return examQuestionInfo;
        }

        public void setExamQuestionInfo(ExamQuestionInfoBean examQuestionInfo) {
            this.examQuestionInfo = examQuestionInfo;
        }

        public StatStudentAnswerBean getStatStudentAnswer() {
            return statStudentAnswer;
        }

        public void setStatStudentAnswer(StatStudentAnswerBean statStudentAnswer) {
            this.statStudentAnswer = statStudentAnswer;
        }

        /**
         * examId is a primitive int, so a question without an id reads as 0.
         */
        public static class ExamQuestionInfoBean implements Serializable {
            private int examId;
            private String title;
            /**
             * titleType and answerType are free-form Strings; no value is checked or interpreted
             * by this class.
             */
            private String titleType;
            private String answerType;
            private String answer;
            private String examExplain;
            /**
             * Points to another question by id and title only. The nested type repeats just those
             * two fields rather than the full question bean, so the structure cannot recurse.
             */
            private ParentExamInfoBean parentExamInfo;

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleType() {
                return titleType;
            }

            public void setTitleType(String titleType) {
                this.titleType = titleType;
            }

            public String getAnswerType() {
                return answerType;
            }

            public void setAnswerType(String answerType) {
                this.answerType = answerType;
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

            public ParentExamInfoBean getParentExamInfo() {
                return parentExamInfo;
            }

            public void setParentExamInfo(ParentExamInfoBean parentExamInfo) {
                this.parentExamInfo = parentExamInfo;
            }

            public static class ParentExamInfoBean implements Serializable {
                private int examId;
                private String title;

                public int getExamId() {
                    return examId;
                }

                public void setExamId(int examId) {
                    this.examId = examId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * avgScore is a double while rightPercent stays a String, so any arithmetic on the
         * percentage needs parsing first.
         */
        public static class StatStudentAnswerBean implements Serializable {
            private double avgScore;
            private String rightPercent;
            /**
             * The list is stored by reference and is null if never set.
             */
            private List<StuAnswerBean> stuAnswer;

            public double getAvgScore() {
                return avgScore;
            }

            public void setAvgScore(double avgScore) {
                this.avgScore = avgScore;
            }

            public String getRightPercent() {
                return rightPercent;
            }

            public void setRightPercent(String rightPercent) {
                this.rightPercent = rightPercent;
            }

            public List<StuAnswerBean> getStuAnswer() {
                return stuAnswer;
            }

            public void setStuAnswer(List<StuAnswerBean> stuAnswer) {
                this.stuAnswer = stuAnswer;
            }

            /**
             * Links one answer string to two student lists: students holds bare Integer values and
             * studentsNew holds per-student beans. Nothing here keeps the two lists in step or of
             * equal length.
             */
            public static class StuAnswerBean implements Serializable {
                private String answer;
                /**
                 * Elements are boxed Integers and may be null; unboxing one into an int would
                 * throw NullPointerException.
                 */
                private List<Integer> students;
                private List<StudentsNewBean> studentsNew;

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public List<Integer> getStudents() {
                    return students;
                }

                public void setStudents(List<Integer> students) {
                    this.students = students;
                }

                public List<StudentsNewBean> getStudentsNew() {
                    return studentsNew;
                }

                public void setStudentsNew(List<StudentsNewBean> studentsNew) {
                    this.studentsNew = studentsNew;
                }

                /**
                 * Per-student record: accountNo and seqId are ints, isRight is a String rather
                 * than a boolean, score is a float and percent is a boxed Double.
                 */
                public static class StudentsNewBean implements Serializable {
                    private int accountNo;
                    private String answer;
                    private String isRight;
                    /**
                     * Boxed Double, so it can be null when absent; unboxing it into a double
                     * without a check throws NullPointerException.
                     */
                    private Double percent;
                    /**
                     * A float, unlike the double avgScore above, so a value such as 0.1 is held
                     * with less precision.
                     */
                    private float score;
                    private int seqId;

                    public int getAccountNo() {
                        return accountNo;
                    }

                    public void setAccountNo(int accountNo) {
                        this.accountNo = accountNo;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public String getIsRight() {
                        return isRight;
                    }

                    public void setIsRight(String isRight) {
                        this.isRight = isRight;
                    }

                    public Double getPercent() {
                        return percent;
                    }

                    public void setPercent(Double percent) {
                        this.percent = percent;
                    }

                    public float getScore() {
                        return score;
                    }

                    public void setScore(float score) {
                        this.score = score;
                    }

                    public int getSeqId() {
                        return seqId;
                    }

                    public void setSeqId(int seqId) {
                        this.seqId = seqId;
                    }
                }
            }
        }
    }
}

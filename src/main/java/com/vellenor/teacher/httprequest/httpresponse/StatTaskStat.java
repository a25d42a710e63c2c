/*
 * Holds the decoded body of a task-statistics response as a tree of plain data objects: a list of
 * DataBean records, each carrying counts, a score-section tally, per-exam statistics, per-student
 * results with answer lists, per-paper question and group data, and lists of unfinished students.
 * ExamstatBean.compareTo is the only method that computes anything; every other member stores or
 * returns a value unchanged. Fields left unset stay null for references and 0 or false for
 * primitives, so readers must check for null before walking any list or map. Every nested type
 * implements Serializable, so a whole StatTaskStat tree can go through Java serialization.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable on this class alone does not cover its fields. Every object reachable from data
 * must also be serializable, or ObjectOutputStream throws NotSerializableException. No
 * serialVersionUID is declared anywhere in this file, so the JVM computes one from each class's
 * shape. Adding, removing or renaming a member changes that value, and streams written before the
 * change then fail with InvalidClassException.
 */
public class StatTaskStat extends BaseResponse implements Serializable {

    /**
     * Null until setData runs or a deserializer fills it. A null list and an empty list are
     * different states, and callers must handle both.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this response. The same holds for every list and map getter in this file.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One statistics record. Its counts and lists are filled independently, and nothing here
     * checks that they agree. For example, allCount is not compared with the size of
     * studentStatList, and finshCount is not compared with anything.
     */
    public static class DataBean implements Serializable {

        private int taskId;
        private int allCount;
        private int classId;
        private int finshCount;
        private TestPaperStatBean testPaperStat;
        /**
         * Elements are the nested ExamstatBean type, which sorts by exam_index through compareTo.
         */
        private List<ExamstatBean> examstat;
        /**
         * One entry per student row. Each entry carries its own score fields and answer lists.
         */
        private List<StudentStatListBean> studentStatList;
        private int resourceId;
        private List<PaperDataListBean> paperDataList;
        /**
         * A get for a missing key returns null, and unboxing that null into an int throws
         * NullPointerException. A caller that assigns the result to an int needs containsKey or a
         * null check first.
         */
        private HashMap<Integer,Integer> subjectiveExamMap;
        private String resourceType;
        /**
         * A float, while ExamstatBean.avg_score is a double. Mixing the two in arithmetic widens
         * the result to double.
         */
        private float testPaperScore;
        private List<StudentUnfinishListBean> studentUnfinishList;
        /**
         * Stored separately from examstat and paperDataList. No code here keeps it equal to the
         * size of either list.
         */
        private int examNum;


        /**
         * The notStartCount and runningCount fields are declared below their accessors. Where a
         * field sits in a Java class does not affect access, so this order is cosmetic.
         */
        public int getNotStartCount() {
            return notStartCount;
        }

        public void setNotStartCount(int notStartCount) {
            this.notStartCount = notStartCount;
        }

        /**
         * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
         */
        private int notStartCount;

        public int getRunningCount() {
            return runningCount;
        }

        public void setRunningCount(int runningCount) {
            this.runningCount = runningCount;
        }

        private int runningCount;

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public List<PaperDataListBean> getPaperDataList() {
            return paperDataList;
        }

        public void setPaperDataList(List<PaperDataListBean> paperDataList) {
            this.paperDataList = paperDataList;
        }

        /**
         * Returns the live map, so put or remove on the result alters this bean.
         */
        public HashMap<Integer,Integer> getSubjectiveExamMap() {
            return subjectiveExamMap;
        }

        public void setSubjectiveExamMap(HashMap<Integer,Integer> subjectiveExamMap) {
            this.subjectiveExamMap = subjectiveExamMap;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public float getTestPaperScore() {
            return testPaperScore;
        }

        public void setTestPaperScore(float testPaperScore) {
            this.testPaperScore = testPaperScore;
        }

        public List<StudentUnfinishListBean> getStudentUnfinishList() {
            return studentUnfinishList;
        }

        public void setStudentUnfinishList(List<StudentUnfinishListBean> studentUnfinishList) {
            this.studentUnfinishList = studentUnfinishList;
        }

        public int getExamNum() {
            return examNum;
        }

        public void setExamNum(int examNum) {
            this.examNum = examNum;
        }


        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getFinshCount() {
            return finshCount;
        }

        public void setFinshCount(int finshCount) {
            this.finshCount = finshCount;
        }

        public TestPaperStatBean getTestPaperStat() {
            return testPaperStat;
        }

        public void setTestPaperStat(TestPaperStatBean testPaperStat) {
            this.testPaperStat = testPaperStat;
        }

        public List<ExamstatBean> getExamstat() {
            return examstat;
        }

        public void setExamstat(List<ExamstatBean> examstat) {
            this.examstat = examstat;
        }

        public List<StudentStatListBean> getStudentStatList() {
            return studentStatList;
        }

        public void setStudentStatList(List<StudentStatListBean> studentStatList) {
            this.studentStatList = studentStatList;
        }

        /**
         * One per-question entry of a paper. Its groupExamList holds a second level of entries
         * that repeat most of these fields (taskId, testPaperId, groupId, examScore and others)
         * without a shared superclass. A field added to one type must be added to the other by
         * hand.
         */
        public static class PaperDataListBean implements Serializable {

            private String autoScoring;
            private String modifyTime;
            private String modifier;
            private String interUser;
            private String sectionType;
            private int taskId;
            private String createTime;
            private String creater;
            private String interPwd;
            private String descOrAsc;
            /**
             * examIndex and examId are separate ints, and no relation between them is enforced.
             * Both default to 0 when absent, which looks the same as a real 0.
             */
            private int examIndex;
            private String orderBy;
            private int testPaperId;
            /**
             * A float, so sums over many entries carry rounding error. Adding 0.1f ten times does
             * not give exactly 1.0f.
             */
            private float examScore;
            private int groupId;
            private int examId;
            /**
             * Null when no group entries were supplied. It is never built or filled from this
             * bean's own fields.
             */
            private List<GroupExamListBean> groupExamList;


            public String getDescOrAsc() {
                return descOrAsc;
            }

            public void setDescOrAsc(String descOrAsc) {
                this.descOrAsc = descOrAsc;
            }

            public String getAutoScoring() {
                return autoScoring;
            }

            public void setAutoScoring(String autoScoring) {
                this.autoScoring = autoScoring;
            }

            public int getTestPaperId() {
                return testPaperId;
            }

            public void setTestPaperId(int testPaperId) {
                this.testPaperId = testPaperId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public String getInterUser() {
                return interUser;
            }

            public void setInterUser(String interUser) {
                this.interUser = interUser;
            }

            public int getExamIndex() {
                return examIndex;
            }

            public void setExamIndex(int examIndex) {
                this.examIndex = examIndex;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public float getExamScore() {
                return examScore;
            }

            public void setExamScore(float examScore) {
                this.examScore = examScore;
            }

            public String getSectionType() {
                return sectionType;
            }

            public void setSectionType(String sectionType) {
                this.sectionType = sectionType;
            }

            public String getInterPwd() {
                return interPwd;
            }

            public void setInterPwd(String interPwd) {
                this.interPwd = interPwd;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public List<GroupExamListBean> getGroupExamList() {
                return groupExamList;
            }

            public void setGroupExamList(List<GroupExamListBean> groupExamList) {
                this.groupExamList = groupExamList;
            }

            /**
             * Second-level entry under a PaperDataListBean. groupIndex and examGroupId belong only
             * to this type; the other fields mirror the parent's. Nothing copies values from the
             * parent or checks them against it.
             */
            public static class GroupExamListBean implements Serializable {

                private String autoScoring;
                private String modifyTime;
                private String creater;
                private String descOrAsc;
                private int groupIndex;
                private String orderBy;
                private int examGroupId;
                private int testPaperId;
                private int groupId;
                private String modifier;
                private String interUser;
                private String createTime;
                private int taskId;
                /**
                 * Separate from the parent's examScore. No sum or comparison between the two is
                 * made here.
                 */
                private float examScore;
                private String interPwd;

                public String getDescOrAsc() {
                    return descOrAsc;
                }

                public void setDescOrAsc(String descOrAsc) {
                    this.descOrAsc = descOrAsc;
                }

                public String getAutoScoring() {
                    return autoScoring;
                }

                public void setAutoScoring(String autoScoring) {
                    this.autoScoring = autoScoring;
                }

                public int getTestPaperId() {
                    return testPaperId;
                }

                public void setTestPaperId(int testPaperId) {
                    this.testPaperId = testPaperId;
                }

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public String getModifier() {
                    return modifier;
                }

                public void setModifier(String modifier) {
                    this.modifier = modifier;
                }

                public String getOrderBy() {
                    return orderBy;
                }

                public void setOrderBy(String orderBy) {
                    this.orderBy = orderBy;
                }

                public String getInterUser() {
                    return interUser;
                }

                public void setInterUser(String interUser) {
                    this.interUser = interUser;
                }


                public int getGroupIndex() {
                    return groupIndex;
                }

                public void setGroupIndex(int groupIndex) {
                    this.groupIndex = groupIndex;
                }

                public int getExamGroupId() {
                    return examGroupId;
                }

                public void setExamGroupId(int examGroupId) {
                    this.examGroupId = examGroupId;
                }

                public String getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(String modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreater() {
                    return creater;
                }

                public void setCreater(String creater) {
                    this.creater = creater;
                }

                public float getExamScore() {
                    return examScore;
                }

                public void setExamScore(float examScore) {
                    this.examScore = examScore;
                }

                public String getInterPwd() {
                    return interPwd;
                }

                public void setInterPwd(String interPwd) {
                    this.interPwd = interPwd;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }
            }
        }

        /**
         * Per-group lists of account numbers. The three lists are separate objects, and nothing
         * checks that noStartList and runningList are subsets of accountNoList or that they do not
         * overlap.
         */
        public static class StudentUnfinishListBean implements Serializable {

            private String groupName;
            /**
             * Elements are boxed Integers, so a null element throws NullPointerException when
             * unboxed to int. On such a list, remove(5) removes the element at index 5, while
             * remove(Integer.valueOf(5)) removes the value 5.
             */
            private List<Integer> accountNoList; //已布置的学生列表
            private List<Integer> noStartList; //没有开始做题的学生
            private List<Integer> runningList;  //还在作答中的学生

            public List<Integer> getRunningList() {
                return runningList;
            }

            public void setRunningList(List<Integer> runningList) {
                this.runningList = runningList;
            }

            public List<Integer> getNoStartList() {
                return noStartList;
            }

            public void setNoStartList(List<Integer> noStartList) {
                this.noStartList = noStartList;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<Integer> getAccountNoList() {
                return accountNoList;
            }

            public void setAccountNoList(List<Integer> accountNoList) {
                this.accountNoList = accountNoList;
            }
        }

        /**
         * Six independent int tallies numbered 1 to 6, held as separate fields rather than an
         * array, with no total. Code that needs all six must call each getter, and a missing
         * section reads as 0.
         */
        public static class TestPaperStatBean implements Serializable {

            private int score_section_5;
            private int score_section_6;
            private int score_section_3;
            private int score_section_4;
            private int score_section_1;
            private int score_section_2;

            public int getScore_section_5() {
                return score_section_5;
            }

            public void setScore_section_5(int score_section_5) {
                this.score_section_5 = score_section_5;
            }

            public int getScore_section_6() {
                return score_section_6;
            }

            public void setScore_section_6(int score_section_6) {
                this.score_section_6 = score_section_6;
            }

            public int getScore_section_3() {
                return score_section_3;
            }

            public void setScore_section_3(int score_section_3) {
                this.score_section_3 = score_section_3;
            }

            public int getScore_section_4() {
                return score_section_4;
            }

            public void setScore_section_4(int score_section_4) {
                this.score_section_4 = score_section_4;
            }

            public int getScore_section_1() {
                return score_section_1;
            }

            public void setScore_section_1(int score_section_1) {
                this.score_section_1 = score_section_1;
            }

            public int getScore_section_2() {
                return score_section_2;
            }

            public void setScore_section_2(int score_section_2) {
                this.score_section_2 = score_section_2;
            }
        }

        /**
         * Implementing Comparable lets Collections.sort(list) order these beans with no explicit
         * comparator, using exam_index alone.
         */
        public static class ExamstatBean implements Serializable,Comparable<ExamstatBean> {
            private String auto_scoring;

            /**
             * examId and exam_id are two separate fields, as are examIndex and exam_index. Setting
             * one field of a pair leaves the other unchanged, and only exam_index affects
             * compareTo.
             */
            private int examId;
            private int exam_index;
            private int exam_id;
            private String exam_present;
            /**
             * A String here, while other beans in this file hold groupId as an int. Comparing them
             * needs a conversion such as Integer.parseInt, which throws NumberFormatException on
             * text that is not a number.
             */
            private String group_id;
            private int student_total;
            private int finish_count;
            /**
             * A double, unlike the float score fields elsewhere in this file.
             */
            private double avg_score;
            private int groupIndex;
            private int examIndex;
            private int student_finish_count;
            /**
             * Stored as given. It is not derived from avg_score, student_total or any count.
             */
            private float total_score;

            public int getExamIndex() {
                return examIndex;
            }

            public void setExamIndex(int examIndex) {
                this.examIndex = examIndex;
            }

            public int getGroupIndex() {
                return groupIndex;
            }

            public void setGroupIndex(int groupIndex) {
                this.groupIndex = groupIndex;
            }

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public int getStudent_finish_count() {
                return student_finish_count;
            }

            public void setStudent_finish_count(int student_finish_count) {
                this.student_finish_count = student_finish_count;
            }

            public int getExam_id() {
                return exam_id;
            }

            public void setExam_id(int exam_id) {
                this.exam_id = exam_id;
            }

            public int getStudent_total() {
                return student_total;
            }

            public void setStudent_total(int student_total) {
                this.student_total = student_total;
            }

            public int getFinish_count() {
                return finish_count;
            }

            public void setFinish_count(int finish_count) {
                this.finish_count = finish_count;
            }

            public float getTotal_score() {
                return total_score;
            }

            public void setTotal_score(float total_score) {
                this.total_score = total_score;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getExam_present() {
                return exam_present;
            }

            public void setExam_present(String exam_present) {
                this.exam_present = exam_present;
            }

            public String getAuto_scoring() {
                return auto_scoring;
            }

            public void setAuto_scoring(String auto_scoring) {
                this.auto_scoring = auto_scoring;
            }

            public int getExam_index() {
                return exam_index;
            }

            public void setExam_index(int exam_index) {
                this.exam_index = exam_index;
            }

            public double getAvg_score() {
                return avg_score;
            }

            public void setAvg_score(double avg_score) {
                this.avg_score = avg_score;
            }

            @Override
            public int compareTo(@NonNull ExamstatBean o) {
                return this.getExam_index()-o.getExam_index();
            }
        }

        /**
         * Per-student result row. score and totalScore are separate floats, and nothing here
         * derives either one from the other or from the answer lists.
         */
        public static class StudentStatListBean implements Serializable{

            private int groupScore;
            private int groupId;
            private int studentRewardScore;
            private float score;
            private String groupName;
            private int accountNo;
            /**
             * startDate, endDate, tvStartDate and tvEndDate are four separate Strings. None is
             * parsed, and nothing checks that a start comes before its end.
             */
            private String startDate;
            private int duration;
            private String tvStartDate;
            private String tvEndDate;
            /**
             * Defaults to false. Its accessors are isCheck() and setCheck(boolean), so
             * getter-based tools see a property named check, while the field itself is named
             * isCheck.
             */
            private boolean isCheck;
            private String endDate;

            /**
             * The explicit 0 equals the int default, so the value is 0 either way. Java
             * deserialization of a Serializable class does not run its field initializers, and
             * this field still reads 0.
             */
            private int groupMemberNum = 0;
            private float totalScore;
            /**
             * BigExamAnswerList items carry a score and an exam_number for each entry.
             * ExamAnswerListBean items carry only exam_index and is_rigth.
             */
            private List<BigExamAnswerList> bigExamAnswerList; // 主观题答案
            private List<ExamAnswerListBean> examAnswerList;

            /**
             * A String rather than a boolean, so callers must compare text, for example with
             * equals. It is null when unset.
             */
            private String isFinish;

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }


            public int getGroupMemberNum() {
                return groupMemberNum;
            }

            public void setGroupMemberNum(int groupMemberNum) {
                this.groupMemberNum = groupMemberNum;
            }

            public float getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(float totalScore) {
                this.totalScore = totalScore;
            }

            public List<BigExamAnswerList> getBigExamAnswerList() {
                return bigExamAnswerList;
            }

            public void setBigExamAnswerList(List<BigExamAnswerList> bigExamAnswerList) {
                this.bigExamAnswerList = bigExamAnswerList;
            }

            public int getGroupScore() {
                return groupScore;
            }

            public void setGroupScore(int groupScore) {
                this.groupScore = groupScore;
            }

            public int getStudentRewardScore() {
                return studentRewardScore;
            }

            public void setStudentRewardScore(int studentRewardScore) {
                this.studentRewardScore = studentRewardScore;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getTvStartDate() {
                return tvStartDate;
            }

            public void setTvStartDate(String tvStartDate) {
                this.tvStartDate = tvStartDate;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public String getTvEndDate() {
                return tvEndDate;
            }

            public void setTvEndDate(String tvEndDate) {
                this.tvEndDate = tvEndDate;
            }

            public List<ExamAnswerListBean> getExamAnswerList() {
                return examAnswerList;
            }

            public void setExamAnswerList(List<ExamAnswerListBean> examAnswerList) {
                this.examAnswerList = examAnswerList;
            }

            /**
             * Holds only an int index and a String is_rigth value. Because the flag is text,
             * callers must handle null and any unexpected value themselves.
             */
            public static class ExamAnswerListBean implements Serializable{

                private int exam_index;
                private String is_rigth;

                public String getIs_rigth() {
                    return is_rigth;
                }

                public void setIs_rigth(String is_rigth) {
                    this.is_rigth = is_rigth;
                }

                public int getExam_index() {
                    return exam_index;
                }

                public void setExam_index(int exam_index) {
                    this.exam_index = exam_index;
                }
            }

            /**
             * Repeats the fields of ExamAnswerListBean and adds score and exam_number, but shares
             * no superclass with it. A list of one type cannot hold the other.
             */
            public static class BigExamAnswerList implements Serializable{
                private float score;
                private String is_rigth;
                /**
                 * A String, while exam_index beside it is an int. The two are stored independently
                 * and never checked against each other.
                 */
                private String exam_number;
                private int exam_index;

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public String getIs_rigth() {
                    return is_rigth;
                }

                public void setIs_rigth(String is_rigth) {
                    this.is_rigth = is_rigth;
                }

                public String getExam_number() {
                    return exam_number;
                }

                public void setExam_number(String exam_number) {
                    this.exam_number = exam_number;
                }

                public int getExam_index() {
                    return exam_index;
                }

                public void setExam_index(int exam_index) {
                    this.exam_index = exam_index;
                }
            }
        }
    }
}

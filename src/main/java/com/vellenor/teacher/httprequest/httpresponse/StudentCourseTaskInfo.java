/*
 * Models the answer as a list whose entries each hold a list of tasks; every task carries its own
 * fields, a list of per-class progress records and one student-side record. All levels are
 * getter/setter beans with no logic and implement Serializable, so the whole structure can be
 * passed around by Java serialization. Counts and ids are primitive ints that read 0 when never
 * set, while dates and type codes are kept as strings.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of task/getTaskInfo: one page of a course's tasks with their state per class.
 */
public class StudentCourseTaskInfo extends BaseResponse implements Serializable {
    /**
     * Null until setData is called; callers check it before indexing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the answer list, whose only content is the task list.
     */
    public static class DataBean implements Serializable {
        private List<TchCourseTaskInfoBean> tchCourseTaskInfo;

        public List<TchCourseTaskInfoBean> getTchCourseTaskInfo() {
            return tchCourseTaskInfo;
        }

        public void setTchCourseTaskInfo(List<TchCourseTaskInfoBean> tchCourseTaskInfo) {
            this.tchCourseTaskInfo = tchCourseTaskInfo;
        }

        public static class TchCourseTaskInfoBean implements Serializable {
            /**
             * Primitive int, so a task without an id reads as 0.
             */
            private int taskId;
            private String taskName;
            private String taskType;
            private String description;
            /**
             * Stored as a bare int with no unit attached here; whatever unit the server uses
             * passes through unchanged.
             */
            private int duration;
            private String resourceType;
            private int tchCourseId;
            /**
             * If never set, this reads 0 while testPaperName stays null.
             */
            private int testPaperId;
            private String testPaperName;
            /**
             * Per-class records, each keyed by a string classId; a null list means none were set.
             */
            private List<TchClassTastInfoBean> tchClassTastInfo;
            /**
             * A single object, not a list: one student-side record per task, null when never set.
             */
            private TchStudentTastInfoBean tchStudentTastInfo;

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getTestPaperId() {
                return testPaperId;
            }

            public void setTestPaperId(int testPaperId) {
                this.testPaperId = testPaperId;
            }

            public String getTestPaperName() {
                return testPaperName;
            }

            public void setTestPaperName(String testPaperName) {
                this.testPaperName = testPaperName;
            }

            public List<TchClassTastInfoBean> getTchClassTastInfo() {
                return tchClassTastInfo;
            }

            public void setTchClassTastInfo(List<TchClassTastInfoBean> tchClassTastInfo) {
                this.tchClassTastInfo = tchClassTastInfo;
            }

            public TchStudentTastInfoBean getTchStudentTastInfo() {
                return tchStudentTastInfo;
            }

            public void setTchStudentTastInfo(TchStudentTastInfoBean tchStudentTastInfo) {
                this.tchStudentTastInfo = tchStudentTastInfo;
            }

            /**
             * Progress counts for one class: allCount and the finished, not-started and running
             * counts are separate ints, and nothing here checks that the three parts add up to
             * allCount. For example, allCount 30 with finshCount 12, notStartCount 10 and
             * runningCount 8 adds up, but a record with 30 and 12/10/5 is held just the same.
             */
            public static class TchClassTastInfoBean implements Serializable {
                /**
                 * A String here, while the classes in MySchoolInfoResponse use an Integer classId,
                 * so matching the two needs a conversion.
                 */
                private String classId;
                private int allCount;
                private int finshCount;
                private int notStartCount;
                private int runningCount;
                /**
                 * startDate and endDate are raw strings; the bean neither parses nor checks their
                 * format.
                 */
                private String startDate;
                private String endDate;

                public String getClassId() {
                    return classId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                public int getAllCount() {
                    return allCount;
                }

                public void setAllCount(int allCount) {
                    this.allCount = allCount;
                }

                public int getFinshCount() {
                    return finshCount;
                }

                public void setFinshCount(int finshCount) {
                    this.finshCount = finshCount;
                }

                public int getNotStartCount() {
                    return notStartCount;
                }

                public void setNotStartCount(int notStartCount) {
                    this.notStartCount = notStartCount;
                }

                public int getRunningCount() {
                    return runningCount;
                }

                public void setRunningCount(int runningCount) {
                    this.runningCount = runningCount;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }
            }

            /**
             * The student-side record for the task; it has only the isFinsh field.
             */
            public static class TchStudentTastInfoBean implements Serializable {
                /**
                 * Held as a String rather than a boolean, so a caller compares it to the server's
                 * text value instead of testing it directly; null when not set.
                 */
                private String isFinsh;

                public String getIsFinsh() {
                    return isFinsh;
                }

                public void setIsFinsh(String isFinsh) {
                    this.isFinsh = isFinsh;
                }
            }
        }
    }
}

/*
 * Each data row describes one task and mixes three kinds of values: plain ints and Strings, beans
 * nested in this class, and the shared entity types ExamQuestionInfo, TestPaperInfo and
 * ResSpokenResourceInfo. CoursewareBean is nested inside DataBean, but DiscussInfoBean sits beside
 * DataBean, so code outside names it CourseDetailResponse.DiscussInfoBean. Nothing here checks
 * which parts a task has, so each getter may return null.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.ExamQuestionInfo;
import com.vellenor.teacher.entity.ResSpokenResourceInfo;
import com.vellenor.teacher.entity.TestPaperInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of task/getCourseTaskDetail: data[0] is one task of a course with what it holds
 * (courseware, test paper, discussion, exam question, spoken resources).
 */
public class CourseDetailResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; reading data[0] needs a null and size check first.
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
         * taskId and tchCourseId are ints and read 0 when not set.
         */
        private int taskId;
        private int tchCourseId;
        private String taskName;
        /**
         * A free String; nothing in this class ties it to which of the parts below are filled.
         */
        private String taskType;
        /**
         * One courseware object, not a list, unlike CourseResDetail, where courseware is a list of
         * a different CoursewareBean.
         */
        private CoursewareBean courseware;
        /**
         * The elements are the shared TestPaperInfo entity, not a bean of this class; a row holds
         * a list of these but only a single ExamQuestionInfo below.
         */
        private List<TestPaperInfo> testPaperInfo;
        /**
         * Refers to the DiscussInfoBean declared at the outer level, not one inside DataBean.
         */
        private DiscussInfoBean discussInfo;
        private ExamQuestionInfo examQuestionInfo;
        /**
         * Java serialization of a row also writes these list elements and the exam question, so
         * those entity types must be Serializable as well or the write fails.
         */
        private List<ResSpokenResourceInfo> resSpokenResourceInfo;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getTchCourseId() {
            return tchCourseId;
        }

        public void setTchCourseId(int tchCourseId) {
            this.tchCourseId = tchCourseId;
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

        public CoursewareBean getCourseware() {
            return courseware;
        }

        public void setCourseware(CoursewareBean courseware) {
            this.courseware = courseware;
        }

        public List<TestPaperInfo> getTestPaperInfo() {
            return testPaperInfo;
        }

        public void setTestPaperInfo(List<TestPaperInfo> testPaperInfo) {
            this.testPaperInfo = testPaperInfo;
        }

        public DiscussInfoBean getDiscussInfo() {
            return discussInfo;
        }

        public void setDiscussInfo(DiscussInfoBean discussInfo) {
            this.discussInfo = discussInfo;
        }

        public ExamQuestionInfo getExamQuestionInfo() {
            return examQuestionInfo;
        }

        public void setExamQuestionInfo(ExamQuestionInfo examQuestionInfo) {
            this.examQuestionInfo = examQuestionInfo;
        }

        public List<ResSpokenResourceInfo> getResSpokenResourceInfo() {
            return resSpokenResourceInfo;
        }

        public void setResSpokenResourceInfo(List<ResSpokenResourceInfo> resSpokenResourceInfo) {
            this.resSpokenResourceInfo = resSpokenResourceInfo;
        }

        /**
         * Keeps two separate address fields, srcUrl and url, side by side; this class picks
         * neither and checks neither.
         */
        public static class CoursewareBean implements Serializable {
            private int coursewareId;
            private String coursewareName;
            private String coursewareType;
            private String srcUrl;
            private String url;

            public int getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(int coursewareId) {
                this.coursewareId = coursewareId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public String getCoursewareType() {
                return coursewareType;
            }

            public void setCoursewareType(String coursewareType) {
                this.coursewareType = coursewareType;
            }

            public String getSrcUrl() {
                return srcUrl;
            }

            public void setSrcUrl(String srcUrl) {
                this.srcUrl = srcUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Static and declared at the outer level, so it is built without a DataBean or response
     * instance.
     */
    public static class DiscussInfoBean implements Serializable {
        /**
         * 0 when not set, and discussName and discussContent are null then.
         */
        private int discussId;
        private String discussName;
        private String discussContent;

        public int getDiscussId() {
            return discussId;
        }

        public void setDiscussId(int discussId) {
            this.discussId = discussId;
        }

        public String getDiscussName() {
            return discussName;
        }

        public void setDiscussName(String discussName) {
            this.discussName = discussName;
        }

        public String getDiscussContent() {
            return discussContent;
        }

        public void setDiscussContent(String discussContent) {
            this.discussContent = discussContent;
        }
    }
}

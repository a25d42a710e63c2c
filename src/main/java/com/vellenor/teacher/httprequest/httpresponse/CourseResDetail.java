/*
 * Each data row carries two lists: CoursewareBean entries nested inside DataBean, and
 * TestPaperInfoBean entries declared beside DataBean at the outer level. Unlike the answer for a
 * single task, courseware here is a list, and each entry also keeps a downloadProgress that the
 * object itself can change.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of course/getCourseResDetail: the courseware and test papers of a course.
 */
public class CourseResDetail extends BaseResponse implements Serializable {
    /**
     * Null until set; each list inside a row is likewise null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CoursewareBean> courseware;
        /**
         * Its element type is the outer-level TestPaperInfoBean, named
         * CourseResDetail.TestPaperInfoBean from outside.
         */
        private List<TestPaperInfoBean> testPaperInfo;

        public List<CoursewareBean> getCourseware() {
            return courseware;
        }

        public void setCourseware(List<CoursewareBean> courseware) {
            this.courseware = courseware;
        }

        public List<TestPaperInfoBean> getTestPaperInfo() {
            return testPaperInfo;
        }

        public void setTestPaperInfo(List<TestPaperInfoBean> testPaperInfo) {
            this.testPaperInfo = testPaperInfo;
        }

        /**
         * A different type from CourseDetailResponse's CoursewareBean despite the shared fields;
         * only this one has downloadProgress, so neither can be assigned to the other.
         */
        public static class CoursewareBean implements Serializable {
            private int coursewareId;
            private String coursewareName;
            private String coursewareType;
            private String srcUrl;
            private String url;
            /**
             * An int that reads 0 until set; its setter changes this entry in place, so every
             * holder of the entry sees the new value.
             */
            private int downloadProgress;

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

            public int getDownloadProgress() {
                return downloadProgress;
            }

            public void setDownloadProgress(int downloadProgress) {
                this.downloadProgress = downloadProgress;
            }
        }
    }

    public static class TestPaperInfoBean implements Serializable {
        /**
         * 0 when not set, and testPaperName is null then.
         */
        private int testPaperId;
        private String testPaperName;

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
    }
}

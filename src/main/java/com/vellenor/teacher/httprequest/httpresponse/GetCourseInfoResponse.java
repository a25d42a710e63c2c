/*
 * Holds course pages as nested beans: each data entry pairs one course-info bean with a list of
 * resource-count beans. All types store and return values through plain accessors with no
 * validation. They implement Serializable so the tree can be serialized whole.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of course/getCourseInfo: one page of the teacher's courses with their resource counts.
 */
public class GetCourseInfoResponse extends BaseResponse implements Serializable {
    /**
     * Null until set; the same list object is stored and returned.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * tchCourseInfo may be null and resourceCount may be empty or null, since nothing here
     * requires either.
     */
    public static class DataBean implements Serializable {
        private TchCourseInfoBean tchCourseInfo;
        private List<ResourceCountBean> resourceCount;

        public TchCourseInfoBean getTchCourseInfo() {
            return tchCourseInfo;
        }

        public void setTchCourseInfo(TchCourseInfoBean tchCourseInfo) {
            this.tchCourseInfo = tchCourseInfo;
        }

        public List<ResourceCountBean> getResourceCount() {
            return resourceCount;
        }

        public void setResourceCount(List<ResourceCountBean> resourceCount) {
            this.resourceCount = resourceCount;
        }

        /**
         * Carries three separate int ids (tchCourseId, sysCourseId, relationCourseId). Each reads
         * 0 when unset, so 0 cannot be told apart from a real id of 0.
         */
        public static class TchCourseInfoBean implements Serializable {
            private int tchCourseId;
            private int sysCourseId;
            private int relationCourseId;
            private String courseName;
            /**
             * classGrade is a String, so grade values are not range-checked here.
             */
            private String classGrade;

            public int getTchCourseId() {
                return tchCourseId;
            }

            public void setTchCourseId(int tchCourseId) {
                this.tchCourseId = tchCourseId;
            }

            public int getSysCourseId() {
                return sysCourseId;
            }

            public void setSysCourseId(int sysCourseId) {
                this.sysCourseId = sysCourseId;
            }

            public int getRelationCourseId() {
                return relationCourseId;
            }

            public void setRelationCourseId(int relationCourseId) {
                this.relationCourseId = relationCourseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
            }
        }

        /**
         * One line per resource kind: resourceName and resourceType are text and resourceCount is
         * an int.
         */
        public static class ResourceCountBean implements Serializable {
            private String resourceName;
            private String resourceType;
            /**
             * Shares its name with the list field resourceCount in DataBean. getResourceCount on
             * DataBean returns that list, while the same call here returns this int.
             */
            private int resourceCount;

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public int getResourceCount() {
                return resourceCount;
            }

            public void setResourceCount(int resourceCount) {
                this.resourceCount = resourceCount;
            }
        }
    }
}

/*
 * Holds one page of micro-course packages as a list of DataBean. Each entry gives a package's id,
 * name, subject and grade strings, the ids of the classes it is tied to, a resource count and a
 * creation date string. Values are stored and returned as given, with no checks or derived fields.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of micro/getMicroCoursePackageList: one page of the teacher's micro-course packages.
 */
public class GetMicroCoursePackageList extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int packageId;
        private String packageName;
        private String subjectType;
        private String classGrade;
        /**
         * Boxed Integer elements may be null, and unboxing one into an int, as in int id =
         * list.get(0), throws NullPointerException; the list itself is null when never set.
         */
        private List<Integer> classIdList;
        /**
         * Only a count is carried, not the resources themselves, so nothing here can check it
         * against a list; it reads 0 when unset.
         */
        private int resourceCount;
        private String createDate;

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public String getClassGrade() {
            return classGrade;
        }

        public void setClassGrade(String classGrade) {
            this.classGrade = classGrade;
        }

        public List<Integer> getClassIdList() {
            return classIdList;
        }

        public void setClassIdList(List<Integer> classIdList) {
            this.classIdList = classIdList;
        }

        public int getResourceCount() {
            return resourceCount;
        }

        public void setResourceCount(int resourceCount) {
            this.resourceCount = resourceCount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}

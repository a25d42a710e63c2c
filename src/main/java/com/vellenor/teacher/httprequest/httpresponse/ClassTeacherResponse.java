/*
 * Nests the answer three levels deep: data holds DataBean rows, each row holds a classTeacher
 * list, and each ClassTeacherBean is one teacher with accountNo, teacherName and teacherType.
 * Reading a teacher means going through both lists, as in data.get(0).getClassTeacher().get(i),
 * and either list is null until set.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of class/getClassTeacher: the teachers of the class with their role in it.
 */
public class ClassTeacherResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ClassTeacherBean> classTeacher;

        public List<ClassTeacherBean> getClassTeacher() {
            return classTeacher;
        }

        public void setClassTeacher(List<ClassTeacherBean> classTeacher) {
            this.classTeacher = classTeacher;
        }

        /**
         * Static and Serializable, so it is built without an outer instance and is written along
         * with its row.
         */
        public static class ClassTeacherBean implements Serializable {
            /**
             * An int here, so it reads 0 when not set.
             */
            private int accountNo;
            private String teacherName;
            private String teacherType;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getTeacherType() {
                return teacherType;
            }

            public void setTeacherType(String teacherType) {
                this.teacherType = teacherType;
            }
        }
    }
}

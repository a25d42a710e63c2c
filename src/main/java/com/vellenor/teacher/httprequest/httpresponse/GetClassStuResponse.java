/*
 * Holds a class roster as a list of entries, each carrying an ArrayList of student beans with
 * plain getters and setters. Every type implements Serializable.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of class/getClassStu: data[0].classStudent is the class's roster.
 */
public class GetClassStuResponse extends BaseResponse implements Serializable {
    /**
     * Null until set. Callers reading data[0] must first check that the list is non-null and
     * non-empty, or they get a NullPointerException or an IndexOutOfBoundsException.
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
         * Declared as ArrayList rather than List, so setClassStudent accepts only an ArrayList,
         * and any other List implementation must be copied into one first.
         */
        private ArrayList<ClassStudentBean> classStudent;

        public ArrayList<ClassStudentBean> getClassStudent() {
            return classStudent;
        }

        public void setClassStudent(ArrayList<ClassStudentBean> classStudent) {
            this.classStudent = classStudent;
        }

        /**
         * accountNo is a primitive int that reads 0 when unset, while sex, cadreType and vipStatus
         * are Strings whose values this class never checks.
         */
        public static class ClassStudentBean implements Serializable {
            private int accountNo;
            private String studentName;
            private String sex;
            private String iconUrl;
            private String cadreType;
            private String vipStatus;

            public int getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(int accountNo) {
                this.accountNo = accountNo;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getCadreType() {
                return cadreType;
            }

            public void setCadreType(String cadreType) {
                this.cadreType = cadreType;
            }

            public String getVipStatus() {
                return vipStatus;
            }

            public void setVipStatus(String vipStatus) {
                this.vipStatus = vipStatus;
            }
        }
    }
}

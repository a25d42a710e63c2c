/*
 * Holds the teacher's subjects as a list of DataBean. Each DataBean has a subject name and type
 * plus a list of SubjectClassBean entries, which describe classes by string ids, name, school,
 * subject type and term type. The three toString overrides chain: the outer one prints its list,
 * the list prints each DataBean as its subject name followed by its class list, and each class
 * prints as its name with its id in parentheses.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of school/getGradeSubjectInfo: the teacher's subjects, each with its classes.
 */
public class GetSchoolClassResponse extends BaseResponse implements Serializable {
    private List<DataBean> data;

    @Override
    public String toString() {
        // String concatenation turns a null list into the text null, so this does not throw on an
        // unset field.
        return "GetSchoolClassResponse{data=" + data + "}";
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String subjectName;
        private String subjectType;
        private List<SubjectClassBean> subjectClass;

        @Override
        public String toString() {
            // No separator is placed between the name and the list; with subjectName Math and one
            // class named 3A with id 12 in an ArrayList, this gives Math[3A(12)].
            return subjectName + subjectClass;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public List<SubjectClassBean> getSubjectClass() {
            return subjectClass;
        }

        public void setSubjectClass(List<SubjectClassBean> subjectClass) {
            this.subjectClass = subjectClass;
        }

        public static class SubjectClassBean implements Serializable {
            /**
             * Ids here are strings, unlike the int ids in the other responses, so comparing them
             * with those needs a conversion such as Integer.parseInt, which throws
             * NumberFormatException on non-numeric text.
             */
            private String classId;
            private String className;
            private String schoolId;
            /**
             * subjectType appears on both the class and its enclosing DataBean; the two are
             * separate fields, and nothing here keeps them equal.
             */
            private String subjectType;
            private String termType;

            @Override
            public String toString() {
                return className + "(" + classId + ")";
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public String getSubjectType() {
                return subjectType;
            }

            public void setSubjectType(String subjectType) {
                this.subjectType = subjectType;
            }

            public String getTermType() {
                return termType;
            }

            public void setTermType(String termType) {
                this.termType = termType;
            }
        }
    }
}

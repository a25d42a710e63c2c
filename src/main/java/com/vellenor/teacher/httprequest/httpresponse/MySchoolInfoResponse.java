/*
 * Holds the decoded answer as a tree of beans: the top list wraps school lists, each school
 * carries its grades, each grade its subjects, and each subject its classes. Every level is a
 * plain getter/setter bean with no logic. Every nested type implements Serializable, so the whole
 * tree can be written out with Java serialization. A caller walks it top down, from getData
 * through getSchoolList, getClassGradeList and getSubjectList to getClassList.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of school/getMySchoolInfo: the teacher's schools with their grades, subjects and classes.
 */
public class MySchoolInfoResponse extends BaseResponse implements Serializable {
    /**
     * Stays null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry, whose only content is the list of schools.
     */
    public static class DataBean implements Serializable {
        private List<SchoolListBean> schoolList;

        public List<SchoolListBean> getSchoolList() {
            return schoolList;
        }

        public void setSchoolList(List<SchoolListBean> schoolList) {
            this.schoolList = schoolList;
        }

        public static class SchoolListBean implements Serializable {
            /**
             * A primitive int, so a school whose id was never set reads as 0 rather than null.
             */
            private int schoolId;
            private String schoolName;
            private List<ClassGradeListBean> classGradeList;

            public int getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(int schoolId) {
                this.schoolId = schoolId;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public List<ClassGradeListBean> getClassGradeList() {
                return classGradeList;
            }

            public void setClassGradeList(List<ClassGradeListBean> classGradeList) {
                this.classGradeList = classGradeList;
            }

            /**
             * One grade of a school, identified by the classGrade string and shown by
             * classGradeName.
             */
            public static class ClassGradeListBean implements Serializable {
                private String classGrade;
                private String classGradeName;
                /**
                 * A mutable flag held on the bean itself, false until setSelect is called; it sits
                 * beside the server fields, so it travels with the bean if the tree is serialized.
                 */
                private boolean select;
                private List<SubjectListBean> subjectList;

                public String getClassGrade() {
                    return classGrade;
                }

                public void setClassGrade(String classGrade) {
                    this.classGrade = classGrade;
                }

                public String getClassGradeName() {
                    return classGradeName;
                }

                public void setClassGradeName(String classGradeName) {
                    this.classGradeName = classGradeName;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<SubjectListBean> getSubjectList() {
                    return subjectList;
                }

                public void setSubjectList(List<SubjectListBean> subjectList) {
                    this.subjectList = subjectList;
                }

                /**
                 * One subject within a grade; subjectType is kept as a string, and classList holds
                 * the classes listed under this subject.
                 */
                public static class SubjectListBean implements Serializable {
                    private String subjectType;
                    private String subjectName;
                    /**
                     * Its own selection flag, independent of the grade's select; setting one does
                     * not change the other.
                     */
                    private boolean select;
                    private List<ClassListBean> classList;

                    public String getSubjectType() {
                        return subjectType;
                    }

                    public void setSubjectType(String subjectType) {
                        this.subjectType = subjectType;
                    }

                    public String getSubjectName() {
                        return subjectName;
                    }

                    public void setSubjectName(String subjectName) {
                        this.subjectName = subjectName;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }

                    public List<ClassListBean> getClassList() {
                        return classList;
                    }

                    public void setClassList(List<ClassListBean> classList) {
                        this.classList = classList;
                    }

                    /**
                     * One class under a subject, the leaf of the tree.
                     */
                    public static class ClassListBean implements Serializable {
                        /**
                         * A boxed Integer, unlike the int ids above, so an unset class id stays
                         * null and unboxing it into an int throws NullPointerException.
                         */
                        private Integer classId;
                        private String className;

                        public Integer getClassId() {
                            return classId;
                        }

                        public void setClassId(Integer classId) {
                            this.classId = classId;
                        }

                        public String getClassName() {
                            return className;
                        }

                        public void setClassName(String className) {
                            this.className = className;
                        }
                    }
                }
            }
        }
    }
}

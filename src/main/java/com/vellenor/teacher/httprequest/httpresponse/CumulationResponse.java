/*
 * Holds the yearly points result as a tree of plain beans. The top object carries a list of
 * per-year entries, and each entry carries its own total plus a list of detail lines. Every type
 * only stores and returns what its setters were given, with no checks or derived values. Each
 * nested type implements Serializable, so the whole tree can go through Java serialization, which
 * would fail with NotSerializableException if any type in it did not.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the yearly points count: per year its total and the detail lines.
 */
public class CumulationResponse extends BaseResponse implements Serializable {
    /**
     * Left null until setData is called. The getter hands back the same list object the setter
     * stored, so changes made through it show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per year. annual is kept as a String and total as a primitive int, so a total that
     * is never set reads as 0 rather than null.
     */
    public static class DataBean implements Serializable {
        private String annual;
        private int total;
        /**
         * Stored by reference exactly as passed in, and null if never set.
         */
        private List<AnnullyCountDetailListBean> annullyCountDetailList;

        public String getAnnual() {
            return annual;
        }

        public void setAnnual(String annual) {
            this.annual = annual;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<AnnullyCountDetailListBean> getAnnullyCountDetailList() {
            return annullyCountDetailList;
        }

        public void setAnnullyCountDetailList(List<AnnullyCountDetailListBean> annullyCountDetailList) {
            this.annullyCountDetailList = annullyCountDetailList;
        }

        /**
         * One detail line within a year: an origin type code and its display name, a points total,
         * and the ids and names of a class and a school, all held as given.
         */
        public static class AnnullyCountDetailListBean implements Serializable {
            private String originType;
            private String originTypeName;
            private int total;
            private String classId;
            private String className;
            private String schoolId;
            private String schoolName;
            /**
             * A long held exactly as given, with no date conversion here. The field and accessor
             * names keep the underscore, so renaming them changes the bean property name
             * create_date.
             */
            private long create_date;

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }

            public String getOriginTypeName() {
                return originTypeName;
            }

            public void setOriginTypeName(String originTypeName) {
                this.originTypeName = originTypeName;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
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

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public long getCreate_date() {
                return create_date;
            }

            public void setCreate_date(long create_date) {
                this.create_date = create_date;
            }
        }
    }
}

/*
 * Row data for a per-class running total: an originType with its originTypeName, a count in total,
 * class and school ids with their names, and a creation time held as a long. It is built only
 * through the eight-argument constructor, since no no-argument constructor exists, and each field
 * can then be replaced through its setter.
 */
package com.vellenor.teacher.entity;

public class CumulationEntiy {
    private String originType;
    private int total;
    private String classId;
    private String schoolId;
    private String originTypeName;
    private String className;
    /**
     * create_date is a long, so it holds a number rather than formatted text, unlike the string
     * dates elsewhere in this package.
     */
    private long create_date;
    private String schoolName;

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getOriginTypeName() {
        return originTypeName;
    }

    public void setOriginTypeName(String originTypeName) {
        this.originTypeName = originTypeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Parameters follow field declaration order, originType first and schoolName last, and classId
     * and schoolId are strings here, not ints.
     */
    public CumulationEntiy(String originType, int total, String classId, String schoolId, String originTypeName, String className, long create_date, String schoolName) {
        this.originType = originType;
        this.total = total;
        this.classId = classId;
        this.schoolId = schoolId;
        this.originTypeName = originTypeName;
        this.className = className;
        this.create_date = create_date;
        this.schoolName = schoolName;
    }
}

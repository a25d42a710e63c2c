/*
 * Mutable bean for one subgroup-and-student entry within a layer. It holds layer and subgroup ids,
 * the subgroup name and index, a student's id and name, a score range, an allotment type and a
 * selection flag. Each accessor reads or writes its field directly without checks.
 */
package com.vellenor.teacher.entity;

public class LayerGroupInfoBean {
    private int layerId;
    /**
     * Starts false and changes only through setChecked; the other fields have no bearing on it.
     */
    private boolean checked=false;
    //子组id
    private int subgroupId;
    //子组名字(分组名)
    private String subgroupName;

    public int getSubgroupId() {
        return subgroupId;
    }

    public void setSubgroupId(int subgroupId) {
        this.subgroupId = subgroupId;
    }

    //子组下标
    private int subgroupIndex;
    //学生Id
    private int stuId;
    //学生名
    private String stuName;
    //子组分数段开始
    private int subgroupScoreStart;
    //子组分数段结束
    private int subgroupScoreEnd;
    //分配方式 0任务分配，1 组长自由分配，2抢任务分配
    private String allotType;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSubgroupName() {
        return subgroupName;
    }

    public void setSubgroupName(String subgroupName) {
        this.subgroupName = subgroupName;
    }

    public int getSubgroupIndex() {
        return subgroupIndex;
    }

    public void setSubgroupIndex(int subgroupIndex) {
        this.subgroupIndex = subgroupIndex;
    }

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     * Start and end are separate ints that are set independently, and each is 0 until set.
     */
    public int getSubgroupScoreStart() {
        return subgroupScoreStart;
    }

    public void setSubgroupScoreStart(int subgroupScoreStart) {
        this.subgroupScoreStart = subgroupScoreStart;
    }

    public int getSubgroupScoreEnd() {
        return subgroupScoreEnd;
    }

    public void setSubgroupScoreEnd(int subgroupScoreEnd) {
        this.subgroupScoreEnd = subgroupScoreEnd;
    }

    /**
     * allotType is a String, so the codes listed at its field are stored as text, and any other
     * text is accepted too.
     */
    public String getAllotType() {
        return allotType;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }
}

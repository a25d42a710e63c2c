/*
 * Carries a record keyed by subgroupId and accountNo, along with an operating account number, an
 * allot type, a register date, a checked flag and a set of audit, sort and interface fields. Every
 * accessor stores or returns its field unchanged, with no validation or conversion. accountNo and
 * allotType have the same names and types as in LayerGroupStudentList, but nothing here copies
 * values between the two.
 */
package com.vellenor.teacher.entity;

public class LayerGroupStudentListBean {

    private boolean checked;
    /**
     * These six fields are typed Object, so any value set is kept as it is and readers must cast
     * it to the type they expect; unset ones read as null.
     */
    private Object orderBy;
    private Object descOrAsc;
    private Object creater;
    private Object modifier;
    private Object createTime;
    private Object modifyTime;
    private String interUser;
    private String interPwd;
    private int subgroupId;
    private int accountNo;
    private String allotType;
    /**
     * operateAccountNo is an int separate from accountNo; nothing here ties the two together, and
     * both read 0 until set.
     */
    private int operateAccountNo;
    /**
     * Held as a long rather than an int, so it can take values beyond the int range; this class
     * does not fix its unit.
     */
    private long registerDate;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public Object getDescOrAsc() {
        return descOrAsc;
    }

    public void setDescOrAsc(Object descOrAsc) {
        this.descOrAsc = descOrAsc;
    }

    public Object getCreater() {
        return creater;
    }

    public void setCreater(Object creater) {
        this.creater = creater;
    }

    public Object getModifier() {
        return modifier;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getInterUser() {
        return interUser;
    }

    public void setInterUser(String interUser) {
        this.interUser = interUser;
    }

    public String getInterPwd() {
        return interPwd;
    }

    public void setInterPwd(String interPwd) {
        this.interPwd = interPwd;
    }

    public int getSubgroupId() {
        return subgroupId;
    }

    public void setSubgroupId(int subgroupId) {
        this.subgroupId = subgroupId;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public String getAllotType() {
        return allotType;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public int getOperateAccountNo() {
        return operateAccountNo;
    }

    public void setOperateAccountNo(int operateAccountNo) {
        this.operateAccountNo = operateAccountNo;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }
}

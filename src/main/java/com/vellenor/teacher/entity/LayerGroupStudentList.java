/*
 * Keeps two boolean flags, an int account number and two strings, each exposed through a plain
 * accessor with no checks; unset strings read as null and the number as 0.
 */
package com.vellenor.teacher.entity;

//分组预览的学生列表
public class LayerGroupStudentList {
    /**
     * Getter isCheck() and setter setCheck() make bean-style tools see a property named check;
     * isOnline likewise maps to online.
     */
    private boolean isCheck;
    private boolean isOnline;

    private int accountNo;
    private String allotType;
    private String checkTask;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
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

    public String getCheckTask() {
        return checkTask;
    }

    public void setCheckTask(String checkTask) {
        this.checkTask = checkTask;
    }
}

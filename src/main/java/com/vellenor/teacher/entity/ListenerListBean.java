/*
 * Carries one listener's account number, account name and login time as Strings, plus a boolean
 * state. The class declares no constructor beyond the implicit no-argument one, so it is filled
 * only through setters; until then the Strings are null and state is false.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A student signed in to a listening lesson.
 */
public class ListenerListBean implements Serializable {
    private String accountNo;
    private String accountName;
    private String loginTime;
    private boolean state;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

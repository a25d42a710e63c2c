/*
 * Holds the sign-in result as a chain of read-only beans: a list of DataBean, each with a
 * LoginInfoVoBean, each with one UsrInfoBean that gives an account number, user name, role type,
 * phone number, icon address and area code. None of these classes has setters or constructors, so
 * the fields can be filled only by code that writes private fields directly, such as
 * reflection-based deserialization; ordinary callers can only read them. Unlike the other
 * responses here, it does not implement Serializable.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import java.util.List;

/**
 * Answer of user/checkUsrLoginV2: data[0].loginInfoVo.usrInfo is the signed-in user.
 */
public class LoginResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private LoginInfoVoBean loginInfoVo;

        public LoginInfoVoBean getLoginInfoVo() {
            return loginInfoVo;
        }

        public static class LoginInfoVoBean {
            private UsrInfoBean usrInfo;

            public UsrInfoBean getUsrInfo() {
                return usrInfo;
            }

            public static class UsrInfoBean {
                /**
                 * A primitive int, so it reads 0 when the field was never written.
                 */
                private int accountNo;
                private String userName;
                private String roleType;
                private String phoneNo;
                private String iconUrl;
                private String areaCode;

                public int getAccountNo() {
                    return accountNo;
                }

                public String getUserName() {
                    return userName;
                }

                public String getRoleType() {
                    return roleType;
                }

                public String getPhoneNo() {
                    return phoneNo;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getAreaCode() {
                    return areaCode;
                }
            }
        }
    }
}

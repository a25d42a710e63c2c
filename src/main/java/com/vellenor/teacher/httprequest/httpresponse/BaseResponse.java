package com.vellenor.teacher.httprequest.httpresponse;

/**
 * The common part of every answer of the cloud and the master machine: success flag, code and
 * message, and the single values some answers carry.
 */
public class BaseResponse {
    private boolean flag;
    private String code;
    private String msg;
    private String message;
    private String value;
    private String total;
    private String picUrl;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public String getTotal() {
        return total;
    }

    public String getPicUrl() {
        return picUrl;
    }
}

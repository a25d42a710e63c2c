/*
 * Holds the outcome of a network call: a success flag, the payload on success and the throwable on
 * failure. Both static factories build failed results with null data. One wraps a
 * NetworkErrorException whose message comes from Utils.getNetworkErrorText; the other wraps the
 * throwable it is given.
 */
package com.vellenor.teacher.base;

import android.accounts.NetworkErrorException;

import com.vellenor.teacher.utils.Utils;

public class HttpResult<T> 
{
    private boolean isSuccess;
    T Data;
    private Throwable error;

    public HttpResult()
    {
    }

    public HttpResult( boolean isSuccess, Throwable error, T data){
        this.isSuccess = isSuccess;
        this.error = error;
        this.Data = data;
    }
    public static <T> HttpResult<T> networkErrorResult()
    {
        return new HttpResult(false, new NetworkErrorException(Utils.getNetworkErrorText()), null);
    }
    public static <T> HttpResult<T> error(Throwable e)
    {
        return new HttpResult(false, e, null);
    }
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}

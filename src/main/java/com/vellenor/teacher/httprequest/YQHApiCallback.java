/*
 * Adapts a Retrofit Callback to ApiCallback by reading the BaseResponse envelope. An HTTP 200
 * reply with a success code gives onSuccess, a server msg or message gives onError, and anything
 * else gives onFailure. Non-200 replies and transport errors both end in onFailure(Call,
 * Throwable), which logs the request path and then notifies the wrapped callback.
 */
package com.vellenor.teacher.httprequest;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T must be a BaseResponse subtype, because every success check casts the body to it; any other
 * type throws ClassCastException.
 */
public class YQHApiCallback<T> implements Callback<T> {
    private ApiCallback<T> mCallback;

    public YQHApiCallback(ApiCallback<T> callback){
        this.mCallback = callback;

    }
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null wrapped callback turns the response into a silent no-op, which also keeps the
        // non-200 branch from reaching the throwing check in onFailure.
        if (mCallback == null) {
            return;
        }
        // Only exactly 200 counts as received; a 201 or 204 takes the failure path.
        if (response.raw().code() == 200){
            LogUtils.fileI("响应服务器成功：" +call.request().method() + " "+call.request().url().encodedPath());
            // Success needs flag true together with a code that is absent, empty, "0000", the text
            // "null", or one of the two listed numeric codes.
            if (((BaseResponse)response.body()).isFlag() && (EmptyUtils.isEmpty(((BaseResponse)response.body()).getCode())//没有code表示请求成功
                    || "".equals(((BaseResponse)response.body()).getCode())//没有code表示请求成功
                    || "0000".equals(((BaseResponse)response.body()).getCode())//0000表示请求成功
                    || "null".equals(((BaseResponse)response.body()).getCode())
                    || "75025".equals(((BaseResponse)response.body()).getCode())
                    || "75067".equals(((BaseResponse)response.body()).getCode()))){
                mCallback.onSuccess(response.body());
            }else if ("0".equals(((BaseResponse) response.body()).getCode())){
                mCallback.onSuccess(response.body());
            }else {
                // msg takes precedence over message; the caller gets onFailure only when both are
                // empty.
                if (StringUtil.isNotEmpty(((BaseResponse)response.body()).getMsg())){
                    mCallback.onError(((BaseResponse)response.body()).getMsg());
                    LogUtils.fileE("接口返回错误："+((BaseResponse)response.body()).getMsg()+",message:" +call.request().method() + " "+call.request().url().encodedPath());
                }else if (StringUtil.isNotEmpty(((BaseResponse)response.body()).getMessage())){
                    mCallback.onError(((BaseResponse)response.body()).getMessage());
                    LogUtils.fileE("接口返回错误："+((BaseResponse)response.body()).getMessage()+",message:" +call.request().method() + " "+call.request().url().encodedPath());
                }else {
                    mCallback.onFailure();
                }
            }
        } else {
            onFailure(call, new RuntimeException("response error,detail = " + response.raw().code() + " " + response.raw().message()));
            LogUtils.fileE("失败响应："+call.request().url().encodedPath()+"  ，错误码：" + response.raw().code());
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mCallback == null){
            throw new NullPointerException("mCallback == null");
        }

        String exceptionInfo = "--> "+call.request().method() + " "+ call.request().url().encodedPath() + "  -->异常信息："+ t.getMessage();
        LogUtils.fileE("网络异常，请稍后重试： " +exceptionInfo );

        mCallback.onFailure();
    }

}

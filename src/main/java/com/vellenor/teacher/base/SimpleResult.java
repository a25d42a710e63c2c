/*
 * Runs a Retrofit call synchronously on the calling thread and converts the response into an
 * HttpResult. An IOException becomes the network-error result. A non-2xx status is logged and
 * becomes a generic failure. A 2xx response counts as success only if isResponseSuccess accepts
 * the body's flag and code. A Retrofit Call can be executed only once, so each instance supports
 * one getResult.
 */
package com.vellenor.teacher.base;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleResult<T extends BaseResponse> extends HttpResult<T>{

    private final Call<T> taskCall;
    public SimpleResult(Call<T> taskCall)
    {
        this.taskCall=taskCall;
    }

    public HttpResult<T> getResult() {
        try {
            Response<T> result = taskCall.execute();
            HttpResult<T> httpResult = null;
            if (EmptyUtils.isEmpty(result)) {
                httpResult = new HttpResult<>(false, new Exception("请求为空"), null);
            } else if (result.isSuccessful()) {
                if (isResponseSuccess(result)) {
                    LogUtils.file("响应服务器成功：" + result.raw().toString());
                    httpResult = new HttpResult<>(true, null, result.body());
                } else {
                    httpResult = new HttpResult<>(false, new Exception("接口错误:" + result.body().getMsg()), null);
                }
            } else {
                LogUtils.fileE("失败响应：" + result.raw().toString() + "  ，错误码：" + result.raw().code());
                httpResult = new HttpResult<>(false, new Exception("请求失败，请重试！"), null);
            }
            return httpResult;
        } catch (IOException e) {
            return HttpResult.networkErrorResult();
        }
    }

    /**
     * A body is accepted when its flag is true and its code is empty, the text "null", "0000", "0"
     * or one of two more listed codes. Code "0" is also accepted when the flag is false. Example:
     * flag false with code "0000" is rejected.
     */
    private boolean isResponseSuccess(Response<T> result){
        if(result.body().isFlag() &&
                (EmptyUtils.isEmpty(result.body().getCode()) ||"".equals(result.body().getCode())|| "0000".equals(result.body().getCode()) || "null".equals(result.body().getCode()) ||"75025".equals(result.body().getCode())||"75067".equals(result.body().getCode()) || "0".equals(result.body().getCode()))){
            return true;
        }else if ("0".equals(result.body().getCode())) {
            return true;
        }
        return false;
    }


}

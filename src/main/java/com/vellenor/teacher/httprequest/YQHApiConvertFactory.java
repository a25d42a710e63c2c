/*
 * Supplies Retrofit with a response converter that parses each body into the declared BaseResponse
 * subtype with Gson. It then overwrites flag, msg, message and code from the raw JSON wherever
 * those keys carry non-empty text. An empty body, or an error while applying those fields, yields
 * a newly built instance of the type with flag false and empty msg and message, so YQHApiCallback
 * sees a failed envelope instead of null.
 */
package com.vellenor.teacher.httprequest;

import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class YQHApiConvertFactory extends Converter.Factory{
    public static YQHApiConvertFactory create(){
        return create(new Gson());
    }

    public static YQHApiConvertFactory create(Gson gson) {
        return new YQHApiConvertFactory(gson);
    }

    /**
     * The Gson argument is checked for null but not stored; the converter creates its own Gson on
     * each call.
     */
    private YQHApiConvertFactory(Gson gson){
        if (gson == null){
            throw new NullPointerException("gson == null");
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Every response type gets this converter, so each declared type must be a BaseResponse
        // subclass.
        return new GsonResponseBodyConverter(type);
    }

    final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        GsonResponseBodyConverter(Type type){
            this.type = type;
        }
        @Override
        public T convert(ResponseBody value) throws IOException {
            String response = value.string();
            // Parsing sits outside the try, so a Gson syntax error propagates out of convert
            // rather than reaching the fallback; an empty body ends in the fallback below.
            BaseResponse baseResponse = new Gson().fromJson(response, type);

            LogUtils.fileI("接口数据"+response);

            try {
                if (StringUtil.isNotEmpty(response)){
                    JSONObject jsonObject = new JSONObject(response);

                    // optString returns empty for a missing key, so a field is overwritten only
                    // when the JSON carries it; for example, {"flag":true,"code":"0000"} sets flag
                    // true and code "0000" and leaves msg as Gson parsed it.
                    if (StringUtil.isNotEmpty(jsonObject.optString("flag"))){
                        baseResponse.setFlag(jsonObject.optBoolean("flag"));
                    }

                    if (StringUtil.isNotEmpty(jsonObject.optString("msg"))){
                        baseResponse.setMsg(jsonObject.optString("msg"));
                    }

                    if (StringUtil.isNotEmpty(jsonObject.optString("message"))){
                        baseResponse.setMessage(jsonObject.optString("message"));
                    }
                    if (StringUtil.isNotEmpty(jsonObject.optString("code"))){
                        baseResponse.setCode(jsonObject.optString("code"));
                    }
                    return (T) baseResponse;
                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showLongToastSafe("后台返回数据格式有误: "+response);
                LogUtils.fileE("后台返回数据格式有误: "+response+",error:"+e.getMessage());
            }
            // 空数据或解析失败时返回一个失败状态的默认响应
            BaseResponse t = (BaseResponse) StringUtil.getObject(((Class) type).getName());
            try {
                try {
                    t.setFlag(false);
                    t.setMsg("");
                    t.setMessage("");
                    return (T) t;
                }catch (Exception e){
                    e.printStackTrace();
                    return (T) t;
                }
            }catch (Throwable e){}
            return (T) t;
        }
    }
}

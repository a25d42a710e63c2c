/*
 * Finds the classroom server and logs the teacher in. startPing first probes port 9090 on one base
 * address: the cloud host when one is configured, otherwise the saved local host or an address
 * built from the device's IP prefix. The first server that answers supplies the host used for the
 * HTTP, RTMP and live-stream addresses and sets Constants.isClassroom. If that probe fails, it
 * sends requests to suffixes 1 to 253 on the device prefix, and an AtomicBoolean lets only the
 * first reply configure the app. userLogin checks the fields, stores or clears the saved password,
 * sends an MD5 hash of the password to ApiCheckUsrLogin, saves the returned profile, and opens the
 * app only for role "A02".
 */
package com.vellenor.teacher.presenter;

import android.text.TextUtils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCheckUsrLogin;
import com.vellenor.teacher.httprequest.httpresponse.LoginResponse;
import com.vellenor.teacher.presenter.contract.ILoginContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.MD5Util;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter for the login screen; it talks to the view only through mView and keeps server
 * addresses and profile data in CommonDatas.
 */
public class ILoginPresenter extends BasePresenter<ILoginContract.View> implements ILoginContract.Presenter {
    public ILoginPresenter(ILoginContract.View mView) {
        super(mView);
    }

    @Override
    public void startPing() {
        LogUtils.info("本机ip地址：" + Utils.getIp(Utils.getContext()));
        //先链接本地服务
        String local = "http://" + CommonDatas.getLocalHostIP() + ":9090";
        if (CommonDatas.isCloudHost()) { //如果是云端
            local = "http://" + CommonDatas.getCloudHost() + ":9090";
        } else {
            int min = Math.min(CommonDatas.getLocalHostIP().length(), Utils.getIp(Utils.getContext()).length());
            String localHostIpPrefix = CommonDatas.getLocalHostIP().substring(0, min);
            // When the prefixes differ, the saved host is on a different network, so a fixed
            // address under the device's own prefix is probed instead.
            if (!Utils.getIp(Utils.getContext()).equals(localHostIpPrefix)) {
                local = "http://" + Utils.getIp(Utils.getContext()) + "68:9090";
            }
        }
        LogUtils.fileI("local：" + local);
        OkGo.<String>get(local)
                .tag(Utils.getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Constants.isClassroom = true;
                        String url = response.getRawResponse().request().url().host();
                        CommonDatas.setLocalHostIpAndRtmpAddress("http://" + url + ":8080/", url, "rtmp://" + url + ":1395/mylive/rtmpstream", "http://" + url + "/live?port=1395&app=mylive&stream=rtmpstream");
                        LogUtils.fileI("链接成功" + response.getRawResponse().request().url().host());
                        mView.onSuccess();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        super.onError(response);
                        LogUtils.fileE(Utils.getString(R.string.login_local_error));
                        // The app stays out of classroom mode unless one of the sweep requests
                        // below answers.
                        Constants.isClassroom = false;

                        String ip = Utils.getIp(Utils.getContext());
                        final AtomicBoolean found = new AtomicBoolean(false);
                        // All 253 requests are sent at once, asynchronously, and the loop does not
                        // wait for replies. If no address answers, the sweep produces no callback
                        // to the view.
                        for (int i = 1; i < 254; i++) {
                            LogUtils.fileI("http://" + ip + i + ":9090");
                            OkGo.<String>get("http://" + ip + i + ":9090")
                                    .tag(Utils.getContext())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // compareAndSet lets only the first responder store
                                            // addresses and call mView.onSuccess, so later replies
                                            // cannot overwrite the host or fire a second success.
                                            if (!found.compareAndSet(false, true)) return;
                                            Constants.isClassroom = true;
                                            String url = response.getRawResponse().request().url().host();
                                            CommonDatas.setLocalHostIpAndRtmpAddress("http://" + url + ":8080/", url, "rtmp://" + url + ":1395/mylive/rtmpstream", "http://" + url + "/live?port=1395&app=mylive&stream=rtmpstream");
                                            LogUtils.fileI(response.getRawResponse().request().url().host());
                                            mView.onSuccess();
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void userLogin() {
        // Both fields must be non-empty; otherwise the error is logged and shown as a tip, and no
        // request is made.
        if (!TextUtils.isEmpty(mView.getUserName()) && !TextUtils.isEmpty(mView.getUserPassword())) {
            mView.showLoading(Utils.getString(R.string.login_loading));
            if (mView.isSavePassword()) {//保存密码
                CommonDatas.setLoginInfo(mView.getUserName(), mView.getUserPassword());
            } else {//不保存密码的话就删除了密码，但是保持账号
                CommonDatas.setLoginName(mView.getUserName());
                // Saving with a null password keeps the account name while the stored password is
                // cleared.
                CommonDatas.setLoginInfo(mView.getUserName(), null);
            }

            // The server receives the uppercase hex MD5 of the UTF-8 password, never the plain
            // text.
            String password = MD5Util.MD5Encode(mView.getUserPassword(), "UTF-8").toUpperCase();
            ApiCheckUsrLogin usrLogin = new ApiCheckUsrLogin();
            usrLogin.Login(mView.getUserName(), password, "S02", new ApiCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {

                    // Only the first element of the returned data list is read for the user's
                    // profile.
                    LoginResponse.DataBean.LoginInfoVoBean.UsrInfoBean usrInfo = data.getData().get(0).getLoginInfoVo().getUsrInfo();
                    //基本信息保存到本地
                    CommonDatas.setPhoneNo(usrInfo.getPhoneNo());
                    CommonDatas.setIconUrl(usrInfo.getIconUrl());
                    CommonDatas.setAreaCode(usrInfo.getAreaCode());
                    // Adding "" turns the account number into a string for storage.
                    CommonDatas.saveAccountIdAndRoleType(usrInfo.getAccountNo() + "", usrInfo.getRoleType());
                    CommonDatas.saveUserName(usrInfo.getUserName());

                    LogUtils.fileI("用户登录成功,保存用户基本信息" +
                            "PhoneNo:" + usrInfo.getPhoneNo() +
                            ",IconUrl:" + usrInfo.getIconUrl() +
                            ",areaCode：" + usrInfo.getAreaCode() +
                            ",accountNo:" + usrInfo.getAccountNo() +
                            ",roleType:" + usrInfo.getRoleType() +
                            ",userName:" + usrInfo.getUserName()
                    );

                    //角色为A02(老师)时跳转首页
                    if (StringUtil.isNotEmpty(usrInfo.getRoleType()) && usrInfo.getRoleType().equals("A02")) {
                        mView.hideLoadingSuccess(Utils.getString(R.string.login_succes));
                        // The account number is stored as the teacher account, which other
                        // presenters use when sending to the teacher.
                        CommonDatas.setTeacherAccount(usrInfo.getAccountNo());
                        CommonDatas.setIsPreview(false);//为true是预览模式
                        mView.loginSuccess();
                    } else {
                        mView.hideLoadingError(Utils.getString(R.string.login_please_account));
                        LogUtils.fileE("roleType为空或不是A02(老师)，无法跳转到功能页");
                    }
                }

                @Override
                public void onError(String err_msg) {
                    // A server-reported error is passed to the view twice: once as the raw message
                    // and once added to the loading-error text.
                    mView.loginError(err_msg);
                    mView.hideLoadingError(Utils.getString(R.string.login_error) + "：" + err_msg);
                }

                @Override
                public void onFailure() {
                    // Called when the request gets no usable response; the user sees the network
                    // login error text.
                    mView.loginFailure(Utils.getString(R.string.login_net_login_error));
                    mView.hideLoadingError(Utils.getString(R.string.login_net_login_error));
                }
            });
        } else {
            LogUtils.fileE(Utils.getString(R.string.login_err));
            mView.onShowTip(Utils.getString(R.string.login_err));
        }
    }


    private void data() {
        ArrayList objects = new ArrayList<>();
        ArrayList lists = new ArrayList<>();
        ArrayList mediaTypes = new ArrayList<>();
        PostRequest<File> params = OkGo.<File>post("")
                .tag(this)
                .isMultipart(true)           //强制使用multipart/form-data表单传输数据
                .isSpliceUrl(true)            //是否拼接url
                .retryCount(3)                //设置重试次数
                .cacheKey("cacheky")          //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheTime(5000)              //缓存时间,单位毫秒
                .cacheMode(CacheMode.DEFAULT) //缓存模式
                .headers("", "")              //请求头
                .params("", "")               //请求参数
                .addUrlParams("", objects)    //添加url参数列表
                .addFileParams("", lists)     //上传文件集合
                .addFileWrapperParams("", mediaTypes)//上传带媒体类型的文件集合
        ;
        params.execute(new Callback<File>() {
            @Override
            public void onStart(Request<File, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<File> response) {

            }

            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }

            @Override
            public void onCacheSuccess(Response<File> response) {

            }

            @Override
            public void onError(Response<File> response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }
        });
    }
}

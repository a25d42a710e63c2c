/*
 * Runs a two-step password reset. getCode asks the server to send a code to the entered phone,
 * validateStep checks account, phone and code with the server, and modifyPasswordStep sends a new
 * password together with the same account, phone and code. Because those three values are sent
 * again, the view must still hold them when the second step runs. Each step first validates
 * locally and reports the first failing check to the view without calling the server.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiFindUserPassWd;
import com.vellenor.teacher.httprequest.api.ApiFindUserPassWd2;
import com.vellenor.teacher.httprequest.api.ApiGenCode;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.presenter.contract.IForgotPasswordContract;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.MD5Util;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

/**
 * 忘记密码
 */

public class IForgotPasswordPresenter extends BasePresenter<IForgotPasswordContract.View> implements IForgotPasswordContract.Presenter {
    public IForgotPasswordPresenter(IForgotPasswordContract.View mView) {
        super(mView);
    }

    /**
     * Checks run in this order: empty account, empty phone, phone format, empty code. The first
     * failure is reported through onValidateStepError and ends the call.
     */
    @Override
    public void validateStep() {
        // 账号为空
        if (StringUtil.isEmpty(mView.getAccount())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err1));
            return;
        }

        // 手机号码为空
        if (StringUtil.isEmpty(mView.getPhone())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err2));
            return;
        }

        // 手机格式
        if (!Utils.isMobileNum(mView.getPhone())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err3));
            return;
        }

        // 验证码为空
        if (StringUtil.isEmpty(mView.getCode())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err5));
            return;
        }

        // The server checks the account, phone and code as a set. A server error goes both to the
        // view and to the file log.
        new ApiFindUserPassWd().findUserPassWd("validate", mView.getAccount(), mView.getPhone(), mView.getCode(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onFindUserPassWdSuccess();
            }

            @Override
            public void onError(String error) {
                mView.onFindUserPassWdError(error);

                LogUtils.fileE(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Rules run in order: both fields non-empty, length between 6 and 12 inclusive, not exactly
     * "123456", then both fields equal. So a pair "abc"/"xyz" reports the length error, not the
     * mismatch, and lengths of 5 or 13 fail while 6 and 12 pass.
     */
    @Override
    public void modifyPasswordStep() {
        // 密码为空
        if (StringUtil.isEmpty(mView.getNewPassword())) {
            mView.onModifyPasswordError(Utils.getString(R.string.forgot_err6));
            return;
        }

        // 确认密码为空
        if (StringUtil.isEmpty(mView.getConfirmPassword())) {
            mView.onModifyPasswordError(Utils.getString(R.string.forgot_err7));
            return;
        }

        // 密码长度
        if (mView.getNewPassword().length() < 6 || mView.getNewPassword().length() > 12) {
            mView.onModifyPasswordError(Utils.getString(R.string.forgot_err8));
            return;
        }

        // 密码过于简单
        if (mView.getNewPassword().equals("123456")) {
            mView.onModifyPasswordError(Utils.getString(R.string.forgot_err9));
            return;
        }

        // 密码不一致
        if (!mView.getNewPassword().equals(mView.getConfirmPassword())){
            mView.onModifyPasswordError(Utils.getString(R.string.forgot_err10));
            return;
        }

        // The new password is sent as its MD5Encode result over the UTF-8 text, upper-cased.
        // Server errors in this step are reported through onFindUserPassWdError rather than
        // onModifyPasswordError.
        new ApiFindUserPassWd2().findUserPassWd("modifyPassword", mView.getAccount(), mView.getPhone(), mView.getCode(),
                MD5Util.MD5Encode(mView.getNewPassword(),"UTF-8").toUpperCase(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onModifyPasswordSuccess();
            }

            @Override
            public void onError(String error) {
                mView.onFindUserPassWdError(error);

                LogUtils.fileE(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Repeats validateStep's account and phone checks without the code check and reports through
     * the same onValidateStepError; only the phone is sent to the server.
     */
    @Override
    public void getCode() {
        // 账号为空
        if (StringUtil.isEmpty(mView.getAccount())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err1));
            return;
        }

        // 手机号码为空
        if (StringUtil.isEmpty(mView.getPhone())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err2));
            return;
        }

        // 手机格式
        if (!Utils.isMobileNum(mView.getPhone())) {
            mView.onValidateStepError(Utils.getString(R.string.forgot_err3));
            return;
        }

        new ApiGenCode().genCode(mView.getPhone(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onGetCode();
            }

            @Override
            public void onError(String error) {
                mView.onFindUserPassWdError(error);

                LogUtils.fileE(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}

/*
 * Validates and submits two account changes for the signed-in user: a new password and a new phone
 * number. Input is read from the view and checked locally in a fixed order, and the first problem
 * is reported through the view's error callbacks; the server is called only when every check
 * passes. Passwords go out as uppercase MD5 hex, together with the stored phone number and account
 * id. For the phone change, getCode sends a code to the current number, getCheckValidateCode
 * verifies it, and only then does updatePhoneNo submit the new number.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCheckValidateCode;
import com.vellenor.teacher.httprequest.api.ApiGenCode;
import com.vellenor.teacher.httprequest.api.ApiModifyUserPassWd;
import com.vellenor.teacher.httprequest.api.ApiUpdatePhoneNo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.presenter.contract.IPasswordChangeContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.MD5Util;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

import java.util.HashMap;

public class IPasswordChangePresenter extends BasePresenter<IPasswordChangeContract.View> implements IPasswordChangeContract.Presenter {

    public IPasswordChangePresenter(IPasswordChangeContract.View view) {
        super(view);
    }

    @Override
    public void modifyUserPassWd() {
        // Starting empty means a missing login record or stored password makes any non-empty old
        // password fail the match below instead of throwing.
        String accountPassWord = "";
        HashMap<String, String> loginInfo = CommonDatas.getLoginInfo();
        if (loginInfo != null && StringUtil.isNotEmpty(loginInfo.get("password"))) {
            accountPassWord = loginInfo.get("password");
        }
        // Checks stop at the first failure, so the user sees one message at a time. For example, a
        // wrong old password reports pw_change_error1 even when the new fields are also empty.
        if (StringUtil.isEmpty(mView.getOldPassword())) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.pw_change_old_empty));
            return;
        }

        if (!mView.getOldPassword().equals(accountPassWord)) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.pw_change_error1));
            return;
        }

        if (StringUtil.isEmpty(mView.getNewPassword())) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.forgot_err6));
            return;
        }

        // Both bounds are inclusive: 6 and 12 characters pass, while 5 or 13 fail.
        if (mView.getNewPassword().length() < 6 || mView.getNewPassword().length() > 12) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.forgot_err8));
            return;
        }

        if (StringUtil.isEmpty(mView.getConfirmPassword())) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.forgot_err7));
            return;
        }

        // The default password may not be chosen as the new one
        if (mView.getNewPassword().equals("123456")) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.forgot_err9));
            return;
        }
        // Reaching this check means the new password is already non-empty, 6 to 12 long and not
        // the default.
        if (mView.getNewPassword().equals(mView.getOldPassword())) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.pw_change_error2));
            return;
        }
        if (!mView.getNewPassword().equals(mView.getConfirmPassword())) {
            mView.onModifyUserPassWdTvError(Utils.getString(R.string.forgot_err10));
            return;
        }

        // Both passwords are hashed the same way, so "abc123" is sent as its 32-character MD5 hex
        // in uppercase rather than as plain text.
        new ApiModifyUserPassWd().modify(MD5Util.MD5Encode(mView.getOldPassword(), "UTF-8").toUpperCase(), MD5Util.MD5Encode(mView.getNewPassword(), "UTF-8").toUpperCase(), CommonDatas.getPhoneNo(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse subjects) {
                mView.onModifySuccess();
            }

            @Override
            public void onError(String s) {
                // Server messages appear in the same error field as the local checks, prefixed
                // with an asterisk.
                mView.onModifyUserPassWdTvError("*" + s);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getCode() {
        // The code goes to the stored current number, which is the same number
        // getCheckValidateCode later verifies it against.
        new ApiGenCode().genCode(CommonDatas.getPhoneNo(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse subjects) {
                mView.onGenCodeSuccess();
            }

            @Override
            public void onError(String s) {
                // Errors are both shown to the user and written to the file log.
                mView.onErrorShowToast(s);
                LogUtils.fileE(s);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getCheckValidateCode() {
        if (StringUtil.isEmpty(mView.getCode())) {
            mView.onReplaceError(Utils.getString(R.string.forgot_err5));
            return;
        }

        if (StringUtil.isEmpty(mView.getNewPhone())) {
            mView.onReplaceError(Utils.getString(R.string.pw_change_error3));
            return;
        }
        // A new number equal to the current one is rejected before its format is checked.
        if (mView.getNewPhone().equals(CommonDatas.getPhoneNo())) {
            mView.onReplaceError(Utils.getString(R.string.pw_change_error4));
            return;
        }
        if (!Utils.isMobileNum(mView.getNewPhone())) {
            mView.onReplaceError(Utils.getString(R.string.forgot_err3));
            return;
        }
        // The code is verified against the current number. The new number is sent only after this
        // succeeds, in updatePhoneNo.
        new ApiCheckValidateCode().checkValidateCode(mView.getCode(), CommonDatas.getPhoneNo(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse subjects) {
                updatePhoneNo();
            }

            @Override
            public void onError(String s) {
                mView.onErrorShowToast(s);
                LogUtils.fileE(s);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Called only from the success callback of the code check. It reads the new phone and the code
     * from the view again at this point, so it sends whatever the fields hold when the server
     * replies.
     */
    private void updatePhoneNo() {
        new ApiUpdatePhoneNo().updatePhoneNo(CommonDatas.getAccountId(), mView.getNewPhone(), mView.getCode(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse subjects) {
                mView.onUpdatePhoneNoSuccess();
            }

            @Override
            public void onError(String s) {
                mView.onErrorShowToast(s);
                LogUtils.fileE(s);
            }

            @Override
            public void onFailure() {

            }
        });

    }
}

/*
 * Login screen that collects a user name and password and passes login to ILoginPresenter, which
 * receives this activity as its ILoginContract.View. initData registers for EventBus, checks
 * runtime permissions and warns if the developer option that destroys activities on leave is on.
 * It then attaches text watchers that restyle btnLogin, and setLoginInfo fills the form and starts
 * the presenter's ping search behind PingControlDialog. onSuccess closes that dialog and cancels
 * requests tagged with the application context. A LoginMsg event clears the password field, and
 * onDestroy unregisters and dismisses any open dialogs.
 */
package com.vellenor.teacher.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.LoginMsg;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.ILoginPresenter;
import com.vellenor.teacher.presenter.contract.ILoginContract;
import com.vellenor.teacher.ui.widget.dialog.PingControlDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ILoginPresenter> implements ILoginContract.View {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_user_pic)
    ImageView ivUserPic;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_user_password)
    EditText etUserPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.version_name)
    TextView tvVersionName;
    @BindView(R.id.cb_save_password)
    CheckBox cbSavePassword;
    @BindView(R.id.tv_wifi)
    TextView tv_wifi;
    @BindView(R.id.tv_ip)
    TextView tv_ip;
    @BindView(R.id.tv_netword)
    TextView tv_netword;
    /**
     * Created only by pingControl when a network is available; onSuccess and onDestroy dismiss it.
     */
    private PingControlDialog dialog;
    private boolean flag = true;
    @BindView(R.id.cb_show_pwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    /**
     * The always-finish warning built by getSetting, kept in a field so onDestroy can dismiss it.
     */
    private Dialog alertDialog;


    @Override
    protected ILoginPresenter createPresenter() {
        return new ILoginPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // Registered here so LoginEven can receive LoginMsg events; onDestroy unregisters.
        registerEventBus(this);
        checkMyPermission();
        getSetting();
        // Both watchers apply one rule: btnLogin gets the selected background and white text only
        // when both the name and the password are non-empty, and otherwise the plain background
        // and grey text. Each watcher checks its own new text together with the other field's
        // current text.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString()) && StringUtil.isNotEmpty(etUserPassword.getText().toString())) {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.login_bg_selector_select));
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.login_bg_selector));
                    btnLogin.setTextColor(Color.parseColor("#C0C0C0"));
                }
            }
        });

        etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString()) && StringUtil.isNotEmpty(etUserName.getText().toString())) {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.login_bg_selector_select));
                    btnLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.login_bg_selector));
                    btnLogin.setTextColor(Color.parseColor("#C0C0C0"));
                }
                // The clear icon tracks the password field only.
                if (s.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        // Runs after the watchers are attached, so the name and password prefilled below already
        // set the button style and the clear icon.
        setLoginInfo();
    }

    private void getSetting() {
        // With ALWAYS_FINISH_ACTIVITIES at 1 the system destroys each activity as soon as the user
        // leaves it. The dialog is not cancelable, so the user must either close the screen or
        // open developer settings.
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.login_no_activity))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button below opens settings but leaves this dialog
                            // showing.
                            finish();
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到开发者选项
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                            startActivity(intent);
                        }
                    }).create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            LogUtils.fileI(getString(R.string.login_no_activity));
        }
    }

    /**
     * 界面信息加载
     */
    private void setLoginInfo() {
        // An empty IP address is logged as a network error and leaves the label blank.
        if (StringUtil.isNotEmpty(Utils.getIPAddress())) {
            tv_ip.setText(getString(R.string.login_ip) + Utils.getIPAddress());
            LogUtils.fileI(getString(R.string.login_local) + Utils.getIPAddress());
        } else {
            tv_ip.setText("");
            LogUtils.fileE(getString(R.string.login_net_error));
        }
        // Starts the ping search before the form is filled; pingControl checks network
        // availability itself.
        pingControl();
        if (StringUtil.isNotEmpty(CommonDatas.getIconUrl())) {
            // With no stored icon URL, an empty string is passed to the same circular loader.
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), ivUserPic, CommonDatas.getIconUrl());
        } else {
            ImageLoader.getInstace().loadCircleImg(getApplicationContext(), ivUserPic, "");
        }
        HashMap<String, String> userLoginInfo = CommonDatas.getLoginInfo();
        // Saved credentials fill both fields and tick the save box; otherwise only a stored login
        // name is filled in.
        if (userLoginInfo != null) {
            etUserName.setText(userLoginInfo.get("loginName"));
            etUserPassword.setText(userLoginInfo.get("password"));
            cbSavePassword.setChecked(true);
        } else {
            if (!TextUtils.isEmpty(CommonDatas.getLoginName())) {
                etUserName.setText(CommonDatas.getLoginName());
            }
        }

        // A one-shot flag: when set, it empties the password that was just filled and is reset to
        // false, so it affects a single screen load.
        if (CommonDatas.getPassWord()) {
            etUserPassword.setText("");
            CommonDatas.setPassWord(false);
        }

        tvVersionName.setText("V " + Utils.getLocalVersionName());

        // Checked shows the password as plain text, and unchecked masks it again.
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        setEditTextInputSpace(etUserPassword);
    }

    /**
     * Takes any EditText; here only the password field gets it.
     */
    public void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the inserted text, and null keeps it. Only an insert whose
                // whole text is a newline or a single space is rejected. Pasted text that merely
                // contains them is kept.
                if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
                    return "";
                else return null;
            }
        };
        // setFilters replaces the field's whole filter array with this single filter.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Ping控制
     */
    private void pingControl() {
        // Without a network no dialog is created, and only a toast and a log entry result.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            dialog = new PingControlDialog(this);
            dialog.setOnClickBottomListener(new PingControlDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // isClickAllowed throttles repeated retries. A retry first cancels the OkGo
                    // requests tagged with the application context, so the previous attempt's
                    // requests are dropped before the search starts again.
                    if (Utils.isClickAllowed()) {
                        OkGo.getInstance().cancelTag(getApplicationContext());
                        mPresenter.startPing();
                        showToast(getString(R.string.login_retry));
                    }
                }

                @Override
                public void onNegtiveClick() {
                    // Cancel stops the pending requests and closes the dialog.
                    OkGo.getInstance().cancelTag(getApplicationContext());
                    dialog.dismiss();
                }
            }).show();
            LogUtils.fileI("Search localhost control start：" + TimeUtils.getNowString());
            // The first search starts right after the dialog is shown; onSuccess later dismisses
            // it.
            mPresenter.startPing();
        } else {
            showToast(getString(R.string.login_net_error));
            LogUtils.fileE(getString(R.string.login_net_error));
        }

    }

    @OnClick({R.id.btn_login, R.id.tv_wifi, R.id.tv_agreement, R.id.tv_netword, R.id.iv_clear, R.id.forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 登录
            case R.id.btn_login:
                // Login is handled by the presenter, which holds this view from createPresenter.
                mPresenter.userLogin();
                break;
            // 忘记密码
            case R.id.forgot_password:
                startActivity(ForgotPasswordActivity.class);
                break;
            // WIFI设置
            case R.id.tv_wifi:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            // 清除密码框密码
            case R.id.iv_clear:
                ivClear.setVisibility(View.GONE);
                etUserPassword.setText("");
                break;
            // 保密协议
            case R.id.tv_agreement:
                startActivity(StealthPolicyActivity.class);
                break;
            // 网络设置
            case R.id.tv_netword:
                startActivity(NetworkActivity.class);
                break;
        }
    }

    //是否保存密码
    @Override
    public boolean isSavePassword() {
        return cbSavePassword.isChecked();
    }

    //用户名
    @Override
    public String getUserName() {
        // Both getters trim, so " abc " is returned as "abc".
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        // Inner spaces survive the trim; a space typed on its own is already blocked by the input
        // filter.
        return etUserPassword.getText().toString().trim();
    }

    @Override
    public void loginSuccess() {
        // Nothing here finishes LoginActivity, so it stays under FunctionActivity in the back
        // stack.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, FunctionActivity.class);
        startActivity(intent);
    }

    @Override
    public void loginError(String msg) {
        // Errors are only logged, while loginFailure also shows a toast.
        LogUtils.fileE(msg);
    }

    @Override
    public void loginFailure(String msg) {
        showToast(msg);
        LogUtils.fileE(msg);
    }

    @Override
    public void onShowTip(String msg) {
        showToast(msg);
        LogUtils.fileE(msg);
    }

    /**
     * 关闭弹框
     */
    @Override
    public void onSuccess() {
        // Closes the ping dialog and cancels any requests still tagged with the application
        // context.
        dialog.dismiss();
        OkGo.getInstance().cancelTag(getApplicationContext());
    }


    /**
     * 获取权限并设置日志路径
     */
    private void checkMyPermission() {
        // The log directory is set here only if all seven permissions are already granted.
        // Otherwise they are requested under code 1101, and the directory is set in
        // onRequestPermissionsResult.
        if (((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))) {
            LogUtils.getConfig().setDir(Constants.LOGDIR);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1101) {
            // Only grantResults[0] decides. That is the write-storage answer, because it comes
            // first in the request array. Denied shows a toast, granted sets the log directory,
            // and an empty result array also takes the else branch.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(getString(R.string.jurisdiction));
            } else {
                LogUtils.getConfig().setDir(Constants.LOGDIR);
            }
        }
    }

    /**
     * 清空密码输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEven(LoginMsg msg) {
        // ThreadMode.MAIN delivers the event on the main thread, so the EditText can be changed
        // directly.
        etUserPassword.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Open dialogs are dismissed so they do not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}

/*
 * Hosts a teacher's account-settings screen in which a sidebar of rows switches one content panel
 * among a password-change form, a phone-replacement form, a web page panel and a logout container.
 * The presenter created in createPresenter drives the network work: it pulls input through the
 * getter methods and reports back through the on* callbacks, which update error labels, the masked
 * phone label and a resend countdown. Text watchers keep each form's confirm button enabled only
 * while its fields are filled. A successful password change sets isFinish, so leaving by either
 * the back row or the back key then posts a LoginMsg event before finishing.
 */
package com.vellenor.teacher.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.LoginMsg;
import com.vellenor.teacher.presenter.IPasswordChangePresenter;
import com.vellenor.teacher.presenter.contract.IPasswordChangeContract;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.MyCountDownTimer;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PasswordChangeActivity extends BaseActivity<IPasswordChangePresenter> implements IPasswordChangeContract.View {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.old_password_cb)
    CheckBox oldPasswordCb;
    @BindView(R.id.old_password)
    EditText edOldPassword;

    @BindView(R.id.new_password_cb)
    CheckBox newPasswordCb;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;

    @BindView(R.id.repeat_password_cb)
    CheckBox repeatPasswordCb;
    @BindView(R.id.ed_confirm_password)
    EditText edConfirmPassword;

    @BindView(R.id.tv_confirm_change)
    RoundTextView tv_confirm_change;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.phone_confirm)
    RoundTextView phone_confirm;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.btn_pass)
    TextView btn_pass;
    @BindView(R.id.btn_phone)
    TextView btn_phone;
    @BindView(R.id.btn_test)
    TextView btn_test;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error_two)
    TextView error_two;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Holds the four switchable panels that showSelectView toggles; it is built in initView, so
     * showSelectView does nothing useful before initView has run.
     */
    private ArrayList<View> viewList;
    @BindView(R.id.ll_tv_logout)
    LinearLayout llTvLogout;
    @BindView(R.id.ll_btn_pass)
    LinearLayout llBtnPass;
    @BindView(R.id.ll_btn_phone)
    LinearLayout llBtnPhone;
    @BindView(R.id.ll_tv_test)
    LinearLayout llTvTest;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.ll_tv_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_policy)
    TextView tv_policy;
    @BindView(R.id.ll_tv_policy)
    LinearLayout llTvPolicy;
    @BindView(R.id.fl_logout_container)
    LinearLayout flLogoutContainer;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;
    @BindView(R.id.ll_replace)
    LinearLayout ll_replace;

    private String oldPassword;
    /**
     * Becomes true only in onModifySuccess; both exit paths read it to decide whether to post a
     * LoginMsg before finishing.
     */
    private boolean isFinish = false;
    /**
     * Created in initData and started only by onGenCodeSuccess, so it must exist before the
     * presenter reports a sent code; onDestroy cancels it.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Kept as a field so ChangeWebViewClient can lift the network image block once a page has
     * loaded.
     */
    private WebSettings webSettings;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_password_change;
    }


    @Override
    protected IPasswordChangePresenter createPresenter() {
        return new IPasswordChangePresenter(this);
    }

    /**
     * Prepares the web panel, registers the panels for showSelectView, marks the password tab as
     * selected and wires the show-password check boxes and the text watchers that gate both
     * confirm buttons.
     */
    @Override
    public void initView() {
        webview.setFocusable(false);
        // Starts loading the same notice page that the notice tab reloads later, so that panel has
        // content before any tab is tapped.
        webview.loadUrl("https://static.example/html_page/201906/personalInfoNotice.html");
        webview.setBackgroundResource(R.mipmap.bg_explain);
        webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(false);//设置是否支持变焦
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images are held back here and released in ChangeWebViewClient.onPageFinished, so the
        // page text renders first.
        webSettings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSavePassword(false);//关闭保存密码的提示蓝
        // The custom client both lifts the image block and stops link clicks inside the page from
        // navigating away.
        webview.setWebViewClient(new ChangeWebViewClient());
        viewList = new ArrayList<View>();
        viewList.add(webview);
        viewList.add(ll_change);
        viewList.add(ll_replace);
        viewList.add(flLogoutContainer);
        // Only the tab label is marked here; setBackground and showSelectView are not called, so
        // the first visible panel and row colors come from the layout.
        btn_pass.setSelected(true);
        // Each check box swaps its field between visible text and dots; toggling keeps the typed
        // text and only changes how it is drawn.
        oldPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 显示密码
                    // 密码可见
                    edOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Registering a second listener on the same check box replaces the first one, so only this
        // instance is active for the old password field.
        oldPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 显示密码
                    // 密码可见
                    edOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        newPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 显示密码
                    // 密码可见
                    edNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        repeatPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // 显示密码
                    // 密码可见
                    edConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        // The three password watchers all call changeConfirmTextStyle after each edit, so clearing
        // a field in code also disables the confirm button again.
        edOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmTextStyle();
            }
        });

        edNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmTextStyle();
            }
        });

        edConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeConfirmTextStyle();
            }
        });

        // The code and new-phone watchers gate the phone confirm button in the same way through
        // changePhoneConfirmTextStyle.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changePhoneConfirmTextStyle();
            }
        });

        et_new_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changePhoneConfirmTextStyle();
            }
        });


    }

    /**
     * Enables the password confirm button and gives it the enabled color only when all three
     * fields are non-empty; otherwise it is disabled with the pale color. The check uses the
     * untrimmed text, so a field holding only spaces counts as filled even though the getter later
     * returns an empty string for it.
     */
    private void changeConfirmTextStyle() {
        RoundViewDelegate delegate = tv_confirm_change.getDelegate();
        if (StringUtil.isNotEmpty(edOldPassword.getText().toString())
                && StringUtil.isNotEmpty(edNewPassword.getText().toString())
                && StringUtil.isNotEmpty(edConfirmPassword.getText().toString())) {
            delegate.setBackgroundColor(Color.parseColor("#22AD7E"));
            tv_confirm_change.setEnabled(true);
        } else {
            delegate.setBackgroundColor(Color.parseColor("#CBEBE0"));
            tv_confirm_change.setEnabled(false);
        }
    }

    /**
     * Same gating for the phone form, using the code field and the new number field.
     */
    private void changePhoneConfirmTextStyle() {
        RoundViewDelegate delegate = phone_confirm.getDelegate();
        if (StringUtil.isNotEmpty(et_code.getText().toString())
                && StringUtil.isNotEmpty(et_new_phone.getText().toString())) {
            delegate.setBackgroundColor(Color.parseColor("#22AD7E"));
            phone_confirm.setEnabled(true);
        } else {
            delegate.setBackgroundColor(Color.parseColor("#CBEBE0"));
            phone_confirm.setEnabled(false);
        }
    }

    /**
     * Shows the stored phone number masked and builds the resend countdown; neither step contacts
     * the presenter.
     */
    @Override
    public void initData() {
        String phoneNo = CommonDatas.getPhoneNo();
        if(Utils.isMobileNum(phoneNo)) {
            // Keeps the first three and the last characters from index 7 on. For example,
            // 12345678901 becomes 123 + **** + 8901, which gives 123****8901. The masking only
            // runs when the number passes the mobile check.
            String maskNo = phoneNo.substring(0,3)+"****"+phoneNo.substring(7,phoneNo.length());
            tvPhone.setText(maskNo);
        }

        // Runs for 180000 ms and ticks every 1000 ms. A tick with 179500 ms left shows 179S,
        // because of integer division. The code button stays unclickable during ticks and becomes
        // clickable again with the retry label when the timer finishes.
        myCountDownTimer = new MyCountDownTimer(180 * 1000, 1000).setOnClickBottomListener(new MyCountDownTimer.OnClickBottomListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setClickable(false);
                tv_code.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                tv_code.setText("重新获取");
                tv_code.setClickable(true);
            }
        });
    }

    /**
     * Each sidebar entry is bound by both its label and its row, and both share a case, so tapping
     * either one selects the tab. The tab cases mark one label selected, clear the other five,
     * show the matching panel and shade the matching row. The last three cases hand work to the
     * presenter, which reads input through the getters below.
     */
    @OnClick({R.id.ll_back, R.id.ll_btn_pass, R.id.tv_confirm_change, R.id.tv_logout, R.id.ll_tv_test, R.id.btn_phone, R.id.ll_btn_phone, R.id.btn_pass, R.id.btn_test, R.id.ll_tv_logout, R.id.tv_agreement, R.id.ll_tv_agreement, R.id.tv_policy, R.id.ll_tv_policy, R.id.phone_confirm, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // After a successful password change, the LoginMsg event is posted before this
                // screen closes; otherwise the screen just closes.
                if (isFinish) {
                    EventBus.getDefault().post(new LoginMsg());
                    this.finish();
                } else {
                    this.finish();
                }

                break;
            case R.id.btn_pass:
            case R.id.ll_btn_pass:
                btn_pass.setSelected(true);
                btn_phone.setSelected(false);
                btn_test.setSelected(false);
                tv_agreement.setSelected(false);
                tv_policy.setSelected(false);
                tvLogout.setSelected(false);
                showSelectView(ll_change);
                setBackground(R.id.ll_btn_pass);
                break;
            case R.id.btn_phone:
            case R.id.ll_btn_phone:
                btn_pass.setSelected(false);
                btn_phone.setSelected(true);
                btn_test.setSelected(false);
                tv_agreement.setSelected(false);
                tv_policy.setSelected(false);
                tvLogout.setSelected(false);
                showSelectView(ll_replace);
                setBackground(R.id.ll_btn_phone);
                // Switching to the phone form wipes the password form and its error. The cleared
                // fields fire the watchers, which disable the password confirm button. Switching
                // the other way leaves the phone fields as they are.
                tvError.setText("");
                edOldPassword.setText("");
                edNewPassword.setText("");
                edConfirmPassword.setText("");
                break;
            case R.id.btn_test:
            case R.id.ll_tv_test:
                btn_pass.setSelected(false);
                btn_phone.setSelected(false);
                btn_test.setSelected(true);
                tv_agreement.setSelected(false);
                tv_policy.setSelected(false);
                tvLogout.setSelected(false);
                // The notice, agreement and policy tabs all share the single web panel and differ
                // only in the page they load into it.
                showSelectView(webview);
                setBackground(R.id.ll_tv_test);
                webview.loadUrl("https://static.example/html_page/201906/personalInfoNotice.html");
                break;
            case R.id.tv_agreement:
            case R.id.ll_tv_agreement:
                btn_pass.setSelected(false);
                btn_phone.setSelected(false);
                btn_test.setSelected(false);
                tv_agreement.setSelected(true);
                tv_policy.setSelected(false);
                tvLogout.setSelected(false);
                showSelectView(webview);
                setBackground(R.id.ll_tv_agreement);
                webview.loadUrl("https://static.example/work/202001/teacherUserServiceInfo.html");
                break;
            case R.id.tv_policy:
            case R.id.ll_tv_policy:
                btn_pass.setSelected(false);
                btn_phone.setSelected(false);
                btn_test.setSelected(false);
                tv_agreement.setSelected(false);
                tv_policy.setSelected(true);
                tvLogout.setSelected(false);
                showSelectView(webview);
                setBackground(R.id.ll_tv_policy);
                webview.loadUrl("https://static.example/work/202001/userPrivateInfo.html");
                break;
            case R.id.tv_logout:
            case R.id.ll_tv_logout:
                btn_pass.setSelected(false);
                btn_phone.setSelected(false);
                btn_test.setSelected(false);
                tv_agreement.setSelected(false);
                tv_policy.setSelected(false);
                tvLogout.setSelected(true);
                showSelectView(flLogoutContainer);
                setBackground(R.id.ll_tv_logout);
                break;
            case R.id.tv_confirm_change:
                // The presenter pulls the old, new and confirm passwords itself and answers
                // through onModifyUserPassWdTvError or onModifySuccess.
                mPresenter.modifyUserPassWd();
                break;

            case R.id.phone_confirm:
                // Submits the code and the new number for checking; the presenter reports back
                // through onReplaceError or onUpdatePhoneNoSuccess.
                mPresenter.getCheckValidateCode();
                break;

            case R.id.tv_code:
                // 获取验证码
                mPresenter.getCode();

                break;
        }

    }

    /**
     * Shades the row whose id is passed and paints the other five rows white; an id that matches
     * no case leaves every row unchanged. The callers always pass the row id even when the label
     * was tapped.
     */
    private void setBackground(int id) {
        switch (id) {
            case R.id.ll_btn_pass:
                llBtnPass.setBackgroundColor(Color.parseColor("#F5F6F6"));
                llTvLogout.setBackgroundColor(Color.parseColor("#ffffff"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvTest.setBackgroundColor(Color.parseColor("#ffffff"));
                llAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.ll_btn_phone:
                llBtnPass.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvLogout.setBackgroundColor(Color.parseColor("#ffffff"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#f5f6f6"));
                llTvTest.setBackgroundColor(Color.parseColor("#ffffff"));
                llAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.ll_tv_policy:
                llBtnPass.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvLogout.setBackgroundColor(Color.parseColor("#ffffff"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvTest.setBackgroundColor(Color.parseColor("#ffffff"));
                llAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#f5f6f6"));
                break;
            case R.id.ll_tv_agreement:
                llBtnPass.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvLogout.setBackgroundColor(Color.parseColor("#ffffff"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvTest.setBackgroundColor(Color.parseColor("#ffffff"));
                llAgreement.setBackgroundColor(Color.parseColor("#f5f6f6"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.ll_tv_logout:
                llBtnPass.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvLogout.setBackgroundColor(Color.parseColor("#f5f6f6"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvTest.setBackgroundColor(Color.parseColor("#ffffff"));
                llAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.ll_tv_test:
                llBtnPass.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvLogout.setBackgroundColor(Color.parseColor("#ffffff"));
                llBtnPhone.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvTest.setBackgroundColor(Color.parseColor("#f5f6f6"));
                llAgreement.setBackgroundColor(Color.parseColor("#ffffff"));
                llTvPolicy.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
    }


    /**
     * Makes the given panel visible and sets every other registered panel to GONE, so at most one
     * panel shows at a time. A view that is not in viewList hides all of them.
     */
    private void showSelectView(View view) {
        if (EmptyUtils.isNotEmpty(viewList)) {
            for (View item : viewList) {

                if (item == view) {
                    item.setVisibility(View.VISIBLE);
                } else {
                    item.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * The getters trim surrounding whitespace, so the presenter never sees leading or trailing
     * spaces in the values it sends.
     */
    @Override
    public String getOldPassword() {
        return edOldPassword.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return edNewPassword.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_code.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return edConfirmPassword.getText().toString().trim();
    }

    @Override
    public String getNewPhone() {
        return et_new_phone.getText().toString().trim();
    }

    /**
     * Shows a phone-form error under that form and writes it to the file log.
     */
    @Override
    public void onReplaceError(String msg) {
        error_two.setText(msg);
        LogUtils.fileE(msg);
    }

    @Override
    public void onErrorShowToast(String msg) {
        showToast(msg);
        LogUtils.fileE(msg);
    }

    /**
     * Called once the presenter reports that a code was sent; it is the only place the resend
     * countdown is started.
     */
    @Override
    public void onGenCodeSuccess() {
        myCountDownTimer.start();
    }

    @Override
    public void onModifyUserPassWdTvError(String msg) {
        tvError.setText(msg);
        LogUtils.fileE(msg);
    }

    /**
     * Marks the stored password flag, arms isFinish so the next exit posts LoginMsg, and clears
     * the form. The cleared fields fire the watchers, which disable the confirm button again.
     */
    @Override
    public void onModifySuccess() {
        showToast("密码修改成功,请重新登录！");
        LogUtils.info("密码修改成功,请重新登录！");
        CommonDatas.setPassWord(true);
        isFinish = true;
        tvError.setText("");
        edOldPassword.setText("");
        edNewPassword.setText("");
        edConfirmPassword.setText("");
    }

    /**
     * Saves the raw field text as the new phone number and re-masks the label with the same
     * three-plus-four-digit rule as initData. It then clears the form, and through the watchers
     * that also disables the phone confirm button.
     */
    @Override
    public void onUpdatePhoneNoSuccess() {
        CommonDatas.setPhoneNo(et_new_phone.getText().toString());
        String phoneNo = et_new_phone.getText().toString();
        String maskNo;
        if (Utils.isMobileNum(phoneNo)) {
            maskNo = phoneNo.substring(0,3)+"****"+phoneNo.substring(7);
            tvPhone.setText(maskNo);
        }

        ToastUtils.showShortToast("操作成功");
        et_new_phone.setText("");
        et_code.setText("");
        error_two.setText("");
    }

    /**
     * The hardware back key follows the same path as the back row, and returning true keeps the
     * default back handling from also running; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFinish) {
                EventBus.getDefault().post(new LoginMsg());
                this.finish();
            } else {
                this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancelling the timer keeps pending ticks from updating tv_code after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Lifts the image block once a page finishes loading, and returns true for URL loading so that
     * links tapped inside a page are not followed in this view.
     */
    private class ChangeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            webSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return true;
        }
    }
}

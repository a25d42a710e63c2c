/*
 * Runs a three-step password recovery screen. The presenter reads the account, phone, code and
 * both passwords through the getters, then reports success or failure through the callbacks, which
 * switch which of the three step layouts is visible and move the step indicator forward. Tapping
 * the code button clears the first error and asks the presenter for a code, and onGetCode starts a
 * 60-second countdown on that button. After the password is changed, isFinish makes the back
 * button post a LoginMsg, just as the login button does, before the screen closes.
 */
package com.vellenor.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.LoginMsg;
import com.vellenor.teacher.presenter.IForgotPasswordPresenter;
import com.vellenor.teacher.presenter.contract.IForgotPasswordContract;
import com.vellenor.teacher.ui.widget.StepView;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordActivity extends BaseActivity<IForgotPasswordPresenter> implements IForgotPasswordContract.View {

    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ed_new_password)
    EditText ed_new_password;
    @BindView(R.id.ed_confirm_password)
    EditText ed_confirm_password;
    @BindView(R.id.step_one)
    LinearLayout stepOne;
    @BindView(R.id.step_two)
    LinearLayout stepTwo;
    @BindView(R.id.step_thr)
    LinearLayout stepThr;
    @BindView(R.id.confirm_change_one)
    TextView confirm_change_one;
    @BindView(R.id.confirm_change_two)
    TextView confirm_change_two;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.error_two)
    TextView error_two;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Set to true only in onModifyPasswordSuccess; once set, the back button also posts LoginMsg,
     * which FunctionActivity's LoginEven handles by opening LoginActivity.
     */
    private boolean isFinish = false;
    /**
     * Built in initData, so it is null before that point, which is why onDestroy checks for null.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected IForgotPasswordPresenter createPresenter() {
        return new IForgotPasswordPresenter(this);
    }

    @Override
    public void initData() {
        // One label per layout (stepOne, stepTwo, stepThr), so the indexes 0 to 2 match
        // stepView.go(1) and go(2) in the success callbacks.
        List<String> list=new ArrayList<>();
        list.add(getString(R.string.forgot_pw_validation));
        list.add(getString(R.string.forgot_new_pw));
        list.add(getString(R.string.forgot_complete));
        stepView.setSteps(list);
        // Counts 60 000 ms in 1 000 ms ticks; onTick uses integer division, so 42 500 ms left
        // shows as 42500/1000 = 42, giving "42S".
        myCountDownTimer=new MyCountDownTimer(60*1000L,1000L).setOnClickBottomListener(new MyCountDownTimer.OnClickBottomListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button unclickable while counting so a new code cannot be requested
                // until onFinish makes it clickable again.
                tvCode.setClickable(false);
                tvCode.setText(millisUntilFinished/1000L+"S");
            }

            @Override
            public void onFinish() {
                tvCode.setText(getString(R.string.forgot_obtain));
                tvCode.setClickable(true);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.confirm_change_one, R.id.confirm_change_two, R.id.tv_code,R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Both branches close the screen; only after a successful change does leaving also
                // send LoginMsg.
                if (isFinish) {
                    EventBus.getDefault().post(new LoginMsg());
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.confirm_change_one: //进入第二步
                mPresenter.validateStep();
                break;
            case R.id.confirm_change_two: //进入第三步
                // Clears the previous step-two error so only the result of this attempt is shown.
                error_two.setText("");
                mPresenter.modifyPasswordStep();
                break;
            case R.id.tv_code:
                tv_error.setText("");
                mPresenter.getCode();
                break;
            case R.id.tv_login:
                EventBus.getDefault().post(new LoginMsg());
                finish();
                break;
        }
    }

    @Override
    public String getAccount() {
        // Every getter trims, so a field holding only spaces reaches the presenter as an empty
        // string.
        return et_account.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_code.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return ed_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return ed_confirm_password.getText().toString().trim();
    }

    @Override
    public void onValidateStepError(String message) {
        tv_error.setText(message);
        LogUtils.fileE(message);
    }

    @Override
    public void onModifyPasswordError(String message) {
        error_two.setText(message);
        LogUtils.fileE(message);
    }

    /**
     * Shows only step two and moves the indicator to index 1, clearing any step-one error left
     * from earlier attempts.
     */
    @Override
    public void onFindUserPassWdSuccess() {
        tv_error.setText("");
        stepOne.setVisibility(View.GONE);
        stepTwo.setVisibility(View.VISIBLE);
        stepThr.setVisibility(View.GONE);
        stepView.go(1,true);
    }

    @Override
    public void onModifyPasswordSuccess() {
        error_two.setText("");
        stepOne.setVisibility(View.GONE);
        stepTwo.setVisibility(View.GONE);
        stepThr.setVisibility(View.VISIBLE);
        stepView.go(2,true);
        // Marks the whole indicator done and sets isFinish, which changes what the back button
        // does.
        stepView.done(true);
        isFinish = true;
    }

    @Override
    public void onFindUserPassWdError(String message) {
        // Unlike the step errors, which appear in their own TextViews, this failure is shown as a
        // toast.
        showToast(message);
        LogUtils.fileE(message);
    }



    @Override
    public void onGetCode() {
        // Called by the presenter once a code has been requested; it starts the timer built in
        // initData.
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching tvCode after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}

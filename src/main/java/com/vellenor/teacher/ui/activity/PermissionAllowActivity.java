/*
 * Shows a consent screen on first launch and records the user's agreement before login. The
 * protocol line carries a tappable span that opens StealthPolicyActivity. The agreement button
 * only proceeds once the checkbox is ticked; it then stores consent through CommonDatas and moves
 * to LoginActivity. initView chooses between that screen and an immediate jump to login.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

public class PermissionAllowActivity extends BaseActivity {

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_permission_allow_layout;
    }

    @Override
    public void initView() {
        // Consent is asked once: later starts go straight on to the login screen.
        if (CommonDatas.getIsPermissionAllow()) {
            startActivity(LoginActivity.class);
            // finish drops this screen so Back from login does not return to it, and the return
            // skips building the span on a closing activity.
            finish();
            return;
        }
        initializeView();

    }


    private void initializeView() {
        // The span offsets are derived from the two literals: the prefix is 6 characters and the
        // bracketed title 11, so the clickable range is [6, 17), the whole title to the end of the
        // text.
        SpannableString spannableString = new SpannableString("已阅读并同意" + "《用户服务及隐私协议》");
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link is drawn in
                // menu_color without the default underline.
                ds.setColor(getResources().getColor(R.color.menu_color));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Log.d(PermissionAllowActivity.class.getSimpleName(),"onClick: ");
                startActivity(StealthPolicyActivity.class);
            }
        };
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge would not join the span.
        spannableString.setSpan(privacyClickableSpan, "已阅读并同意".length(),
                "已阅读并同意".length() + "《用户服务及隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // policy link would do nothing.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }



    @OnClick(R.id.tv_agreement)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_agreement) {
            // The checkbox is tested first, so an unticked tap only shows the reminder and never
            // reaches Utils.isClickAllowed.
            if (!cbAgree.isChecked()) {
                ToastUtils.showShortToast("请勾选《用户服务及隐私协议》");
                return;
            }
             if (!Utils.isClickAllowed()){
                 return;
             }
            // Consent is stored before navigating, so the next initView takes the early exit to
            // login.
            CommonDatas.setPermissionAllow();
            startActivity(LoginActivity.class);
            finish();
        }
    }


}

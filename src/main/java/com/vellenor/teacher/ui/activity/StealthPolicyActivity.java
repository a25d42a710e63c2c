package com.vellenor.teacher.ui.activity;

import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;

import butterknife.OnClick;

/**
 * The user service and privacy agreement, opened from the consent and login screens.
 */
public class StealthPolicyActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_stealth_policy;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}

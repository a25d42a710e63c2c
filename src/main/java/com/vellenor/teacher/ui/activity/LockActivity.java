package com.vellenor.teacher.ui.activity;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;

/**
 * Brings the listening screen back when the power or home key would take the auditor out of it:
 * ListeningInfoActivity starts this screen on a LockEvent, which moves the app's task to the front;
 * it then closes at once, so whatever was on top before (the listening screen, or the lock screen
 * while the class is locked) shows again.
 */
public class LockActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_lock;
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}

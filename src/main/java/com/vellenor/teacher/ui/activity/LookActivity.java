/*
 * Shows one Student in a LookStudentFragment: callers build the launch Intent with getIntent,
 * which stores the Student under the "student" extra, and initView reads that extra back and hosts
 * the fragment in fl_look_activity. No presenter is used, and on destroy the activity removes
 * itself from AppManager.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.vellenor.teacher.R;
import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.ui.fragment.LookStudentFragment;

public class LookActivity extends BaseActivity{

    private LookStudentFragment lookStudentFragment;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_look;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // A missing extra makes getSerializableExtra return null, so null is what reaches
        // newInstance.
        lookStudentFragment = LookStudentFragment.newInstance((Student) getIntent().getSerializableExtra("student"));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_look_activity, lookStudentFragment, "lookStudent")
                .commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * The "student" key must match the one initView reads.
     */
    public static Intent getIntent(Context context, Student student) {
        Intent intent = new Intent(context, LookActivity.class);
        intent.putExtra("student", student);
        return intent;
    }
}

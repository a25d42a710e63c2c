package com.vellenor.teacher.students;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.floatball.FloatPermissionManager;
import com.vellenor.teacher.ui.fragment.NewAwardFragment;
import com.vellenor.teacher.ui.fragment.StudentFragment;
import com.vellenor.teacher.utils.FragmentUtils;

/**
 * Hosts the student tab and the float tools as MainActivity does (same container, same calls),
 * while MainActivity itself does not start on this branch.
 */
public class ClassroomHost extends AppCompatActivity {
    StudentFragment studentFragment;
    NewAwardFragment awardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.ll_content);
        setContentView(content);
        studentFragment = new StudentFragment();
        awardFragment = new NewAwardFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), studentFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), awardFragment, R.id.ll_content, true);
        // The roster loaded by the student tab feeds the award tab.
        studentFragment.setOnDataResponseListener(awardFragment::setStudentData);
    }

    /** The teacher taps the student tab. */
    void showStudentTab() {
        FragmentUtils.hideAllShowFragment(studentFragment);
    }

    /** The teacher taps the award tab. */
    void showAwardTab() {
        FragmentUtils.hideAllShowFragment(awardFragment);
    }

    /** A float tool's window, as MainActivity adds it: an overlay, only with the permission. */
    View showTool(View view) {
        if (!new FloatPermissionManager().checkPermission(this)) {
            return null;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).addView(view, params);
        return view;
    }
}

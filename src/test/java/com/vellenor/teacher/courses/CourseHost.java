package com.vellenor.teacher.courses;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.fragment.CourseBlankFragment;
import com.vellenor.teacher.utils.FragmentUtils;

/**
 * The classroom shell's course tab while MainActivity does not start under the tests: adds
 * CourseBlankFragment to ll_content and hands the Back key to the fragments, as MainActivity does.
 */
public class CourseHost extends AppCompatActivity {
    CourseBlankFragment course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.ll_content);
        setContentView(content);
        course = new CourseBlankFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), course, R.id.ll_content, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FragmentUtils.dispatchBackPress(getSupportFragmentManager());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows an empty layout and closes itself as soon as it resumes, so it is visible only between
 * creation and its first resume.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vellenor.teacher.R;

public class BlankActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
    }

    @Override
    protected void onResume() {
        finish();
        super.onResume();
    }
}

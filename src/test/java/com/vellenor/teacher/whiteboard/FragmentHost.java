package com.vellenor.teacher.whiteboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/** A plain screen that shows one fragment, for fragments whose host belongs to another area. */
public class FragmentHost extends AppCompatActivity {
    public static Fragment next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, next).commitNow();
    }
}

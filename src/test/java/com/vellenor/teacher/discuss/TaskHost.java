package com.vellenor.teacher.discuss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.FragmentUtils;


/**
 * Hosts a task screen the way the classroom shell does (MainActivity → CourseBlankFragment, whose child
 * manager takes ClassDetailFragment's detail screens over its fl_content).
 */
public class TaskHost extends AppCompatActivity {

    /** The course panel: a frame whose child manager holds the task screens. */
    public static class Panel extends Fragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.fl_content);
            return frame;
        }
    }

    Panel panel;

    @Override
    protected void onCreate(@Nullable Bundle state) {
        setTheme(R.style.AppTheme);
        super.onCreate(state);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.ll_content);
        setContentView(content);
        panel = new Panel();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, panel).commitNow();
    }

    /** Shows fragment in a fresh host, as ClassDetailFragment adds it to the course panel. */
    public static <F extends Fragment> F show(F fragment) {
        TaskHost host = AppState.open(TaskHost.class, null);
        FragmentUtils.addFragment(host.panel.getChildFragmentManager(), fragment, R.id.fl_content, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}

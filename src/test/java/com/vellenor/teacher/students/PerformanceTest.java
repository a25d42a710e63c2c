/*
 * Covers the class performance screens: the person and group rankings, switching between the
 * lesson and cumulative tabs, one student's score history, and the scores as a listener sees them.
 * The teacher test finds each fragment through fragment() from StudentsTest, which also searches
 * child fragment managers. After every synthetic input it idles the main looper, so posted UI work
 * has run before the next assertion. The listener test sets the static Constants.isListeningInfo
 * and hosts PerformanceFragment in ListenerHost instead of the classroom.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.fragment.CumulationFragment;
import com.vellenor.teacher.ui.fragment.NewClassPerformanceFragment;
import com.vellenor.teacher.ui.fragment.NewTotalPerformanceFragment;
import com.vellenor.teacher.ui.fragment.PerformanceFragment;
import com.vellenor.teacher.ui.fragment.StudentPerformanceFragment;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class's rankings (this lesson, cumulative) and a student's score history; the listener's view of the scores. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest extends StudentsTest {

    @Test
    public void rankingsByTabAndAStudentsHistory() throws Exception {
        classroom(false);
        // Tapping the view with id abc opens the ranking panel; fragment() below fails with an
        // AssertionError if NewTotalPerformanceFragment was not added.
        tap(main, R.id.abc);
        View total = fragment(NewTotalPerformanceFragment.class).getView();
        RecyclerView persons = total.findViewById(R.id.rv_person);
        // The ranking holds four people; row 0 is the top scorer, whose personal score is 2 and
        // total is 3.
        waitUntil("the ranking", () -> persons.getChildCount() == 4);
        assertEquals("张小明", text(persons.getChildAt(0), R.id.tv_name));
        assertEquals("个人2", text(persons.getChildAt(0), R.id.tv_person_score));
        assertEquals("总分3", text(persons.getChildAt(0), R.id.tv_total_score));
        // from 4th place the rank number stands where the medal does
        assertEquals("4", text(persons.getChildAt(3), R.id.tv_rank));
        // The rank number in row 4 must start at the same left edge as the medal image in row 1,
        // so medals and numbers form one column.
        assertEquals(persons.getChildAt(0).findViewById(R.id.iv_rank).getLeft(), persons.getChildAt(3).findViewById(R.id.tv_rank).getLeft());
        RecyclerView groups = total.findViewById(R.id.rv_group);
        waitUntil("the groups", () -> groups.getChildCount() == 2);

        // The tab bar belongs to StudentPerformanceFragment: index 0 shows the lesson ranking and
        // index 1 the cumulative one. isShown() is false when any ancestor is hidden, so it proves
        // which panel is on screen.
        SegmentTabLayout tabs = fragment(StudentPerformanceFragment.class).getView().findViewById(R.id.tab_layout);
        tab(tabs, 0);
        assertTrue(fragment(NewClassPerformanceFragment.class).getView().isShown());
        assertFalse(total.isShown());
        tab(tabs, 1);
        assertTrue(total.isShown());

        // Tapping the first row opens that student's history. Its list fills later, so the test
        // waits for any item before checking the name.
        touch(persons, persons.getChildAt(0));
        View history = fragment(CumulationFragment.class).getView();
        waitUntil("the history", () -> ((RecyclerView) history.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        assertEquals("张小明", text(history, R.id.tv_name));

        // the tablet is turned: the system makes the history anew from its class and arguments
        assertEquals("张小明", text(restored(CumulationFragment.class).getView(), R.id.tv_name));
    }

    @Test
    public void listenerSeesTheClassScores() {
        // The flag is static and outlives the test, so finally sets it back even when an assertion
        // fails.
        Constants.isListeningInfo = true;
        try {
            ListenerHost listening = Robolectric.buildActivity(ListenerHost.class).setup().get();
            // The fragment was added hidden and only shows after this call; the scores list is
            // read once it is visible.
            FragmentUtils.hideAllShowFragment(listening.performance);
            RecyclerView scores = listening.findViewById(R.id.rv);
            waitUntil("the scores", () -> scores.getChildCount() == 4);
            assertEquals("张小明", text(scores.getChildAt(0), R.id.tv_name));
            // The listener sees the same total, 3, that the teacher's ranking shows for the top
            // student.
            assertEquals("3", text(scores.getChildAt(0), R.id.tv_score));
        } finally {
            Constants.isListeningInfo = false;
        }
    }

    /** Hosts the performance tab as the listening screen does: added hidden, shown by its tab. */
    public static class ListenerHost extends AppCompatActivity {
        /**
         * The instance is kept in a field so the test can pass the very fragment that onCreate
         * added to hideAllShowFragment.
         */
        final PerformanceFragment performance = new PerformanceFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so AppCompat inflates the fragment's views
            // with the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container gets id ll_content because addFragment is given that id as the place
            // for the fragment.
            content.setId(R.id.ll_content);
            setContentView(content);
            FragmentUtils.addFragment(getSupportFragmentManager(), performance, R.id.ll_content, true);
        }
    }

    /** Taps a tab of the panel (本节得分 / 累计得分). */
    private static void tab(SegmentTabLayout tabs, int index) {
        ((View) tabs.getTitleView(index).getParent()).performClick();
        // The click goes to the title view's parent, the tab item, and the looper then runs the
        // fragment switch before isShown() is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger taps the row (the list reacts to touches, not to clicks). */
    private static void touch(RecyclerView list, View row) {
        // getX and getY are relative to the list, which matches the coordinates it dispatches in;
        // a row at y 120 with height 80 is touched at y 160.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the list reads a
        // tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

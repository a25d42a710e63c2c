package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4.4: the buzzer panel ranks the students by their answer time. */
@RunWith(RobolectricTestRunner.class)
public class BuzzerTest extends ClassroomTest {

    @Test
    public void answersAreRankedByTime() {
        openClassroom();
        host.studentFragment.showResponderView();
        shadowOf(Looper.getMainLooper()).idle();

        // The answers, as MainActivity hands them on (time since the buzzer started, in ms).
        host.studentFragment.updateTime("1103", 1500);
        host.studentFragment.updateTime("1101", 820);
        RecyclerView ranking = host.findViewById(R.id.mRecyclerView);
        waitUntil("the ranking", () -> ranking.getChildCount() == 2);
        assertEquals("张小明", text(ranking.getChildAt(0), R.id.student_name));
        assertEquals("0.82s", text(ranking.getChildAt(0), R.id.responder_time));
        assertEquals("王小刚", text(ranking.getChildAt(1), R.id.student_name));
        assertEquals("1.50s", text(ranking.getChildAt(1), R.id.responder_time));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

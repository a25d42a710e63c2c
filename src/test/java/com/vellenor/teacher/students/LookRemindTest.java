/*
 * Covers two teacher actions on a single student: opening a live view of that student's screen,
 * and sending that student a reminder. Each test builds the classroom with classroom() and
 * online() from StudentsTest and acts through taps. It then checks the screen and the requests
 * recorded in standIns.local. The remind tests first call openRemindPanel(), so the course tab's
 * remind panel exists before its grid or a restored copy of it is read.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.LookActivity;
import com.vellenor.teacher.ui.fragment.RemindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Looking at a student's screen; reminding a student. */
@RunWith(RobolectricTestRunner.class)
public class LookRemindTest extends StudentsTest {

    @Test
    public void teacherLooksAtAnOnlineStudentsScreen() throws Exception {
        classroom(false);
        StudentDevice student = online("1102")[0];
        // Tile 1 of group 0 is the student brought online above, as the studentId check below
        // confirms; tapping it opens the student dialog whose look item is tapped next.
        tapStudent(students().getView().findViewById(R.id.recyclerView), 0, 1);
        tap(dialog(), R.id.ll_look);

        // Robolectric does not start the next activity by itself, so the test takes the recorded
        // intent and builds LookActivity from it, keeping the intent's extras.
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
        LookActivity screen = Robolectric.buildActivity(LookActivity.class, look).setup().get();
        assertEquals("李小红的屏幕", text(screen, R.id.tv_name));
        // The look request is sent after the screen has opened, so the test waits for it before
        // reading its studentId.
        waitUntil("the look command", () -> standIns.local.last("teacher/look") != null);
        assertEquals("1102", standIns.local.last("teacher/look").params.get("studentId"));

        // The student's tablet answers teacher 1001 with a picture path; the screen hides its tip
        // layout once that message is handled.
        say(student, "sendPicToTea", "teacherId", "1001", "imgUrl", "files/look1102.png");
        waitUntil("the student's screen", () -> screen.findViewById(R.id.ll_tip).getVisibility() == View.GONE);
    }

    @Test
    public void teacherRemindsAnOnlineStudent() throws Exception {
        openRemindPanel();
        RecyclerView grid = students().getView().findViewById(R.id.mRecyclerView);
        waitUntil("the online students", () -> grid.getChildCount() == 2);
        assertEquals("王小刚", text(grid.getChildAt(1), R.id.student_name));

        // Child 0 of the grid is the group header, so child 1 is the online student. Idling the
        // looper lets the selection settle before the remind button is tapped.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.iv_remind);
        // The toast names the student by account number, not by name.
        waitUntil("the reminder", () -> "已提醒【1103】同学".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1103", standIns.local.last("teacher/remind").params.get("userId"));
        // A reminder also writes a classroom log entry, so the local log request must carry the
        // reminder text.
        assertTrue(standIns.local.last("classRoom/addClassroomDetailInfoLocal").toString().contains("王小刚被老师提醒"));
    }

    @Test
    public void remindPanelIsShownAgainAfterTheClassroomIsRecreated() throws Exception {
        openRemindPanel();

        // the tablet is turned
        RecyclerView grid = restored(RemindFragment.class).getView().findViewById(R.id.mRecyclerView);
        // the group's header and its online student
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** The classroom with 王小刚 (1103) online and the course tab's remind panel open. */
    private void openRemindPanel() throws Exception {
        // The class is not started here, so reminding works before class begins.
        classroom(false);
        online("1103");
        tap(main, R.id.tv_tab_course);
        tap(main, R.id.tv_remind);
    }
}

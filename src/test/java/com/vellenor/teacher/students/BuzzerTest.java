/*
 * Runs the float-ball buzzer in a started classroom. The private buzzer helper opens tool 4 and
 * picks the whole-class or the leaders' item from its list dialog. The tests then check the buzzer
 * request in standIns.local, the ranking panel that the students' answers fill, and the toasts
 * shown when nobody suitable is online. Tests that expect a buzzer wait for the server roster to
 * reach the expected size first, because with nobody online the buzzer is refused.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.fragment.ResponderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The buzzer, started from the float ball, ranks the students by their answer time; the group leaders' buzzer. */
@RunWith(RobolectricTestRunner.class)
public class BuzzerTest extends StudentsTest {

    @Test
    public void answersAreRankedByTime() throws Exception {
        classroom(true);
        StudentDevice[] students = online("1101", "1103");
        waitUntil("the students in the server's roster", () -> main.getOnlineStudentInServer().size() == 2);
        buzzer(0);
        waitUntil("the buzzer", () -> standIns.local.last("teacher/responder") != null);
        // The buzzer request carries teacher id 1001, the same id that each student's answer
        // repeats.
        assertEquals("1001", standIns.local.last("teacher/responder").params.get("teacherId"));

        RecyclerView ranking = fragment(ResponderFragment.class).getView().findViewById(R.id.mRecyclerView);
        // 1103 answers before 1101, so 王小刚 must be ranked first even though his device was listed
        // second.
        say(students[1], "responder", "userId", "1103", "userName", "王小刚", "teacherId", "1001");
        waitUntil("the first answer", () -> ranking.getChildCount() == 1);
        say(students[0], "responder", "userId", "1101", "userName", "张小明", "teacherId", "1001");
        waitUntil("the second answer", () -> ranking.getChildCount() == 2);
        assertEquals("王小刚", text(ranking.getChildAt(0), R.id.student_name));
        assertEquals("张小明", text(ranking.getChildAt(1), R.id.student_name));
        String first = text(ranking.getChildAt(0), R.id.responder_time);
        String second = text(ranking.getChildAt(1), R.id.responder_time);
        // Each time must read as seconds with two decimals, such as 1.25s, and the first must be
        // no larger than the second.
        assertTrue(first + " " + second, first.matches("\\d+\\.\\d\\ds") && second.matches("\\d+\\.\\d\\ds")
                && Double.parseDouble(first.replace("s", "")) <= Double.parseDouble(second.replace("s", "")));

        fragment(ResponderFragment.class).getView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the panel removes the fragment tagged Responder from the students fragment's
        // child fragments.
        assertNull(students().getChildFragmentManager().findFragmentByTag("Responder"));
    }

    @Test
    public void buzzerPanelKeepsTheGroupsWhenTheClassroomIsRecreated() throws Exception {
        classroom(true);
        online("1103");
        waitUntil("the student in the server's roster", () -> main.getOnlineStudentInServer().size() == 1);
        buzzer(0);
        waitUntil("the buzzer", () -> standIns.local.last("teacher/responder") != null);

        // the tablet is turned; the panel the system rebuilds takes an answer as the student tab hands it on
        ResponderFragment panel = restored(ResponderFragment.class);
        // updateData is called directly on the rebuilt panel, and one row must appear, so the
        // panel the system rebuilds can still show an answer.
        panel.updateData("1103", 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) panel.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void leadersBuzzerGoesToTheOnlineLeadersOnly() throws Exception {
        classroom(true);
        buzzer(0);
        // With nobody online, the whole-class buzzer only shows the toast 暂无在线学生 and adds no
        // panel.
        waitUntil("the refusal", () -> "暂无在线学生".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(students().getChildFragmentManager().findFragmentByTag("Responder"));

        // 1102 is no leader: the leaders' buzzer has no one to ask
        online("1102");
        waitUntil("the student in the server's roster", () -> main.getOnlineStudentInServer().size() == 1);
        buzzer(1);
        // While only 1102 is online, the leaders' item (1) is refused with 暂无小组长在线！.
        waitUntil("the refusal", () -> "暂无小组长在线！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(students().getChildFragmentManager().findFragmentByTag("Responder"));

        student("1101");
        waitUntil("the students in the server's roster", () -> main.getOnlineStudentInServer().size() == 2);
        buzzer(1);
        waitUntil("the leaders' buzzer", () -> standIns.local.last("teacher/responderByList") != null);
        // Once 1101 joins, the leaders' request lists only 1101 and leaves 1102 out.
        assertEquals("[1101]", standIns.local.last("teacher/responderByList").params.get("studentIds"));
    }

    /** The float ball's buzzer item, then 全班抢答 (0) or 组长抢答 (1). */
    private void buzzer(int which) {
        tool(4);
        // dialog() is cast to AlertDialog so that its list item can be clicked by index.
        shadowOf((AlertDialog) dialog()).clickOnItem(which);
    }
}

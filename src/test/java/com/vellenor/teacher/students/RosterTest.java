/*
 * Covers the student tab's roster: groups, online counts, the listener panel, appointing group
 * leaders and class monitors, and how online marks follow students who sign in and out. The top
 * bar count (tv_online_num) changes on each sign-in or logout. The tab's count (online_num) and
 * its tiles change on the tab's redraw tick. Two tests route RxJava's computation scheduler to a
 * TestScheduler, so that tick runs only when tick() advances it, then restore it with
 * RxJavaPlugins.reset(). rosterCached() lets the appointment tests wait for the roster reload that
 * follows a change.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.ui.adapter.ListeningInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The class roster with its groups, who is online and the listeners; appointing a group leader. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest extends StudentsTest {

    @Test
    public void rosterShowsGroupsOnlineStudentsAndListeners() throws Exception {
        // The listener list is cached before the classroom opens, so account 3001 is treated as a
        // listener when it signs in.
        standIns.local.cache("listenerList", "[{\"accountNo\":\"3001\",\"accountName\":\"陈老师\"}]");
        student("1101");
        classroom(false);
        View tab = students().getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The roster has two groups, one adapter item each.
        waitUntil("the groups", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("三年级(1)班", text(tab, R.id.class_name));

        // 1101 came online before the teacher entered and is counted from a roster poll, 1102 after
        waitUntil("the roster poll", () -> text(main, R.id.online_num).equals("在线：1人"));
        student("1102");
        waitUntil("the online marks", () -> text(main, R.id.online_num).equals("在线：2人"));
        // With two students online, two of the roster's students still count as offline.
        assertEquals("2", text(tab, R.id.tv_offline_num));
        assertEquals("2人在线", text(main, R.id.tv_online_num));

        // 3001 is the cached listener, so its sign-in raises the listener count and leaves the
        // online counts at 2.
        student("3001");
        waitUntil("the listener count", () -> text(tab, R.id.tv_listener).equals("1"));
        // Tapping the listener count opens the panel with the listeners' list.
        tap(main, R.id.tv_listener);
        assertEquals("旁听1", text(tab, R.id.tv_listener_num));
        RecyclerView listeners = tab.findViewById(R.id.rv);
        waitUntil("the listeners", () -> listeners.getChildCount() == 1);
        assertEquals("陈老师", text(listeners.getChildAt(0), R.id.student_name));
    }

    @Test
    public void listenersPanelIsShownAgainAfterTheClassroomIsRecreated() throws Exception {
        standIns.local.cache("listenerList", "[{\"accountNo\":\"3001\",\"accountName\":\"陈老师\"}]");
        classroom(false);
        student("3001");
        waitUntil("the listener count", () -> text(students().getView(), R.id.tv_listener).equals("1"));
        tap(main, R.id.tv_listener);

        // the tablet is turned
        View panel = restored(ListeningInfoFragment.class).getView();
        // The panel rebuilt only from its class and arguments still shows one listener, so its
        // rows do not depend on the old panel's fields.
        assertEquals("旁听1", text(panel, R.id.tv_listener_num));
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void onlineCountFollowsStudentsJoiningAndLeavingQuickly() throws Exception {
        // the tab's 2 s redraw tick runs when the test moves this clock on
        TestScheduler clock = new TestScheduler();
        // Every request for a computation scheduler gets the test clock, including the tab's
        // periodic redraw.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            student("1101");
            student("1102");
            classroom(false);
            // The top bar follows sign-ins directly, without any tick.
            waitUntil("the top bar", () -> text(main, R.id.tv_online_num).equals("2人在线"));
            // a roster poll before the students have loaded is dropped; a later one counts them
            waitUntil("the tab's count", () -> {
                // Each check of the condition advances the clock by one tick, so the wait ends at
                // the first redraw after the roster has loaded.
                tick(clock);
                return text(main, R.id.online_num).equals("在线：2人");
            });

            // 1103 joins and leaves within one tick, then comes back
            StudentDevice late = student("1103");
            waitUntil("1103 in the top bar", () -> text(main, R.id.tv_online_num).equals("3人在线"));
            // Logout comes before any tick, so joining and leaving fall in one tick interval.
            late.logout();
            waitUntil("1103 gone from the top bar", () -> text(main, R.id.tv_online_num).equals("2人在线"));
            // Two ticks with 1103 gone must keep the tab at 2, not show 3 for a redraw.
            tick(clock);
            tick(clock);
            assertEquals("在线：2人", text(main, R.id.online_num));
            student("1103");
            waitUntil("1103 back in the top bar", () -> text(main, R.id.tv_online_num).equals("3人在线"));
            // One tick after 1103 rejoins is enough for the tab to show 3.
            tick(clock);
            assertEquals("在线：3人", text(main, R.id.online_num));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static void tick(TestScheduler clock) {
        // Two seconds is one redraw period; idling the looper then runs the UI work the tick
        // posted.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the roster was written to the master machine's cache (after each reload from the cloud). */
    private long rosterCached() {
        // Only writes to cache/teacherInfo under the roster's cache key count, so other cache
        // writes do not end the reload wait.
        return standIns.local.requests().stream().filter(r -> r.path.equals("cache/teacherInfo")
                && "HC_getSubGroupStudent_2001_S01_1001".equals(r.params.get("cacheKey"))).count();
    }

    @Test
    public void tappedStudentBecomesGroupLeader() throws Exception {
        classroom(false);
        // Tile 1 of group 0 is 1102. 1101 leads the group before the change, as the setMonitor
        // notice sent to 1101 below shows.
        StudentDevice[] students = online("1101", "1102");
        tapStudent(students().getView().findViewById(R.id.recyclerView), 0, 1);
        Dialog dialog = dialog();
        assertEquals("李小红", text(dialog, R.id.tv_name));

        // The count is taken before the tap, so the reload wait below needs a write made after the
        // appointment.
        long cached = rosterCached();
        tap(dialog, R.id.set_leader);
        waitUntil("the notice to the old leader", () -> standIns.local.requests().stream().anyMatch(r ->
                r.path.equals("openFire/sendMessage") && "setMonitor".equals(r.params.get("type")) && "1101".equals(r.params.get("toUserIds"))));
        // The cloud request must name the new leader, 1102.
        assertTrue(standIns.cloud.last("teach/setSubGroupStudentType").params.get("requestJson").contains("\"accountNo\":\"1102\""));
        waitUntil("the roster to reload", () -> rosterCached() > cached);
        // Both the new and the old leader's tablets must receive the setMonitor message.
        assertNotNull(students[1].await("setMonitor", 5000));
        assertNotNull(students[0].await("setMonitor", 5000));
        // The dialog is reopened after the reload; a checked leader button shows the reloaded
        // roster carries the new role.
        tapStudent(students().getView().findViewById(R.id.recyclerView), 0, 1);
        assertTrue(((RadioButton) dialog().findViewById(R.id.set_leader)).isChecked());
    }

    @Test
    public void tappedStudentBecomesClassMonitor() throws Exception {
        classroom(false);
        // Tile 0 of group 1 is the student made monitor here.
        tapStudent(students().getView().findViewById(R.id.recyclerView), 1, 0);
        Dialog dialog = dialog();
        assertEquals("王小刚", text(dialog, R.id.tv_name));
        long cached = rosterCached();
        tap(dialog, R.id.set_monitor);
        waitUntil("the roster to reload", () -> rosterCached() > cached);
        // The monitor request must carry cadreType T02.
        assertEquals("T02", new org.json.JSONObject(standIns.cloud.last("school/operClassStudent").params.get("requestJson")).getString("cadreType"));
        tapStudent(students().getView().findViewById(R.id.recyclerView), 1, 0);
        assertTrue(((RadioButton) dialog().findViewById(R.id.set_monitor)).isChecked());
    }

    @Test
    public void noMonitorButtonInAClassTheTeacherDoesNotHead() throws Exception {
        // the class list holds 三年级(2)班 too
        standIns.cloud.answer("school/getGradeSubjectInfo", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"subjectType\":\"S01\",\"subjectName\":\"语文\",\"subjectClass\":["
                + "{\"classId\":\"2001\",\"className\":\"三年级(1)班\",\"schoolId\":\"10001\",\"subjectType\":\"S01\",\"termType\":\"T01\"},"
                + "{\"classId\":\"2002\",\"className\":\"三年级(2)班\",\"schoolId\":\"10001\",\"subjectType\":\"S01\",\"termType\":\"T01\"}]}]}");
        // With two classes answered, the first one is entered, where the monitor button is shown.
        classroom(false);
        tapStudent(students().getView().findViewById(R.id.recyclerView), 0, 0);
        assertTrue(dialog().findViewById(R.id.set_monitor).isShown());
        dialog().dismiss();
        leave();

        // in 三年级(2)班 王老师 is a subject teacher (T02)
        main = open(shadowOf(chooseClass(1)).getNextStartedActivity());
        // After choosing the second class, the tab is opened and the roster awaited again,
        // repeating what classroom() does.
        tap(main, R.id.tv_tab_student);
        waitUntil("the roster", () -> !students().getSchoolSubGroupStudent().isEmpty());
        tapStudent(students().getView().findViewById(R.id.recyclerView), 0, 0);
        assertEquals("陈小华", text(dialog(), R.id.tv_name));
        // In the second class the same dialog hides the monitor button.
        assertFalse(dialog().findViewById(R.id.set_monitor).isShown());
    }

    @Test
    public void aStudentLeavingAsAnotherComesIsRedrawnAtTheNextTick() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            StudentDevice first = student("1101");
            classroom(false);
            waitUntil("the tab's count", () -> {
                tick(clock);
                return text(main, R.id.online_num).equals("在线：1人");
            });

            // within one tick 1101 leaves and 1102 comes, so the count is 1 again
            first.logout();
            // The top bar must reach 0 before 1102 signs in, so the leave and the join both happen
            // before the next tick.
            waitUntil("1101 gone from the top bar", () -> text(main, R.id.tv_online_num).equals("0人在线"));
            student("1102");
            waitUntil("1102 in the top bar", () -> text(main, R.id.tv_online_num).equals("1人在线"));
            // After one tick the count is 1 as before, so only the tiles show that the redraw
            // swapped which student is online.
            tick(clock);
            assertFalse(tile("1101").isOnline());
            assertTrue(tile("1102").isOnline());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The student as the tab's group tiles show them. */
    private Student tile(String accountNo) {
        // Looks through every group's tiles by account number; a missing account fails the test
        // with that number in the message.
        for (StudentGroup group : students().getGroupStudentList()) {
            for (Student student : group.getStudentList()) {
                if (accountNo.equals(student.getStuID())) {
                    return student;
                }
            }
        }
        throw new AssertionError("no tile for " + accountNo);
    }
}

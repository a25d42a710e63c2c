package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ListenerListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** Jobs 3.1 and 3.2: the class roster with its groups, who is online and the listeners; appointing a group leader. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest extends ClassroomTest {

    @Test
    public void rosterShowsGroupsAndOnlineCount() {
        openClassroom();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitUntil("the groups", () -> list.getAdapter().getItemCount() == 2);

        host.studentFragment.updateOnlineState("1102", true, 1);
        TextView online = host.findViewById(R.id.online_num);
        waitUntil("the online count", () -> online.getText().toString().equals("在线：1人"));
        assertEquals("3", ((TextView) host.findViewById(R.id.tv_offline_num)).getText().toString());
        assertEquals("三年级(1)班", ((TextView) host.findViewById(R.id.class_name)).getText().toString());

        // A listener (auditor) comes online, as MainActivity reports it.
        ListenerListBean listener = new ListenerListBean();
        listener.setAccountNo("3001");
        listener.setAccountName("陈老师");
        host.studentFragment.setListenerList(new ArrayList<>(Collections.singletonList(listener)));
        host.studentFragment.updateListenerState("3001", true, 1);
        waitUntil("the listener count", () -> text(host.findViewById(R.id.tv_listener)).equals("1"));
        host.findViewById(R.id.tv_listener).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("旁听1", text(host.findViewById(R.id.tv_listener_num)));
        RecyclerView listeners = host.findViewById(R.id.rv);
        waitUntil("the listeners", () -> listeners.getChildCount() == 1);
        assertEquals("陈老师", text(listeners.getChildAt(0).findViewById(R.id.student_name)));
    }

    /** How often the roster was written to the master machine's cache (after each reload from the cloud). */
    private long rosterCached() {
        return standIns.local.requests().stream().filter(r -> r.path.equals("cache/teacherInfo")
                && "HC_getSubGroupStudent_2001_S01_1001".equals(r.params.get("cacheKey"))).count();
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tappedStudentBecomesGroupLeader() throws Exception {
        StudentDevice oldLeader = standIns.student("1101");
        StudentDevice newLeader = standIns.student("1102");
        openClassroom();
        tapStudent(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李小红", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());

        long cached = rosterCached();
        dialog.findViewById(R.id.set_leader).performClick();
        waitUntil("the notice to the old leader", () -> standIns.local.requests().stream().anyMatch(r ->
                r.path.equals("openFire/sendMessage") && "setMonitor".equals(r.params.get("type")) && "1101".equals(r.params.get("toUserIds"))));
        assertTrue(standIns.cloud.last("teach/setSubGroupStudentType").params.get("requestJson").contains("\"accountNo\":\"1102\""));
        waitUntil("the roster to reload", () -> rosterCached() > cached);
        assertNotNull(newLeader.await("setMonitor", 5000));
        assertNotNull(oldLeader.await("setMonitor", 5000));
        standIns.studentsLeave();
    }
}

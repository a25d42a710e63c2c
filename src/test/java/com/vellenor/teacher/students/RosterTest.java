package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3.1 and 3.2: the class roster with its groups and who is online; appointing a group leader. */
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
    }

    @Test
    public void tappedStudentBecomesGroupLeader() throws Exception {
        StudentDevice oldLeader = standIns.student("1101");
        StudentDevice newLeader = standIns.student("1102");
        openClassroom();
        tapStudent(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李小红", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());

        dialog.findViewById(R.id.set_leader).performClick();
        waitUntil("the new leader", () -> standIns.cloud.requests().stream()
                .filter(r -> r.path.endsWith("teach/setSubGroupStudentType")).count() == 2);
        assertTrue(standIns.cloud.last("teach/setSubGroupStudentType").params.get("requestJson").contains("\"accountNo\":\"1102\""));
        assertNotNull(newLeader.await("setMonitor", 5000));
        assertNotNull(oldLeader.await("setMonitor", 5000));
        standIns.studentsLeave();
    }
}

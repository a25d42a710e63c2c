package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3.1: the class roster with its groups and who is online. */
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
}

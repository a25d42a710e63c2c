package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.activity.LookActivity;
import com.vellenor.teacher.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3.3 and 3.4: looking at a student's screen; reminding a student. */
@RunWith(RobolectricTestRunner.class)
public class LookRemindTest extends ClassroomTest {

    @Test
    public void teacherLooksAtAnOnlineStudentsScreen() {
        openClassroom();
        host.studentFragment.updateOnlineState("1102", true, 1);
        waitUntil("the online mark", () -> ((TextView) host.findViewById(R.id.online_num)).getText().toString().equals("在线：1人"));
        tapStudent(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_look).performClick();

        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
        LookActivity screen = Robolectric.buildActivity(LookActivity.class, look).setup().get();
        assertEquals("李小红的屏幕", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        waitUntil("the look command", () -> standIns.local.last("teacher/look") != null);
        assertEquals("1102", standIns.local.last("teacher/look").params.get("studentId"));

        // The student's screenshot arrives (MainActivity hands it on as event 8002).
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_LOOK_STUDENT, "files/look1102.png"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tip).getVisibility());
    }

    @Test
    public void teacherRemindsAnOnlineStudent() {
        openClassroom();
        host.studentFragment.updateOnlineState("1103", true, 1);
        waitUntil("the online mark", () -> ((TextView) host.findViewById(R.id.online_num)).getText().toString().equals("在线：1人"));
        host.studentFragment.showRemindView();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = host.findViewById(R.id.mRecyclerView);
        waitUntil("the online students", () -> grid.getChildCount() == 2);
        assertEquals("王小刚", ((TextView) grid.getChildAt(1).findViewById(R.id.student_name)).getText().toString());

        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.iv_remind).performClick();
        waitUntil("the reminder", () -> "已提醒【1103】同学".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1103", standIns.local.last("teacher/remind").params.get("userId"));
        assertTrue(standIns.local.last("classRoom/addClassroomDetailInfoLocal").toString().contains("王小刚被老师提醒"));
    }
}

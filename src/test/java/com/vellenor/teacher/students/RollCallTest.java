/*
 * Covers the float-ball roll call. With one student online, it starts and stops the flashing
 * names, then checks the picked name, the rollcall request and the award. With nobody online it
 * checks that the roll call is refused. tool(1) opens the roll call window, and both tests read it
 * through the returned View after starting the class with classroom(true).
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The random roll call picks only online students, and the picked one can be rewarded. */
@RunWith(RobolectricTestRunner.class)
public class RollCallTest extends StudentsTest {

    @Test
    public void rollCallPicksTheOnlineStudentWhoIsThenRewarded() throws Exception {
        classroom(true);
        StudentDevice picked = online("1102")[0];
        View naming = tool(1);
        // Only 1102 is online, so the count is 1 and any pick must be that student.
        assertEquals("1", text(naming, R.id.tv_online_count));

        // The first click starts cycling names and the second, below, stops it and picks. The wait
        // between them makes the stop land while names are cycling.
        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertEquals("点名中...", text(naming, R.id.tv_naming_status));
        waitUntil("the names to flash", () -> !text(naming, R.id.tv_student_name).equals("未点名"));
        naming.findViewById(R.id.tv_btn_naming).performClick();
        waitUntil("the roll call", () -> standIns.local.last("teacher/rollcall") != null);
        assertEquals("李小红", text(naming, R.id.tv_student_name));
        assertEquals("请ta回答问题", text(naming, R.id.tv_naming_status));
        assertEquals("1102", standIns.local.last("teacher/rollcall").params.get("userId"));

        // The award sends a counter change of 2 for 1102 to the cloud, and the picked student's
        // tablet must receive the award notice.
        naming.findViewById(R.id.tv_btn_award).performClick();
        waitUntil("the award", () -> naming.findViewById(R.id.ll_single_feedback).getVisibility() == View.VISIBLE);
        String award = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        // The body is passed as the message, so a failing match prints what was sent.
        assertTrue(award, award.contains("\"accountNo\":\"1102\"") && award.contains("\"counterValue\":2"));
        assertNotNull(picked.await("李小红被老师奖励+2", 5000));
    }

    @Test
    public void nobodyOnlineMeansNoRollCall() throws Exception {
        classroom(true);
        View naming = tool(1);
        assertEquals("0", text(naming, R.id.tv_online_count));
        // With zero online, the click shows a notice inside the window and the name label keeps
        // its initial text.
        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertEquals("无学生在线", text(naming, R.id.tv_text_toast));
        assertEquals("未点名", text(naming, R.id.tv_student_name));
    }
}

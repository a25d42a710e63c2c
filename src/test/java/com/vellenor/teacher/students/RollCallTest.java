package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.floatballutil.FloatNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4.2: the random roll call picks only online students, and the picked one can be rewarded. */
@RunWith(RobolectricTestRunner.class)
public class RollCallTest extends ClassroomTest {

    @Test
    public void rollCallPicksTheOnlineStudentWhoIsThenRewarded() throws Exception {
        StudentDevice picked = standIns.student("1102");
        openClassroom();
        host.studentFragment.updateOnlineState("1102", true, 1);
        waitUntil("the online mark", () -> text(host.findViewById(R.id.online_num)).equals("在线：1人"));
        View naming = host.showTool(new FloatNaming().getAwardView(host, host, host.studentFragment.getSchoolSubGroupStudent()));
        assertEquals("1", text(naming.findViewById(R.id.tv_online_count)));

        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertEquals("点名中...", text(naming.findViewById(R.id.tv_naming_status)));
        waitUntil("the names to flash", () -> !text(naming.findViewById(R.id.tv_student_name)).equals("未点名"));
        naming.findViewById(R.id.tv_btn_naming).performClick();
        waitUntil("the roll call", () -> standIns.local.last("teacher/rollcall") != null);
        assertEquals("李小红", text(naming.findViewById(R.id.tv_student_name)));
        assertEquals("请ta回答问题", text(naming.findViewById(R.id.tv_naming_status)));
        assertEquals("1102", standIns.local.last("teacher/rollcall").params.get("userId"));

        naming.findViewById(R.id.tv_btn_award).performClick();
        waitUntil("the award", () -> naming.findViewById(R.id.ll_single_feedback).getVisibility() == View.VISIBLE);
        String award = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        assertTrue(award, award.contains("\"accountNo\":\"1102\"") && award.contains("\"counterValue\":2"));
        assertNotNull(picked.await("李小红被老师奖励+2", 5000));
        standIns.studentsLeave();
    }

    @Test
    public void nobodyOnlineMeansNoRollCall() {
        openClassroom();
        View naming = host.showTool(new FloatNaming().getAwardView(host, host, host.studentFragment.getSchoolSubGroupStudent()));
        assertEquals("0", text(naming.findViewById(R.id.tv_online_count)));
        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertEquals("无学生在线", text(naming.findViewById(R.id.tv_text_toast)));
        assertEquals("未点名", text(naming.findViewById(R.id.tv_student_name)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

/*
 * Awards two points to one student from the float-ball award window. The result is then followed
 * through the window's feedback, the adjustUserCounter body, the student's device, the
 * remaining-points line and the teacher's history activity.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetUserCounterDetailResponse;
import com.vellenor.teacher.ui.activity.MyIntegralActivity;
import com.vellenor.teacher.ui.adapter.MyIntegralAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Awarding points to a student with a reward label from the float-ball award tool. */
@RunWith(RobolectricTestRunner.class)
public class AwardTest extends StudentsTest {

    @Test
    public void labelAwardsItsPointsToTheChosenStudent() throws Exception {
        classroom(true);
        // The device for 1102 is kept so the test can wait for the award message on it.
        StudentDevice student = online("1102")[0];
        View window = tool(3);
        // The window starts at 50 remaining points, and the award below lowers this to 48.
        waitUntil("the points left", () -> text(window, R.id.tv_available_score).equals("今日剩余可奖励积分：50分"));
        // the window has the award layout's own size, so its title, groups and tiles show whole
        assertEquals(720 + "x" + 560, window.getWidth() + "x" + window.getHeight());

        // The feedback and request body below show that the ticked student is 李小红, account 1102.
        tapStudent(window.findViewById(R.id.recyclerView), 0, 1);
        window.findViewById(R.id.iv_action_award).performClick();
        RecyclerView labels = window.findViewById(R.id.rv_label_list);
        waitUntil("the award labels", () -> labels.getAdapter().getItemCount() == 2 && labels.getChildCount() == 2);
        assertEquals("课堂表现", text(window, R.id.tv_category_text));
        // the categories are asked for one student's award, not a group's
        String asked = standIns.cloud.last("teach/getRewardCategoryPage").params.get("body");
        assertTrue(asked, asked.contains("\"categoryScope\":\"T02\""));
        // Label index 1 is 认真听讲, worth 2 points with labelId 12, and the looper is drained after
        // the click.
        labels.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitUntil("the award", () -> window.findViewById(R.id.ll_single_feedback).getVisibility() == View.VISIBLE);
        assertEquals("李小红", text(window, R.id.tv_student_name));
        assertEquals("认真听讲", text(window, R.id.tv_award_text));
        assertEquals("+2", text(window, R.id.tv_award_score));
        String body = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        assertTrue(body, body.contains("\"accountNo\":\"1102\"") && body.contains("\"counterValue\":2")
                && body.contains("\"labelId\":12") && body.contains("\"originType\":\"O03\""));
        // The student's device must receive the text 李小红被老师奖励+2 within the given wait.
        assertNotNull(student.await("李小红被老师奖励+2", 5000));
        // 50 minus the 2 points awarded leaves 48.
        waitUntil("the points left after it", () -> text(window, R.id.tv_available_score).equals("今日剩余可奖励积分：48分"));

        // the teacher's points history lists the award
        RecyclerView history = Robolectric.setupActivity(MyIntegralActivity.class).findViewById(R.id.rv);
        // The history reaches four entries, and the award is the last one at index 3, named 奖励学生
        // with value 2.
        waitUntil("the history", () -> ((MyIntegralAdapter) history.getAdapter()).getData().size() == 4);
        GetUserCounterDetailResponse.DataBean award = ((MyIntegralAdapter) history.getAdapter()).getData().get(3);
        assertEquals("奖励学生 2", award.getOriginName() + " " + award.getCounterValue());
    }
}

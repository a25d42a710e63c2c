/*
 * Covers joining a lesson as a listener from the home screen. This includes waiting while no
 * lesson is cached, the requests and names once one is, and refusal when the signed-in teacher is
 * the one teaching. It also checks that only the teacher's own XMPP account is followed. Lessons
 * are set through lessonStarts, which caches the classInfo the home screen reads.
 */
package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.discuss.AppState;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;
import com.vellenor.teacher.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining a colleague's lesson as a listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ListeningTest extends ListenerTest {

    @Test
    public void waitsForTheLessonThenJoinsItAsListener() throws Exception {
        // An empty classInfo means no teacher is teaching yet, so the first cache/getInfo look
        // ends in the waiting dialog.
        lessonStarts("{}");
        FunctionActivity home = AppState.open(FunctionActivity.class, null);
        home.findViewById(R.id.go_to_listen).performClick();
        waitUntil("the first look", () -> standIns.local.last("cache/getInfo") != null);
        assertEquals("等待上课老师登录...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());

        lessonStarts(LESSON);
        // Clears the last click so the retry tap is not dropped as coming too soon after the first
        // one.
        pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        waitUntil("the listening screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The id the add request returned is passed to the listening screen in the intent.
        assertEquals(1, next.getIntExtra("listeningId", 0));
        assertTrue(standIns.cloud.last("operate/addListeningInfo").params.get("requestJson").contains("\"teacherAccountNo\":\"1002\""));

        listening = AppState.open(ListeningInfoActivity.class, next);
        waitUntil("the classroom", () -> Constants.isClassroom && standIns.xmpp.isOnline("1001"));
        // The teacher's name is shown with 老师 on a new line after it.
        assertEquals("李老师\n老师", ((TextView) listening.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("王老师", ((TextView) listening.findViewById(R.id.tv_stu_name)).getText().toString());
        waitUntil("the listener list", () -> String.valueOf(standIns.local.cached("listenerList")).contains("\"accountNo\":\"1001\""));
        // Course info is fetched for the teacher's account 1002, not the listener's.
        assertTrue(standIns.cloud.last("teach/getClassTeachCourseInfo").params.get("requestJson").contains("\"accountNo\":\"1002\""));
    }

    @Test
    public void aTeacherMayNotListenToHerOwnLesson() throws Exception {
        // Replacing 1002 with 1001 makes the signed-in teacher the lesson's operator.
        lessonStarts(LESSON.replace("1002", "1001"));
        FunctionActivity home = AppState.open(FunctionActivity.class, null);
        home.findViewById(R.id.go_to_listen).performClick();
        waitUntil("the refusal", () -> "您是当前上课老师，不允许进入旁听".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // After the refusal no screen starts and the listening flag stays false.
        assertEquals(false, Constants.isListeningInfo);
    }

    /** Only 李老师's own account speaks in her name. */
    @Test
    public void aMessageInTheTeachersNameFromAnotherAccountIsNotFollowed() {
        join();
        // The sending account decides, not fromUserId in the body: the Subtraction sent from 1101
        // must show no toast, while the same kind sent from 1002 does.
        standIns.xmpp.send("1101", "1001", "{\"type\":\"Subtraction\",\"fromUserId\":\"1002\",\"message\":\"张小明被扣除1分\"}");
        teacherSends("{\"type\":\"Subtraction\",\"fromUserId\":\"1002\",\"message\":\"李小红被扣除1分\"}");
        waitUntil("the teacher's message", () -> ShadowToast.showedToast("李小红被扣除1分"));
        assertFalse(ShadowToast.showedToast("张小明被扣除1分"));
    }
}

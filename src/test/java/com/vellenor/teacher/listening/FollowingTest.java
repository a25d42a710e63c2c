/*
 * Follows each teacher command a listener receives over XMPP and checks the screen it must open,
 * building on ListenerTest's join and teacherSends. Most tests send a JSON command from 1002, wait
 * for the next started activity with opened, open it through AppState and act on it. They then
 * check the request recorded by standIns or a toast. Images that commands point at are stored in
 * standIns.local first so the screens can load them. opened consumes the start it checks, so
 * starts are read one by one in the order the app makes them.
 */
package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.discuss.AppState;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;
import com.vellenor.teacher.ui.activity.LocalControlActivity;
import com.vellenor.teacher.ui.activity.LockScreenActivity;
import com.vellenor.teacher.ui.activity.PlayActivity;
import com.vellenor.teacher.ui.activity.StudentVoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The listener follows 李老师's lesson and reacts as her students do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FollowingTest extends ListenerTest {

    /**
     * Searches the view tree depth first and returns the first shown TextView whose text matches
     * exactly, or null; isShown also skips views hidden through a parent.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40 × 30 bitmap encoded as PNG gives real image bytes for the screens to decode.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String control(String type) {
        // Every control command comes from 1002 as teacher 1002 with an empty message; tests
        // change only the type or, by string replace, the teacherId.
        return "{\"type\":\"" + type + "\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"message\":\"\"}";
    }

    /** The screen the listening screen opened next, once it has. */
    private Intent opened(Class<?> screen) {
        // The screen is started from asynchronous handling of the XMPP message, hence the wait.
        // started then removes the intent from the queue, so the next call sees the next start.
        waitUntil(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listenerAnswersTheBoardTheTeacherPushes() throws Exception {
        ListeningInfoActivity listening = join();
        // The push's imgUrl "files/board_5001.png" resolves to this stored file.
        standIns.local.store("board_5001.png", png());
        teacherSends("{\"type\":\"sendPicture\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"sendType\":\"teacherPush\","
                + "\"fromName\":\"李老师\",\"tchCourseId\":\"5001\",\"imgUrl\":\"files/board_5001.png\",\"message\":\"\"}");
        View screen = listening.getWindow().getDecorView();
        waitUntil("the board", () -> withText(screen, "提交") != null);
        // The sender line adds 老师 after fromName, which here already ends in it.
        assertNotNull(withText(screen, "来自：李老师老师"));

        // Submitting opens an AlertDialog, and the answer is sent only after its positive button
        // is pressed.
        withText(screen, "提交").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the answer", () -> ShadowToast.showedToast("交卷成功"));
        Recorded answer = standIns.local.last("student/stuSendPicture");
        assertEquals("1002", answer.params.get("teacherId"));
        assertEquals("studentPush", answer.params.get("sendType"));
        // The answer goes back to teacher 1002 as a studentPush. Its imgUrl names a file now
        // stored under files/, so the image was uploaded before the request.
        assertNotNull(standIns.local.stored(answer.params.get("imgUrl").substring("files/".length())));
    }

    @Test
    public void lockedUntilTheTeacherUnlocks() {
        join();
        teacherSends(control("lockScreen"));
        LockScreenActivity lock = AppState.open(LockScreenActivity.class, opened(LockScreenActivity.class));
        // onKeyDown returning true for back means the listener cannot dismiss the lock.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        teacherSends(control("unlockScreen"));
        waitUntil("the unlock", lock::isFinishing);

        // a lock that comes after the teacher already unlocked the class ends at its first look at LockState
        teacherCaches("LockState", "unlock");
        teacherSends(control("lockScreen"));
        LockScreenActivity late = AppState.open(LockScreenActivity.class, opened(LockScreenActivity.class));
        waitUntil("the look at LockState", late::isFinishing);
    }

    @Test
    public void listenerBuzzesWhenTheTeacherAsksWhoAnswers() {
        join();
        teacherSends(control("responder"));
        Intent intent = opened(LocalControlActivity.class);
        // The control screen serves several commands and picks its buttons from actionType: for
        // responder it shows the buzz button and no lock text.
        assertEquals("responder", intent.getStringExtra("actionType"));
        LocalControlActivity responder = AppState.open(LocalControlActivity.class, intent);
        assertNotNull(withText(responder.getWindow().getDecorView(), "抢答"));
        assertNull(withText(responder.getWindow().getDecorView(), "锁屏"));
        responder.findViewById(R.id.btn_responder).performClick();
        waitUntil("the buzz", () -> standIns.local.last("student/responder") != null);
        assertEquals("1002", standIns.local.last("student/responder").params.get("teacherId"));
        // userName is the name saved at sign-in, not the teacher's name.
        assertEquals("王老师", standIns.local.last("student/responder").params.get("userName"));
        assertTrue(responder.isFinishing());
    }

    @Test
    public void listenerVotesForABoardAnswer() throws Exception {
        join();
        standIns.local.store("board_1101.png", png());
        standIns.local.store("board_1102.png", png());
        // message is itself JSON, escaped inside the outer JSON. Its two userDate entries become
        // options A and B, so C stays hidden.
        teacherSends("{\"type\":\"vote\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"message\":\"{\\\"userDate\\\":["
                + "{\\\"fileUrl\\\":\\\"files/board_1101.png\\\",\\\"studentName\\\":\\\"张小明\\\"},"
                + "{\\\"fileUrl\\\":\\\"files/board_1102.png\\\",\\\"studentName\\\":\\\"李小红\\\"}]}\"}");
        StudentVoteActivity vote = AppState.open(StudentVoteActivity.class, opened(StudentVoteActivity.class));
        assertEquals(View.VISIBLE, vote.findViewById(R.id.rb_b).getVisibility());
        assertEquals(View.GONE, vote.findViewById(R.id.rb_c).getVisibility());
        vote.findViewById(R.id.rb_b).performClick();
        vote.findViewById(R.id.tv_send).performClick();
        waitUntil("the vote", () -> ShadowToast.showedToast("投票成功"));
        Recorded sent = standIns.local.last("openFire/sendMessage");
        assertEquals("voteResult", sent.params.get("type"));
        assertEquals("B", sent.params.get("message"));
        // The choice goes back to 1002 alone as a voteResult message carrying the option letter,
        // not the student's name.
        assertEquals("1002", sent.params.get("toUserIds"));
    }

    @Test
    public void sharedScreenStaysUpWhenThePlayerCannotPlay() {
        join();
        teacherSends(control("StartScreenSharing"));
        PlayActivity play = AppState.open(PlayActivity.class, opened(PlayActivity.class));
        // Idling lets the player try to start; even though it cannot play here, the screen must
        // not finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.isFinishing());
        assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        teacherSends(control("StopScreenSharing"));
        waitUntil("the end of the sharing", play::isFinishing);
    }

    @Test
    public void joiningMidLessonRestoresTheLockAndTheSharedScreen() {
        teacherCaches("LockState", "lock");
        teacherCaches("ClassState_screen", "{\"action\":\"StartScreenSharing\"}");
        join();
        // The wait needs a cache/getInfo request and a started screen before any start is read.
        waitUntil("the restored screens", () -> standIns.local.last("cache/getInfo") != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        String first = started().getComponent().getClassName();
        waitUntil("the second screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String second = started().getComponent().getClassName();
        // The two screens may start in either order, so the check looks for both class names in
        // the joined pair.
        assertTrue(first + second, (first + second).contains(LockScreenActivity.class.getName())
                && (first + second).contains(PlayActivity.class.getName()));
    }

    @Test
    public void anotherTeachersLockIsIgnored() {
        join();
        // A lock from teacher 1003 is dropped. The remind that follows proves it, since the very
        // next started screen is the remind control screen rather than a lock.
        teacherSends(control("lockScreen").replace("\"teacherId\":\"1002\"", "\"teacherId\":\"1003\""));
        teacherSends(control("remind"));
        assertEquals("remind", opened(LocalControlActivity.class).getStringExtra("actionType"));
    }
}

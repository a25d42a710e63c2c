/*
 * Tests the answer sheet a listener gets when the teacher pushes a paper. teacherSends delivers
 * the PAPER message, and opened() waits for the next activity to be started. paperArrives() then
 * opens AnswerPaperActivity and waits for its three-question index. The tests cover answering and
 * committing, the teacher's submitPaper ending the answering, and a failed picture upload. A final
 * test pages through the results after a refresh. Assertions read the started intents and the
 * requests recorded by standIns.cloud and standIns.local.
 */
package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.teacher.R;
import com.vellenor.teacher.discuss.AppState;
import com.vellenor.teacher.ui.activity.AnswerPaperActivity;
import com.vellenor.teacher.ui.activity.ListeningAfterAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Answering a paper 李老师 pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PaperTest extends ListenerTest {
    /**
     * peekNextStartedActivity only looks and leaves the intent queued, so the wait does not
     * consume the intent that started() then returns.
     */
    private Intent opened() {
        waitUntil("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    /**
     * The push message sent as the teacher; its teacherId 1002 is the value later asserted on the
     * student/commitPaper request.
     */
    private static final String PAPER = "{\"type\":\"pushPaper\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"taskId\":\"8001\","
            + "\"taskType\":\"T03\",\"duration\":\"600\",\"paperId\":\"9001\",\"courseId\":\"5001\",\"message\":\"\"}";

    /**
     * The message opens the answer sheet; the wait is for the index adapter to hold all three
     * questions, and the idle lets its rows be laid out so getChildAt works.
     */
    private AnswerPaperActivity paperArrives() {
        join();
        teacherSends(PAPER);
        AnswerPaperActivity paper = AppState.open(AnswerPaperActivity.class, opened());
        RecyclerView index = paper.findViewById(R.id.rv);
        waitUntil("the questions", () -> index.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        return paper;
    }

    @Test
    public void listenerAnswersThePushedPaperAndSeesTheResults() {
        AnswerPaperActivity paper = paperArrives();
        // Answers the first question with A; the index row's checkbox then shows the question as
        // answered.
        paper.findViewById(R.id.rb_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) ((RecyclerView) paper.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.cb_index)).isChecked());
        paper.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rb_right answers the second question, which is committed as Y; the third question is
        // left unanswered.
        paper.findViewById(R.id.rb_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Committing asks for confirmation in a MaterialDialog, and its positive button sends the
        // answers and starts the results screen.
        paper.findViewById(R.id.tv_commit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Intent results = opened();
        assertEquals(ListeningAfterAnswerActivity.class.getName(), results.getComponent().getClassName());
        // JSON escapes '/' as '\/', so the expected result strings contain the backslash: A is
        // committed as <p>A<\/p>.
        String answers = standIns.cloud.last("operate/commitListeningExamResult").params.get("requestJson");
        // Exam ids 9101 and 9102 carry the first and second answers.
        assertTrue(answers, answers.contains("\"examId\":9101") && answers.contains("\"result\":\"<p>A<\\/p>\"")
                && answers.contains("\"examId\":9102") && answers.contains("\"result\":\"<p>Y<\\/p>\""));
        assertEquals("1002", standIns.local.last("student/commitPaper").params.get("teacherId"));
        ListeningAfterAnswerActivity after = AppState.open(ListeningAfterAnswerActivity.class, results);
        shadowOf(Looper.getMainLooper()).idle();
        // The results screen lists two items and starts at index "1.".
        assertEquals(2, ((RecyclerView) after.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("1.", ((TextView) after.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void theTeacherEndsTheAnsweringAndShowsTheAnswers() {
        AnswerPaperActivity paper = paperArrives();
        // Only picks B, without committing; the teacher's submitPaper message then forces the
        // submission.
        paper.findViewById(R.id.rb_b).performClick();
        teacherSends("{\"type\":\"submitPaper\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"message\":\"I01\"}");
        Intent results = opened();
        assertEquals(ListeningAfterAnswerActivity.class.getName(), results.getComponent().getClassName());
        // A results screen reached through the teacher's submission carries isMsw set to true.
        assertTrue(results.getBooleanExtra("isMsw", false));
        // The answer picked but not committed is still sent, as <p>B<\/p>.
        assertTrue(standIns.cloud.last("operate/commitListeningExamResult").params.get("requestJson").contains("\"result\":\"<p>B<\\/p>\""));
        ListeningAfterAnswerActivity after = AppState.open(ListeningAfterAnswerActivity.class, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_answer).getVisibility());
        // The answers panel is shown, with the score text "0.0分".
        assertEquals("0.0分", ((TextView) after.findViewById(R.id.score)).getText().toString());
    }

    /** A whiteboard answer whose picture the cloud can't take: the listener is told. */
    @Test
    public void aPictureAnswerThatFailsToUploadSaysSo() {
        // The upload policy answered here points uploads at localhost port 1, and the test expects
        // the upload failure toast.
        standIns.cloud.answer("public/stsAuthUploadPolicyForApi", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"stsTokenInfo\":{"
                + "\"endpoint\":\"localhost:1\",\"accessid\":\"STS.standin\",\"accessSecret\":\"standin-secret\",\"security\":\"standin-token\","
                + "\"bucketName\":\"vellenor-class\",\"dir\":\"teacher/1001\"}}]}");
        AnswerPaperActivity paper = paperArrives();
        // Two steps forward reach the third question.
        for (int i = 0; i < 2; i++) {
            paper.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // rb_broad switches the third question to a board answer; the idle lets the board fragment
        // attach.
        paper.findViewById(R.id.rb_broad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the question's board (its picture strip is not shown before a first picture)
        View board = paper.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
        ArrayList<View> done = new ArrayList<>();
        // findViewsWithText matches views whose text contains 完成, and the first match is tapped.
        board.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);

        done.get(0).performClick();

        // The toast is polled for, because the upload fails asynchronously.
        waitUntil("the tip", () -> ShadowToast.showedToast("图片上传失败"));
    }

    /** After a refresh the answers step on from the first question again. */
    @Test
    public void refreshedAnswersStepOnFromTheFirstQuestion() throws Exception {
        // After the paper arrives, the teacher's submitPaper ends it, and the results screen that
        // opens is used.
        paperArrives();
        teacherSends("{\"type\":\"submitPaper\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"message\":\"I01\"}");
        ListeningAfterAnswerActivity after = AppState.open(ListeningAfterAnswerActivity.class, opened());
        pause();
        // Steps to the second answer before refreshing.
        after.findViewById(R.id.btn_next).performClick();
        pause();
        after.findViewById(R.id.tv_refresh).performClick();
        pause();
        // After the refresh one step lands on "2.", so the refresh reset the position to the first
        // answer instead of keeping the second.
        after.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.", ((TextView) after.findViewById(R.id.tv_index)).getText().toString());
    }
}

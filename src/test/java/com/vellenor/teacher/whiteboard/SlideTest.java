/*
 * Opens the slide screen on 李小红's answer, the second of a two-answer class board, and checks each
 * teacher action by the requests it records on the local service and the toasts it shows. The
 * screen is built from an intent carrying the answer list, the board's image address and whether
 * answers have been collected. Static class flags are set before each test, and mark() keeps the
 * request count so sent() only takes requests made during the test.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** One answer: review, send back to redo, annotate, push as example, vote, award. */
@RunWith(RobolectricTestRunner.class)
public class SlideTest extends AppTest {
    /**
     * The answers handed to the screen; the second is opened, which is why the index reads 2/2.
     */
    private final ArrayList<WhiteBoardResult> board = new ArrayList<>();

    @Before
    public void answers() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        CommonDatas.saveCourseId("5001");
        // the class has started
        Constants.isClassroom = true;
        CommonDatas.setAppClassRoomId(1);
        // These flags are static and outlive a test, so they are cleared each time;
        // aSecondVoteIsRefused sets isStartVote again itself.
        TeaWhiteBoardFragment.isWhiteBoardDoing = false;
        TeaWhiteBoardFragment.isStartVote = false;
        // The third argument is what the example push sends as imgUrl, the fourth is a real PNG
        // written by picture(), and the sixth is the id the redo sends in studentIds.
        board.add(new WhiteBoardResult("张小明", "", "files/a1101.png", picture("a1101.png"), "", "1101", "studentPush", 0, false));
        board.add(new WhiteBoardResult("李小红", "", "files/a1102.png", picture("a1102.png"), "", "1102", "studentPush", 0, false));
    }

    /**
     * Writes a 40 by 30 PNG into the app's files directory and returns its path, so the answer has
     * an image file the screen can load.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The teacher taps 李小红's answer in the class board's lists (before or after collecting). */
    private SlideActivity open(boolean isSubmit) {
        // url picks the second answer as the one shown; isSubmit tells the screen whether answers
        // have been collected, which the example push requires.
        Intent intent = new Intent().putExtra("board", board).putExtra("imgUrl", "files/board.png")
                .putExtra("url", board.get(1).getFileUrl()).putExtra("isSubmit", isSubmit)
                .putExtra("isHaveCorrect", false).putExtra("onlineLeaderStr", "").putExtra("isLeader", false);
        return Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper's pending tasks after the click, so work the click posts is done before
     * the test checks.
     */
    private static void tap(SlideActivity slide, int id) {
        slide.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Recorded sent(String path) {
        // The latest request to the path counts only if it sits at or after the index mark()
        // saved, so one from before the test is not taken.
        waitUntil(path, () -> standIns.local.last(path) != null && standIns.local.requests().indexOf(standIns.local.last(path)) >= first);
        return standIns.local.last(path);
    }

    private int first;

    @Before
    public void mark() {
        first = standIns.local.requests().size();
    }

    @Test
    public void answerIsShownAndSentBackToRedo() {
        SlideActivity slide = open(false);
        assertEquals("李小红", ((TextView) slide.findViewById(R.id.tv_student)).getText().toString());
        assertEquals("2/2", ((TextView) slide.findViewById(R.id.tv_index)).getText().toString());

        tap(slide, R.id.tv_redo);

        // Sending back to redo pushes the board's own image, not the answer, to the shown student
        // alone.
        Recorded redo = sent("teacher/sendPicture");
        assertEquals("teacherPush", redo.params.get("sendType"));
        assertEquals("[1102]", redo.params.get("studentIds"));
        assertEquals("files/board.png", redo.params.get("imgUrl"));
        waitUntil("the toast", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void annotatedAnswerIsUploadedAndPushedAsExample() {
        SlideActivity slide = open(true);
        tap(slide, R.id.btn_tuya);
        assertEquals("O21", sent("classRoom/addClassroomDetailInfoLocal").params.get("operateType"));
        tap(slide, R.id.brush);
        // The colours sit in the latest popup window the brush opened, not in the activity, so
        // they are reached through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stroke_color_blue).performClick();
        assertEquals(0xff33b5e5, ((DrawingView) slide.findViewById(R.id.img_screenshot)).getPenColor());

        // Saving the annotation uploads it as a whiteboard picture, then pushes it as an example
        // under the student's name and closes the screen.
        tap(slide, R.id.screenshot);

        waitUntil("the upload", () -> standIns.local.requests().subList(first, standIns.local.requests().size()).stream()
                .anyMatch(r -> r.path.equals("upload") && "whiteboard".equals(r.params.get("type"))));
        Recorded example = sent("teacher/sendPicture");
        assertEquals("example", example.params.get("sendType"));
        assertEquals("李小红", example.params.get("fromName"));
        waitUntil("the screen to close", slide::isFinishing);
    }

    @Test
    public void answerIsPushedToTheClassAsExample() {
        SlideActivity slide = open(true);

        tap(slide, R.id.btn_example);

        Recorded example = sent("teacher/sendPicture");
        assertEquals("files/a1102.png", example.params.get("imgUrl"));
        waitUntil("the screen to close", slide::isFinishing);
        assertEquals("李小红", TeaWhiteBoardFragment.whiteBoardResultAward.getName());
    }

    @Test
    public void aFailedExamplePushSaysSo() {
        // Every sendPicture gets status 500 until clearAnswers, which the finally block calls so
        // the failure cannot reach later tests.
        standIns.local.answerStatus("teacher/sendPicture", 500);
        SlideActivity slide = open(true);
        try {
            tap(slide, R.id.btn_example);

            waitUntil("the tip", () -> ShadowToast.showedToast("网络错误，发送失败"));
        } finally {
            standIns.local.clearAnswers();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(slide.isFinishing());
    }

    @Test
    public void anExampleWaitsForTheEndOfAnswering() {
        SlideActivity slide = open(false);

        tap(slide, R.id.btn_example);

        assertEquals("请先结束已存在的白板任务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenAnswersArePutToTheVote() throws Exception {
        SlideActivity slide = open(true);
        // The first tap only switches to choosing answers and relabels the button; the second,
        // with two thumbnails checked, starts the vote.
        tap(slide, R.id.tv_vote);
        assertEquals("发起投票", ((TextView) slide.findViewById(R.id.tv_vote)).getText().toString());
        RecyclerView thumbnails = slide.findViewById(R.id.listview);
        ((CheckBox) thumbnails.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        ((CheckBox) thumbnails.getChildAt(1).findViewById(R.id.cb_check)).setChecked(true);

        tap(slide, R.id.tv_vote);

        Recorded vote = sent("openFire/sendMessage");
        assertEquals("vote", vote.params.get("type"));
        assertEquals("M03", vote.params.get("sendMode"));
        assertEquals(2, new JSONObject(vote.params.get("message")).getJSONArray("userDate").length());
        waitUntil("the vote", () -> "投票发起成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(slide.isFinishing());
    }

    @Test
    public void aSecondVoteIsRefused() {
        TeaWhiteBoardFragment.isStartVote = true;
        SlideActivity slide = open(true);

        tap(slide, R.id.tv_vote);

        assertEquals("请先结束已存在的投票任务！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShownStudentIsAwarded() throws Exception {
        SlideActivity slide = open(true);

        tap(slide, R.id.btn_reward);

        waitUntil("the award", () -> "奖励成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The award is recorded twice: a POST to the cloud counter and a local teacher/award
        // request naming student 1102.
        assertEquals("POST", standIns.cloud.last("counter/adjustUserCounter").method);
        assertTrue(sent("teacher/award").params.get("list").contains("\"userId\":\"1102\""));
    }
}

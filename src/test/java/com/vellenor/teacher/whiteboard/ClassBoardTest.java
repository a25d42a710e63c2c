package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.fragment.ClassWhiteBoardFragment;
import com.vellenor.teacher.ui.fragment.LayerBoardDetailFragment;
import com.vellenor.teacher.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** A picture pushed as the class board, then its answers, correction, examples and awards. */
@RunWith(RobolectricTestRunner.class)
public class ClassBoardTest extends ClassroomTest {

    /** The teacher opens a saved picture and pushes it to the class. */
    private void pushSavedPicture() throws Exception {
        // Writes a real 40x30 PNG into the app's files directory so the photo screen has an actual
        // file at KEY_PATH.
        File picture = new File(app.getFilesDir(), "saved_board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Opening through open registers the controller, so the activity is torn down after the
        // test.
        PhotoBaiBanActivity photo = open(Robolectric.buildActivity(PhotoBaiBanActivity.class,
                new Intent().putExtra(PhotoBaiBanActivity.KEY_PATH, picture.getPath())).setup());
        tap(photo.findViewById(R.id.btn_push));
    }

    /** A saved picture pushed to the class: once the master machine has its task, the class board's statistics open. */
    private ClassWhiteBoardFragment pushPicture() throws Exception {
        pushSavedPicture();
        // The panel is added only once the master machine has taken the task, so its presence,
        // followed by the success toast, marks the whole push as done.
        waitUntil("the class board", () -> fragment(ClassWhiteBoardFragment.class) != null);
        assertEquals("白板发送成功！", ShadowToast.getTextOfLatestToast());
        return fragment(ClassWhiteBoardFragment.class);
    }

    private String boardUrl() throws Exception {
        // Answers and examples reuse the board's own master-machine address from the last cached
        // task, so they refer to the pushed board.
        return new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson")).getString("boardUrl");
    }

    /**
     * The message a student tablet sends to the teacher when it answers the board; the score is
     * empty until the board is corrected.
     */
    private static String answer(String account, String name, String imgUrl) throws Exception {
        return new JSONObject().put("type", "stuSendPicture").put("fromUserId", account).put("fromName", name)
                .put("imgUrl", imgUrl).put("sendType", "studentPush").put("score", "").toString();
    }

    /** The board of author (account, name), corrected and scored by another student, by, who sends it. */
    private static String corrected(String by, String account, String name, String imgUrl, int score) throws Exception {
        // Starts from the author's answer, then makes the corrector the sender, keeps the author
        // in accountId and sets the score as text; corrected("1102", "1101", name, url, 15) gives
        // fromUserId 1102, accountId 1101 and score "15".
        return new JSONObject(answer(account, name, imgUrl)).put("fromUserId", by).put("sendType", "classPush").put("accountId", account)
                .put("score", String.valueOf(score)).toString();
    }

    /** These students answer the board (name by account), then the teacher stops collecting. */
    private void answersThenStop(ClassWhiteBoardFragment panel, String... accountsAndNames) throws Exception {
        // The arguments come as account, name pairs, so i steps by two and the k-th answer is
        // number i/2+1; with three online students the count reads 1/3, then 2/3, then 3/3.
        // Waiting after each answer keeps them in order.
        for (int i = 0; i < accountsAndNames.length; i += 2) {
            devices.get(accountsAndNames[i]).send("1001", answer(accountsAndNames[i], accountsAndNames[i + 1], boardUrl()));
            String count = "提交人数：" + (i / 2 + 1) + "/" + main.onlineStudent.size();
            waitUntil("the answer", () -> text(panel, R.id.commit_num).equals(count));
        }
        // Stops collecting; the correct button turning visible shows that the stop was handled.
        tap(panel.getView().findViewById(R.id.btn_submit));
        waitUntil("the stop", () -> panel.getView().findViewById(R.id.btn_correct).getVisibility() == View.VISIBLE);
    }

    /** Who got whose board to correct: "from>to" pairs. */
    private List<String> correctionPairs() {
        List<String> pairs = new ArrayList<>();
        // Reads every sendPicToStu request since the test began, recording each one as its fromId,
        // then its studentId.
        for (Recorded r : sent("teacher/sendPicToStu")) {
            pairs.add(r.params.get("fromId") + ">" + r.params.get("studentId"));
        }
        return pairs;
    }

    private void correct(ClassWhiteBoardFragment panel, int choice) throws Exception {
        tap(panel.getView().findViewById(R.id.btn_correct));
        // The tap opens the correction dialog, and the latest shown dialog is that dialog, so the
        // chosen option is tapped in it.
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    private static String text(ClassWhiteBoardFragment panel, int id) {
        return ((TextView) panel.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void savedPictureIsPushedAsTheClassBoard() throws Exception {
        openClassroom("1101", "1102");

        ClassWhiteBoardFragment panel = pushPicture();

        JSONObject task = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        assertEquals("T01", task.getString("sendRange"));
        assertEquals(2, task.getJSONArray("subgroupDtoList").length());
        // The count starts at none of the two online students.
        assertEquals("提交人数：0/2", text(panel, R.id.commit_num));
    }

    /** The master machine can't take the picture: no class board opens. */
    @Test
    public void aBoardWhoseUploadFailsOpensNoPanel() throws Exception {
        openClassroom("1101");
        standIns.local.answerStatus("upload", 500);
        try {
            pushSavedPicture();
            // String.valueOf turns a missing toast into "null", so the check runs safely before
            // any toast is shown.
            waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片上传主控机失败"));
        } finally {
            standIns.local.clearAnswers();
        }
        assertNull(fragment(ClassWhiteBoardFragment.class));
    }

    @Test
    public void answersAreCountedAndCollectingStops() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        // One of the two students answers, so the panel splits the names into those who answered
        // and those who did not.
        devices.get("1101").send("1001", answer("1101", "张小明", boardUrl()));

        waitUntil("the answer", () -> text(panel, R.id.commit_num).equals("提交人数：1/2"));
        assertEquals("张小明", text(panel, R.id.commit_student_names));
        assertEquals("李小红", text(panel, R.id.not_commit_student_names));
        tap(panel.getView().findViewById(R.id.btn_submit));
        waitUntil("the stop", () -> "收卷成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Stopping the collection sends a teacher/stopCommit request of type stopCommit and shows
        // its own toast.
        assertEquals("stopCommit", sent("teacher/stopCommit").get(0).params.get("type"));
    }

    @Test
    public void classCorrectionPassesEachBoardOnInScoreOrder() throws Exception {
        openClassroom("1101", "1102", "1103");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红", "1103", "王小刚");

        correct(panel, R.id.class_correct);

        waitUntil("the boards", () -> correctionPairs().size() == 3);
        // The requests may arrive in any order, so sets are compared. The three pairs form a
        // cycle, so each board goes to one other student and each student gets exactly one board.
        assertEquals(new HashSet<>(Arrays.asList("1101>1103", "1102>1101", "1103>1102")), new HashSet<>(correctionPairs()));
        // Sending the boards out for correction starts the count again at zero.
        assertEquals("提交人数：0/3", text(panel, R.id.commit_num));
    }

    @Test
    public void groupCorrectionStaysInGroupsAndSkipsALoneAnswer() throws Exception {
        openClassroom("1101", "1102", "1103");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红", "1103", "王小刚");

        correct(panel, R.id.team_correct);

        waitUntil("the boards", () -> correctionPairs().size() == 2);
        // 1101 and 1102 swap boards with each other, while 1103, alone in its group, gets none and
        // passes none on.
        assertEquals(new HashSet<>(Arrays.asList("1101>1102", "1102>1101")), new HashSet<>(correctionPairs()));
    }

    @Test
    public void groupCorrectionWithNoTwoAnswersInAGroupSendsNothing() throws Exception {
        openClassroom("1101", "1102", "1103");
        ClassWhiteBoardFragment panel = pushPicture();
        // 1101 and 1103 answer but are in different groups, so no group has two answers.
        answersThenStop(panel, "1101", "张小明", "1103", "王小刚");

        correct(panel, R.id.team_correct);

        assertEquals("小组互改发送失败", ShadowToast.getTextOfLatestToast());
        // The failure leaves the answers as they were, so the count stays at 2/3.
        assertEquals("提交人数：2/3", text(panel, R.id.commit_num));
        assertTrue(correctionPairs().isEmpty());
    }

    @Test
    public void aSingleAnswerIsNotCorrected() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明");

        correct(panel, R.id.class_correct);

        // With one answer, class correction is refused with a toast and no board is sent.
        assertEquals("当前仅一位同学，无需互改", ShadowToast.getTextOfLatestToast());
        assertTrue(correctionPairs().isEmpty());
    }

    @Test
    public void leadersCorrectTheBoardsAndReturnThemScored() throws Exception {
        openClassroom("1101", "1102", "1103");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红", "1103", "王小刚");

        correct(panel, R.id.leader_correct);

        waitUntil("the leaders' boards", () -> sent("openFire/sendMessage").stream()
                .filter(r -> "leaderCorrect".equals(r.params.get("type"))).count() == 2);
        Set<String> leaders = new HashSet<>();
        sent("openFire/sendMessage").stream().filter(r -> "leaderCorrect".equals(r.params.get("type")))
                .forEach(r -> leaders.add(r.params.get("sendMode") + ":" + r.params.get("toUserIds")));
        // Both go with sendMode M01, one to 1101 and one to 1103.
        assertEquals(new HashSet<>(Arrays.asList("M01:1101", "M01:1103")), leaders);
        assertEquals("提交人数：0/3", text(panel, R.id.commit_num));
        // Leader 1103 returns 1101's board scored 15. It is the corrected message turned into a
        // leaderSendPicture sent as leaderPush, and the count rises to 1/3.
        devices.get("1103").send("1001", new JSONObject(corrected("1103", "1101", "张小明", boardUrl(), 15))
                .put("type", "leaderSendPicture").put("sendType", "leaderPush").toString());
        waitUntil("the corrected board", () -> text(panel, R.id.commit_num).equals("提交人数：1/3"));
    }

    /** The second answer of the stopped board, opened from the class panel in the answer viewer. */
    private SlideActivity secondAnswer(ClassWhiteBoardFragment panel) {
        // Returns to the whiteboard tab, then taps row 1 of the group list, because row 0 is the
        // group's header row.
        tap(main.findViewById(R.id.tv_tab_white_board));
        tap(((RecyclerView) panel.getView().findViewById(R.id.mRecyclerViewTeam)).getChildAt(1));
        // The viewer is built from the intent the shell started, so it gets the answer that was
        // tapped.
        return open(Robolectric.buildActivity(SlideActivity.class, shadowOf(main).getNextStartedActivity()).setup());
    }

    /** Answers put to the vote from the answer viewer; the students' ballots fill the vote tab. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void studentsVotesAreShownPerAnswer() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红");
        SlideActivity slide = secondAnswer(panel);
        // The vote button is tapped once before both thumbnails are ticked and once after; the
        // second tap starts the vote.
        tap(slide.findViewById(R.id.tv_vote));
        RecyclerView thumbnails = slide.findViewById(R.id.listview);
        ((CheckBox) thumbnails.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        ((CheckBox) thumbnails.getChildAt(1).findViewById(R.id.cb_check)).setChecked(true);
        tap(slide.findViewById(R.id.tv_vote));
        waitUntil("the vote", () -> "投票发起成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Both students send a ballot for B.
        devices.get("1101").send("1001", ballot("1101", "B"));
        devices.get("1102").send("1001", ballot("1102", "B"));

        // Ballots come from two devices in no fixed order, so either order of names is accepted.
        waitUntil("the ballots", () -> text(panel, R.id.vote_answe_two).equals("选B的学生: 张小明、李小红")
                || text(panel, R.id.vote_answe_two).equals("选B的学生: 李小红、张小明"));
        // With every ballot for B, the ll_one row stays hidden.
        assertEquals(View.GONE, panel.getView().findViewById(R.id.ll_one).getVisibility());
    }

    /** An answer opened from the class board goes back to redo with the board's master-machine address. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void anAnswerGoesBackToRedoWithTheBoardsAddress() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红");
        SlideActivity slide = secondAnswer(panel);

        // The redo request is a teacher/sendPicture whose imgUrl is the board's address from the
        // cached task.
        tap(slide.findViewById(R.id.tv_redo));

        waitUntil("the redo", () -> !sent("teacher/sendPicture").isEmpty());
        assertEquals(boardUrl(), last(sent("teacher/sendPicture")).params.get("imgUrl"));
    }

    private static String ballot(String account, String choice) throws Exception {
        // A student's vote message; the chosen option travels as its message.
        return new JSONObject().put("type", "voteResult").put("fromUserId", account).put("message", choice).toString();
    }

    @Test
    public void examplesAreOpenedAndAStudentsExampleArrives() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();

        // Opening examples sends an openExample message with sendMode M02. A student's
        // StudentExample message carrying the board's address then adds one item to the example
        // list.
        tap(panel.getView().findViewById(R.id.example_function));

        waitUntil("the opening", () -> !sent("openFire/sendMessage").isEmpty()
                && "openExample".equals(last(sent("openFire/sendMessage")).params.get("type")));
        assertEquals("M02", last(sent("openFire/sendMessage")).params.get("sendMode"));
        devices.get("1102").send("1001", new JSONObject().put("type", "StudentExample").put("fromUserId", "1102")
                .put("message", boardUrl()).toString());
        RecyclerView examples = panel.getView().findViewById(R.id.example_rv);
        waitUntil("the example", () -> examples.getAdapter() != null && examples.getAdapter().getItemCount() == 1);
    }

    @Test
    public void fullMarksAreAwardedOnceAfterTheTaskEnds() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红");
        // Class correction is started, then 1102 scores 1101's board 15 and 1101 scores 1102's
        // board 10, which brings the count to 2/2.
        correct(panel, R.id.class_correct);
        devices.get("1102").send("1001", corrected("1102", "1101", "张小明", boardUrl(), 15));
        devices.get("1101").send("1001", corrected("1101", "1102", "李小红", boardUrl(), 10));
        waitUntil("the scores", () -> text(panel, R.id.commit_num).equals("提交人数：2/2"));
        tap(panel.getView().findViewById(R.id.btn_over_mission));
        // Ending the round asks for confirmation, and the positive button confirms it.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the round's end", ClassroomTest::answered);
        // Resets the click guard, so the award tap is not dropped as a repeat of the confirmation
        // tap.
        later();

        tap(panel.getView().findViewById(R.id.awdra));

        waitUntil("the award", () -> !sent("teacher/award").isEmpty());
        // Only 1101, whose board scored 15, is awarded, with the score 2 asserted here; 1102's 10
        // is left out.
        assertEquals("[{\"userId\":\"1101\",\"userName\":\"张小明\",\"score\":2}]", sent("teacher/award").get(0).params.get("list"));
        // The guard is reset again, so the refusal below comes from the award having been given
        // already and not from the click guard.
        later();
        tap(panel.getView().findViewById(R.id.awdra));
        assertEquals("不能重复满分奖励！", ShadowToast.getTextOfLatestToast());
    }

    /** The next board pushed within five seconds of ending a corrected round; the round's log still follows. */
    @Test
    public void theNextBoardMayFollowACorrectedRoundAtOnce() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明", "1102", "李小红");
        correct(panel, R.id.class_correct);
        // the board's task is ended in the Layer tab, then the round on the class board
        tap(main.findViewById(R.id.tv_tab_layer));
        ((RadioButton) main.findViewById(R.id.rb_board)).setChecked(true);
        // Checking the board radio shows the task's detail page, whose view may not exist yet when
        // the fragment is first found.
        waitUntil("the task's page", () -> fragment(LayerBoardDetailFragment.class) != null
                && fragment(LayerBoardDetailFragment.class).getView() != null);
        View task = fragment(LayerBoardDetailFragment.class).getView();
        tap(task.findViewById(R.id.btn_submit));
        // The task's end button appears once collecting stops, and answered makes sure the stop's
        // requests are done.
        waitUntil("the task's stop", () -> task.findViewById(R.id.btn_over_mission).getVisibility() == View.VISIBLE && answered());
        tap(task.findViewById(R.id.btn_over_mission));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_ok));
        // The layer task counts as ended once the static flag is cleared.
        waitUntil("the task's end", () -> !Constants.isLayerTaskStart);
        // With the layer task over, the round on the class board is ended and confirmed.
        tap(panel.getView().findViewById(R.id.btn_over_mission));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        later();

        ClassWhiteBoardFragment next = pushPicture();
        // Moves the main looper five seconds on, so any work the ended round posted with a delay
        // runs after the next push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        waitUntil("the round's log", () -> sent("classRoom/addClassroomDetailInfoLocal").stream()
                .anyMatch(r -> "O05".equals(r.params.get("operateType"))));
        // The next push opens a new panel, which is added, instead of reusing the old one.
        assertTrue(next != panel && next.isAdded());
    }

    private static Recorded last(List<Recorded> list) {
        // Callers check first that the list is not empty, since an empty list would make get(-1)
        // throw.
        return list.get(list.size() - 1);
    }

    /** A large picture reaches the master machine compressed, with the size of what was sent. */
    @Test
    public void aLargePictureIsUploadedCompressedWithItsSize() throws Exception {
        openClassroom("1101");
        File picture = new File(app.getFilesDir(), "photo_board.png");
        // 800x600 opaque pixels of random colour, seeded with 7, so the PNG is large and the same
        // in every run; OR-ing in 0xff000000 sets full alpha.
        int[] pixels = new int[800 * 600];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoBaiBanActivity photo = open(Robolectric.buildActivity(PhotoBaiBanActivity.class,
                new Intent().putExtra(PhotoBaiBanActivity.KEY_PATH, picture.getPath())).setup());
        tap(photo.findViewById(R.id.btn_push));

        // The task is cached only after the upload, so its request marks the upload as done.
        waitUntil("the board task", () -> !sent("layer/cacheTaskInfo").isEmpty());
        Recorded upload = sent("upload").get(0);
        File stored = standIns.local.stored(upload.params.get("fileName"));
        // The stored file is smaller than the source PNG, and the request's fileSize gives the
        // stored length in bytes.
        assertTrue(stored.length() < picture.length());
        assertEquals(String.valueOf(stored.length()), upload.params.get("fileSize"));
    }

    /** A tap on a group's header row in the group list opens no answer (only the answers' rows do). */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aGroupsHeaderRowOpensNoAnswer() throws Exception {
        openClassroom("1101", "1102");
        ClassWhiteBoardFragment panel = pushPicture();
        answersThenStop(panel, "1101", "张小明");
        tap(main.findViewById(R.id.tv_tab_white_board));
        // Takes every activity the shell has already queued, so the assertion below only sees
        // activities started by the header tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the classroom asked for before
        }

        // Row 0 is the group's header, so tapping it starts no activity.
        tap(((RecyclerView) panel.getView().findViewById(R.id.mRecyclerViewTeam)).getChildAt(0));

        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

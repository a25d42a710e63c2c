/*
 * Drives the teacher app under Robolectric through a whiteboard task pushed to the whole class and
 * followed in the Layer tab. Each test opens a classroom with the given student accounts, pushes
 * and opens the monitor through pushThenMonitor, reads the task's uuid from the first recorded
 * layer/cacheTaskInfo request, and then makes students act through standIns.local.layerTasks
 * (submitBoard, studentSends). Results are checked in three places: the pie charts' entry labels,
 * the task's taskStatus held in standIns.local.layerTasks, and the openFire/sendMessage requests
 * that message picks out by type. uuid() works only once a push has been recorded, and
 * answersThenStop needs accounts 1101 and 1102 in the classroom.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.LayerBoardDetailsActivity;
import com.vellenor.teacher.ui.fragment.LayerBoardDetailFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The live monitor of a pushed board task in the Layer tab. */
@RunWith(RobolectricTestRunner.class)
public class LayerBoardTest extends ClassroomTest {

    /** The teacher pushes a board to the class and opens the Layer tab's board tasks. */
    private LayerBoardDetailFragment pushThenMonitor() throws Exception {
        // Pushing from the whiteboard creates the task. The wait on the "白板发送成功！" toast makes sure
        // the task exists before the Layer tab looks for it.
        withText(fragment(TeaWhiteBoardFragment.class).getView(), "推送全班").performClick();
        waitUntil("the board task", () -> "白板发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The board detail page appears only after two steps in order: the Layer tab is opened,
        // then its rb_board choice is checked.
        tap(main.findViewById(R.id.tv_tab_layer));
        ((RadioButton) main.findViewById(R.id.rb_board)).setChecked(true);
        // The check covers both the fragment and its view, because the fragment can be found
        // before its view is created. The lambda looks the fragment up again on every check.
        waitUntil("the task's page", () -> fragment(LayerBoardDetailFragment.class) != null
                && fragment(LayerBoardDetailFragment.class).getView() != null);
        LayerBoardDetailFragment detail = fragment(LayerBoardDetailFragment.class);
        // The page can show before the pie has data. Returning only once there are labels keeps
        // the callers' first assertions from seeing an empty list.
        waitUntil("the task's students", () -> !submissions(detail).isEmpty());
        return detail;
    }

    /**
     * Returns the first push's uuid, even after a second push has been recorded. get(0) throws if
     * no layer/cacheTaskInfo request has been sent yet.
     */
    private String uuid() throws Exception {
        return new JSONObject(sent("layer/cacheTaskInfo").get(0).params.get("requestJson")).getString("uuid");
    }

    /** The submission pie's labels. */
    private static List<String> submissions(LayerBoardDetailFragment detail) {
        // The static pie holds the submission counts, labelled for example "未提交:1" and "已提交:1".
        return labels(detail.getView().findViewById(R.id.mPieChart_static));
    }

    /**
     * Returns the entry labels of the chart's single data set, in chart order.
     */
    private static List<String> labels(PieChart pie) {
        List<String> labels = new ArrayList<>();
        // A chart not yet filled has no data. It yields an empty list instead of failing, so waits
        // can check it repeatedly while the data loads.
        if (pie.getData() != null) {
            for (PieEntry entry : pie.getData().getDataSet().getEntries()) {
                labels.add(entry.getLabel());
            }
        }
        return labels;
    }

    /**
     * Two students, one answer, then collection is stopped, the task is ended, and the board's
     * layered push works again.
     */
    @Test
    public void boardTaskIsFollowedStoppedAndEnded() throws Exception {
        openClassroom("1101", "1102");
        LayerBoardDetailFragment detail = pushThenMonitor();
        // Before any answer, both slices are shown: two not submitted and a submitted slice of
        // zero.
        assertEquals("[未提交:2, 已提交:0]", submissions(detail).toString());

        String uuid = uuid();
        // Student 1101 hands in the task's own boardUrl, read back from the stored task, as the
        // answer.
        standIns.local.layerTasks.submitBoard(uuid, "1101", standIns.local.layerTasks.task(uuid).getString("boardUrl"));

        // After one of the two students answers, the split is one and one.
        waitUntil("the answer", () -> submissions(detail).toString().equals("[未提交:1, 已提交:1]"));
        // btn_submit stops collecting answers. The stored task then reaches S02.
        tap(detail.getView().findViewById(R.id.btn_submit));
        waitUntil("the stop", () -> "S02".equals(standIns.local.layerTasks.task(uuid).optString("taskStatus")) && answered());
        // The stop reaches the students as a StopLayerCommit message.
        waitUntil("the students told", () -> message("StopLayerCommit") != null);
        // Ending the task asks for confirmation first. tv_btn_ok in that dialog confirms it, and
        // the stored task then moves to S03.
        tap(detail.getView().findViewById(R.id.btn_over_mission));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_ok));
        waitUntil("the end", () -> "S03".equals(standIns.local.layerTasks.task(uuid).optString("taskStatus")));
        // The static flag Constants.isLayerTaskStart must be cleared before the board tab offers
        // "分层推送" again.
        waitUntil("the layer task to be over", () -> !Constants.isLayerTaskStart);
        assertEquals(View.GONE, detail.getView().findViewById(R.id.btn_over_mission).getVisibility());

        // the board's 分层推送 is back and pushes again
        tap(main.findViewById(R.id.tv_tab_white_board));
        // The board is waited on until "分层推送" is shown and "分层任务：" is gone.
        View board = fragment(TeaWhiteBoardFragment.class).getView();
        waitUntil("分层推送", () -> withText(board, "分层推送") != null && withText(board, "分层任务：") == null);
        withText(board, "分层推送").performClick();
        // The layer dialog's list fills in after it opens, so the test waits for both layer rows
        // before ticking the first one's cb.
        waitUntil("the layers", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv)).getChildCount() == 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.cb).performClick();
        // Confirming sends a second layered board. A second layer/cacheTaskInfo request shows that
        // it went out.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("the second layered board", () -> sent("layer/cacheTaskInfo").size() == 2);
    }

    /** A student who is away has no part in the submissions: no empty not-submitted slice. */
    @Test
    public void allPresentAnswersShowNoEmptySlice() throws Exception {
        // Only 1101 is present, so one answer makes every student in the classroom a submitter.
        openClassroom("1101");
        LayerBoardDetailFragment detail = pushThenMonitor();
        String uuid = uuid();
        standIns.local.layerTasks.submitBoard(uuid, "1101", standIns.local.layerTasks.task(uuid).getString("boardUrl"));
        // The wait checks only for the submitted slice. The assertion after it proves that no
        // "未提交" slice of zero is drawn.
        waitUntil("the answer", () -> submissions(detail).contains("已提交:1"));
        assertEquals("[已提交:1]", submissions(detail).toString());
    }

    /** One layered answer reviewed full-screen, sent back to redo, awarded, pushed as example. */
    @Test
    public void oneAnswerIsReviewedRedoneAwardedAndShown() throws Exception {
        // One student answers, collection is stopped, and that answer is opened full-screen to be
        // sent back for redo, awarded and shown as an example.
        openClassroom("1101", "1102");
        LayerBoardDetailFragment detail = pushThenMonitor();
        String uuid = uuid();
        standIns.local.layerTasks.submitBoard(uuid, "1101", standIns.local.layerTasks.task(uuid).getString("boardUrl"));
        waitUntil("the answer", () -> submissions(detail).toString().equals("[未提交:1, 已提交:1]"));
        // Collection is stopped before the answers are reviewed.
        tap(detail.getView().findViewById(R.id.btn_submit));
        TabLayout tabs = detail.getView().findViewById(R.id.tab);
        // The second tab (index 1) shows the class's answers in mRecyclerViewClass. Only 1101
        // answered, so the list holds one row.
        tabs.getTabAt(1).select();
        RecyclerView answers = detail.getView().findViewById(R.id.mRecyclerViewClass);
        waitUntil("the answers", () -> answers.getChildCount() == 1);

        // Tapping the answer's picture starts LayerBoardDetailsActivity from main. The next line
        // builds it from that very intent.
        answers.getChildAt(0).findViewById(R.id.iv_student_whiteboard).performClick();

        LayerBoardDetailsActivity answer = open(Robolectric.buildActivity(LayerBoardDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        // Account 1101 is shown under the name 张小明.
        assertEquals("张小明", ((TextView) answer.findViewById(R.id.tv_student)).getText().toString());
        tap(answer.findViewById(R.id.tv_redo));
        // The redo goes only to the answering student: sendMode M01 and toUserIds "1101".
        waitUntil("the redo", () -> message("layerBoardRedo") != null);
        Recorded redo = message("layerBoardRedo");
        assertEquals("M01", redo.params.get("sendMode"));
        assertEquals("1101", redo.params.get("toUserIds"));
        later();
        tap(answer.findViewById(R.id.btn_reward));
        // The award, like the redo, is addressed to 1101 alone.
        waitUntil("the award", () -> message("layerAward") != null);
        assertEquals("1101", message("layerAward").params.get("toUserIds"));
        tap(answer.findViewById(R.id.btn_example));
        // The example is confirmed both by its toast and by a layerExample message. The message's
        // JSON "message" parameter names the answering student in fromName.
        waitUntil("the example", () -> "范例推送成功！".equals(ShadowToast.getTextOfLatestToast()) && message("layerExample") != null);
        assertEquals("张小明", new JSONObject(message("layerExample").params.get("message")).getString("fromName"));
    }

    /** Both students hand in their boards and the teacher stops collecting. */
    private void answersThenStop(LayerBoardDetailFragment detail, String uuid) throws Exception {
        // Both students hand in the same board. The wait for "已提交:2" makes sure both answers are
        // counted before the stop.
        String board = standIns.local.layerTasks.task(uuid).getString("boardUrl");
        standIns.local.layerTasks.submitBoard(uuid, "1101", board);
        standIns.local.layerTasks.submitBoard(uuid, "1102", board);
        waitUntil("the answers", () -> submissions(detail).contains("已提交:2"));
        tap(detail.getView().findViewById(R.id.btn_submit));
        waitUntil("the stop", () -> "S02".equals(standIns.local.layerTasks.task(uuid).optString("taskStatus")) && answered());
    }

    /**
     * Class-wide correction: each of the two students marks the other's board, and the marks come
     * back as scores.
     */
    @Test
    public void classCorrectionSwapsTheBoardsAndShowsTheScores() throws Exception {
        openClassroom("1101", "1102");
        LayerBoardDetailFragment detail = pushThenMonitor();
        String uuid = uuid();
        answersThenStop(detail, uuid);

        // Correction opens a dialog. cd_correct_class picks class-wide correction, and tv_btn_ok
        // confirms it.
        tap(detail.getView().findViewById(R.id.ll_correct_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cd_correct_class));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_ok));

        waitUntil("the boards", () -> "S04".equals(standIns.local.layerTasks.task(uuid).optString("taskStatus")));
        // With two students the boards are simply swapped: 1101 marks 1102's board and 1102 marks
        // 1101's.
        assertEquals("{\"1101\":\"1102\",\"1102\":\"1101\"}", standIns.local.layerTasks.task(uuid).get("approvalMap").toString());
        // Each student gets their board to mark in a separate M01 message, so exactly two
        // layerClassPush messages are expected.
        waitUntil("the boards sent", () -> sent("openFire/sendMessage").stream().filter(r -> "layerClassPush".equals(r.params.get("type"))
                && "M01".equals(r.params.get("sendMode"))).count() == 2);
        // The arguments after the type are key/value pairs: 1101 returns 1102's board, marked 15,
        // with otherMark S03.
        standIns.local.layerTasks.studentSends(uuid, "1101", "layerCommitBoard", "otherMark", "S03",
                "eachBoardUrl", standIns.local.layerTasks.task(uuid).getString("boardUrl"), "isBoardScore", "15", "markAccountNo", "1102");
        PieChart scores = detail.getView().findViewById(R.id.mPieChart);
        // The score pie counts students per score, so one mark of 15 gives the single label "1人
        // 15分".
        waitUntil("the scores", () -> labels(scores).toString().equals("[1人 15分]"));
    }

    /**
     * Both answers are put to a vote from the full-screen view, and both students vote B.
     */
    @Test
    public void chosenAnswersArePutToTheVoteAndTheBallotsCounted() throws Exception {
        openClassroom("1101", "1102");
        LayerBoardDetailFragment detail = pushThenMonitor();
        String uuid = uuid();
        answersThenStop(detail, uuid);
        ((TabLayout) detail.getView().findViewById(R.id.tab)).getTabAt(1).select();
        RecyclerView answers = detail.getView().findViewById(R.id.mRecyclerViewClass);
        // Both students answered, so two rows are expected before the first one is opened.
        waitUntil("the answers", () -> answers.getChildCount() == 2);
        answers.getChildAt(0).findViewById(R.id.iv_student_whiteboard).performClick();
        LayerBoardDetailsActivity answer = open(Robolectric.buildActivity(LayerBoardDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        // The first tap on tv_vote brings up the thumbnails with their checkboxes. The second tap,
        // once two are ticked, starts the vote.
        tap(answer.findViewById(R.id.tv_vote));
        RecyclerView thumbnails = answer.findViewById(R.id.listview);
        ((CheckBox) thumbnails.getChildAt(0).findViewById(R.id.cb_check)).setChecked(true);
        ((CheckBox) thumbnails.getChildAt(1).findViewById(R.id.cb_check)).setChecked(true);
        tap(answer.findViewById(R.id.tv_vote));
        PieChart votes = detail.getView().findViewById(R.id.mpiechart_vote);
        // As the vote opens, both students appear as not yet having chosen. The stored task's
        // pollList holds the two ticked answers.
        waitUntil("the vote", () -> labels(votes).toString().equals("[未选择2人]"));
        assertEquals(2, standIns.local.layerTasks.task(uuid).getJSONArray("pollList").length());

        standIns.local.layerTasks.studentSends(uuid, "1101", "layerCommitVote", "pollValue", "B");
        standIns.local.layerTasks.studentSends(uuid, "1102", "layerCommitVote", "pollValue", "B");

        // Two ballots for B turn the pie into a single slice.
        waitUntil("the ballots", () -> labels(votes).toString().equals("[选B 2人]"));
    }

    /**
     * Examples are opened to the class, and one student's example shows up in the list.
     */
    @Test
    public void examplesAreOpenedAndAStudentsExampleArrives() throws Exception {
        openClassroom("1101", "1102");
        LayerBoardDetailFragment detail = pushThenMonitor();
        String uuid = uuid();

        tap(detail.getView().findViewById(R.id.example_function));

        // The opening goes to all students at once (sendMode M02, toUserIds listing 1101 and
        // 1102), unlike the single-student M01 messages.
        waitUntil("the opening", () -> message("layerOpenExample") != null);
        assertEquals("M02", message("layerOpenExample").params.get("sendMode"));
        assertEquals("[1101, 1102]", message("layerOpenExample").params.get("toUserIds"));
        standIns.local.layerTasks.studentSends(uuid, "1102", "layerCommitExample", "exampledUrl",
                standIns.local.layerTasks.task(uuid).getString("boardUrl"));
        RecyclerView examples = detail.getView().findViewById(R.id.example_rv);
        // The example list's adapter may not be set yet, so it is checked for null before its item
        // count.
        waitUntil("the example", () -> examples.getAdapter() != null && examples.getAdapter().getItemCount() == 1);
    }

    /** The last message of this type the teacher sent through the master machine. */
    private Recorded message(String type) {
        // Keeps the last sent openFire/sendMessage request whose type matches. It returns null
        // when none match, which is what the waits above test for.
        Recorded found = null;
        for (Recorded r : sent("openFire/sendMessage")) {
            if (type.equals(r.params.get("type"))) {
                found = r;
            }
        }
        return found;
    }
}

/*
 * Drives the classroom screens under Robolectric to check how points are counted. Each test opens
 * a classroom through the shared StudentsTest helpers and clicks through the award tab, the
 * float-ball tools or dialogs. It then drains the main looper or polls with waitUntil, and asserts
 * on both the shown text and the request bodies recorded in standIns.cloud and standIns.local. The
 * first test carries one classroom through several screens, so its later steps depend on the award
 * made earlier in the same test. Every test calls classroom(true) except the last, which leaves
 * the class unstarted.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.MyIntegralActivity;
import com.vellenor.teacher.ui.adapter.MyIntegralAdapter;
import com.vellenor.teacher.ui.adapter.RewardLabelAdapter;
import com.vellenor.teacher.ui.fragment.NewAwardFragment;
import com.vellenor.teacher.ui.fragment.NewClassPerformanceFragment;
import com.vellenor.teacher.ui.fragment.NewTotalPerformanceFragment;
import com.vellenor.teacher.ui.fragment.StudentPerformanceFragment;
import com.vellenor.teacher.ui.widget.dialog.AwardListSuccessDialog;
import com.vellenor.teacher.ui.widget.dialog.AwardTipDialog;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.yinghe.whiteboardlib.widget.dialog.WhiteBoardHandleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The rules the points rest on: a whole group's award, a deduction from several students, and no tool before class starts. */
@RunWith(RobolectricTestRunner.class)
public class AwardRulesTest extends StudentsTest {

    /**
     * Awards one point to the whole second group and checks how this lesson's panel and the
     * cumulative panel show it. It then deducts one point from the first group and checks that the
     * group's score goes down.
     */
    @Test
    public void wholeGroupAwardCountsAsGroupPointsInThisLessonsScores() throws Exception {
        classroom(true);
        tap(main, R.id.tv_tab_award);
        View award = fragment(NewAwardFragment.class).getView();
        RecyclerView groups = award.findViewById(R.id.recyclerView);
        // Both group rows must be laid out before one is ticked; the second row (index 1) is the
        // group that the request later names as object 302.
        waitUntil("the groups", () -> groups.getChildCount() == 2);
        groups.getChildAt(1).findViewById(R.id.cb_check).performClick();
        // The tick is drained from the looper before the award button reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        award.findViewById(R.id.iv_action_award).performClick();
        // The label dialog is usable only once its list shows both labels as child views; index 0
        // is the one clicked.
        waitUntil("the labels", () -> ShadowDialog.getLatestDialog() instanceof AwardTipDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildCount() == 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildAt(0).performClick();

        // The wait also covers the cached classPerformanceInfo gaining a groupPerformanceInfo
        // entry, so the panels below are not checked before that write.
        waitUntil("the award", () -> standIns.cloud.last("counter/adjustUserCounter") != null
                && standIns.local.cached("classPerformanceInfo").contains("groupPerformanceInfo"));
        String body = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        // The closing brace right after 1 means 302|11 is the only key in groupScoreMap; the key
        // is compared as a literal.
        assertTrue(body, body.contains("\"originType\":\"O60\"") && body.contains("\"originObjectId\":\"302\"")
                && body.contains("\"groupScoreMap\":{\"302|11\":1}"));

        // This lesson's scores: the student tab's performance panel, tab 本节得分.
        tap(main, R.id.tv_tab_student);
        tap(main, R.id.abc);
        SegmentTabLayout tabs = fragment(StudentPerformanceFragment.class).getView().findViewById(R.id.tab_layout);
        ((View) tabs.getTitleView(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View lesson = fragment(NewClassPerformanceFragment.class).getView();
        assertTrue(lesson.isShown());
        RecyclerView persons = lesson.findViewById(R.id.rv_person);
        waitUntil("this lesson's scores", () -> persons.getChildCount() == 2);
        // Both listed members show 小组1 and 个人0: a whole-group award goes to the group part of each
        // member's lesson score and adds nothing to the personal part.
        for (int i = 0; i < 2; i++) {
            View row = persons.getChildAt(i);
            assertTrue(text(row, R.id.tv_name), text(row, R.id.tv_name).matches("王小刚|赵小丽"));
            assertEquals("小组1", text(row, R.id.tv_group_score));
            assertEquals("个人0", text(row, R.id.tv_person_score));
        }

        // The cumulative scores: the group's points are the members' 小组 part, and the group's score.
        ((View) tabs.getTitleView(1).getParent()).performClick();
        View total = fragment(NewTotalPerformanceFragment.class).getView();
        RecyclerView ranking = total.findViewById(R.id.rv_person);
        RecyclerView groupRanking = total.findViewById(R.id.rv_group);
        waitUntil("the cumulative scores", () -> ranking.getChildCount() == 4 && groupRanking.getChildCount() == 2);
        // Only the row named 王小刚 is asserted, where 个人1 plus 小组2 gives 总分3; the other rows are
        // read but not compared.
        for (int i = 0; i < 4; i++) {
            View row = ranking.getChildAt(i);
            if (text(row, R.id.tv_name).equals("王小刚")) {
                assertEquals("个人1|小组2|总分3", text(row, R.id.tv_person_score) + "|" + text(row, R.id.tv_group_score) + "|" + text(row, R.id.tv_total_score));
            }
        }
        // Row 1 of the group ranking must read 第二组 at 4 points, with the name and score joined by
        // a space.
        assertEquals("第二组 4分", text(groupRanking.getChildAt(1), R.id.tv_group_name) + " " + text(groupRanking.getChildAt(1), R.id.tv_group_score));

        // A deduction from 第一组 takes one point off its 5.
        tap(ShadowDialog.getLatestDialog(), R.id.iv_cancel);
        // After the latest dialog is cancelled, the fragment's back button and a drained looper
        // leave the student tab before the award tab is tapped again.
        fragment(StudentPerformanceFragment.class).getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.tv_tab_award);
        // groups and award are the views found at the start of the test, so this step needs the
        // award fragment to keep the same view across the trip to the student tab.
        groups.getChildAt(0).findViewById(R.id.cb_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        award.findViewById(R.id.iv_action_subtraction).performClick();
        waitUntil("the deduction labels", () -> ShadowDialog.getLatestDialog() instanceof AwardTipDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list);
        // The deduction dialog has a single label, and both the adapter data and the laid-out
        // child must be present before it is clicked.
        waitUntil("the deduction label", () -> ((RewardLabelAdapter) labels.getAdapter()).getData().size() == 1 && labels.getChildCount() == 1);
        forgetLastClick();
        labels.getChildAt(0).performClick();
        // The -1 under key 301|13 tells this request apart from the earlier award, which is the
        // same path's previous body.
        waitUntil("the deduction", () -> standIns.cloud.last("counter/adjustUserCounter").params.get("body").contains("{\"301|13\":-1}"));
        tap(main, R.id.tv_tab_student);
        tap(main, R.id.abc);
        // No tab is clicked here; the group list is read straight from the cumulative fragment
        // once the panel is opened again.
        RecyclerView groupsAgain = fragment(NewTotalPerformanceFragment.class).getView().findViewById(R.id.rv_group);
        // 第一组 started at 5, so one point off gives 第一组 4分 in row 0.
        waitUntil("the lowered score", () -> groupsAgain.getChildCount() == 2
                && (text(groupsAgain.getChildAt(0), R.id.tv_group_name) + " " + text(groupsAgain.getChildAt(0), R.id.tv_group_score)).equals("第一组 4分"));
    }

    /**
     * With a single student ticked, the category request sent for the award dialog must carry
     * categoryScope T02.
     */
    @Test
    public void awardTabAsksTheCategoriesOfOneStudentsAward() throws Exception {
        classroom(true);
        tap(main, R.id.tv_tab_award);
        View award = fragment(NewAwardFragment.class).getView();
        tapStudent(award.findViewById(R.id.recyclerView), 0, 0);
        award.findViewById(R.id.iv_action_award).performClick();
        waitUntil("the labels", () -> ShadowDialog.getLatestDialog() instanceof AwardTipDialog);
        String body = standIns.cloud.last("teach/getRewardCategoryPage").params.get("body");
        assertTrue(body, body.contains("\"categoryScope\":\"T02\""));
    }

    /**
     * Awards two students at once and closes the success dialog. It then advances the main looper
     * two seconds so any pending animation of the head view has run, after which its rotation must
     * be exactly 0.
     */
    @Test
    public void awardToTwoClosedAtOnceLeavesNoTurningHead() throws Exception {
        classroom(true);
        tap(main, R.id.tv_tab_award);
        RecyclerView list = fragment(NewAwardFragment.class).getView().findViewById(R.id.recyclerView);
        tapStudent(list, 0, 0);
        tapStudent(list, 1, 0);
        tap(main, R.id.iv_action_award);
        waitUntil("the labels", () -> ShadowDialog.getLatestDialog() instanceof AwardTipDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildCount() == 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildAt(0).performClick();
        waitUntil("the award", () -> ShadowDialog.getLatestDialog() instanceof AwardListSuccessDialog);
        // The reference is kept because iv_head is read from this dialog after it has been closed.
        Dialog done = ShadowDialog.getLatestDialog();
        tap(done, R.id.iv_cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, done.findViewById(R.id.iv_head).getRotation(), 0f);
    }

    /**
     * Deducts one point from two students in the award tool window. It checks the multi-student
     * feedback, the request body and the chat message, and checks that the teacher's remaining
     * points do not change.
     */
    @Test
    public void deductionFromSeveralStudentsOffersTheNextRound() throws Exception {
        classroom(true);
        View window = tool(3);
        tapStudent(window.findViewById(R.id.recyclerView), 0, 0);
        tapStudent(window.findViewById(R.id.recyclerView), 1, 0);
        window.findViewById(R.id.iv_action_subtraction).performClick();
        RecyclerView labels = window.findViewById(R.id.rv_label_list);
        waitUntil("the deduction labels", () -> ((RewardLabelAdapter) labels.getAdapter()).getData().size() == 1
                && labels.getChildCount() == 1);
        // The 50-point reading is taken before the deduction, so the last assertion compares
        // against it.
        waitUntil("the points left", () -> text(window, R.id.tv_available_score).equals("今日剩余可奖励积分：50分"));
        // The last deploy-score request is kept by reference; the wait further down passes only
        // once a newer request object has been recorded.
        Recorded read = standIns.cloud.last("teach/getTeacherDeployScore");
        labels.getChildAt(0).performClick();

        waitUntil("the deduction", () -> window.findViewById(R.id.ll_multi_feedback).getVisibility() == View.VISIBLE);
        // With two students ticked, the feedback counts 2人 and shows the score -1.
        assertEquals("继续待改进 2人", text(window, R.id.tv_count));
        assertEquals("-1", text(window, R.id.tv_multi_award_score));
        String body = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        // Both account numbers share one body with counterValue -1 and no groupScoreMap, because
        // students rather than a group were ticked.
        assertTrue(body, body.contains("\"accountNo\":\"1101\"") && body.contains("\"accountNo\":\"1103\"")
                && body.contains("\"counterValue\":-1") && !body.contains("groupScoreMap"));
        assertTrue(standIns.local.last("openFire/sendMessage").params.get("message").contains("张小明、王小刚被老师减分-1"));

        // A deduction spends none of the teacher's points and is not in the teacher's history.
        waitUntil("the points left read again", () -> standIns.cloud.last("teach/getTeacherDeployScore") != read);
        // After the points are read again, the history holds three entries, whereas in AwardTest
        // an award makes this list four. The deduction therefore adds no entry, and the remaining
        // points stay at 50.
        RecyclerView history = Robolectric.setupActivity(MyIntegralActivity.class).findViewById(R.id.rv);
        waitUntil("the history", () -> ((MyIntegralAdapter) history.getAdapter()).getData().size() > 0);
        assertEquals(3, ((MyIntegralAdapter) history.getAdapter()).getData().size());
        assertEquals("今日剩余可奖励积分：50分", text(window, R.id.tv_available_score));
    }

    @Test
    public void toolsAskToStartTheClassFirst() throws Exception {
        // Without a started class, both the naming tool and the award tool must show
        // WhiteBoardHandleDialog.
        classroom(false);
        online("1101");
        View naming = tool(1);
        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WhiteBoardHandleDialog);
        // Dismissing the first dialog keeps the later isShowing check from passing on it, so only
        // a newly shown dialog satisfies that check.
        ShadowDialog.getLatestDialog().dismiss();

        View award = tool(3);
        tapStudent(award.findViewById(R.id.recyclerView), 0, 0);
        award.findViewById(R.id.iv_action_award).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind instanceof WhiteBoardHandleDialog && remind.isShowing());
        // The award window's ll_dialog stays GONE, and no teacher/rollcall request is found among
        // the requests recorded in standIns.local.
        assertEquals(View.GONE, award.findViewById(R.id.ll_dialog).getVisibility());
        assertFalse(standIns.local.requests().stream().anyMatch(r -> r.path.equals("teacher/rollcall")));
    }
}

package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.ui.adapter.NewPersonPerformanceAdapter;
import com.vellenor.teacher.ui.adapter.RewardLabelAdapter;
import com.vellenor.teacher.floatballutil.FloatAward;
import com.vellenor.teacher.floatballutil.FloatNaming;
import com.vellenor.teacher.ui.fragment.NewClassPerformanceFragment;
import com.vellenor.teacher.ui.widget.dialog.AwardTipDialog;
import com.yinghe.whiteboardlib.widget.dialog.WhiteBoardHandleDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LocalControlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the points rest on: a whole group's award, this lesson's scores, and no tool before class starts. */
@RunWith(RobolectricTestRunner.class)
public class AwardRulesTest extends ClassroomTest {

    @Test
    public void wholeGroupAwardCountsAsGroupPointsInThisLessonsScores() {
        LocalControlUtils.emptyClassInfo("classPerformanceInfo", "{}");
        waitUntil("a new lesson", () -> "{}".equals(standIns.local.cached("classPerformanceInfo")));
        openClassroom();
        host.showAwardTab();
        RecyclerView groups = host.awardFragment.getView().findViewById(R.id.recyclerView);
        waitUntil("the groups", () -> groups.getChildCount() == 2);
        groups.getChildAt(1).findViewById(R.id.cb_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.awardFragment.getView().findViewById(R.id.iv_action_award).performClick();
        waitUntil("the labels", () -> ShadowDialog.getLatestDialog() instanceof AwardTipDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildCount() == 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_label_list)).getChildAt(0).performClick();

        waitUntil("the award", () -> standIns.cloud.last("counter/adjustUserCounter") != null
                && standIns.local.cached("classPerformanceInfo").contains("groupPerformanceInfo"));
        String body = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        assertTrue(body, body.contains("\"originType\":\"O60\"") && body.contains("\"originObjectId\":\"302\"")
                && body.contains("\"groupScoreMap\":{\"302|11\":1}"));

        host.showStudentTab();
        host.findViewById(R.id.abc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = host.studentFragment.getChildFragmentManager().findFragmentByTag("performance");
        View lesson = null;
        for (Fragment page : panel.getChildFragmentManager().getFragments()) {
            lesson = page instanceof NewClassPerformanceFragment ? page.getView() : lesson;
        }
        // This lesson's page (its tab is switched by a tap that Robolectric cannot run: the
        // analytics jar fails verification), read from its list.
        NewPersonPerformanceAdapter persons = (NewPersonPerformanceAdapter) ((RecyclerView) lesson.findViewById(R.id.rv_person)).getAdapter();
        waitUntil("this lesson's scores", () -> persons.getData().size() == 2);
        for (IntegralData person : persons.getData()) {
            assertTrue(person.getName(), person.getName().equals("王小刚") || person.getName().equals("赵小丽"));
            assertEquals(1, person.getGroupTotalScore());
            assertEquals(0, person.getPersonTotalScore());
        }
    }

    @Test
    public void deductionFromSeveralStudentsOffersTheNextRound() {
        openClassroom();
        FloatAward tool = awardTool();
        View window = host.showTool(tool.getAwardView(host, host));
        tool.setStudentData(host.studentFragment.getSchoolSubGroupStudent(), "");
        tapStudent(window.findViewById(R.id.recyclerView), 0, 0);
        tapStudent(window.findViewById(R.id.recyclerView), 1, 0);
        window.findViewById(R.id.iv_action_subtraction).performClick();
        RecyclerView labels = window.findViewById(R.id.rv_label_list);
        waitUntil("the deduction labels", () -> ((RewardLabelAdapter) labels.getAdapter()).getData().size() == 1
                && labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();

        waitUntil("the deduction", () -> window.findViewById(R.id.ll_multi_feedback).getVisibility() == View.VISIBLE);
        assertEquals("继续待改进 2人", ((TextView) window.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("-1", ((TextView) window.findViewById(R.id.tv_multi_award_score)).getText().toString());
        String body = standIns.cloud.last("counter/adjustUserCounter").params.get("body");
        assertTrue(body, body.contains("\"accountNo\":\"1101\"") && body.contains("\"accountNo\":\"1103\"")
                && body.contains("\"counterValue\":-1") && !body.contains("groupScoreMap"));
        assertTrue(standIns.local.last("openFire/sendMessage").params.get("message").contains("张小明、王小刚被老师减分-1"));
    }

    @Test
    public void toolsAskToStartTheClassFirst() {
        CommonDatas.setAppClassRoomId(0);
        openClassroom();
        host.studentFragment.updateOnlineState("1101", true, 1);
        waitUntil("the online mark", () -> ((TextView) host.findViewById(R.id.online_num)).getText().toString().equals("在线：1人"));
        View naming = host.showTool(new FloatNaming().getAwardView(host, host, host.studentFragment.getSchoolSubGroupStudent()));
        naming.findViewById(R.id.tv_btn_naming).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WhiteBoardHandleDialog);
        ShadowDialog.getLatestDialog().dismiss();

        FloatAward tool = awardTool();
        View award = host.showTool(tool.getAwardView(host, host));
        tool.setStudentData(host.studentFragment.getSchoolSubGroupStudent(), "");
        tapStudent(award.findViewById(R.id.recyclerView), 0, 0);
        award.findViewById(R.id.iv_action_award).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind instanceof WhiteBoardHandleDialog && remind.isShowing());
        assertEquals(View.GONE, award.findViewById(R.id.ll_dialog).getVisibility());
        assertFalse(standIns.local.requests().stream().anyMatch(r -> r.path.equals("teacher/rollcall")));
    }
}

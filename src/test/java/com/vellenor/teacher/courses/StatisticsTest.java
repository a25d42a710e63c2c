package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListFailDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.ui.fragment.CorrectSubjectPicViewFragment;
import com.vellenor.teacher.ui.fragment.ObjectiveExamStaticFragment;
import com.vellenor.teacher.ui.fragment.OnTaskFragment;
import com.vellenor.teacher.ui.fragment.PaperStatisticsNewFragment;
import com.vellenor.teacher.ui.fragment.SubjectivityCorrectStaticFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7.6-7.8: a task's statistics, grading written answers, awarding points; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ClassroomTest {

    /** The statistics tab of test task 8002, as the task list opens it, once loaded. */
    private PaperStatisticsNewFragment openStatistics() {
        openCourse();
        EventBus.getDefault().post(new EventBusMsg(8007, new SwitchEvent("8002", "5001", true, "春晓 课堂检测", 9001)));
        OnTaskFragment task = shown(host.getSupportFragmentManager(), OnTaskFragment.class);
        selectTab(task.getView().findViewById(R.id.tab), 1);
        PaperStatisticsNewFragment statistics = shown(host.getSupportFragmentManager(), PaperStatisticsNewFragment.class);
        RecyclerView subjective = statistics.getView().findViewById(R.id.bomrv);
        waitUntil("the statistics", () -> subjective.getChildCount() == 1);
        return statistics;
    }

    @Test
    public void taskStatisticsShowProgressAndEachQuestion() {
        PaperStatisticsNewFragment statistics = openStatistics();
        PieChart pie = statistics.getView().findViewById(R.id.pie);
        assertEquals("未开始:1", pie.getData().getDataSet().getEntries().get(0).getLabel());
        assertEquals("已完成:2", pie.getData().getDataSet().getEntries().get(2).getLabel());
        RecyclerView objective = statistics.getView().findViewById(R.id.rv);
        assertEquals(2, objective.getAdapter().getItemCount());
        assertEquals("第2题", ((TextView) objective.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        RecyclerView subjective = statistics.getView().findViewById(R.id.bomrv);
        assertEquals("平均分:6.0", ((TextView) subjective.getChildAt(0).findViewById(R.id.tv_avg)).getText().toString());

        tapRow(objective, 0, R.id.pie);

        ObjectiveExamStaticFragment question = shown(host.getSupportFragmentManager(), ObjectiveExamStaticFragment.class);
        assertNotNull(question);
        TabLayout answers = question.getView().findViewById(R.id.tab_answer);
        waitUntil("the answers", () -> answers.getTabCount() == 2);
        assertEquals("未答(2)", answers.getTabAt(0).getText().toString());
        assertEquals("选A(2)", answers.getTabAt(1).getText().toString());
        assertEquals("9101", sent(standIns.cloud.last("teach/getExamItemDetail"), "examId"));
    }

    @Test
    public void aWrittenAnswerIsGradedOnItsPicture() {
        RecyclerView subjective = openStatistics().getView().findViewById(R.id.bomrv);
        tapRow(subjective, 0, 0);
        SubjectivityCorrectStaticFragment question = shown(host.getSupportFragmentManager(), SubjectivityCorrectStaticFragment.class);
        RecyclerView students = question.getView().findViewById(R.id.rv);
        waitUntil("the answers", () -> students.getChildCount() == 2);
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("--", ((TextView) students.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        ViewGroup pictures = students.getChildAt(0).findViewById(R.id.ngv);
        pictures.getChildAt(0).performClick();

        CorrectingSubjectiveActivity grading = Robolectric.buildActivity(CorrectingSubjectiveActivity.class, started()).setup().get();
        RecyclerView parts = grading.findViewById(R.id.rv);
        waitUntil("the answer to grade", () -> parts.getChildCount() == 1);
        assertEquals("1101", sent(standIns.cloud.last("teach/getExamFinishInfo"), "accountNo"));
        CorrectSubjectPicViewFragment picture = shown(grading.getSupportFragmentManager(), CorrectSubjectPicViewFragment.class);
        picture.getView().findViewById(R.id.iv_scrawl_brush).performClick();
        waitUntil("the picture on the canvas", () -> picture.getView().findViewById(R.id.image_canvas).getVisibility() == View.VISIBLE);

        tapRow(parts, 0, R.id.ll_score);
        RecyclerView scores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        assertEquals(20, scores.getAdapter().getItemCount());
        tapRow(scores, 7, 0);
        grading.findViewById(R.id.tv_submit).performClick();

        waitUntil("the mark saved", () -> standIns.cloud.last("teach/updateTaskMarkResult") != null);
        Recorded score = standIns.cloud.last("teach/examResultScroe");
        assertEquals("1101", sent(score, "accountNo"));
        assertEquals("4", sent(score, "studentScore"));
        assertEquals("10", sent(score, "examScore"));
        Recorded mark = standIns.cloud.last("teach/updateTaskMarkResult");
        assertEquals("5101", sent(mark, "seqId"));
        assertTrue(sent(mark, "markResult").contains("/teacher/1001/1001_"));
        assertNotNull(standIns.oss.last(sent(mark, "markResult").replaceAll(".*/(teacher/1001/[^?\"]*).*", "$1")));
    }

    @Test
    public void studentsWhoDidNotFinishLosePointsAndTheClassIsTold() {
        CommonDatas.setAppClassRoomId(7001);
        PaperStatisticsNewFragment statistics = openStatistics();
        waitUntil("the award budget", () -> standIns.cloud.last("teach/getTeacherDeployScore") != null);

        statistics.getView().findViewById(R.id.btn_unfinished).performClick();

        waitUntil("the award dialog", () -> ShadowDialog.getLatestDialog() instanceof AwardCommonListFailDialog);
        Recorded award = standIns.cloud.last("teach/saveRewardScore");
        assertEquals("T02", sent(award, "type"));
        assertEquals("1103|1104", sent(award, "accountNoList"));
        assertEquals("1", sent(award, "score"));
        Recorded told = standIns.local.last("openFire/sendMessage");
        assertEquals("AwardNew", told.params.get("type"));
        assertEquals("M03", told.params.get("sendMode"));
        assertTrue(told.params.get("message").contains("王小刚、赵小丽被老师减分-1"));
        waitUntil("the class performance", () -> standIns.local.cached("classPerformanceInfo") != null);
        assertTrue(standIns.local.cached("classPerformanceInfo").contains("\"score\":\"-1\""));
    }
}

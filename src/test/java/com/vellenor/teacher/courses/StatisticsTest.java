package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.ui.fragment.ObjectiveExamStaticFragment;
import com.vellenor.teacher.ui.fragment.OnTaskFragment;
import com.vellenor.teacher.ui.fragment.PaperStatisticsNewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        tapRow(host, objective, 0, R.id.pie);

        ObjectiveExamStaticFragment question = shown(host.getSupportFragmentManager(), ObjectiveExamStaticFragment.class);
        assertNotNull(question);
        TabLayout answers = question.getView().findViewById(R.id.tab_answer);
        waitUntil("the answers", () -> answers.getTabCount() == 2);
        assertEquals("未答(2)", answers.getTabAt(0).getText().toString());
        assertEquals("选A(2)", answers.getTabAt(1).getText().toString());
        assertEquals("9101", sent(standIns.cloud.last("teach/getExamItemDetail"), "examId"));
    }
}

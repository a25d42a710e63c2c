package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.widget.dialog.AwardCommonListFailDialog;
import com.vellenor.teacher.ui.fragment.ObjectiveExamStaticFragment;
import com.vellenor.teacher.ui.fragment.PaperStatisticsNewFragment;
import com.vellenor.teacher.ui.fragment.SubjectivityCorrectStaticFragment;
import com.vellenor.teacher.ui.fragment.TaskMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A task's statistics, grading written answers, awarding points; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends CourseTabTest {

    /** The statistics of test task 8002, as the task list's 统计 button opens them, once loaded. */
    private PaperStatisticsNewFragment openStatistics() throws InterruptedException {
        // Row 1 of the task list is task 8002, and the child R.id.btn_static is its statistics
        // button rather than the row itself.
        tapRow(tab(openCourse(), R.id.rb_task, TaskMainFragment.class), 1, R.id.btn_static);
        PaperStatisticsNewFragment statistics = shown(PaperStatisticsNewFragment.class);
        RecyclerView subjective = statistics.getView().findViewById(R.id.bomrv);
        // The written-question list is filled only after the cloud replies, so its single row
        // marks the whole screen as loaded.
        waitUntil("the statistics", () -> subjective.getChildCount() == 1);
        return statistics;
    }

    @Test
    public void taskStatisticsShowProgressAndEachQuestion() throws Exception {
        PaperStatisticsNewFragment statistics = openStatistics();
        PieChart pie = statistics.getView().findViewById(R.id.pie);
        // Pie entry 0 counts tasks not started and entry 2 counts finished ones. Index 1 is not
        // checked here.
        assertEquals("未开始:1", pie.getData().getDataSet().getEntries().get(0).getLabel());
        assertEquals("已完成:2", pie.getData().getDataSet().getEntries().get(2).getLabel());
        RecyclerView objective = statistics.getView().findViewById(R.id.rv);
        // Task 8002 has two objective questions and one written one.
        assertEquals(2, objective.getAdapter().getItemCount());
        assertEquals("第2题", ((TextView) objective.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        RecyclerView subjective = statistics.getView().findViewById(R.id.bomrv);
        assertEquals("平均分:6.0", ((TextView) subjective.getChildAt(0).findViewById(R.id.tv_avg)).getText().toString());

        // Tapping the pie inside the first objective row opens that question's detail.
        tapRow(objective, 0, R.id.pie);

        ObjectiveExamStaticFragment question = shown(ObjectiveExamStaticFragment.class);
        assertNotNull(question);
        TabLayout answers = question.getView().findViewById(R.id.tab_answer);
        // One tab is made per kind of answer given. Two tabs here mean two students left it blank
        // and two chose A.
        waitUntil("the answers", () -> answers.getTabCount() == 2);
        assertEquals("未答(2)", answers.getTabAt(0).getText().toString());
        assertEquals("选A(2)", answers.getTabAt(1).getText().toString());
        assertEquals("9101", sent(standIns.cloud.last("teach/getExamItemDetail"), "examId"));
    }

    @Test
    @Config(qualifiers = "+de")
    public void eachQuestionsProgressShowsOnATabletInGerman() throws Exception {
        RecyclerView subjective = openStatistics().getView().findViewById(R.id.bomrv);
        View row = subjective.getChildAt(0);
        // 1 of 2 answers is marked, so the bar reads 1 × 100 / 2 = 50.
        assertEquals("1/2", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(50, ((ProgressBar) row.findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void aWrittenAnswerIsGradedOnItsPicture() throws Exception {
        PaperStatisticsNewFragment statistics = openStatistics();
        RecyclerView subjective = statistics.getView().findViewById(R.id.bomrv);
        tapRow(subjective, 0, 0);
        SubjectivityCorrectStaticFragment question = shown(SubjectivityCorrectStaticFragment.class);
        RecyclerView students = question.getView().findViewById(R.id.rv);
        waitUntil("the answers", () -> students.getChildCount() == 2);
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // "--" stands for an answer that has not been marked yet.
        assertEquals("--", ((TextView) students.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        ViewGroup pictures = students.getChildAt(0).findViewById(R.id.ngv);
        // The first picture in the answer's picture grid opens the grading screen. It is then
        // built from the intent that the tap started.
        pictures.getChildAt(0).performClick();

        CorrectingSubjectiveActivity grading = Robolectric.buildActivity(CorrectingSubjectiveActivity.class, started()).setup().get();
        RecyclerView parts = grading.findViewById(R.id.rv);
        waitUntil("the answer to grade", () -> parts.getChildCount() == 1);
        // The grading screen loads the tapped student's answer, account 1101.
        assertEquals("1101", sent(standIns.cloud.last("teach/getExamFinishInfo"), "accountNo"));

        // the score is picked without pressing the brush
        tapRow(parts, 0, R.id.ll_score);
        // The score choices open in a popup window with 20 entries. The entry at position 7 is the
        // one sent below as studentScore 4 out of examScore 10.
        RecyclerView scores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        assertEquals(20, scores.getAdapter().getItemCount());
        tapRow(scores, 7, 0);
        // Submitting sends updateTaskMarkResult. Counting it first lets request() wait for this
        // submission's request.
        long marks = count(standIns.cloud, "teach/updateTaskMarkResult");
        grading.findViewById(R.id.tv_submit).performClick();

        Recorded mark = request(standIns.cloud, "teach/updateTaskMarkResult", marks);
        Recorded score = standIns.cloud.last("teach/examResultScroe");
        assertEquals("1101", sent(score, "accountNo"));
        assertEquals("4", sent(score, "studentScore"));
        assertEquals("10", sent(score, "examScore"));
        assertEquals("5101", sent(mark, "seqId"));
        assertTrue(sent(mark, "markResult").contains("/teacher/1001/1001_"));
        assertNotNull(standIns.oss.last(sent(mark, "markResult").replaceAll(".*/(teacher/1001/[^?\"]*).*", "$1")));
        waitUntil("the mark taken", () -> "已批改分数：4".equals(ShadowToast.getTextOfLatestToast()));
        // The submit tap is forgotten so that the app's tap guard does not refuse the back tap.
        forgetLastClick();
        grading.findViewById(R.id.ll_back).performClick();
        waitUntil("the mark listed", () -> students.getChildCount() == 2
                && "4.0分".equals(((TextView) students.getChildAt(0).findViewById(R.id.tv_score)).getText().toString()));
        // The error rate follows from the mark: (10 − 4) / 10 = 60%.
        assertEquals("(错误率：60%)", ((TextView) students.getChildAt(0).findViewById(R.id.tv_percent)).getText().toString());

        forgetLastClick();
        question.getView().findViewById(R.id.ll_back).performClick();
        // Back on the statistics, the marked student now heads the table.
        waitUntil("the statistics with the mark", () -> "张小明".equals(rows(statistics).get(0).getName()));
        assertEquals(14f, rows(statistics).get(0).getScore(), 0.001);
        assertEquals("I02", ReflectionHelpers.getField(rows(statistics).get(0), "topic3"));
        waitUntil("the question's marks", () -> subjective.getChildCount() == 1);
        assertEquals("2/2", ((TextView) subjective.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());
        // Both answers are now marked, and the average becomes (4 + 6) / 2 = 5.0 with the other
        // student's 6.0.
        assertEquals("平均分:5.0", ((TextView) subjective.getChildAt(0).findViewById(R.id.tv_avg)).getText().toString());
    }

    @Test
    public void aCommentWrittenWhileGradingShowsOnTheReopenedAnswer() throws Exception {
        tapRow(openStatistics().getView().findViewById(R.id.bomrv), 0, 0);
        RecyclerView students = shown(SubjectivityCorrectStaticFragment.class).getView().findViewById(R.id.rv);
        waitUntil("the answers", () -> students.getChildCount() == 2);
        ((ViewGroup) students.getChildAt(0).findViewById(R.id.ngv)).getChildAt(0).performClick();
        CorrectingSubjectiveActivity grading = Robolectric.buildActivity(CorrectingSubjectiveActivity.class, started()).setup().get();
        waitUntil("the answer to grade", () -> ((RecyclerView) grading.findViewById(R.id.rv)).getChildCount() == 1);

        // The comment dialog's text is set directly and then confirmed with its positive button.
        grading.findViewById(R.id.tv_comments).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.limitedEditText)).setText("书写工整，再接再厉");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("the comment taken", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        forgetLastClick();
        grading.findViewById(R.id.ll_back).performClick();
        // Going back re-reads the answers, so the comment appears on the reopened list, prefixed
        // by its label.
        waitUntil("the comment listed", () -> students.getChildCount() == 2
                && "评语：书写工整，再接再厉".equals(((TextView) students.getChildAt(0).findViewById(R.id.tv_appraise)).getText().toString()));
    }

    @Test
    public void studentsWhoDidNotFinishLosePointsAndTheClassIsTold() throws Exception {
        long budgets = count(standIns.cloud, "teach/getTeacherDeployScore");
        PaperStatisticsNewFragment statistics = openStatistics();
        // The award budget request must have arrived before the button is pressed. Otherwise the
        // deduction could be judged against a budget that has not loaded.
        request(standIns.cloud, "teach/getTeacherDeployScore", budgets);
        startClass();

        // This button deducts from the students who have not finished. Here those are accounts
        // 1103 and 1104.
        statistics.getView().findViewById(R.id.btn_unfinished).performClick();

        waitUntil("the award dialog", () -> ShadowDialog.getLatestDialog() instanceof AwardCommonListFailDialog);
        Recorded award = standIns.cloud.last("teach/saveRewardScore");
        assertEquals("T02", sent(award, "type"));
        // Accounts are joined with "|". The score is sent as a positive 1, while the class message
        // below shows it as −1.
        assertEquals("1103|1104", sent(award, "accountNoList"));
        assertEquals("1", sent(award, "score"));
        waitUntil("the class told", () -> String.valueOf(standIns.local.last("openFire/sendMessage").params.get("message"))
                .contains("王小刚、赵小丽被老师减分-1"));
        Recorded told = standIns.local.last("openFire/sendMessage");
        assertEquals("AwardNew", told.params.get("type"));
        assertEquals("M03", told.params.get("sendMode"));
        waitUntil("the class performance", () -> String.valueOf(standIns.local.cached("classPerformanceInfo")).contains("\"score\":\"-1\""));
    }

    @Test
    public void theTablesCountFinishedStudentsWithTheirGroupsAverage() throws Exception {
        PaperStatisticsNewFragment statistics = openStatistics();
        List<TaskStudentStatBean> rows = rows(statistics);
        // Only the two finished students get rows, with the higher score of 11 listed first.
        assertEquals(2, rows.size());
        assertEquals("李小红", rows.get(0).getName());
        assertEquals(11f, rows.get(0).getScore(), 0.001);
        assertEquals("张小明", rows.get(1).getName());
        assertEquals(10.5, rows.get(1).getGroupScore(), 0.001);
        List<TaskPersonStatusAdapter.TaskStatus> status = ((TaskPersonStatusAdapter) ((RecyclerView) statistics.getView()
                .findViewById(R.id.rv_task_person_status)).getAdapter()).getData();
        assertEquals("未开始1人", status.get(0).getHeaderText());
        assertEquals("赵小丽", status.get(1).getData().get(0));
        assertEquals("进行中1人", status.get(2).getHeaderText());
        assertEquals("已完成2人", status.get(4).getHeaderText());

        statistics.getView().findViewById(R.id.rb_group).performClick();
        SmartTable<TaskStudentStatBean> groups = statistics.getView().findViewById(R.id.tableGroup);
        assertEquals(View.VISIBLE, groups.getVisibility());
        // The group table's first row belongs to the first group.
        assertEquals("第一组", ReflectionHelpers.<TableData<TaskStudentStatBean>>getField(groups, "tableData").getT().get(0).getGroupName());
    }

    @Test
    public void choiceAnswersAreCountedRightHalfWrongOrUnanswered() throws Exception {
        // This stub is a multiple-choice question with the correct answer AB. Account 1101 is
        // right (I01), 1102 half right (I02), and 1103 wrong (I03). Account 1104 has an empty
        // paragraph, which is also flagged I03.
        standIns.cloud.answer("teach/getExamItemDetail", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"examQuestionInfo\":"
                + "{\"examId\":9102,\"titleType\":\"T02\",\"answerType\":\"A04\",\"title\":\"<p>选出写春天的诗句</p>\","
                + "\"answer\":\"<p>AB</p>\",\"examExplain\":\"\"},\"statStudentAnswer\":{\"avgScore\":2.5,\"rightPercent\":\"25%\","
                + "\"stuAnswer\":[{\"answer\":\"<p>AB</p>\",\"students\":[1101],\"studentsNew\":[{\"accountNo\":1101,\"isRight\":\"I01\"}]},"
                + "{\"answer\":\"<p>A</p>\",\"students\":[1102],\"studentsNew\":[{\"accountNo\":1102,\"isRight\":\"I02\"}]},"
                + "{\"answer\":\"<p>C</p>\",\"students\":[1103],\"studentsNew\":[{\"accountNo\":1103,\"isRight\":\"I03\"}]},"
                + "{\"answer\":\"<p></p>\",\"students\":[1104],\"studentsNew\":[{\"accountNo\":1104,\"isRight\":\"I03\"}]}]}}]}");
        RecyclerView objective = openStatistics().getView().findViewById(R.id.rv);
        tapRow(objective, 1, R.id.pie);

        ObjectiveExamStaticFragment question = shown(ObjectiveExamStaticFragment.class);
        TabLayout answers = question.getView().findViewById(R.id.tab_answer);
        // Four tabs appear: unanswered, right, half right and wrong. Account 1104 is counted as
        // unanswered despite its I03 flag.
        waitUntil("the answers", () -> answers.getTabCount() == 4);
        assertEquals("未答(1)", answers.getTabAt(0).getText().toString());
        assertEquals("答对(1)", answers.getTabAt(1).getText().toString());
        assertEquals("对半(1)", answers.getTabAt(2).getText().toString());
        assertEquals("答错(1)", answers.getTabAt(3).getText().toString());
        BarChart bars = question.getView().findViewById(R.id.bar_chart);
        for (BarEntry bar : bars.getData().getDataSet().getEntries()) {
            // Each of the four answer groups has exactly one student, so every bar is 1.
            assertEquals(1f, bar.getY(), 0);
        }
        // The correct answer is shown with its paragraph tags stripped.
        assertEquals("正确答案：AB", ((TextView) question.getView().findViewById(R.id.tv_statistic_answer)).getText().toString());
    }

    @Test
    public void writtenAnswersShowTheirMarksAndHowManyAreMarked() throws Exception {
        RecyclerView subjective = openStatistics().getView().findViewById(R.id.bomrv);
        tapRow(subjective, 0, 0);
        SubjectivityCorrectStaticFragment question = shown(SubjectivityCorrectStaticFragment.class);
        RecyclerView students = question.getView().findViewById(R.id.rv);
        waitUntil("the answers", () -> students.getChildCount() == 2);

        assertEquals("6.0分", ((TextView) students.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        // The error rate is (10 − 6) / 10 = 40%.
        assertEquals("(错误率：40%)", ((TextView) students.getChildAt(1).findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("评语：字迹工整", ((TextView) students.getChildAt(1).findViewById(R.id.tv_appraise)).getText().toString());
        assertEquals("6.0", ((TextView) question.getView().findViewById(R.id.tv_marks)).getText().toString());
        assertEquals("0.0", ((TextView) question.getView().findViewById(R.id.tv_low)).getText().toString());
        PieChart marked = question.getView().findViewById(R.id.chart_correct);
        // One of the two answers is marked, so the pie splits one and one.
        assertEquals("未批改1人", marked.getData().getDataSet().getEntries().get(0).getLabel());
        assertEquals("已批改1人", marked.getData().getDataSet().getEntries().get(1).getLabel());
    }

    @Test
    public void awardsNeedChosenStudentsAndTodaysBudget() throws Exception {
        // With a budget of 50 and 50 already used, 50 − 50 = 0 points remain for today.
        standIns.cloud.answer("teach/getTeacherDeployScore", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"deployScore\":50,\"useScore\":50}]}");
        long awards = count(standIns.cloud, "teach/saveRewardScore");
        PaperStatisticsNewFragment statistics = openStatistics();
        waitUntil("the award budget", () -> ((TextView) statistics.getView().findViewById(R.id.tv_task_score)).length() > 0);
        assertEquals("(奖励今日可用0,已用50分)", ((TextView) statistics.getView().findViewById(R.id.tv_task_score)).getText().toString());
        startClass();

        statistics.getView().findViewById(R.id.btn_add).performClick();
        // With nobody selected, the award is refused before the budget is checked.
        assertEquals("请选择学生！", ShadowToast.getTextOfLatestToast());

        // The student is selected through the row's data, not by tapping a check box.
        rows(statistics).get(1).setCheck(true);
        waitBeforeNextTap();
        statistics.getView().findViewById(R.id.btn_add).performClick();
        assertEquals("今日可用分数不足！", ShadowToast.getTextOfLatestToast());
        waitBeforeNextTap();
        statistics.getView().findViewById(R.id.btn_fullmarks).performClick();
        assertEquals("该任务没有满分的学生！", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent an award request.
        assertEquals(awards, count(standIns.cloud, "teach/saveRewardScore"));
    }

    @SuppressWarnings("unchecked")
    private static List<TaskStudentStatBean> rows(PaperStatisticsNewFragment statistics) {
        // Returns the rows given to the student table, in the order the table holds them.
        return ReflectionHelpers.<TableData<TaskStudentStatBean>>getField(statistics.getView().findViewById(R.id.table), "tableData").getT();
    }

    @Test
    public void studentsOfBothKindsOfEmptyAnswerAreUnanswered() throws Exception {
        // one student's answer came back empty, the other's as an empty paragraph
        standIns.cloud.answer("teach/getExamItemDetail", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"examQuestionInfo\":"
                + "{\"examId\":9102,\"titleType\":\"T01\",\"answerType\":\"A01\",\"title\":\"<p>《静夜思》的作者是谁？ A.杜甫 B.李白</p>\","
                + "\"answer\":\"<p>B</p>\",\"examExplain\":\"\"},\"statStudentAnswer\":{\"avgScore\":1.7,\"rightPercent\":\"33%\","
                + "\"stuAnswer\":[{\"answer\":\"<p>B</p>\",\"students\":[1101],\"studentsNew\":[{\"accountNo\":1101,\"isRight\":\"I01\"}]},"
                + "{\"answer\":\"\",\"students\":[1102],\"studentsNew\":[{\"accountNo\":1102,\"isRight\":\"I03\"}]},"
                + "{\"answer\":\"<p></p>\",\"students\":[1103],\"studentsNew\":[{\"accountNo\":1103,\"isRight\":\"I03\"}]}]}}]}");
        tapRow(openStatistics().getView().findViewById(R.id.rv), 1, R.id.pie);

        ObjectiveExamStaticFragment question = shown(ObjectiveExamStaticFragment.class);
        TabLayout answers = question.getView().findViewById(R.id.tab_answer);
        // An empty answer and an empty paragraph land in the same unanswered tab, making two tabs
        // in all.
        waitUntil("the answers", () -> answers.getTabCount() == 2);
        assertEquals("未答(2)", answers.getTabAt(0).getText().toString());
        assertEquals(2, ((RecyclerView) question.getView().findViewById(R.id.rv_answer)).getAdapter().getItemCount());
    }

    /**
     * The replies are keyed by part id and account. Both parts of account 1101 are unmarked (I02),
     * and both parts of account 1102 are marked (I01).
     */
    @Test
    public void aQuestionInPartsCountsEachMarkedStudentOnce() throws Exception {
        // two parts; 李小红's are marked, 张小明's are not
        standIns.cloud.answer("teach/getExamFinishInfo", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"title\":\"<p>默写两首诗。</p>\","
                + "\"answerType\":\"A05\",\"examScore\":10,\"avgScore\":3,\"finishMap\":{},\"groupFinishMap\":{"
                + "\"9201_1101\":{\"seqId\":5201,\"accountNo\":1101,\"examGroupId\":9201,\"result\":\"<p>春眠不觉晓</p>\",\"isMark\":\"I02\",\"score\":0},"
                + "\"9202_1101\":{\"seqId\":5202,\"accountNo\":1101,\"examGroupId\":9202,\"result\":\"<p>床前明月光</p>\",\"isMark\":\"I02\",\"score\":0},"
                + "\"9201_1102\":{\"seqId\":5203,\"accountNo\":1102,\"examGroupId\":9201,\"result\":\"<p>春眠不觉晓</p>\",\"isMark\":\"I01\",\"score\":3},"
                + "\"9202_1102\":{\"seqId\":5204,\"accountNo\":1102,\"examGroupId\":9202,\"result\":\"<p>床前明月光</p>\",\"isMark\":\"I01\",\"score\":3}},"
                + "\"groupExamList\":[{\"examGroupId\":9201,\"examGroupIndex\":1,\"title\":\"<p>默写《春晓》。</p>\",\"answerType\":\"A05\"},"
                + "{\"examGroupId\":9202,\"examGroupIndex\":2,\"title\":\"<p>默写《静夜思》。</p>\",\"answerType\":\"A05\"}],"
                + "\"appraiseList\":[],\"rewardScoreInfo\":[],\"examErrorPercentInfo\":[]}]}");
        tapRow(openStatistics().getView().findViewById(R.id.bomrv), 0, 0);
        SubjectivityCorrectStaticFragment question = shown(SubjectivityCorrectStaticFragment.class);
        RecyclerView students = question.getView().findViewById(R.id.rv);
        waitUntil("the answers", () -> students.getChildCount() == 2);

        PieChart marked = question.getView().findViewById(R.id.chart_correct);
        // The pie counts students, not parts: one unmarked and one marked, rather than two of
        // each.
        assertEquals("未批改1人", marked.getData().getDataSet().getEntries().get(0).getLabel());
        assertEquals("已批改1人", marked.getData().getDataSet().getEntries().get(1).getLabel());
    }
}

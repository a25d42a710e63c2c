package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.SwitchEvent;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.ClassTestListFragment;
import com.vellenor.teacher.ui.fragment.ClassTestStatisticsFragment;
import com.vellenor.teacher.ui.fragment.ExamItemTaskFragment;
import com.vellenor.teacher.ui.fragment.InClassFragment;
import com.vellenor.teacher.ui.fragment.LayerPagerDetailFragment;
import com.vellenor.teacher.ui.fragment.OnCourseTestFragment;
import com.vellenor.teacher.ui.fragment.OnTaskFragment;
import com.vellenor.teacher.ui.fragment.PaperDetailFragment;
import com.vellenor.teacher.ui.fragment.PaperListFragment;
import com.vellenor.teacher.ui.fragment.TaskMainFragment;
import com.vellenor.teacher.ui.fragment.TestDetailFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.fragment.TestPagerDetailFragment;
import com.vellenor.teacher.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The course's tasks, papers and in-class tests. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest extends CourseTabTest {

    @Test
    public void aTestTaskOfTheCourseOpensOnItsPaper() throws Exception {
        // The task tab lists two tasks; row 1 is the test task that the rest of this test taps.
        RecyclerView tasks = tab(openCourse(), R.id.rb_task, TaskMainFragment.class);
        View row = tasks.getLayoutManager().findViewByPosition(1);
        assertEquals("春晓 课堂检测", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未开始1  |  进行中1  |  已完成2  |  总人数4", ((TextView) row.findViewById(R.id.tv_complete)).getText().toString());
        assertEquals("已结束", ((TextView) row.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("已结束", ((TextView) tasks.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_step)).getText().toString());

        // Taken before the tap, so that the request checked below is the one the tap caused.
        long papers = count(standIns.cloud, "teachNew/getTestPaperExamInfo");
        tapRow(tasks, 1, R.id.btn_check);

        OnTaskFragment task = shown(OnTaskFragment.class);
        assertEquals("春晓 课堂检测", ((TextView) task.getView().findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(shown(TestPagerDetailFragment.class));
        // The task id sent for the paper is the same 8002 that the EventBus test below posts
        // directly.
        assertEquals("8002", sent(request(standIns.cloud, "teachNew/getTestPaperExamInfo", papers), "taskId"));
    }

    @Test
    public void theCoursesPaperOpensFromThePaperTab() throws Exception {
        RecyclerView papers = tab(openCourse(), R.id.rb_paper, PaperListFragment.class);
        assertEquals("春晓 随堂测", ((TextView) papers.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());

        tapRow(papers, 0, 0);

        PaperDetailFragment paper = shown(PaperDetailFragment.class);
        RecyclerView questions = paper.getView().findViewById(R.id.rv);
        waitUntil("the questions", () -> questions.getAdapter().getItemCount() == 3);
        assertEquals("春晓 随堂测", ((TextView) paper.getView().findViewById(R.id.paper_name)).getText().toString());
    }

    @Test
    public void aTaskPaperShowsItsQuestionsAndTheAnswerOnATap() throws Exception {
        openCourse();
        // Opens the task screen without the list. The event carries task id 8002 and paper id
        // 9001, the ids that other tests see in the requests.
        EventBus.getDefault().post(new EventBusMsg(8007, new SwitchEvent("8002", "5001", true, "春晓 课堂检测", 9001)));
        TestPagerDetailFragment paper = shown(TestPagerDetailFragment.class);
        RecyclerView questions = paper.getView().findViewById(R.id.rv);
        // Both conditions are needed: the adapter is set only after the paper loads, and
        // getChildAt(0) is null until a row is laid out.
        waitUntil("the questions", () -> questions.getAdapter() != null && questions.getChildCount() > 0);
        assertEquals(3, questions.getAdapter().getItemCount());
        View first = questions.getChildAt(0);
        assertEquals("一、基础题", ((TextView) first.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("1、", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("简单", ((TextView) first.findViewById(R.id.tv_degree)).getText().toString());
        // The question stem is rendered as HTML in a WebView, the first child of ll_web_content,
        // so its text is checked through the shadow's last loadDataWithBaseURL data and not
        // through a TextView.
        WebView title = (WebView) ((ViewGroup) first.findViewById(R.id.ll_web_content)).getChildAt(0);
        assertTrue(shadowOf(title).getLastLoadDataWithBaseURL().data.contains("《春晓》的作者是谁？"));

        // The answer block stays hidden until the answer row is tapped.
        first.findViewById(R.id.ll_answer).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_answer).getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tv_answer)).getText().toString().contains("A"));
    }

    @Test
    public void aTestGivenInClassOpensWithItsResults() throws Exception {
        openCourse();
        InClassFragment inClass = shown(InClassFragment.class);
        // Tab 2 of the in-class screen is the list of tests given in class.
        selectTab(inClass.getView().findViewById(R.id.tab), 2);
        ClassTestListFragment list = shown(ClassTestListFragment.class);
        RecyclerView tests = list.getView().findViewById(R.id.rv);
        waitUntil("the class tests", () -> tests.getChildCount() == 2);

        // Counted before the tap; the statistics request is expected only after the tap, once the
        // statistics tab is selected.
        long results = count(standIns.cloud, "teach/statTaskStat");
        tapRow(tests, 1, R.id.btn_check);

        OnCourseTestFragment test = shown(OnCourseTestFragment.class);
        assertEquals("春晓 课堂检测", ((TextView) test.getView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView questions = shown(TestDetailFragment.class).getView().findViewById(R.id.rv);
        waitUntil("the questions", () -> questions.getAdapter().getItemCount() == 3);

        // Tab 1 of the test screen swaps the question list for the results.
        selectTab(test.getView().findViewById(R.id.tab), 1);
        ClassTestStatisticsFragment statistics = shown(ClassTestStatisticsFragment.class);
        assertEquals("8002", sent(request(standIns.cloud, "teach/statTaskStat", results), "taskId"));
        RecyclerView objective = statistics.getView().findViewById(R.id.rv);
        waitUntil("the results", () -> objective.getChildCount() == 2);
    }

    @Test
    public void aPaperIsGivenToTheStudentsOnline() throws Exception {
        PaperDetailFragment paper = openPaper();
        // A paper can be given only during class and to at least one online student, so the class
        // is started and student 1102 signs in first.
        startClass();
        student("1102");
        waitUntil("the student online", () -> text(main, R.id.tv_online_num).equals("1人在线"));
        // Giving the paper reaches the local service asynchronously, so the test waits for this
        // count to grow rather than checking right after the tap.
        int before = count("layer/cacheTaskInfo");

        sendToClass(paper);

        waitUntil("the paper given", () -> count("layer/cacheTaskInfo") > before);
        // The task is created for all four students of the class, joined with "|", even though
        // only one of them is online.
        assertEquals("1101|1102|1103|1104", sent(standIns.cloud.last("teach/createCourseTask"), "accountNoList1"));
        JSONObject given = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        assertEquals("layerPager", given.getString("action"));
        assertEquals("9001", given.getString("testPaperId"));
        assertEquals("T01", given.getString("sendRange"));
        JSONArray students = given.getJSONArray("subgroupDtoList").getJSONObject(0).getJSONArray("studentDtoList");
        // The student list follows the class order. 1101 is offline and 1102 is online, which
        // matches the single student signed in above.
        assertFalse(students.getJSONObject(0).getBoolean("online"));
        assertTrue(students.getJSONObject(1).getBoolean("online"));
        waitUntil("the notice", () -> ShadowToast.showedToast("试卷发送成功！"));
        // Giving a paper also caches its content under its paper id (9001); the cached paper holds
        // question 9101, the question that the single-question test sends.
        assertTrue(standIns.local.cached("HC_getTestPaper_9001").contains("\"examId\":9101"));
        // The task name is the paper's name followed by "-" and a suffix.
        assertTrue(given.getString("taskName").startsWith("春晓 随堂测-"));

        // the Layer tab watches the new task: its own students, none of them finished
        tap(main.findViewById(R.id.tv_tab_layer));
        // Inside the layer tab, the paper tab opens the detail page of the task just given.
        tap(main.findViewById(R.id.rb_paper));
        waitUntil("the task's page", () -> shown(LayerPagerDetailFragment.class) != null);
        RecyclerView status = shown(LayerPagerDetailFragment.class).getView().findViewById(R.id.rv_task_person_status);
        waitUntil("the statistics", () -> status.getAdapter() != null && status.getAdapter().getItemCount() > 0);
        List<TaskPersonStatusAdapter.TaskStatus> rows = ((TaskPersonStatusAdapter) status.getAdapter()).getData();
        // The rows alternate between a header and its list of names: all four students have not
        // submitted and none have.
        assertEquals("未提交4人[张小明, 李小红, 王小刚, 赵小丽]已提交0人[]", rows.get(0).getHeaderText() + rows.get(1).getData()
                + rows.get(2).getHeaderText() + rows.get(3).getData());
    }

    @Test
    public void oneQuestionOfThePaperIsGivenAlone() throws Exception {
        RecyclerView questions = openPaper().getView().findViewById(R.id.rv);
        // Sending a single question has the same preconditions as sending a paper: class running
        // and a student online.
        startClass();
        student("1101");
        waitUntil("the student online", () -> text(main, R.id.tv_online_num).equals("1人在线"));
        int before = count("layer/cacheTaskInfo");
        waitBeforeNextTap();

        // Each question row has its own send button, so one question can be sent without the rest
        // of the paper.
        tapRow(questions, 0, R.id.tv_push_exam_item);

        waitUntil("the question given", () -> count("layer/cacheTaskInfo") > before);
        JSONObject given = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        // A single question is sent with action layerExam and its own examId, where a whole paper
        // uses layerPager with a testPaperId.
        assertEquals("layerExam", given.getString("action"));
        assertEquals("9101", given.getString("examId"));
        assertEquals("R03", sent(standIns.cloud.last("teach/createCourseTask"), "resourceType"));
        waitUntil("the notice", () -> ShadowToast.showedToast("试题发送成功！"));
    }

    /**
     * The checks run in the order the app applies them. Each flag is cleared before the next step,
     * so that every step is blocked by exactly one condition.
     */
    @Test
    public void aPaperGoesToTheClassOnlyInClassAndWithNoOtherTaskRunning() throws Exception {
        PaperDetailFragment paper = openPaper();
        RecyclerView questions = paper.getView().findViewById(R.id.rv);

        // The first check is for a running class. Sending outside class shows a dialog, and its
        // positive button starts the class, shown by the class button's label changing.
        sendToClass(paper);
        AlertDialog remind = (AlertDialog) dialog();
        assertEquals("您还没有上课，不能执行此操作！", shadowOf(remind).getMessage().toString());
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));

        // These are static flags shared across the app. Setting them directly simulates a layer
        // task or whiteboard task already running, and resetting them keeps them from affecting
        // later steps and tests.
        Constants.isLayerTaskStart = true;
        sendToClass(paper);
        assertEquals("分层任务已开始，任务结束后才能推给全班试卷。", ShadowToast.getTextOfLatestToast());

        Constants.isLayerTaskStart = false;
        TeaWhiteBoardFragment.isWhiteBoardDoing = true;
        sendToClass(paper);
        assertEquals("请先结束已存在的白板任务！", ShadowToast.getTextOfLatestToast());
        // The whiteboard check also blocks sending a single question.
        tapRow(questions, 0, R.id.tv_push_exam_item);
        assertEquals("请先结束已存在的白板任务！", ShadowToast.getTextOfLatestToast());

        TeaWhiteBoardFragment.isWhiteBoardDoing = false;
        // With every other check passed, the last block is that no student is online, because none
        // signed in during this test.
        sendToClass(paper);
        assertEquals("暂无在线学生", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionGivenAloneShowsWithItsAnswer() throws Exception {
        // The stub task detail is edited so that its first entry has an empty testPaperInfo array;
        // with no paper, the task opens as a single question on ExamItemTaskFragment.
        JSONObject detail = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/cloud/teach/getCourseTaskDetail.json").toPath()), "UTF-8"));
        detail.getJSONArray("data").getJSONObject(0).put("testPaperInfo", new JSONArray());
        standIns.cloud.answer("teach/getCourseTaskDetail", detail.toString());
        openCourse();
        EventBus.getDefault().post(new EventBusMsg(8003, new SwitchEvent("8003", "5001", true, "试题-20231115 09:30")));

        waitUntil("the question", () -> shown(ExamItemTaskFragment.class) != null);
        View question = shown(ExamItemTaskFragment.class).getView();
        assertEquals("简单", ((TextView) question.findViewById(R.id.tv_degree)).getText().toString());
        WebView title = (WebView) ((ViewGroup) question.findViewById(R.id.ll_web_content)).getChildAt(0);
        assertTrue(shadowOf(title).getLastLoadDataWithBaseURL().data.contains("《春晓》的作者是谁？"));
        question.findViewById(R.id.ll_answer).performClick();
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_answer_layout).getVisibility());
        assertTrue(((TextView) question.findViewById(R.id.tv_answer)).getText().toString().contains("A"));
    }

    @Test
    public void aTestWhoseQuestionsFailToLoadSaysSo() throws Exception {
        // A reply with flag false makes the app show the server's msg as a toast rather than open
        // the task.
        standIns.cloud.answer("teach/getCourseTaskDetail", "{\"flag\":false,\"code\":\"9999\",\"msg\":\"任务不存在\"}");
        openCourse();
        EventBus.getDefault().post(new EventBusMsg(8003, new SwitchEvent("8003", "5001", true, "试题-20231115 09:30")));

        waitUntil("the tip", () -> ShadowToast.showedToast("任务不存在"));
    }

    /** In-class tests with no name or with a plain "%" in it still open from their rows. */
    @Test
    public void aTestNamedWithAPercentSignOpens() throws Exception {
        JSONObject list = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/cloud/teach/getCourseTaskList.json").toPath()), "UTF-8"));
        JSONArray named = list.getJSONArray("data").getJSONObject(0).getJSONArray("tchCourseTaskInfo");
        // The first test loses its name entirely and the second gets a literal "%", so both edge
        // cases are rendered in the same list.
        named.getJSONObject(0).remove("taskName");
        named.getJSONObject(1).put("taskName", "春晓 课堂检测 90%");
        standIns.cloud.answer("teach/getCourseTaskList", list.toString());
        openCourse();
        selectTab(shown(InClassFragment.class).getView().findViewById(R.id.tab), 2);
        RecyclerView tests = shown(ClassTestListFragment.class).getView().findViewById(R.id.rv);
        waitUntil("the class tests", () -> tests.getChildCount() == 2);
        // The nameless row still renders the rest of its fields, such as the answer time.
        assertEquals("答题时间：600", ((TextView) tests.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("春晓 课堂检测 90%", ((TextView) tests.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        tapRow(tests, 1, R.id.btn_check);

        assertNotNull(shown(OnCourseTestFragment.class));
    }

    /** The sample paper from the course's paper tab, once its questions are shown. */
    private PaperDetailFragment openPaper() throws InterruptedException {
        // Shared by the tests that send papers; it returns only after all three questions are in
        // the adapter, so row taps find their views.
        RecyclerView papers = tab(openCourse(), R.id.rb_paper, PaperListFragment.class);
        tapRow(papers, 0, 0);
        PaperDetailFragment paper = shown(PaperDetailFragment.class);
        RecyclerView questions = paper.getView().findViewById(R.id.rv);
        waitUntil("the questions", () -> questions.getAdapter().getItemCount() == 3);
        return paper;
    }

    /**
     * The send button first opens a popup; the class option is clicked in the latest popup window,
     * which exists only after the first click.
     */
    private static void sendToClass(PaperDetailFragment paper) {
        waitBeforeNextTap();
        paper.getView().findViewById(R.id.tv_btn_send).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send_class).performClick();
    }

    /** The task list's next page fails: the tasks stay shown, and a tap on the failed row asks for that page again. */
    @Test
    public void aFailedNextPageKeepsTheTasksAndIsAskedAgain() throws Exception {
        // Pages requested before this test are excluded by taking the current size as the starting
        // point.
        int asked = taskPagesAsked().size();
        ClassDetailFragment course = openCourse();
        // The task tab's fragment is created with the course and loads page 1 before its tab is
        // selected. The test waits for those two tasks before making the service fail, so only the
        // next page fails.
        TaskMainFragment taskTab = (TaskMainFragment) course.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskMainFragment).findFirst().get();
        waitUntil("the first page", () -> taskTab.getView() != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) taskTab.getView().findViewById(R.id.rv)).getAdapter()).getData().size() == 2);
        // From here on, every request for the task list gets HTTP 500 until clearAnswers.
        standIns.cloud.answerStatus("teach/getCourseTaskList", 500);

        RecyclerView tasks = tab(course, R.id.rb_task, TaskMainFragment.class);
        // Showing the tab triggers the load of page 2, which fails. The first condition ends the
        // wait early if the list is not visible, and the next assertion then reports that.
        waitUntil("the second page's failure", () -> !tasks.isShown() || "加载失败，请点我重试".equals(loadMoreRow(tasks)));

        // Exactly one page-1 and one page-2 request were made, so the failure caused no automatic
        // retry.
        assertEquals(Arrays.asList("1", "2"), taskPagesAsked().subList(asked, taskPagesAsked().size()));
        assertTrue(tasks.isShown());
        assertEquals("春晓 课堂检测", ((TextView) tasks.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
        // With the normal answers restored, tapping the failed load-more row at position 2 asks
        // for page 2 again, and the stub reports no more data.
        standIns.cloud.clearAnswers();
        tapRow(tasks, 2, 0);
        waitUntil("the end of the list", () -> "没有更多数据".equals(loadMoreRow(tasks)));
        assertEquals(Arrays.asList("1", "2", "2"), taskPagesAsked().subList(asked, taskPagesAsked().size()));
    }

    /** The pages the course's task list has asked for (the in-class tests ask the same service, for type T10). */
    private List<String> taskPagesAsked() {
        List<String> pages = new ArrayList<>();
        for (Recorded r : standIns.cloud.requests()) {
            // The in-class test list calls the same service with taskType T10, so only requests
            // whose taskType is empty count as task-tab pages.
            if (r.path.equals("teach/getCourseTaskList") && sent(r, "taskType").isEmpty()) {
                pages.add(sent(r, "currentPage"));
            }
        }
        return pages;
    }

    /** The text of the list's load-more row (after its two tasks). */
    private static String loadMoreRow(RecyclerView tasks) {
        View row = tasks.getLayoutManager().findViewByPosition(2);
        // Returns null while position 2 is not laid out or is not a plain text row, so callers can
        // poll until the text appears.
        return row instanceof TextView ? ((TextView) row).getText().toString() : null;
    }
}

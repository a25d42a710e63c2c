/*
 * Exercises a test paper pushed to one chosen layer and followed in the Layer tab.
 * pushToLayerAThenMonitor does the whole setup in order. It makes teach/createCourseTask answer
 * with task 8007 and opens the classroom. It waits until the layering is cached with an online
 * student and opens the course's paper page. It then pushes to the first listed layer and returns
 * the uuid read from the recorded layer/cacheTaskInfo request. statistics adds a wait for the
 * status list's four rows. awardBy turns the next teach/saveRewardScore request into
 * "taskId|accountNoList|score", so each award can be checked in one line. The tests end the
 * answering, award full marks or a ticked score, and switch to the group table.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.ui.fragment.LayerPagerDetailFragment;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.ui.fragment.PaperDetailFragment;
import com.vellenor.teacher.ui.widget.dialog.LayerPersonnelDialog;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A paper to chosen layers and its live monitor in the Layer tab: statistics, awards, end. */
@RunWith(RobolectricTestRunner.class)
public class LayerPaperTest extends ClassroomTest {

    /** The teacher pushes the course's paper to layer A and opens its page in the Layer tab; its uuid. */
    private String pushToLayerAThenMonitor() throws Exception {
        // the layered paper is its own task, 8007 (the sample's 8002 is the course's in-class test)
        standIns.cloud.answer("teach/createCourseTask", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"taskId\":8007,"
                + "\"taskType\":\"T02\",\"taskName\":\"春晓 随堂测\",\"duration\":600,\"testPaperId\":9001,\"tchCourseId\":5001}]}");
        // The paper page is opened only after the layer group cache is non-empty and the first
        // layer's first student shows as online.
        openClassroom("1101", "1102");
        waitUntil("the layering", () -> EmptyUtils.isNotEmpty(StoredDatas.getLayerGroupInfoCaches())
                && StoredDatas.getLayerGroupInfoCaches().get(0).getLayerGroupStudentList().get(0).isOnline());
        // the teacher opens the course's test paper (course ▸ 试卷)
        PaperDetailFragment paper = PaperDetailFragment.newInstance("10", "9001", "春晓 随堂测");
        // The paper page is added and shown through FragmentUtils, not by walking the course's
        // menus.
        FragmentUtils.addFragment(main.getSupportFragmentManager(), paper, R.id.ll_content, false);
        FragmentUtils.hideAllShowFragment(paper);
        RecyclerView exams = paper.getView().findViewById(R.id.rv);
        // The page is ready for the push button once the exam list has at least one item.
        waitUntil("the paper", () -> exams.getAdapter().getItemCount() > 0);
        later();

        // The push dialog must be a LayerPersonnelDialog. Ticking only the first of its two layers
        // sends the paper to a single layer.
        tap(paper.getView().findViewById(R.id.tv_push_layer));
        Dialog layers = ShadowDialog.getLatestDialog();
        assertEquals(LayerPersonnelDialog.class, layers.getClass());
        RecyclerView list = layers.findViewById(R.id.rv);
        waitUntil("the layers", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.cb).performClick();
        tap(layers.findViewById(R.id.positive));

        // The pushed task describes itself as a testPaper with one subgroup, which matches the one
        // ticked layer.
        waitUntil("the paper task", () -> ShadowToast.showedToast("试卷发送成功！"));
        JSONObject task = new JSONObject(sent("layer/cacheTaskInfo").get(0).params.get("requestJson"));
        assertEquals("testPaper", task.getString("layerTaskType"));
        assertEquals(1, task.getJSONArray("subgroupDtoList").length());
        String uuid = task.getString("uuid");
        tap(main.findViewById(R.id.tv_tab_layer));
        tap(main.findViewById(R.id.rb_paper));
        // The page counts as open once its tv_end control is visible, not merely once it has a
        // view.
        waitUntil("the task's page", () -> fragment(LayerPagerDetailFragment.class) != null
                && fragment(LayerPagerDetailFragment.class).getView() != null
                && fragment(LayerPagerDetailFragment.class).getView().findViewById(R.id.tv_end).isShown());

        return uuid;
    }

    /** The teacher pushes the paper to layer A and waits for its page's statistics; the page. */
    private View statistics() throws Exception {
        // The four status rows are, in order, a header and names for not submitted, then a header
        // and names for submitted.
        pushToLayerAThenMonitor();
        View page = fragment(LayerPagerDetailFragment.class).getView();
        RecyclerView status = page.findViewById(R.id.rv_task_person_status);
        waitUntil("the statistics", () -> status.getAdapter().getItemCount() == 4);
        return page;
    }

    /** The teacher taps the award button; the award sent, as taskId|accountNoList|score. */
    private String awardBy(View button) throws Exception {
        // Compares by reference with the last request made before the tap. Any new
        // teach/saveRewardScore request ends the wait, even one identical to the previous one. For
        // example, full marks to 1101 on task 8007 comes back as "8007|1101|1".
        Recorded before = standIns.cloud.last("teach/saveRewardScore");
        tap(button);
        waitUntil("the award", () -> standIns.cloud.last("teach/saveRewardScore") != before);
        JSONObject award = new JSONObject(standIns.cloud.last("teach/saveRewardScore").params.get("requestJson"));
        return award.getString("taskId") + "|" + award.getString("accountNoList") + "|" + award.getInt("score");
    }

    /**
     * Ends the answering through the confirmation and checks which students are told.
     */
    @Test
    public void paperGoesToALayerAndItsAnsweringIsEnded() throws Exception {
        String uuid = pushToLayerAThenMonitor();
        // the task's students, whom the end is sent to, have loaded
        waitUntil("the task's students", () -> fragment(LayerPagerDetailFragment.class).getStuTaskList() != null);

        tap(withText(fragment(LayerPagerDetailFragment.class).getView(), "结束作答"));
        // a loading dialog may open over the confirmation: take the confirmation itself
        waitUntil("the confirmation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog && d.isShowing()));
        // The filter and reduce((a, b) -> b) pick the last MaterialDialog still showing, which
        // skips any loading dialog opened over it.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MaterialDialog && d.isShowing()).reduce((a, b) -> b).get();
        tap(confirm.getActionButton(DialogAction.POSITIVE));

        waitUntil("the end", () -> "S03".equals(standIns.local.layerTasks.task(uuid).optString("taskStatus")));
        waitUntil("the students told", () -> sent("openFire/sendMessage").stream().anyMatch(r -> "layerSubmitPaper".equals(r.params.get("type"))));
        Recorded end = sent("openFire/sendMessage").stream().filter(r -> "layerSubmitPaper".equals(r.params.get("type"))).findFirst().get();
        assertEquals("M02", end.params.get("sendMode"));
        // The end goes to the task's students, 1101 and 1103, in one M02 message. It is not sent
        // to the classroom's 1102.
        assertEquals("[1101, 1103]", end.params.get("toUserIds"));
    }

    @Test
    public void finishedAnswersAreCountedAndFullMarksAwarded() throws Exception {
        View page = statistics();
        RecyclerView status = page.findViewById(R.id.rv_task_person_status);
        List<TaskPersonStatusAdapter.TaskStatus> rows = ((TaskPersonStatusAdapter) status.getAdapter()).getData();
        // Rows 0 and 2 give header text and rows 1 and 3 give names: 王小刚 has not submitted and 张小明
        // has.
        assertEquals("未提交1人[王小刚]已提交1人[张小明]", rows.get(0).getHeaderText() + rows.get(1).getData()
                + rows.get(2).getHeaderText() + rows.get(3).getData());
        later();

        // Full marks gives 1101 a score of 1 in task 8007. A message to the class then announces
        // the award.
        assertEquals("8007|1101|1", awardBy(page.findViewById(R.id.btn_fullmarks)));
        waitUntil("the award's news to the class", () -> sent("openFire/sendMessage").stream()
                .anyMatch(r -> r.params.get("message").contains("张小明被老师奖励+1")));
    }

    @Test
    public void theTickedScoreIsTheOneAwarded() throws Exception {
        View page = statistics();
        later();

        // cb_thr_score sets the award to 3. The table row must then be ticked for the btn_add
        // award to have a student.
        tap(page.findViewById(R.id.cb_thr_score));
        // 张小明, the one who submitted, is the class table's one row: the teacher ticks him
        SmartTable<?> table = page.findViewById(R.id.table);
        // The down and up events at x=1, one pixel above the table's bottom edge, land on its only
        // row.
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, table.getHeight() - 1, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, table.getHeight() - 1, 0));
        assertEquals("8007|1101|3", awardBy(page.findViewById(R.id.btn_add)));
    }

    /**
     * The group choice swaps the class table for the group table, whose first row is layer A.
     */
    @Test
    public void groupShowsTheGroupTable() throws Exception {
        View page = statistics();

        tap(page.findViewById(R.id.rb_group));

        SmartTable<TaskStudentStatBean> groups = page.findViewById(R.id.tableGroup);
        assertTrue(groups.isShown());
        assertFalse(page.findViewById(R.id.table).isShown());
        // The table's rows are read from its private tableData field by reflection.
        assertEquals("A层", ReflectionHelpers.<TableData<TaskStudentStatBean>>getField(groups, "tableData").getT().get(0).getGroupName());
    }
}

/*
 * Opens a course's layered task the way the teacher reaches it and drives the page's single action
 * button, tv_binding. The button's text and action depend on whether the task's layering matches
 * the course's current one. open first visits the Layer tab so that CommonDatas holds the course's
 * layering 601, then opens the course's 分层 tab. It returns the button once the task detail has
 * been requested and the list has an adapter. otherLayering rewrites the saved
 * teach/getLayerTaskInfoDetail answer to layering 602 and must run before open. The tests cover
 * generating layer papers, a fractional score, binding the other layering, and refusing a layering
 * with an empty layer.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.courses.CourseTabTest;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.LayerTaskInfoDetailFragment;
import com.vellenor.teacher.utils.CommonDatas;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A layered task of the course, reached as the teacher does (course ▸ 分层): its layering is used, and the layer papers generated. */
@RunWith(RobolectricTestRunner.class)
public class LayeredTaskTest extends CourseTabTest {

    /** The teacher opens the course, sees its layering (601) in the Layer tab, then opens the course's 分层 tab. */
    private TextView open() throws Exception {
        ClassDetailFragment course = openCourse();
        tap(main.findViewById(R.id.tv_tab_layer));
        // The course's layering is known only after the Layer tab has loaded. The task page below
        // compares its own layering with 601: a match labels the button "生成层级试卷", while 602 labels
        // it "使用该分层".
        waitUntil("the course's layering", () -> "601".equals(CommonDatas.getCurrLayerId()));
        tap(main.findViewById(R.id.tv_tab_course));
        tap(course.getView().findViewById(R.id.rb_layered));
        // All three must hold: the task page is shown, its detail has been requested from the
        // cloud, and its list has an adapter.
        waitUntil("the task's page", () -> shown(LayerTaskInfoDetailFragment.class) != null
                && standIns.cloud.last("teach/getLayerTaskInfoDetail") != null
                && ((RecyclerView) shown(LayerTaskInfoDetailFragment.class).getView().findViewById(R.id.rv)).getAdapter() != null);
        return shown(LayerTaskInfoDetailFragment.class).getView().findViewById(R.id.tv_binding);
    }

    /** The sample task's detail, as the cloud answers it. */
    private static JSONObject detail() throws Exception {
        // The saved answer is read by a path relative to the working directory that the tests run
        // in.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/cloud/teach/getLayerTaskInfoDetail.json")),
                StandardCharsets.UTF_8));
    }

    /** The sample task's detail with another layering (602), its first layer holding these students. */
    private void otherLayering(int... firstLayer) throws Exception {
        JSONObject detail = detail();
        // put returns the layerInfo object itself, so layer refers to the object that was changed.
        JSONObject layer = detail.getJSONObject("data").getJSONObject("layerInfo").put("layerId", 602);
        JSONArray students = new JSONArray();
        // Each account becomes {"accountNo": n}. Called with no accounts, the first layer ends up
        // empty.
        for (int account : firstLayer) {
            students.put(new JSONObject().put("accountNo", account));
        }
        // Only the first layer's students are replaced. The other layers keep the saved answer's
        // lists.
        layer.getJSONArray("layerGroupInfoList").getJSONObject(0).put("layerGroupStudentList", students);
        standIns.cloud.answer("teach/getLayerTaskInfoDetail", detail.toString());
    }

    @Test
    public void theCurrentLayeringGeneratesTheLayerPapers() throws Exception {
        TextView action = open();
        assertEquals("生成层级试卷", action.getText().toString());

        action.performClick();

        waitUntil("the papers", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The generation request carries the course's layering 601, the paper 9001 and the course
        // 5001.
        JSONObject request = new JSONObject(standIns.cloud.last("teach/createLayerTestPaper").params.get("requestJson"));
        assertEquals(601, request.getInt("layerId"));
        assertEquals(9001, request.getInt("testPaperId"));
        assertEquals(5001, request.getInt("tchCourseId"));
        // the task, read again, holds its papers: they are not generated twice
        long generated = count(standIns.cloud, "teach/createLayerTestPaper");
        // isLayerClick is private and read by reflection. The second click is made only once it is
        // false again, after the task has been read back.
        waitUntil("the papers held", () -> !ReflectionHelpers.<Boolean>getField(shown(LayerTaskInfoDetailFragment.class), "isLayerClick"));
        action.performClick();
        assertEquals(generated, count(standIns.cloud, "teach/createLayerTestPaper"));
    }

    @Test
    public void aTaskWithAStudentsFractionalScoreOpens() throws Exception {
        JSONObject detail = detail();
        // A score of 87.5 is not a whole number. The test only requires the page to open with its
        // usual button.
        detail.getJSONObject("data").put("studentTaskInfoMap",
                new JSONObject().put("1101", new JSONObject().put("accountNo", 1101).put("score", 87.5)));
        standIns.cloud.answer("teach/getLayerTaskInfoDetail", detail.toString());

        assertEquals("生成层级试卷", open().getText().toString());
    }

    @Test
    public void anotherLayeringIsUsedForTheCourse() throws Exception {
        // Layering 602 with 1101 and 1103 in its first layer differs from the course's 601, so the
        // button offers to bind it.
        otherLayering(1101, 1103);
        TextView action = open();
        assertEquals("使用该分层", action.getText().toString());

        action.performClick();

        waitUntil("the binding", () -> "课程绑定分层小组成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(602, new JSONObject(standIns.cloud.last("teach/bindLayeringGroupByTchCourse").params.get("requestJson")).getInt("layerId"));
        // After binding, the course's layering is read again and becomes 602.
        waitUntil("the course's layering, read again", () -> "602".equals(CommonDatas.getCurrLayerId()));
    }

    @Test
    public void aLayeringWithAnEmptyLayerIsNotUsed() throws Exception {
        // No accounts means an empty first layer, so clicking the button only shows a toast
        // refusing the layering.
        otherLayering();
        TextView action = open();

        action.performClick();

        assertEquals("分层情况存在空的分层，请删除后才可以使用该分层", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers the course's layering as the Layer tab shows it, taking another layering when the course
 * has none, and edits that the cloud keeps. shown flattens a list's BaseQuickAdapter data of
 * StudentGroup items into strings such as "A层:张小明,王小刚", so a whole layering is compared in one
 * assertion. Two tests close the classroom with main.onExit(false) and open it again, so what they
 * check afterwards is read back from the cloud and not from the screen that was edited. The edit
 * test reaches the layered task page through InClassLayeredFragment, moves a student and types a
 * score band before that reload.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.ui.fragment.InClassLayeredFragment;
import com.vellenor.teacher.ui.fragment.LayerSituationFragment;
import com.vellenor.teacher.ui.fragment.LayerTaskInfoDetailFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The course's layering in the Layer tab (a tablet's screen, a student online), and taking another one when
 * the course has none; a student moved to another layer and a layer's score band typed, kept by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class LayeringTest extends ClassroomTest {

    /** The layers (or groups) a list shows, with their students: "A层:张小明,王小刚". */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Casts every item to StudentGroup, so a list whose adapter holds anything else fails
        // here.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            StudentGroup group = (StudentGroup) item;
            StringBuilder names = new StringBuilder(group.getGroupName()).append(":");
            for (int i = 0; i < group.getStudentList().size(); i++) {
                // A comma goes before every name except the first, giving "B层:李小红,赵小丽" for two
                // students.
                names.append(i > 0 ? "," : "").append(group.getStudentList().get(i).getName());
            }
            shown.add(names.toString());
        }
        return shown;
    }

    /**
     * The qualifiers give a 1280×800 landscape screen.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void theCoursesLayersAreShownAndKeptForLayeredPushes() throws Exception {
        openClassroom("1101");

        tap(main.findViewById(R.id.tv_tab_layer));

        View page = fragment(LayerSituationFragment.class).getView();
        waitUntil("the layering", () -> !shown(page.findViewById(R.id.rv)).isEmpty());
        // the first layer's students are drawn as tiles (an online student among them)
        RecyclerView layers = page.findViewById(R.id.rv);
        // Child 1 is the first layer's row, since the list's header takes position 0. Its rv_list
        // shows the layer's two students as tiles.
        waitUntil("the students' tiles", () -> layers.getChildCount() > 1
                && ((RecyclerView) layers.getChildAt(1).findViewById(R.id.rv_list)).getChildCount() == 2);
        assertEquals("《古诗二首·春晓》", ((TextView) page.findViewById(R.id.tv_course_layer_name)).getText().toString());
        assertEquals("[A层:张小明,王小刚, B层:李小红,赵小丽]", shown(page.findViewById(R.id.rv)).toString());
        // The course already has a layering, so the button for taking another one is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_refer_layer).getVisibility());
        // the layers' head shows the course's name alone
        for (String word : new String[]{"进入课堂", "重试", "参考班级", "参考分层"}) {
            assertNull(word, withText(page, word));
        }
        // The course's id and its two layers are kept in CommonDatas and StoredDatas for later
        // layered pushes.
        assertEquals("5001", CommonDatas.getLayerCourseId());
        assertEquals(2, StoredDatas.getLayerGroupInfoCaches().size());
    }

    @Test
    public void withoutLayeringTheLatestOneIsTaken() throws Exception {
        // A success answer without data leaves the course with no layering, so the page shows
        // ll_retry.
        standIns.cloud.answer("teach/getTchCourseRelationLayer", "{\"flag\":true,\"code\":\"0000\",\"msg\":\"操作成功\"}");
        openClassroom();
        tap(main.findViewById(R.id.tv_tab_layer));
        View page = fragment(LayerSituationFragment.class).getView();
        waitUntil("the empty layering", () -> page.findViewById(R.id.ll_retry).getVisibility() == View.VISIBLE);
        // from here the cloud answers the course's layering from what it keeps
        standIns.cloud.clearAnswers();

        // Taking the other layering sends teach/referOtherGroup with actionType A01. The two
        // groups it returns replace the empty list, and the button hides.
        tap(page.findViewById(R.id.tv_refer_layer));

        waitUntil("the layering taken", () -> shown(page.findViewById(R.id.rv)).size() == 2);
        assertEquals("A01", new JSONObject(standIns.cloud.last("teach/referOtherGroup").params.get("requestJson")).getString("actionType"));
        assertEquals("[提高组:张小明, 基础组:李小红,王小刚,赵小丽]", shown(page.findViewById(R.id.rv)).toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_refer_layer).getVisibility());

        // the classroom opened again shows the taken layering as the course's own, in its groups
        main.onExit(false);
        openClassroom();
        tap(main.findViewById(R.id.tv_tab_layer));
        LayerSituationFragment again = fragment(LayerSituationFragment.class);
        // (the layers' list header holds a view of the groups' list's id)
        RecyclerView groups = ReflectionHelpers.getField(again, "groupRv");
        // The wait accepts either list. The assertions that follow require the groups' list to
        // hold the layering and be visible.
        waitUntil("the layering read again", () -> !shown(again.getView().findViewById(R.id.rv)).isEmpty() || !shown(groups).isEmpty());
        assertEquals("[提高组:张小明, 基础组:李小红,王小刚,赵小丽]", shown(groups).toString());
        assertEquals(View.VISIBLE, groups.getVisibility());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aStudentMovedAndABandTypedAreKept() throws Exception {
        openClassroom();
        // the course's 分层 tab: the layered task's page
        InClassLayeredFragment task = new InClassLayeredFragment();
        FragmentUtils.addFragment(main.getSupportFragmentManager(), task, R.id.ll_content, false);
        FragmentUtils.hideAllShowFragment(task);
        waitUntil("the task's layers", () -> fragment(LayerTaskInfoDetailFragment.class) != null
                && fragment(LayerTaskInfoDetailFragment.class).getView() != null
                && ((RecyclerView) fragment(LayerTaskInfoDetailFragment.class).getView().findViewById(R.id.rv)).getChildCount() == 2);
        View page = fragment(LayerTaskInfoDetailFragment.class).getView();
        RecyclerView layers = page.findViewById(R.id.rv);

        // 张小明 to B层
        tap(page.findViewById(R.id.tv_modify));
        tap(withText(layers.getChildAt(0), "张小明"));
        tap(page.findViewById(R.id.tv_mobile));
        Dialog move = ShadowDialog.getLatestDialog();
        ((Spinner) move.findViewById(R.id.spinner_move)).setSelection(1);
        // The layers are read again after the move. A new adapter object with two rows marks the
        // reload.
        Object before = layers.getAdapter();
        tap(withText(move.getWindow().getDecorView(), "确定"));
        waitUntil("the layers read again", () -> layers.getAdapter() != before && layers.getChildCount() == 2);
        assertNull(withText(layers.getChildAt(0), "张小明"));

        // A层 down to 70, B层 from 69
        tap((View) withText(layers.getChildAt(0), "A层").getParent());
        Dialog bands = ShadowDialog.getLatestDialog();
        RecyclerView rows = bands.findViewById(R.id.rv);
        ((EditText) rows.getChildAt(0).findViewById(R.id.tv_end)).setText("70");
        ((EditText) rows.getChildAt(1).findViewById(R.id.tv_start)).setText("69");
        Object moved = layers.getAdapter();
        tap(withText(bands.getWindow().getDecorView(), "确定"));
        waitUntil("the layers read again", () -> layers.getAdapter() != moved && layers.getChildCount() == 2);
        assertEquals("（70-100分）", ((TextView) layers.getChildAt(0).findViewById(R.id.tv_layer_situation)).getText().toString());

        // the classroom opened again shows him in B层
        main.onExit(false);
        openClassroom();
        tap(main.findViewById(R.id.tv_tab_layer));
        View tab = fragment(LayerSituationFragment.class).getView();
        waitUntil("the layering read again", () -> !shown(tab.findViewById(R.id.rv)).isEmpty());
        // After reopening, 张小明 comes last in B层, after its earlier students.
        assertEquals("[A层:王小刚, B层:李小红,赵小丽,张小明]", shown(tab.findViewById(R.id.rv)).toString());
    }
}

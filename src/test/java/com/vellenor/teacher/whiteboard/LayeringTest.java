package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.ui.fragment.LayerSituationFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Job 9.1: the course's layering in the Layer tab (a tablet's screen, a student online), and taking another one when the course has none. */
@RunWith(RobolectricTestRunner.class)
public class LayeringTest extends ClassroomTest {

    /** The layers (or groups) a list shows, with their students: "A层:张小明,王小刚". */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            StudentGroup group = (StudentGroup) item;
            StringBuilder names = new StringBuilder(group.getGroupName()).append(":");
            for (int i = 0; i < group.getStudentList().size(); i++) {
                names.append(i > 0 ? "," : "").append(group.getStudentList().get(i).getName());
            }
            shown.add(names.toString());
        }
        return shown;
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void theCoursesLayersAreShownAndKeptForLayeredPushes() throws Exception {
        openClassroom("1101");

        tap(main.findViewById(R.id.tv_tab_layer));

        View page = fragment(LayerSituationFragment.class).getView();
        waitUntil("the layering", () -> !shown(page.findViewById(R.id.rv)).isEmpty());
        // the first layer's students are drawn as tiles (an online student among them)
        RecyclerView layers = page.findViewById(R.id.rv);
        waitUntil("the students' tiles", () -> layers.getChildCount() > 1
                && ((RecyclerView) layers.getChildAt(1).findViewById(R.id.rv_list)).getChildCount() == 2);
        assertEquals("《古诗二首·春晓》", ((TextView) page.findViewById(R.id.tv_course_layer_name)).getText().toString());
        assertEquals("[A层:张小明,王小刚, B层:李小红,赵小丽]", shown(page.findViewById(R.id.rv)).toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_refer_layer).getVisibility());
        assertEquals("5001", CommonDatas.getLayerCourseId());
        assertEquals(2, StoredDatas.getLayerGroupInfoCaches().size());
    }

    @Test
    public void withoutLayeringTheLatestOneIsTaken() throws Exception {
        standIns.cloud.answer("teach/getTchCourseRelationLayer", "{\"flag\":true,\"code\":\"0000\",\"msg\":\"操作成功\"}");
        openClassroom();
        tap(main.findViewById(R.id.tv_tab_layer));
        View page = fragment(LayerSituationFragment.class).getView();
        waitUntil("the empty layering", () -> page.findViewById(R.id.ll_retry).getVisibility() == View.VISIBLE);
        // from here the cloud answers the course's layering from what it keeps
        standIns.cloud.clearAnswers();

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
        waitUntil("the layering read again", () -> !shown(again.getView().findViewById(R.id.rv)).isEmpty() || !shown(groups).isEmpty());
        assertEquals("[提高组:张小明, 基础组:李小红,王小刚,赵小丽]", shown(groups).toString());
        assertEquals(View.VISIBLE, groups.getVisibility());
    }
}

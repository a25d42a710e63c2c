package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.ui.widget.dialog.LayerPersonnelDialog;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher draws a board and pushes it to the class, to the group leaders or to chosen layers. */
@RunWith(RobolectricTestRunner.class)
public class BoardPushTest extends ClassroomTest {

    /**
     * A whole-class push sends an upload request for the picture, then caches a layer task whose
     * action and sendRange are checked here.
     */
    @Test
    public void boardGoesToTheWholeClassAsALayerTask() throws Exception {
        openClassroom("1101", "1102");
        TeaWhiteBoardFragment board = fragment(TeaWhiteBoardFragment.class);

        withText(board.getView(), "推送全班").performClick();

        // The success toast is the sign that both requests have been answered and handled; the
        // assertions below read them only after it shows.
        waitUntil("the board task", () -> "白板发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIns.local.last("upload") != null);
        JSONObject task = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        assertEquals("layerBoard", task.getString("action"));
        assertEquals("T01", task.getString("sendRange"));
    }

    /** A board to chosen layers: the teacher ticks layer A; its students get the task, online or not. */
    @Test
    public void boardGoesToAChosenLayer() throws Exception {
        openClassroom("1101", "1102");
        // The layer dialog is built from the cached layer groups, so the test waits for them to
        // load, with the first layer's first student shown online, before pushing.
        waitUntil("the layering", () -> EmptyUtils.isNotEmpty(StoredDatas.getLayerGroupInfoCaches())
                && StoredDatas.getLayerGroupInfoCaches().get(0).getLayerGroupStudentList().get(0).isOnline());
        TeaWhiteBoardFragment board = fragment(TeaWhiteBoardFragment.class);

        withText(board.getView(), "分层推送").performClick();

        waitUntil("the layers to choose", () -> ShadowDialog.getLatestDialog() instanceof LayerPersonnelDialog);
        Dialog layers = ShadowDialog.getLatestDialog();
        RecyclerView list = layers.findViewById(R.id.rv);
        waitUntil("the layers", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.cb).performClick();
        layers.findViewById(R.id.positive).performClick();
        waitUntil("the board task", () -> "白板发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject task = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        assertEquals("T02", task.getString("sendRange"));
        // The task name is built from the ticked layers' names; with only layer A ticked it is the
        // name followed by one space.
        assertEquals("A层 ", task.getString("taskName"));
        // Only the ticked layer is listed, and it carries each of its students with their online
        // flag, so the offline 1103 is included as well.
        assertEquals("[{\"subGroupId\":701,\"subGroupName\":\"A层\",\"studentDtoList\":[{\"accountNo\":1101,\"online\":true},"
                + "{\"accountNo\":1103,\"online\":false}]}]", task.getJSONArray("subgroupDtoList").toString());
    }

    /** The example pushed from the slide screen shows on the board, and its button pushes it to the class again. */
    @Test
    public void theShownExampleIsPushedAgain() throws Exception {
        openClassroom("1101", "1102");
        TeaWhiteBoardFragment board = fragment(TeaWhiteBoardFragment.class);
        // Puts into the fragment's static fields a submitted example from student 1102, then posts
        // the switch event, as the slide screen does, so that the board shows it.
        TeaWhiteBoardFragment.isSubmit = true;
        TeaWhiteBoardFragment.whiteBoardResultAward = new WhiteBoardResult("李小红", "", "files/a1102.png", "", "", "1102", "studentPush", 0, false);
        EventBus.getDefault().post(new EventBusMsg(Constants.SWITCH_PUSHEXAMPLE_WIED_BAI, ""));

        withText(board.getView(), "推送范例").performClick();

        // The example is sent again as a teacher/sendPicture request that carries the stored
        // result's image path and author name.
        waitUntil("the example", () -> !sent("teacher/sendPicture").isEmpty());
        Recorded example = sent("teacher/sendPicture").get(0);
        assertEquals("files/a1102.png", example.params.get("imgUrl"));
        assertEquals("李小红", example.params.get("fromName"));
    }

    /**
     * Once a whole-class push has started a layer task, a leader push is refused with a toast, and
     * no second task is cached.
     */
    @Test
    public void aRunningLayerTaskHoldsTheNextBoard() throws Exception {
        openClassroom("1101", "1102");
        TeaWhiteBoardFragment board = fragment(TeaWhiteBoardFragment.class);
        withText(board.getView(), "推送全班").performClick();
        waitUntil("the board task", () -> "白板发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Brings the whiteboard tab to the front again, because withText skips invisible views and
        // would otherwise not find the next button.
        tap(main.findViewById(R.id.tv_tab_white_board));

        withText(board.getView(), "推送组长").performClick();

        waitUntil("the refusal", () -> "分层任务已开始，任务结束后才能推给全班白板！".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first push reached layer/cacheTaskInfo; the refused one sent nothing.
        assertEquals(1, sent("layer/cacheTaskInfo").size());
    }
}

package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5.1: the teacher draws a board and pushes it to the class, to the group leaders or to chosen layers. */
@RunWith(RobolectricTestRunner.class)
public class BoardPushTest extends ClassroomTest {

    @Test
    public void boardGoesToTheWholeClassAsALayerTask() throws Exception {
        openClassroom("1101", "1102");
        TeaWhiteBoardFragment board = fragment(TeaWhiteBoardFragment.class);

        withText(board.getView(), "推送全班").performClick();

        waitUntil("the board task", () -> "白板发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIns.local.last("upload") != null);
        JSONObject task = new JSONObject(standIns.local.last("layer/cacheTaskInfo").params.get("requestJson"));
        assertEquals("layerBoard", task.getString("action"));
        assertEquals("T01", task.getString("sendRange"));
    }
}

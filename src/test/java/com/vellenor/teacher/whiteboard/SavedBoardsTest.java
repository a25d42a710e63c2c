/*
 * Plays one teacher's path through the saved boards in a single test. The board fragment is shown
 * in a host activity and its one folder is opened. The second board is opened and pushed to the
 * class from the photo board screen. The third board is deleted after a confirm dialog. Each step
 * waits on a view count or a recorded request, because the lists load asynchronously.
 */
package com.vellenor.teacher.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.fragment.BoardFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The course's saved boards, a folder per teacher, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SavedBoardsTest extends AppTest {

    @Test
    public void boardsAreBrowsedOpenedAndDeleted() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveCourseId("5001");
        // Set before the host is built, so the host has the fragment to show when it is set up.
        FragmentHost.next = new BoardFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        RecyclerView folders = host.findViewById(R.id.rv_folder);
        waitUntil("the folders", () -> folders.getChildCount() == 1);

        folders.getChildAt(0).performClick();

        RecyclerView boards = host.findViewById(R.id.rv_next);
        waitUntil("the boards", () -> boards.getChildCount() == 3);
        // the teacher's board first, then the students' by the pinyin of their names
        assertEquals("教师王老师", ((TextView) boards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("李小红", ((TextView) boards.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        boards.getChildAt(1).findViewById(R.id.iv).performClick();
        // The fragment starts the photo board screen itself; its intent is caught here and reused
        // below to build that screen with the same extras.
        Intent board = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoBaiBanActivity.class.getName(), board.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // in class, the board is pushed to the class: its picture is fetched first
        Constants.isClassroom = true;
        Constants.isLayerTaskStart = false;
        CommonDatas.setAppClassRoomId(1);
        PhotoBaiBanActivity photo = Robolectric.buildActivity(PhotoBaiBanActivity.class, board).setup().get();
        photo.findViewById(R.id.btn_push).performClick();
        waitUntil("the board pushed", photo::isFinishing);
        // The flag is static, so it is turned off again before the deletion, which runs outside
        // class.
        Constants.isClassroom = false;
        // Row 2 is 张小明's board, since li sorts before zhang after the teacher's row, so the dialog
        // names him.
        boards.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否永久删除张小明的内容？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the deletion", () -> standIns.cloud.last("teach/deleteCourseSummitInfo") != null);
        // The deleted board is identified by the seqId inside the JSON of the requestJson
        // parameter.
        assertEquals(11, new JSONObject(standIns.cloud.last("teach/deleteCourseSummitInfo").params.get("requestJson")).getInt("seqId"));
        waitUntil("the reloaded boards without 张小明's", () -> boards.getChildCount() == 2);
        assertEquals("李小红", ((TextView) boards.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}

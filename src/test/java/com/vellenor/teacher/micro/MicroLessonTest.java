/*
 * Tests the micro-lesson package directory opened from the home hub, and the video list of one
 * package. Each test signs in first. openDirectory() taps the hub tile and waits for the list.
 * Position 0 of both lists is a tile that adds an item, so package and video rows start at 1.
 * Actions go through dialogs, and each test checks the JSON sent in requestJson. sent() parses
 * that JSON, and Screens.next suppliers poll for the expected request. Some tests override a cloud
 * answer before the screen opens, to set the school, the paging or the video list.
 */
package com.vellenor.teacher.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.MicroLessonDirectoryActivity;
import com.vellenor.teacher.ui.activity.MicroLessonRecordVideoActivity;
import com.vellenor.teacher.ui.activity.VideoPlayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

/** The teacher's micro-lesson packages and their videos, from the home hub's 微课 tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MicroLessonTest extends AppTest {

    /**
     * Runs before every test, so each screen opens for a signed-in teacher.
     */
    @Before
    public void teacherIsSignedIn() {
        Screens.signIn();
    }

    /**
     * Builds the hub, taps the ll_listen_w tile and opens the activity it started. At least three
     * items means the add tile plus two packages.
     */
    private MicroLessonDirectoryActivity openDirectory() throws Exception {
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        home.findViewById(R.id.ll_listen_w).performClick();
        MicroLessonDirectoryActivity directory = Screens.open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = directory.findViewById(R.id.rv);
        waitUntil("the packages", () -> list.getAdapter().getItemCount() >= 3);
        return directory;
    }

    /**
     * The endpoints take their parameters as one JSON string under requestJson; parsing it lets
     * tests compare typed fields such as getInt("packageId").
     */
    private static JSONObject sent(Recorded request) throws Exception {
        return new JSONObject(request.params.get("requestJson"));
    }

    /**
     * Idles first so a dialog shown from a posted task exists before the latest dialog is read.
     */
    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void teacherCreatesSharesAndDeletesPackages() throws Exception {
        // One school with grade G03 and subject S01 (语文) holding classes 2001 and 2002; these give
        // the classGrade sent with the list request and the two rows of the share dialog.
        standIns.cloud.answer("school/getMySchoolInfo", "{\"flag\":true,\"code\":\"0000\",\"data\":[{\"schoolList\":[{\"schoolId\":10001,\"schoolName\":\"示例实验小学\","
                + "\"classGradeList\":[{\"classGrade\":\"G03\",\"classGradeName\":\"三年级\",\"subjectList\":[{\"subjectType\":\"S01\","
                + "\"subjectName\":\"语文\",\"classList\":[{\"classId\":2001,\"className\":\"三年级(1)班\"},"
                + "{\"classId\":2002,\"className\":\"三年级(2)班\"}]}]}]}]}]}");
        MicroLessonDirectoryActivity directory = openDirectory();
        RecyclerView list = directory.findViewById(R.id.rv);
        assertEquals("G03", sent(standIns.cloud.last("resource/getMicroCoursePackageList")).getString("classGrade"));
        // Position 1 is the first package, after the add tile at 0.
        assertEquals("春晓 微课", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the add tile (position 0, the row itself) opens the creation dialog.
        Screens.tapRow(directory, list, 0, 0);
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_advice)).setText("春晓 朗读练习");
        // The supplier is made before tv_ok is tapped, and the wait below polls it until the
        // creation request appears.
        Supplier<Recorded> creation = Screens.next(standIns.cloud, "resource/addMicroCoursePackage");
        add.findViewById(R.id.tv_ok).performClick();
        waitUntil("the new package", () -> creation.get() != null);
        JSONObject created = sent(creation.get());
        assertEquals("春晓 朗读练习", created.getString("packageName"));
        assertEquals("S01", created.getString("subjectType"));
        // Subject and grade come from the school info answered above, not from the dialog.
        assertEquals("G03", created.getString("classGrade"));
        // Three items become four once the new package is listed.
        waitUntil("the new package listed", () -> list.getAdapter().getItemCount() == 4);

        // Row 2 belongs to package 12; its share icon opens the class dialog.
        Screens.tapRow(directory, list, 2, R.id.iv_shared);
        Dialog share = dialog();
        RecyclerView classes = share.findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        // Idled before this so the class rows exist; ticking both rows selects classes 2001 and
        // 2002.
        classes.getLayoutManager().findViewByPosition(0).findViewById(R.id.example_function).performClick();
        classes.getLayoutManager().findViewByPosition(1).findViewById(R.id.example_function).performClick();
        Supplier<Recorded> sharing = Screens.next(standIns.cloud, "resource/modifyMicroCoursePackage");
        share.findViewById(R.id.positive).performClick();
        waitUntil("the share", () -> sharing.get() != null);
        JSONObject shared = sent(sharing.get());
        assertEquals(12, shared.getInt("packageId"));
        // The chosen class ids are joined with '|' in row order: 2001 then 2002 gives "2001|2002".
        assertEquals("2001|2002", shared.getString("classIdList"));

        // reopened, the package's share dialog has both classes ticked
        directory = openDirectory();
        RecyclerView reopened = directory.findViewById(R.id.rv);
        Screens.tapRow(directory, reopened, 2, R.id.iv_shared);
        RecyclerView ticked = dialog().findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) ticked.getLayoutManager().findViewByPosition(0).findViewById(R.id.example_function)).isChecked());
        assertTrue(((CheckBox) ticked.getLayoutManager().findViewByPosition(1).findViewById(R.id.example_function)).isChecked());

        // The delete icon asks for confirmation, and tv_btn_ok sends the deletion for package 12.
        Screens.tapRow(directory, reopened, 2, R.id.iv_delete);
        Supplier<Recorded> deletion = Screens.next(standIns.cloud, "resource/delMicroCoursePackage");
        dialog().findViewById(R.id.tv_btn_ok).performClick();
        waitUntil("the deletion", () -> deletion.get() != null);
        assertEquals(12, sent(deletion.get()).getInt("packageId"));
        // The count falls back from four to three once the row is gone.
        waitUntil("the package gone", () -> reopened.getAdapter().getItemCount() == 3);
    }

    @Test
    public void teacherEditsAPackage() throws Exception {
        MicroLessonDirectoryActivity directory = openDirectory();
        // Row 1 is package 11; its modify icon opens the edit dialog with grade and subject chips.
        Screens.tapRow(directory, directory.findViewById(R.id.rv), 1, R.id.iv_modify);
        Dialog edit = dialog();
        RecyclerView grades = edit.findViewById(R.id.rv_grade);
        RecyclerView subjects = edit.findViewById(R.id.rv_subject);
        shadowOf(Looper.getMainLooper()).idle();
        // the package's grade and subject are the chosen (green) chips
        TextView grade = grades.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text);
        TextView subject = subjects.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text);
        assertEquals("三年级", grade.getText().toString());
        // A chosen chip is told apart by its text colour #22AD7E.
        assertEquals(Color.parseColor("#22AD7E"), grade.getCurrentTextColor());
        assertEquals("语文", subject.getText().toString());
        assertEquals(Color.parseColor("#22AD7E"), subject.getCurrentTextColor());

        ((EditText) edit.findViewById(R.id.et_advice)).setText("春晓 精讲");
        Supplier<Recorded> modification = Screens.next(standIns.cloud, "resource/modifyMicroCoursePackage");
        edit.findViewById(R.id.tv_ok).performClick();
        waitUntil("the change", () -> modification.get() != null);
        JSONObject modified = sent(modification.get());
        assertEquals(11, modified.getInt("packageId"));
        assertEquals("春晓 精讲", modified.getString("packageName"));
        assertEquals("S01", modified.getString("subjectType"));
        assertEquals("G03", modified.getString("classGrade"));
        // The class list sent is "2001", while only the name is changed.
        assertEquals("2001", modified.getString("classIdList"));
    }

    @Test
    public void teacherSearchesThePackagesByName() throws Exception {
        MicroLessonDirectoryActivity directory = openDirectory();
        // Searching with the keyboard's action sends the keyword 古诗.
        Screens.searchByKeyboard(directory, directory.findViewById(R.id.ed_service), "古诗");
        RecyclerView list = directory.findViewById(R.id.rv);
        // Two items means the add tile plus the one package whose name matches.
        waitUntil("the package found", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("古诗朗读", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPackageWithVideosIsNotDeleted() throws Exception {
        MicroLessonDirectoryActivity directory = openDirectory();
        RecyclerView list = directory.findViewById(R.id.rv);

        // The deletion count is taken first, so the final assertion shows that no new deletion
        // request was made.
        int deletions = Screens.count(standIns.cloud, "resource/delMicroCoursePackage");
        Screens.tapRow(directory, list, 1, R.id.iv_delete);
        dialog().findViewById(R.id.tv_btn_ok).performClick();

        // Package 11 still holds videos, so confirming only shows this toast.
        assertEquals("请先删除该微课包里面的所有微课！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(deletions, Screens.count(standIns.cloud, "resource/delMicroCoursePackage"));
    }

    @Test
    public void teacherPlaysRenamesMovesAndDeletesVideos() throws Exception {
        MicroLessonDirectoryActivity directory = openDirectory();
        // Tapping row 1 starts the video list for package 11.
        Screens.tapRow(directory, directory.findViewById(R.id.rv), 1, 0);
        Intent next = shadowOf(directory).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("packageId", 0));
        MicroLessonRecordVideoActivity videos = Screens.open(next);
        RecyclerView list = videos.findViewById(R.id.rv);
        // Three items: the add tile and two videos at positions 1 and 2.
        waitUntil("the videos", () -> list.getAdapter().getItemCount() == 3);

        // Tapping a video row starts VideoPlayActivity with the video's URL, which ends with the
        // video's name and .mp4.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoUrl").endsWith("春晓 第一讲.mp4"));
        VideoPlayActivity player = Screens.open(play);
        assertEquals("春晓 第一讲", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());

        // Renaming the video at position 2 sends its courseware id 72 with the new name.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_modify).performClick();
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.et_advice)).setText("春晓 复习");
        Supplier<Recorded> renaming = Screens.next(standIns.cloud, "resource/modifyWarePackageCourseWare");
        rename.findViewById(R.id.tv_ok).performClick();
        waitUntil("the new name", () -> renaming.get() != null);
        JSONObject renamed = sent(renaming.get());
        assertEquals("春晓 复习", renamed.getString("courseWareName"));
        assertEquals(72, renamed.getInt("courseWareId"));
        // The list shows the new name once it reloads, so the text is polled for.
        waitUntil("the name shown", () -> "春晓 复习".equals(((TextView) list.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_name)).getText().toString()));

        // The link icon on the first video sends it to course 5001, with the video's courseware id
        // 71 as resourceId.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_link).performClick();
        Supplier<Recorded> link = Screens.next(standIns.cloud, "teach/addTeachCourseRes");
        dialog().findViewById(R.id.positive).performClick();
        waitUntil("the link", () -> link.get() != null);
        JSONObject linked = sent(link.get());
        assertEquals(5001, linked.getInt("tchCourseId"));
        assertEquals(71, linked.getInt("resourceId"));

        shadowOf(Looper.getMainLooper()).idle();
        // Idled so the dialog left by the link has finished before the move icon is tapped.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_change).performClick();
        Dialog move = dialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.Spinner) move.findViewById(R.id.spinner_move)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Supplier<Recorded> moving = Screens.next(standIns.cloud, "resource/moveMicroCoursePackageResource");
        move.findViewById(R.id.positive).performClick();
        waitUntil("the move", () -> moving.get() != null);
        JSONObject moved = sent(moving.get());
        assertEquals(12, moved.getInt("toPackageId"));
        assertEquals(11, moved.getInt("fromPackageId"));
        // The move is keyed by the row's seqId 62 and by both package ids; the moved video leaves
        // this list, so three items become two.
        assertEquals(62, moved.getInt("seqId"));
        waitUntil("the video moved out", () -> list.getAdapter().getItemCount() == 2);

        shadowOf(Looper.getMainLooper()).idle();
        // What was position 1 is still the first video, seqId 61; deleting it leaves only the add
        // tile.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_delete).performClick();
        Supplier<Recorded> removal = Screens.next(standIns.cloud, "resource/delMicroCoursePackageResource");
        dialog().findViewById(R.id.tv_btn_ok).performClick();
        waitUntil("the deletion", () -> removal.get() != null);
        assertEquals(61, sent(removal.get()).getInt("seqId"));
        waitUntil("the video gone", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theSecondPageOfPackagesHasNoBlankTile() throws Exception {
        // the packages come in two pages (the stand-in answers each page with the same two)
        standIns.cloud.answer("resource/getMicroCoursePackageList", new String(Files.readAllBytes(
                Paths.get("stubs/server/data/cloud/resource/getMicroCoursePackageList.json")), "UTF-8").replace("\"1\"", "\"2\""));
        RecyclerView list = openDirectory().findViewById(R.id.rv);
        waitUntil("both pages", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("春晓 微课", ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aVideoOfTheSecondPageIsDeleted() throws Exception {
        // the package's videos come in two pages (the stand-in answers each page with the same two)
        standIns.cloud.answer("resource/getMicroCoursePackageResource", "{\"flag\":true,\"code\":\"0000\",\"msg\":\"操作成功\",\"total\":\"2\","
                + "\"data\":[{\"seqId\":61,\"packageId\":11,\"coursewareId\":71,\"coursewareName\":\"春晓 第一讲\",\"imageUrl\":\"\"},"
                + "{\"seqId\":62,\"packageId\":11,\"coursewareId\":72,\"coursewareName\":\"春晓 第二讲\",\"imageUrl\":\"\"}]}");
        MicroLessonDirectoryActivity directory = openDirectory();
        Screens.tapRow(directory, directory.findViewById(R.id.rv), 1, 0);
        MicroLessonRecordVideoActivity videos = Screens.open(shadowOf(directory).getNextStartedActivity());
        RecyclerView list = videos.findViewById(R.id.rv);
        // the add tile heads page 1 only
        waitUntil("both pages", () -> list.getAdapter().getItemCount() == 5);

        // Position 4 is the second page's second video, seqId 62.
        list.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_delete).performClick();
        Supplier<Recorded> removal = Screens.next(standIns.cloud, "resource/delMicroCoursePackageResource");
        // Both suppliers are made before confirming, so each catches the request that follows the
        // deletion.
        Supplier<Recorded> reload = Screens.next(standIns.cloud, "resource/getMicroCoursePackageResource");
        dialog().findViewById(R.id.tv_btn_ok).performClick();
        waitUntil("the deletion", () -> removal.get() != null);
        assertEquals(62, sent(removal.get()).getInt("seqId"));
        waitUntil("the list reloaded", () -> reload.get() != null);
        // After the deletion the list is fetched again from page 1.
        assertEquals(1, sent(reload.get()).getInt("currentPage"));
    }
}

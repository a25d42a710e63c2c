package com.vellenor.teacher.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.PhotoBaiBanActivity;
import com.vellenor.teacher.ui.activity.VideoPlayActivity;
import com.vellenor.teacher.ui.fragment.AboutUsFragment;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.CourseBlankFragment;
import com.vellenor.teacher.ui.fragment.CourseFragment;
import com.vellenor.teacher.ui.fragment.CourseWareFragment;
import com.vellenor.teacher.ui.fragment.JiangyiFragment;
import com.vellenor.teacher.ui.fragment.PaperDetailFragment;
import com.vellenor.teacher.ui.widget.dialog.OfficeDialog;
import com.vellenor.teacher.utils.CommonDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My courses, courseware, lecture notes, about us. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest extends CourseTabTest {

    @Test
    public void teacherOpensACourseAndTheClassFollows() throws Exception {
        // Requests to openCourse made while entering the classroom are counted first. That way
        // request() below only matches the one sent by tapping the course.
        long opened = count(standIns.local, "teacher/openCourse");
        openCourseTab();
        CourseFragment list = shown(CourseFragment.class);
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        waitUntil("the course list", () -> rv.getChildCount() > 0);
        assertEquals("古诗二首·春晓", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());

        // childId 0 taps the row itself. Because this is dispatched as a touch, the adapter's item
        // touch listener receives it.
        tapRow(rv, 0, 0);

        ClassDetailFragment detail = shown(ClassDetailFragment.class);
        assertNotNull(detail);
        assertEquals("古诗二首·春晓", ((TextView) detail.getView().findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("5001", CommonDatas.getCourseId());
        assertEquals("5001", request(standIns.local, "teacher/openCourse", opened).params.get("courseId"));
    }

    @Test
    public void slidesOpenReadOnlyInWpsFromTheMasterMachine() throws Exception {
        // On this courseware list, row 0 is the video, row 1 the picture and row 2 the slides, as
        // the tests below use them.
        RecyclerView wares = tab(openCourse(), R.id.rb_course, CourseWareFragment.class);
        assertEquals("春晓课件", ((TextView) wares.getChildAt(2).findViewById(R.id.tv_course_name)).getText().toString());

        tapRow(wares, 2, 0);
        // Tapping the slides asks how to open them. The negtive button opens them in WPS, while
        // positive opens the in-app preview used further down.
        OfficeDialog dialog = (OfficeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negtive).performClick();

        Intent wps = started();
        assertEquals("cn.wps.moffice_eng", wps.getComponent().getPackageName());
        assertEquals("ReadOnly", wps.getStringExtra("OpenMode"));
        // The URI ends with the percent-encoded file name that the slides were saved under in a
        // document folder.
        assertTrue(wps.getData().toString().endsWith("/document/%E6%98%A5%E6%99%93%E8%AF%BE%E4%BB%B6_1202.pptx"));
        assertEquals("courseware/chunxiao.pptx", standIns.local.last("download").params.get("downloadUrl"));
    }

    @Test
    public void slidesAreLookedUpInTheCloudWhenTheMasterMachineFailsAfterAVideo() throws Exception {
        RecyclerView wares = tab(openCourse(), R.id.rb_course, CourseWareFragment.class);
        tapRow(wares, 0, 0);
        assertEquals(VideoPlayActivity.class.getName(), started().getComponent().getClassName());

        // From here on the local download answers with status 500, so the slides must be found
        // through the cloud.
        standIns.local.answerStatus("download", 500);
        long looked = count(standIns.cloud, "public/stsAuthAccessUrl");
        // Without this, the app's 3 s tap guard would drop the row tap, because the video tap
        // happened moments earlier.
        waitBeforeNextTap();
        tapRow(wares, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();

        // The cloud lookup carries the same storage path that the local download used.
        assertEquals("courseware/chunxiao.pptx", sent(request(standIns.cloud, "public/stsAuthAccessUrl", looked), "url"));
    }

    @Test
    public void videoPictureAndPreviewOpenTheirViewersAndTheCloudStandsInForTheMasterMachine() throws Exception {
        RecyclerView wares = tab(openCourse(), R.id.rb_course, CourseWareFragment.class);

        tapRow(wares, 0, 0);
        Intent video = started();
        assertEquals("http://127.0.0.1:8080/files/春晓朗读.mp4", video.getStringExtra("videoUrl"));
        // The player is built from the started intent to check that it titles the video with the
        // last segment of the URL.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
        assertEquals("春晓朗读.mp4", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());

        standIns.local.answerStatus("download", 500);
        tapRow(wares, 1, 0);
        Intent picture = started();
        assertEquals(PhotoBaiBanActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra(PhotoBaiBanActivity.KEY_PATH).endsWith(".oss.standin:" + standIns.oss.port() + "/courseware/chunxiao.png"));
        assertEquals("1201", sent(standIns.cloud.last("public/stsAuthAccessUrl"), "resourceId"));

        tapRow(wares, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The preview fills CommonDatas' office info once the cloud lookup returns. The stored
        // name joins the ware's name, its id 1202 and its extension.
        waitUntil("the preview", () -> CommonDatas.getOfficeInfo() != null);
        assertEquals("春晓课件_1202.pptx", CommonDatas.getOfficeInfo().get("officeName"));
        assertEquals("courseware/chunxiao.pptx", sent(standIns.cloud.last("public/stsAuthAccessUrl"), "url"));
    }

    @Test
    public void lectureNotesOfTheLessonOpenItsPaper() throws Exception {
        openCourse();
        // The lecture-notes list is the course's first tab, so no tab switch is needed.
        JiangyiFragment notes = shown(JiangyiFragment.class);
        RecyclerView items = notes.getView().findViewById(R.id.rv);
        waitUntil("the lecture notes", () -> items.getChildCount() == 3);
        assertEquals("春晓 随堂测", ((TextView) items.getChildAt(2).findViewById(R.id.tv_course_name)).getText().toString());

        tapRow(items, 2, 0);

        PaperDetailFragment paper = shown(PaperDetailFragment.class);
        assertEquals("春晓 随堂测", ((TextView) paper.getView().findViewById(R.id.paper_name)).getText().toString());
        RecyclerView questions = paper.getView().findViewById(R.id.rv);
        waitUntil("the questions", () -> questions.getChildCount() > 0);
        assertEquals("9001", sent(standIns.cloud.last("resource/getTestPaperExamInfo"), "testPaperId"));
        // Each question is rendered into a WebView as the first child of ll_content. Its HTML
        // arrives through loadDataWithBaseURL, which is what the shadow reports.
        WebView first = (WebView) ((ViewGroup) questions.getChildAt(0).findViewById(R.id.ll_content)).getChildAt(0);
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("《春晓》的作者是谁？"));
    }

    @Test
    public void aboutUsOpensFromTheTeachersNameAndClosesAgain() throws Exception {
        openCourseTab();
        tap(main, R.id.tv_teacher_name);
        AboutUsFragment about = shown(AboutUsFragment.class);
        // The about page shows with a blank course pane alongside it.
        assertNotNull(shown(CourseBlankFragment.class));
        assertEquals("教师端", ((TextView) about.getView().findViewById(R.id.tv_app_name)).getText().toString());
        assertTrue(((TextView) about.getView().findViewById(R.id.tv_version)).getText().toString().startsWith("版本："));

        about.getView().findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close button, no visible AboutUsFragment remains, so shown() returns null.
        assertNull(shown(AboutUsFragment.class));

        tap(main, R.id.tv_teacher_name);
        assertNotNull(shown(AboutUsFragment.class));
        // Switching to the course tab also dismisses the about page.
        tap(main, R.id.tv_tab_course);
        assertNull(shown(AboutUsFragment.class));
    }
}

package com.vellenor.teacher.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.RichTextAppendActivity;
import com.vellenor.teacher.ui.activity.PreViewOfficeActivity;
import com.vellenor.teacher.ui.fragment.EvaluationFragment;
import com.vellenor.teacher.ui.fragment.LearningChoiceFragment;
import com.vellenor.teacher.ui.fragment.LearningResourcesFragment;
import com.vellenor.teacher.ui.fragment.MicroClassFragment;
import com.vellenor.teacher.ui.widget.FlikerProgressBar;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jzvd.JZVideoPlayer;
import okhttp3.OkHttpClient;

/** The micro-lesson (8006), learning-resources (8003) and spoken-evaluation (8005) tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TaskTypesTest extends ClassroomTest {

    /**
     * The tab's clickable area is the title view's parent; idling lets the switch and the page's
     * loading start.
     */
    private static void selectTab(Fragment task, int tab) {
        ((View) ((CommonTabLayout) task.getView().findViewById(R.id.tab)).getTitleView(tab).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address the video player of the micro-lesson was given. */
    private static String videoOf(Fragment micro) {
        try {
            // JZVideoPlayer keeps the address in its private url field, read here by reflection; a
            // layout without the video view gives null.
            Field url = JZVideoPlayer.class.getDeclaredField("url");
            url.setAccessible(true);
            View video = micro.getView().findViewById(R.id.video);
            return video == null ? null : (String) url.get(video);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than passing with null.
            throw new AssertionError(e);
        }
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void microLessonPlaysFromTheMasterMachineAndShowsReflections() throws Exception {
        // The master machine holds the video under this name, which then appears in the local
        // address the player gets.
        standIns.local.store("春晓微课_1202.mp4", "mp4".getBytes(StandardCharsets.UTF_8));
        MicroClassFragment micro = TaskHost.show(MicroClassFragment.newInstance("8006", true, "春晓 微课"));
        waitUntil("the video", () -> shown(micro.getView()).contains("春晓微课"));
        assertTrue(shown(micro.getView()).startsWith("春晓 微课|微课程|心得|查看统计|春晓微课|"));
        // The download request names the course file's path, while the player gets the master
        // machine's local file with pos=1.
        assertEquals("courseware/chunxiao.mp4", standIns.local.last("download").params.get("downloadUrl"));
        assertEquals("http://127.0.0.1:8080/files/春晓微课_1202.mp4?pos=1", videoOf(micro));

        // The 心得 tab lists each reflection with its manage label, then an appended answer with its
        // time and its annotate and delete buttons.
        selectTab(micro, 1);
        waitUntil("the reflections", () -> shown(micro.getView()).contains("王小刚"));
        assertTrue(shown(micro.getView()).contains("王小刚|2023-11-15 08:30|管理|看完微课，我知道了“春眠不觉晓”写的是春天的早晨。|"
                + "2023-11-15 08:35|批注|删除|补充：诗人是孟浩然。|"));
    }

    @Test
    public void teacherAnnotatesAndDeletesAnAppendedAnswer() throws Exception {
        MicroClassFragment micro = reflections();
        // The annotate button on the reflections page starts RichTextAppendActivity for appended
        // answer 51.
        micro.getView().findViewById(R.id.tv_pizhus).performClick();
        Intent intent = started();
        assertEquals(51, intent.getIntExtra("appendId", 0));
        RichTextAppendActivity annotate = AppState.open(RichTextAppendActivity.class, intent);
        ((EditText) annotate.findViewById(R.id.et_pizhu)).setText("对！");
        // tap clears the last-click time so the commit is taken.
        tap(annotate.findViewById(R.id.tv_commit));
        waitUntil("the annotation", annotate::isFinishing);
        String update = standIns.cloud.last("public/updateAppend").params.get("requestJson");
        assertTrue(update, update.contains("51") && update.contains("老师批注：对！"));
        assertTrue(shown(micro.getView()).contains("补充：诗人是孟浩然。|老师批注：对！|"));
        // reflections() opens a fresh fragment, so the annotation is also read back on a new load.
        assertTrue(shown(reflections().getView()).contains("补充：诗人是孟浩然。|老师批注：对！|"));

        micro.getView().findViewById(R.id.tv_deletes).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming sends delAppend naming answer 51; a fresh load then no longer shows the
        // answer.
        waitUntil("the deletion", () -> standIns.cloud.last("public/delAppend") != null);
        assertTrue(standIns.cloud.last("public/delAppend").params.get("requestJson").contains("51"));
        assertFalse(shown(reflections().getView()).contains("补充：诗人是孟浩然。"));
    }

    /** The micro-lesson task 8006 opened on its 心得 tab, its reflections loaded. */
    private MicroClassFragment reflections() {
        MicroClassFragment micro = TaskHost.show(MicroClassFragment.newInstance("8006", true, "春晓 微课"));
        // Waits for the tab titles first, since selectTab needs tab 1's title view to exist.
        waitUntil("the tabs", () -> shown(micro.getView()).contains("心得"));
        selectTab(micro, 1);
        waitUntil("the reflections", () -> shown(micro.getView()).contains("王小刚"));
        return micro;
    }

    @Test
    public void microLessonWaitsForTheMasterMachine() throws Exception {
        standIns.local.store("春晓微课_1202.mp4", "mp4".getBytes(StandardCharsets.UTF_8));
        // code 1 with a progress value answers that the master machine is still downloading, so
        // the screen shows a toast and gives the player no address.
        standIns.local.answer("download", "{\"flag\":true,\"code\":1,\"progress\":\"30\"}");
        MicroClassFragment micro = TaskHost.show(MicroClassFragment.newInstance("8006", true, "春晓 微课"));
        waitUntil("the master machine's progress", () -> "主控机下载中，请稍候...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, videoOf(micro));
        // Once the answer is dropped, the next look gets the default answer and the player
        // receives its address.
        standIns.local.clearAnswers();
        waitUntil("the next look, 3 s later", () -> videoOf(micro) != null);
        assertEquals("http://127.0.0.1:8080/files/春晓微课_1202.mp4?pos=1", videoOf(micro));
    }

    @Test
    public void microLessonOutsideTheClassroomComesFromTheCloud() {
        // Outside the classroom the address is made of the bucket's host and the course file path.
        Constants.isClassroom = false;
        MicroClassFragment away = TaskHost.show(MicroClassFragment.newInstance("8006", true, "春晓 微课"));
        waitUntil("the cloud's address", () -> videoOf(away) != null);
        assertEquals("http://vellenor-class." + standIns.oss.endpoint() + "/courseware/chunxiao.mp4?pos=1", videoOf(away));
    }

    @Test
    public void learningResourceOpensInTheOnlinePreview() {
        LearningChoiceFragment learning = TaskHost.show(LearningChoiceFragment.newInstance("8003", "5001", true, "T04", "春晓 学资源"));
        // The click listener arrives with the task detail; without the detail, as a later test
        // shows, the view has none.
        waitUntil("the resource", () -> learning.getView().findViewById(R.id.iv_file) != null
                && learning.getView().findViewById(R.id.iv_file).hasOnClickListeners());
        assertTrue(shown(learning.getView()).startsWith("春晓 学资源|学资源|心得|数据统计|点击查看资源|"));
        learning.getView().findViewById(R.id.iv_file).performClick();
        // The dialog's positive button opens the online preview; its negative one, used in the
        // last test, waits on the master machine's download.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // peek leaves the intent queued for started() to take next.
        waitUntil("the preview", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent preview = started();
        assertEquals(PreViewOfficeActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://vellenor-class." + standIns.oss.endpoint() + "/courseware/chunxiao.pptx", preview.getStringExtra("url"));
        assertEquals("春晓课件_1203.pptx", preview.getStringExtra("fileName"));
    }

    @Test
    public void spokenEvaluationListsSentencesAndRewardsTheClass() throws Exception {
        EvaluationFragment evaluation = TaskHost.show(EvaluationFragment.newInstance("8005", "Spring Morning 朗读", true));
        RecyclerView sentences = evaluation.getView().findViewById(R.id.rv);
        waitUntil("the sentences", () -> sentences.getAdapter().getItemCount() == 2);
        // Idling after both rows exist lets them bind their texts before shown reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("英语单词|简单|spring|春天|英语句子|中等|I hear birds singing everywhere.|处处闻啼鸟。|", shown(sentences));
        // Each audio button starts MusicPlayActivity; the second launch is taken inside the loop
        // below by started().
        sentences.getChildAt(0).findViewById(R.id.iv_audio).performClick();
        Intent audio = started();
        assertEquals(MusicPlayActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("musicUrl").matches("http://.*/spoken/spring.mp3"));
        sentences.getChildAt(1).findViewById(R.id.iv_audio).performClick();
        // both recordings are there for the player: MPEG-1 Layer III frames
        for (String url : new String[]{audio.getStringExtra("musicUrl"), started().getStringExtra("musicUrl")}) {
            try (InputStream in = new URL(url).openStream()) {
                // Reads the first two bytes as one big-endian 16-bit value, the first byte shifted
                // left by 8.
                assertEquals(url, 0xFFFB, in.read() << 8 | in.read());
            }
        }

        selectTab(evaluation, 1);
        // The statistics tab groups the class by status; three students are finished here.
        waitUntil("the statistics", () -> shown(evaluation.getView()).contains("已完成3人"));
        assertTrue(shown(evaluation.getView()).contains("未开始1人|赵小丽|已完成3人|张小明|李小红|王小刚|"));
        evaluation.getView().findViewById(R.id.btn_add).performClick();
        // Adding with no student selected is refused by a toast.
        assertEquals("请选择学生！", ShadowToast.getTextOfLatestToast());
        evaluation.getView().findViewById(R.id.cb).performClick();
        evaluation.getView().findViewById(R.id.cb_two_score).performClick();
        // The quota request's last recording is kept so a new one after the award can be detected.
        Recorded quota = standIns.cloud.last("teach/getTeacherDeployScore");
        // tap clears the last-click time, so this add is not dropped after the refused click.
        tap(evaluation.getView().findViewById(R.id.btn_add));
        waitUntil("the award", () -> standIns.cloud.last("teach/saveRewardScore") != null
                && standIns.cloud.last("teach/saveRewardScore").params.get("requestJson").contains("\"taskId\":\"8005\""));
        String award = standIns.cloud.last("teach/saveRewardScore").params.get("requestJson");
        // The award carries score 2 and the three accounts joined by |, and the class message
        // names all three.
        assertTrue(award, award.contains("\"score\":2") && award.contains("\"accountNoList\":\"1101|1102|1103\""));
        waitUntil("the award's news to the class", () -> standIns.local.last("openFire/sendMessage") != null
                && standIns.local.last("openFire/sendMessage").params.get("message").contains("张小明、李小红、王小刚(2)被老师奖励+2"));
        // The teacher's quota is read again after the award; the final idle lets that answer's
        // work finish before the test ends.
        waitUntil("the quota, read again", () -> standIns.cloud.last("teach/getTeacherDeployScore") != quota);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLearningTaskWithoutDetailShowsItsResourcePageAlone() {
        // An empty data array gives the task no detail.
        standIns.cloud.answer("teach/getCourseTaskDetail", "{\"flag\":true,\"code\":\"0000\",\"msg\":\"操作成功\",\"data\":[]}");
        LearningChoiceFragment learning = TaskHost.show(LearningChoiceFragment.newInstance("8003", "5001", true, "T04", "春晓 学资源"));
        // the resource page reads the task's detail too
        waitUntil("both pages' detail", () -> learning.getChildFragmentManager().findFragmentByTag(LearningResourcesFragment.class.getName()) != null
                && ((OkHttpClient) YQHApiRequest.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        // The page shows only its title and the resource prompt, without tabs, and the resource
        // view takes no clicks.
        assertEquals("春晓 学资源|点击查看资源|", shown(learning.getView()));
        assertFalse(learning.getView().findViewById(R.id.iv_file).hasOnClickListeners());
    }

    @Test
    public void learningResourceShowsTheMasterMachinesProgress() throws Exception {
        // the master machine is still fetching the slides: it tells how far, as a decimal
        standIns.local.answer("download", "{\"flag\":true,\"code\":1,\"progress\":\"12.5\"}");
        // Progress arrives as a decimal string; the shown text drops the fraction, 12.5 showing as
        // 下载中 12% and 40.5 as 下载中 40%.
        LearningChoiceFragment learning = TaskHost.show(LearningChoiceFragment.newInstance("8003", "5001", true, "T04", "春晓 学资源"));
        waitUntil("the resource", () -> learning.getView().findViewById(R.id.iv_file) != null
                && learning.getView().findViewById(R.id.iv_file).hasOnClickListeners());
        learning.getView().findViewById(R.id.iv_file).performClick();
        // The negative button shows the master machine's download in round_progressbar instead of
        // the online preview.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        FlikerProgressBar progress = learning.getView().findViewById(R.id.round_progressbar);
        waitUntil("the master machine's progress", () -> "下载中 12%".equals(progress.getProgressText()));

        // the app looks again every 3 s
        standIns.local.answer("download", "{\"flag\":true,\"code\":1,\"progress\":\"40.5\"}");
        // Changing the answer between looks proves the bar follows each new reading.
        waitUntil("the next look", () -> "下载中 40%".equals(progress.getProgressText()));
        // the teacher leaves the page, which stops the looks
        learning.getView().findViewById(R.id.iv_back).performClick();
        // Waits until the fragment is detached before the answer is dropped.
        waitUntil("the page closed", () -> !learning.isAdded());
        // Clearing afterwards leaves no in-progress answer behind for later download requests.
        standIns.local.clearAnswers();
    }
}

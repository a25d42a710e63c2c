/*
 * Tests the micro-lesson recorder, the trim-and-upload screen and the video list's share dialog.
 * deviceCanRecord registers an H.264 and an AAC encoder and reports external storage as mounted.
 * It binds the test's own MicroLessonService and subscribes to EventBus, so each segment's file
 * path is collected as it ends. userAllowsScreenCapture builds the result the system's capture
 * prompt would return, around a proxy IMediaProjection whose start callbacks are kept in
 * systemSide. recordTwoSegments records and pauses twice, then taps finish. The trim, name and
 * upload tests check the requests and the stored object.
 */
package com.vellenor.teacher.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lansosdk.videoeditor.MediaInfo;
import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.service.MicroLessonService;
import com.vellenor.teacher.ui.activity.MicroLessonRecordActivity;
import com.vellenor.teacher.ui.activity.MicroLessonRecordVideoActivity;
import com.vellenor.teacher.ui.activity.VideoTrimActivity;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Recording a lesson (screen capture granted as the user grants it; this device has
 * encoders but no encoder output), trimming and uploading it, and sharing a video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RecordLessonTest extends AppTest {
    /**
     * Paths of the ended segments, in the order their STOP_SCREEN_RECORDER events arrive; JUnit
     * makes a new test instance for each test, so the list starts empty in every test.
     */
    private final List<String> segments = new ArrayList<>();
    /** What the system calls on the projections granted (onStop: the user ended the screen sharing). */
    private final List<IMediaProjectionCallback> systemSide = new ArrayList<>();
    /**
     * The same instance the activity binds to, so tests can call pauseRecord and
     * isMediaProjectStop on it directly.
     */
    private MicroLessonService service;

    @Before
    public void deviceCanRecord() {
        Screens.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaCodecList.addCodec(encoder("OMX.google.h264.encoder", MediaFormat.MIMETYPE_VIDEO_AVC));
        ShadowMediaCodecList.addCodec(encoder("OMX.google.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC));
        // setupService runs the service's onCreate; registering its binder for its ComponentName
        // makes the activity's bindService reach this instance.
        service = Robolectric.setupService(MicroLessonService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, MicroLessonService.class),
                service.onBind(new Intent()));
        // Registering this instance lets onEvent collect the segment paths; the unregister in
        // @After keeps the process-wide default bus from holding on to, and delivering to, the
        // instances of finished tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMsg msg) {
        // Only STOP_SCREEN_RECORDER messages are kept, and their object is the ended segment's
        // file path.
        if (msg.what == Constants.STOP_SCREEN_RECORDER) {
            segments.add((String) msg.object);
        }
    }

    /**
     * Builds an encoder entry for ShadowMediaCodecList with no profile levels; video encoders also
     * declare COLOR_FormatSurface, the color format for frames fed through an input Surface.
     */
    private static MediaCodecInfo encoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                .newBuilder().setMediaFormat(format).setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]);
        if (mime.startsWith("video/")) {
            capabilities.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        }
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(capabilities.build()).build();
    }

    /** What the system's "start recording?" screen answers when the user allows it. */
    private Intent userAllowsScreenCapture() {
        // The Binder is the grant token; attachInterface below makes its queryLocalInterface
        // return the proxy, so IMediaProjection.Stub.asInterface(token) yields the proxy
        // in-process without IPC.
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // asBinder must return the token itself so the projection and the token stay
                    // paired.
                    if (method.getName().equals("asBinder")) {
                        return token;
                    }
                    if (method.getName().equals("start")) {
                        // start's first argument is the callback the recorder registers; it is
                        // kept so a test can call onStop as the system would.
                        systemSide.add((IMediaProjectionCallback) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    // Every other method gets a default for its return type: false, 0, or null for
                    // objects and void.
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The key under which MediaProjectionManager.getMediaProjection reads the grant's binder
        // from the result data.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    private MicroLessonRecordVideoActivity openPackage() throws Exception {
        // packageList and packageIdList are kept in the same order, so name i belongs to id i.
        Intent intent = new Intent(app, MicroLessonRecordVideoActivity.class)
                .putExtra("packageId", 11)
                .putExtra("packageList", new ArrayList<>(Arrays.asList("春晓 微课", "古诗朗读")))
                .putExtra("packageIdList", new ArrayList<>(Arrays.asList(11, 12)))
                .putExtra("ClassGrade", "G03")
                .putExtra("subject", "S01");
        MicroLessonRecordVideoActivity videos = Screens.open(intent);
        RecyclerView list = videos.findViewById(R.id.rv);
        // Three items: the record tile at position 0 and two videos.
        waitUntil("the videos", () -> list.getAdapter().getItemCount() == 3);
        return videos;
    }

    /** The teacher opens the package's recorder from its videos, records two segments and taps 完成. */
    private MicroLessonRecordActivity recordTwoSegments(boolean asPlayableVideo) throws Exception {
        MicroLessonRecordVideoActivity videos = openPackage();
        ((RecyclerView) videos.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(videos).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("packageId", 0));
        MicroLessonRecordActivity record = Screens.open(next);
        TextView button = record.findViewById(R.id.tv_record);

        button.performClick();
        // askedForResult gives the request the activity made for the capture prompt; answering it
        // RESULT_OK with the grant starts recording, and the button then shows 暂停录制.
        shadowOf(record).receiveResult(Screens.askedForResult(record), Activity.RESULT_OK, userAllowsScreenCapture());
        assertEquals("暂停录制", button.getText().toString());
        Screens.waitASecond();
        button.performClick();
        // The pause ends the first segment, and the button shows 继续录制.
        assertEquals("继续录制", button.getText().toString());

        Screens.waitASecond();
        button.performClick();
        // Resuming reuses the grant already held, so no second capture prompt is requested.
        assertNull("no second permission screen", Screens.askedForResult(record));
        assertEquals("暂停录制", button.getText().toString());
        Screens.waitASecond();
        button.performClick();
        // Each pause ended one segment, so two paths have arrived, each in the temporary
        // directory.
        assertEquals(2, segments.size());
        for (int i = 0; i < segments.size(); i++) {
            assertEquals(new File(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE), new File(segments.get(i)).getParentFile());
            if (asPlayableVideo) {
                // this device's recorder writes no playable video: two real 2 s MP4 segments take the place of its files
                try (InputStream in = getClass().getResourceAsStream("/micro/segment" + (i + 1) + ".mp4")) {
                    Files.copy(in, Paths.get(segments.get(i)), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        Screens.waitASecond();
        // Finishing joins the segments; with real videos the trim screen follows, and otherwise
        // the merge fails.
        record.findViewById(R.id.tv_finish).performClick();
        return record;
    }

    @Test
    public void teacherRecordsTrimsAndUploadsALesson() throws Exception {
        MicroLessonRecordActivity record = recordTwoSegments(true);
        Intent[] started = new Intent[1];
        // Each poll takes one started intent off the queue, and only a VideoTrimActivity ends the
        // wait; the one-element array carries the intent out of the lambda.
        waitUntil("the trim screen", () -> (started[0] = shadowOf(record).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(VideoTrimActivity.class.getName()));
        assertEquals(11, started[0].getIntExtra("packageId", 0));
        VideoTrimActivity trim = Screens.open(started[0]);
        // Two 2 s segments joined make 00:04.
        assertEquals("时长: 00:04", ((TextView) trim.findViewById(R.id.duration)).getText().toString());

        View left = trim.findViewById(R.id.handler_left);
        View strip = trim.findViewById(R.id.video_frame_list);
        // The x where the left handle's centre sits at a quarter of the strip: for a 400 px strip
        // and a 20 px handle, 100 − 10 = 90.
        float quarter = strip.getWidth() / 4f - left.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, quarter, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Touch coordinates are relative to the view and the handle has moved, so its getX is
        // subtracted to keep the same point on screen.
        left.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, quarter - left.getX(), 10, 0));
        // A quarter of the 4 s video puts the start at 00:01.
        assertEquals("剪裁范围: 00:01 - 00:03", ((TextView) trim.findViewById(R.id.range)).getText().toString());

        trim.findViewById(R.id.tv_done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("春晓 第三讲");
        Supplier<Recorded> policyAsked = Screens.next(standIns.cloud, "public/stsAuthUploadPolicyForApi");
        Supplier<Recorded> added = Screens.next(standIns.cloud, "resource/addMicroCoursePackageResource");
        // Both suppliers are made before confirming the name, which starts the policy request and
        // then the upload.
        name.findViewById(R.id.positive).performClick();

        waitUntil("the upload policy", () -> policyAsked.get() != null);
        JSONObject policy = new JSONObject(policyAsked.get().params.get("requestJson"));
        assertEquals("T15", policy.getString("docTypeCd"));
        waitUntil("the new lesson", () -> added.get() != null);
        JSONObject lesson = new JSONObject(added.get().params.get("requestJson"));
        assertEquals("春晓 第三讲", lesson.getString("courseWareName"));
        assertEquals(11, lesson.getInt("packageId"));
        // The bucket vellenor-class and the directory teacher/1001 come from the upload policy;
        // the video's object name ends with the lesson name.
        assertTrue(lesson.getString("url"), lesson.getString("url").matches("http://vellenor-class\\.oss\\.standin:\\d+/teacher/1001/1001_.*_春晓 第三讲\\.mp4"));
        assertTrue(lesson.getString("imgUrl"), lesson.getString("imgUrl").matches("http://vellenor-class\\.oss\\.standin:\\d+/teacher/1001/1001_\\d+_.{5}\\.png"));
        // The cover PNG is stored with a PUT of its own.
        waitUntil("the cover", () -> standIns.oss.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.endsWith(".png")));
        // Waits for the trim screen to finish, after which the success toast has been shown.
        waitUntil("the end", trim::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // the stored lesson is the chosen part of the joined video: from its key frame at 1 s to the one at 3 s
        File stored = standIns.oss.object("vellenor-class", lesson.getString("url").replaceFirst("^http://[^/]+/", ""));
        MediaInfo video = new MediaInfo(stored.getPath());
        assertTrue(video.prepare());
        // The stored video lasts 2 s, within 0.01, and its coded width is 64.
        assertEquals(2f, video.vDuration, 0.01f);
        assertEquals(64, video.vCodecWidth);
    }

    @Test
    public void segmentsThatAreNoVideoAreNotJoined() throws Exception {
        // With the recorder's own files left in place, joining fails and the failure toast is
        // shown.
        MicroLessonRecordActivity record = recordTwoSegments(false);
        waitUntil("the merge", () -> "微课合成失败".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent, so no trim screen was started at any point.
        for (Intent started; (started = shadowOf(record).getNextStartedActivity()) != null; ) {
            assertNotEquals(VideoTrimActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void nothingIsRecordedWithoutTheUsersGrant() throws Exception {
        Intent intent = new Intent(app, MicroLessonRecordActivity.class).putExtra("packageId", 11);
        MicroLessonRecordActivity record = Screens.open(intent);

        // Finish before any recording only shows the toast.
        record.findViewById(R.id.tv_finish).performClick();
        assertEquals("请先录制微课", ShadowToast.getTextOfLatestToast());

        Screens.waitASecond();
        record.findViewById(R.id.tv_record).performClick();
        // Refusing the prompt (RESULT_CANCELED with no data) shows the toast, keeps the button at
        // 开始录制 and records no segment.
        shadowOf(record).receiveResult(Screens.askedForResult(record), Activity.RESULT_CANCELED, null);
        assertEquals("未获得录屏权限，无法录制", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录制", ((TextView) record.findViewById(R.id.tv_record)).getText().toString());
        assertTrue(segments.isEmpty());
    }

    @Test
    public void aGrantTheSystemStoppedIsAskedForAgain() throws Exception {
        MicroLessonRecordActivity record = Screens.open(new Intent(app, MicroLessonRecordActivity.class).putExtra("packageId", 11));
        TextView button = record.findViewById(R.id.tv_record);
        // One segment is recorded and paused, so the grant is held while the button shows 继续录制.
        button.performClick();
        shadowOf(record).receiveResult(Screens.askedForResult(record), Activity.RESULT_OK, userAllowsScreenCapture());
        Screens.waitASecond();
        button.performClick();
        assertEquals("继续录制", button.getText().toString());

        // the teacher ends the screen sharing from the system's notification
        for (IMediaProjectionCallback callback : systemSide) {
            // Calling onStop on every saved callback marks the projection as stopped, as when
            // sharing is ended outside the app.
            callback.onStop();
        }
        Screens.waitASecond();
        // Resuming now needs a new grant, so a capture prompt is requested again.
        button.performClick();
        assertNotNull("a new permission screen", Screens.askedForResult(record));
    }

    @Test
    public void pausingTheServiceEndsTheSegmentAndKeepsTheGrant() throws Exception {
        MicroLessonRecordActivity record = Screens.open(new Intent(app, MicroLessonRecordActivity.class).putExtra("packageId", 11));
        record.findViewById(R.id.tv_record).performClick();
        shadowOf(record).receiveResult(Screens.askedForResult(record), Activity.RESULT_OK, userAllowsScreenCapture());
        Screens.waitASecond();
        // Pausing through the service ends the segment, and the activity's button follows it to
        // 继续录制.
        assertTrue(service.pauseRecord());
        assertEquals(1, segments.size());
        assertEquals("继续录制", ((TextView) record.findViewById(R.id.tv_record)).getText().toString());
        assertFalse("the grant is kept", service.isMediaProjectStop());
        // the segment left would join a later test's recording
        FileUtils.deleteFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);
    }

    @Test
    public void teacherWritesOverADocument() throws Exception {
        MicroLessonRecordActivity record = Screens.open(new Intent(app, MicroLessonRecordActivity.class).putExtra("packageId", 11));
        // A small .docx written to the cache dir stands for the file the picker returns.
        File plan = new File(app.getCacheDir(), "春晓教案.docx");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write("教案".getBytes("UTF-8"));
        }
        Supplier<Recorded> policyAsked = Screens.next(standIns.cloud, "public/stsAuthUploadPolicyForApi");

        record.findViewById(R.id.tv_insert_doc).performClick();
        // The picker result carries the file's Uri; the document is uploaded and then shown in the
        // WebView.
        shadowOf(record).receiveResult(Screens.askedForResult(record), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));

        WebView office = record.findViewById(R.id.wv_office);
        waitUntil("the document", () -> office.getVisibility() == View.VISIBLE);
        // The document viewer is loaded with the uploaded file's address in the policy's bucket
        // and directory, ending with the file name.
        assertTrue(shadowOf(office).getLastLoadedUrl(), shadowOf(office).getLastLoadedUrl().matches(
                "http://ow365\\.cn/\\?i=OW365_ID&n=5&furl=http://vellenor-class\\.oss\\.standin:\\d+/teacher/1001/1001_\\d+_.{5}春晓教案\\.docx"));
        assertEquals("T15", new JSONObject(policyAsked.get().params.get("requestJson")).getString("docTypeCd"));
    }

    private VideoTrimActivity openTrim(String name) throws Exception {
        // 1024 zero bytes under the given name, plus a 64×40 PNG cover, are enough to open the
        // trim screen with path, imgPath and packageId.
        File video = new File(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE, name);
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        File cover = new File(Constants.DIRECTORY_MICRO_LESSON_MRCRO, "cover_1.png");
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, VideoTrimActivity.class).putExtra("path", video.getPath())
                .putExtra("imgPath", cover.getPath()).putExtra("packageId", 11);
        return Screens.open(intent);
    }

    @Test
    public void aLessonNeedsANewName() throws Exception {
        new File(Constants.DIRECTORY_MICRO_LESSON_VIDEO).mkdirs();
        // A file already named 春晓 第一讲.mp4 in the video directory makes that name taken.
        new File(Constants.DIRECTORY_MICRO_LESSON_VIDEO, "春晓 第一讲.mp4").createNewFile();
        VideoTrimActivity trim = openTrim("1700000400000.mp4");
        trim.findViewById(R.id.tv_done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();

        name.findViewById(R.id.positive).performClick();
        // An empty name is refused with a toast.
        assertEquals("请输入微课包名称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("春晓 第一讲");
        name.findViewById(R.id.positive).performClick();
        assertEquals("该微课名已存在，请重新输入微课名！", ShadowToast.getTextOfLatestToast());
        // A taken name is refused too, and the dialog stays open for another try.
        assertTrue(name.isShowing());
    }

    @Test
    public void sharingSaysWhichAppIsMissing() throws Exception {
        MicroLessonRecordVideoActivity videos = openPackage();
        // Position 1 is the first video, named 春晓 第一讲.
        View row = ((RecyclerView) videos.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(1);

        row.findViewById(R.id.iv_shared).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share text is prefilled with the video's name.
        assertEquals("我分享了春晓 第一讲讲解,快来围观吧！",
                ((EditText) share.findViewById(R.id.limitedEditText)).getText().toString());
        share.findViewById(R.id.ll_wechat).performClick();
        // Each share target's tap shows a toast naming the app that is not installed.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ll_qq).performClick();
        assertEquals("没有安装qq", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * The recording state is driven by service events, not by this class's own calls. startRecord and
 * pauseRecord only ask the bound service, while isRecording, segmentCount and the clock change
 * when the 3008 and 3009 events arrive on the main thread. The service is bound in initData and is
 * usable only after it connects, which also hands it the screen size. A capture grant comes back
 * through onActivityResult, which then starts the segment. The presenter reads and writes the clip
 * and output names through this view's getters and setters, and a picked document is copied to a
 * local file before the presenter uploads it.
 */
package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.presenter.IMicroLessonRecordPresenter;
import com.vellenor.teacher.presenter.contract.IMicroLessonRecordContract;
import com.vellenor.teacher.service.MicroLessonService;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制微课: records the screen and the voice while the teacher writes on a board (or over an office
 * document put on it). Recording runs in MicroLessonService; each pause ends a segment in the
 * temporary folder (event 3008 when a segment starts, 3009 when it is written). "完成" merges the
 * segments (IMicroLessonRecordPresenter.clipAsyncTask), saves the board as the cover picture and
 * opens VideoTrimActivity with the merged video, the cover and the "packageId" extra, which trims
 * and uploads it; its upload (event 4000) closes this screen too.
 */
public class MicroLessonRecordActivity extends BaseActivity<IMicroLessonRecordPresenter> implements IMicroLessonRecordContract.View {

    /**
     * Request codes tell the capture grant apart from the document picker in onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 3101;
    private static final int REQUEST_OFFICE_FILE = 3102;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.fl_board)
    FrameLayout fl_board;
    @BindView(R.id.drawing_view)
    DrawingView mDrawingView;
    @BindView(R.id.wv_office)
    WebView wv_office;

    /**
     * Read from the launching intent, 0 when absent, and passed on unchanged to VideoTrimActivity.
     */
    private int packageId;
    /**
     * Set when the binding connects and cleared on disconnect; while it is null, record requests
     * are refused with a toast.
     */
    private MicroLessonService mService;
    private MediaProjectionManager mProjectionManager;
    /**
     * Changed only by the 3008 and 3009 events, so it lags the service until the matching event
     * arrives.
     */
    private boolean isRecording = false;
    /**
     * True after a grant was handed to the service; startRecord also checks the service's
     * isMediaProjectStop before reusing it.
     */
    private boolean hasProjection = false;
    /**
     * Counts 3009 events; finishing needs at least one, and once it is above zero the back press
     * asks for confirmation.
     */
    private int segmentCount = 0;
    /**
     * Total time of finished segments; segmentStart marks when the running segment's 3008 arrived,
     * and together they give the clock.
     */
    private long recordedMillis = 0;
    private long segmentStart = 0;
    private String dstVideo;
    private String clipFileName;
    private String videoName;
    private String coverPath;

    /**
     * Created with the activity on the main thread, so timeTask runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            showRecordTime();
            // Reschedules itself each second; the 3009 event and onDestroy remove it.
            handler.postDelayed(this, 1000);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((MicroLessonService.ScreenRecordBinder) binder).getScreenRecordService();
            // Screen size and density reach the service only once it connects; until then
            // startRecord refuses to record.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mService.setConfig(dm.widthPixels, dm.heightPixels, dm.densityDpi);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected IMicroLessonRecordPresenter createPresenter() {
        return new IMicroLessonRecordPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_micro_lesson_record;
    }

    @Override
    public void initView() {
        // Subscribes to the events that drive the recording state; onDestroy unsubscribes.
        registerEventBus(this);
        mDrawingView.initializePen();
        mDrawingView.setPenSize(6);
        mDrawingView.setPenColor(Color.RED);
        wv_office.getSettings().setJavaScriptEnabled(true);
        wv_office.getSettings().setUseWideViewPort(true);
        // Shows 00:00 at first, since recordedMillis is 0 and nothing is running.
        showRecordTime();
    }

    @Override
    public void initData() {
        packageId = getIntent().getIntExtra("packageId", 0);
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO);
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Binding is asynchronous: mService stays null until onServiceConnected, which is why
        // startRecord checks it.
        bindService(new Intent(this, MicroLessonService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @OnClick({R.id.ll_back, R.id.tv_record, R.id.tv_finish, R.id.tv_undo, R.id.tv_clean, R.id.tv_insert_doc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_record:
                // Record and finish are ignored when Utils.isClickAllowed refuses the click; undo,
                // clean and insert are not throttled.
                if (!Utils.isClickAllowed()) {
                    return;
                }
                // isRecording flips only on the service's events, so a tap before 3008 arrives
                // asks to start again, and startRecord then returns because the service is already
                // running.
                if (isRecording) {
                    pauseRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_finish:
                if (!Utils.isClickAllowed()) {
                    return;
                }
                finishRecord();
                break;
            case R.id.tv_undo:
                mDrawingView.undo();
                break;
            case R.id.tv_clean:
                mDrawingView.clean();
                // Clean also hides the document view, leaving a blank board.
                wv_office.setVisibility(View.GONE);
                break;
            case R.id.tv_insert_doc:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any file type can be picked; the result comes back under REQUEST_OFFICE_FILE.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_OFFICE_FILE);
                break;
        }
    }

    /**
     * A segment needs a screen-capture grant; it is asked for once and again only after the
     * grant was stopped.
     */
    private void startRecord() {
        if (mService == null) {
            showToast("录屏服务未就绪，请稍后再试");
            return;
        }
        if (mService.isRunning()) {
            return;
        }
        // Without a grant, or once the service reports it stopped, a new grant is requested and
        // the segment starts in onActivityResult instead.
        if (!hasProjection || mService.isMediaProjectStop()) {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            return;
        }
        // A false result means no segment began, so no 3008 arrives and the screen stays idle.
        if (!mService.startRecord()) {
            showToast("录屏失败");
        }
    }

    private void pauseRecord() {
        if (mService != null) {
            // Ends the current segment; the counters and button text wait for the 3009 event.
            mService.stopRecord();
        }
    }

    private void finishRecord() {
        if (isRecording) {
            pauseRecord();
        }
        if (segmentCount == 0) {
            showToast("请先录制微课");
            return;
        }
        // The cover is taken before merging, so it shows the board at the moment finish was
        // pressed.
        coverPath = saveCover();
        mPresenter.clipAsyncTask(new VideoEditor());
    }

    /**
     * The board as it is now becomes the lesson's cover picture (a PNG in the micro folder).
     */
    private String saveCover() {
        try {
            // The minimum of 1 keeps createBitmap from rejecting a zero size when the board hasn't
            // been laid out: 0 by 0 becomes a 1 by 1 white picture.
            int width = Math.max(fl_board.getWidth(), 1);
            int height = Math.max(fl_board.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling with white first makes the transparent parts of the board white in the PNG.
            canvas.drawColor(Color.WHITE);
            fl_board.draw(canvas);
            File file = new File(Constants.DIRECTORY_MICRO_LESSON_MRCRO, "cover_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            // The stream closes even if compress throws; the outer catch turns any failure into an
            // empty path.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            LogUtils.fileE("微课封面保存失败：" + e.getMessage());
            // An empty path rather than null; onClipVideoSuccess still passes it on as imgPath.
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or missing data, only the capture request shows a toast; a cancelled document
        // pick stays silent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (requestCode == REQUEST_MEDIA_PROJECTION) {
                showToast("未获得录屏权限，无法录制");
            }
            return;
        }
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            MediaProjection projection = mProjectionManager.getMediaProjection(resultCode, data);
            if (projection == null || mService == null) {
                showToast("录屏失败");
                return;
            }
            mService.setMediaProject(projection);
            // Marked so that later segments reuse this grant without asking again.
            hasProjection = true;
            // The segment whose start asked for the grant begins here.
            if (!mService.startRecord()) {
                showToast("录屏失败");
            }
        } else if (requestCode == REQUEST_OFFICE_FILE && data.getData() != null) {
            String path = toLocalPath(data.getData());
            if (StringUtil.isEmpty(path)) {
                showToast("无法读取该文档");
                return;
            }
            // The presenter uploads the local copy; onUploadOfficeFileSuccess then shows the
            // document.
            mPresenter.getOssUploadPolicyOffice(path);
        }
    }

    /**
     * The chosen document as a file path: a file: uri as it is, any other uri copied into the
     * temporary folder under its own name.
     */
    private String toLocalPath(Uri uri) {
        // file: uris are used where they are, without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name when the provider gives no display name: office_ followed by the current
        // milliseconds.
        String name = "office_" + System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.moveToFirst() && StringUtil.isNotEmpty(cursor.getString(index))) {
                    // getName keeps only the last part of the path, and "." and ".." are refused,
                    // so the copy lands directly in DIRTEMP.
                    String displayName = new File(cursor.getString(index)).getName();
                    if (StringUtil.isNotEmpty(displayName) && !".".equals(displayName) && !"..".equals(displayName)) {
                        name = displayName;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        File dir = new File(Constants.DIRTEMP);
        // The mkdirs result is ignored; a missing folder shows up as a failure to open the output
        // stream.
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // A null stream from the resolver is treated as an unreadable document.
            if (in == null) {
                return null;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB blocks until read stops returning data.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams close even when the copy fails; the catch then returns null.
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            return file.getPath();
        } catch (Exception e) {
            LogUtils.fileE("文档读取失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 3008: a segment started; 3009: a segment was written (object = its path); 4000: the lesson
     * was uploaded from VideoTrimActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case Constants.START_SCREEN_RECORDER:
                isRecording = true;
                segmentStart = System.currentTimeMillis();
                tv_record.setText("暂停录制");
                // Removing before posting keeps a single ticking chain, even if 3008 arrives
                // twice.
                handler.removeCallbacks(timeTask);
                handler.post(timeTask);
                break;
            case Constants.STOP_SCREEN_RECORDER:
                // Time is added only when a segment was known to be running, e.g. start at 10 000
                // ms and 3009 at 25 500 ms adds 15 500; a 3009 without a 3008 adds no time but
                // still counts a segment.
                if (isRecording) {
                    recordedMillis += System.currentTimeMillis() - segmentStart;
                }
                isRecording = false;
                segmentCount++;
                handler.removeCallbacks(timeTask);
                // Redraws once with the final total, because the ticking task was just removed.
                showRecordTime();
                tv_record.setText("继续录制");
                LogUtils.file("微课片段已保存：" + msg.object);
                break;
            case Constants.MICRO_UPLOAD_SUCCESS:
                // 4000 closes this screen after the trimming screen's upload.
                finish();
                break;
        }
    }

    private void showRecordTime() {
        // Example: recordedMillis 65 000 plus 12 400 ms of the running segment gives 77 400 ms, so
        // 77 s, shown as 01:17.
        long millis = recordedMillis + (isRecording ? System.currentTimeMillis() - segmentStart : 0);
        long seconds = millis / 1000;
        // Minutes are not capped at 60, so 3 900 s shows as 65:00.
        tv_record_time.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when nothing was recorded and nothing is running; otherwise the
        // teacher must confirm discarding.
        if (!isRecording && segmentCount == 0) {
            super.onBackPressed();
            return;
        }
        final CollectDialog dialog = new CollectDialog(this);
        dialog.setTitle("示例应用提示").setMessage("退出将放弃本次录制，是否退出?").setPositive("确定")
                .setNegtive("取消").setSingle(false).setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        if (isRecording) {
                            pauseRecord();
                        }
                        // The temporary segment folder goes through FileUtils.deleteFilesInDir
                        // before the screen closes.
                        FileUtils.deleteFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The ticking task is removed first so it stops updating views after destroy.
        handler.removeCallbacks(timeTask);
        unregisterEventBus(this);
        if (mService != null) {
            // Recording is stopped and an active grant released while mService is still set,
            // before the unbind.
            if (mService.isRunning()) {
                mService.stopRecord();
            }
            if (hasProjection && !mService.isMediaProjectStop()) {
                mService.stopMediaProject();
            }
        }
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public String getVideoName() {
        // Made once from the current milliseconds plus .mp4; later calls return the same name.
        if (StringUtil.isEmpty(videoName)) {
            videoName = System.currentTimeMillis() + ".mp4";
        }
        return videoName;
    }

    @Override
    public void onLoadingShow() {
        showLoading2();
    }

    /** The presenter's upload callbacks come on the upload's own thread. */
    @Override
    public void onLoadingHide() {
        // hideLoading is posted to the main thread, while onLoadingShow calls showLoading2
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void onShowTip(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    public String setDstVideo(String path) {
        // The setters return their argument, so a caller can store the value and use it in one
        // expression.
        this.dstVideo = path;
        return path;
    }

    @Override
    public String getClipFileName() {
        return clipFileName;
    }

    @Override
    public String setClipFileName(String name) {
        this.clipFileName = name;
        return name;
    }

    @Override
    public String getDstVideo() {
        return dstVideo;
    }

    /**
     * The document is on the cloud now: it is shown under the board through the online preview,
     * so the teacher can write over it while recording.
     */
    @Override
    public void onUploadOfficeFileSuccess(final String path) {
        // WebView must be used on the main thread, so the callback posts there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wv_office.setVisibility(View.VISIBLE);
                wv_office.loadUrl("http://ow365.cn/?i=OW365_ID&n=5&furl=" + path);
            }
        });
    }

    @Override
    public void onVideoConcatSuccess() {
        showToast("微课已保存");
    }

    @Override
    public void onClipVideoSuccess(String path) {
        // The merged file must exist before trimming opens; an empty or missing path counts as a
        // failed merge.
        if (StringUtil.isEmpty(path) || !new File(path).isFile()) {
            showToast("微课合成失败");
            return;
        }
        Intent intent = new Intent(this, VideoTrimActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("imgPath", coverPath);
        // packageId from the launching intent is passed on unchanged, next to the merged video and
        // the cover.
        intent.putExtra("packageId", packageId);
        startActivity(intent);
    }
}

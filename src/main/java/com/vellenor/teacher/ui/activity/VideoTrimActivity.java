/*
 * Lets the user pick a time range of a local video, cut that range, and upload the result into a
 * lesson package. initData reads the duration with MediaInfo and starts a looping preview. Once
 * the thumbnail strip has been laid out, it asks the presenter to extract frames, and onAllFrames
 * then fills the strip from the image directory. Two drag handles over the strip set the range,
 * and calculateRange recomputes it on release and restarts the preview at the new begin. onDone
 * names the clip and starts videoCut; a successful cut requests an upload policy, and a successful
 * resource add clears the working files and posts an event.
 */
package com.vellenor.teacher.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IMicroLessonUniversalPresenter;
import com.vellenor.teacher.presenter.IVideoTrimPresenter;
import com.vellenor.teacher.presenter.contract.IMicroLessonUniversalContract;
import com.vellenor.teacher.presenter.contract.IVideoTrimContract;
import com.vellenor.teacher.ui.widget.dialog.AddFileDialog;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorEncodeChangedListener;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择微课进行裁剪
 */
public class VideoTrimActivity extends BaseActivity<IVideoTrimPresenter> implements IVideoTrimContract.View, IMicroLessonUniversalContract.View {

    private static final String TAG = "VideoTrimActivity";
    /**
     * The number of equal squares the strip width is divided into. Any leftover pixels fall
     * outside the usable length.
     */
    private static final int SLICE_COUNT = 8;

    private String path;
    private float px;//分割的宽度
    private String dialogName;//微课文件名
    private String microName;//微课名称

    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.video_frame_list)
    LinearLayout mFrameListView;
    @BindView(R.id.handler_left)
    View mHandlerLeft;
    @BindView(R.id.handler_right)
    View mHandlerRight;
    @BindView(R.id.range)
    TextView range;

    private Handler mHandler = new Handler();
    /**
     * The selected range is in seconds (MediaInfo.vDuration). Begin starts at 0 and end at the full duration.
     */
    private int mSelectedBeginMs;
    private int mSelectedEndMs;
    /**
     * Stays 0 when MediaInfo fails or reports no video size, in which case every computed range is
     * 0-0.
     */
    private int mDurationMs;
    /**
     * The strip length in pixels used as the scale for the range, equal to sliceEdge times
     * SLICE_COUNT. For example, a 1005 px strip gives a sliceEdge of 125 and a length of 1000.
     */
    private int mSlicesTotalLength;
    /**
     * The side of each square thumbnail cell in pixels. It stays 0 until the strip's first layout.
     */
    private int sliceEdge;

    private VideoEditor mEditor = null;
    private String dstVideo;

    /**
     * Replaced with the image directory listing in onAllFrames.
     */
    private List<String> fileNames = new ArrayList<>(); //缩略图列表
    private String imgPath;//微课缩略图路径
    private IMicroLessonUniversalPresenter mUniversalPresenter;
    private int packageId;
    private int destVideo;

    @Override
    protected IVideoTrimPresenter createPresenter() {
        return new IVideoTrimPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_trim;
    }

    @Override
    public void initData() {
        // A second presenter, used here only to request the upload policy after a cut.
        mUniversalPresenter = new IMicroLessonUniversalPresenter(this);
        // getImagePathFromSD lists this directory, so it is created up front.
        FileUtils.createOrExistsDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO_IMG);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        path = getIntent().getStringExtra("path");
        imgPath = getIntent().getStringExtra("imgPath");
        packageId = getIntent().getIntExtra("packageId", 0);

        mEditor = new VideoEditor();
        mEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
            }
        });
        // Tells the user about the switch to software encoding whenever the editor reports an
        // encoder change.
        mEditor.setOnEncodeChangedListener(new onVideoEditorEncodeChangedListener() {
            @Override
            public void onChanged(VideoEditor v, boolean isHardwareEncode) {
                Toast.makeText(getApplicationContext(), "切换为软编码...", Toast.LENGTH_SHORT).show();
            }
        });

        MediaInfo mi = new MediaInfo(path);
        if (mi.prepare()) {
            // The duration and the end of the range are set only for a readable file with non-zero
            // video dimensions; otherwise both stay 0.
            if (mi.vCodecHeight > 0 && mi.vCodecWidth > 0) {
                mDurationMs = mSelectedEndMs = (int) mi.vDuration;
                duration.setText("时长: " + TimeUtils.FormatMiss2(mDurationMs));
                Log.i(TAG, "video duration: " + mi.vDuration);
            }
        }

        mPreview.setVideoPath(path);

        // On completion the preview seeks back to the selected begin and starts again, so it plays
        // in a loop.
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });

        initVideoFrameList();
    }

    /**
     * Attaches drag handling to both handles, and delays thumbnail extraction until the strip has
     * a measured width.
     */
    private void initVideoFrameList() {
        mHandlerLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // event.getX is relative to the handle, so adding the handle's own x gives the
                // touch position in the parent. Every event moves the handle, but only ACTION_UP
                // recomputes the range and restarts playback.
                float x = v.getX() + event.getX();
                updateHandlerLeftPosition(x);

                if (action == MotionEvent.ACTION_UP) {
                    calculateRange();
                }
                return true;
            }
        });

        mHandlerRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = v.getX() + event.getX();
                updateHandlerRightPosition(x);

                if (action == MotionEvent.ACTION_UP) {
                    calculateRange();
                }
                return true;
            }
        });

        mFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so the slice size is computed and
                // frames are requested once rather than on every later layout pass.
                mFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer division, so for example a 1005 px strip gives 125 px squares.
                sliceEdge = mFrameListView.getWidth() / SLICE_COUNT;
                mSlicesTotalLength = sliceEdge * SLICE_COUNT;

                Log.i(TAG, "slice edge: " + sliceEdge);
                px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,//2dp
                        getResources().getDisplayMetrics());  //将dp单位转换为当前屏幕分辨率下像素（px）的数值
                // Frame extraction starts only here, after sliceEdge is known, because onAllFrames
                // sizes each thumbnail cell from it.
                mPresenter.getAllFrames(mEditor);
            }
        });
    }

    /**
     * 获取每个微课的缩略图路径
     */
    public List<String> getImagePathFromSD() {
        // Keeps only the files whose path the whiteboard library recognises as images. Their order
        // follows File.listFiles, which is unspecified.
        List<String> imagePathList = new ArrayList<>();

        File dir = new File(Constants.DIRECTORY_MICRO_LESSON_MRCRO_IMG);
        File[] fi = dir.listFiles();
        for (int i = 0; i < fi.length; i++) {
            File f = fi[i];
            if (com.yinghe.whiteboardlib.Utils.FileUtils.checkIsImageFile(f.getPath()))
                imagePathList.add(f.getPath());
        }
        return imagePathList;
    }

    /**
     * The right handle switches from parent-right to parent-left alignment so that leftMargin
     * places it. It cannot pass the left handle's right edge, and its centre cannot pass the end
     * of the strip. For example, with the strip at 0, a length of 1000 and a handle width of 20,
     * an xPos of 995 gives 995+10 > 1000, so leftMargin becomes 990.
     */
    private void updateHandlerRightPosition(float xPos) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHandlerRight.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        if (xPos < (mHandlerLeft.getX() + mHandlerLeft.getWidth())) {
            lp.leftMargin = (int) (mHandlerLeft.getX() + mHandlerLeft.getWidth());
        } else if (xPos + (mHandlerRight.getWidth() / 2) >
                (mFrameListView.getX() + mSlicesTotalLength)) {
            lp.leftMargin = (int) (mFrameListView.getX() + mSlicesTotalLength - mHandlerRight.getWidth() / 2);
        } else {
            lp.leftMargin = (int) xPos;
        }

        mHandlerRight.setLayoutParams(lp);
    }

    /**
     * The left handle is kept from overlapping the right handle and from going left of 0, and the
     * overlap check is applied first. For example, with the right handle at 500 and a width of 20,
     * an xPos of 490 gives 510 > 500, so leftMargin becomes 480.
     */
    private void updateHandlerLeftPosition(float xPos) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHandlerLeft.getLayoutParams();

        if (xPos + mHandlerLeft.getWidth() > mHandlerRight.getX()) {
            lp.leftMargin = (int) (mHandlerRight.getX() - mHandlerLeft.getWidth());
        } else if (xPos < 0) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = (int) xPos;
        }

        mHandlerLeft.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the preview from the selected begin.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTrackPlayProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startTrackPlayProgress() {
        // Clears the handler first so that repeated plays queue at most one repeating runnable.
        // The runnable only reposts itself every 100 ms until stopTrackPlayProgress clears the
        // handler.
        stopTrackPlayProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void stopTrackPlayProgress() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void play() {
        if (mPreview != null) {
            // The begin value is multiplied by 1000 because VideoView.seekTo takes milliseconds,
            // so the stored value is treated here as seconds.
            mPreview.seekTo(mSelectedBeginMs * 1000);
            mPreview.start();
            startTrackPlayProgress();
        }
    }

    /**
     * Converts the handle positions into a begin and end time. Each fraction is clamped to 0..1,
     * so a handle that is partly outside the strip still maps to the start or the end.
     */
    private void calculateRange() {
        // Each handle's centre is taken as a fraction of the usable strip. Example: strip at x=0,
        // length 1000, handle at x=240 with width 20, so the centre is 250 and the fraction 0.25.
        // With a 60 s video this gives 15 s.
        float beginPercent = (mHandlerLeft.getX() + mHandlerLeft.getWidth() / 2 - mFrameListView.getX()) * 1.0f / mSlicesTotalLength;
        float endPercent = (mHandlerRight.getX() + mHandlerRight.getWidth() / 2 - mFrameListView.getX()) * 1.0f / mSlicesTotalLength;
        beginPercent = clamp(beginPercent);
        endPercent = clamp(endPercent);

        Log.i(TAG, "begin percent: " + beginPercent + " end percent: " + endPercent);

        // Continuing the example, 0.25 of 60 gives 15. The int cast truncates, so 0.259 of 60 also
        // gives 15 rather than 15.54.
        mSelectedBeginMs = (int) (beginPercent * mDurationMs);
        mSelectedEndMs = (int) (endPercent * mDurationMs);
        Log.i(TAG, "new range: " + mSelectedBeginMs + "-" + mSelectedEndMs);
        updateRangeText();
        play();
    }

    /**
     * Asks for a name and rejects an empty name or one whose .mp4 file already exists in the video
     * directory. It then starts the cut with the current range.
     */
    public void onDone(View view) {
        final AddFileDialog dialog = new AddFileDialog(this);
        dialog.setTitle("确认保存微课").setPositive("确定").setNegtive("取消")
                .setOnClickBottomListener(new AddFileDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        if (StringUtil.isEmpty(dialog.getName())) {
                            Toast.makeText(VideoTrimActivity.this, "请输入微课包名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stored in fields so that getVideoName and getMicroName return them.
                        dialogName = dialog.getName() + ".mp4";
                        microName = dialog.getName();
                        // This local list hides the thumbnail field. A non-empty result means a
                        // file with that name already exists.
                        List<String> fileNames = FileUtils.searchFileInDir(Constants.DIRECTORY_MICRO_LESSON_VIDEO, dialogName);
                        if (EmptyUtils.isNotEmpty(fileNames)) {
                            Toast.makeText(VideoTrimActivity.this, "该微课名已存在，请重新输入微课名！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog.dismiss();
                        mPresenter.videoCut(mEditor, mSelectedBeginMs, mSelectedEndMs);//开始裁剪
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * getWBPic and getImgUrl both return the imgPath from the intent.
     */
    @Override
    public String getWBPic() {
        return imgPath;
    }

    @Override
    public String getVideoName() {
        return dialogName;
    }

    @Override
    public String getImgUrl() {
        return imgPath;
    }

    /**
     * Ignores the url and returns null, leaving the stored image path unchanged.
     */
    @Override
    public String setImgUrl(String url) {
        return null;
    }

    @Override
    public String getMicroName() {
        return microName;
    }

    @Override
    public void onLoadingShow() {
        showLoading2();
    }

    @Override
    public void onLoadingHide() {
        hideLoading();
    }

    @Override
    public int getPackageId() {
        return packageId;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * 裁剪成功，获取上传策略进行上传
     */
    @Override
    public void onVideoCutSuccess(String videoUrl) {
        // Starts the upload step with the address of the cut video.
        mUniversalPresenter.getOssUploadPolicy(videoUrl);
    }

    @Override
    public void onAllFrames() {
        // Switches to the UI thread before touching views, so the presenter can report from any
        // thread.
        VideoTrimActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileNames = getImagePathFromSD();
                for (int i = 0; i < fileNames.size(); i++) {
                    final View view = LayoutInflater.from(VideoTrimActivity.this).inflate(R.layout.frame_item, null);
                    ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                    ImageLoader.getInstace().loadImg(getApplicationContext(), thumbnail, fileNames.get(i));
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) thumbnail.getLayoutParams();
                    thumbnail.setLayoutParams(lp1);

                    // Each cell is sliceEdge pixels square, so eight images fill exactly the
                    // usable strip length.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sliceEdge, sliceEdge);
                    mFrameListView.addView(view, lp);

                }
            }
        });
    }

    /**
     * 微课包资源新增成功
     */
    @Override
    public void onAddMicroCoursePackageResourceSuccess() {//上传成功
        // Clears the thumbnail and temporary directories and the source video and image paths,
        // then posts MICRO_UPLOAD_SUCCESS to EventBus subscribers before closing.
        FileUtils.deleteFilesInDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO_IMG);
        FileUtils.deleteFilesInDir(Constants.DIRECTORY_MICRO_LESSON_TEMPORARY_FILE);
        FileUtils.deleteFilesInDir(path);
        FileUtils.deleteFilesInDir(imgPath);
        EventBus.getDefault().post(new EventBusMsg(Constants.MICRO_UPLOAD_SUCCESS, ""));
        ToastUtils.showShortToast("上传成功");
        finish();
    }

    @Override
    public void onShowTip(String msg) {
        showToast(msg);
    }

    public void onBack(View view) {
        // Leaving clears the thumbnails; otherwise the next listing would also include these
        // frames.
        FileUtils.deleteFilesInDir(Constants.DIRECTORY_MICRO_LESSON_MRCRO_IMG);
        finish();
    }

    private void updateRangeText() {
        range.setText("剪裁范围: " + TimeUtils.FormatMiss2(mSelectedBeginMs) + " - " + TimeUtils.FormatMiss2(mSelectedEndMs));
    }

    /**
     * Stores the output path, which getDstVideo returns later, and also returns it.
     */
    @Override
    public String setDstVideo(String dstVideo) {
        this.dstVideo = dstVideo;
        return dstVideo;
    }

    @Override
    public String getDstVideo() {
        return dstVideo;
    }

    /**
     * Limits a fraction to 0..1. NaN passes through unchanged because both comparisons are false.
     */
    private float clamp(float n) {
        if (n < 0) {
            return 0;
        }
        if (n > 1) {
            return 1;
        }
        return n;
    }
}

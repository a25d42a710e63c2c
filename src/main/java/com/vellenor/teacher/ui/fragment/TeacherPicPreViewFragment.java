/*
 * Shows one student answer picture and lets the teacher rotate it, draw on it and upload the drawn
 * result. The picture first loads into a zoomable PhotoView. Starting a doodle downloads the same
 * path on an io thread into a Bitmap and swaps the PhotoView for the IMGView canvas. Saving writes
 * the canvas to a timestamped PNG and hands the file to the presenter. The success callbacks then
 * build the new address, post EventBus messages, store it as the new path, and go back to preview.
 * The host activity is cached in onAttach and used throughout, and the annotate toggle and save
 * checkbox state live in static CommonDatas flags shared across pages.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.presenter.ITeacherPicPreviewPresenter;
import com.vellenor.teacher.presenter.contract.ITeacherPicPreviewContract;
import com.vellenor.teacher.ui.activity.TeacherPicPreviewActivity;
import com.vellenor.teacher.ui.widget.DragsView;
import com.vellenor.teacher.ui.widget.roundview.RoundLinearLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.yinghe.whiteboardlib.Utils.BitmapUtils;
import com.yinghe.whiteboardlib.Utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;

import me.jcoder.imaging.core.IMGMode;
import me.jcoder.imaging.view.IMGView;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:可涂鸦图片预览界面
 */

public class TeacherPicPreViewFragment extends BaseFragment<ITeacherPicPreviewPresenter> implements ITeacherPicPreviewContract.View {
    /**
     * Bundle keys that newInstance writes and initData reads; the success callbacks overwrite
     * KEY_PATH with the uploaded address.
     */
    private static final String KEY_PATH = "PATH";
    private static final String KEY_NAME = "STUNAME";
    private static final String KEY_IS_APPEND = "IS_APPEND";
    private static final String KEY_APPRAISE_ID = "APPRAISE_ID";
    private static final String KEY_ANSWER = "ANSWER";
    private static final String KEY_APPEND_ID = "APPEND_ID";
    private static final String KEY_ID = "ID";

    /**
     * Visible in preview mode only; initBitmap's onNext hides it, while the cancel branch and
     * refreshImageView show it again, always opposite to mImgView.
     */
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;//预览照片
    /**
     * Receives the downloaded bitmap in DOODLE mode, and its saveBitmap output is the image that
     * gets written and uploaded.
     */
    @BindView(R.id.image_canvas)
    IMGView mImgView;//涂鸦画布
    @BindView(R.id.iv_scrawl_save)
    ImageButton iv_scrawl_save;
    @BindView(R.id.iv_scrawl_cancel)
    ImageButton iv_scrawl_cancel;
    @BindView(R.id.iv_scrawl_undo)
    ImageButton iv_scrawl_undo;
    @BindView(R.id.iv_scrawl_brush)
    ImageButton iv_scrawl_brush;//笔刷参数设置
    /**
     * Shown when doodling starts or from onPaintBarVisibility; hidden on save, cancel and refresh.
     */
    @BindView(R.id.dragview)
    DragsView dragview;
    @BindView(R.id.iv_zoom)
    ImageView iv_zoom;//批注按钮
    /**
     * Its visibility follows CommonDatas.isOpenTuya and its checked state mirrors
     * CommonDatas.isSaveTuya.
     */
    @BindView(R.id.cb_save)
    CheckBox cb_save;//保存批注的图片多选框
    @BindView(R.id.ll_save)
    RoundLinearLayout llSave;
    @BindView(R.id.ll_paint_bar)
    LinearLayout ll_paint_bar;
    /**
     * Replaced by the teacher name in initData when the argument is empty.
     */
    private String stuName = "";
    private String stuId = "";
    private boolean isAppend;//是否是追加批注
    private int appraiseId;//点评训练id
    private int appendId;//追加id
    /**
     * path starts as the argument and is replaced by the uploaded picture's address after a
     * successful save; answer can be replaced through setPiZhuAnswer.
     */
    public String path, answer;//原图路径,答案
    /**
     * Set by a cast in onAttach, so every call on it assumes the fragment is hosted by
     * TeacherPicPreviewActivity.
     */
    TeacherPicPreviewActivity teacherPicPreviewActivity;
    /**
     * Holds the subscription from the latest initBitmap call so onDestroy can cancel a download
     * still running.
     */
    private Disposable disposable;
    /**
     * The most recently downloaded picture; cancel and refreshImageView drop this reference but do
     * not recycle the Bitmap.
     */
    private Bitmap bitmap;

    //笔刷参数
    private SeekBar strokeSeekBar;
    /**
     * Built once in initStrokePop with the stroke width seek bar and the color radio group.
     */
    PopupWindow strokePopupWindow;
    RadioGroup strokeColorRG;
    /**
     * Set to 2 in initStrokePop; showParamsPopupWindow only acts for mode 2, which is the value
     * onViewClicked passes.
     */
    int strokeMode;
    /**
     * Pixel width of the circle drawable, used as the 100 percent reference when turning seek bar
     * progress into a pen size.
     */
    private int size;
    /**
     * Opaque ARGB colors chosen by the stroke color radio group.
     */
    static final int COLOR_BLACK = Color.parseColor("#ff000000");
    static final int COLOR_RED = Color.parseColor("#ffff4444");
    static final int COLOR_GREEN = Color.parseColor("#ff99cc00");
    static final int COLOR_ORANGE = Color.parseColor("#ffffbb33");
    static final int COLOR_BLUE = Color.parseColor("#ff33b5e5");

    /**
     * Absolute rotation in degrees passed to setRotationTo; it is not wrapped, so five right turns
     * from 0 give 450.
     */
    private int CurrentAngle = 0;
    /**
     * Updated on every isClickAllowed call, including rejected ones.
     */
    private long lastClickTime;                          // 上一次点击时间
    private int MIN_CLICK_DELAY_TIME = 500;

    /**
     * The presenter gets this fragment as its contract view.
     */
    @Override
    protected ITeacherPicPreviewPresenter createPresenter() {
        return new ITeacherPicPreviewPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_teacher_pic_preview;
    }


    public static TeacherPicPreViewFragment newInstance(String path,
                                                        String stuName,
                                                        boolean isAppend,
                                                        int appraiseId,
                                                        String answer,
                                                        int appendId, String stuId) {
        TeacherPicPreViewFragment fragment = new TeacherPicPreViewFragment();
        // The 2 is only an initial capacity; the Bundle grows to hold all seven entries.
        Bundle bundle = new Bundle(2);
        bundle.putString(KEY_PATH, path);
        bundle.putString(KEY_NAME, stuName);
        bundle.putBoolean(KEY_IS_APPEND, isAppend);
        bundle.putInt(KEY_APPRAISE_ID, appraiseId);
        bundle.putString(KEY_ANSWER, answer);
        bundle.putInt(KEY_APPEND_ID, appendId);
        bundle.putString(KEY_ID, stuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after the view is bound, because it loads into mPhotoView and wires the checkbox
     * listener.
     */
    @Override
    public void initData() {
        // Resetting here makes rotation restart from upright whenever the data is initialised
        // again.
        CurrentAngle = 0;
        path = getArguments().getString(KEY_PATH);
        stuName = getArguments().getString(KEY_NAME);
        isAppend = getArguments().getBoolean(KEY_IS_APPEND);
        appraiseId = getArguments().getInt(KEY_APPRAISE_ID);
        answer = getArguments().getString(KEY_ANSWER);
        appendId = getArguments().getInt(KEY_APPEND_ID);
        stuId = getArguments().getString(KEY_ID);
        // A missing student name falls back to the logged-in teacher's name.
        if (StringUtil.isEmpty(stuName)) {
            stuName = CommonDatas.getTeacherName();
        }
        // Glide caches on disk and uses the same default image while loading, on failure and when
        // path is null.
        Glide.with(getContext()).load(path).error(R.mipmap.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default_image).
                fallback(R.mipmap.ic_default_image).into(mPhotoView);

        // A tap on the picture is forwarded to the host activity.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                teacherPicPreviewActivity.onViewTap();
            }
        });

        // Must run before the brush button is used, since showParamsPopupWindow shows
        // strokePopupWindow without a null check.
        initStrokePop();
        //保存图片到本地的多选框切换监听
        cb_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存标识(true:保存,false:不保存)
                CommonDatas.setSaveTuya(isChecked);
            }
        });
    }

    //初始化涂鸦笔刷参数设置
    private void initStrokePop() {
        // Only mode 2 exists; showParamsPopupWindow ignores any other mode.
        strokeMode = 2;//初始化涂鸦模式
        // Intrinsic width in pixels; with a 40 px circle, setSeekBarProgress maps progress 10 to a
        // 4 px pen.
        size = getResources().getDrawable(R.drawable.circle).getIntrinsicWidth();
        LayoutInflater strokeInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View strokeTextEntryView = strokeInflater.inflate(R.layout.popup_sketch_stroke2, null);
        ImageView strokeCircle = strokeTextEntryView.findViewById(R.id.stroke_circle);
        strokeSeekBar = strokeTextEntryView.findViewById(R.id.stroke_seekbar);
        strokeColorRG = strokeTextEntryView.findViewById(R.id.stroke_color_radio_group);
        // The popup size comes from the dp fields declared further down, which field initialisers
        // have already set by the time this runs.
        strokePopupWindow = new PopupWindow(getActivity());
        // 设置PopupWindow的View
        strokePopupWindow.setContentView(strokeTextEntryView);
        // 设置PopupWindow弹窗的宽度和高度
        strokePopupWindow.setWidth(ScreenUtils.dip2px(getActivity(), pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(getActivity(), strokePupWindowsDPHeight));
        // 设置PopupWindow弹窗的焦点（获取焦点的控件）
        strokePopupWindow.setFocusable(true);
        // 设置PopupWindow弹窗的背景（不设置无效果）
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow弹窗的动画效果
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置軌跡顏色的監聽
        strokeColorRG.setOnCheckedChangeListener((group, checkedId) -> {
            // Black is the default when checkedId matches none of the five buttons, for example
            // when the group is cleared to -1.
            int color = COLOR_BLACK;
            if (checkedId == R.id.stroke_color_black) {
                color = COLOR_BLACK;
            } else if (checkedId == R.id.stroke_color_red) {
                color = COLOR_RED;
            } else if (checkedId == R.id.stroke_color_green) {
                color = COLOR_GREEN;
            } else if (checkedId == R.id.stroke_color_orange) {
                color = COLOR_ORANGE;
            } else if (checkedId == R.id.stroke_color_blue) {
                color = COLOR_BLUE;
            }
            // The color goes straight to the canvas pen, so it applies to the next strokes only.
            mImgView.setPenColor(color);
        });

        // Set before the listener is attached, so this does not call setSeekBarProgress and the
        // pen keeps the canvas's own default size until the bar moves.
        strokeSeekBar.setProgress(4);


        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps seek bar progress to a pen width as a percentage of size and applies it to the canvas.
     */
    protected void setSeekBarProgress(int progress, int radioGroupCheckedId) {
        // Progress 0 is clamped to 1, so the thinnest pen is 1 percent of size.
        if (progress <= 1) {
            progress = 1;
        }
        // Example: size 40, progress 1 gives 0.4, which rounds to 0 and is lifted to 1 px;
        // progress 25 gives 10 px.
        int penSize = Math.max(1, Math.round((size / 100.0f) * progress));
        // Integer division happens before rounding: (40 - 10) / 2 gives 15.
        int dp = Math.round((size - penSize) / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(penSize, penSize);
        params.setMargins(dp, dp, dp, dp);
        mImgView.setPenSize(penSize);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {
    }

    /**
     * Caching the activity here makes it available to the tap listener and click handlers set up
     * later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        teacherPicPreviewActivity = (TeacherPicPreviewActivity) getActivity();
    }


    /**
     * Popup size in dp, converted to pixels in initStrokePop; the width also sets the landscape
     * offset in showParamsPopupWindow.
     */
    int strokePupWindowsDPHeight = 165;
    int pupWindowsDPWidth = 300;
    //绘制编辑图片
    @OnClick({R.id.iv_scrawl_save, R.id.iv_scrawl_cancel, R.id.iv_scrawl_undo
            , R.id.iv_scrawl_brush, R.id.iv_zoom})
    public void onViewClicked(View view) {
        // Butter Knife routes the five buttons here; cancelBuard and the success callbacks also
        // call it with iv_scrawl_cancel to leave doodle mode.
        switch (view.getId()) {
            // Same write and upload as saveTuya, except it runs even when nothing was drawn and
            // sends an empty answer.
            case R.id.iv_scrawl_save://保存修改的图片
                //取消之前的一些缩放操作和滚动条的滑动,保存图片
                teacherPicPreviewActivity.setCancle(true);
                dragview.setVisibility(View.GONE);//隐藏坐标轴提示框
                // When saveBitmap returns null nothing is written, but the mode is still reset
                // below.
                Bitmap mBitmap = mImgView.saveBitmap();
                if (mBitmap != null) {
                    try {
                        // The file name is a timestamp to the second, so two saves within one
                        // second reuse the same file name.
                        String TEST_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例平台-课堂教师//Shot/";
                        String fileName = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                        File file = new File(TEST_IMAGE_PATH + fileName);
                        // Creates parent folders and the file if they are missing.
                        FileUtils.createOrExistsFile(file);
                        // try-with-resources closes the stream before the presenter reads the
                        // file; the quality value has no effect on lossless PNG.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        }
                        mPresenter.photoPizhu(getActivity(), file, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.fileE(e.getMessage());
                    }
                }
                // Leaves drawing mode, but views stay as they are until the cancel branch or a
                // success callback swaps them.
                mImgView.setMode(IMGMode.NONE);
                break;
            case R.id.iv_scrawl_cancel://取消涂鸦
                teacherPicPreviewActivity.setBrush(false);//释放触摸事件拦截
                teacherPicPreviewActivity.setCancle(false);//滚动条可滑动
                mImgView.setMode(IMGMode.NONE);
                // Setting progress to 10 fires the seek bar listener, so the pen returns to 10
                // percent of size for the next doodle.
                if (strokeSeekBar != null) {
                    strokeSeekBar.setProgress(10);
                }
                dragview.setVisibility(View.GONE);
                mPhotoView.setVisibility(View.VISIBLE);
                mImgView.setVisibility(View.INVISIBLE);
                // Drops the reference and asks the VM to collect it; the Bitmap itself is not
                // recycled here.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = null;
                    System.gc();
                }
                break;
            case R.id.iv_scrawl_undo://撤销涂鸦
                // Removes the most recent stroke from the canvas.
                mImgView.undoDoodle();
                break;
            case R.id.iv_scrawl_brush://笔刷设置参数
                // Opens the stroke popup anchored to the brush button.
                showParamsPopupWindow(view, 2);
                break;
            case R.id.iv_zoom://点击批注按钮,设置批注相关的操作
                // The flag lives in CommonDatas, so the toggle carries over to other pages, and
                // onFragmentVisibleChange reapplies it when this page is shown.
                if (CommonDatas.isOpenTuya()) {//如果此时显示了批注,点击后处理批注按钮及选择框控件
                    cb_save.setVisibility(View.GONE);//不显示选择框,并设置按钮颜色
                    CommonDatas.setOpenTuya(false);
                    iv_zoom.setBackgroundResource(R.mipmap.iv_save_open);//设置按钮为打开颜色
                } else {
                    cb_save.setVisibility(View.VISIBLE);//显示多选框,设置按钮颜色
                    CommonDatas.setOpenTuya(true);
                    iv_zoom.setBackgroundResource(R.mipmap.iv_save_close);//设置按钮颜色
                }
                break;
        }
    }

    /**
     * 显示popupwindow
     *
     * @param view 触发的view
     */
    private void showParamsPopupWindow(View view, int mode) {
        // In landscape the popup is shifted left by its own width and up by the button height, so
        // it opens beside the button level with its top; in portrait it drops straight below.
        if (BitmapUtils.isLandScreen(getActivity())) {// 横屏
            if (mode == 2) {
                strokePopupWindow.showAsDropDown(view, ScreenUtils.dip2px(getActivity(), -pupWindowsDPWidth), -view.getHeight());
            }
        } else {// 竖屏
            if (mode == 2) {
                strokePopupWindow.showAsDropDown(view, 0, 0);
            }
        }
    }

    //向左旋转
    public void turnLeft() {
        // Turns within 500 ms of the last call are ignored.
        if (!isClickAllowed()) {
            return;
        }
        // The stored angle is stepped first and applied afterwards, so each call shows its own
        // rotation. After initData the first call applies -90.
        CurrentAngle -= 90;
        mPhotoView.setRotationTo(CurrentAngle);
    }

    //向右旋转90度
    public void turnRight() {
        // Shares lastClickTime with turnLeft, so a left turn followed by a right turn within 500
        // ms ignores the second.
        if (!isClickAllowed()) {
            return;
        }
        // Example: from 0 a right turn gives 90, and a later left turn brings it back to 0.
        CurrentAngle += 90;
        mPhotoView.setRotationTo(CurrentAngle);
    }

    //开启图片涂鸦
    public void tuya() {
        //如果已经显示了涂鸦的面板,就不重复显示了
        if (mImgView.getVisibility() != View.VISIBLE)
            initBitmap(path);
    }

    //判断是否涂鸦了
    public boolean isEmpty() {
        // Reports whether the canvas holds any strokes; saveTuya runs the same check before
        // writing.
        return mImgView.isDoodleEmpty();
    }

    /**
     * path is opened as a URL and the connection is cast to HttpURLConnection, so a plain file
     * path or a non-HTTP scheme throws and reaches onError.
     */
    private void initBitmap(String url) {
        Observable.create((ObservableEmitter<Bitmap> e) -> {
            try {
                URL url1 = new URL(url);
                URLConnection conn = url1.openConnection();
                // Reading the content length opens the connection, and the value is -1 when the
                // server does not send one.
                int lenghtOfFile = ((HttpURLConnection) conn).getContentLength();
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                // 长度未知时使用默认缓冲区大小
                BufferedInputStream bis = lenghtOfFile > 0
                        ? new BufferedInputStream(inputStream, lenghtOfFile)
                        : new BufferedInputStream(inputStream);
                // decodeStream returns null for undecodable data, and the RxJava 2 emitter turns a
                // null onNext into an error, so that case also ends in onError.
                Bitmap bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                inputStream.close();
                // Only one item is emitted and no onComplete follows; onNext switches to doodle
                // mode.
                e.onNext(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onDestroy stop a download that is still
                        // running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Swaps the preview for the canvas, enters DOODLE mode and keeps the
                        // bitmap so cancel and refresh can drop it.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            dragview.setVisibility(View.VISIBLE);
                            mPhotoView.setVisibility(View.GONE);
                            mImgView.setVisibility(View.VISIBLE);
                            mImgView.setImageBitmap(bitmap);
                            mImgView.setMode(IMGMode.DOODLE);
                            TeacherPicPreViewFragment.this.bitmap = bitmap;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a short toast and writes the error message to the log file.
                        ToastUtils.showShortToastSafe("图片资源加载出错");
                        LogUtils.fileI("图片资源加载出错:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //取消涂鸦
    public void cancelBuard() {
        // Reuses the cancel button branch, so cancelling from outside resets the same views and
        // state.
        onViewClicked(iv_scrawl_cancel);
    }

    /**
     * 保存涂鸦内容
     */
    public void saveTuya(String answer) {
        // With no strokes nothing is written or uploaded; only the mode is reset.
        boolean doodleEmpty = mImgView.isDoodleEmpty();
        if (!doodleEmpty) {
            try {
                //取消之前的一些缩放操作和滚动条的滑动
                teacherPicPreviewActivity.setCancle(true);
                dragview.setVisibility(View.GONE);
                //保存修改的图片
                Bitmap mBitmap = mImgView.saveBitmap();
                if (mBitmap != null) {
                    String TEST_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例平台-课堂教师//Shot/";
                    String fileName = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                    File file = new File(TEST_IMAGE_PATH + fileName);
                    FileUtils.createOrExistsFile(file);
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                    // Unlike the save button, this passes the caller's answer to the presenter.
                    mPresenter.photoPizhu(getActivity(), file, answer);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.fileE(e.getMessage());
            }
        }
        mImgView.setMode(IMGMode.NONE);
    }

    /**
     * 判断两次点击的间隔，如果小于500毫秒，则认为是多次无效点击
     *
     * @return 返回true为允许点击
     */
    private boolean isClickAllowed() {
        // Example: calls at 1000 and 1300 ms are 300 ms apart and the second is rejected; a call
        // at 1700 ms is also rejected because the rejected call moved lastClickTime to 1300.
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    public String getPizhuAnswer() {
        // Contract getters let the presenter read this page's answer, ids and path.
        return answer;
    }

    @Override
    public void setPiZhuAnswer(String pizhuAnswer) {
        // Replaces the stored answer; saveTuya sends its own parameter instead of this field.
        this.answer = pizhuAnswer;
    }

    @Override
    public int getAppendId() {
        return appendId;
    }

    @Override
    public int getAppraiseId() {
        return appraiseId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isAppend() {
        return isAppend;
    }

    @Override
    public void onPaintBarVisibility() {
        // dragview is null before views are bound, so calls arriving earlier are ignored.
        if (dragview != null) {
            dragview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HashMap<String, String> getPathMap() {
        // Casts getActivity() again rather than using the cached field, and delegates to the host
        // activity's path map.
        return ((TeacherPicPreviewActivity) getActivity()).getPathMap();
    }

    /**
     * Runs the same steps as onPiZhuSuccess; only the log text differs.
     */
    @Override
    public void onAdditionalSuccess(String oss_name, String oss_address, String pizhu, String fileName, String extra) {
        //取消之前的一些缩放操作和滚动条的滑动
        teacherPicPreviewActivity.setCancle(false);
        // Index 2 captures the old path before path is replaced, and index 3 is the new address
        // built from oss_name, oss_address and fileName plus a fixed query.
        String[] evetbusMsg = new String[]{appraiseId + "", appendId + "", path,
                "http://" + oss_name + "." + oss_address + "/" + fileName + "?x-oss-process=style/max_width_1000"};
        // Posts the ids, old and new address, the returned pizhu text and the student id to other
        // pages.
        EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_SUCCESS, evetbusMsg, pizhu, stuId));
        //保存批注后的新地址
        path = "http://" + oss_name + "." + oss_address + "/" + fileName + "?x-oss-process=style/max_width_1000";
        LogUtils.info("追加批注后的路径=" + path + "   原图路径=" + evetbusMsg[2] + "  答案=" + pizhu);
        // Pairs the old path with the new one so listeners can swap the picture.
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_PIC_ANSWER, evetbusMsg[2], path));
        // Storing the new path in the arguments makes a later initData load the annotated picture
        // instead of the original.
        Bundle bundle = getArguments();
        bundle.putString(KEY_PATH, path);
        setArguments(bundle);//重新设置Arguments
        // The cancel branch restores preview mode and resets the pen, then refreshImageView loads
        // the new address.
        onViewClicked(iv_scrawl_cancel);
        refreshImageView(path);
        // The jump event is posted only when extra is non-empty.
        if (StringUtil.isNotEmpty(extra)) {
            EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_JUMP, extra, evetbusMsg[2], path));
        }
    }

    /**
     * Handles a successful upload of a regular annotation in the same steps as
     * onAdditionalSuccess.
     */
    @Override
    public void onPiZhuSuccess(String oss_name, String oss_address, String pizhu, String fileName, String extra) {
        //取消之前的一些缩放操作和滚动条的滑动
        teacherPicPreviewActivity.setCancle(false);
        String[] evetbusMsg = new String[]{appraiseId + "", appendId + "", path,
                "http://" + oss_name + "." + oss_address + "/" + fileName + "?x-oss-process=style/max_width_1000"};
        EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_SUCCESS, evetbusMsg, pizhu, stuId));
        //保存批注后的新地址
        path = "http://" + oss_name + "." + oss_address + "/" + fileName + "?x-oss-process=style/max_width_1000";
        LogUtils.info("批注后的路径=" + path + "   原图路径=" + evetbusMsg[2] + "  答案=" + pizhu);
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_PIC_ANSWER, evetbusMsg[2], path));
        Bundle bundle = getArguments();
        bundle.putString(KEY_PATH, path);
        setArguments(bundle);//重新设置Arguments
        onViewClicked(iv_scrawl_cancel);
        refreshImageView(path);
        if (StringUtil.isNotEmpty(extra)) {
            EventBus.getDefault().post(new EventBusMsg(Constants.PIZHU_JUMP, extra, evetbusMsg[2], path));
        }
    }

    @Override
    public void onShowTip(String message) {
        // Shows the presenter's message as a short toast.
        ToastUtils.showShortToast(message);
    }

    /**
     * 刷新图片,
     *
     * @param url
     */
    public void refreshImageView(String url) {
        // Performs the same view swap as the cancel branch, then reloads the picture from url.
        mImgView.setVisibility(View.INVISIBLE);
        mPhotoView.setVisibility(View.VISIBLE);
        dragview.setVisibility(View.GONE);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
            System.gc();
        }
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(url).error(R.mipmap.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default_image).
                fallback(R.mipmap.ic_default_image).into(mPhotoView);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        // Reapplies the shared CommonDatas flags each time the page is shown, since another page
        // may have changed them.
        if (isVisibleToUser) {
            if (CommonDatas.isOpenTuya()) {//选择框显示则设置按钮颜色
                cb_save.setVisibility(View.VISIBLE);
                iv_zoom.setBackgroundResource(R.mipmap.iv_save_close);
            } else {
                cb_save.setVisibility(View.GONE);
                iv_zoom.setBackgroundResource(R.mipmap.iv_save_open);
            }
            // If the box state changes here, its listener writes the same value back to
            // CommonDatas.
            cb_save.setChecked(CommonDatas.isSaveTuya());//初始化选择框的选中状态
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops a late bitmap from reaching views that are already destroyed.
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }



}

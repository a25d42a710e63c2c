/*
 * Shows one image, loaded by Glide from an intent path, with rotate buttons, a doodle overlay and
 * two ways to capture the whole window as a PNG that the presenter uploads as a "whiteboard" file.
 * initView sets the starting controls from Constants.isListeningInfo and the isLayer extra.
 * onViewClicked then switches groups of buttons between a viewing state and a drawing state. The
 * stroke popup is built only in initStrokePop, which the btn_tuya case calls, so the brush case
 * depends on that having run first. The presenter reads the student name and id back through the
 * contract getters and reports through onShowTip and onFinish.
 */
package com.vellenor.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.photoview.PhotoViewAttacher;
import com.vellenor.teacher.presenter.IPhotoViewPresenter;
import com.vellenor.teacher.presenter.contract.IPhotoViewContract;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.yinghe.whiteboardlib.Utils.BitmapUtils;
import com.yinghe.whiteboardlib.Utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Describe：图片预览界面
 */
public class PhotoViewActivity extends BaseActivity<IPhotoViewPresenter> implements IPhotoViewContract.View {

    /**
     * Intent extra keys read in initView: the caller puts the image path under KEY_PATH and the
     * student name and id under the other two.
     */
    private static final String KEY_NAME = "STUNAME";
    private static final String KEY_PATH = "PATH";
    private static final String KEY_ID = "STUID";
    @BindView(R.id.activity_photo_view)
    RelativeLayout mActivityPhotoView;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.turn_left)
    ImageView turnLeft;
    @BindView(R.id.turn_right)
    ImageView turnRight;
    @BindView(R.id.btn_tuya)
    Button btn_tuya;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.img_screenshot)
    DrawingView mDrawingView;
    @BindView(R.id.brush)
    ImageButton brush;
    @BindView(R.id.undo)
    ImageButton undo;
    @BindView(R.id.quxiao)
    ImageButton quxiao;


    @BindView(R.id.screenshot)
    ImageButton screenshot;

    @BindView(R.id.hide_button)
    Button hideButton;
    @BindView(R.id.paint_bar)
    LinearLayout paint_bar;
    @BindView(R.id.btn_push)
    Button mBtnPush;

    /**
     * Last screenshot written by the screenshot case; it first holds the directory, then is
     * replaced by the file inside it.
     */
    private File file;
    // 笔画颜色类型
    static final int COLOR_BLACK = Color.parseColor("#ff000000");
    static final int COLOR_RED = Color.parseColor("#ffff4444");
    static final int COLOR_GREEN = Color.parseColor("#ff99cc00");
    static final int COLOR_ORANGE = Color.parseColor("#ffffbb33");
    static final int COLOR_BLUE = Color.parseColor("#ff33b5e5");
    /**
     * These empty defaults are overwritten in initView, and getStringExtra returns null for an
     * absent extra, so they can become null.
     */
    private String stuName = "", stuId = "", path = "";
    /**
     * Intrinsic width in pixels of the circle drawable, set in initStrokePop; setSeekBarProgress
     * treats it as the pen width at progress 100.
     */
    private int size;
    /**
     * When true, initView hides the push and doodle buttons, the same as in listening mode.
     */
    private boolean isLayer;


    /**
     * Running rotation in degrees, never wrapped: three right turns give 270, and one left turn
     * from 0 gives -90.
     */
    int CurrentAngle = 0;
    PopupWindow strokePopupWindow;
    RadioGroup strokeColorRG;
    /**
     * Popup size in dp, converted with dip2px; in landscape the width also serves as the negative
     * x offset when showing it.
     */
    int pupWindowsDPWidth = 300;
    int strokePupWindowsDPHeight = 165;

    @Override
    protected IPhotoViewPresenter createPresenter() {
        return new IPhotoViewPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra(KEY_PATH);
        stuName = getIntent().getStringExtra(KEY_NAME);
        stuId = getIntent().getStringExtra(KEY_ID);
        isLayer = getIntent().getBooleanExtra("isLayer", false);
        // The error, placeholder and fallback images are all the same default, so a null or
        // unloadable path still shows that image.
        Glide.with(this).load(path)
                .error(R.mipmap.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default_image)
                .fallback(R.mipmap.ic_default_image)
                .into(mPhotoView);


        //图片点击
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo closes the screen.
                finish();
            }
        });
        //监听模式 隐藏推送按钮
        if (Constants.isListeningInfo) {
            // Listening mode hides push and doodle whatever isLayer says.
            mBtnPush.setVisibility(View.GONE);
            btn_tuya.setVisibility(View.GONE);
        } else {
            //授课模式显示推送按钮
            if (isLayer) {
                //图层详情页不显示
                mBtnPush.setVisibility(View.GONE);
                btn_tuya.setVisibility(View.GONE);
            } else {
                mBtnPush.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
            }

        }

    }

    @OnClick({R.id.brush, R.id.screenshot, R.id.undo, R.id.quxiao, R.id.btn_tuya,
            R.id.hide_button, R.id.turn_left, R.id.turn_right, R.id.btn_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brush:
                showParamsPopupWindow(view, 2);
                break;
            case R.id.screenshot: {
                //有互动处于开启状态，不得推送白板任务
                if (Constants.isClassroom && (CommonDatas.getAppClassRoomId() == 0)) {
                    // In classroom mode a classroom id of 0 only shows a reminder, before any
                    // capture is taken.
                    LocalControlUtils.showRemindDialog(this);
                    return;
                }
                // Both checks read static state in TeaWhiteBoardFragment, so a running whiteboard
                // task or vote blocks a new capture.
                if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                    Toast.makeText(this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TeaWhiteBoardFragment.isStartVote) {
                    Toast.makeText(this, "请先结束已存在的投票任务！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overlay controls are hidden before capture so the screenshot holds only the
                // image and the strokes.
                turnLeft.setVisibility(View.GONE);
                turnRight.setVisibility(View.GONE);
                hideButton.setVisibility(View.GONE);
                mBtnPush.setVisibility(View.GONE);
                btn_tuya.setVisibility(View.GONE);
                paint_bar.setVisibility(View.GONE);
                /**获取View对象是哪个视图*/
                View view1 = getWindow().getDecorView();
                /**绘图缓存打开和运行*/
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                /**通过视图赋值一个位图*/
                Bitmap bitmap = Bitmap.createBitmap(view1.getDrawingCache());
                if (bitmap != null) {
                    try {
                        String fileaddress = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/示例应用//Shot/";
                        // The name has one-second resolution, so two captures within the same
                        // second get the same name.
                        String filename = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                        String filepath = fileaddress + File.separator + filename;
                        /**创建保存目录*/
                        this.file = new File(fileaddress);
                        // mkdirs creates missing parents; if the directory already exists it
                        // returns false and the code carries on.
                        this.file.mkdirs();
                        this.file = new File(filepath);
                        /**通过获取的bitmap创建一个文件输出流*/
                        FileOutputStream out = new FileOutputStream(this.file);
                        /**把bitmap压缩到out流中去*/
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        /**刷新缓冲区*/
                        out.flush();
                        /**关闭文件输出流*/
                        out.close();
                        //图片上传
                        String courseId = (StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                        // An empty course id is replaced by the literal "tchCourseId". The upload
                        // itself is left to the presenter.
                        mPresenter.uploadFile(this.file, filename, "whiteboard", courseId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the paint bar returns so the user can try again; the return
                        // skips the cleanup below, so the strokes remain.
                        Toast.makeText(this, "截图保存失败，请重试！", Toast.LENGTH_SHORT).show();
                        paint_bar.setVisibility(View.VISIBLE);
                        return;
                    }

                }

                /**清除涂鸦*/
                mDrawingView.clean();
                // After a capture the strokes are cleared and the viewing controls return, the
                // same end state as the quxiao case.
                mDrawingView.setVisibility(View.GONE);

                turnLeft.setVisibility(View.VISIBLE);
                turnRight.setVisibility(View.VISIBLE);
                hideButton.setVisibility(View.VISIBLE);
                mBtnPush.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.undo:
                // Removes the last stroke only; the overlay stays visible.
                mDrawingView.undo();
                break;
            case R.id.quxiao:
                // Cancels doodling: clears the strokes, hides the overlay and paint bar, and
                // restores the viewing controls.
                mDrawingView.clean();
                mDrawingView.setVisibility(View.GONE);
                turnLeft.setVisibility(View.VISIBLE);
                turnRight.setVisibility(View.VISIBLE);
                hideButton.setVisibility(View.VISIBLE);
                mBtnPush.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
                paint_bar.setVisibility(View.GONE);
                break;
            case R.id.btn_tuya:
                if (Constants.isClassroom && (CommonDatas.getAppClassRoomId() == 0)) {
                    LocalControlUtils.showRemindDialog(this);
                    return;
                }

                // Records the doodle action through LocalControlUtils before drawing mode starts.
                LocalControlUtils.addClassroomDetailInfo("O21", "", "涂鸦");

                // A new popup is built each time doodling starts, so the colour choice and seek
                // bar reset to their start values.
                initStrokePop();

                mDrawingView.setVisibility(View.VISIBLE);
                turnLeft.setVisibility(View.GONE);
                turnRight.setVisibility(View.GONE);
                hideButton.setVisibility(View.GONE);
                mBtnPush.setVisibility(View.GONE);
                btn_tuya.setVisibility(View.GONE);
                paint_bar.setVisibility(View.VISIBLE);
                screenshot.setVisibility(View.VISIBLE);

                // The pen starts at size 10 and red. Until the seek bar moves, this size stays in
                // place rather than the width setSeekBarProgress would work out.
                mDrawingView.initializePen();
                mDrawingView.setPenSize(10);
                mDrawingView.setPenColor(getResources().getColor(R.color.red));
                break;
            case R.id.hide_button:
                // Hides the viewing controls; only the quxiao case or a successful screenshot
                // makes them visible again.
                turnLeft.setVisibility(View.GONE);
                turnRight.setVisibility(View.GONE);
                hideButton.setVisibility(View.GONE);
                mBtnPush.setVisibility(View.GONE);
                btn_tuya.setVisibility(View.GONE);
                break;
            case R.id.btn_push:
                // Pushing needs classroom mode with a nonzero classroom id; every other case falls
                // through to the reminder dialog below.
                if (Constants.isClassroom && (CommonDatas.getAppClassRoomId() != 0)) {
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        Toast.makeText(this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TeaWhiteBoardFragment.isStartVote) {
                        Toast.makeText(this, "请先结束已存在的投票任务！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Without role "A02" and outside listening mode the click ends silently, after
                    // the task checks above.
                    if (!CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
                        return;
                    }

                    // Unlike the screenshot case, this case leaves the doodle overlay in place and
                    // does not restore these controls afterwards.
                    turnLeft.setVisibility(View.GONE);
                    turnRight.setVisibility(View.GONE);
                    hideButton.setVisibility(View.GONE);
                    mBtnPush.setVisibility(View.GONE);
                    btn_tuya.setVisibility(View.GONE);
                    /**获取View对象是哪个视图*/
                    View view1 = getWindow().getDecorView();
                    /**绘图缓存打开和运行*/
                    view1.setDrawingCacheEnabled(true);
                    view1.buildDrawingCache();
                    /**通过视图赋值一个位图*/
                    Bitmap bitmap = Bitmap.createBitmap(view1.getDrawingCache());

                    if (bitmap != null) {
                        try {
                            // Name is account id, Unix seconds and five characters from
                            // Utils.getRandomString. For example, account 42 at 1700000000000 ms
                            // gives "42_1700000000_" plus those characters and ".png".
                            String filename = CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000L + "_" + Utils.getRandomString(5) + ".png";
                            String fileaddress = Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/示例应用//temp/";
                            File savefile = new File(fileaddress);
                            if (!savefile.exists()) {
                                savefile.mkdirs();
                            }
                            /**创建一个文件*/
                            File file = new File(fileaddress, filename);
                            // An existing file is deleted and an absent one is created empty; in
                            // both cases the FileOutputStream below writes the file afresh.
                            if (!file.exists()) {
                                file.createNewFile();
                            } else {
                                file.delete();
                            }
                            /**通过获取的bitmap创建一个文件输出流*/
                            FileOutputStream out = new FileOutputStream(file);
                            /**把bitmap压缩到out流中去*/
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            /**刷新缓冲区*/
                            out.flush();
                            /**关闭文件输出流*/
                            out.close();
                            //图片上传
                            String courseId = (StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId());
                            mPresenter.uploadFile(file, filename, "whiteboard", courseId);
                        } catch (Exception e) {
                            // Failures here are only printed, with no toast and no change to the
                            // controls.
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                LocalControlUtils.showRemindDialog(this);
                return;
            case R.id.turn_left:
                // Rotation happens only when Utils.isClickAllowed() returns true; otherwise the click
                // is ignored.
                if (!Utils.isClickAllowed()) {
                    return;
                }
                // setRotationTo takes an absolute angle, so the running total is passed rather
                // than a 90-degree step.
                CurrentAngle -= 90;
                mPhotoView.setRotationTo(CurrentAngle);
                break;
            case R.id.turn_right:
                if (!Utils.isClickAllowed()) {
                    return;
                }
                CurrentAngle += 90;
                mPhotoView.setRotationTo(CurrentAngle);
                break;

        }
    }

    /***
     * 初始化笔画参数选择框
     */
    private void initStrokePop() {

        // Mode 2 is the only mode showParamsPopupWindow acts on. size, set next, feeds every later
        // seek bar change.
        strokeMode = 2;
        // 笔头直径 size
        size = getResources().getDrawable(R.drawable.circle).getIntrinsicWidth();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View strokePopupView = layoutInflater.inflate(R.layout.popup_sketch_stroke2, null);

        ImageView strokeCircle = (ImageView) strokePopupView.findViewById(R.id.stroke_circle);
        SeekBar strokeSeekBar = (SeekBar) strokePopupView.findViewById(R.id.stroke_seekbar);
        strokeColorRG = (RadioGroup) strokePopupView.findViewById(R.id.stroke_color_radio_group);

        // The popup is focusable and gets a background drawable, and it has a fixed size in dp
        // converted to pixels.
        strokePopupWindow = new PopupWindow(this);
        strokePopupWindow.setContentView(strokePopupView);
        strokePopupWindow.setWidth(ScreenUtils.dip2px(this, pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(this, strokePupWindowsDPHeight));
        strokePopupWindow.setFocusable(true);
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗出现和消失动画
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // An id that matches no branch leaves black.
                int colorType = COLOR_BLACK;

                if (checkedId == R.id.stroke_color_black) { // 黑色
                    colorType = COLOR_BLACK;
                } else if (checkedId == R.id.stroke_color_red) {
                    colorType = COLOR_RED; // 火红
                } else if (checkedId == R.id.stroke_color_green) {
                    colorType = COLOR_GREEN; // 草绿
                } else if (checkedId == R.id.stroke_color_orange) {
                    colorType = COLOR_ORANGE; // 橙黄
                } else if (checkedId == R.id.stroke_color_blue) { // 湖蓝色
                    colorType = COLOR_BLUE;
                }

                mDrawingView.setPenColor(colorType);
            }
        });

        // The progress is set before the listener is attached, so this call does not reach
        // setSeekBarProgress.
        strokeSeekBar.setProgress(10);

        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                setSeekBarProgress(arg1, strokeMode);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

        });

    }

    /**
     * Maps progress to pen width in pixels, with a floor of 1. With size 60 and progress 25: width
     * = round(0.6 × 25) = 15, margin = (60 − 15) / 2 = 22 by integer division. The mode argument
     * is not read.
     */
    protected void setSeekBarProgress(int i, int mode) {
        if (i <= 1) {
            i = 1;
        }

        int width = Math.round((size / 100.f) * i);
        int margin = Math.round((size - width) / 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        lp.setMargins(margin, margin, margin, margin);


        mDrawingView.setPenSize(width);

    }

    /**
     * Set to 2 in initStrokePop and passed to setSeekBarProgress.
     */
    int strokeMode;

    /***
     * 弹出笔画参数选择框
     *
     * @param v
     * @param mode
     */
    private void showParamsPopupWindow(View v, int mode) {

        // In landscape the popup is shifted left by its own width and up by the anchor's height;
        // in portrait it drops straight below the anchor.
        if (BitmapUtils.isLandScreen(PhotoViewActivity.this)) {
            if (mode == 2) {
                strokePopupWindow.showAsDropDown(v, ScreenUtils.dip2px(this, -pupWindowsDPWidth), -v.getHeight());
            }
        } else {
            if (mode == 2) {
                strokePopupWindow.showAsDropDown(v, 0, 0);
            }
        }
    }

    @Override
    public String getStuName() {
        // The student name and id are read by the presenter through the view contract.
        return stuName;
    }

    @Override
    public String getStuIds() {
        return stuId;
    }

    @Override
    public void onShowTip(String log) {
        // Messages from the presenter are shown as short toasts.
        ToastUtils.showShortToast(log);
    }

    @Override
    public void onFinish() {
        // The presenter calls this to close the screen.
        finish();
    }
}

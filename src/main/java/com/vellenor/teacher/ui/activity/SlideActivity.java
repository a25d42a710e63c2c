/*
 * Shows a teacher a swipeable full-size gallery of student whiteboard answers. It opens on the
 * entry whose file URL matches the "url" extra, and a horizontal thumbnail strip stays in step
 * with the pager through the shared imgPosition index. From that index the teacher can push the
 * answer as an example, reward the student, re-push the original image, start a vote, or draw over
 * the picture and then save or upload a capture of the whole window. Network work goes to the
 * presenter, which reads state through the contract getters and answers through the view
 * callbacks. The callbacks that report success end the activity.
 */
package com.vellenor.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPic;
import com.vellenor.teacher.photoview.PhotoView;
import com.vellenor.teacher.presenter.ISlidePresenter;
import com.vellenor.teacher.presenter.contract.ISlideContract;
import com.vellenor.teacher.ui.adapter.FruitAdapter;
import com.vellenor.teacher.ui.adapter.InnerViewPagerAdapter;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.OuterViewPager;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.yinghe.whiteboardlib.Utils.BitmapUtils;
import com.yinghe.whiteboardlib.Utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SlideActivity extends BaseActivity<ISlidePresenter> implements ISlideContract.View {

    @BindView(R.id.tv_student)
    TextView tv_student;
    @BindView(R.id.img_screenshot)
    DrawingView mDrawingView;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.view_view)
    View view_view;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.paint_bar)
    LinearLayout paint_bar;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    @BindView(R.id.btn_example)
    TextView btn_example;
    @BindView(R.id.btn_reward)
    TextView btn_reward;
    @BindView(R.id.btn_tuya)
    TextView btn_tuya;
    @BindView(R.id.brush)
    ImageButton brush;
    @BindView(R.id.quxiao)
    ImageButton quxiao;
    @BindView(R.id.save)
    ImageButton save;
    @BindView(R.id.screenshot)
    ImageButton screenshot;
    @BindView(R.id.undo)
    ImageButton undo;
    @BindView(R.id.outerViewPager)
    OuterViewPager outerViewPager;
    /**
     * Thumbnail strip adapter; it also holds the current highlight and turns on selection mode for
     * voting.
     */
    private FruitAdapter fruitAdapter;
    private InnerViewPagerAdapter adapter;
    ArrayList<PhotoView> imageViewList;
    private String url;
    private String onlineLeaderStr;
    /**
     * Index into whiteBoardResult of the answer on screen. Swipes, thumbnail taps and onViewTap
     * update it, and every action that targets the current student reads it.
     */
    private int imgPosition;
    /**
     * 老师推送的url
     */
    private String imgUrl;

    /**
     * Replaced in initData by the "board" extra. The pager, the thumbnail adapter and the
     * presenter (through getWhiteBoardResult) all work on that one list.
     */
    private ArrayList<WhiteBoardResult> whiteBoardResult = new ArrayList<>();
    Matrix matrix;
    static final int COLOR_BLACK = Color.parseColor("#ff000000");        // 黑色
    static final int COLOR_RED = Color.parseColor("#ffff4444");          // 红色
    static final int COLOR_GREEN = Color.parseColor("#ff99cc00");        // 绿色
    static final int COLOR_ORANGE = Color.parseColor("#ffffbb33");       // 橙色
    static final int COLOR_BLUE = Color.parseColor("#ff33b5e5");         // 蓝色
    /**
     * When true, pushing an example and uploading a doodle screenshot are both refused.
     */
    private boolean isHaveCorrect;
    private boolean isSubmit;//是否批改完成
    private boolean isLeader;//分组时是否为组长
    private boolean isLayer;//判断是否为层级分组
    RadioGroup strokeColorRG;
    PopupWindow strokePopupWindow;
    /**
     * Popup size in dp, turned into pixels by ScreenUtils.dip2px when the stroke popup is built.
     * In landscape the width is also the leftward offset.
     */
    int pupWindowsDPWidth = 300;
    int strokePupWindowsDPHeight = 165;
    int width;
    private boolean isWhiteBoardDoing;
    private String uuid;//作答任务id
    private String taskStuList;//动态分组传过来的taskStuList



    @Override
    protected ISlidePresenter createPresenter() {
        return new ISlidePresenter(this);
    }

    /**
     * Reads every launch extra, then builds the thumbnail strip and the pager over the same list.
     * It wires their listeners so that a swipe or a thumbnail tap both move imgPosition.
     */
    @Override
    public void initData() {
        imageViewList = new ArrayList<>();
        // Unchecked cast. Later lines call size() and get(imgPosition) on it, so the caller must
        // supply a non-empty list under "board".
        whiteBoardResult = (ArrayList<WhiteBoardResult>) getIntent().getSerializableExtra("board");
        url = getIntent().getStringExtra("url");
        onlineLeaderStr = getIntent().getStringExtra("onlineLeaderStr");
        imgUrl = getIntent().getStringExtra("imgUrl");
        isHaveCorrect = getIntent().getBooleanExtra("isHaveCorrect", false);
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        isLeader = getIntent().getBooleanExtra("isLeader", false);
        isLayer = getIntent().getBooleanExtra("isLayer", false);
        isWhiteBoardDoing = getIntent().getBooleanExtra("isWhiteBoardDoing", false);//是否有正在进行中的作答任务
        uuid = getIntent().getStringExtra("uuid");//作答任务id
        taskStuList = getIntent().getStringExtra("taskStuList");//分组条件id
        width = getResources().getDisplayMetrics().widthPixels;
        matrix = new Matrix();
        //只有批改完成，才显示范例按钮
        if (isSubmit) {
            // Redo and example never show together: redo is offered while answers are still open,
            // example only once isSubmit is true.
            tvRedo.setVisibility(View.GONE);
            btn_example.setVisibility(View.VISIBLE);
        } else {
            tvRedo.setVisibility(View.VISIBLE);
            btn_example.setVisibility(View.GONE);
        }

        // Hides the vote button while the whiteboard fragment's static flag says a task is
        // running.
        if (TeaWhiteBoardFragment.isWhiteBoardDoing){
            tvVote.setVisibility(View.GONE);
        }else {
            tvVote.setVisibility(View.VISIBLE);
        }
        // Linear scan without a break, so when several entries share the URL the last match wins.
        // If none matches, imgPosition stays at its default 0. Example: URLs [a, b, a] with url a
        // gives 2.
        for (int i = 0; i < whiteBoardResult.size(); i++) {
            if (whiteBoardResult.get(i).getFileUrl().equals(url)) {
                imgPosition = i;
            }
        }


        // Shown 1-based: index 2 of 5 answers reads "3/5".
        tv_index.setText((imgPosition + 1) + "/" + whiteBoardResult.size());
        tv_student.setText(whiteBoardResult.get(imgPosition).getName());

        //横向的缩略图列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview.setLayoutManager(linearLayoutManager);
        fruitAdapter = new FruitAdapter(this, whiteBoardResult);
        listview.setAdapter(fruitAdapter);
        adapter = new InnerViewPagerAdapter(getSupportFragmentManager(), whiteBoardResult);
        outerViewPager.setAdapter(adapter);
        // Keeps every page alive off-screen, so swiping never recreates a page, but memory grows
        // with the number of answers.
        outerViewPager.setOffscreenPageLimit(whiteBoardResult.size());

        // Called before the listener below is added, so this jump does not run onPageSelected. The
        // labels set above are what show the first entry.
        outerViewPager.setCurrentItem(imgPosition);


        outerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe refreshes the shared index, the name, the counter and the thumbnail
                // highlight together.
                imgPosition = position;
                //这个位置显示的就是内部的第position张图片
                tv_student.setText(whiteBoardResult.get(position).getName());
                tv_index.setText((position + 1) + "/" + whiteBoardResult.size());
                fruitAdapter.setSelect(position);
                LogUtils.fileI("大图手势切换，下标位置:" + position + "学生姓名:" + whiteBoardResult.get(position).getName()
                        + "图片地址：" + whiteBoardResult.get(position).getFileUrl());
            }
        });
        fruitAdapter.setOnClickListener(new FruitAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A thumbnail tap only moves the pager and the name. The counter and highlight are
                // refreshed by onPageSelected when the page actually changes.
                imgPosition = position;
                outerViewPager.setCurrentItem(position);
                tv_student.setText(whiteBoardResult.get(position).getName());
            }
        });
        // Starting label. The vote handler compares against this exact text to tell the first tap
        // from the second.
        tvVote.setText("投票");
    }

    @OnClick({R.id.brush, R.id.save, R.id.undo, R.id.quxiao, R.id.btn_tuya, R.id.screenshot, R.id.tv_student, R.id.tv_vote, R.id.tv_redo, R.id.btn_example, R.id.btn_reward})
    public void onViewClicked(View view) {
        // Single Butter Knife click handler for all bound buttons, dispatched by view id.
        switch (view.getId()) {
            case R.id.tv_vote:
                // Voting is refused while a whiteboard task or another vote is active, checked in
                // that order. Each refusal shows a toast and leaves the screen unchanged.
                if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                    Toast.makeText(this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (TeaWhiteBoardFragment.isStartVote) {
                    Toast.makeText(this, "请先结束已存在的投票任务！", Toast.LENGTH_SHORT).show();

                    return;
                }
                listview.setVisibility(View.VISIBLE);
                view_view.setVisibility(View.VISIBLE);
                // Two-step button. The first tap turns on selection in the thumbnail adapter and
                // relabels the button. The second tap asks the presenter to send the vote with the
                // leader flag.
                if (tvVote.getText().toString().equals("投票")) {
                    fruitAdapter.isShow(true);
                    tvVote.setText("发起投票");
                } else {
                    // 投票提交
                    mPresenter.sendVote(isLeader);

                }
                break;

            case R.id.undo:
                mDrawingView.undo();
                break;

            case R.id.quxiao:
                // Cancel drawing: strokes are discarded and the normal viewing bars return without
                // any capture.
                mDrawingView.clean();
                mDrawingView.setVisibility(View.GONE);
                paint_bar.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
                view_view.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_student:
                // Tapping the student name closes the viewer.
                finish();
                break;
            case R.id.btn_example:
                // In classroom mode with classroom id 0 a reminder dialog is shown instead of
                // acting. The same guard also opens reward, screenshot and doodle.
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    showRemindDialog();
                    return;
                }
                // Example push requires that answering has ended and that no peer-review task is
                // open. Each failed check shows a short tip.
                if (!isSubmit) {
                    onShowTip("请先结束已存在的白板任务！");
                    return;
                }
                if (isHaveCorrect) {
                    onShowTip("请先结束已存在的互批任务！");
                    return;
                }
                // Sends the current answer's network URL and student name under the "example"
                // type.
                mPresenter.sendPicture("example", whiteBoardResult.get(imgPosition).getNetUrl(),
                        whiteBoardResult.get(imgPosition).getName());
                break;
            case R.id.btn_reward:
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(this);
                    return;
                }

                // Utils.isClickAllowed throttles repeated taps. A blocked tap only gets a toast
                // asking the user to wait.
                if (Utils.isClickAllowed()) {
                    mPresenter.awardStudent();
                } else {
                    Toast.makeText(this, "你的操作太快啦！请等待3秒！", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.screenshot:
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(this);
                    return;
                }
                if (!isSubmit) {
                    Toast.makeText(this, "请先结束已存在的白板任务！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isHaveCorrect) {
                    Toast.makeText(this, "请先结束已存在的互批任务！", Toast.LENGTH_SHORT).show();

                    return;
                }
                // The paint bar is hidden first so that it is left out of the capture, while the
                // picture and strokes beneath it stay in.
                paint_bar.setVisibility(View.GONE);

                // Captures the whole window through the decor view's drawing cache, so the image
                // is what is on screen, drawing included.
                View view1 = getWindow().getDecorView();
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();

                Bitmap b1 = Bitmap.createBitmap(view1.getDrawingCache());

                FileOutputStream fos = null;
                if (b1 != null) {
                    try {
                        //将图片保存到指定目录下
                        String FILE_PAHT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教学平台//Shot/";
                        FileUtils.isDir(new File(FILE_PAHT));
                        // File name is the current time to the second plus ".png", so two captures
                        // within the same second share a name.
                        String timeStr = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss");
                        String filePath = FILE_PAHT + File.separator + timeStr + ".png";
                        String fileName = timeStr + ".png";
                        File file = new File(filePath);
                        FileUtils.isDir(file);

                        fos = new FileOutputStream(file);
                        // PNG is lossless, so the encoder ignores the quality value of 100.
                        b1.compress(Bitmap.CompressFormat.PNG, 100, fos);// 把位图的压缩信息写入到一个指定的输出流中
                        fos.flush();
                        fos.close();
                        // Falls back to the literal "tchCourseId" when no course id is set. The
                        // redo push below uses the same fallback.
                        String courseIdSTr = StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId();

                        // Hands the saved file to the presenter with the "whiteboard" type.
                        // onUploadFileSuccess further down is the view callback that posts the
                        // current answer's URL and closes the screen.
                        mPresenter.uploadFile( file, fileName, "whiteboard", courseIdSTr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the paint bar comes back and the method returns early. Doodle
                        // mode stays active with the strokes intact, so the teacher can try again.
                        onShowTip("图片保存失败，无法上传");
                        paint_bar.setVisibility(View.VISIBLE);
                        return;
                    } finally {
                        // On success the stream was already closed above. This close covers the
                        // exception path, and closing a FileOutputStream twice is harmless.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // Reached once the upload has been requested: the drawing is cleared and the
                // viewing bars return.
                mDrawingView.clean();
                mDrawingView.setVisibility(View.GONE);
                view_view.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_tuya:
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    LocalControlUtils.showRemindDialog(this);
                    return;
                }
                // Records a classroom detail entry before entering doodle mode.
                LocalControlUtils.addClassroomDetailInfo("O21", "", "涂鸦");
                // 画笔颜色等初始化
                initStrokePop();
                // Doodle mode shows the drawing view and paint bar and hides the thumbnail strip
                // and top bar. The stroke popup is rebuilt on every entry, so earlier colour and
                // size choices do not carry over.
                mDrawingView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                view_view.setVisibility(View.GONE);
                ll_top.setVisibility(View.GONE);
                paint_bar.setVisibility(View.VISIBLE);
                // Each entry starts from an empty canvas with a red pen of size 10.
                mDrawingView.clean();
                mDrawingView.initializePen();
                mDrawingView.setPenColor(getResources().getColor(R.color.color_ffff4444));
                mDrawingView.setPenSize(10);
                break;
            case R.id.save:
                // Same window capture as the screenshot case, but written as JPEG to a separate
                // ScreenShot folder. It is kept only on the device, its path is shown in a long
                // toast, and no classroom or task checks apply.
                paint_bar.setVisibility(View.GONE);

                View decorView = getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();

                Bitmap b = Bitmap.createBitmap(decorView.getDrawingCache());

                FileOutputStream fos1 = null;
                if (b != null) {
                    try {
                        //将图片保存到指定目录下
                        String FILE_PAHT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教学平台//ScreenShot/";
                        FileUtils.isDir(new File(FILE_PAHT));
                        String filePath = FILE_PAHT + File.separator + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
                        String fileName = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
                        File file1 = new File(filePath);
                        FileUtils.isDir(file1);

                        fos1 = new FileOutputStream(file1);
                        b.compress(Bitmap.CompressFormat.JPEG, 100, fos1);// 把位图的压缩信息写入到一个指定的输出流中
                        fos1.flush();
                        fos1.close();
                        ToastUtils.showLongToast("图片保存在:" + filePath);
                    } catch (Exception e) {
                        // Errors are only printed. Even so, the screen leaves doodle mode below.
                        e.printStackTrace();
                    } finally {
                        if (fos1 != null) {
                            try {
                                fos1.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                mDrawingView.clean();
                mDrawingView.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                view_view.setVisibility(View.VISIBLE);
                btn_tuya.setVisibility(View.VISIBLE);
                listview.setVisibility(View.VISIBLE);
                break;

            case R.id.brush:
                // Opens the popup built by initStrokePop. The brush button sits in the paint bar,
                // which is shown only after doodle mode has built that popup. Mode 2 is the only
                // mode showParamsPopupWindow acts on.
                showParamsPopupWindow(view, 2);
                break;

            case R.id.tv_redo:
                // Re-pushes the teacher's original image (imgUrl) to just the current student. The
                // id list is sent in its toString form, for example "[id]".
                ArrayList<String> stuId = new ArrayList<>();
                stuId.add(whiteBoardResult.get(imgPosition).getStuId());
                new LocalApiSendPic().SendPic("teacherPush", imgUrl, CommonDatas.getAccountId(),
                        CommonDatas.getUserName(), stuId.toString(), StringUtil.isEmpty(CommonDatas.getCourseId()) ?
                                "tchCourseId" : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A success toast appears only when the code is "0" and a message is
                        // present. Errors are written to the log file, and onFailure does nothing.
                        if (response.getCode().equals("0") && StringUtil.isNotEmpty(response.getMessage())) {
                            Log.i("code", response.getCode());
                            showToast("发送成功");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.fileE("老师白板推送失败" + msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Maps the checked radio id to one of the colour constants and applies it to the pen at once.
     * An unknown id falls back to black.
     */
    class strokeColorRadioButtonOnCheckedChangeListener implements
            RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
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

            mDrawingView.setPenColor(color);
        }
    }

    //==============================粗细设置管理==========================
    int strokeMode;
    /**
     * Intrinsic pixel width of the circle drawable. setSeekBarProgress treats it as the pen size
     * at progress 100.
     */
    int size = 0;

    /**
     * Builds a fresh focusable popup holding the colour radio group and the size seek bar. Both
     * are wired straight to mDrawingView, and the popup is stored in strokePopupWindow for the
     * brush button.
     */
    private void initStrokePop() {

        strokeMode = 2;

        size = getResources().getDrawable(R.drawable.circle).getIntrinsicWidth();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_sketch_stroke2, null);

        ImageView strokeImageView = (ImageView) popupView.findViewById(R.id.stroke_circle);
        SeekBar strokeSeekBar = (SeekBar) popupView.findViewById(R.id.stroke_seekbar);
        strokeColorRG = (RadioGroup) popupView.findViewById(R.id.stroke_color_radio_group);

        strokePopupWindow = new PopupWindow(this);
        strokePopupWindow.setContentView(popupView);
        strokePopupWindow.setWidth(ScreenUtils.dip2px(this, pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(this, strokePupWindowsDPHeight));
        strokePopupWindow.setFocusable(true);
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);


        // 为RadioGroup中的RadioButton添加事件监听
        strokeColorRG.setOnCheckedChangeListener(new strokeColorRadioButtonOnCheckedChangeListener());

        // The start value is set before the listener is attached, so it does not resize the pen;
        // the pen keeps the size 10 set on entry.
        strokeSeekBar.setProgress(10);
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, 2);
            }
        });
    }


    /**
     * Treats progress as a percentage of the circle drawable's width, and any progress below 1
     * counts as 1. With size 60, progress 50 gives a 30 px pen, and progress 0 gives round(0.6) =
     * 1 px.
     */
    protected void setSeekBarProgress(int progress, int strokeMode) {

        if (progress <= 1) {
            progress = 1;
        }

        int paintSize = Math.round(size / 100f * progress);
        // Integer division runs before Math.round, so odd differences round down. With size 60 and
        // paintSize 31 the margin is 29 / 2 = 14.
        int margin = Math.round((size - paintSize) / 2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(paintSize, paintSize);
        layoutParams.setMargins(margin, margin, margin, margin);

        mDrawingView.setPenSize(paintSize);

    }

    // 弹出显示设置
    private void showParamsPopupWindow(View view, int strokeMode) {

        // In landscape the popup is shifted left by its own width and up by the anchor's height,
        // so it opens beside the brush button at the button's level. In portrait it drops straight
        // below the anchor. Mode values other than 2 show nothing.
        if (BitmapUtils.isLandScreen(this)) {
            if (strokeMode == 2) {

                strokePopupWindow.showAsDropDown(view, ScreenUtils.dip2px(this, (0 - pupWindowsDPWidth)), 0 - view.getHeight());

            }
        } else {
            if (strokeMode == 2) {

                strokePopupWindow.showAsDropDown(view, 0, 0);

            }
        }
    }
    // ======= 粗细调节管理

    //============================== MVP ==============================================
    @Override
    public boolean isSubmit() {
        // These getters let the presenter read launch state and the current selection; each
        // returns the field directly.
        return isSubmit;
    }

    @Override
    public boolean isHaveCorrect() {
        return isHaveCorrect;
    }

    @Override
    public boolean isLayer() {
        return isLayer;
    }

    @Override
    public String getTaskStuList() {
        return taskStuList;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_slide;
    }

    @Override
    public int imgPosition() {
        // Read when the call is made, so the presenter always sees the latest swipe, thumbnail tap
        // or view tap.
        return imgPosition;
    }

    @Override
    public String getOnlineLeaderStr() {
        return onlineLeaderStr;
    }

    @Override
    public ArrayList<WhiteBoardResult> getWhiteBoardResult() {
        return whiteBoardResult;
    }

    @Override
    public void onShowTip(String msgTip) {
        ToastUtils.showShortToast(msgTip);
    }

    @Override
    public void showRemindDialog() {

        LocalControlUtils.showRemindDialog(this);
    }

    @Override
    public void onSendPictureSuccess() {
        // Stores the current answer in the fragment's static award slot, then announces its file
        // URL over EventBus before closing.
        TeaWhiteBoardFragment.whiteBoardResultAward = whiteBoardResult.get(imgPosition);
        EventBus.getDefault().post(new EventBusMsg(Constants.SWITCH_PUSHEXAMPLE_WIED_BAI, whiteBoardResult.get(imgPosition).getFileUrl()));
        finish();

    }

    @Override
    public void onSendPictureTuya(File file) {

        // The slot ends up holding the current answer. This event carries the uploaded File object
        // instead of a URL string.
        TeaWhiteBoardFragment.whiteBoardResultAward = new WhiteBoardResult();
        TeaWhiteBoardFragment.whiteBoardResultAward = whiteBoardResult.get(imgPosition);
        EventBus.getDefault().post(new EventBusMsg(Constants.SWITCH_PUSHEXAMPLE_WIED_BAI, file));
        finish();
    }

    @Override
    public void onUploadFileSuccess() {
        // Leaves doodle mode, records the current answer in the award slot, and posts its file URL
        // under a different event constant from the example push before closing.
        mDrawingView.clean();
        mDrawingView.setVisibility(View.GONE);
        paint_bar.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        btn_tuya.setVisibility(View.VISIBLE);
        TeaWhiteBoardFragment.whiteBoardResultAward = whiteBoardResult.get(imgPosition);
        EventBus.getDefault().post(new EventBusMsg(Constants.SWITCH_PUSHEXAMPLE_WIED, whiteBoardResult.get(imgPosition).getFileUrl()));
        finish();
    }

    @Override
    public void onVoteSuccess(String voteResult) {
        // A successful vote simply closes the viewer.
        finish();
    }

    /**
     * 点击大图时切换缩略图列表和顶部栏的显示，显示时刷新当前位置的信息
     */
    public void onViewTap(int imgPosition) {
        // Whether the thumbnail strip is visible decides which way the toggle goes; the strip,
        // divider and top bar always switch together.
        if (listview.getVisibility() == View.VISIBLE) {
            listview.setVisibility(View.GONE);
            view_view.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.VISIBLE);
            view_view.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.VISIBLE);
            tv_student.setText(whiteBoardResult.get(imgPosition).getName());
            tv_index.setText(imgPosition + 1 + "/" + whiteBoardResult.size());
            fruitAdapter.setSelect(imgPosition);
            LogUtils.fileI("大图点击事件，学生姓名:" + whiteBoardResult.get(imgPosition).getName() + "大图地址："
                    + whiteBoardResult.get(imgPosition).getFileUrl() + "  网络地址：" + whiteBoardResult.get(imgPosition).getNetUrl());
            // The index is adopted only when the bars are shown. A tap that hides them leaves
            // imgPosition unchanged.
            this.imgPosition = imgPosition;
        }
    }
}

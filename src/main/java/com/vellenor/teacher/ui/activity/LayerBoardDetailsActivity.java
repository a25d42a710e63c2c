/*
 * Shows a pager of students' layered-whiteboard images and lets the teacher browse them, draw over
 * the shown one, save or upload a screenshot, send it as an example, reward the student, ask for a
 * redo, or start a vote. Everything rests on the WhiteBoardResult list read from the launching
 * intent and on imgPosition, the index of the shown image. The pager, the horizontal thumbnail
 * list and onViewTap each update that index, and the presenter reads it back through imgPosition()
 * and getWhiteBoardResult(). Doodle mode is a visibility switch: btn_tuya shows the DrawingView
 * and paint bar and hides the top bar and thumbnails, and cancel, save, screenshot or a successful
 * upload switch back. initStrokePop, run on entering doodle mode, creates the popup that the brush
 * button opens.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.presenter.ILayerBoardDetailsPresenter;
import com.vellenor.teacher.presenter.contract.ILayerBoardDetailsContract;
import com.vellenor.teacher.ui.adapter.FruitAdapter;
import com.vellenor.teacher.ui.adapter.LayerBoardViewPagerAdapter;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe  平板教师端  分层白板图片查看
 */
public class LayerBoardDetailsActivity extends BaseActivity<ILayerBoardDetailsPresenter> implements ILayerBoardDetailsContract.View {
    /**
     * Overlay the teacher draws on. It is visible only in doodle mode and is cleaned both when
     * that mode starts and when it ends.
     */
    @BindView(R.id.img_screenshot)
    DrawingView mDrawingView;
    @BindView(R.id.screenshot)
    ImageButton screenshot;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.tv_student)
    TextView tv_student;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.tv_redo)
    TextView tvRedo;
    @BindView(R.id.outerViewPager)
    OuterViewPager outerViewPager;
    @BindView(R.id.btn_example)
    TextView btn_example;
    @BindView(R.id.btn_reward)
    TextView btn_reward;
    @BindView(R.id.btn_tuya)
    TextView btn_tuya;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.paint_bar)
    LinearLayout paint_bar;
    @BindView(R.id.undo)
    ImageButton undo;
    @BindView(R.id.quxiao)
    ImageButton quxiao;
    @BindView(R.id.save)
    ImageButton save;
    @BindView(R.id.brush)
    ImageButton brush;
    @BindView(R.id.view_view)
    View view_view;

    /**
     * strokeColorRG and strokePopupWindow are created by initStrokePop. strokeMode is set to 2
     * there, the same value showParamsPopupWindow checks to open the pen popup.
     */
    RadioGroup strokeColorRG;
    PopupWindow strokePopupWindow;
    int strokeMode;
    private Matrix matrix ;
    private String url;
    private int width;
    /**
     * Replaced in initData by the intent's "board" extra. The same list object is handed to both
     * adapters and returned to the presenter.
     */
    private ArrayList<WhiteBoardResult> whiteBoardResult = new ArrayList<>();
    private LayerBoardViewPagerAdapter adapter;
    /**
     * Index into whiteBoardResult of the image on screen. Every per-student action reads it.
     */
    private int imgPosition;
    private String imgUrl;
    /**
     * isHaveCorrect, isSubmit and isTask come from intent extras and default to false. They gate
     * the screenshot, redo/example and vote controls.
     */
    private boolean isHaveCorrect;
    private boolean isSubmit;
    private boolean isTask;
    private String uuid;
    private String taskStuList;
    private FruitAdapter fruitAdapter;
    /**
     * Pixel width of the circle drawable, set in initStrokePop. setSeekBarProgress scales the pen
     * size from it.
     */
    private int size;




    /**
     * Pen colours picked by the radio buttons in the stroke popup.
     */
    static final int COLOR_BLACK = Color.parseColor("#ff000000");;
    static final int COLOR_RED = Color.parseColor("#ffff4444");
    static final int COLOR_GREEN = Color.parseColor("#ff99cc00");;
    static final int COLOR_ORANGE = Color.parseColor("#ffffbb33");;
    static final int COLOR_BLUE = Color.parseColor("#ff33b5e5");;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_layer_board_details;
    }

    @Override
    protected ILayerBoardDetailsPresenter createPresenter() {
        return new ILayerBoardDetailsPresenter(this);
    }



    @Override
    public void initData() {
        // The list must be non-null and non-empty, because later lines call size() and
        // get(imgPosition) on it.
        whiteBoardResult = (ArrayList<WhiteBoardResult>) getIntent().getSerializableExtra("board");
        url = getIntent().getStringExtra("url");
        imgUrl = getIntent().getStringExtra("imgUrl");
        isHaveCorrect = getIntent().getBooleanExtra("isHaveCorrect",false);
        isSubmit = getIntent().getBooleanExtra("isSubmit",false);
        uuid = getIntent().getStringExtra("uuid");
        taskStuList = getIntent().getStringExtra("taskStuList");
        isTask = getIntent().getBooleanExtra("isTask",false);


        width = getResources().getDisplayMetrics().widthPixels;
        matrix = new Matrix();


        // Before submission the teacher can ask for a redo. After submission the image can instead
        // be sent as an example.
        if(isSubmit){
            tvRedo.setVisibility(View.GONE);
            btn_example.setVisibility(View.VISIBLE);
        }else {
            tvRedo.setVisibility(View.VISIBLE);
            btn_example.setVisibility(View.GONE);
        }
        // Task boards get no vote button.
        if (isTask){
            tvVote.setVisibility(View.GONE);
        }else {
            tvVote.setVisibility(View.VISIBLE);
        }
        // Finds the image whose file URL matches the "url" extra. If several match, the last one
        // wins. If none match, imgPosition keeps its default of 0.
        for (int i = 0; i <whiteBoardResult.size() ; i++) {
            if (whiteBoardResult.get(i).getFileUrl().equals(url)){
                imgPosition = i;
            }
        }

        // The sum is worked out before any string joining, so index 1 of 3 images shows "2/3".
        tv_index.setText(imgPosition+1+"/"+whiteBoardResult.size());
        tv_student.setText(whiteBoardResult.get(imgPosition).getName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview.setLayoutManager(layoutManager);
        fruitAdapter = new FruitAdapter(this,whiteBoardResult);
        listview.setAdapter(fruitAdapter);

        adapter = new LayerBoardViewPagerAdapter(getSupportFragmentManager(), whiteBoardResult);
        outerViewPager.setAdapter(adapter);
        // Setting the off-screen limit to the list size keeps a fragment alive for every page, so
        // swiping back does not rebuild one.
        outerViewPager.setOffscreenPageLimit(whiteBoardResult.size());
        outerViewPager.setCurrentItem(imgPosition);

        // This exact label is the state that the tv_vote handler compares against to tell a first
        // press from a second.
        tvVote.setText("投票");
    }


    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // A swipe updates the index, student name, counter and thumbnail highlight, and writes the
        // switch to the file log.
        outerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imgPosition = position;
                tv_student.setText(whiteBoardResult.get(position).getName());
                tv_index.setText(position+1+"/"+whiteBoardResult.size());
                fruitAdapter.setSelect(position);
                LogUtils.fileI("大图手势切换，下标位置:" + position + "学生姓名:" + whiteBoardResult.get(position).getName()
                        +"图片地址："+whiteBoardResult.get(position).getFileUrl());
            }
        });
        // A thumbnail tap moves the pager. When the page actually changes, the page listener above
        // also runs.
        fruitAdapter.setOnClickListener(new FruitAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                imgPosition = position;
                outerViewPager.setCurrentItem(position);
                tv_student.setText(whiteBoardResult.get(position).getName());
            }
        });


    }




    @Override
    public boolean isSubmit() {
        return isSubmit;
    }

    @Override
    public boolean isHaveCorrect() {
        return isHaveCorrect;
    }


    @Override
    public String getTaskStuList() {
        return taskStuList;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * These getters expose the activity's state to the presenter through the view contract.
     * getWhiteBoardResult hands back the live list, not a copy.
     */
    @Override
    public int imgPosition() {
        return imgPosition;
    }

    @Override
    public ArrayList<WhiteBoardResult> getWhiteBoardResult() {
        return whiteBoardResult;
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showRemindDialog() {
        LocalControlUtils.showRemindDialog(this);
    }

    /**
     * Called after an upload; it leaves doodle mode the same way the cancel button does.
     */
    @Override
    public void onUploadFileSuccess() {
        mDrawingView.clean();
        mDrawingView.setVisibility(View.GONE);
        paint_bar.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        btn_tuya.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoteSuccess(String result) {
        finish();
    }


    /**
     * Reward, screenshot and doodle first check classroom mode. If no classroom id is set, they
     * show the remind dialog and stop before acting.
     */
    @OnClick({ R.id.tv_student,R.id.btn_reward, R.id.btn_example, R.id.tv_vote, R.id.tv_redo,R.id.screenshot, R.id.btn_tuya,
            R.id.undo, R.id.quxiao, R.id.save,R.id.brush})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_student:
                    finish();
                    break;
                case R.id.btn_example:
                    // Sends the current student's network image URL and name to the presenter
                    // under the "example" type.
                    mPresenter.sendPicture("example", whiteBoardResult.get(imgPosition).getNetUrl(), whiteBoardResult.get(imgPosition).getName());
                    break;
                case R.id.btn_reward:
                    if (Constants.isClassroom) {
                        if (CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(this);
                            return;
                        }
                    }
                    // A true result from Utils.isClickAllowed lets the award go ahead; otherwise the
                    // user is asked to wait.
                    if (Utils.isClickAllowed()){
                        mPresenter.awardStudent();
                    }else {
                        onShowTip("你的操作太快啦！请等待3秒！");
                    }

                    break;
                case R.id.screenshot:
                    if (Constants.isClassroom) {
                        if (CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(this);
                            return;
                        }
                    }

                    // A screenshot upload needs the whiteboard task to have ended and no
                    // mutual-correction task in progress.
                    if (!isSubmit) {
                        onShowTip("请先结束已存在的白板任务！");
                        return;
                    }
                    if (isHaveCorrect) {
                        onShowTip("请先结束已存在的互批任务！");
                        return;
                    }
                    // The paint bar is hidden before the whole window is captured from its drawing
                    // cache.
                    paint_bar.setVisibility(View.GONE);
                    View decorView = getWindow().getDecorView();
                    decorView.setDrawingCacheEnabled(true);
                    decorView.buildDrawingCache();

                    // Copies the cached window bitmap, so the copy holds the image together with
                    // the drawn strokes.
                    Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
                    if (bitmap != null) {
                        try {
                            // The file is named by the time to the second, so two captures in the
                            // same second share one path.
                            String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "Shot" + "/";
                            FileUtils.createOrExistsDir(new File(SDCardRoot));
                            String filename = SDCardRoot + File.separator + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                            // Only the bare file name is passed to the upload, alongside the File
                            // itself.
                            String file = new File(filename).getName();
                            File imgFile = new File(filename);
                            FileUtils.createOrExistsFile(imgFile);
                            FileOutputStream fos = new FileOutputStream(imgFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            // If no course id is stored, the literal "tchCourseId" is sent
                            // instead.
                            String courseId = StringUtil.isEmpty(CommonDatas.getCourseId()) ? "tchCourseId" : CommonDatas.getCourseId();
                            mPresenter.uploadFile(imgFile, file,"whiteboard",courseId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("图片保存失败:"+e.getMessage());
                        }
                    }

                    // Leaves doodle mode right after starting the upload, whether or not the save
                    // succeeded.
                    mDrawingView.clean();
                    mDrawingView.setVisibility(View.GONE);
                    view_view.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.VISIBLE);
                    btn_tuya.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    break;
                case R.id.undo:
                    mDrawingView.undo();
                    break;
                // Cancel discards the strokes and restores the browsing layout.
                case R.id.quxiao:
                    mDrawingView.clean();
                    mDrawingView.setVisibility(View.GONE);
                    paint_bar.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    btn_tuya.setVisibility(View.VISIBLE);
                    view_view.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    break;
                // Same capture as the screenshot button, but kept only locally under "ScreenShot",
                // with the saved path shown in a toast. Nothing is uploaded.
                case R.id.save:
                    paint_bar.setVisibility(View.GONE);
                    View decorView1 = getWindow().getDecorView();
                    decorView1.setDrawingCacheEnabled(true);
                    decorView1.buildDrawingCache();

                    Bitmap bitmap1 = Bitmap.createBitmap(decorView1.getDrawingCache());
                    if (bitmap1 != null) {
                        try {
                            String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育-课堂教师//" + "ScreenShot" + "/";
                            FileUtils.createOrExistsDir(new File(SDCardRoot));
                            String filename = SDCardRoot + File.separator + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                            String file = DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".png";
                            File imgFile = new File(filename);
                            FileUtils.createOrExistsFile(imgFile);
                            FileOutputStream fos = new FileOutputStream(imgFile);
                            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            ToastUtils.showLongToast("图片保存在:"+filename);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("图片保存失败:"+e.getMessage());
                        }
                    }

                    mDrawingView.clean();
                    mDrawingView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    view_view.setVisibility(View.VISIBLE);
                    btn_tuya.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    break;
                // Enters doodle mode. It records the action in the classroom detail log, rebuilds
                // the stroke popup, hides the browsing controls and resets the pen to red at size
                // 10.
                case R.id.btn_tuya:
                    if (Constants.isClassroom) {
                        if (CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(this);
                            return;
                        }
                    }
                    LocalControlUtils.addClassroomDetailInfo("O21", "", "涂鸦");
                    initStrokePop();
                    mDrawingView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    view_view.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    paint_bar.setVisibility(View.VISIBLE);
                    mDrawingView.clean();
                    mDrawingView.initializePen();
                    mDrawingView.setPenColor(getResources().getColor(R.color.color_ffff4444));
                    // Size 10 matches the seek bar's starting progress. That progress is set
                    // before its listener exists, so the pen size has to be set here directly.
                    mDrawingView.setPenSize(10);
                    break;
                // Asks only the current student to redo the board. It sends a "layerBoardRedo"
                // JSON message with the board image, uuid, course, classroom and sender name, then
                // logs the request.
                case R.id.tv_redo:
                    List<String> list = new ArrayList<>();
                    list.add(whiteBoardResult.get(imgPosition).getStuId());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("imgUrl", imgUrl);
                        jsonObject.put("uuid", uuid);
                        jsonObject.put("tchCourseId", CommonDatas.getLayerCourseId());
                        jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
                        jsonObject.put("fromName", CommonDatas.getUserName());
                        LocalControlUtils.openFireInterface("layerBoardRedo", jsonObject.toString(), "M01",
                                CommonDatas.getAccountId(), whiteBoardResult.get(imgPosition).getStuId());
                        showToast("发送成功");
                        LocalControlUtils.addClassroomDetailInfo("O26", "", "分层白板重做，学生名单：" + whiteBoardResult.get(imgPosition).getStuId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Blocked while another whiteboard or vote task is running. The first press turns
                // on selection in the thumbnail adapter and relabels the button. The next press
                // sends the vote through the presenter.
                case R.id.tv_vote:
                    if (TeaWhiteBoardFragment.isWhiteBoardDoing()) {
                        onShowTip("请先结束已存在的白板任务！");
                        return;
                    }
                    if (TeaWhiteBoardFragment.isStartVote) {
                        onShowTip("请先结束已存在的投票任务！");
                        return;
                    }
                    listview.setVisibility(View.VISIBLE);
                    view_view.setVisibility(View.VISIBLE);
                    if (tvVote.getText().toString().equals("投票")){
                        fruitAdapter.isShow(true);
                        tvVote.setText("发起投票");
                    }else {
                        mPresenter.sendVote();
                    }
                    break;
                case R.id.brush:
                    // Mode 2 is the pen popup, the only mode showParamsPopupWindow handles.
                    showParamsPopupWindow(view, 2);
                    break;
            }

    }
    /**
     * Builds a new pen popup on every entry to doodle mode, replacing any earlier popup and radio
     * group.
     */
    private void initStrokePop() {
        strokeMode = 2;
        // The circle drawable's intrinsic width stands for 100% pen size.
        size = getResources().getDrawable(R.drawable.circle).getIntrinsicWidth();
        // 画笔
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View strokePopup = inflater.inflate(R.layout.popup_sketch_stroke2, null);
        ImageView strokeCircle = (ImageView) strokePopup.findViewById(R.id.stroke_circle);
        SeekBar bar = (SeekBar) strokePopup.findViewById(R.id.stroke_seekbar);
        strokeColorRG = (RadioGroup) strokePopup.findViewById(R.id.stroke_color_radio_group);
        strokePopupWindow = new PopupWindow(this);
        strokePopupWindow.setContentView(strokePopup);
        // The popup is sized from the 300 by 165 dp fields below.
        strokePopupWindow.setWidth(ScreenUtils.dip2px(this, pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(this, strokePupWindowsDPHeight));
        strokePopupWindow.setFocusable(true);
        // A background drawable is set; on older platform versions a PopupWindow without one does
        // not dismiss on outside touches.
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves the colour black.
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
        });

        // The progress is set before the listener is attached, so it does not change the pen.
        bar.setProgress(10);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setSeekBarProgress(progress, 2);
            }
        });

    }
    /**
     * Turns seek-bar progress into a pen width as a percentage of size. Progress 0 or 1 counts as
     * 1. For example, with size 60 and progress 50 the width is round(0.6 × 50) = 30; with
     * progress 0 it is round(0.6) = 1.
     */
    protected void setSeekBarProgress(int progress, int mode) {
        int newProgress = progress <= 1 ? 1 : progress;
        int seekbar_size = Math.round(size / 100f * newProgress);
        // The difference is halved in integer arithmetic before rounding: (60 - 30) / 2 gives 15.
        int padding_size = Math.round((size - seekbar_size) / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(seekbar_size, seekbar_size);
        params.setMargins(padding_size, padding_size, padding_size, padding_size);
        mDrawingView.setPenSize(seekbar_size);
    }
    /**
     * In landscape the popup is shifted left by its own width and up by the anchor's height, so it
     * sits beside the brush button. In portrait it drops straight below the button. Modes other
     * than 2 show nothing.
     */
    private void showParamsPopupWindow(View parent, int mode) {
        if (BitmapUtils.isLandScreen(this)) {
            if (mode == 2) {// 画笔
                strokePopupWindow.showAsDropDown(parent, ScreenUtils.dip2px(this, -pupWindowsDPWidth),
                        -parent.getHeight());
            }
        } else {
            if (mode == 2) {// 画笔
                strokePopupWindow.showAsDropDown(parent, 0, 0);
            }
        }

    }
    /**
     * Dp sizes of the stroke popup, used for its size and for the landscape offset.
     */
    int pupWindowsDPWidth = 300;
    int strokePupWindowsDPHeight = 165;



    /**
     * Toggles the browsing controls. Hiding them leaves the index untouched. Showing them adopts
     * the given index and re-syncs the name, counter and thumbnail highlight, which the parameter
     * shadowing the field keeps separate until the last line.
     */
    public void onViewTap(int imgPosition) {
        if (listview.getVisibility() == View.VISIBLE) {
            listview.setVisibility(View.GONE);
            view_view.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);

        } else {
            listview.setVisibility(View.VISIBLE);
            view_view.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.VISIBLE);
            tv_student.setText(whiteBoardResult.get(imgPosition).getName());
            tv_index.setText(imgPosition+1+"/"+whiteBoardResult.size());
            fruitAdapter.setSelect(imgPosition);
            LogUtils.fileI("大图点击事件，学生姓名:"+ whiteBoardResult.get(imgPosition).getName()+"大图地址："+
                    whiteBoardResult.get(imgPosition).getFileUrl()+"  网络地址："+
                    whiteBoardResult.get(imgPosition).getNetUrl());
            this.imgPosition = imgPosition;
        }
    }
}

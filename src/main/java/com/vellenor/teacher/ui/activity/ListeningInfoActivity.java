package com.vellenor.teacher.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.broadcast.LockReceiver;
import com.vellenor.teacher.entity.FloatMenuCfg;
import com.vellenor.teacher.entity.LockEvent;
import com.vellenor.teacher.entity.VoteBeanInfo;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.eventbus.CloseAfterAnswerMsg;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.entity.eventbus.StopMsg;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.entity.eventbus.StudentStopAnswerEvent;
import com.vellenor.teacher.floatball.FloatBallManager;
import com.vellenor.teacher.floatball.FloatPermissionManager;
import com.vellenor.teacher.floatball.MenuItem;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.presenter.IListeningInfoPresenter;
import com.vellenor.teacher.presenter.contract.IListeningInfoContract;
import com.vellenor.teacher.service.ForegroundListenService;
import com.vellenor.teacher.ui.fragment.CourseBlankFragment;
import com.vellenor.teacher.ui.fragment.ListeningWhiteBoardFragment;
import com.vellenor.teacher.ui.fragment.MoreFragment;
import com.vellenor.teacher.ui.fragment.PerformanceFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.utils.BackGroudSeletor;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FloatBallCfg;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.JsonUtil;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.yinghe.whiteboardlib.Utils.BitmapUtils;
import com.yinghe.whiteboardlib.Utils.DensityUtil;
import com.yinghe.whiteboardlib.Utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeningInfoActivity extends BaseActivity<IListeningInfoPresenter> implements IListeningInfoContract.View {
    @BindView(R.id.menu)
    LinearLayout mMenu;
    @BindView(R.id.iv_stu_pic)
    ImageView mIvStuPic;
    @BindView(R.id.tv_stu_name)
    TextView mTvStuName;
    @BindView(R.id.tv_whiteboard)
    TextView mTvWhiteboard;
    @BindView(R.id.iv_course)
    ImageView mIvCourse;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.ll_course)
    LinearLayout mLlCourse;
    @BindView(R.id.iv_white_board)
    ImageView mIvWhiteBoard;
    @BindView(R.id.ll_white_board)
    LinearLayout mLlWhiteBoard;
    @BindView(R.id.iv_performance)
    ImageView mIvPerformance;
    @BindView(R.id.tv_performance)
    TextView mTvPerformance;
    @BindView(R.id.ll_performance)
    LinearLayout mLlPerformance;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.teacher)
    RelativeLayout mTeacher;
    @BindView(R.id.tool_bar)
    RelativeLayout mToolBar;
    @BindView(R.id.ll_content)
    FrameLayout mLlContent;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.iv_app_online)
    ImageView ivAppOnline;

    private CourseBlankFragment mCourseFragment;
    private ListeningWhiteBoardFragment mListeningWhiteBoardFragment;
    private PerformanceFragment mPerformanceFrag;
    private MoreFragment mMoreFrag;
    private FloatBallManager mFloatballManager;
    FloatBallManager mPPTFloatballManager;

    private static final int ERASER_MODE = 2;
    static final int COLOR_BLACK = 0xff000000;
    static final int COLOR_RED = 0xffFF4444;
    static final int COLOR_GREEN = 0xff99CC00;
    static final int COLOR_ORANGE = 0xffFFBB33;
    static final int COLOR_BLUE = 0xff33B5E5;
    private DrawingView mDrawingView;
    private WindowManager mWindowManager;
    private RelativeLayout mTuyaLayout;
    private boolean isShowScrawl = false;
    private WindowManager.LayoutParams wmParams;   //窗口的属性
    int strokeMode;//画笔模式
    private int size;
    PopupWindow strokePopupWindow;
    int strokePupWindowsDPHeight = 165;
    int pupWindowsDPWidth = 300;

    private ImageButton screenshot, undo, brush, quxiao;    //截屏
    private LinearLayout paint_bar;
    private FloatPermissionManager mFloatPermissionManager;
    private FloatPermissionManager mPPTFloatPermissionManager;
    private String path;
    private WebView officeWebView;
    RadioGroup strokeColorRG;
    private int listeningId;
    boolean isShowPPT = false;
    WindowManager mPPTWindowManager;
    LinearLayout mPPTLayout;
    private LockReceiver lockReceiver;
    private boolean isOpenFile = false;

    @Override
    protected IListeningInfoPresenter createPresenter() {
        return new IListeningInfoPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_listening;
    }

    @Override
    public void initView() {

        //禁用右滑返回
        ParallaxHelper.getInstance();
        ParallaxHelper.disableParallaxBack(this);

        registerEventBus(this);
        mTvTeacherName.setText(CommonDatas.getListeningName() +"\n老师");
        if (StringUtil.isNotEmpty(CommonDatas.getIconUrl())) {
            ImageLoader.getInstace().loadCircleImg(this, mIvStuPic, CommonDatas.getIconUrl());
        } else {
            ImageLoader.getInstace().loadCircleImg(this, mIvStuPic, "");
        }
        if (StringUtil.isNotEmpty(CommonDatas.getUserName())) {
            mTvStuName.setText(CommonDatas.getUserName());
        }
        //1.先设置第一页fragment
        new ArrayList<>();
        mCourseFragment = new CourseBlankFragment();
        mListeningWhiteBoardFragment = new ListeningWhiteBoardFragment();
        mPerformanceFrag = new PerformanceFragment();
        mMoreFrag = new MoreFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), mCourseFragment, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mListeningWhiteBoardFragment, R.id.ll_content, false);
        FragmentUtils.addFragment(getSupportFragmentManager(), mPerformanceFrag, R.id.ll_content, true);
        FragmentUtils.addFragment(getSupportFragmentManager(), mMoreFrag, R.id.ll_content, true);
        changeImageResource(1);

    }

    @Override
    public void initData() {
        listeningId = getIntent().getIntExtra("listeningId", 0);
        mPresenter.getClassStu();
        Intent intent = new Intent(this, ForegroundListenService.class);
        startService(intent);
        initFloatView();

        LocalControlUtils.listenerInfo("add");
        CommonDatas.saveCourseId("");

        // 劫持power的广播
        lockReceiver = new LockReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(lockReceiver, filter);

        mPresenter.registerOpenFire();
        pptFloatView();

    }


    private void changeImageResource(int currentTab) {
        mLlCourse.setBackgroundResource(R.mipmap.menu_bg);
        mLlWhiteBoard.setBackgroundResource(R.mipmap.menu_bg);
        mLlPerformance.setBackgroundResource(R.mipmap.menu_bg);
        mLlMore.setBackgroundResource(R.mipmap.menu_bg);

        mIvCourse.setBackgroundResource(R.mipmap.course_icon);
        mIvWhiteBoard.setBackgroundResource(R.mipmap.white_board);
        mIvPerformance.setBackgroundResource(R.mipmap.ic_course_performance_none);
        mIvMore.setBackgroundResource(R.mipmap.more_icon);
        switch (currentTab) {
            case 0:
                mLlCourse.setBackgroundResource(R.mipmap.menu_bg_selected);
                mIvCourse.setBackgroundResource(R.mipmap.course_icon_selected);
                break;
            case 1:
                mLlWhiteBoard.setBackgroundResource(R.mipmap.menu_bg_selected);
                mIvWhiteBoard.setBackgroundResource(R.mipmap.white_board_icon_selected);
                break;
            case 2:
                mLlPerformance.setBackgroundResource(R.mipmap.menu_bg_selected);
                mIvPerformance.setBackgroundResource(R.mipmap.ic_course_performance_selected);
                break;
            case 3:
                mLlMore.setBackgroundResource(R.mipmap.menu_bg_selected);
                mIvMore.setBackgroundResource(R.mipmap.more_icon_selected);
                break;
            default:
                break;
        }
    }

    private void initFloatView() {
        int ballSize = DensityUtil.dip2px(this, 90);
        Drawable drawable = BackGroudSeletor.getdrawble("float_ball", this);
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, drawable, FloatBallCfg.Gravity.RIGHT_BOTTOM, false);
        ballCfg.setHideHalfLater(false);

        int menuWidth = DensityUtil.dip2px(this, 360);
        int menuHeight = DensityUtil.dip2px(this, 50);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuWidth, menuHeight);

        mFloatballManager = new FloatBallManager(getApplicationContext(), ballCfg, menuCfg,false);
        addFloatMenuItem();

        setFloatPermission();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFloatballManager.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFloatballManager.hide();
    }

    private void addFloatMenuItem() {

        mWindowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater mLayoutInflater = LayoutInflater.from(getApplication());
        mTuyaLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.float_ball_tuya_view, null);
        brush = mTuyaLayout.findViewById(R.id.brush);
        paint_bar = mTuyaLayout.findViewById(R.id.paint_bar);
        undo = mTuyaLayout.findViewById(R.id.undo);
        screenshot = mTuyaLayout.findViewById(R.id.screenshot);
        quxiao = mTuyaLayout.findViewById(R.id.quxiao);
        mDrawingView = mTuyaLayout.findViewById(R.id.img_screenshot);
        MenuItem item1 = new MenuItem(BackGroudSeletor.getdrawble("iv_suspension_ball", this)) {
            @Override
            public void action() {
                //创建表演的的悬浮涂层
                createScrawl();
                mFloatballManager.closeMenu();
            }
        };
        mFloatballManager.addMenuItem(item1).buildMenu();
    }

    private void setFloatPermission() {
        mFloatPermissionManager = new FloatPermissionManager();
        mFloatballManager.setPermission(new FloatBallManager.IFloatBallPermission() {
            @Override
            public boolean onRequestFloatBallPermission() {
                //没有权限申请权限
                requestFloatBallPermission(ListeningInfoActivity.this);
                return true;
            }

            @Override
            public boolean hasFloatBallPermission(Context context) {
                //进行逻辑判断是否开启权限
                return mFloatPermissionManager.checkPermission(context);
            }

            @Override
            public void requestFloatBallPermission(Activity activity) {
                //开启权限申请
                mFloatPermissionManager.applyPermission(activity);
            }
        });

    }

        private void createScrawl() {
            if (!isShowScrawl) {
                 WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        params.type = WindowManager.LayoutParams.TYPE_TOAST;
                    } else {
                        params.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                }
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.gravity = Gravity.CENTER;
                params.x = 0;
                params.y = 0;
                mWindowManager.addView(mTuyaLayout, params);
                isShowScrawl = true;

                initStrokePop();
                paint_bar.setVisibility(View.VISIBLE);
                mDrawingView.clean();
                mDrawingView.initializePen();
                mDrawingView.setPenSize(10);    //提前设置画笔的粗细
                mDrawingView.setPenColor(getResources().getColor(R.color.red));//提前设置画笔的颜色

                brush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /** 点击画笔 **/
                        showParamsPopupWindow(v, 2);
                    }
                });

                //点击撤销
                undo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawingView.undo();
                    }
                });
                //点击取消
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawingView.clean();
                        mDrawingView.initializePen();
                        mWindowManager.removeView(mTuyaLayout);
                        isShowScrawl = false;
                    }
                });
            } else {
                mDrawingView.clean();
                mDrawingView.initializePen();
                mWindowManager.removeView(mTuyaLayout);
                isShowScrawl = false;
            }
        }
    private void initStrokePop() {
        strokeMode = ERASER_MODE;
        SeekBar seekBar;

        Drawable drawable = getResources().getDrawable(R.drawable.circle);
        size = drawable.getIntrinsicWidth();

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View signPopView = mLayoutInflater.inflate(R.layout.popup_sketch_stroke2,null);
        seekBar = (SeekBar) signPopView.findViewById(R.id.stroke_seekbar);
        strokeColorRG = (RadioGroup) signPopView.findViewById(R.id.stroke_color_radio_group);
        strokePopupWindow = new PopupWindow(this);
        strokePopupWindow.setContentView(signPopView);
        strokePopupWindow.setWidth(ScreenUtils.dip2px(this, pupWindowsDPWidth));
        strokePopupWindow.setHeight(ScreenUtils.dip2px(this, strokePupWindowsDPHeight));
        strokePopupWindow.setFocusable(true);
        strokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        strokePopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        strokeColorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                setSeekBarProgress(progress, ERASER_MODE);

            }
        });


    }

    protected void setSeekBarProgress(int progress, int mode) {
        if (progress <= 1){progress =1; }
        // 实际尺寸
        int radius = Math.round(size / 100.0F * progress);

        int layter = Math.round((size - radius) / 2);
        //创建LinearLayout的宽、高
        LinearLayout.LayoutParams para;
        //重新设置LinearLayout的宽、高
        para = new LinearLayout.LayoutParams(radius, radius);
        para.setMargins(layter, layter, layter, layter);
            mDrawingView.setPenSize(radius);

    }

    private void showParamsPopupWindow(View v, int type) {

        if (BitmapUtils.isLandScreen(this)) {
            if (type == 2) {
                strokePopupWindow.showAsDropDown(v, ScreenUtils.dip2px(this, -pupWindowsDPWidth), -v.getHeight());
            }
        } else {
            if (type == 2) {
                strokePopupWindow.showAsDropDown(v, 0, 0);
            }
        }


    }

    private void pptFloatView() {
        int ballSize = DensityUtil.dip2px(this, 70);
        Drawable drawable = BackGroudSeletor.getdrawble("float_ball", this);
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, drawable, FloatBallCfg.Gravity.RIGHT_CENTER, false);
        ballCfg.setHideHalfLater(true);

        int menuWidth = DensityUtil.dip2px(this, 360);
        int menuHeight = DensityUtil.dip2px(this, 50);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuWidth, menuHeight);

        mPPTFloatballManager = new FloatBallManager(getApplicationContext(), ballCfg, menuCfg,true);
        addPPTFloatMenuItem();
        setPPTFloatPermission();
    }

    private void setPPTFloatPermission() {
        mPPTFloatPermissionManager = new FloatPermissionManager();
        mPPTFloatballManager.setPermission(new FloatBallManager.IFloatBallPermission() {
            @Override
            public boolean onRequestFloatBallPermission() {
                //没有权限申请权限
                requestFloatBallPermission(ListeningInfoActivity.this);
                return true;
            }

            @Override
            public boolean hasFloatBallPermission(Context context) {
                //进行逻辑判断是否开启权限
                return mPPTFloatPermissionManager.checkPermission(context);
            }

            @Override
            public void requestFloatBallPermission(Activity activity) {
                //开启权限申请
                mPPTFloatPermissionManager.applyPermission(activity);
            }
        });
    }

    private void addPPTFloatMenuItem() {
        mPPTWindowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        mPPTLayout = (LinearLayout) inflater.inflate(R.layout.float_ball_ppt_view, null);
        officeWebView = mPPTLayout.findViewById(R.id.office);

        mPPTFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                createPPT("");

                mPPTFloatballManager.closeMenu();
            }
        });
        mPPTFloatballManager.buildMenu();
        mPPTFloatballManager.hide();
    }

    private void createPPT(String tag) {
        if (!isShowPPT) {
            Drawable drawable1 = BackGroudSeletor.getdrawble("float_ball_cw", getApplicationContext());
            mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable1);
            /** 全屏显示PPT **/
            WindowManager.LayoutParams wpm = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wpm.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wpm.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    wpm.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
            wpm.format = PixelFormat.RGBA_8888;
            wpm.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            wpm.gravity = Gravity.CENTER;
            wpm.x = 0;
            wpm.y = 0;
            wpm.width = WindowManager.LayoutParams.MATCH_PARENT;
            wpm.height = WindowManager.LayoutParams.MATCH_PARENT;
            mPPTWindowManager.addView(mPPTLayout, wpm);

            if (tag.equals("S01")) {
                String url = "";
                if (StringUtil.isNotEmpty(path)) {
                    if (path.contains("pubquanlang")) {
                        url = "http://ow365.cn/?i=OW365_PUB_APP_ID&n=5&furl=" + path;
                    } else {
                        if (path.contains("quanlang")) {
                            url = "http://ow365.cn/?i=OW365_APP_ID&n=5&furl=" + path;
                        }
                    }
                    officeWebView.loadUrl(url);
                    officeWebView.getSettings().setUserAgentString("android");
                    officeWebView.getSettings().setJavaScriptEnabled(true);//设置 支持JavaScript
                    officeWebView.getSettings().setSupportZoom(false);//设置不支持变焦
                    officeWebView.getSettings().setBuiltInZoomControls(true);
                    officeWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
                    officeWebView.getSettings().setSavePassword(false);//不保存密码
                    LogUtils.file("文档url:" + url);
                }
            }
            isShowPPT = true;
            mPPTFloatballManager.hide();
            mPPTFloatballManager.show();
            mFloatballManager.hide();
            mFloatballManager.show();
        } else {
            Drawable drawable1 = BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext());
            mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable1);
            mPPTWindowManager.removeView(mPPTLayout);
            isShowPPT = false;
        }
    }

    //锁屏事件bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentLock(LockEvent event) {
        Intent intent = new Intent(this, LockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    //接收EventBus数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        if (eventBusMsg.what == 1003) {
            mPresenter.uploadFileLog();
        }
        if (eventBusMsg.what == Constants.INTENT_OFFICE) {
            boolean grantedPermission = mPPTFloatPermissionManager.checkPermission(getApplicationContext());
            if (grantedPermission) {
                path = eventBusMsg.object.toString();
                if (isShowPPT) {
                    createPPT("");
                }
                createPPT("S01");
            } else {
                ToastUtils.showShortToast("请进入平板管家--悬浮窗权限--选择星河课堂---勾选悬浮窗权限");
            }
        }
    }

    @OnClick({R.id.ll_course, R.id.ll_more, R.id.ll_performance, R.id.ll_white_board, R.id.teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                FragmentUtils.hideAllShowFragment(mCourseFragment);
                changeImageResource(0);
                mCourseFragment.closeAboutUs();
                break;
            case R.id.ll_more:
                FragmentUtils.hideAllShowFragment(mMoreFrag);
                changeImageResource(3);
                break;
            case R.id.ll_performance:
                FragmentUtils.hideAllShowFragment(mPerformanceFrag);
                changeImageResource(2);
                break;
            case R.id.ll_white_board:
                FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
                changeImageResource(1);
                break;
            case R.id.teacher:
                changeImageResource(0);
                FragmentUtils.hideAllShowFragment(mCourseFragment);
                mCourseFragment.showAboutUs();
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        unregisterReceiver(lockReceiver);
        if (isShowScrawl) {
            mWindowManager.removeView(mTuyaLayout);
            isShowScrawl = false;
        }
        if (isShowPPT) {
            mPPTWindowManager.removeView(mPPTLayout);
            isShowPPT = false;
        }
    }

    @Override
    public void onShowTip(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public int getListeningId() {
        return listeningId;
    }

    @Override
    public boolean isOpenFile() {
        return isOpenFile;
    }

    @Override
    public void onConnectionClosed() {
        reconnectionOpenFire();
    }

    public void reconnectionOpenFire() {
        runOnUiThread(() -> {
            Constants.isClassroom = false;
            ivAppOnline.setImageResource(R.mipmap.listen_off_line);
            AppManager.getInstance().finishActivity(LockScreenActivity.class);
            AppManager.getInstance().finishActivity(PlayActivity.class);
            FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
            changeImageResource(1);
        });
        XMPPConnectionUtils.getInstance().destroy();
        mPresenter.connectOpenFire();
    }

    @Override
    public void onConnectionClosedOnError() {
        runOnUiThread(this::handleOpenFireKickOff);
    }

    public void handleOpenFireKickOff() {
        if (isFinishing()) return;
        try {
            Constants.isClassroom = false;
            ivAppOnline.setImageResource(R.mipmap.listen_off_line);
            AppManager.getInstance().finishActivity(LockScreenActivity.class);
            AppManager.getInstance().finishActivity(PlayActivity.class);
            FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
            changeImageResource(1);
            CollectDialog dialog = new CollectDialog(this);
            dialog.setTitle("星河课堂提示")
                    .setMessage("当前账号已在其他设备登录,是否继续登录?")
                    .setPositive("确定")
                    .setNegtive("退出")
                    .setSingle(false)
                    .setError(true)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            exit();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            exit();
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private int reconnectNum;

    @Override
    public void onReconnectionSuccessful() {
        runOnUiThread(() -> {
            reconnectNum = 0;
            handleOpenFireConnectionSuccess();
        });
    }

    private void handleOpenFireConnectionSuccess() {
        Constants.isClassroom = true;
        ivAppOnline.setImageResource(R.mipmap.listen_on_line);
        if (CommonDatas.getRoleType().equals("A02")) {
            if (!Utils.isForeground(getApplicationContext(), "FunctionActivity")) {
                mPresenter.getClassLockState();
                mPresenter.getClassState();
            }
        } else {
            if (!Utils.isForeground(getApplicationContext(), "PreviewActivity")) {
                mPresenter.getClassLockState();
                mPresenter.getClassState();
            }
        }
    }

    @Override
    public void onStudentListenerState(String teacherAccount) {
        runOnUiThread(() -> {
            if (StringUtil.isNotEmpty(teacherAccount) && CommonDatas.getListeningAccount().equals(teacherAccount)) {
                ToastUtils.showShortToastSafe("老师离线了！");
                AppManager.getInstance().finishActivity(LockScreenActivity.class);
                AppManager.getInstance().finishActivity(PlayActivity.class);
                FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
                changeImageResource(1);
            }
        });
    }

    private boolean isLockScreen = false;
    private boolean isPush = false;
    private boolean islockPush = false;

    @Override
    public void onLocalControl(String jsonMsg) {
        runOnUiThread(() -> {
            String type = JsonUtil.getStrByName(jsonMsg, "type");
            String fromAccount = JsonUtil.getStrByName(jsonMsg, "fromUserId");
            String toAccount = JsonUtil.getStrByName(jsonMsg, "teacherId");
            String msg = JsonUtil.getStrByName(jsonMsg, "message");
            LogUtils.fileI("本地控制行为:type= " + type + "  msg=  " + jsonMsg);
            switch (type) {
                case "lockScreen":
                    if (!toAccount.equals(CommonDatas.getListeningAccount())) break;
                    isLockScreen = true;
                    hiddenFloatView();
                    LogUtils.file("被锁屏" + type);
                    AppManager.getInstance().finishActivity(LockScreenActivity.class);
                    openLocalScreenActivity("lockScreen");
                    break;
                case "remind":
                    LogUtils.file("被提醒" + type);
                    AppManager.getInstance().finishActivity(LocalControlActivity.class);
                    openLocalControlActivity("remind");
                    break;
                case "responder":
                    if (!toAccount.equals(CommonDatas.getListeningAccount())) break;
                    LogUtils.file("老师发起抢答" + type);
                    AppManager.getInstance().finishActivity(LocalControlActivity.class);
                    openLocalControlActivity("responder");
                    break;
                case "vote":
                    //教师发起投票
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    ArrayList<VoteInfo> voteBeans = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONArray myJsonArray = jsonObject.getJSONArray("userDate");
                        for (int i = 0; i < myJsonArray.length(); i++) {
                            JSONObject object = myJsonArray.getJSONObject(i);
                            VoteInfo beans = new VoteInfo();
                            beans.setImgurl(object.getString("fileUrl"));
                            beans.setName(object.getString("studentName"));
                            voteBeans.add(beans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.fileI("接收的白板投票数据：" + voteBeans.toString());
                    mPresenter.downloadVotePic(voteBeans);
                    break;
                case "look":   //去看学生当前的界面
                    LogUtils.file("教师查看学生屏幕" + type);
                    File file = Utils.getDrawingCache(this);
                    mPresenter.uploadFile(file, file.getName(), "ScreenCache", CommonDatas.getClassId());

                    break;
                case "cleanExample":
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    mListeningWhiteBoardFragment.closeExample();
                    break;
                case "submitPaper":
                    Log.i("submitPaper", "老师强制学生交卷" + type);
                    LogUtils.file("老师强制学生交卷" + type);
                    EventBus.getDefault().post(new StopMsg(msg));
                    break;
                case "award":
                    LogUtils.file("接收推送过来的奖励信息" + type);
                    AppManager.getInstance().finishActivity(LocalControlActivity.class);
                    String score = JsonUtil.getStrByName(jsonMsg, "score");
                    Intent intent = new Intent();
                    intent.putExtra("actionType", "award");
                    intent.putExtra("score", score);
                    intent.setClass(ListeningInfoActivity.this, LocalControlActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AppManager.getInstance().currentActivity().startActivity(intent);
                    break;
                case "awardMsg":
                    if (StringUtil.isNotEmpty(msg)) {
                        ToastUtils.showShortToastSafe(msg);
                    }
                    break;
                case "stopCommit":
                    mListeningWhiteBoardFragment.stopCommit();
                    LogUtils.file("全班交卷", type);
                    break;
                case "unlockScreen":
                    //教师解锁广播
                    if (!toAccount.equals(CommonDatas.getListeningAccount())) break;
                    isLockScreen = false;
                    displayFloatView();
                    LogUtils.file("释放锁屏" + type);
                    AppManager.getInstance().finishActivity(LockScreenActivity.class);
                    break;
                case "StartScreenSharing":
                    //开启屏幕模式
                    if (!toAccount.equals(CommonDatas.getListeningAccount())) break;
                    isPush = true;
                    hiddenFloatView();
                    AppManager.getInstance().currentActivity().startActivity(new Intent().setClass(ListeningInfoActivity.this, PlayActivity.class));
                    LogUtils.file("打开屏幕共享" + type);
                    break;
                case "StopScreenSharing":
                    //关闭屏幕共享
                    LogUtils.file("关闭屏幕共享" + type);
                    isPush = false;
                    displayFloatView();
                    AppManager.getInstance().finishActivity(PlayActivity.class);
                    break;
                case "openCourse":
                    if (!toAccount.equals(CommonDatas.getListeningAccount())) break;
                    LogUtils.file("打开某个课程界面" + type);
                    HashMap<String, String> map = JsonUtil.getOpenCourseMap(jsonMsg);
                    changeImageResource(0);
                    if (mCourseFragment.getFragmentManager() == null) {
                        return;
                    }
                    FragmentUtils.hideAllShowFragment(mCourseFragment);
                    //保存课程id
                    CommonDatas.saveCourseId(map.get("courseId"));
                    mCourseFragment.openCourseDetails(map.get("courseId"), map.get("relationCourseId"), map.get("sysCourseId"));
                    break;
                case "voteBall":
                    //教师发起投票 抢答
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    Intent intent1 = new Intent(this, StudentVoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "voteBall");
                    bundle.putString("votes", msg);
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ListeningInfoActivity.this.startActivity(intent1);
                    break;
                case "OverVote":     //老师结束投票
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    AppManager.getInstance().finishActivity(StudentVoteActivity.class);
                    break;
                case "pushPaper":
                    //接收推送过来的试卷
                    HashMap<String, String> paperMap = JsonUtil.getPaperMap(jsonMsg);
                    if (!CommonDatas.getListeningAccount().equals(paperMap.get("teacherId"))) {
                        return;
                    }
                    LogUtils.file("接收推送过来的试卷" + type);
                    EventBus.getDefault().post(new StudentStopAnswerEvent());
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AnswerPaperActivity.newIntent(ListeningInfoActivity.this, paperMap.get("taskId"),
                                    paperMap.get("taskType"), paperMap.get("duration"), paperMap.get("paperId"),
                                    paperMap.get("courseId"));
                        }
                    }, 500);
                    break;
                case "pushTopic":
                    //接收推送试题
                    HashMap<String, String> topicMap = JsonUtil.getTopicMap(jsonMsg);
                    if (!CommonDatas.getListeningAccount().equals(topicMap.get("teacherId"))) {
                        return;
                    }
                    LogUtils.file("教师端推送试题" + type);
                    EventBus.getDefault().post(new StudentStopAnswerEvent());
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AnswerPaperActivity.newIntent(ListeningInfoActivity.this, topicMap.get("taskId"),
                                    topicMap.get("taskType"), topicMap.get("duration"), topicMap.get("paperId"),
                                    topicMap.get("courseId"), true);
                        }
                    }, 500);
                    break;
                case "sendPicture":
                    //接收老师发送的白板图片
                    if (CommonDatas.getListeningAccount().equals(toAccount)) {
                        String sendType = JsonUtil.getStrByName(jsonMsg, "sendType");
                        String fromName = JsonUtil.getStrByName(jsonMsg, "fromName");
                        String tchCourseId = JsonUtil.getStrByName(jsonMsg, "tchCourseId");
                        String fileUrl = JsonUtil.getStrByName(jsonMsg, "imgUrl");
                        LogUtils.file("推送过来的白板" + fileUrl);
                        if (sendType.equals("example")) {
                            EventBus.getDefault().post(new StudentAnswerEvent(4006, fileUrl, fromName));
                        }
                        if (StringUtil.isNotEmpty(fileUrl) && StringUtil.isNotEmpty(toAccount) && toAccount.equals(CommonDatas.getTeacherAccount())) {
                            LogUtils.file("当前老师时下载推送过来的白板图片" + type);
                            mPresenter.downloadPic(fileUrl, sendType, fromName, "", tchCourseId);
                        } else {
                            LogUtils.fileE("和当前选择的不是同一个老师，不接收老师发送的白板图片");
                        }
                    }
                    break;
                case "Subtraction":         //扣除积分
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    ToastUtils.showShortToastSafe(msg);
                    break;
                case "unfinishedSubtraction":
                    if (!fromAccount.equals(CommonDatas.getListeningAccount())) break;
                    ToastUtils.showShortToastSafe("很遗憾，你的任务没完成，被扣除" + msg);
                    break;
                case "listenerOffline":
                    AppManager.getInstance().finishActivity(LockScreenActivity.class);
                    AppManager.getInstance().finishActivity(PlayActivity.class);
                    FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
                    changeImageResource(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowPPT) {
                                Drawable drawable = BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext());
                                mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable);
                                mPPTWindowManager.removeView(mPPTLayout);
                                isShowPPT = false;
                            }
                            mPresenter.uploadFileLog();
                        }
                    }, 1000);
                    break;
                case "StudentExample":  //指定学生提交例题
                    mPresenter.downloadExample(msg,fromAccount);
                    break;
            }
        });
    }

    @Override
    public void reconnectionFailed() {
        if (reconnectNum == 60) {
            reconnectNum = 0;
            runOnUiThread(() -> {
                try {
                    Activity appManager = AppManager.getInstance().currentActivity();
                    CollectDialog dialog = new CollectDialog(appManager);
                    dialog.setTitle("明远学习提示")
                            .setMessage("您在上课期间断开课堂网络已超过5分钟，请重新连接课堂网络上课！")
                            .setPositive("确定")
                            .setNegtive("取消")
                            .setSingle(true)
                            .setError(true)
                            .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            });
                    if (!appManager.isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } else {
            reconnectNum++;
            reconnectionOpenFire();
        }
    }

    @Override
    public void onClassLockStateSuccess() {
        isLockScreen = true;
        hiddenFloatView();
        AppManager.getInstance().finishActivity(LockScreenActivity.class);
        openLocalScreenActivity("lockScreen");
    }

    @Override
    public void onStartScreenState() {
        AppManager.getInstance().currentActivity().startActivity(new Intent().setClass(this, PlayActivity.class));
        isPush = true;
        hiddenFloatView();
    }

    @Override
    public void onPagerState(String taskId, String taskType, String duration, String paperId, String courseId) {
        AnswerPaperActivity.newIntent(ListeningInfoActivity.this, taskId, taskType, duration, paperId, courseId);
    }

    @Override
    public void onDownloadPicSuccess(File imgFile, String fromName, String fromId, String sendType, String imgName, String tchCourseId) {
        EventBus.getDefault().post(new CloseAfterAnswerMsg());
        FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
        changeImageResource(1);
        mListeningWhiteBoardFragment.setWhiteBoardInfo(imgFile, fromName, fromId, sendType, imgName, tchCourseId);
    }

    @Override
    public void onDownloadExample(String fromId, String path) {
        FragmentUtils.hideAllShowFragment(mListeningWhiteBoardFragment);
        changeImageResource(1);
        mListeningWhiteBoardFragment.examplePicList(fromId, path);
    }

    @Override
    public void onDownloadVoteInent(ArrayList<VoteBeanInfo> voteBeans) {
        Intent intent1 = new Intent(this, StudentVoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "vote");
        bundle.putSerializable("imageDetails", voteBeans);
        intent1.putExtras(bundle);
        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ListeningInfoActivity.this.startActivity(intent1);
    }

    @Override
    public void exit() {
        isOpenFile = true;
        mFloatballManager.hide();
        mPPTFloatballManager.hide();
        if (Constants.isClassroom) {
            XMPPConnectionUtils.getInstance().destroy();
        }
        mPresenter.exit();
        Intent intent = new Intent(this, ForegroundListenService.class);
        stopService(intent);
        EventBus.getDefault().post(new EventBusMsg(6003, null));
        finish();
    }

    private void openLocalControlActivity(String type) {
        Intent intent = new Intent();
        intent.putExtra("actionType", type);
        intent.setClass(this, LocalControlActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppManager.getInstance().currentActivity().startActivity(intent);
    }

    private void openLocalScreenActivity(String type) {
        Intent intent = new Intent();
        intent.putExtra("actionType", type);
        intent.setClass(this, LockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppManager.getInstance().currentActivity().startActivity(intent);
    }

    private void hiddenFloatView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLockScreen && isPush) {
                    islockPush = true;
                    mFloatballManager.hide();
                    mPPTFloatballManager.hide();
                    if (isShowScrawl) {
                        mDrawingView.clean();
                        mDrawingView.initializePen();
                        mWindowManager.removeView(mTuyaLayout);
                        isShowScrawl = false;
                    }
                    if (isShowPPT) {
                        Drawable drawable = BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext());
                        mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable);
                        mPPTWindowManager.removeView(mPPTLayout);
                        isShowPPT = false;
                    }
                } else if (isLockScreen && !isPush) {
                    islockPush = false;
                    mFloatballManager.hide();
                    mPPTFloatballManager.hide();
                    if (isShowScrawl) {
                        mDrawingView.clean();
                        mDrawingView.initializePen();
                        mWindowManager.removeView(mTuyaLayout);
                        isShowScrawl = false;
                    }
                    if (isShowPPT) {
                        Drawable drawable = BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext());
                        mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable);
                        mPPTWindowManager.removeView(mPPTLayout);
                        isShowPPT = false;
                    }
                } else if (!isLockScreen && isPush) {
                    islockPush = false;
                    mFloatballManager.hide();
                    mPPTFloatballManager.hide();
                    if (isShowScrawl) {
                        mDrawingView.clean();
                        mDrawingView.initializePen();
                        mWindowManager.removeView(mTuyaLayout);
                        isShowScrawl = false;
                    }
                    if (isShowPPT) {
                        Drawable drawable = BackGroudSeletor.getdrawble("float_ball_open", getApplicationContext());
                        mPPTFloatballManager.floatBall.setImageView(getApplicationContext(), drawable);
                        mPPTWindowManager.removeView(mPPTLayout);
                        isShowPPT = false;
                    }
                }
            }
        }, 500);
    }

    private void displayFloatView() {
        if (!islockPush) {
            if (!isPush && !isLockScreen) {
                islockPush = false;
                mFloatballManager.show();
                if (StringUtil.isNotEmpty(path)) {
                    mPPTFloatballManager.show();
                }
            } else if (!isPush && isLockScreen) {
                islockPush = false;
                mFloatballManager.show();
                if (StringUtil.isNotEmpty(path)) {
                    mPPTFloatballManager.show();
                }
            } else if (isPush && !isLockScreen) {
                islockPush = false;
                mFloatballManager.show();
                if (StringUtil.isNotEmpty(path)) {
                    mPPTFloatballManager.show();
                }
            }
        } else {
            islockPush = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //响应返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!FragmentUtils.dispatchBackPress(getSupportFragmentManager())) {
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

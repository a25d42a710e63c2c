/*
 * Replays handwriting strokes, passed as a JSON string in the "ppData" intent extra, on a
 * PenTrajectoryView that has touch writing turned off and a white background. initView sets up the
 * view, and onResume re-initialises its drawing area. The strokes are only parsed and loaded from
 * onEvent once the view reports BOARD_AREA_COMPLETE, and a block is begun just before. The many
 * getters answer the view's PenTrajectoryInterface queries with fixed or field values such as
 * device type, pen weight, colour and note key. The hardware back key only clears the screen, so
 * leaving goes through tv_back, which disposes the view before finishing.
 */
package com.vellenor.teacher.ui.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.model.AllBatteryType;
import cn.robotpen.views.widget.PenTrajectoryView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.base.BasePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaybackActivity extends BaseActivity implements PenTrajectoryView.PenTrajectoryInterface {
    /**
     * Returned by getNoteKey, so every playback uses this same key.
     */
    String mNoteKey = "tmp";//临时使用block相当于一个页面
    private String TAG = "robot";
    int isRubber;
    float mPenWeight = 30;
    int mPenColor = 0xff000000;
    Bitmap bitmap;
    @BindView(R.id.penTrajectoryView)
    PenTrajectoryView penTrajectoryView;
    @BindView(R.id.tv_back)
    TextView tv_back;
    private String ppData;
    private int i = 0;
    /**
     * Returned by getDeviceType to the trajectory view.
     */
    private DeviceType mDeDeviceType = DeviceType.toDeviceType(0x35);
    /**
     * Strokes built by TrajectoryView; it clears the list first so a repeated BOARD_AREA_COMPLETE
     * event does not load strokes twice.
     */
    private List<TrailsEntity> playbackTrails_playback = new ArrayList<>();

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager();
        penTrajectoryView.setIsTouchWrite(false);
        //触摸书写模式中,参数为false的时候可以加载其他背景图,设置为true为忽略其他按键图片显示
        penTrajectoryView.setLoadIgnorePhoto(false);
        //设置背景颜色-----背景色的不透明度必须为ff
        penTrajectoryView.setBoardBackgroundColor(Color.parseColor("#FFFFFFFF"));
    }

    /**
     * Parses ppData as a JSON array of objects with x, y, width and speed, grouping consecutive
     * points into strokes where a width of 0 ends the current stroke. For example, widths [2, 3,
     * 0, 4, 0] give two strokes of 2 and 1 points. Points after the last width-0 entry are not
     * added to the list.
     */
    private void TrajectoryView() {
        ppData = getIntent().getStringExtra("ppData");
        penTrajectoryView.setIsTouchWrite(false);
        penTrajectoryView.setPlaySpeed(50);
        //解析传入的笔迹点数据
        ArrayList<Map> list = new ArrayList<>();
        Gson gson = new Gson();
        // With the raw ArrayList class as target, Gson yields maps whose numbers are Doubles,
        // hence toString followed by parseFloat below. If the extra is absent, fromJson returns
        // null and size() throws.
        List<Map> list1 = gson.fromJson(ppData, list.getClass());
        int size = list1.size();
        //定义一个trail用于保存一笔的笔迹信息
        TrailsEntity trail = new TrailsEntity();
        playbackTrails_playback.clear();
        for (int i = 0; i < size; i++) {
            if (Float.parseFloat(list1.get(i).get("width").toString()) == 0) {
                //宽度为0表示一笔结束
                playbackTrails_playback.add(trail);
                trail = new TrailsEntity();
            } else {//存储一笔中的点
                PointEntity point = new PointEntity();
                point.setX(Float.parseFloat(list1.get(i).get("x").toString()));
                point.setY(Float.parseFloat(list1.get(i).get("y").toString()));
                point.setWidth(Float.parseFloat(list1.get(i).get("width").toString()));
                point.setSpeed(Float.parseFloat(list1.get(i).get("speed").toString()));
                // Every point gets time 0, so replay pacing comes from setPlaySpeed rather than
                // recorded timestamps.
                point.setTime(0);
                trail.addTrail(point);
            }
        }

        penTrajectoryView.loadTrails(playbackTrails_playback, true);
    }

    /**
     * Disposes the view and nulls the field so onDestroy skips a second dispose.
     */
    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            if (penTrajectoryView != null) {
                penTrajectoryView.cleanScreen();
                penTrajectoryView.dispose();
                penTrajectoryView = null;
            }
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first; the strokes themselves are loaded later from
        // onEvent.
        penTrajectoryView.initDrawArea();
    }

    @Override
    public void onDestroy() {
        // The field may already be null if tv_back was used to leave.
        if (penTrajectoryView != null) {
            penTrajectoryView.dispose();
            penTrajectoryView = null;
        }
        super.onDestroy();
    }

    /**
     * OK笔电量显示
     */
    private void initBatteryView(AllBatteryType allBatteryType) {
        Toast.makeText(this, "当前电量：" + allBatteryType, Toast.LENGTH_SHORT).show();
    }

    @Override
    public DeviceType getDeviceType() {
        //指定笔设备类型，触摸写入时，请忽略此项
        return mDeDeviceType;
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public float getPenWeight() {
        //铅笔粗细
        return mPenWeight;
    }

    @Override
    public float getIsRubber() {
        //是否是橡皮擦操作
        return 0;
    }

    @Override
    public int getPenColor() {
        //铅笔颜色
        return mPenColor;
    }

    @Override
    public float getIsPenRubber() {
        //是否橡皮擦操作
        return isRubber;
    }

    @Override
    public boolean getIsHorizontal() {
        //是否横屏
        return true;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    @Override
    public boolean getIsPressure() {
        //是否压感显示
        return true;
    }

    /**
     * 横竖屏判断
     */
    public boolean isScreenLanscape() {
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
            //横屏
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return false;
        }
        return false;
    }

    @Override
    public String getNewNoteName() {
        //新建图片名称
        return "123";
    }

    @Override
    public String getNoteKey() {
        //键值,不同笔记不能相同
        return mNoteKey;
    }

    @Override
    public boolean onEvent(PenTrajectoryView.BoardEvent event, Object obj) {
        switch (event) {
            case BOARD_AREA_COMPLETE:
                //画布区域就绪后加载回放笔迹
                penTrajectoryView.beginBlock();
                TrajectoryView();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String action, Object data) {
        return false;
    }

    @Override
    public void onPageInfoUpdated(String s) {
        //页面信息 进度条状态回调
    }

    @Override
    public void onTouchOutPoint(float v, float v1, int i, byte b, int i1) {
        //触摸外部传回的点
    }

    /**
     * 返回键清屏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            penTrajectoryView.cleanScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

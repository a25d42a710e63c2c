/*
 * Builds a floating panel with two modes, a stopwatch and a countdown, and drives both from button
 * clicks. getTimerView must run first: it inflates and binds the layout, then sets up the
 * stopwatch's Chronometer, the hour, minute and second wheels, and the Handler that redraws the
 * countdown. The stopwatch counts whole seconds in miss, updated on each Chronometer tick. The
 * countdown counts 100 ms ticks in mlCount, which the Handler decrements on its own thread when a
 * java.util.Timer task sends it a message. State flags, the sound switch stored in CommonDatas and
 * the shrink event posted through EventBus tie the clicks together, and onDestroy stops the
 * countdown timer, vibration and sound.
 */
package com.vellenor.teacher.floatballutil;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.SaveRun;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.widget.CountDownProgressBar;
import com.vellenor.teacher.ui.widget.wheel.NumericWheelAdapter;
import com.vellenor.teacher.ui.widget.wheel.WheelView;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FloatTimer {
    public static String time;
    private View view;
    private Context activity;
    Unbinder unbinder;
    public Chronometer chronometer;
    /**
     * Whole seconds the stopwatch has counted, held in a one-element array that the shrink button
     * also posts with its event; both resets replace the array with a new {0}.
     */
    private int[] miss = {0};
    private TimerTask task = null;
    /**
     * True while the stopwatch is paused, so the next start/pause click resumes instead of
     * pausing.
     */
    private boolean isPause = false;
    @BindView(R.id.timer_start)
    TextView timerStart;
    @BindView(R.id.timer_pause)
    TextView timerPause;
    @BindView(R.id.timer_reload)
    TextView timerReload;
    @BindView(R.id.btn_rollcall_narrow)
    ImageView btnRollcallNarrow;
    @BindView(R.id.tv_timer)
    TextView btnTimer;
    @BindView(R.id.tv_timer_down)
    TextView btnTimerDown;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.rl_timer)
    LinearLayout rlTimer;
    @BindView(R.id.fl_start_stop)
    FrameLayout flStartStop;
    @BindView(R.id.fl_btn_reset)
    FrameLayout flBtnReset;
    @BindView(R.id.fl_count_down_start_stop)
    FrameLayout flCountDownStartStop;
    @BindView(R.id.fl_count_down_cancel)
    FrameLayout flCountDownCancel;
    @BindView(R.id.rl_timer_down)
    LinearLayout rlTimerDown;
    @BindView(R.id.chronometer_down)
    TextView chronometerDown;
    @BindView(R.id.hours)
    TextView hours;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_btn_start_stop)
    TextView tvBtnStartStop;
    @BindView(R.id.tv_btn_reset)
    TextView tvBtnReset;
    @BindView(R.id.timer_down_start)
    TextView timerDownStart;
    @BindView(R.id.timer_down_reload)
    TextView timerDownReload;
    @BindView(R.id.tv_count_down_start_stop)
    TextView tvCountDownStartStop;
    @BindView(R.id.tv_count_down_cancel)
    TextView tvCountDownCancel;
    /**
     * Which panel is showing: S01 for the stopwatch, S02 for the countdown. The two tab clicks set
     * it, and the shrink click reads it.
     */
    private String type = "S01";
    private Handler handler = null;
    private Message msg = null;
    /**
     * Remaining countdown time in 100 ms ticks. -1 means none is loaded, and either -1 or 0 makes
     * the next start read the wheels again. Example: 0 h 3 min 0 s gives 3 × 600 = 1800 ticks.
     */
    int mlCount = -1;
    float predegree = 0;
    float secondpredegree = 0;
    float hourpredegree = 0;
    /**
     * Non-null only while the countdown is running; the start click uses it to tell a start from a
     * pause.
     */
    private Timer timer = null;
    /**
     * True while the countdown runs; in S02 mode it is posted instead of isStart when shrinking.
     */
    private boolean isCountdownStart = false;
    /**
     * isStart is true while the stopwatch runs. isTimingStart is true from the first start on the
     * combined start/pause button until reset.
     */
    private boolean isStart = false;
    private boolean isTimingStart = false;
    @BindView(R.id.btn_switch)
    SwitchView switchView;
    @BindView(R.id.example_function)
    ImageView example_function;
    private MediaPlayer mediaPlayer;
    private Vibrator mVibrator;
    /**
     * Whether the progress bar already has a duration for the current countdown, so a restart
     * after a pause resumes the bar instead of setting it again.
     */
    private boolean isInitCountBar = false;
    @BindView(R.id.cpb_countdown)
    CountDownProgressBar countDownProgressBar;

    /**
     * Must be called before any click arrives, since every click case uses the views, the
     * Chronometer and the Handler set up here. initView creates the Handler on the calling thread,
     * so that thread needs a Looper.
     */
    public View getTimerView(Context theme) {
        this.activity = theme;
        view = LayoutInflater.from(theme).inflate(R.layout.float_timer_view, null, false);
        unbinder = ButterKnife.bind(this, view);
        // The Chronometer has no @BindView, so it is looked up by id here.
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        chronometer.setText("00:00:00");
        // The text comes from miss, the whole seconds since the Chronometer's base. Each start
        // moves the base back by the seconds already counted, so stopped time is not counted.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                miss[0] = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
                FloatTimer.this.chronometer.setText(TimeUtils.FormatMiss(miss[0]));
            }
        });
        // Default wheel position: 0 hours, 3 minutes, 0 seconds.
        initDateTimePicker(0, 3, 0);
        initView();
        // The icon and switch mirror the sound flag kept in CommonDatas, which decides whether the
        // end of a countdown plays a sound and vibrates.
        if (CommonDatas.getCountDown()) {
            switchView.setOpened(true);
            example_function.setBackground(theme.getDrawable(R.mipmap.tac_voice));
        } else {
            switchView.setOpened(false);
            example_function.setBackground(theme.getDrawable(R.mipmap.tac_mute));
        }
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        return view;
    }

    private WheelView wv_hour;

    /**
     * Picks the wheel text size: 40 when true, 30 otherwise.
     */
    private boolean hasSelectTime;

    @BindView(R.id.month)
    WheelView wv_month;

    @BindView(R.id.day)
    WheelView wv_day;

    @BindView(R.id.timepickerlin)
    LinearLayout timepickerlin;

    /**
     * Fills the three wheels, all cyclic: hours 0 to 24, minutes 0 to 59 and seconds 0 to 59. The
     * month and day arguments set the minute and second wheels, and a countdown start turns their
     * selections into ticks.
     */
    public void initDateTimePicker(int hour, int month, int day) {
        // 小时
        wv_hour = (WheelView) view.findViewById(R.id.hour);
        wv_hour.setAdapter(new NumericWheelAdapter(0, 24));
        wv_hour.setCyclic(true);
        wv_hour.setLabel("小时");// 添加文字
        wv_hour.setCurrentItem(hour);


        // 分钟
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(0, 59));
        wv_month.setCyclic(true);
        wv_month.setLabel("分钟");
        wv_month.setCurrentItem(month);


        // 秒
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setAdapter(new NumericWheelAdapter(0, 59));
        wv_day.setCyclic(true);
        wv_day.setLabel("秒");
        wv_day.setCurrentItem(day);

        int size = hasSelectTime ? 40 : 30;
        wv_hour.TEXT_SIZE = size;
        wv_day.TEXT_SIZE = size;
        wv_month.TEXT_SIZE = size;

    }

    private void initView() {


        // Messages from the timer task arrive here on the Handler's thread, where the views can be
        // updated; each message with what == 1 is one 100 ms tick.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    mlCount--;
                    // At zero or below, enddaojishi stops the timer and sets mlCount to -1. The
                    // lines below still run, and -1 formats as 00:00, because integer division of
                    // -1 by 10 gives 0 and the remainder gives -1.
                    if (mlCount <= 0) {
                        enddaojishi();
                    }
                    // hour holds whole seconds and ml the tenth of a second. Example: 1800 ticks
                    // gives 180 seconds, so min is 3 and sec is 0, shown as 03:00.
                    int hour = mlCount / 10;
                    int ml = mlCount % 10;
                    int min = hour / 60;
                    // From one hour up, the hours go to a separate label. Example: 37000 ticks is
                    // 3700 s, so min is 61, the label shows 1: and the text shows 01:40.
                    if (min >= 60) {
                        hours.setVisibility(View.VISIBLE);
                        hours.setText(min / 60 + ":");
                        min = min % 60;
                    } else {
                        hours.setVisibility(View.GONE);
                    }
                    int sec = hour % 60;
                    try {
                        // Only minutes and seconds are shown; the format has no place for ml.
                        chronometerDown.setText(String.format("%1$02d:%2$02d", min, sec, ml));
                        // Values derived from the remaining ticks: 0.6 and 36 per tick, and one
                        // per 100 ticks for the hour value.
                        predegree = (float) (mlCount * 0.6);
                        secondpredegree = (float) (mlCount * 36.0);
                        hourpredegree = mlCount / 100;
                    } catch (Exception e) {
                        // If formatting throws, the parts are joined without padding, with the
                        // tenth after a dot.
                        chronometerDown.setText(min + ":" + sec + "." + ml);
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }


    @OnClick({R.id.btn_close, R.id.fl_start_stop, R.id.fl_btn_reset, R.id.fl_count_down_start_stop, R.id.fl_count_down_cancel, R.id.btn_rollcall_narrow, R.id.tv_timer, R.id.tv_timer_down,
              R.id.timer_start,R.id.timer_pause,R.id.timer_reload,R.id.timer_down_start,R.id.timer_down_reload
             ,R.id.btn_switch,R.id.example_function})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Closing only posts STOPTIME on the default EventBus; this case does not touch
                // the timers itself.
                EventBus.getDefault().post(new EventBusMsg(Constants.STOPTIME, null));
                break;
            case R.id.btn_rollcall_narrow:
                // Shrinking posts the mode, the stopwatch seconds, the running flag of the mode on
                // show and the countdown ticks, so both states travel with the event.
                if (type.equals("S01")) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.STOP_TIME_NORROW, type, miss, isStart, mlCount));
                } else
                    EventBus.getDefault().post(new EventBusMsg(Constants.STOP_TIME_NORROW, type, miss, isCountdownStart, mlCount));
                break;
            case R.id.example_function:
            case R.id.btn_switch:
                // Both the icon and the switch flip the stored sound flag, then redraw both to
                // match it.
                if (CommonDatas.getCountDown()) {
                    CommonDatas.setCountDown(false);
                } else {
                    CommonDatas.setCountDown(true);
                }
                if (!CommonDatas.getCountDown()) {
                    example_function.setBackground(activity.getDrawable(R.mipmap.tac_mute));
                    switchView.setOpened(false);
                } else {
                    example_function.setBackground(activity.getDrawable(R.mipmap.tac_voice));
                    switchView.setOpened(true);
                }
                break;
            case R.id.fl_start_stop:
                // The combined button has three states. If never started, it starts and logs; if
                // running, it pauses; if paused, it resumes. The log entry is written only on the
                // first start.
                if (isTimingStart) {
                    if (isPause == true) {
                        startStopwatch();
                        isStart = true;
                        isPause = false;
                        tvBtnReset.setTextColor(activity.getResources().getColor(R.color.color_606060));
                        tvBtnStartStop.setText("暂停");
                        tvBtnStartStop.setTextColor(activity.getResources().getColor(R.color.color_606060));
                    } else {
                        // Stopping the Chronometer ends its ticks, so miss keeps the seconds
                        // counted at the last tick and a resume restarts from there.
                        chronometer.stop();
                        isPause = true;
                        isStart = false;
                        tvBtnReset.setTextColor(activity.getResources().getColor(R.color.color_606060));
                        tvBtnStartStop.setText("恢复");
                        tvBtnStartStop.setTextColor(activity.getResources().getColor(R.color.color_606060));
                    }
                } else {
                    startStopwatch();
                    isStart = true;
                    isTimingStart = true;
                    tvBtnReset.setTextColor(activity.getResources().getColor(R.color.color_606060));
                    tvBtnStartStop.setText("暂停");
                    tvBtnStartStop.setTextColor(activity.getResources().getColor(R.color.color_606060));
                    LocalControlUtils.addClassroomDetailInfo("O13", "", "悬浮球开始计时");
                }
                break;
            case R.id.fl_count_down_start_stop:
            case R.id.timer_down_start:
                // A null timer means the countdown is stopped or paused, so this click starts it;
                // otherwise the else branch pauses it.
                if (timer == null) {

                    // After a pause, mlCount keeps the remaining ticks and the wheels are not read
                    // again.
                    if (mlCount == -1 || mlCount == 0) {
                        // Hours, minutes and seconds become 100 ms ticks at 36000, 600 and 10 per
                        // unit. Example: 1 h 2 min 5 s gives 36000 + 1200 + 50 = 37250.
                        mlCount = wv_hour.getCurrentItem() * 36000 + wv_month.getCurrentItem() * 600 + wv_day.getCurrentItem() * 10;
                    }
                    // An all-zero selection gives 0 ticks, so nothing starts, though the log entry
                    // below is still written.
                    if (mlCount > 0) {
                        if (!isInitCountBar) {
                            isInitCountBar = true;
                            final int time = mlCount;
                            // The bar takes milliseconds, so ticks are multiplied by 100: 1800
                            // ticks is 180000 ms.
                            countDownProgressBar.setDuration(time * 100, new CountDownProgressBar.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                }
                            });
                        } else {
                            countDownProgressBar.onStart();
                        }
                        isCountdownStart = true;
                        // With timer null, the timer block in onDestroy is skipped, so this call
                        // only stops vibration and releases any sound left playing from an earlier
                        // end.
                        onDestroy();
                        SaveRun.setisdaojishi(true);
                        timerDownStart.setText("暂停");
                        timerDownReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular));
                        tvCountDownStartStop.setText("暂停");
                        tvCountDownCancel.setTextColor(activity.getResources().getColor(R.color.color_606060));
                        chronometerDown.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.VISIBLE);
                        timepickerlin.setVisibility(View.GONE);
                        // A cancelled TimerTask cannot be scheduled again, which is why every stop
                        // sets task to null and a new one is built here.
                        if (task == null) {
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    if (msg == null) {
                                        msg = new Message();
                                    } else {
                                        msg = Message.obtain();
                                    }
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            };
                        }

                        // A cancelled Timer cannot be reused either, so each start creates a
                        // daemon Timer that fires after 100 ms and then every 100 ms.
                        timer = new Timer(true);

                        timer.schedule(task, 100, 100);
                    }
                    LocalControlUtils.addClassroomDetailInfo("O13", "", "悬浮球开始倒计时");
                } else {
                    // A pause keeps mlCount and isInitCountBar, so the next start resumes the
                    // remaining ticks and the progress bar.
                    isCountdownStart = false;
                    countDownProgressBar.onPause();
                    try {
                        SaveRun.setisdaojishi(false);
                        timerDownStart.setText("开始");
                        tvCountDownStartStop.setText("开始");
                        tvCountDownCancel.setTextColor(activity.getResources().getColor(R.color.color_4a606060));
                        timerDownReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
                        task.cancel();
                        task = null;
                        timer.cancel(); // 计时停止
                        timer.purge();
                        timer = null;
                        // Removing queued messages keeps a tick that was already sent from landing
                        // after the pause.
                        handler.removeMessages(msg.what);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.fl_btn_reset:
                // Reset replaces the array instead of zeroing it, then clears all three flags so
                // the next click counts as a first start again.
                miss = new int[]{0};
                chronometer.stop();
                isPause = false;
                isStart = false;
                isTimingStart = false;
                tvBtnStartStop.setText("开启");
                chronometer.setText("00:00:00");
                tvBtnStartStop.setTextColor(activity.getResources().getColor(R.color.color_606060));
                tvBtnReset.setTextColor(activity.getResources().getColor(R.color.color_4a606060));
                break;
            case R.id.fl_count_down_cancel:
            case R.id.timer_down_reload:
                // Cancel clears what a pause keeps: the ticks go back to -1 and the progress bar
                // must be given a new duration, so the next start reads the wheels afresh.
                isCountdownStart = false;
                isInitCountBar = false;

                try {
                    // The null checks allow a cancel when no countdown is running.
                    if (task != null) {
                        task.cancel();
                    }
                    task = null;
                    if (timer != null) {
                        timer.cancel(); // 计时停止
                        timer.purge();
                    }
                    timer = null;
                    handler.removeMessages(1);
                    chronometerDown.setVisibility(View.GONE);
                    llTime.setVisibility(View.GONE);
                    hours.setVisibility(View.GONE);
                    timepickerlin.setVisibility(View.VISIBLE);
                    mlCount = -1;
                    SaveRun.setisdaojishi(false);
                    timerDownStart.setText("开始");
                    tvCountDownCancel.setTextColor(activity.getResources().getColor(R.color.color_4a606060));
                    tvCountDownStartStop.setText("开始");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                timerDownReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
                break;
            // The separate start, pause and reload buttons drive the same Chronometer; start stays
            // disabled until reload enables it again.
            case R.id.timer_start:
                startStopwatch();
                isStart = true;
                timerStart.setEnabled(false);
                timerStart.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
                timerPause.setEnabled(true);
                timerPause.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular));
                timerReload.setEnabled(true);
                timerReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular));

                LocalControlUtils.addClassroomDetailInfo("O13", "", "悬浮球开始计时");
                break;
            case R.id.timer_pause:
                if (isPause) {
                    startStopwatch();
                    isStart = true;
                    isPause = false;
                    timerPause.setText("暂停");
                } else {
                    chronometer.stop();
                    isPause = true;
                    isStart = false;
                    timerPause.setText("恢复");
                }
                break;
            case R.id.timer_reload:
                // Reload does for this button set what the reset button does: seconds go back to 0
                // and only start is enabled.
                miss = new int[]{0};
                chronometer.stop();
                isPause = false;
                isStart = false;
                timerPause.setText("暂停");
                chronometer.setText("00:00:00");
                timerStart.setEnabled(true);
                timerStart.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular));
                timerPause.setEnabled(false);
                timerPause.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
                timerReload.setEnabled(false);
                timerReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
                break;
            case R.id.tv_timer:
                type = "S01";
                rlTimer.setVisibility(View.VISIBLE);
                rlTimerDown.setVisibility(View.GONE);
                btnTimer.setBackground(activity.getDrawable(R.drawable.bg_course_rounded));
                btnTimerDown.setBackground(null);
                btnTimer.setTextSize(17);
                btnTimer.setTextColor(activity.getResources().getColor(R.color.white));
                btnTimerDown.setTextSize(15);
                btnTimerDown.setTextColor(activity.getResources().getColor(R.color.color_c9ffffff));
                break;
            case R.id.tv_timer_down:
                type = "S02";
                // The pause label is set again from isPause so it matches the stopwatch's state.
                timerPause.setText(isPause ? "恢复" : "暂停");
                rlTimer.setVisibility(View.GONE);
                rlTimerDown.setVisibility(View.VISIBLE);
                btnTimerDown.setTextSize(17);
                btnTimerDown.setTextColor(activity.getResources().getColor(R.color.white));
                btnTimer.setTextSize(15);
                btnTimer.setTextColor(activity.getResources().getColor(R.color.color_c9ffffff));
                break;
        }
    }

    /** Starts the stopwatch on from the seconds already counted, so stopped time is not counted. */
    private void startStopwatch() {
        // Example: with miss at 65, the base is set 65000 ms in the past, so the next tick reads
        // 65 seconds.
        chronometer.setBase(SystemClock.elapsedRealtime() - miss[0] * 1000L);
        chronometer.start();
    }

    /**
     * Called from the Handler when the ticks reach zero. It stops the Timer and task, brings the
     * wheels back, clears the start flags and, only when the sound flag is on, plays the end sound
     * once and vibrates for one second.
     */
    private void enddaojishi() {
        try {
            timerDownReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));

            task.cancel();
            task = null;
            timer.cancel(); // 计时停止
            timer.purge();
            timer = null;
            handler.removeMessages(msg.what);
            chronometerDown.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            timepickerlin.setVisibility(View.VISIBLE);
            mlCount = -1;
            SaveRun.setisdaojishi(false);
            timerDownStart.setText("开始");
            tvCountDownCancel.setTextColor(activity.getResources().getColor(R.color.color_4a606060));
            tvCountDownStartStop.setText("开始");
            isInitCountBar = false;
            isCountdownStart = false;

            //通过播放声音和震动提醒学生倒计时结束
            if (CommonDatas.getCountDown()) {
                try {
                    // The player is kept in mediaPlayer so that onDestroy can stop and release it.
                    mediaPlayer = MediaPlayer.create(activity, R.raw.yinpin);
                    mediaPlayer.prepare();

                    mediaPlayer.setLooping(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.start();

                if (mVibrator != null) {
                    mVibrator.vibrate(1000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a running countdown, then any vibration and sound. The countdown part runs only when
     * both task and timer are set. It is also called at each countdown start.
     */
    public void onDestroy() {
        if (task != null && timer != null) {
            try {
                task.cancel();
                task = null;
                timer.cancel(); // 计时停止
                timer.purge();
                timer = null;
                handler.removeMessages(msg.what);
                SaveRun.setisdaojishi(false);
                timerDownReload.setBackground(activity.getDrawable(R.mipmap.tac_bt_circular_gray));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mVibrator != null) {
            mVibrator.cancel();
        }
        try{
            if(mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (IllegalStateException ise){
            ise.printStackTrace();
        }
    }
}

/*
 * Keeps a countdown of 100 ms ticks for two TextViews handed in by the caller, an hours label and
 * a minutes:seconds label. getTimeNorrow stores the views and the tick count, then either draws
 * the time once or starts or stops a java.util.Timer whose task sends a message every 100 ms. The
 * Handler decrements the count, redraws the labels and calls enddaojishi at zero, while destory
 * stops a running timer. The Handler is made when the object is built, so construction needs a
 * thread with a Looper.
 */
package com.vellenor.teacher.floatballutil;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.entity.SaveRun;
import com.vellenor.teacher.utils.LocalControlUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeNorrow {
    private int mlCount;
    private Timer timer = null;
    private TimerTask task = null;
    private Message msg = null;
    private TextView hours;
    private TextView chronometerDown;
    /**
     * Same tick handling as the floating panel: one tick per message, whole seconds from mlCount /
     * 10, and hours split out from 60 minutes up.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                mlCount--;
                // enddaojishi sets mlCount to -1, which still formats as 00:00 below.
                if (mlCount <= 0) {
                    enddaojishi();
                }
                int hour = mlCount / 10;
                int ml = mlCount % 10;
                int min = hour / 60;
                if (min >= 60) {
                    hours.setVisibility(View.VISIBLE);
                    hours.setText(min / 60 + ":");
                    min = min % 60;
                } else {
                    hours.setVisibility(View.GONE);
                }
                int sec = hour % 60;
                try {
                    chronometerDown.setText(String.format("%1$02d:%2$02d", min, sec, ml));
                } catch (Exception e) {
                    chronometerDown.setText(min + ":" + sec + "." + ml);
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * 显示剩余倒计时，或开始/暂停倒计时
     */
    public void getTimeNorrow(TextView hour, TextView textView, int mesConut, boolean isstart) {
        // Each call replaces the count, even while a timer is running.
        this.mlCount = Integer.valueOf(mesConut);
        hours = hour;
        chronometerDown = textView;
        // With isstart false, only the remaining time is drawn. Example: 1805 ticks is 180 s plus
        // a tenth of 5, shown as 03:00.
        if (isstart == false) {
            int hour1 = mlCount / 10;
            int ml = mlCount % 10;
            int min = hour1 / 60;
            if (min >= 60) {
                hour.setVisibility(View.VISIBLE);
                hour.setText(min / 60 + ":");
                min = min % 60;
            } else {
                hour.setVisibility(View.GONE);
            }
            int sec = hour1 % 60;
            try {

                textView.setText(String.format("%1$02d:%2$02d", min, sec, ml));
            } catch (Exception e) {
                textView.setText(min + ":" + sec + "." + ml);
                e.printStackTrace();
            }

        } else {
            //时间为空时开始点击
            if (timer == null) {
                // A count of 0 or less starts nothing, but the start is still logged.
                if (mlCount > 0) {
                    SaveRun.setisdaojishi(true);
                    // task is null after any stop, and a new TimerTask is needed because a
                    // cancelled one cannot be scheduled again.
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

                    timer = new Timer(true);

                    timer.schedule(task, 100, 100);
                }
                LocalControlUtils.addClassroomDetailInfo("O13", "", "悬浮球开始倒计时");

            } else {
                try {
                    SaveRun.setisdaojishi(false);
                    task.cancel();
                    task = null;
                    timer.cancel(); // 计时停止
                    timer.purge();
                    timer = null;
                    handler.removeMessages(msg.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the timer at zero and marks the count as -1; unlike the floating panel, it plays no
     * sound.
     */
    private void enddaojishi() {

        try {
            task.cancel();
            task = null;
            timer.cancel(); // 计时停止
            timer.purge();
            timer = null;
            handler.removeMessages(msg.what);
            mlCount = -1;
            SaveRun.setisdaojishi(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stops a running timer; the count and the views are left as they are.
     */
    public void destory() {
        if (task != null && timer != null) {
            try {
                task.cancel();
                task = null;
                timer.cancel(); // 计时停止
                timer.purge();
                timer = null;
                handler.removeMessages(msg.what);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

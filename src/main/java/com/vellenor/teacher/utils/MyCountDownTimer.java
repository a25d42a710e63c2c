/*
 * Wraps Android's CountDownTimer and hands each tick and the finish to one optional listener. Set
 * the listener before start(), or callbacks that come first are dropped.
 */
package com.vellenor.teacher.utils;

import android.os.CountDownTimer;

/**
 * A countdown, as for the "get code" button: each tick and the end go to the listener.
 */
public class MyCountDownTimer extends CountDownTimer {
    private OnClickBottomListener listener;

    /**
     * Both values are milliseconds: (60000, 1000) ticks about once a second for a minute.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Returns this, so it chains after the constructor and before start().
     */
    public MyCountDownTimer setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnClickBottomListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}

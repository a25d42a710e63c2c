package com.vellenor.teacher.floatball;

import android.content.Context;

/**
 * Host for the floating ball: runs its posted work and receives movement callbacks.
 */
public interface ICarrier {

    boolean post(Runnable r);

    boolean removeCallbacks(Runnable r);

    /**
     * 移动时回调
     * @param x
     * @param y
     * @param focusX
     * @param focusY
     */
    void onMove(int x, int y, int focusX, int focusY);

    /**
     * 创建结束时回调
     */
    void onDone();

    Context getContext();
}

package com.vellenor.teacher.floatball;

import android.content.Context;

/**
 * 记录悬浮球位置的服务，可以传递一个这个接口的子类给悬浮球
 * 从而记录当前悬浮球的位置
 */
public interface LocationService {
    /**
     * 当悬浮窗位置改变时回调
     * @param x
     * @param y
     */
    void onLocationChanged(int x, int y);

    /**
     * 恢复位置,返回值将传递给悬浮窗，这是要显示的位置
     * @return int[]{x, y}
     */
    int[] onRestoreLocation();

    /**
     * 开始服务
     * @param context
     */
    void start(Context context);
}

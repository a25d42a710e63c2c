/*
 * Callback for a click on an item index and for a refresh request.
 */
package com.vellenor.teacher.listener;

import android.view.View;

/**
 * 条目点击和刷新监听
 */
public interface OnViewPerformanceListener {
    void onItemClick(View view, int index);

    void onRefresh();
}

package com.vellenor.teacher.ui.widget.tablayout.listener;

/**
 * tab的选中监听器
 */

public interface OnTabSelectListener {

    /**
     * @param position - 被选中的位置
     */
    void onTabSelect(int position);

    /**
     * @param position - 选中的位置
     */
    void onTabReselect(int position);
}

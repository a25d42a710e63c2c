package com.vellenor.teacher.ui.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * 适配器的自定义tab需要的参数实体
 */

public interface CustomTabEntity {


    /**
     * 获取标题（tab的title）
     *
     * @return - 标题（tab的title）
     */
    String getTabTitle();

    /**
     * Tab Icon的种类
     *
     * @return 被选中时的icon
     */
    @DrawableRes
    int getTabSelectedIcon();

    /**
     * Tab Icon的种类
     *
     * @return 没有被选中时的icon
     */
    @DrawableRes
    int getTabUnselectedIcon();
}

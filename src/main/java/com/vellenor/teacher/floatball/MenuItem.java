/*
 * Abstract menu entry holding an icon drawable; each subclass supplies the click behaviour in
 * action().
 */
package com.vellenor.teacher.floatball;

import android.graphics.drawable.Drawable;

/**
 * 创建悬浮球菜单项
 */
public abstract class MenuItem {
    public Drawable mDrawable;
    public MenuItem(Drawable d) {
        mDrawable = d;
    }

    /**
     * 菜单item点击事件
     */
    public abstract void action();
}

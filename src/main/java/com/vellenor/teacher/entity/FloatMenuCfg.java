/*
 * Holds two int sizes set by the constructor; the public fields stay writable.
 */
package com.vellenor.teacher.entity;

public class FloatMenuCfg {

    public int mSize;//半径
    public int mItemSize;//子半径

    public FloatMenuCfg(int size, int itemSize) {
        this.mSize = size;
        this.mItemSize = itemSize;
    }
}

/*
 * Stand-in for SmartTable 2.2: draws a cell as the image whose resource id the subclass picks for
 * the cell's value, at the given size. Written from the app's calls.
 */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public abstract class ImageResDrawFormat<T> {
    private final int imageWidth;
    private final int imageHeight;

    public ImageResDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(T t, String value, int position);

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Draws the cell's image centred in rect; draws nothing for resource id 0. */
    public void draw(Canvas canvas, Rect rect, T t, String value, int position) {
        int id = getResourceID(t, value, position);
        if (id == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        if (drawable == null) {
            return;
        }
        int left = rect.centerX() - imageWidth / 2;
        int top = rect.centerY() - imageHeight / 2;
        drawable.setBounds(left, top, left + imageWidth, top + imageHeight);
        drawable.draw(canvas);
    }
}

/*
 * Draws the source bitmap through a shader into a round-cornered rectangle on an ARGB bitmap of
 * the source's size, then repaints the chosen corners as plain squares. setExceptCorner takes
 * effect in the next transform call. getId puts the radius and the four flags into Glide's cache
 * key, so each setting is cached separately.
 */
package com.vellenor.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the picture's corners with the given radius in pixels; corners
 * named in setExceptCorner stay square.
 */
public class CornerTransformUtil extends BitmapTransformation {
    /**
     * Corner radius in pixels; it is also the side of the squares drawn over the corners that stay
     * square.
     */
    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransformUtil(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /** Each true corner is left square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a bitmap of this size from Glide's pool when one is available; otherwise a new
        // one is made.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills any shape drawn with this paint with the picture at the same position;
        // CLAMP repeats edge pixels outside the picture.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Squares drawn over the rounded corners that are to stay square.
        if (exceptLeftTop) {
            // With radius 20, the top left square from 0 to 20 is filled with the picture again,
            // covering the rounded-off corner.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Differs for each radius and set of flags, for example
        // "CornerTransformUtil:20.0truefalsefalsefalse".
        return "CornerTransformUtil:" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}

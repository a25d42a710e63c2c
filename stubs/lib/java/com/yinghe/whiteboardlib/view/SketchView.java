/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * the drawing surface. It shows one SketchData page (background picture fitted to the view, then its
 * strokes), records finger strokes into it, and renders the page into a bitmap.
 */
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.yinghe.whiteboardlib.bean.SketchData;

public class SketchView extends View {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private SketchData page = new SketchData();
    private SketchData.Stroke current;
    private float lastX;
    private float lastY;
    private int strokeColor = Color.RED;
    private float strokeWidth;
    private boolean editable = true;

    public SketchView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setPage(SketchData page) {
        this.page = page;
        invalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void undo() {
        if (!page.strokes.isEmpty()) {
            page.strokes.remove(page.strokes.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        page.strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new SketchData.Stroke(strokeColor, strokeWidth);
                current.path.moveTo(x, y);
                current.path.lineTo(x + 0.1f, y);
                page.strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPage(canvas, getWidth(), getHeight());
    }

    private void drawPage(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.WHITE);
        Bitmap background = page.background;
        if (background != null && width > 0 && height > 0) {
            float scale = Math.min((float) width / background.getWidth(), (float) height / background.getHeight());
            float w = background.getWidth() * scale;
            float h = background.getHeight() * scale;
            RectF dst = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            canvas.drawBitmap(background, null, dst, bitmapPaint);
        }
        for (SketchData.Stroke stroke : page.strokes) {
            strokePaint.setColor(stroke.color);
            strokePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, strokePaint);
        }
    }

    /** The page as the view shows it, at the view's size (or the background's size before layout). */
    public Bitmap render() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            width = page.background != null ? page.background.getWidth() : 1280;
            height = page.background != null ? page.background.getHeight() : 800;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawPage(new Canvas(bitmap), width, height);
        return bitmap;
    }
}

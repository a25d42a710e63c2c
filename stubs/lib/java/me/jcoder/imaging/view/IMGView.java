/*
 * Stand-in for the image editor's IMGView (me.jcoder.imaging, a local module, not served here):
 * shows an image fitted to the view, lets the finger doodle on it in DOODLE mode (pen colour and
 * size), undoes or clears the strokes, turns the image by quarter turns, zooms, and saves the image
 * with its strokes as a bitmap. Written from the app's calls.
 */
package me.jcoder.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.jcoder.imaging.core.IMGMode;

public class IMGView extends View {
    private static final float MIN_SCALE = 0.2f;

    /** One stroke, in image pixels. */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private IMGMode mode = IMGMode.NONE;
    private int penColor = Color.RED;
    private int penSize = 6;
    private int rotation;
    private float scale = 1f;
    private Stroke current;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        strokes.clear();
        rotation = 0;
        scale = 1f;
        invalidate();
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** The pen width in view pixels. */
    public void setPenSize(int size) {
        penSize = size;
    }

    public void undoDoodle() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void clearDoodle() {
        strokes.clear();
        invalidate();
    }

    public boolean isDoodleEmpty() {
        return strokes.isEmpty();
    }

    public void doLeftRotate() {
        rotation = (rotation + 270) % 360;
        invalidate();
    }

    public void doRightRotate() {
        rotation = (rotation + 90) % 360;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, scale);
        invalidate();
    }

    /** The image (a blank one until a picture is set), turned as shown, with the strokes drawn on it. */
    public Bitmap saveBitmap() {
        if (image == null) {
            return null;
        }
        boolean quarter = rotation % 180 != 0;
        int w = quarter ? image.getHeight() : image.getWidth();
        int h = quarter ? image.getWidth() : image.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix();
        m.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        m.postRotate(rotation);
        m.postTranslate(w / 2f, h / 2f);
        canvas.concat(m);
        drawContent(canvas);
        return out;
    }

    /** Image pixels to view pixels: turned about the image centre, fitted, zoomed, centred. */
    private Matrix imageToView() {
        Matrix m = new Matrix();
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return m;
        }
        boolean quarter = rotation % 180 != 0;
        float w = quarter ? image.getHeight() : image.getWidth();
        float h = quarter ? image.getWidth() : image.getHeight();
        float fit = Math.min(getWidth() / w, getHeight() / h);
        m.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        m.postRotate(rotation);
        m.postScale(fit * scale, fit * scale);
        m.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return m;
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (Stroke s : strokes) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageToView());
        drawContent(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != IMGMode.DOODLE || image == null) {
            return super.onTouchEvent(event);
        }
        Matrix toImage = new Matrix();
        Matrix toView = imageToView();
        toView.invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(penColor, penSize / toView.mapRadius(1f));
                current.path.moveTo(p[0], p[1]);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                    current = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}

/*
 * Records finger strokes as paths over whatever lies beneath and redraws them all on each frame.
 * Each touch-down starts a Stroke that copies the pen's colour and size at that moment, so pen
 * changes apply only to later strokes. Moves smooth the path with quadratic curves and the release
 * ends it. The strokes list is the whole picture: onDraw paints it in order, undo drops its tail
 * and clean empties it.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent doodle layer laid over a picture: the finger draws strokes in the pen's colour and
 * size; {@link #undo()} takes back the last stroke and {@link #clean()} all of them.
 */
public class DrawingView extends View {
    private static final int DEFAULT_COLOR = Color.RED;
    private static final int DEFAULT_SIZE = 10;

    /**
     * Strokes in drawing order; later ones paint over earlier ones.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The stroke under the finger, already added to strokes; null between gestures, so moves and
     * releases with no preceding down are ignored.
     */
    private Stroke current;
    private int penColor = DEFAULT_COLOR;
    private int penSize = DEFAULT_SIZE;
    private float lastX;
    private float lastY;

    private static final class Stroke {
        final Path path = new Path();
        /**
         * Each stroke has its own Paint, so changing the pen never recolours strokes already
         * drawn.
         */
        final Paint paint;

        Stroke(int color, int size) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(size);
        }
    }

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the default pen: red, size 10. */
    public void initializePen() {
        penColor = DEFAULT_COLOR;
        penSize = DEFAULT_SIZE;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenSize(int size) {
        penSize = size;
    }

    public int getPenColor() {
        return penColor;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /**
     * Also drops the stroke in progress, so the rest of that gesture draws nothing.
     */
    public void clean() {
        strokes.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(penColor, penSize);
                current.path.moveTo(x, y);
                // A tiny segment makes a tap with no move still draw a dot, which the round cap
                // widens to the pen's size.
                current.path.lineTo(x + 0.1f, y);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The previous point is the control and the midpoint to the new point is the
                    // end, giving a smooth curve through the samples; e.g. last (0,0) and now
                    // (10,4) add a curve ending at (5,2).
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // Joins the final half segment, from the last midpoint to the release point.
                    current.path.lineTo(x, y);
                    current = null;
                }
                break;
            default:
                break;
        }
        // Kept for every event, down included, as the control point of the next move.
        lastX = x;
        lastY = y;
        invalidate();
        // Always true so the view keeps receiving the rest of the gesture.
        return true;
    }
}

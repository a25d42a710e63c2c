/*
 * Stand-in for the Robotpen smart-pen SDK's PenTrajectoryView (vendor SDK, not served here): the
 * board that replays recorded pen strokes. No pen device connects in this build; the view asks its
 * host activity (a PenTrajectoryInterface) for pen colour, reports BOARD_AREA_COMPLETE once laid
 * out, and draws the strokes it is given scaled to fit the board. Written from the app's calls.
 */
package cn.robotpen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.model.symbol.DeviceType;

public class PenTrajectoryView extends View {

    public enum BoardEvent {
        /** The board has its size and is ready for strokes. */
        BOARD_AREA_COMPLETE
    }

    /** What the board asks of, and tells, its host. */
    public interface PenTrajectoryInterface {
        DeviceType getDeviceType();

        long getCurrUserId();

        float getPenWeight();

        float getIsRubber();

        int getPenColor();

        float getIsPenRubber();

        boolean getIsHorizontal();

        boolean getUnlimitHorizontal();

        boolean getIsPressure();

        String getNewNoteName();

        String getNoteKey();

        boolean onEvent(BoardEvent event, Object obj);

        boolean onMessage(String action, Object data);

        void onPageInfoUpdated(String info);

        void onTouchOutPoint(float x, float y, int pressure, byte state, int type);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TrailsEntity> trails = new ArrayList<>();
    private int backgroundColor = Color.WHITE;
    private boolean disposed;

    public PenTrajectoryView(Context context) {
        this(context, null);
    }

    public PenTrajectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    private PenTrajectoryInterface host() {
        return getContext() instanceof PenTrajectoryInterface ? (PenTrajectoryInterface) getContext() : null;
    }

    /** Sets up the board; once it is laid out the host gets BOARD_AREA_COMPLETE. */
    public void initDrawArea() {
        post(new Runnable() {
            @Override
            public void run() {
                PenTrajectoryInterface host = host();
                if (!disposed && host != null) {
                    host.onEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
                }
            }
        });
    }

    /** Whether a finger may write on the board; this board takes no touch writing. */
    public void setIsTouchWrite(boolean enabled) {
    }

    public void setBoardBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    /** Whether to skip background photos; this board shows none. */
    public void setLoadIgnorePhoto(boolean ignore) {
    }

    /** The replay speed; strokes are shown at once here. */
    public void setPlaySpeed(int speed) {
    }

    /** Starts a new page (block) on the board. */
    public void beginBlock() {
        cleanScreen();
    }

    public void loadTrails(List<TrailsEntity> list, boolean play) {
        trails.clear();
        if (list != null) {
            trails.addAll(list);
        }
        invalidate();
    }

    public void cleanScreen() {
        trails.clear();
        invalidate();
    }

    public void dispose() {
        disposed = true;
        trails.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        RectF bounds = null;
        for (TrailsEntity t : trails) {
            for (PointEntity p : t.getTrails()) {
                if (bounds == null) {
                    bounds = new RectF(p.getX(), p.getY(), p.getX(), p.getY());
                } else {
                    bounds.union(p.getX(), p.getY());
                }
            }
        }
        if (bounds == null) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float w = Math.max(bounds.width(), 1f);
        float h = Math.max(bounds.height(), 1f);
        float fit = Math.min((getWidth() - 2 * margin) / w, (getHeight() - 2 * margin) / h);
        PenTrajectoryInterface host = host();
        paint.setColor(host != null ? host.getPenColor() : Color.BLACK);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (TrailsEntity t : trails) {
            List<PointEntity> points = t.getTrails();
            for (int i = 1; i < points.size(); i++) {
                PointEntity a = points.get(i - 1);
                PointEntity b = points.get(i);
                canvas.drawLine(margin + (a.getX() - bounds.left) * fit, margin + (a.getY() - bounds.top) * fit,
                        margin + (b.getX() - bounds.left) * fit, margin + (b.getY() - bounds.top) * fit, paint);
            }
        }
    }
}

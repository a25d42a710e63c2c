/*
 * Stand-in for MPAndroidChart 3.0.x: a pie chart view. It keeps the slices and settings it is
 * given and draws the slices, their values and labels, the hole with its centre text and the
 * legend plainly. Written from the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored: the pie cannot be turned by touch here, while the library lets the user rotate it
     * by default.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            colors.add(set.getColor(i));
            labels.add(entries.get(i).getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += Math.abs(e.getValue());
        }
        float density = getResources().getDisplayMetrics().density;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(area.width(), area.height()) / 2f * (outside ? 0.75f : 0.95f);
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            // Values outside the slices are placed at 1.15 times the radius with no connecting
            // line. The library draws a line from each slice to its outside value.
            float at = outside ? radius * 1.15f : radius * (drawHole ? (1f + holeRadius / 100f) / 2f : 0.65f);
            float tx = cx + (float) Math.cos(mid) * at;
            float ty = cy + (float) Math.sin(mid) * at;
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled() && e.getValue() != 0) {
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                textPaint.setColor(mData.getValueTextColor());
                textPaint.setTextSize(mData.getValueTextSize() * density);
                canvas.drawText(mData.formatValue(value), tx, ty, textPaint);
                ty += textPaint.getFontSpacing();
            }
            if (drawEntryLabels && e.getLabel() != null && e.getValue() != 0) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(e.getLabel(), tx, ty, textPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(12f * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float line = textPaint.getFontSpacing();
            float y = cy - line * (lines.length - 1) / 2f + line / 3f;
            for (String l : lines) {
                canvas.drawText(l, cx, y, textPaint);
                y += line;
            }
        }
    }
}

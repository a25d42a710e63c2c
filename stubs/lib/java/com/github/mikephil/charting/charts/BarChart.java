/*
 * Stand-in for MPAndroidChart 3.0.x: a bar chart view. It keeps the bars and settings it is given
 * and draws the bars, their values, the x axis with its labels and the legend plainly. Written from
 * the app's calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    /**
     * This only holds settings: this stub draws no y axis, no y labels and no grid lines. The
     * library draws the y axes with their labels and grid lines unless they are turned off.
     */
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Fits the x range to the bars; this chart always does. */
    public void setFitBars(boolean enabled) {
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        colors.add(mData.getDataSet().getColor(0));
        labels.add(mData.getDataSet().getLabel());
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float half = mData.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (BarEntry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        textPaint.setTextSize(mData.getValueTextSize() * density);
        float line = textPaint.getFontSpacing();
        boolean axisOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF plot = new RectF(area.left, area.top + line + (axisOnTop ? line : 0),
                area.right, area.bottom - (axisOnTop ? 0 : line));
        float from = minX - half, span = (maxX + half) - from;
        float axisY = plot.bottom;
        // bars and their values
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float left = plot.left + (e.getX() - half - from) / span * plot.width();
            float right = plot.left + (e.getX() + half - from) / span * plot.width();
            float top = axisY - e.getY() / maxY * plot.height() * phase;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top, right, axisY, paint);
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(mData.getValueTextColor());
                canvas.drawText(mData.formatValue(e.getY()), (left + right) / 2f, top - 2 * density, textPaint);
            }
        }
        // x axis line and one label per bar position
        if (xAxis.isEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            float lineY = axisOnTop ? plot.top : axisY;
            canvas.drawLine(plot.left, lineY, plot.right, lineY, paint);
            textPaint.setColor(Color.DKGRAY);
            // This draws one label per bar and ignores the axis granularity and label count, which
            // the library uses to space its labels.
            for (BarEntry e : entries) {
                String label = xAxis.getFormattedLabel(e.getX());
                if (label != null) {
                    float x = plot.left + (e.getX() - from) / span * plot.width();
                    canvas.drawText(label, x, axisOnTop ? plot.top - 2 * density : axisY + line, textPaint);
                }
            }
        }
    }
}

/*
 * Stand-in for SmartTable 2.2 (com.github.huangyanbin:SmartTable, not served here): a table view.
 * It keeps the TableData it is given and draws it plainly: the title, a row of column titles and
 * one row per row object, cells as text or as their column's image, merged down a column where it
 * auto-merges equal neighbours or a CellRange covers those rows. Taps on a title or a cell reach the
 * listeners. Written from the app's calls.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DensityUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private TableData<T> tableData;
    private OnColumnClickListener onColumnClickListener;
    // layout, worked out on each draw/measure
    private int[] colWidths = new int[0];
    private int titleHeight;
    private int headerHeight;
    private int rowHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new TableConfig(DensityUtils.dp2px(context, 10));
        textPaint.setTextSize(DensityUtils.dp2px(context, 13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        fillColumns();
        requestLayout();
        invalidate();
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        onColumnClickListener = listener;
    }

    /**
     * Sorts the rows (the table data's own list) by the column's values, descending if reverse;
     * the columns are then read again from the rows in their new order.
     */
    public void setSortColumn(final Column column, final boolean isReverse) {
        if (tableData == null || column == null) {
            return;
        }
        final List<T> rows = tableData.getT();
        column.fillDatas(rows);
        final List<Object> values = column.getDatas();
        final java.util.IdentityHashMap<Object, Object> keyOf = new java.util.IdentityHashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            keyOf.put(rows.get(i), values.get(i));
        }
        Collections.sort(rows, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int c = compareValues(keyOf.get(a), keyOf.get(b));
                return isReverse ? -c : c;
            }
        });
        fillColumns();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException notNumbers) {
            if (a instanceof Comparable && a.getClass() == b.getClass()) {
                return ((Comparable<Object>) a).compareTo(b);
            }
            return a.toString().compareTo(b.toString());
        }
    }

    private void fillColumns() {
        if (tableData == null) {
            return;
        }
        for (Column column : tableData.getColumns()) {
            column.fillDatas(tableData.getT());
        }
    }

    private int rowCount() {
        return tableData == null ? 0 : tableData.getT().size();
    }

    /** Works out the column widths, stretched to fill availWidth, and the row heights. */
    private void computeLayout(int availWidth) {
        List<Column> columns = tableData == null ? Collections.<Column>emptyList() : tableData.getColumns();
        int hPad = config.getHorizontalPadding();
        int vPad = config.getVerticalPadding();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        titleHeight = config.isShowTableTitle() && tableData != null ? textHeight + 2 * vPad : 0;
        headerHeight = config.isShowColumnTitle() ? textHeight + 2 * vPad : 0;
        int cellContent = textHeight;
        colWidths = new int[columns.size()];
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            float w = config.isShowColumnTitle() ? textPaint.measureText(String.valueOf(column.getColumnName())) : 0;
            ImageResDrawFormat format = column.getDrawFormat();
            if (format != null) {
                w = Math.max(w, format.getImageWidth());
                cellContent = Math.max(cellContent, format.getImageHeight());
            } else {
                for (int r = 0; r < rowCount(); r++) {
                    w = Math.max(w, textPaint.measureText(column.format(r)));
                }
            }
            colWidths[c] = (int) Math.ceil(w) + 2 * hPad;
        }
        rowHeight = cellContent + 2 * vPad;
        // stretch the columns to fill a wider view
        int total = 0;
        for (int w : colWidths) {
            total += w;
        }
        int avail = availWidth - getPaddingLeft() - getPaddingRight();
        if (total > 0 && avail > total) {
            int extra = avail - total;
            for (int c = 0; c < colWidths.length; c++) {
                colWidths[c] += extra / colWidths.length + (c < extra % colWidths.length ? 1 : 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeLayout(0);
        int width = getPaddingLeft() + getPaddingRight();
        for (int w : colWidths) {
            width += w;
        }
        int height = getPaddingTop() + getPaddingBottom() + titleHeight + headerHeight + rowCount() * rowHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** For each cell, how many rows it covers from there: 1 alone, more when merged, 0 when covered. */
    private int[][] spans() {
        List<Column> columns = tableData.getColumns();
        int rows = rowCount();
        int[][] span = new int[columns.size()][rows];
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            for (int r = 0; r < rows; r++) {
                span[c][r] = 1;
            }
            if (column.isAutoMerge()) {
                int start = 0;
                for (int r = 1; r <= rows; r++) {
                    if (r == rows || !column.format(r).equals(column.format(start))) {
                        for (int k = start + 1; k < r; k++) {
                            span[c][k] = 0;
                        }
                        span[c][start] = r - start;
                        start = r;
                    }
                }
            }
        }
        for (CellRange range : tableData.getUserCellRange()) {
            for (int c = Math.max(0, range.getFirstCol()); c <= range.getLastCol() && c < columns.size(); c++) {
                int first = Math.max(0, range.getFirstRow());
                int last = Math.min(rows - 1, range.getLastRow());
                if (first > last) {
                    continue;
                }
                for (int r = first; r <= last; r++) {
                    span[c][r] = 0;
                }
                span[c][first] = last - first + 1;
            }
        }
        return span;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        // This stub lays the whole table out at its natural size each draw and paints it from the
        // top-left with no scroll offset, zoom or row-number and column-letter headers, unlike
        // SmartTable, which lets the user pan and zoom its content and draws those sequence
        // headers when they are switched on.
        computeLayout(getWidth());
        List<Column> columns = tableData.getColumns();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = 0;
        for (int w : colWidths) {
            width += w;
        }
        textPaint.setColor(Color.BLACK);
        if (titleHeight > 0) {
            drawText(canvas, String.valueOf(tableData.getTableName()), new Rect(left, top, left + width, top + titleHeight));
            top += titleHeight;
        }
        int x = left;
        if (headerHeight > 0) {
            for (int c = 0; c < columns.size(); c++) {
                Rect cell = new Rect(x, top, x + colWidths[c], top + headerHeight);
                canvas.drawRect(cell, linePaint);
                drawText(canvas, String.valueOf(columns.get(c).getColumnName()), cell);
                x += colWidths[c];
            }
            top += headerHeight;
        }
        int[][] span = spans();
        x = left;
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            int cellWidth = colWidths[c];
            for (int r = 0; r < rowCount(); r++) {
                if (span[c][r] == 0) {
                    continue;
                }
                Rect cell = new Rect(x, top + r * rowHeight, x + cellWidth, top + (r + span[c][r]) * rowHeight);
                canvas.drawRect(cell, linePaint);
                ImageResDrawFormat format = column.getDrawFormat();
                if (format != null) {
                    List datas = column.getDatas();
                    format.draw(canvas, cell, r < datas.size() ? datas.get(r) : null, column.format(r), r);
                } else {
                    drawText(canvas, column.format(r), cell);
                }
            }
            x += colWidths[c];
        }
    }

    private void drawText(Canvas canvas, String text, Rect cell) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cell.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, cell.exactCenterX(), baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void handleTap(float tx, float ty) {
        computeLayout(getWidth());
        List<Column> columns = tableData.getColumns();
        int c = -1;
        int x = getPaddingLeft();
        for (int i = 0; i < colWidths.length; i++) {
            if (tx >= x && tx < x + colWidths[i]) {
                c = i;
                break;
            }
            x += colWidths[i];
        }
        if (c < 0) {
            return;
        }
        Column column = columns.get(c);
        float y = ty - getPaddingTop() - titleHeight;
        if (y < 0) {
            return;
        }
        if (y < headerHeight) {
            if (onColumnClickListener != null) {
                onColumnClickListener.onClick(new ColumnInfo(column));
            }
            return;
        }
        int row = (int) ((y - headerHeight) / rowHeight);
        if (row < rowCount()) {
            OnColumnItemClickListener listener = column.getOnColumnItemClickListener();
            if (listener != null) {
                List datas = column.getDatas();
                listener.onClick(column, column.format(row), row < datas.size() ? datas.get(row) : null, row);
            }
        }
    }
}

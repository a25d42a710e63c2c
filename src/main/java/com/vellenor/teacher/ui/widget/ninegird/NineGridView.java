/*
 * Turns a list of image records into square ImageView children, loads each thumbnail through the
 * shared image loader and lays the children out in a grid. setUrls rebuilds the children and
 * requests layout. onMeasure sizes every child to one cell and derives the height from the row
 * count, and onLayout places the children by index using the measured cell and the fixed gap. A
 * tap reports the big-image URL of the tapped record.
 */
package com.vellenor.teacher.ui.widget.ninegird;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine thumbnails in a grid: one picture alone is shown larger, four as two by two, others
 * three a row. A tap on a picture reports its position and big-image URL.
 */
public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;
    private final List<ImageInfo> urls = new ArrayList<>();
    private final int gap;
    private OnNineClickListener onNineClickListener;

    public interface OnNineClickListener {
        void onNineListener(View v, int position, String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells: 4dp converted to pixels and truncated, e.g. 6px at a density of 1.5.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnNineListener(OnNineClickListener listener) {
        this.onNineClickListener = listener;
    }

    public void setUrls(ArrayList<ImageInfo> list) {
        urls.clear();
        // Old views are removed first so a shorter list leaves no stale pictures; a null list
        // leaves the grid with no children, which onMeasure gives zero height.
        removeAllViews();
        if (list == null) {
            return;
        }
        // Entries past the ninth are ignored, so a list of twelve yields nine views, and urls
        // holds the same nine records.
        for (int i = 0; i < list.size() && i < MAX_COUNT; i++) {
            final ImageInfo info = list.get(i);
            // Copied into finals so each click handler keeps its own index and record.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNineClickListener != null) {
                        onNineClickListener.onNineListener(v, position, info.getBigImageUrl());
                    }
                }
            });
            addView(imageView);
            urls.add(info);
            // Falls back to the big image when no thumbnail URL is set.
            String thumb = info.getThumbnailUrl() != null ? info.getThumbnailUrl() : info.getBigImageUrl();
            ImageLoader.getInstace().loadImg(getContext(), imageView, thumb);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        if (count == 1) {
            return 1;
        }
        // Columns by count: one picture gives 1, two and four give 2, three and five to nine give
        // 3.
        return count == 2 || count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            // A single picture takes two thirds of the content width, e.g. 600px gives a 400px
            // cell.
            return width * 2 / 3;
        }
        // Two and four pictures keep the cell size of a three-column grid.
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width excludes padding, while the measured width itself is the full spec
        // size.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division, e.g. five pictures in three columns give two rows; with 200px cells
        // and a 6px gap the height is 2*200+6 plus vertical padding, then limited by resolveSize
        // to what the parent allows.
        int rows = (count + columns() - 1) / columns();
        int height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reads the cell size from the child as measured in onMeasure, so layout relies on
            // measure having run for the same children.
            int cell = child.getMeasuredWidth();
            // Index i maps to column i % cols and row i / cols, e.g. the last of four pictures
            // (index 3) in two columns sits at column 1, row 1.
            int left = getPaddingLeft() + (i % cols) * (cell + gap);
            int top = getPaddingTop() + (i / cols) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}

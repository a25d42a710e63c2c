/*
 * Shows a vertical column of adapter items, with the current item centred between two lines, and
 * lets touch move through them. Drags reach doScroll through the GestureDetector. Flings start the
 * Scroller, and computeScroll feeds its progress into doScroll on each animation frame. doScroll
 * and justify share scrollingOffset with onDraw: each whole item height of offset becomes a change
 * of currentItem, and the remainder shifts the drawn rows. When a drag or fling ends, justify
 * snaps the nearest item into the middle.
 */
package com.vellenor.teacher.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of adapter items: dragged or flung, it settles on the item in the middle,
 * which is the current item. A cyclic wheel runs on past its ends. The label is drawn to the right
 * of the current item.
 */
public class WheelView extends View {
    /** Text size of the items, in pixels. */
    public static int TEXT_SIZE = 30;
    /**
     * The measured height holds this many rows; onDraw also draws one more row beyond each edge.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * Index into the adapter of the middle item; setAdapter keeps it below the item count.
     */
    private int currentItem;
    private boolean isCyclic;
    private String label;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /** Offset of the drawn items from their rest place, in pixels; kept below one item height. */
    private int scrollingOffset;
    /**
     * Scroller Y at the previous computeScroll step, so each frame passes only the change since
     * then to doScroll.
     */
    private int lastScrollY;
    /**
     * True from onFling until the Scroller finishes; while it is set, computeScroll drives the
     * scrolling and lifting the finger does not justify.
     */
    private boolean isFlinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling stops it, so the wheel halts under the finger instead of
                // computeScroll moving it on.
                if (isFlinging) {
                    scroller.forceFinished(true);
                    isFlinging = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old Y minus the new Y, so it is negated: a finger moving down
                // gives a positive delta, which moves to lower item numbers.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at Y 0, so lastScrollY restarts at 0 for computeScroll's
                // deltas; the wide bounds leave the velocity alone to decide the distance.
                lastScrollY = 0;
                isFlinging = true;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // An empty adapter leaves currentItem at 0; otherwise an index past the new end moves to
        // the last item. requestLayout is needed because the measured width depends on the
        // adapter's longest item.
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item; past either end it wraps on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with 10 items, -1 becomes 9 and 23 becomes 3. Java's % keeps the
            // dividend's sign, hence the added count.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textSizePx() {
        // Read on every measure and draw, so a change to TEXT_SIZE reaches every wheel from then
        // on.
        return TEXT_SIZE;
    }

    private int getItemHeight() {
        // With the default size 30, each row is 45 pixels high.
        return (int) (textSizePx() * 1.5f);
    }

    private String itemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        // Wraps as setCurrentItem does, so a cyclic wheel shows the last items above the first; a
        // plain wheel gets null here and onDraw leaves that row empty.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(textSizePx());
        // The width allows at least two characters, each as wide as "0", plus the label at 0.7 of
        // its width and a gap of half the text size. The height is 5 rows of 45, or 225 pixels,
        // plus padding.
        int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        float width = itemPaint.measureText("0") * maxLength + getPaddingLeft() + getPaddingRight();
        if (label != null) {
            width += itemPaint.measureText(label) * 0.7f + textSizePx() / 2;
        }
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) width + 1, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0) {
            return;
        }
        float size = textSizePx();
        itemPaint.setTextSize(size * 0.85f);
        valuePaint.setTextSize(size);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (label != null) {
            // Shifts the items left by 0.35 of the label's width, so the item and its label
            // together sit near the middle.
            centerX -= valuePaint.measureText(label) * 0.35f;
        }
        // half is 3, so rows -3 to 3 are drawn: the five visible rows plus one at each edge that
        // slides in while scrolling.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = itemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // The middle row gets the bold, larger paint only while it is less than half an item
            // from the middle; past that it is grey like the rest.
            Paint paint = i == 0 && Math.abs(scrollingOffset) < itemHeight / 2 ? valuePaint : itemPaint;
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (label != null) {
            Paint labelPaint = new Paint(valuePaint);
            labelPaint.setTextSize(size * 0.6f);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            // The label starts a quarter of the text size to the right of the current item's text,
            // measured at full size.
            float x = centerX + valuePaint.measureText(itemText(currentItem) == null ? "" : itemText(currentItem)) / 2 + size / 4;
            canvas.drawText(label, x, centerY - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        // Justifies only when the detector did not handle the lift or cancel event and no fling is
        // under way; after a fling, computeScroll justifies instead.
        if (!gestureDetector.onTouchEvent(event) && !isFlinging
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /** Moves the items by delta pixels, turning whole items into item changes. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Counts the whole items crossed, truncated toward zero. With itemHeight 45, offset 100
        // gives count 2 and pos currentItem - 2; offset -50 gives count -1 and pos currentItem +
        // 1.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        if (isCyclic) {
            pos = ((pos % itemsCount) + itemsCount) % itemsCount;
        } else if (pos < 0) {
            // A plain wheel stops at its ends: count is cut to the items actually passed, so the
            // subtraction below keeps only the leftover offset.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        // Removes the height of the items passed: offset 100 with count 2 leaves 10.
        scrollingOffset = offset - count * itemHeight;
        // At the first item the offset may not point down past it, and at the last item not up
        // past it, so the wheel cannot be pulled beyond its ends.
        if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == itemsCount - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        // Keeps the offset within one item height.
        if (Math.abs(scrollingOffset) > itemHeight) {
            scrollingOffset = scrollingOffset % itemHeight;
        }
    }

    @Override
    public void computeScroll() {
        if (!isFlinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Ends the Scroller once it reaches its final Y, so the next frame takes the else
            // branch.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            // Asks for the next frame, which calls computeScroll again.
            postInvalidateOnAnimation();
        } else {
            isFlinging = false;
            // After a fling the wheel snaps in the same way as after a drag.
            justify();
        }
    }

    /** Ends a scroll with the nearest item exactly in the middle. */
    private void justify() {
        int itemHeight = getItemHeight();
        // An offset beyond half an item is topped up to a whole item and passed to doScroll, which
        // moves one item. With itemHeight 45, offset 30 scrolls 15 more and lands on the previous
        // item; offset -30 scrolls -15 and lands on the next. Smaller offsets are simply dropped.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }
}

package com.vellenor.teacher.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the comment and like lines: a touch on a clickable span highlights that span
 * and clicks it on release; a touch elsewhere highlights the whole line and leaves the click to
 * the TextView's own listener, which asks {@link #isParseTv()} whether the touch was its own.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private static final int DEFAULT_COLOR = 0x00000000;
    private final int textViewBgColor;
    private final int clickableSpanBgColor;
    private BackgroundColorSpan bgSpan;
    private ClickableSpan[] clickLinks;
    private boolean isPassToTv = true;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    /** True when the last touch was not on a clickable span, so it belongs to the TextView. */
    public boolean isParseTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                isPassToTv = true;
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            clickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickLinks.length > 0) {
                isPassToTv = false;
                Selection.setSelection(buffer, buffer.getSpanStart(clickLinks[0]), buffer.getSpanEnd(clickLinks[0]));
                bgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(bgSpan, buffer.getSpanStart(clickLinks[0]), buffer.getSpanEnd(clickLinks[0]),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return true;
            }
            isPassToTv = true;
            widget.setBackgroundColor(textViewBgColor);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (clickLinks != null && clickLinks.length > 0) {
                clickLinks[0].onClick(widget);
                clearSpan(buffer);
                return true;
            }
            widget.setBackgroundColor(DEFAULT_COLOR);
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            clearSpan(buffer);
            widget.setBackgroundColor(DEFAULT_COLOR);
            return false;
        }
        return clickLinks != null && clickLinks.length > 0;
    }

    private void clearSpan(Spannable buffer) {
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        clickLinks = null;
        Selection.removeSelection(buffer);
    }
}

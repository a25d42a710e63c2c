/*
 * A TextView that toggles between three ellipsized lines and unlimited lines on tap, keeping the
 * state in isOpen. applyState is the one place the state becomes maxLines and ellipsize. The
 * listener hears only of changes made by taps.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text shown folded to three lines; a tap unfolds or folds it and tells the listener the new state.
 */
public class MyExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean isOpen;
    private OnExpandStateChangeListener listener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isOpen);
    }

    public MyExpandableTextView(Context context) {
        this(context, null);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied in the constructor, so it overrides any maxLines or ellipsize set in the layout.
        applyState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                applyState();
                if (listener != null) {
                    listener.onExpandStateChanged(isOpen);
                }
            }
        });
    }

    public void setListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /** New text starts folded. */
    public void setText(String text) {
        // Only String arguments reach this overload; a CharSequence goes to TextView.setText and
        // keeps the current state.
        isOpen = false;
        applyState();
        super.setText(text);
    }

    private void applyState() {
        setMaxLines(isOpen ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(isOpen ? null : TextUtils.TruncateAt.END);
    }
}

/*
 * A vertical pair of an ellipsized text and a link beneath it, both built in code. setText hides
 * the link, then checks after layout whether the last shown line was cut and shows the link only
 * then. Taps on either view call the listener. The view never unfolds itself, so showing the whole
 * text is the listener's job.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * A text cut to three lines with a "查看更多" link under it when it is longer; the link (or a tap
 * on the text) asks the listener to show the whole of it.
 */
public class MoreTextView extends LinearLayout {
    private static final int MAX_LINES = 3;
    private final TextView contentView;
    private final TextView moreView;
    private OnExpandStateChangeListener listener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged();
    }

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        // Three lines with an end ellipsis; the check in setText relies on the ellipsis count this
        // produces.
        contentView.setMaxLines(MAX_LINES);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreView = new TextView(context);
        moreView.setText("查看更多");
        moreView.setGravity(Gravity.END);
        moreView.setTextColor(ContextCompat.getColor(context, R.color.menu_color));
        // Hidden until setText finds the text cut.
        moreView.setVisibility(GONE);
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OnClickListener open = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpandStateChanged();
                }
            }
        };
        contentView.setOnClickListener(open);
        moreView.setOnClickListener(open);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        contentView.setText(text);
        // Hidden at once so a short text never briefly shows a link left over from a longer one.
        moreView.setVisibility(GONE);
        // Posted because the TextView has no layout for the new text yet; the check runs on a
        // later turn of the main loop, by which time layout has usually happened.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                android.text.Layout layout = contentView.getLayout();
                // Cut only when the last visible line has ellipsized characters; exactly three
                // lines that fit give zero and no link. If the layout is still null, the link
                // stays hidden.
                boolean cut = layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                moreView.setVisibility(cut ? VISIBLE : GONE);
            }
        });
    }

    public TextView getContentView() {
        return contentView;
    }
}

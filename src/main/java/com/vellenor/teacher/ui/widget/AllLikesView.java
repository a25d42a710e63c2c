/*
 * Shows a list of names as one line of tappable text followed by a count of likers. setList only
 * stores the list, and nothing appears until notifyDataSetChanged builds the spanned text, so the
 * two must be called in that order. Each name is wrapped in a grey, non-underlined ClickableSpan
 * whose tap goes to the listener.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.EmptyUtils;

import java.util.List;

/**
 * 所有点赞的人
 */

public class AllLikesView extends AppCompatTextView {

    private onItemClickListener listener;
    /**
     * Read only when notifyDataSetChanged runs, so later edits to the list show only after another
     * call.
     */
    private List<String> list;

    public AllLikesView(Context context) {
        this(context, null);
    }

    public AllLikesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllLikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void notifyDataSetChanged() {
        // A null or empty list returns early and leaves the text set before in place.
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Names are joined with " 、 " and the last gets one space, so ["A", "B"] with the suffix
        // below becomes "A 、 B   共2人觉得很赞".
        for (int i = 0; i < list.size(); i++) {
            builder.append(setClickableSpan(list.get(i)));
            if (i != list.size() - 1) {
                builder.append(" 、 ");
            } else {
                builder.append(" ");
            }
        }
        builder.append("  共" + list.size() + "人觉得很赞");
        setText(builder);

        // Without a movement method the TextView does not pass touches to its ClickableSpans, so
        // name taps would never fire.
        CircleMovementMethod movementMethod = new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY);
        setMovementMethod(movementMethod);
    }

    private SpannableString setClickableSpan(String name) {
        SpannableString string = new SpannableString(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // Every name reports position 0, whichever name was tapped.
                    listener.onItemClick(0);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色
                ds.setColor(0xFF666666);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the separators appended after the name outside the span, so
        // only the name is tappable and grey.
        string.setSpan(clickableSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private SpannableString setImageSpan() {

        // 创建一个 SpannableString对象
        SpannableString sb = new SpannableString("  ");

        // 用ImageSpan对象替换第一个字符
        ImageSpan span = new ImageSpan(getContext(), R.mipmap.icon_tip_like_2, DynamicDrawableSpan.ALIGN_BASELINE);
        sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private interface onItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Caps the text length with an InputFilter that trims each insertion to the room left. init reads
 * maxCount from the layout attributes, when there are any, and installs the filter. The filter
 * shows a short toast whenever it cuts input, and it avoids leaving half a surrogate pair.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.ToastUtils;

/**
 * An EditText that takes at most {@code maxCount} characters (200 unless the layout says
 * otherwise): input past the limit is cut off and the user is told so.
 */
public class LimitedEditText extends AppCompatEditText {
    public static final int DEFAULT_MAX_COUNT = 200;
    private int maxCount = DEFAULT_MAX_COUNT;

    public LimitedEditText(Context context) {
        super(context);
        init(context, null);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitedEditText);
            maxCount = ta.getInt(R.styleable.LimitedEditText_maxCount, DEFAULT_MAX_COUNT);
            ta.recycle();
        }
        // Replaces any filters set earlier, such as android:maxLength from the layout.
        setFilters(new InputFilter[]{new LimitFilter()});
    }

    private class LimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed; e.g. max 200, text length 195 and
            // nothing selected give 5.
            int keep = maxCount - (dest.length() - (dend - dstart));
            if (keep >= end - start) {
                // Returning null keeps the insertion as typed.
                return null;
            }
            ToastUtils.showShortToast("最多只能输入" + maxCount + "个字");
            if (keep <= 0) {
                // No room left, so the whole insertion is dropped.
                return "";
            }
            keep += start;
            // If the cut would end inside a surrogate pair, one char fewer is kept so no half
            // character is inserted; if that leaves nothing, the insertion is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}

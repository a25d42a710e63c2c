/*
 * An EditText that appends one input filter to any it already has; the filter removes chars it
 * judges to be emoji from each insertion and shows a toast when it removed any. Every constructor
 * calls init, so the filter is present however the view is built.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.vellenor.teacher.utils.ToastUtils;

/**
 * An EditText that refuses emoji: typed or pasted emoji are dropped with a toast.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Existing filters, such as a length limit from XML, are kept and the new one goes last,
        // so it sees text they have already trimmed.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                // kept stays null until the first emoji char; then it takes the clean prefix and
                // collects each later non-emoji char. Example: a, two surrogate halves, b gives
                // "ab".
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiChar(c)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                if (kept == null) {
                    // null tells the framework to insert the source unchanged, so clean input
                    // keeps its spans.
                    return null;
                }
                ToastUtils.showShortToast("不支持输入表情");
                // The returned String replaces the inserted text, without any spans the source
                // had.
                return kept.toString();
            }
        };
        setFilters(filters);
    }

    /** Surrogate halves (emoji beyond the basic plane) and the symbol blocks emoji come from. */
    static boolean isEmojiChar(char c) {
        // Any surrogate half is refused, so every character outside the basic plane is dropped;
        // the two ranges take whole symbol blocks, and the zero-width joiner, variation selector
        // and keycap mark are refused as well.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}

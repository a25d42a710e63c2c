package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

/**
 * Shows a student's whole answer text, scrolling when long, with one button that closes it.
 */
public class AnswerDialog extends BaseMessageDialog<AnswerDialog> {

    public AnswerDialog(Context context) {
        super(context);
        setSingle(true);
        setPositive("关闭");
    }
}

package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

/**
 * Shows a task's name and description, with one button that closes it.
 */
public class TaskTipDialog extends BaseMessageDialog<TaskTipDialog> {

    public TaskTipDialog(Context context, String taskName, String description) {
        super(context);
        setTitle(taskName);
        setMessage(description);
        setSingle(true);
        setPositive("知道了");
    }
}

package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

/**
 * The home screen's account-safety prompt (a too simple password): skip, or change the password.
 */
public class SafetyTipsDialog extends BaseMessageDialog<SafetyTipsDialog> {

    public SafetyTipsDialog(Context context) {
        super(context);
    }
}

package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

/**
 * Asks how to open an office document: its icon and name, online preview or WPS.
 */
public class OfficeDialog extends BaseMessageDialog<OfficeDialog> {

    public OfficeDialog(Context context) {
        super(context);
    }
}

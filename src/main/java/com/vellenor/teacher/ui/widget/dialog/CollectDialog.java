package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

/**
 * The app's common prompt: title, message and one or two buttons (see {@link BaseMessageDialog}).
 */
public class CollectDialog extends BaseMessageDialog<CollectDialog> {

    public CollectDialog(Context context) {
        super(context);
    }
}

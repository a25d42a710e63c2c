/*
 * Handles the two bottom buttons of a CollectDialog shown by MainActivity: the positive button
 * exits the apps and then closes the dialog, the negative one only closes it.
 */
package com.vellenor.teacher.ui.activity;

import com.vellenor.teacher.ui.widget.dialog.CollectDialog;

class ExitClickListener implements CollectDialog.OnClickBottomListener {
    final MainActivity activity;
    final CollectDialog dialog;

    ExitClickListener(MainActivity activity, CollectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        activity.exitApps();
        dialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }
}

/*
 * Builds a plain dialog whose content is a vertical layout with a spinner over a message line.
 * showWithMessage updates the text and shows the dialog only if it is hidden, so repeated calls
 * just change the message.
 */
package com.vellenor.teacher.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellenor.teacher.utils.ToastUtils;

/**
 * The loading indicator of BaseActivity and BaseFragment: a spinner with a message; it closes with
 * a success or failure message shown as a toast.
 */
public class ProgressHUD extends Dialog {
    private final TextView message;

    public ProgressHUD(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in pixels and is not scaled to the screen density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void showWithMessage(String text) {
        setMessage(text);
        if (!isShowing()) {
            show();
        }
    }

    public void dismissWithSuccess(String text) {
        finish(text);
    }

    public void dismissWithFailure(String text) {
        finish(text);
    }

    /**
     * Success and failure both take this path; a null or empty text closes the dialog without a
     * toast.
     */
    private void finish(String text) {
        if (isShowing()) {
            dismiss();
        }
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showShortToast(text);
        }
    }
}

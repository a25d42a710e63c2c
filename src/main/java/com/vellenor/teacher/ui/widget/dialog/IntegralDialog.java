/*
 * Shows the points explanation with a single confirm button, and adapts a one-method listener to
 * the base dialog's two-method listener so callers only handle the positive click.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.content.Context;

import com.vellenor.teacher.R;

/**
 * Explains how points are earned, with one button.
 */
public class IntegralDialog extends BaseMessageDialog<IntegralDialog> {

    /** The dialog has only the positive button. */
    public interface OnClickBottomListener {
        void onPositiveClick();
    }

    public IntegralDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.widget_integral_title));
        setMessage(context.getString(R.string.widget_integral_msg));
        setSingle(true);
        setPositive(context.getString(R.string.confirm));
    }

    /**
     * Wraps the listener in the base dialog's listener type; a null listener is passed on as null,
     * and the negative callback simply dismisses the dialog.
     */
    public IntegralDialog setOnClickBottomListener(final OnClickBottomListener listener) {
        return setOnClickBottomListener(listener == null ? null : new BaseMessageDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                listener.onPositiveClick();
            }

            @Override
            public void onNegtiveClick() {
                dismiss();
            }
        });
    }
}

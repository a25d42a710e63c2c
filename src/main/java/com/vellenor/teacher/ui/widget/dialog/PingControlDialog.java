/*
 * Builds a titleless dialog from the ping-control layout with retry and cancel buttons, and
 * forwards each tap to the listener set through setOnClickBottomListener. Neither button closes
 * the dialog itself, so the listener or the caller must dismiss it. With no listener set, a tap
 * does nothing.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * Shown while the login screen looks for the classroom's master machine: retry starts the search
 * again, cancel gives up; the screen closes it once a machine answers.
 */
public class PingControlDialog extends Dialog {
    private OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public PingControlDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * May be called before or after the dialog is shown, because the click handlers read the field
     * at tap time, not when they are attached.
     */
    public PingControlDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ping_control);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        TextView positive = findViewById(R.id.positive);
        TextView negtive = findViewById(R.id.negtive);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }
}

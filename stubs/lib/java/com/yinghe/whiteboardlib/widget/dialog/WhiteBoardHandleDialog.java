/*
 * Stand-in for the whiteboard library com.yinghe.whiteboardlib (a private module, not served here):
 * a confirm dialog with an icon, a message, a cancel and a confirm button; confirm calls the listener.
 */
package com.yinghe.whiteboardlib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class WhiteBoardHandleDialog extends AlertDialog {
    private ConfirmClickListener confirmClickListener;

    public WhiteBoardHandleDialog(Context context, String content, String cancelText, String confirmText, int iconRes) {
        super(context);
        setIcon(iconRes);
        setMessage(content);
        setButton(BUTTON_NEGATIVE, cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setButton(BUTTON_POSITIVE, confirmText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick();
                }
            }
        });
    }

    public void setOnConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface ConfirmClickListener {
        void onConfirmClick();
    }
}

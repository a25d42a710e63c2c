/*
 * Shows a confirm-style tip dialog with a message, an optional cancel button and a confirm button.
 * The five-argument constructor stores the texts and the cancel visibility. onCreate inflates the
 * layout and copies them onto the views. A confirm tap dismisses the dialog and then calls
 * ConfirmClickListener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.StringUtil;

/**
 * 通用弹窗
 */

public class CommonTipDialog extends Dialog {
    private Context context;
    TextView tvContent;
    TextView cancelTextView, confirmTextView;
    private String cancelText;
    private String confirmText;
    private String content;
    private boolean isShowCancel;
    private ConfirmClickListener listener;

    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Leaves every text null and isShowCancel false, so the layout's own texts show and the cancel
     * button is hidden.
     */
    public CommonTipDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public CommonTipDialog(Context context, String content, String cancelText, String confirmText, boolean isShowCancel) {
        super(context, R.style.CustomDialog);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.content = content;
        this.isShowCancel = isShowCancel;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero decor padding lets the layout reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.common_tip_dialog_layout);
        setCanceledOnTouchOutside(false);
        // initView must precede initData, which writes into the views it looks up.
        initView();
        initData();

    }

    private void initData() {
        // Empty strings keep the layout's default text rather than blanking it.
        if (StringUtil.isNotEmpty(content)) {
            tvContent.setText(content);
        }
        if (StringUtil.isNotEmpty(cancelText)) {
            cancelTextView.setText(cancelText);
        }
        if (StringUtil.isNotEmpty(confirmText)) {
            confirmTextView.setText(confirmText);
        }

        if (isShowCancel) {
            cancelTextView.setVisibility(View.VISIBLE);
        } else {
            cancelTextView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        // The close icon and the cancel button both only dismiss; no callback reports a cancel.
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTextView = findViewById(R.id.tv_btn_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTextView = findViewById(R.id.tv_btn_ok);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a confirm tap neither dismisses nor notifies; otherwise
                // the dialog closes first and then the listener runs.
                if (listener != null) {
                    dismiss();
                    listener.onConfirmClick();
                }
            }
        });
    }

    public void setOnConfirmClickListener(ConfirmClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Asks the user to confirm leaving a course and shows a fixed version label. The close icon and
 * the cancel button dismiss the dialog. The OK button only calls the confirm listener and leaves
 * the dialog open, so closing after a confirm is up to the listener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

/**
 * 退出课程对话框
 */

public class ExitCourseDialog extends Dialog {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * The cancel button is bound as a field as well as handled in onClick.
     */
    @BindView(R.id.tv_btn_cancel)
    RoundTextView tvBtnCancel;

    private ConfirmClickListener listener;

    public void setOnConfirmClickListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    public ExitCourseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.exit_course_dialog_layout);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        tvVersion.setText("版本:1.7.6");
    }

    @OnClick({R.id.iv_cancel, R.id.tv_btn_cancel, R.id.tv_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_btn_cancel:
                dismiss();
                break;
            case R.id.tv_btn_ok:
                // Without a listener, pressing OK has no effect at all.
                if (listener != null) {
                    listener.onConfirmClick();
                }
                break;
        }
    }

    public interface ConfirmClickListener {
        void onConfirmClick();
    }
}

/*
 * Shows a closing summary of a lesson: a fixed version label plus the start time, duration and
 * points passed to the constructor. onCreate binds the layout and writes each value after its
 * label. The strings are shown as given, and a null value appears as the text null. The close icon
 * and the OK button only dismiss, while the cancel-labelled button dismisses the dialog and then
 * calls the result listener.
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

/**
 * 退出课程弹窗
 */

public class ExitCourseAppDialog extends Dialog {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_course_duration)
    TextView tvCourseDuration;
    @BindView(R.id.tv_course_integral)
    TextView tvCourseIntegral;

    /**
     * Text shown after the start-time label; it is kept until onCreate, because the views do not
     * exist before then.
     */
    private String courseTime;  // 上课时间
    private String courseDuration;  // 上课时长
    private String courseIntegral;  // 获得积分

    private onResultClickListener resultClickListener;

    public ExitCourseAppDialog(Context context, String courseTime, String courseDuration, String courseIntegral) {
        super(context, R.style.CustomDialog);
        this.courseTime = courseTime;
        this.courseDuration = courseDuration;
        this.courseIntegral = courseIntegral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.exit_course_app_dialog_layout);
        setCanceledOnTouchOutside(false);
        // Binding follows setContentView, and the label texts are set only after the views are
        // bound.
        ButterKnife.bind(this);
        tvVersion.setText("版本:1.7.6");
        tvCourseTime.setText("上课时间：" + courseTime);
        tvCourseDuration.setText("上课时长：" + courseDuration);
        tvCourseIntegral.setText("获得积分：" + courseIntegral);
    }

    @OnClick({R.id.iv_cancel, R.id.tv_btn_cancel, R.id.tv_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_btn_ok:
                dismiss();
                break;
            // This button does nothing unless a listener is registered. When one is, the dialog is
            // dismissed before the callback runs.
            case R.id.tv_btn_cancel:
                if (resultClickListener != null) {
                    dismiss();
                    resultClickListener.onClick();
                }
                break;
        }
    }


    public void setOnResultClickListener(onResultClickListener listener) {
        this.resultClickListener = listener;
    }

    /**
     * Callback with no arguments, fired only by the tv_btn_cancel button.
     */
    public interface onResultClickListener {
        void onClick();
    }
}

/*
 * Shows a titled dialog with one text field and hands the entered text to a caller-supplied
 * listener. The constructor only stores the title. onCreate inflates the layout, binds views
 * through ButterKnife and fills the title. The bound onClick then either closes the dialog (either
 * cancel control) or checks the text and forwards it (OK). setOnConfirmClickListener has to be
 * called before OK is pressed, or a valid entry neither reaches anyone nor closes the dialog.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

public class AddMicroCourseDialog extends Dialog {
    private Activity activity;
    @BindView(R.id.et_advice)
    LimitedEditText etAdvice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OnConfirmClickListener listener;
    private String title;

    /**
     * The title is kept in a field until onCreate, because the title view does not exist before
     * the layout is inflated.
     */
    public AddMicroCourseDialog(@NonNull Activity activity, String title) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.add_micro_course_dialog_layout);
        // Binding runs after setContentView so the ids resolve; before this call etAdvice and
        // tvTitle are null.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
    }
    @OnClick({R.id.iv_cancel, R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                //非空判断
                if(StringUtil.isEmpty(etAdvice.getText().toString())) {
                    ToastUtils.showShortToast("请输入微课名称");
                    return;
                }
                // Dismissal happens only inside this branch, after the listener has received the
                // text; with no listener the dialog stays open.
                if(listener != null) {
                    listener.onConfirm(etAdvice.getText().toString());
                    dismiss();
                }

                break;

        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener
    {
        void onConfirm(String content);
    }

}

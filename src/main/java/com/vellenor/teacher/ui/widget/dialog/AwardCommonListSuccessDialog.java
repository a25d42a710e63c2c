/*
 * Shows a message, a plus-signed score, and a five-column grid of student ids with a counter
 * label, in a window that back and outside touches cannot cancel. The cancel icon dismisses and
 * then notifies the listener, while a counter tap only notifies it and leaves the dialog open. All
 * values are set once in initView from the constructor arguments. updateAwardScore is the one way
 * to change shown text afterwards, and it writes only to tvLessScore.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.adapter.AwardListAdapter;

import java.util.List;

public class AwardCommonListSuccessDialog extends Dialog {
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.tv_award_text)
    TextView tvAwardText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_less_score)
    TextView tvLessScore;
    private Activity activity;
    private List<String> studentId;
    private String message;
    private int score;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * studentId must be non-null, because initView reads its size and passes it to
     * AwardListAdapter.
     */
    public AwardCommonListSuccessDialog(@NonNull Activity activity, List<String> studentId, String message, int score) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.studentId = studentId;
        this.message = message;
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        // Centres the dialog window on the screen.
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.award_common_list_success_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_cancel, R.id.tv_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // The window closes before the listener is told, so the listener sees a dismissed
                // dialog.
                this.dismiss();
                if(onConfirmClickListener != null) {
                    onConfirmClickListener.dismiss();
                }
                break;
            // This path does not dismiss; the dialog stays visible unless the listener closes it.
            case R.id.tv_count:
                if(onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                }
                break;
        }
    }

    private void initView() {
        tvAwardText.setText(message);
        // The counter shows the list size after a fixed prefix; with four ids the number shown is
        // 4.
        tvCount.setText("继续奖励 "+ studentId.size() + "人");
        // An explicit plus sign is added, so a score of 5 shows as "+5".
        tvAwardScore.setText("+" + score);
        AwardListAdapter awardListAdapter = new AwardListAdapter(studentId);
        // Five columns in vertical orientation: seven ids give one full row and a second row of
        // two.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false);
        rvStudentList.setLayoutManager(layoutManager);
        rvStudentList.setAdapter(awardListAdapter);
    }

    /**
     * Valid only after onCreate has bound tvLessScore, because the field is null before that. Like
     * any view update, it must run on the main thread.
     */
    public void updateAwardScore(String content) {
        tvLessScore.setText(content);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onClick();
        void dismiss();
    }
}

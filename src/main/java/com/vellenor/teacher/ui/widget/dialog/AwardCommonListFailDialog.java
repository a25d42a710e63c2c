/*
 * Shows a message, a score, and a five-column grid of the given student ids, with a counter label
 * holding the number of ids. Back and outside touches cannot cancel the window. The cancel icon
 * dismisses it and then notifies the listener, while tapping the counter only notifies the
 * listener and leaves the dialog open. All content is set once in initView from the constructor
 * arguments, so the counter text stays fixed after creation.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.adapter.AwardListAdapter;

import java.util.List;

public class AwardCommonListFailDialog extends Dialog {
    @BindView(R.id.tv_award_text)
    TextView tvAwardText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private Activity activity;
    private List<String> studentId;
    private String message;
    private int score;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * studentId must be non-null, because initView reads its size and passes it to
     * AwardListAdapter.
     */
    public AwardCommonListFailDialog(@NonNull Activity activity, List<String> studentId, String message, int score) {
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
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Centres the dialog window on the screen.
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.award_common_list_fail_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_cancel, R.id.tv_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // dismiss runs before the listener call, so the listener runs with the dialog
                // already closed.
                this.dismiss();
                if(onConfirmClickListener != null) {
                    onConfirmClickListener.dismiss();
                }
                break;
            // A counter tap leaves the dialog showing; any closing is left to the listener.
            case R.id.tv_count:
                if(onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                }
                break;
        }
    }

    private void initView() {
        tvAwardText.setText(message);
        // The count is the list size. With three ids, the label is the fixed prefix, then 3, then
        // the unit character.
        tvCount.setText("继续待改进 "+ studentId.size() + "人");
        // The score is shown without a sign through empty-string concatenation, for example 5
        // shows as "5".
        tvAwardScore.setText(""+score);
        AwardListAdapter awardListAdapter = new AwardListAdapter(studentId);
        // The grid has five columns and scrolls vertically, so 12 ids fill two full rows plus a
        // third row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false);
        rvStudentList.setLayoutManager(layoutManager);
        rvStudentList.setAdapter(awardListAdapter);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onClick();
        void dismiss();
    }
}

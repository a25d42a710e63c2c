/*
 * Shows a non-cancellable result dialog after a label is given to a group of students: the label's
 * icon, name and score, a grid of the student ids, and a button whose text carries the group size.
 * The constructor only stores its arguments; onCreate inflates the layout, binds the views through
 * ButterKnife and then initView styles everything from type, so type and studentId must be
 * non-null before show. For any type other than "T02" a head image spins without end, started by a
 * delayed handler post after layout, and dismiss stops both the post and the animation. Button
 * clicks go out through OnConfirmClickListener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.ui.adapter.AwardListAdapter;

import java.util.ArrayList;

public class AwardListSuccessDialog extends Dialog {

    Activity activity;
    /**
     * Ids of the students the label went to; its size is the count printed on the button, and it
     * is also the grid's item list.
     */
    private ArrayList<String> studentId;
    @BindView(R.id.iv_award_image)
    ImageView ivAwardImage;
    @BindView(R.id.tv_award_text)
    TextView tvAwardText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_less_score)
    TextView tvLessScore;
    /**
     * Label type code: "T02" picks the improvement styling in initView, only "T01" shows the head
     * and the extra score line, and any other value mixes the two.
     */
    private String type;
    private OnConfirmClickListener onConfirmClickListener;
    private RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean;
    @BindView(R.id.iv_image_award_bg_1)
    ImageView ivImageAwardBg_1;

    public AwardListSuccessDialog(Activity context, ArrayList<String> studentId, RewardLabelBean.DataDTO.RewardLabelVoListDTO awardListBean, String type) {
        super(context, R.style.CustomDialog);
        this.activity = context;
        this.studentId = studentId;
        this.type = type;
        this.awardListBean = awardListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.award_list_success_dialog_layout, null);
        setContentView(contentView);
        // Neither the back key nor an outside touch closes the dialog, so it ends through the
        // cancel icon or a dismiss call from the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Binding has to come before initView, which reads every bound view.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(value = {R.id.tv_count, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm button reports the type but leaves the dialog open; closing it is up to
            // the listener.
            case R.id.tv_count:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(type);
                }
                break;
            // Dismiss runs first, so the animation and its pending start are already cancelled
            // when the listener hears about it.
            case R.id.iv_cancel:
                dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.dismiss();
                }
                break;
        }
    }

    private void initView() {
        Glide.with(activity).load(awardListBean.getIconUrl()).placeholder(R.mipmap.icon_award_1).error(R.mipmap.icon_award_1).into(ivAwardImage);
        tvAwardText.setText(awardListBean.getLabelName());
        // For "T02" the score is printed as is, so a score of -2 shows "-2"; the other branch adds
        // a plus, so 3 shows "+3".
        if (type.equals("T02")) {
            tvAwardScore.setTextColor(Color.parseColor("#FC5433"));
            tvCount.setBackgroundResource(R.mipmap.icon_improve_btn);
            tvCount.setText("继续待改进 " + studentId.size() + "人");
            tvAwardScore.setText(String.valueOf(awardListBean.getScore()));
            Glide.with(activity).load(R.mipmap.icon_award_bg_2).into(ivImageAwardBg_1);
        } else {
            tvAwardScore.setTextColor(Color.parseColor("#FDB63F"));
            tvCount.setBackgroundResource(R.mipmap.icon_award_btn);
            tvCount.setText("继续奖励 " + studentId.size() + "人");
            tvAwardScore.setText("+" + awardListBean.getScore());
            Glide.with(activity).load(R.mipmap.icon_award_bg_1).into(ivImageAwardBg_1);

            Glide.with(activity).load(R.mipmap.icon_improve_award_head).into(ivHead);
            try {
                // One turn from 0 to 359 degrees every 5000 ms with linear timing, repeated
                // forever, so the head turns at a steady rate of about 72 degrees a second.
                objectAnimator = ObjectAnimator.ofFloat(ivHead, "rotation", 0f, 359f);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.setDuration(5 * 1000);
                ViewTreeObserver vto2 = ivHead.getViewTreeObserver();
                // Start rotating the head once it has been laid out
                vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ivHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The start is delayed 500 ms after the first layout. The handler uses the
                        // looper of the thread that made the dialog; dismiss drops a start still
                        // pending.
                        handler.postDelayed(() -> activity.runOnUiThread(() -> objectAnimator.start()), 500);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both lines below test "T01", not "T02", so a type such as "T03" takes the award colours
        // above yet gets the improvement background, a hidden head and no extra score line.
        Glide.with(activity).load(!type.equals("T01") ? R.mipmap.icon_improve_award_bg : R.mipmap.icon_award_bg).into(ivBg);

        ivHead.setVisibility(!type.equals("T01") ? View.INVISIBLE : View.VISIBLE);
        tvLessScore.setVisibility(type.equals("T01") ? View.VISIBLE : View.GONE);

        AwardListAdapter awardListAdapter = new AwardListAdapter(studentId);
        // Five columns filled row by row: 12 students give three rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        rvStudentList.setLayoutManager(gridLayoutManager);
        rvStudentList.setAdapter(awardListAdapter);
    }

    /**
     * Sets the extra score line, which is visible only for "T01"; call it after show, since the
     * view is bound in onCreate and is null before.
     */
    public void updateAwardScore(String score) {
        tvLessScore.setText(score);
    }

    /**
     * Callbacks for the two buttons: onClick gets the dialog's type from the confirm button, and
     * dismiss follows the cancel icon once the dialog has closed.
     */
    public interface OnConfirmClickListener {

        void onClick(String type);

        void dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Null unless initView took the non-"T02" branch, which is why dismiss checks it.
     */
    ObjectAnimator objectAnimator;
    private final Handler handler = new Handler();

    /**
     * The rotation repeats forever, so it and its delayed start have to be cancelled here or it
     * keeps running after the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // A null token clears every pending post on this handler, which here is only the delayed
        // animation start.
        handler.removeCallbacksAndMessages(null);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }
}

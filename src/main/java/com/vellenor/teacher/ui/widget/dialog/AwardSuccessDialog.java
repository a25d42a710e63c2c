/*
 * Shows one student's award or improvement result, with the name, a male or female head picture,
 * the label icon, its text and a signed score, and closes itself two seconds after it is created.
 * onCreate sets the content, binds the views, fills them in initView and starts an Rx timer; when
 * the timer fires on the main thread it dismisses the dialog and then tells the listener. dismiss
 * disposes the timer, so if the dialog is closed earlier, the timer never calls the listener's
 * dismiss.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vellenor.teacher.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AwardSuccessDialog extends Dialog {

    private String sex;
    private Activity activity;
    private String name;
    private String awardResId;
    private String awardText;
    private int awardScore;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.iv_award_image)
    ImageView ivAwardImage;
    @BindView(R.id.tv_award_text)
    TextView tvAwardText;
    @BindView(R.id.tv_award_score)
    TextView tvAwardScore;
    private Disposable subscribe;
    /**
     * type and sex must be non-null, since initView calls equals on both.
     */
    public AwardSuccessDialog(Activity context, String type,String sex,String name,String awardResId,String awardText,int awardScore) {
        super(context, R.style.CustomDialog);
        this.activity=context;
        this.sex=sex;
        this.name=name;
        this.awardResId=awardResId;
        this.awardText=awardText;
        this.awardScore = awardScore;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.award_success_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
        // Close the dialog automatically after two seconds
        subscribe = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // When the timer itself calls dismiss, the subscription is disposed here before the
        // listener is told; that does not stop the listener call already under way.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void initView() {
        // Only "T01" gets the award backgrounds; any other type gets the improvement ones.
        flBg.setBackgroundResource(type.equals("T01") ? R.mipmap.icon_award_image_bg : R.mipmap.icon_improve_image_bg);
        flHeadBg.setBackgroundResource(type.equals("T01") ? R.mipmap.icon_award_head_bg : R.mipmap.icon_award_head_bg_1);
        tvStudentName.setText(name);
        Glide.with(activity).load(awardResId).placeholder(R.mipmap.icon_award_1).error(R.mipmap.icon_award_1).into(ivAwardImage);
        tvAwardText.setText(awardText);
        // Only positive scores get a plus: 3 shows "+3", while 0 shows "0" and -2 shows "-2".
        tvAwardScore.setText(awardScore > 0 ? "+" + awardScore : awardScore + "");

        // Any value other than this one literal picks the woman head image.
        if(sex.equals("男")){
            ivHead.setImageResource(R.mipmap.icon_award_head_man);
        }else{
            ivHead.setImageResource(R.mipmap.icon_award_head_woman);
        }
    }

    public interface OnConfirmClickListener {

        void dismiss();
    }
    private String type;
    private OnConfirmClickListener onConfirmClickListener;
    @BindView(R.id.fl_head_bg)
    FrameLayout flHeadBg;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}

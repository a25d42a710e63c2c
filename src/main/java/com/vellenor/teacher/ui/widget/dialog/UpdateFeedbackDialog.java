/*
 * Feedback dialog that asks whether a problem was solved and for a star rating, then passes both
 * to an OnClickBottomListener. onCreate inflates the layout, binds the annotated views through
 * ButterKnife and then sets up the radio group and the rating bar, so the view fields are valid
 * only after that. The radio selection is kept as a code string in problemSolved. The positive
 * button reports that code with the current rating, the negative button only notifies, and neither
 * one closes the dialog; only the cancel icon dismisses it.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenor.teacher.R;

public class UpdateFeedbackDialog extends Dialog {
    @BindView(R.id.rg_resolved)
    RadioButton rgResolved;
    @BindView(R.id.cb_no_solved)
    RadioButton cbNoSolved;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    private int starsImgHeight;
    private String title;
    private String positive;
    public OnClickBottomListener onClickBottomListener;
    /**
     * Starts as the code for the resolved button, which matches initView checking that button by
     * default. The radio listener switches the value between "I02" and "I01".
     */
    private String problemSolved="I02";

    public UpdateFeedbackDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_feedback_dialog_layout);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView, because the binder looks views up in the dialog's
        // window.
        ButterKnife.bind(this);
        initView();
        refreshView();
    }

    /**
     * Runs refreshView again on every show, after super.show, which creates the dialog on its
     * first display.
     */
    public void show(){
        super.show();
        refreshView();
    }

    private void initView(){
        rgResolved.setChecked(true);
        try {
            Bitmap starsImg=BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.icon_feedback_yellow_star);
            // If decoding throws, starsImgHeight stays 0 and the rating bar below gets a height of
            // 0.
            starsImgHeight=starsImg.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ratingbar.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The bar's height is set to the star image's pixel height and its width wraps the
        // content.
        linearParams.height = starsImgHeight;
        ratingbar.setLayoutParams(linearParams);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rg_resolved:
                        problemSolved="I02";
                        break;
                    case R.id.cb_no_solved:
                        problemSolved="I01";
                        break;
                }
            }
        });
    }

    /**
     * Returns this so the setters can be chained. With a null listener the bottom buttons do
     * nothing.
     */
    public UpdateFeedbackDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @OnClick({R.id.iv_cancel, R.id.negtive, R.id.positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.negtive:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
                break;
            case R.id.positive:
                if (onClickBottomListener != null) {
                    // Sends the current code with the bar's rating; for example, picking the
                    // not-solved button sends "I01".
                    onClickBottomListener.onPositiveClick(problemSolved,ratingbar.getRating());
                }
                break;
            default:
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public UpdateFeedbackDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public UpdateFeedbackDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String solved,float score);

        void onNegtiveClick();
    }

    private void refreshView() {
    }
}

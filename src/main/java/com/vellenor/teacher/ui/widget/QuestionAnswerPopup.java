/*
 * Shows an answer text in a wrap-content popup that closes when the user touches outside it. The
 * view is inflated in the constructor, and setContent fills the single text view with the answer
 * after a fixed label.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellenor.teacher.R;

public class QuestionAnswerPopup extends PopupWindow {

    private TextView tvContent;

    public QuestionAnswerPopup(Context context) {
        super(context);
        initializeView(context);
    }

    //======填充视图======
    private void initializeView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_question_answer_layout, null);
        setContentView(contentView);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimationPreview);
        // A non-null background goes with setOutsideTouchable; on older Android versions a
        // PopupWindow without one does not close on outside touches.
        setBackgroundDrawable(new ColorDrawable());
    }

    //======设置内容======
    public void setContent(String content) {
        // Fills the text view created in initializeView, so the constructor must have run first.
        tvContent.setText("答案：" + content);
    }
}

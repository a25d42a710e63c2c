/*
 * Shows a text-entry dialog for a discussion comment and hands the typed text to
 * OnClickBottomListener. Setters only store the title and button labels; refreshView writes them
 * to the views from onCreate and again after every show(). The positive button rejects empty input
 * with a toast, stores the text via setName, then passes it on. Neither button dismisses the
 * dialog, so the listener must.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

public class DiscussCommentDialog extends Dialog {
    /**
     * name holds the last text accepted by the positive button.
     */
    private String title, name;


    private String positive, negtive;

    private TextView titleTv;
    private Button negtiveBn, positiveBn;
    private LimitedEditText tv_name;
    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        /**
         * content is never empty, since empty input returns before this call.
         */
        void onPositiveClick(String content);

        void onNegtiveClick();
    }

    public DiscussCommentDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_comment_dialog_layout);
        // Outside taps are ignored.
        setCanceledOnTouchOutside(false);
        // Views first, since refreshView and initEvent use them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast asking for content and stops.
                if (StringUtil.isEmpty(tv_name.getText().toString())) {
                    ToastUtils.showShortToast("请输入内容！");
                    return;
                }
                // Stored first so getName() is current inside the callback.
                setName(tv_name.getText().toString());
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(tv_name.getText().toString());
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * 刷新View的显示
     */
    private void refreshView() {
        // A blank title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // Unset labels fall back to Create and Cancel.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("创建");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist; refreshing afterwards
        // applies setter changes made between shows. The edit text is never reset here, so earlier
        // input survives a re-show.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) this.findViewById(R.id.negtive);
        positiveBn = (Button) this.findViewById(R.id.positive);
        titleTv = (TextView) this.findViewById(R.id.title);
        tv_name = (LimitedEditText) this.findViewById(R.id.limitedEditText);
    }

    /**
     * Returns this so setters can be chained before show().
     */
    public DiscussCommentDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DiscussCommentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Keeps no state; only returns this so it fits a setter chain.
     */
    public DiscussCommentDialog setImageResId(int id) {
        return this;
    }

    public String getName() {
        return name;
    }

    public DiscussCommentDialog setName(String name) {
        this.name = name;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public DiscussCommentDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public DiscussCommentDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }
}

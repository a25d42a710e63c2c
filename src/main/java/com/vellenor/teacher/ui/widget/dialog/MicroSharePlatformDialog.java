/*
 * Offers four share targets and a cancel icon, with an editable remark prefilled from the shared
 * item's message. Callers set the message and a listener, then call show(). onCreate finds the
 * views, refreshView fills in the text, and initEvent wires the clicks. Each share click first
 * copies the edit box text into remark and then calls the matching listener method, so the
 * listener can read getRemark() for the text to share.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;

public class MicroSharePlatformDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    private String title;
    private String message;
    private boolean isSingle = false;

    private TextView tv_message;
    private LimitedEditText limitedEditText;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wxcircle;
    private LinearLayout ll_qq;
    private LinearLayout ll_qzone;
    private ImageView iv_cancel;
    /**
     * Text of the edit box at the moment a share target was clicked. It stays null until the first
     * such click.
     */
    private String remark;

    public MicroSharePlatformDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_platfrom_dialog_layout);
        // Unlike the other dialogs here, a touch outside closes this one.
        this.setCanceledOnTouchOutside(true);

        initView();
        refreshView();
        initEvent();
    }

    //初始化点击事件
    private void initEvent() {
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying the text before the callback makes getRemark() current inside the
                // listener.
                setRemark(limitedEditText.getText().toString());
                if (onClickBottomListener != null) {
                    onClickBottomListener.onShareWechatClick();
                }
            }
        });
        ll_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemark(limitedEditText.getText().toString());
                if (onClickBottomListener != null) {
                    onClickBottomListener.onShareWxcircleClick();
                }
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemark(limitedEditText.getText().toString());
                if (onClickBottomListener != null) {
                    onClickBottomListener.onShareQQClick();
                }
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemark(limitedEditText.getText().toString());
                if (onClickBottomListener != null) {
                    onClickBottomListener.onShareQzoneClick();
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog directly and does not notify the listener.
                MicroSharePlatformDialog.this.dismiss();
            }
        });
    }

    //通过构建者给控件赋值
    private void refreshView() {
        // A non-empty message is shown and also used to build the default remark text. With no
        // message, the label is hidden and the edit box keeps whatever it held.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
            tv_message.setVisibility(View.VISIBLE);
            // refreshView runs again on every show, so this overwrites any remark the user typed
            // before the dialog was last closed.
            limitedEditText.setText("我分享了" + message + "讲解,快来围观吧！");
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first use, so by this point the views are already found
        // and this refresh is safe to repeat.
        refreshView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // All seven views come from share_platfrom_dialog_layout. initEvent and refreshView rely
        // on every one of them being present.
        tv_message = findViewById(R.id.tv_message);
        limitedEditText = findViewById(R.id.limitedEditText);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_wxcircle = findViewById(R.id.ll_wxcircle);
        ll_qq = findViewById(R.id.ll_qq);
        ll_qzone = findViewById(R.id.ll_qzone);
        iv_cancel = findViewById(R.id.iv_cancel);

    }


    public MicroSharePlatformDialog setImageResId(int imageResId) {

        return this;
    }

    /**
     * 设置dialog中的‘取消’‘确定’按钮的回调事件
     *
     * @param onClickBottomListener
     * @return
     */
    public MicroSharePlatformDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MicroSharePlatformDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public MicroSharePlatformDialog setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public MicroSharePlatformDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public MicroSharePlatformDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
    public interface OnClickBottomListener {
        /**
         * 点击qq按钮事件
         */
        public void onShareQQClick();
        /**
         * 点击qzone按钮事件
         */
        public void onShareQzoneClick();
        /**
         * 点击wechat按钮事件
         */
        public void onShareWechatClick();
        /**
         * 点击wxcircle按钮事件
         */
        public void onShareWxcircleClick();

    }

}

/*
 * Shows a comment-entry dialog where the teacher types a remark or picks one from a popup list of
 * preset remarks grouped under excellent, encouragement and criticism headers. The builder-style
 * setters only store the title, button labels and preset content. refreshView copies these onto
 * the views; it runs from onCreate and again after every show(), so setters must be called before
 * show() to take effect. A positive tap stores the typed text through setName and reports to
 * OnClickBottomListener. The dialog never dismisses itself, so the listener must close it.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.CommentEntiy;
import com.vellenor.teacher.entity.CommentSection;
import com.vellenor.teacher.ui.adapter.CommentAdapter;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends Dialog {
    /**
     * content is the preset text put into the edit field; name holds the last text accepted by the
     * positive button.
     */
    private String title, content, name;

    /**
     * Recreated on every comment-button tap and dismissed by the list's item click; null until the
     * first tap.
     */
    private PopupWindow commentWindow;
    private String positive, negtive;

    private TextView titleTv;
    private Button negtiveBn, positiveBn;
    private Button btnComment;
    private LimitedEditText tv_name;
    public OnClickBottomListener onClickBottomListener;
    /**
     * Preset list filled in initView, which runs from onCreate; header entries only title a group
     * and are skipped on selection.
     */
    private List<CommentSection> mData = new ArrayList<>();

    private CommentAdapter mAdapter;

    /**
     * Callbacks for the two bottom buttons; neither one dismisses the dialog.
     */
    public interface OnClickBottomListener {
        /**
         * isNotEmpty reflects whether setContent supplied preset text, not whether the user typed
         * something, since an empty field never reaches this call.
         */
        void onPositiveClick(boolean isNotEmpty);

        void onNegtiveClick();
    }

    public CommentDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog_layout);
        // Outside taps are ignored, so the buttons or the back key are the way out.
        setCanceledOnTouchOutside(false);
        // Views must be looked up before refreshView and initEvent use them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast asking for a comment and stops here, so the listener
                // only runs with text in the field.
                if (StringUtil.isEmpty(tv_name.getText().toString())) {
                    ToastUtils.showShortToast("请输入评语！");
                    return;
                }
                // Saved before the callback so getName() inside onPositiveClick returns the typed
                // remark.
                setName(tv_name.getText().toString());
                if (onClickBottomListener != null) {
                    if (StringUtil.isNotEmpty(content)) {
                        onClickBottomListener.onPositiveClick(true);
                    } else {
                        onClickBottomListener.onPositiveClick(false);
                    }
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
        // A blank title hides the title view instead of leaving an empty row.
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
        // Only non-empty content overwrites the field; otherwise text typed or picked earlier
        // stays in it across re-shows.
        if (StringUtil.isNotEmpty(content)) {
            tv_name.setText(content);
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before refreshView;
        // calling it again here applies setter values changed between shows.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (Button) this.findViewById(R.id.negtive);
        positiveBn = (Button) this.findViewById(R.id.positive);
        titleTv = (TextView) this.findViewById(R.id.title);
        btnComment = (Button) this.findViewById(R.id.btn_comment);
        tv_name = (LimitedEditText) this.findViewById(R.id.limitedEditText);

        // Three header entries, each followed by its remarks; the list order is the on-screen
        // order, for example the first header sits at position 0 and its remarks at 1 to 6.
        mData.add(new CommentSection(true, "优秀"));
        mData.add(new CommentSection(new CommentEntiy("你是老师最值得骄傲的学生")));
        mData.add(new CommentSection(new CommentEntiy("题题正确，非常出色")));
        mData.add(new CommentSection(new CommentEntiy("你做题很细心，从不出错")));
        mData.add(new CommentSection(new CommentEntiy("你的作业很秀气，老师很欣赏")));
        mData.add(new CommentSection(new CommentEntiy("一丝不苟，值得学习")));
        mData.add(new CommentSection(new CommentEntiy("你的作业设计的很美观")));
        mData.add(new CommentSection(true, "激励"));
        mData.add(new CommentSection(new CommentEntiy("思考好，再作对，会更好")));
        mData.add(new CommentSection(new CommentEntiy("你若是把字再写工整，会更优秀")));
        mData.add(new CommentSection(new CommentEntiy("再细心一些，相信你会做的更好！")));
        mData.add(new CommentSection(new CommentEntiy("你的作业质量有明显提高")));
        mData.add(new CommentSection(new CommentEntiy("有点小错不要紧，你已经进步了")));
        mData.add(new CommentSection(new CommentEntiy("再努力一把，相信你会更好")));
        mData.add(new CommentSection(true, "批评"));
        mData.add(new CommentSection(new CommentEntiy("为什么总有错字？我等待你的回答")));
        mData.add(new CommentSection(new CommentEntiy("字要写正，不出格")));
        mData.add(new CommentSection(new CommentEntiy("学习退步，我会注意你")));
        mData.add(new CommentSection(new CommentEntiy("放松要求了吧")));

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup view and adapter are built on every tap over the same mData list.
                View view = View.inflate(getContext(), R.layout.view_comment, null);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                rv.setAdapter(mAdapter);
                mAdapter = new CommentAdapter(R.layout.item_comment_content, R.layout.def_comment_head, mData, getContext());
                rv.setAdapter(mAdapter);
                rv.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position is checked against mData to skip header rows, so only a remark
                        // can be chosen, and the adapter supplies its text.
                        if (!mData.get(position).isHeader) {
                            // The chosen remark becomes both the button label and the editable
                            // text, then the popup closes.
                            btnComment.setText(mAdapter.getItem(position).t.getName());
                            tv_name.setText(mAdapter.getItem(position).t.getName());
                            commentWindow.dismiss();

                        }
                    }
                });

                // Focusable popup, full width with a fixed height, anchored below the tapped
                // comment button.
                commentWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 379, true);
                commentWindow.setBackgroundDrawable(new ColorDrawable(0));
                commentWindow.showAsDropDown(v);
            }
        });

    }

    /**
     * Returns this so setters can be chained before show().
     */
    public CommentDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CommentDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Keeps no state; only returns this so it fits a setter chain.
     */
    public CommentDialog setImageResId(int id) {
        return this;
    }

    public String getName() {
        return name;
    }

    public CommentDialog setName(String name) {
        this.name = name;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommentDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommentDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }
}

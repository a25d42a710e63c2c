/*
 * Renders up to five replies as a vertical stack of TextViews, one per reply. setList stores the
 * capped data, and notifyDataSetChanged rebuilds every row from it, so both must be called before
 * changes show. Each row reads "name : content" or "name 回复 name : content". Names come from
 * stored student names and are replaced by the teacher's or current user's name when the account
 * matches. A tap on a row goes to the item listener with its position and reply when the movement
 * method allows it.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.List;

/**
 * 用于显示评论
 */

public class CommentsView extends LinearLayout {

    /**
     * Holds at most five entries and may be a subList view backed by the caller's list.
     */
    private List<GetReplyResponse.DataBean.ReplyListInfoBean> mDatas;
    private onItemClickListener listener;
    OnCheckMoreListener onCheckMoreListener;
    private Context mContext;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
    }

    public void setList(List<GetReplyResponse.DataBean.ReplyListInfoBean> mDatas) {
        // 最多显示 5 条评论
        if (mDatas.size() > 5) {
            this.mDatas = mDatas.subList(0, 5);
        } else {
            this.mDatas = mDatas;
        }
    }

    public void notifyDataSetChanged() {
        // Removing first makes repeated calls replace rows instead of adding to them. A null or
        // empty list leaves the view blank.
        removeAllViews();
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each row gets 10 px above and below. One params object is
        // shared by every row.
        layoutParams.setMargins(0, 10, 0, 10);
        for (int i = 0; i < mDatas.size(); i++) {
            View item = getView(i);
            if (item == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }

            addView(item, i, layoutParams);
        }
    }


    /**
     * 添加 Item 内容
     */
    private View getView(final int position) {

        final GetReplyResponse.DataBean.ReplyListInfoBean item = mDatas.get(position);

        // 动态设置 TextView
        TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setTextColor(0xFF666666);// 设置颜色，达到差异化
        //设置内容

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A non-zero parentReplyId is shown as "replier 回复 parent", with parentReplyId used as the
        // lookup and match key for the second name. Zero shows the replier alone.
        if (item.getParentReplyId() != 0) {

            String replyName = StoredDatas.getStudentName(item.getReplyAccount());
            String parentName = StoredDatas.getStudentName(item.getParentReplyId());
            // In listening mode names are matched against the teacher account, otherwise against
            // the logged-in account. Ids are compared as strings, so account 1024 matches only
            // "1024".
            if (Constants.isListeningInfo) {
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(item.getReplyAccount()))) {
                    replyName = CommonDatas.getTeacherName();
                }
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(item.getParentReplyId()))) {
                    parentName = CommonDatas.getTeacherName();
                }
            } else {
                if (CommonDatas.getAccountId().equals(String.valueOf(item.getReplyAccount()))) {
                    replyName = CommonDatas.getUserName();
                }
                if (CommonDatas.getAccountId().equals(String.valueOf(item.getParentReplyId()))) {
                    parentName = CommonDatas.getUserName();
                }
            }
            builder.append(setClickableSpan(replyName, item));
            builder.append(" 回复 ");
            builder.append(setClickableSpan(parentName, item));

        } else {

            String replyName = StoredDatas.getStudentName(item.getReplyAccount());
            if (Constants.isListeningInfo) {
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(item.getReplyAccount()))) {
                    replyName = CommonDatas.getTeacherName();
                }
            } else {
                if (CommonDatas.getAccountId().equals(String.valueOf(item.getReplyAccount()))) {
                    replyName = CommonDatas.getUserName();
                }
            }
            builder.append(setClickableSpan(replyName, item));
        }

        // The content follows " : " and ends with a space, so a reply from A reads "A : hello ".
        builder.append(" : ");
        builder.append(setClickableSpanContent(item.getReplyContent(), position));
        builder.append(" ");

        textView.setText(builder);

        // A transparent highlight keeps the span press colour from showing on the row.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        final CircleMovementMethod movementMethod = new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY);
        textView.setMovementMethod(movementMethod);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's own click is forwarded only when the movement method reports isParseTv
                // true. Otherwise the tap is dropped.
                if (!movementMethod.isParseTv()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        return textView;
    }

    /**
     * The span covers the whole content and colours it dark grey without an underline. Its onClick
     * does nothing.
     */
    public SpannableString setClickableSpanContent(final String content, final int position) {
        SpannableString string = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // 设置文本颜色
                ds.setColor(0xFF1B1B1B);
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        string.setSpan(clickableSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Used for both names in a row. It colours the name grey without an underline, and its onClick
     * does nothing.
     */
    public SpannableString setClickableSpan(final String name, final GetReplyResponse.DataBean.ReplyListInfoBean bean) {
        SpannableString string = new SpannableString(name);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // 设置文本颜色
                ds.setColor(0xFF666666);
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        string.setSpan(clickableSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public interface onItemClickListener {
        /**
         * position is the row index, which is also the index into the capped list.
         */
        void onItemClick(int position, GetReplyResponse.DataBean.ReplyListInfoBean item);
    }

    public interface OnCheckMoreListener {
        void onCheckMore();
    }

    public void setCheckMoreListener(OnCheckMoreListener listener) {
        onCheckMoreListener = listener;
    }
}

/*
 * Binds each reply in a comment thread to an item_getreply row. It resolves the replier's display
 * name and avatar, shows a VIP badge, and builds the content text from spans, prefixing " 回复 " and
 * the parent name when the reply answers another reply. Names and icons come from StoredDatas by
 * account, unless the account matches the current user. Constants.isListeningInfo decides whether
 * that user is the teacher account or the logged-in account. The replyName and iconUrl fields are
 * rewritten on every convert call, so they hold only the row being bound.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.widget.CircleMovementMethod;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.List;

public class GetReplyAdapter extends BaseQuickAdapter<GetReplyResponse.DataBean.ReplyListInfoBean, BaseViewHolder> {
    /**
     * Scratch values for the row currently in convert; both branches set them before the end of
     * the method reads them.
     */
    private String replyName;
    private String iconUrl;

    public GetReplyAdapter(List<GetReplyResponse.DataBean.ReplyListInfoBean> data) {
        super(R.layout.item_getreply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReplyResponse.DataBean.ReplyListInfoBean bean) {
        // Routes taps on the content text to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_content);
        // Name and icon lookup is identical whether or not the reply has a parent; the parent only
        // changes the content prefix built further down.
        if (bean.getParentReplyId() == 0) {
            replyName = StoredDatas.getStudentName(bean.getReplyAccount());
            iconUrl = StoredDatas.getStudentIconUrl(bean.getReplyAccount());
            if (Constants.isListeningInfo) {
                // Accounts are compared as strings, so a numeric account such as 1024 must equal
                // the stored text "1024" exactly; a match replaces the stored student values with
                // the teacher's name and icon.
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(bean.getReplyAccount()))) {
                    replyName = CommonDatas.getTeacherName();
                    iconUrl = CommonDatas.getTeacherIcon();
                }
            } else {
                // Outside listening mode the match is against the logged-in account, and that
                // account's own name and icon win.
                if (CommonDatas.getAccountId().equals(String.valueOf(bean.getReplyAccount()))) {
                    replyName = CommonDatas.getUserName();
                    iconUrl = CommonDatas.getIconUrl();
                }
            }
        } else {
            replyName = StoredDatas.getStudentName(bean.getReplyAccount());
            iconUrl = StoredDatas.getStudentIconUrl(bean.getReplyAccount());
            if (Constants.isListeningInfo) {
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(bean.getReplyAccount()))) {
                    replyName = CommonDatas.getTeacherName();
                    iconUrl = CommonDatas.getTeacherIcon();
                }
            } else {
                if (CommonDatas.getAccountId().equals(String.valueOf(bean.getReplyAccount()))) {
                    replyName = CommonDatas.getUserName();
                    iconUrl = CommonDatas.getIconUrl();
                }
            }
        }
        // The stored VIP code picks the badge: S00 hides it, while S01 and S02 show it with
        // different mipmap backgrounds.
        switch (StoredDatas.getStudentVip(bean.getReplyAccount())) {
            case "S00":
                helper.getView(R.id.student_vip).setVisibility(View.GONE);
                break;
            case "S01":
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vip);
                break;
            case "S02":
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vips);
                break;
        }
        TextView contentTv = helper.getView(R.id.tv_content);
        contentTv.setTextSize(15);
        contentTv.setTextColor(0xff1b1b1b);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        // A reply to a reply reads " 回复 " plus the parent name in blue, then the content; a
        // top-level reply gets only the content.
        if (bean.getParentReplyId() != 0) {
            // The parent name is looked up by getParentReplyId through the same student-name
            // store, then replaced by the teacher or user name under the same rule as above.
            String replayName = StoredDatas.getStudentName(bean.getParentReplyId());
            if (Constants.isListeningInfo) {
                if (CommonDatas.getTeacherAccount().equals(String.valueOf(bean.getParentReplyId()))) {
                    replayName = CommonDatas.getTeacherName();
                }
            } else {
                if (CommonDatas.getAccountId().equals(String.valueOf(bean.getParentReplyId()))) {
                    replayName = CommonDatas.getUserName();
                }
            }
            textBuilder.append(" 回复 ");
            textBuilder.append(setClickableSpan(replayName));
        }
        // The leading space separates the content from the name or parent name before it; the
        // content span is drawn in gray.
        textBuilder.append(setClickableSpanContent(" " + bean.getReplyContent()));
        textBuilder.append(" ");
        contentTv.setText(textBuilder);
        // 点击文字的响应，要加上下面两行
        contentTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        contentTv.setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
        helper.setText(R.id.tv_time, bean.getReplyDate());
        // The name is shown with a full-width colon appended.
        helper.setText(R.id.tv_name, replyName + "：");
        // Draws iconUrl as a circular image in the head view.
        ImageLoader.getInstace().loadCircleImg(mContext, helper.getView(R.id.iv_head), iconUrl);
    }

    /**
     * 重写ClickableSpan 类的onClick() 方法让点击后颜色不变
     */
    public SpannableString setClickableSpan(String str) {
        // Wraps the whole string in one span drawn in 0xff387dcc with no underline; onClick is
        // empty, so tapping the name does nothing through the span. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge from taking on the style.
        SpannableString spanableInfo = new SpannableString(str);
        //设置文字的颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link styling is applied first, and the two lines after it then
                // override the color and the underline.
                super.updateDrawState(ds);
                ds.setColor(0xff387dcc);
                ds.setUnderlineText(false); //去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Built the same way as setClickableSpan but drawn in gray 0xff686868; it is used for the
     * reply content.
     */
    public SpannableString setClickableSpanContent(String str) {
        SpannableString spanableInfo = new SpannableString(str);
        //设置文字的颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff686868);
                ds.setUnderlineText(false); //去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}

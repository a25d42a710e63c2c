/*
 * Shows each question of a test paper as one row: its index, difficulty, heading, question body
 * and explanation in WebViews, and the answer as rich text in a collapsible panel. A Result with
 * subPos -1 is a standalone question read from its exam question, while any other subPos selects a
 * sub-question from the group list. The answer panel starts collapsed on every bind and opens only
 * after setFinish(true).
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class TestPagerDetailAdapter extends BaseQuickAdapter<Result, BaseViewHolder> {


    public TestPagerDetailAdapter(@Nullable List<Result> data) {
        super(R.layout.test_pager_detail_item, data);
    }

    /**
     * The click handler reads this at click time, so calling setFinish needs no redraw to take
     * effect.
     */
    private boolean mIsFinish = false;

    @Override
    protected void convert(final BaseViewHolder helper, Result item) {


        final Result bean = item;
        // Collapses the answer panel and resets the arrow on every bind, since a recycled row may
        // have been left open.
        helper.getView(R.id.rl_answer).setVisibility(View.GONE);
        helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_down_green);
        //默认
        String degree = "";
        // For a standalone question, D01 maps to easy, D02 to medium and any other code to hard.
        if (bean.subPos == -1) {
            //非组合
            if (bean.bean.getExamQuestion().getTitleDegree().equals("D01")) {
                degree = "简单";
            } else if (bean.bean.getExamQuestion().getTitleDegree().equals("D02")) {
                degree = "中等";
            } else {
                degree = "困难";
            }
            // Each WebView container is emptied before the new view is added, so a recycled row
            // never stacks two bodies.
            WebView webView = HtmlStyle.getWebView(bean.bean.getExamQuestion().getExamExplain(), mContext);
            ((LinearLayout) helper.getView(R.id.exam_explain)).removeAllViews();
            ((LinearLayout) helper.getView(R.id.exam_explain)).addView(webView);


            String text = bean.bean.getExamQuestion().getAnswer();
            TextView textView = helper.getView(R.id.tv_answer);
            RichText.fromHtml(text).autoFix(false).into(textView);

            //题干
            WebView webTitle = HtmlStyle.getWebView(bean.bean.getExamQuestion().getTitle(), mContext);
            ((LinearLayout) helper.getView(R.id.ll_web_content)).removeAllViews();
            ((LinearLayout) helper.getView(R.id.ll_web_content)).addView(webTitle);


        } else {
            //组合
            if (StringUtil.isNotEmpty(bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getTitleDegree())) {
                //应该显示难度
                if (bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getTitleDegree().equals("D01")) {
                    // A sub-question's difficulty is set only when its degree is non-empty;
                    // otherwise degree stays empty and tv_degree shows nothing.
                    degree = "简单";
                } else if (StringUtil.isNotEmpty(bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getTitleDegree()) &&
                        bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getTitleDegree().equals("D02")) {
                    degree = "中等";
                } else {
                    degree = "困难";
                }
            }

            WebView webView = HtmlStyle.getWebView(bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getExamExplain(), mContext);
            ((LinearLayout) helper.getView(R.id.exam_explain)).removeAllViews();
            ((LinearLayout) helper.getView(R.id.exam_explain)).addView(webView);


            String text = bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getAnswer();
            TextView textView = helper.getView(R.id.tv_answer);
            RichText.fromHtml(text).autoFix(false).into(textView);

            //题干
            WebView webTitle = HtmlStyle.getWebView(bean.bean.getTestPaperExamGroupList().get(bean.subPos).getGroupExamInfo().getTitle(), mContext);
            ((LinearLayout) helper.getView(R.id.ll_web_content)).removeAllViews();
            ((LinearLayout) helper.getView(R.id.ll_web_content)).addView(webTitle);


            try {
                // Only the first sub-question also shows the parent question's title above it;
                // later sub-questions clear that area, so the shared article appears once per
                // group.
                if (bean.subPos == 0) {
                    //显示文章内容
                    WebView webTitle2 = HtmlStyle.getWebView(bean.bean.getExamQuestion().getTitle(), mContext);
                    ((LinearLayout) helper.getView(R.id.ll_web_title)).removeAllViews();
                    ((LinearLayout) helper.getView(R.id.ll_web_title)).addView(webTitle2);
                } else {
                    ((LinearLayout) helper.getView(R.id.ll_web_title)).removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // For the index, a standalone question at position 3 shows '3、', while the sub-question
        // with subPos 1 at position 3 shows '3-2、', since subPos counts from zero.
        if (bean.subPos == -1) {
            helper.setText(R.id.tv_index, bean.getPosition() + "、");
        } else {
            helper.setText(R.id.tv_index, bean.getPosition() + "-" + (bean.subPos + 1) + "、");
        }
        helper.setText(R.id.tv_degree, degree).setText(R.id.tv_head, bean.getHead());

        // A new listener replaces the old one on each bind, and it captures this row's helper so
        // the toggle acts on the right views.
        helper.getView(R.id.ll_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看答案
                if (!mIsFinish) {
                    ToastUtils.showLongToastSafe("请先完成任务^_^");
                    return;
                }
                // Toggles between collapsed with a down arrow and open with an up arrow.
                if (helper.getView(R.id.rl_answer).getVisibility() == View.GONE) {
                    helper.getView(R.id.rl_answer).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_up_green);
                } else {
                    helper.getView(R.id.rl_answer).setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_down_green);
                }
            }
        });
    }

    public void setFinish(boolean isFinish) {
        this.mIsFinish = isFinish;
    }
}

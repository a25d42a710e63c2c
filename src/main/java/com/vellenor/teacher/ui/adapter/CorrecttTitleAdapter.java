/*
 * Shows each exam group item as a row with three blocks: the title, the answer and the
 * explanation. Each block is HTML rendered into a web view by HtmlStyle.getWebView and placed in
 * its own LinearLayout. Two click targets show or hide the answer block and the explanation block.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.utils.HtmlStyle;

import java.util.List;

public class CorrecttTitleAdapter extends BaseQuickAdapter<GetExamFinishInfoResponse.DataBean.GroupExamListBean, BaseViewHolder> {
    public CorrecttTitleAdapter(@Nullable List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> data) {
        super(R.layout.item_correct_title, data);
    }

    /**
     * Each container is emptied before its new web view is added, because rows are recycled;
     * without removeAllViews a reused row would keep the web views of earlier items and stack the
     * new ones below them.
     */
    @Override
    protected void convert(final BaseViewHolder helper, GetExamFinishInfoResponse.DataBean.GroupExamListBean item) {
        ((LinearLayout) helper.getView(R.id.ll_web_title)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_web_title)).addView(HtmlStyle.getWebView(item.getTitle(), mContext));
        ((LinearLayout) helper.getView(R.id.tv_answer)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.tv_answer)).addView(HtmlStyle.getWebView(item.getAnswer(), mContext));
        ((LinearLayout) helper.getView(R.id.ll_web_explain)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_web_explain)).addView(HtmlStyle.getWebView(item.getExamExplain(), mContext));
        // The answer toggle reads the block's current visibility from the view itself and flips
        // it. No shown or hidden state is kept in the item, and the answer button's label is never
        // changed.
        helper.getView(R.id.answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(helper.getView(R.id.tv_answer).getVisibility()==View.VISIBLE ){
                    helper.setVisible(R.id.tv_answer,false);
                }else{
                    helper.setVisible(R.id.tv_answer,true);
                }

            }
        });
        // The explanation toggle flips the block the same way and also swaps the button label, so
        // the label always names the action the next click will perform.
        helper.getView(R.id.explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the explanation is visible, a click hides it and sets the label to "view
                // analysis". While it is hidden, a click shows it and sets the label to "hide
                // analysis".
                if(helper.getView(R.id.ll_web_explain).getVisibility()==View.VISIBLE ){
                    helper.setVisible(R.id.ll_web_explain,false);
                    helper.setText(R.id.explain,"【查看解析】");
                }else{
                    helper.setVisible(R.id.ll_web_explain,true);
                    helper.setText(R.id.explain,"【隐藏解析】");
                }

            }
        });
    }
}

/*
 * Renders each exam section row: a header title, the question index, the question text in a
 * WebView, and buttons to push the question. The stem title and the titles of all sub-question
 * groups are joined into one HTML string. The push-item button is enabled or greyed according to
 * the type set through setlayer. That type is read on each bind, so a change shows only after a
 * rebind.
 */
package com.vellenor.teacher.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ExamSectionBean;
import com.vellenor.teacher.entity.TestPaperExamGroup;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;

import java.util.Iterator;
import java.util.List;

public class PaperExamAdapter extends BaseQuickAdapter<ExamSectionBean, BaseViewHolder> {


    /**
     * Holds the holder from the most recent convert call; inside convert it is the same object as
     * helper.
     */
    private BaseViewHolder holder;

    /**
     * Starts empty, so the push-item button stays enabled until setlayer sets S02.
     */
    private String type = "";

    public PaperExamAdapter(List<ExamSectionBean> data) {
        super(R.layout.item_paper_exam_teacher, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExamSectionBean item) {
        this.holder = helper;
        // Rows without an exam or question clear the recycled content and return here.
        if (EmptyUtils.isEmpty(item.t) || EmptyUtils.isEmpty(item.t.getExamQuestion())) {
            ((LinearLayout) helper.getView(R.id.ll_content)).removeAllViews();
            helper.setText(R.id.tv_type, item.headerTitle).setText(R.id.tv_index, "");
            helper.getView(R.id.tv_push_exam_item).setEnabled(false);
            helper.setTextColor(R.id.tv_push_exam_item, mContext.getResources().getColor(R.color.color_666666));
            return;
        }
        String str = item.t.getExamQuestion().getTitle();
        helper.setText(R.id.tv_type, item.headerTitle);
        //将各小题的题目拼接到题干之后
        if (EmptyUtils.isNotEmpty(item.t.getTestPaperExamGroupList())) {
            Iterator iterator = item.t.getTestPaperExamGroupList().iterator();
            while (iterator.hasNext()) {
                TestPaperExamGroup group = (TestPaperExamGroup) iterator.next();
                str = str + group.getGroupExamInfo().getTitle();
            }
        }
        // Old WebViews are removed before the new one is added, so a recycled row shows only this
        // question.
        WebView webView = HtmlStyle.getWebView(str, mContext);
        ((LinearLayout) helper.getView(R.id.ll_content)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_content)).addView(webView);
        // When this global flag is set, the push-item button is hidden.
        if (Constants.isListeningInfo) {
            helper.getView(R.id.tv_push_exam_item).setVisibility(View.GONE);
        }

        // Both push buttons are registered as child views, so taps reach the adapter's item-child
        // click listener.
        helper.setText(R.id.tv_index, item.t.getSectionExamInfo().getExamIndex() + ".").addOnClickListener(R.id.tv_push_exam_item).addOnClickListener(R.id.tv_push_exam_layer);

        // Type S02 disables the push-item button and greys its text. Any other value enables it
        // with white text.
        if(type.equals("S02")){
            holder.getView(R.id.tv_push_exam_item).setEnabled(false);
            holder.setTextColor(R.id.tv_push_exam_item,mContext.getResources().getColor(R.color.color_666666));
        }else{
            holder.getView(R.id.tv_push_exam_item).setEnabled(true);
            holder.setTextColor(R.id.tv_push_exam_item,mContext.getResources().getColor(R.color.white));
        }


    }



    public void setlayer(String type) {
        this.type = type;
    }


}

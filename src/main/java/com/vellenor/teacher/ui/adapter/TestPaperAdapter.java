/*
 * Binds each exam section of a test paper into one list row. The question title and the titles of
 * any grouped sub-questions are joined into one HTML string and shown in a WebView, the
 * explanation goes into a second WebView, and the answer HTML is rendered into a text view. The
 * difficulty code is turned into a label. The answer panel is collapsed on every bind, and the
 * answer bar toggles it, but only once setFinish(true) has been called; until then a tap just
 * shows a toast.
 */
package com.vellenor.teacher.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ExamSection;
import com.vellenor.teacher.entity.SectionExam;
import com.vellenor.teacher.entity.TestPaperExamGroup;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class TestPaperAdapter extends BaseQuickAdapter<ExamSection, BaseViewHolder> {


    /**
     * Read by each row's click listener at tap time, so changing it affects rows that are already
     * bound without rebinding them.
     */
    private boolean mIsFinish = false;

    public boolean isFinish() {
        return mIsFinish;
    }

    public void setFinish(boolean finish) {
        mIsFinish = finish;
    }


    public TestPaperAdapter(List<ExamSection> data) {
        super(R.layout.item_exam_bean,data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, ExamSection item) {
        // Each bind resets the panel and arrow, because a recycled holder may still be expanded
        // from the row it showed before.
        helper.getView(R.id.rl_answer).setVisibility(View.GONE);//答案默认隐藏
        helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_down_green);

        String html = item.t.getExamQuestion().getTitle();//试题的标题

        // Sub-question titles are appended directly to the main title with no separator. For
        // example, main title "A" with groups "B" and "C" yields "ABC", rendered in one WebView.
        if (EmptyUtils.isNotEmpty(((SectionExam) item.t).getTestPaperExamGroup())){
            for (TestPaperExamGroup examSubject : ((SectionExam) item.t).getTestPaperExamGroup()) {
                String title = examSubject.getGroupExamInfo().getTitle();
                html += title;
            }
        }
        //试题的标题（可能复合题里面的小题是组成试题的主体）
        WebView webTitle = HtmlStyle.getWebView(html, mContext);
        ((LinearLayout) helper.getView(R.id.ll_web_content)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_web_content)).addView(webTitle);//试题标题设置


        //试题的解析
        WebView webAnalysis = HtmlStyle.getWebView(item.t.getExamQuestion().getExamExplain(), mContext);
        ((LinearLayout) helper.getView(R.id.exam_explain)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.exam_explain)).addView(webAnalysis);

        // With an empty answer the text is cleared explicitly, so a recycled row does not keep the
        // previous question's answer.
        if (StringUtil.isNotEmpty(item.t.getExamQuestion().getAnswer())){
            RichText.fromHtml(item.t.getExamQuestion().getAnswer()).autoFix(false).into((TextView)helper.getView(R.id.tv_answer));
        } else {
            helper.setText(R.id.tv_answer, "");
        }


        // Only D01 (easy) and D02 (medium) are matched; any other code shows the hard label.
        String degree;//试题的难易程度
        if (item.t.getExamQuestion().getTitleDegree().equals("D01")) {
            degree = "简单";
        } else if (item.t.getExamQuestion().getTitleDegree().equals("D02")) {
            degree = "中等";
        } else {
            degree = "困难";
        }

        // The index gets a trailing dot, e.g. 3 becomes "3.".
        helper.setText(R.id.tv_index, item.getQuestionIndex() + ".")
                .setText(R.id.tv_head, item.getHeader())
                .setText(R.id.tv_degree, degree);

        // A new listener is set on each bind, and the captured helper points at this row's views,
        // so the panel and the arrow always toggle together.
        helper.getView(R.id.ll_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mIsFinish) {
                    ToastUtils.showLongToastSafe("请先完成任务^_^");
                } else {
                    // The panel's current visibility is the only toggle state, so a rebind
                    // collapses it again.
                    if (helper.getView(R.id.rl_answer).getVisibility() == View.GONE) {
                        helper.getView(R.id.rl_answer).setVisibility(View.VISIBLE);

                        helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_up_green);
                    } else {
                        helper.getView(R.id.rl_answer).setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_answer, R.mipmap.icon_arrow_down_green);
                    }
                }
            }
        });
    }
}

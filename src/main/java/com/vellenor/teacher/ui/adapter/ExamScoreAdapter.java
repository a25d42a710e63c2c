/*
 * Lists per-question score cells. Only the cells whose group index equals qid are enabled and
 * highlighted. The score text depends on whether a temporary score is being edited and on the
 * item's mark flag. Clicks on ll_score go to the adapter's child click listener. After setQid, the
 * rows must be rebound before the highlight moves.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ExamScoreBean;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class ExamScoreAdapter extends BaseQuickAdapter<ExamScoreBean, BaseViewHolder> {
    /**
     * This is compared with each item's group index, not its exam index, so it starts by
     * highlighting group 1.
     */
    private int qid=1;
    public ExamScoreAdapter(@Nullable List<ExamScoreBean> data) {
        super(R.layout.item_exam_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamScoreBean item) {
        // Rows outside the selected group are disabled as well as restyled, so only the selected
        // group's cells can be clicked.
        if(qid==item.getGroupIndex()){
            helper.getView(R.id.ll_score).setEnabled(true);
            helper.getView(R.id.ll_score).setBackground(mContext.getResources().getDrawable(R.drawable.bg_dowm));
        }else{
            helper.getView(R.id.ll_score).setEnabled(false);
            helper.getView(R.id.ll_score).setBackground(mContext.getResources().getDrawable(R.drawable.bg_dowm_select));
        }

        // A group index of 0 labels a plain question, such as "3". Otherwise both indexes are
        // shown, such as "3(2)".
        if(item.getGroupIndex()==0)
            helper.setText(R.id.tv_qid,""+(item.getExamIndex()));
        else
            helper.setText(R.id.tv_qid,(item.getExamIndex())+"("+(item.getGroupIndex()+")"));

        // A checked item shows its temporary score string as it stands, without the "分" suffix.
        if(item.isCheck()){
            helper.setText(R.id.tv_exam_score,item.getTemScore());
            helper.setTextColor(R.id.tv_exam_score,mContext.getResources().getColor(R.color.color_333333));
        }else{
            if(StringUtil.isNotEmpty(item.getIsMark())){
                // A mark flag of I01 shows getScore in red. Any other flag, or no flag, shows
                // getExamScore in grey.
                if(item.getIsMark().equals("I01")){
                    helper.setText(R.id.tv_exam_score,DoubleTest.formFloat(item.getScore())+"分");
                    helper.setTextColor(R.id.tv_exam_score,mContext.getResources().getColor(R.color.red));
                }else{
                    helper.setText(R.id.tv_exam_score,DoubleTest.formFloat(item.getExamScore())+"分");
                    helper.setTextColor(R.id.tv_exam_score,mContext.getResources().getColor(R.color.color_777777));
                }
            }else{
                helper.setText(R.id.tv_exam_score,DoubleTest.formFloat(item.getExamScore())+"分");
                helper.setTextColor(R.id.tv_exam_score,mContext.getResources().getColor(R.color.color_777777));
            }
        }
       // Because disabled views do not fire click listeners, only the enabled cells report this
       // click.
       helper.addOnClickListener(R.id.ll_score);
    }

    /**
     * This only stores the value. The caller has to refresh the adapter so that convert runs again
     * with the new highlight.
     */
    public void setQid(int qid){
        this.qid=qid;
    }
}

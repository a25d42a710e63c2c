/*
 * Draws the numbered question index grid for an exam. Each cell's number comes from its adapter
 * position. Before the exam is committed, a cell's checked state mirrors whether it was answered.
 * After commit, the cell background marks right, wrong or unmarked, judged from a standalone
 * question or from the group sub-question that subPos selects.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class ExamIndexAdapter extends BaseQuickAdapter<Result, BaseViewHolder> {

    public ExamIndexAdapter(@Nullable List<Result> data) {
        super(R.layout.item_exam_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Result item) {
        // getAdapterPosition is zero-based, so the first cell shows "1" and the fifth shows "5".
        int Pos=helper.getAdapterPosition();
        helper.setText(R.id.cb_index,""+(Pos+1));
        // While the exam is not committed, only the checked state is set and no result background
        // is applied.
        if(!item.isCommit){
            helper.setChecked(R.id.cb_index,item.isAnswer);
        }else{
            // A negative subPos marks a standalone question, read from getExamQuestion. Otherwise
            // subPos indexes into getTestPaperExamGroup, so it must be within that list's range.
            if(item.subPos<0){
                // Only answer types A01 and A02 get a right or wrong background. Every other type
                // shows the neutral none background.
                if("A01".equals(item.bean.getExamQuestion().getAnswerType())||"A02".equals(item.bean.getExamQuestion().getAnswerType())){
                    if(StringUtil.isNotEmpty(item.bean.getExamQuestion().getIsRight())){
                        switch (item.bean.getExamQuestion().getIsRight()){
                            // I01 and I02 share the correct background, so a partly right answer
                            // is drawn the same as a fully right one.
                            case "I01"://全对
                            case "I02":
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_corrot);
                                break;
                            case "I03":
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_error);
                                break;
                            // Any other non-empty result code falls back to the neutral
                            // background.
                            default:
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                                break;
                        }
                    }else{
                        helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                    }
                }else{
                    helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                }
            }else{
                // Repeats the standalone rules for the sub-question's getGroupExamInfo, reading
                // the same group entry at subPos for each check.
                if("A01".equals(item.bean.getTestPaperExamGroup().get(item.subPos).getGroupExamInfo().getAnswerType())
                        ||"A02".equals(item.bean.getTestPaperExamGroup().get(item.subPos).getGroupExamInfo().getAnswerType())){
                    if(StringUtil.isNotEmpty(item.bean.getTestPaperExamGroup().get(item.subPos).getGroupExamInfo().getIsRight())){
                        switch (item.bean.getTestPaperExamGroup().get(item.subPos).getGroupExamInfo().getIsRight()){
                            case "I01"://全对
                            case "I02":
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_corrot);
                                break;
                            case "I03":
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_error);
                                break;
                            default:
                                helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                                break;
                        }
                    }
                }else{
                    // Group sub-questions whose answer type is not A01 or A02 get the neutral
                    // background.
                    helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                }
            }
        }
    }
}

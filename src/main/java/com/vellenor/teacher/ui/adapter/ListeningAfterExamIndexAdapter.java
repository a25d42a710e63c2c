/*
 * Binds a list of listening results to numbered index cells, one per result. Each cell is labelled
 * with its one-based adapter position, and its background depends on whether the result was
 * committed and on a right/wrong code. When subPos is -1, the code is read from the item's bean
 * itself. Otherwise it is read from the entry at subPos in the bean's group exam list, so one bean
 * can back several cells.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ListeningResult;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class ListeningAfterExamIndexAdapter extends BaseQuickAdapter<ListeningResult, BaseViewHolder> {



    public ListeningAfterExamIndexAdapter(@Nullable List<ListeningResult> data) {
        super(R.layout.item_exam_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListeningResult item) {
        //计算position
        int position = helper.getAdapterPosition();
        //如果只有一小题则显示位置图片1.2.3.
        helper.setText(R.id.cb_index, "" + (position+1));

        // Uncommitted results get the neutral background whatever their code, so no right or wrong
        // mark shows before commit.
        if(!item.isCommit){//判断当前题目是否提交不做对错判断
            helper.setBackgroundRes(R.id.cb_index, R.mipmap.ic_exam_index_none);
        }else {
            // With subPos -1 the bean's own code decides the background.
            if (item.subPos == -1) {
                if (StringUtil.isNotEmpty(item.bean.getIsRight())){

                    // I03 gives the error background, and I01 and I02 both give the correct
                    // background. Any other non-empty code falls back to the neutral one, as does
                    // an empty code.
                    switch (item.bean.getIsRight()){
                        case "I03":
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_error);
                            break;
                        case "I02":
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_corrot);
                            break;
                        case "I01":
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_corrot);
                            break;
                    default:
                        helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                    }
                }else {
                    helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                }
            }
            if (item.subPos != -1){
                // Same mapping as above, applied to the group entry at subPos, so subPos must be a
                // valid index into the bean's group exam list.
                if (StringUtil.isNotEmpty(item.bean.getGroupExamList().get(item.subPos).getIsRight())){
                    switch (item.bean.getGroupExamList().get(item.subPos).getIsRight()){
                        case "I03":
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_error);
                            break;
                        case "I02":
                        case "I01":
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_corrot);
                            break;
                        default:
                            helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                            break;
                    }
                }else {
                    helper.setBackgroundRes(R.id.cb_index,R.mipmap.ic_exam_index_none);
                }
            }
        }
    }
}

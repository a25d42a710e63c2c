/*
 * Lists students with their names, looked up by account number, their formatted scores and a check
 * box each. Ticks are not stored on the rows but in checkList, a parallel list that setCheckList
 * builds with one entry per row in the same order. Each row's box reads and writes the entry at
 * its own index, so checkList must be rebuilt whenever the rows change.
 */
package com.vellenor.teacher.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ExamstatBean;
import com.vellenor.teacher.entity.TaskBonusInfo;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of an evaluation with their scores and a check box each, for picking the students
 * to reward: checkList holds, row for row, each student's account number and whether it is ticked.
 */
public class EvaluationStudentExamAdapter extends BaseQuickAdapter<ExamstatBean, BaseViewHolder> {

    public List<TaskBonusInfo> checkList = new ArrayList<>();

    public EvaluationStudentExamAdapter(List<ExamstatBean> data) {
        super(R.layout.item_student_exam, data);
        setCheckList(getData());
    }

    /** Shows these students, none of them ticked. */
    public void setCheckList(List<ExamstatBean> list) {
        checkList = new ArrayList<>();
        if (list != null) {
            for (ExamstatBean bean : list) {
                checkList.add(new TaskBonusInfo(bean.getAccountNo(), false));
            }
        }
        // A list that is already the adapter's data only needs redrawing; any other list becomes
        // the new data.
        if (list != getData()) {
            super.setNewData(list);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExamstatBean item) {
        helper.setText(R.id.tv_name, StoredDatas.getStudentName(item.getAccountNo()));
        helper.setText(R.id.tv_score, DoubleTest.formFloat(item.getScore()) + "分");
        final int row = helper.getLayoutPosition() - getHeaderLayoutCount();
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // The old listener is removed first; otherwise setChecked below would write into the entry
        // of the row this recycled view showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(row < checkList.size() && checkList.get(row).isBo());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rows past the end of checkList, such as rows added without calling setCheckList,
                // are left unrecorded.
                if (row < checkList.size()) {
                    checkList.get(row).setBo(isChecked);
                }
            }
        });
    }
}

/*
 * Lists test students with their names, looked up by account number, their formatted scores and a
 * check box each. Ticks live in checkList, a parallel list with one entry per row in row order,
 * which configCheckMap rebuilds from the data. The constructor and setNewData both call it, so the
 * two lists stay aligned after the rows are replaced. Each row's box reads and writes the entry at
 * its own index.
 */
package com.vellenor.teacher.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.TaskBonusInfo;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of a class test with their scores and a check box each, for picking the students
 * to reward: checkList holds, row for row, each student's account number and whether it is ticked.
 */
public class StudentExamAdapter extends BaseQuickAdapter<StatTaskStat.DataBean.StudentStatListBean, BaseViewHolder> {

    public List<TaskBonusInfo> checkList = new ArrayList<>();

    public StudentExamAdapter(List<StatTaskStat.DataBean.StudentStatListBean> data) {
        super(R.layout.item_student_exam, data);
        configCheckMap(false);
    }

    @Override
    public void setNewData(List<StatTaskStat.DataBean.StudentStatListBean> data) {
        // The new rows are set first, so configCheckMap builds from them rather than from the old
        // rows.
        super.setNewData(data);
        configCheckMap(false);
    }

    /** Ticks or clears every student, rebuilding checkList from the rows. */
    public void configCheckMap(boolean checked) {
        // A new list is made instead of editing the old one, so a caller still holding the old
        // checkList reference sees no further changes.
        checkList = new ArrayList<>();
        for (StatTaskStat.DataBean.StudentStatListBean bean : getData()) {
            checkList.add(new TaskBonusInfo(bean.getAccountNo(), checked));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, StatTaskStat.DataBean.StudentStatListBean item) {
        helper.setText(R.id.tv_name, StoredDatas.getStudentName(item.getAccountNo()));
        helper.setText(R.id.tv_score, DoubleTest.formFloat(item.getScore()) + "分");
        // Header rows come before the data in layout positions, so they are subtracted: with one
        // header, layout position 3 is data row 2.
        final int row = helper.getLayoutPosition() - getHeaderLayoutCount();
        CheckBox checkBox = helper.getView(R.id.cb_check);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(row < checkList.size() && checkList.get(row).isBo());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (row < checkList.size()) {
                    checkList.get(row).setBo(isChecked);
                }
            }
        });
    }
}

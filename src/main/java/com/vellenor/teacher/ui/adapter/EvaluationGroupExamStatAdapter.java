/*
 * Binds a sectioned table of per-student exam statistics. Headers show a group name, a group
 * checkbox and the average score. Rows show the student's name, start and end times, duration,
 * total score and a horizontal list of split answers. The hideScore flag given at construction
 * hides duration and total in every row. Group check state is stored on each section item so it
 * survives view recycling.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.EvaluationStatisticsSection;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.List;

public class EvaluationGroupExamStatAdapter extends BaseSectionQuickAdapter<EvaluationStatisticsSection, StatViewHolder> {
    private boolean hideScore;

    public EvaluationGroupExamStatAdapter(List<EvaluationStatisticsSection> data,boolean isHideScore) {
        super(R.layout.item_table_evaluation_item, R.layout.item_table_group, data);
        this.hideScore=isHideScore;
    }


    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(StatViewHolder helper, final EvaluationStatisticsSection item) {
        final CheckBox compoundButton = (CheckBox) helper.getView(R.id.cb);
        RecyclerView rv=(RecyclerView)helper.getView(R.id.rv);
        LinearLayoutManager layoutmanager=new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL,false);
        rv.setLayoutManager(layoutmanager);
        rv.setHasFixedSize(true);
        // A new ExamEvaluationAdapter is built on each bind over this student's split answers.
        ExamEvaluationAdapter examEvaluationAdapter=new ExamEvaluationAdapter(item.t.getSplitAnswerList());
        rv.setAdapter(examEvaluationAdapter);
        // The account number is shown unless StoredDatas has a non-empty name for it.
        String name = item.t.getAccountNo() + "";
        if (StringUtil.isNotEmpty(StoredDatas.getStudentName(item.t.getAccountNo()))) {
            name = StoredDatas.getStudentName(item.t.getAccountNo());
        }

        compoundButton.setVisibility(View.GONE);
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_time, item.t.getStartDate())
                .setText(R.id.tv_complete_time, item.t.getEndDate())
                .setText(R.id.tv_duration, TimeUtils.FormatMiss(item.t.getDuration()))
                .setText(R.id.tv_total, item.t.getScore() + "");

        if (hideScore) {
            helper.setVisible(R.id.tv_duration, false);
            helper.setVisible(R.id.tv_total, false);
        }

    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private int num = 0;

    @Override
    protected void convertHead(StatViewHolder helper, final EvaluationStatisticsSection item) {
        CheckBox checkBox = helper.itemView.findViewById(R.id.group_cb);
        // The 未分组 header keeps its checkbox's space but hides it; role A03 or listening mode then
        // sets GONE, overriding either state.
        if(item.header.equals("未分组")){
            checkBox.setVisibility(View.INVISIBLE);
        }else {
            checkBox.setVisibility(View.VISIBLE);
        }
        if(CommonDatas.getRoleType().equals("A03")||Constants.isListeningInfo==true){
            checkBox.setVisibility(View.GONE);
        }
        // Average is total score over member count, rounded half up to two places. Example: 170
        // over 2 shows 平均分:85.0. A zero member count makes this line or the BigDecimal constructor
        // throw.
        float v = item.getTotalScore() / item.getGroupMemberNum();
        BigDecimal bigDecimal = new BigDecimal(v);
        // The old listener is cleared before setChecked, so restoring a recycled header's state
        // does not write into the previous item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isGroupCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is copied onto the section item, which setChecked reads on the
                // next bind.
                if(isChecked)
                    item.setGroupCheck(true);
                else
                    item.setGroupCheck(false);
            }
        });
        helper.setText(R.id.tv, item.header + " 平均分:" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}

/*
 * Binds a sectioned exam-statistics table. Each section header is a group showing its name, an
 * optional group score, an average score and a checkbox tied to the section's group-check flag.
 * Each item row is one student's result: name, completion date, duration, total, and a horizontal
 * list of per-question answers. The hideScore and videoTime flags, fixed at construction, decide
 * whether the duration, score and video-time columns appear, and listening mode removes the group
 * checkbox.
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
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 老师端 作业统计-组别统计adapter
 */
public class GroupExamStatAdapter extends BaseSectionQuickAdapter<ExamStatisticsSection, StatViewHolder> {
    private int num = 0;
    private boolean hideScore;
    private boolean videoTime;

    public GroupExamStatAdapter(List<ExamStatisticsSection> data, boolean hideScore, boolean videoTime) {
        // Item rows use item_table_item and headers use item_table_group.
        super(R.layout.item_table_item, R.layout.item_table_group, data);
        this.hideScore = hideScore;
        this.videoTime = videoTime;
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the base class, returning the StatViewHolder type the rows bind to.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(StatViewHolder helper, final ExamStatisticsSection item) {

        CheckBox cb = helper.getView(R.id.cb);
        RecyclerView rv = helper.getView(R.id.rv);
        // Each bind gives the inner list a new horizontal layout manager and a new ExamAdapter
        // over this student's answer list.
        rv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setHasFixedSize(true);
        RecyclerView.Adapter adapter = new ExamAdapter(item.t.getExamAnswerList());
        rv.setAdapter(adapter);
        // Falls back to the account number as text when no stored name exists for it.
        String className = item.t.getAccountNo() + "";
        if (StringUtil.isNotEmpty(StoredDatas.getStudentName(item.t.getAccountNo()))) {
            className = StoredDatas.getStudentName(item.t.getAccountNo());
        }
        // The per-row checkbox is hidden in every row of this table.
        cb.setVisibility(View.GONE);

        helper.setText(R.id.tv_name, className)
                .setText(R.id.tv_complete_time, item.t.getEndDate())
                .setText(R.id.tv_duration, TimeUtils.FormatMiss(item.t.getDuration()))
                .setText(R.id.tv_total, item.t.getScore() + "");
        // Hiding affects only duration and total; name and completion date still show.
        if (hideScore) {
            helper.setVisible(R.id.tv_duration, false);
            helper.setVisible(R.id.tv_total, false);
        }
        if (videoTime) {
            // An empty date clears the video-time text.
            if (StringUtil.isNotEmpty(item.t.getTvEndDate())) {
                helper.setText(R.id.tv_video_time, item.t.getTvEndDate());
            } else {
                helper.setText(R.id.tv_video_time, "");
            }
            helper.setVisible(R.id.tv_video_time, true);
        } else {
            helper.setVisible(R.id.tv_video_time, false);
        }
    }


    @Override
    protected void convertHead(StatViewHolder helper, final ExamStatisticsSection item) {
        CheckBox checkBox = helper.itemView.findViewById(R.id.group_cb);
        // The ungrouped section keeps its checkbox's space by making it INVISIBLE; listening mode
        // then overrides either case with GONE.
        if (item.header.equals("未分组")) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        if (Constants.isListeningInfo) {
            checkBox.setVisibility(View.GONE);
        }
        // The average is total score over member count, wrapped in BigDecimal and rounded half-up
        // to two places at display, so 85.666 shows as 85.67.
        float i = item.getTotalScore() / item.getGroupMemberNum();
        BigDecimal b = new BigDecimal(i);
        // The old listener is removed before setChecked; otherwise restoring a recycled view's
        // check state would fire the previous section's listener and overwrite that section's
        // flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isGroupCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    item.setGroupCheck(true);
                } else {
                    item.setGroupCheck(false);
                }
            }
        });
        // A group score of 0 leaves the parenthesized score out of the header text.
        if (item.getGroupScore() == 0){
            helper.setText(R.id.tv, item.header + " 平均分:" + b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }else {
            helper.setText(R.id.tv, item.header + "(" + item.getGroupScore() + ")"+"     平均分:" + b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
    }
}

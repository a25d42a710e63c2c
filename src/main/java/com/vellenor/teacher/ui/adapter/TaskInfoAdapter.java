/*
 * Binds one teacher task per row: its decoded name, answer duration, description and type icon,
 * plus the counts, time range and status badge from the entry for the current class. Clicks on the
 * check, statistics and description views are registered here for the adapter's click listener to
 * handle.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.vellenor.teacher.ui.widget.roundview.RoundViewDelegate;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.DateTimeUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.net.URLDecoder;
import java.util.List;

public class TaskInfoAdapter extends BaseQuickAdapter<StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean, BaseViewHolder> {

    public TaskInfoAdapter(@Nullable List<StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean> data) {
        super(R.layout.item_task_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean item) {
        String taskName = "";
        try {
            // Every '%' is removed before decoding, so the decoder never sees an escape sequence
            // and only turns '+' into spaces; for example 'a%20b+c' shows as 'a20b c'.
            helper.setText(R.id.tv_title,
                    URLDecoder.decode(StringUtil.isNotEmpty(item.getTaskName()) ? item.getTaskName().replace("%", "") : taskName,
                            "UTF-8"));
            helper.addOnClickListener(R.id.btn_check)
                    .addOnClickListener(R.id.btn_static)
                    .setText(R.id.tv_duration, "答题时间：" + item.getDuration());
        } catch (Exception e) {
            // If anything above throws, the remaining listeners and the duration text are skipped,
            // but the rest of the row is still bound.
            e.printStackTrace();
        }

        // Only the first entry whose class id, as a string, equals CommonDatas.getClassId() fills
        // the counts, time and badge; if no entry matches, these views are left as they were.
        for (StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean.TchClassTastInfoBean tchClassTastInfoBean : item.getTchClassTastInfo()) {
            if (CommonDatas.getClassId().equals("" + tchClassTastInfoBean.getClassId())) {
                helper.setText(R.id.tv_complete, "未开始"
                        + tchClassTastInfoBean.getNotStartCount()
                        + "  |  进行中" + tchClassTastInfoBean.getRunningCount()
                        + "  |  已完成" + tchClassTastInfoBean.getFinshCount()
                        + "  |  总人数" + tchClassTastInfoBean.getAllCount());
                helper.setText(R.id.tv_time, tchClassTastInfoBean.getStartDate() + "~" + tchClassTastInfoBean.getEndDate());

                RoundTextView roundTextView = helper.getView(R.id.tv_step);
                RoundViewDelegate delegate = roundTextView.getDelegate();
                // Both dates must be in 'yyyy-MM-dd HH:mm:ss' form, and they are compared with the
                // current time in milliseconds.
                long now = DateTimeUtils.getCurrentTimeInMillis();
                long start = DateTimeUtils.getMillisFromStr(tchClassTastInfoBean.getStartDate(), "yyyy-MM-dd HH:mm:ss");
                long end = DateTimeUtils.getMillisFromStr(tchClassTastInfoBean.getEndDate(), "yyyy-MM-dd HH:mm:ss");

                // Made visible first because a recycled row may have hidden it in the last branch.
                roundTextView.setVisibility(View.VISIBLE);
                // Before the start the badge reads not started, from the start up to but not
                // including the end it reads in progress, and after the end it reads ended.
                if (start > now) {
                    helper.setText(R.id.tv_step, "未开始")
                            .setTextColor(R.id.tv_step, Color.parseColor("#5B8BEF"));
                    delegate.setStrokeColor(Color.parseColor("#5B8BEF"));

                } else if (now >= start && now < end) {
                    helper.setText(R.id.tv_step, "进行中")
                            .setTextColor(R.id.tv_step, Color.parseColor("#22AD7E"));
                    delegate.setStrokeColor(Color.parseColor("#22AD7E"));
                } else if (now > end) {
                    helper.setText(R.id.tv_step, "已结束")
                            .setTextColor(R.id.tv_step, Color.parseColor("#A8A8A8"));
                    delegate.setStrokeColor(Color.parseColor("#A8A8A8"));
                } else {
                    // Reached only when now equals end exactly, e.g. start 1000, end 2000 and now
                    // 2000: no label fits, so the badge is hidden.
                    roundTextView.setVisibility(View.GONE);
                }

                break;
            }
        }

        // A null or empty description shows a placeholder text instead.
        helper.setText(R.id.tv_description, StringUtil.isEmpty(item.getDescription()) ? "暂无描述~" : item.getDescription());
        helper.addOnClickListener(R.id.fl_description);

        handleTaskType(helper, item);

    }

    /**
     * Picks the type icon from the task type code. T04 uses the test icon when the test paper id
     * is above zero and the think icon otherwise. Any code not listed leaves the icon the view
     * last showed.
     */
    private void handleTaskType(BaseViewHolder helper, StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean item) {
        switch (item.getTaskType()) {
            case "T01":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_micro_test);
                break;
            case "T02":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_micro_think);
                break;
            case "T04":
                if (item.getTestPaperId() > 0) {
                    helper.setImageResource(R.id.iv_type, R.mipmap.icon_learn_test);
                } else {
                    helper.setImageResource(R.id.iv_type, R.mipmap.icon_learn_think);
                }
                break;
            case "T03":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_test);
                break;
            case "T06":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_discuss);
                break;

            case "T13":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_spoken);
                break;
            case "T05":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_test_slf);
                break;
        }
    }
}

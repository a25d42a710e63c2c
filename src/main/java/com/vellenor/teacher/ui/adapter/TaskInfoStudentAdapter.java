/*
 * Binds one task per row for the student-side layout: its decoded name, duration, description,
 * counts and time range for the current class, and an icon chosen by resource type rather than
 * task type.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.StudentCourseTaskInfo;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.net.URLDecoder;
import java.util.List;

public class TaskInfoStudentAdapter extends BaseQuickAdapter<StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean, BaseViewHolder> {

    public TaskInfoStudentAdapter(@Nullable List<StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean> data) {
        super(R.layout.student_item_task_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean item) {

        try {
            // The name is URL-decoded. A "%" that starts no escape is kept as a plain percent sign
            // and a null name shows empty, so the decode does not throw and skip the listeners and
            // duration below.
            helper.setText(R.id.tv_title, URLDecoder.decode(StringUtil.isEmpty(item.getTaskName()) ? ""
                    : item.getTaskName().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));
            helper.addOnClickListener(R.id.btn_check)
                    .addOnClickListener(R.id.btn_static)
                    .setText(R.id.tv_duration, "答题时间：" + item.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops at the first entry whose class id string equals CommonDatas.getClassId(); unlike
        // TaskInfoAdapter, no status badge is drawn here.
        for (StudentCourseTaskInfo.DataBean.TchCourseTaskInfoBean.TchClassTastInfoBean tchClassTastInfoBean : item.getTchClassTastInfo()) {
            if (CommonDatas.getClassId().equals("" + tchClassTastInfoBean.getClassId())) {
                // The counts are joined into one line with ' | ' separators, in the order not
                // started, running, finished, total.
                helper.setText(R.id.tv_complete, "未开始"
                        + tchClassTastInfoBean.getNotStartCount()
                        + "  |  进行中" + tchClassTastInfoBean.getRunningCount()
                        + "  |  已完成" + tchClassTastInfoBean.getFinshCount()
                        + "  |  总人数" + tchClassTastInfoBean.getAllCount());
                // The range is shown as the raw start and end strings joined by '~', with no date
                // formatting.
                helper.setText(R.id.tv_time, tchClassTastInfoBean.getStartDate() + "~" + tchClassTastInfoBean.getEndDate());
                break;
            }
        }

        // A null or empty description falls back to a placeholder text.
        helper.setText(R.id.tv_description, StringUtil.isEmpty(item.getDescription()) ? "暂无描述~" : item.getDescription());
        helper.addOnClickListener(R.id.fl_description);

        // R02 and R03 share one icon, and any code not listed keeps the icon the recycled view
        // last showed.
        switch (item.getResourceType()) {
            case "R01":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_micro_test);
                break;
            case "R04":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_discuss);
                break;
            case "R02":
            case "R03":
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_task_course_test);
                break;
        }

    }
}

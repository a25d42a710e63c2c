/*
 * Shows each Student as a row with the name taken from the item and a head image chosen from the
 * sex that StoredDatas holds for the parsed stuID.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class AwardMultiListAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    public AwardMultiListAdapter(@Nullable List<Student> data) {
        super(R.layout.award_student_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        // The name is set before any parsing, so a non-numeric stuID still shows the name. It
        // skips only the head image, and the exception is printed.
        try {
            helper.setText(R.id.tv_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_head);
            Utils.setHeadV2(imageView, StoredDatas.getStudentSex(Integer.parseInt(item.getStuID())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows each student ID string as a row with a name and a sex-based head image, both looked up in
 * StoredDatas.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

public class AwardListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AwardListAdapter(@Nullable List<String> data) {
        super(R.layout.award_student_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The ID is parsed once for each lookup. A non-numeric ID such as "abc" throws on the
        // first parse and is only printed, so neither the name nor the head image is set for that
        // bind.
        try {
            helper.setText(R.id.tv_name, StoredDatas.getStudentName(Integer.parseInt(item)));
            ImageView imageView = helper.getView(R.id.iv_head);
            Utils.setHeadV2(imageView, StoredDatas.getStudentSex(Integer.parseInt(item)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds the member rows of a group performance dialog: rank, name, personal, group and combined
 * scores, and an avatar resolved from the stored class-student data.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;

import java.text.DecimalFormat;
import java.util.List;

public class GroupPerformanceItemAdapter extends BaseQuickAdapter<IntegralData, BaseViewHolder> {
    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###");

    public GroupPerformanceItemAdapter(@Nullable List<IntegralData> data) {
        super(R.layout.item_group_performance_dialog_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralData item) {
        // Both scores are clamped at 0 before summing, so person -3 and group 40 show a total of
        // 40, not 37.
        int personTotalScore = item.getPersonTotalScore();
        int groupTotalScore = item.getGroupTotalScore();
        if (personTotalScore < 0) {
            personTotalScore = 0;
        }
        if (groupTotalScore < 0) {
            groupTotalScore = 0;
        }
        // Rank is the 1-based adapter position, so it follows the order of the list the adapter
        // was given.
        helper.setText(R.id.tv_position, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_total_score, "" + decimalFormat.format(personTotalScore + groupTotalScore));
        helper.setText(R.id.tv_person_score, "" + decimalFormat.format(personTotalScore));
        helper.setText(R.id.tv_group_score, "" + decimalFormat.format(groupTotalScore));
        handleAvatar(helper, item);

    }

    private void handleAvatar(BaseViewHolder helper, IntegralData item) {
        // A stored icon URL is loaded with the female image as placeholder; without a URL, the
        // student's sex picks a bundled image; no stored student gets the female image.
        GetClassStuResponse.DataBean.ClassStudentBean student = StoredDatas.getStudentBean(item.getId());
        if (student != null) {
            if (!TextUtils.isEmpty(student.getIconUrl())) {
                ImageLoader.getInstace().load2(mContext, (ImageView) helper.getView(R.id.iv_avatar), student.getIconUrl(),
                        mContext.getDrawable(R.mipmap.female_student), null, true, false, false, 0);
            } else {
                // "女" selects the female image; any other value, including null, selects the male
                // image.
                if ("女".equals(student.getSex())) {
                    helper.setImageResource(R.id.iv_avatar, R.mipmap.female_student);
                } else {
                    helper.setImageResource(R.id.iv_avatar, R.mipmap.male_student);
                }
            }
        } else {
            helper.setImageResource(R.id.iv_avatar, R.mipmap.female_student);
        }
    }
}

/*
 * Binds each Student into a selectable cell that shows the name, an optional personal score, and
 * either a selected image or role, head and VIP badges. Callers set showPerson before the list is
 * refreshed, and convert reads it on every bind; groupId is only stored here and handed back
 * through getGroupId. Because rows are recycled, each branch in convert sets the visibility of the
 * badge views it touches.
 */
package com.vellenor.teacher.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class AwardItemStudentViewAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {
    /**
     * When true, convert shows the tv_score view for every row; when false, it is GONE.
     */
    private boolean isShowPerson = false;
    private String groupId;

    public AwardItemStudentViewAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Null or empty becomes "", so callers can compare or concatenate the result without a null
     * check.
     */
    public String getGroupId() {
        return TextUtils.isEmpty(groupId)?"":groupId;
    }

    public void setShowPerson(boolean showPerson) {
        isShowPerson = showPerson;
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_pic);
        View ivLeaderGroup = helper.getView(R.id.iv_leader_group);
        View ivLeaderClassGroup = helper.getView(R.id.iv_leader_class_group);
        View dottedLine = helper.getView(R.id.dotted_line);
        View dottedVip = helper.getView(R.id.dotted_vip);
        TextView textView = (TextView) helper.getView(R.id.tv_name);
        TextView tvLeader = (TextView) helper.getView(R.id.tv_leader);
        TextView tvScore = (TextView) helper.getView(R.id.tv_score);
        // Visibility is set on both paths so a recycled row never keeps the previous student's
        // score state.
        if (isShowPerson) {
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(item.getName())) {
            textView.setText(item.getName());
        } else {
            textView.setText("");
        }

        // An empty or null personal score is shown as "0" rather than left blank.
        if (!TextUtils.isEmpty(item.getPersonScore())) {
            tvScore.setText(item.getPersonScore());
        } else {
            tvScore.setText("0");
        }

        // A checked student shows only the selected image, and all four badge views are hidden.
        // The role, head and VIP logic below runs only for unchecked students.
        if (item.isCheck()) {
            imageView.setImageResource(R.mipmap.award_student_selected);
            ivLeaderClassGroup.setVisibility(View.GONE);
            ivLeaderGroup.setVisibility(View.GONE);
            dottedLine.setVisibility(View.GONE);
            dottedVip.setVisibility(View.GONE);
        } else {
            // Cadre type and identity type are compared against the codes T02 and I02. The four
            // branches below cover every combination of the two tests, so exactly one runs. The
            // online flag picks between the online and offline image for the chosen badge.
            String leader = item.getCadreType();
            String subGroup = item.getIdentityType();
            String sex = item.getSex();
            //班组长
            if (leader.equals("T02") && subGroup.equals("I02")) {
                ivLeaderClassGroup.setVisibility(View.VISIBLE);
                ivLeaderGroup.setVisibility(View.GONE);
                dottedLine.setVisibility(View.GONE);
                tvLeader.setText("班组长");
                ivLeaderClassGroup.setBackgroundResource(item.isOnline() ? R.mipmap.icon_class_group_online
                        : R.mipmap.icon_class_group_offline);
            } else if (subGroup.equals("I02") && !leader.equals("T02")) {
                ivLeaderClassGroup.setVisibility(View.GONE);
                ivLeaderGroup.setVisibility(View.VISIBLE);
                dottedLine.setVisibility(View.GONE);
                tvLeader.setText("组长");
                ivLeaderGroup.setBackgroundResource(item.isOnline() ? R.mipmap.icon_group_online
                        : R.mipmap.icon_group_offline);
            } else if (leader.equals("T02") && !subGroup.equals("I02")) {//班长
                ivLeaderClassGroup.setVisibility(View.GONE);
                ivLeaderGroup.setVisibility(View.VISIBLE);
                dottedLine.setVisibility(View.GONE);
                tvLeader.setText("班长");
                ivLeaderGroup.setBackgroundResource(item.isOnline() ? R.mipmap.icon_class_online
                        : R.mipmap.icon_class_offline);
            } else if (!leader.equals("T02") && !subGroup.equals("I02")) {
                ivLeaderClassGroup.setVisibility(View.GONE);
                ivLeaderGroup.setVisibility(View.GONE);
                dottedLine.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.dotted_line, item.isOnline() ? R.drawable.dot_online_view : R.drawable.dot_offline_view);
            }

            // Only the exact value "男" selects the man head image; any other value, including an
            // empty one, gets the women head image.
            if (sex.equals("男")) {
                imageView.setImageResource(R.mipmap.icon_default_head_man_online);
            } else {
                imageView.setImageResource(R.mipmap.icon_default_head_women_online);
            }

            // The VIP code is looked up in StoredDatas by the integer student ID. A stuID that is
            // not a decimal integer makes parseInt throw NumberFormatException, which is not
            // caught in this method.
            String vip = StoredDatas.getStudentVip(Integer.parseInt(item.getStuID()));
            switch (vip) {
                case "S00":
                    dottedVip.setVisibility(View.GONE);
                    break;
                case "S01":
                    dottedVip.setVisibility(View.VISIBLE);
                    dottedVip.setBackgroundResource(R.mipmap.icon_vip);
                    break;
                case "S02":
                    dottedVip.setVisibility(View.VISIBLE);
                    dottedVip.setBackgroundResource(R.mipmap.icon_vip_status_pass);
                    break;
            }

        }

        // The item view's selected state mirrors isCheck, so a selector background on the row
        // follows the check mark.
        helper.itemView.setSelected(item.isCheck());
    }
}

/*
 * Binds each StudentGroup row to a layout that shows the group name and up to ten student avatars,
 * each with a name label, an online marker and a VIP badge. BaseQuickAdapter calls convert for
 * every row it binds. convert first hides every slot and registers click listeners on the ten
 * avatar views, then reveals only the slots that this group's students fill. Students are placed
 * by list index into fixed slots in a set order that does not follow the slot names. Each VIP
 * badge is styled from a code that StoredDatas returns for the student's numeric ID.
 */
package com.vellenor.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

import java.util.List;

/**
 * 学生小组适配器
 */
public class StudentViewAdapter extends BaseQuickAdapter<StudentGroup, BaseViewHolder> {

    /**
     * The layout must contain every view ID that convert touches. The list is raw, so each element
     * is cast to StudentGroup only when its row is bound, and a different element type fails at
     * that point.
     */
    public StudentViewAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Fills one row from one group. Index-to-slot order is 0→two, 1→seven, 2→one, 3→eight, 4→thr,
     * 5→six, 6→ten, 7→four, 8→nine, 9→five, so list order does not match the left-to-right naming
     * of the slots.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudentGroup item) {
        // Holders are reused for other rows, so every slot starts hidden and only this group's
        // students turn slots back on. Example: a holder that last showed five students (two,
        // seven, one, eight, thr) and now binds a group of two shows only two and seven, because
        // one, eight and thr stay hidden from this reset.
        helper.setVisible(R.id.tudent_table, false);
        helper.setVisible(R.id.student_one_name, false);
        helper.setVisible(R.id.student_two_name, false);
        helper.setVisible(R.id.student_thr_name, false);
        helper.setVisible(R.id.student_four_name, false);
        helper.setVisible(R.id.student_five_name, false);
        helper.setVisible(R.id.student_six_name, false);
        helper.setVisible(R.id.student_seven_name, false);
        helper.setVisible(R.id.student_eight_name, false);
        helper.setVisible(R.id.student_nine_name, false);
        helper.setVisible(R.id.student_ten_name, false);
        // Child click listeners are added to all ten avatar views on every bind, whether or not
        // the slot is filled, and clicks arrive through the adapter's item-child click callback
        // keyed by view ID. A listener that needs the student must map the ID back through the
        // slot order above, e.g. student_one means list index 2.
        helper.setVisible(R.id.student_one, false).addOnClickListener(R.id.student_one);
        helper.setVisible(R.id.student_two, false).addOnClickListener(R.id.student_two);
        helper.setVisible(R.id.student_thr, false).addOnClickListener(R.id.student_thr);
        helper.setVisible(R.id.student_four, false).addOnClickListener(R.id.student_four);
        helper.setVisible(R.id.student_five, false).addOnClickListener(R.id.student_five);
        helper.setVisible(R.id.student_six, false).addOnClickListener(R.id.student_six);
        helper.setVisible(R.id.student_seven, false).addOnClickListener(R.id.student_seven);
        helper.setVisible(R.id.student_eight, false).addOnClickListener(R.id.student_eight);
        helper.setVisible(R.id.student_nine, false).addOnClickListener(R.id.student_nine);
        helper.setVisible(R.id.student_ten, false).addOnClickListener(R.id.student_ten);
        // Online markers are reset with the rest, so a recycled holder never keeps a marker from a
        // student of another group.
        helper.setVisible(R.id.student_one_online, false);
        helper.setVisible(R.id.student_two_online, false);
        helper.setVisible(R.id.student_thr_online, false);
        helper.setVisible(R.id.student_four_online, false);
        helper.setVisible(R.id.student_five_online, false);
        helper.setVisible(R.id.student_six_online, false);
        helper.setVisible(R.id.student_seven_online, false);
        helper.setVisible(R.id.student_eight_online, false);
        helper.setVisible(R.id.student_nine_online, false);
        helper.setVisible(R.id.student_ten_online, false);
        // VIP badges start hidden, so a code that matches none of the switch cases below leaves
        // the badge hidden.
        helper.setVisible(R.id.student_one_vip, false);
        helper.setVisible(R.id.student_two_vip, false);
        helper.setVisible(R.id.student_thr_vip, false);
        helper.setVisible(R.id.student_four_vip, false);
        helper.setVisible(R.id.student_five_vip, false);
        helper.setVisible(R.id.student_six_vip, false);
        helper.setVisible(R.id.student_seven_vip, false);
        helper.setVisible(R.id.student_eight_vip, false);
        helper.setVisible(R.id.student_nine_vip, false);
        helper.setVisible(R.id.student_ten_vip, false);

        // A group without students shows its header only if it has a name, and then shows the name
        // with no avatars. A group that has neither students nor a name leaves the whole table
        // hidden and the row blank.
        if (EmptyUtils.isEmpty(item.getStudentList())) {
            if (StringUtil.isNotEmpty(item.getGroupName())) {
                helper.setVisible(R.id.tudent_table, true);
                helper.setText(R.id.student_team_name, item.getGroupName());
            }
        } else {
            // Only indices 0 to 9 are read, so a group of twelve students shows the first ten and
            // drops the last two.
            int size = item.getStudentList().size();
            // Unlike the empty case, a group with students always shows the table, even when it
            // has no name.
            helper.setVisible(R.id.tudent_table, true);
            if (StringUtil.isNotEmpty(item.getGroupName())) {
                helper.setText(R.id.student_team_name, item.getGroupName());
            } else {
                // An unnamed group that has students gets this fixed label. Without it, the name
                // view would keep the text from the last group bound to this holder.
                helper.setText(R.id.student_team_name, "学生小组");
            }
            // First student, index 0, goes to the "two" slot. Each slot block below repeats the
            // same steps: set the name, show the label and avatar, set the avatar image, style the
            // VIP badge, then set the online marker.
            if (size > 0) {
                // An empty name still writes an empty string so the label does not keep a recycled
                // name, and the label is shown anyway so the layout stays the same.
                if (StringUtil.isNotEmpty(item.getStudentList().get(0).getName())) {
                    helper.setText(R.id.student_two_name, item.getStudentList().get(0).getName());
                } else {
                    helper.setText(R.id.student_two_name, "");
                }
                helper.setVisible(R.id.student_two_name, true);
                helper.setVisible(R.id.student_two, true);
                // The avatar image comes from Utils.setHead, which gets the student's cadre type,
                // identity type and sex. The view is cast to ImageView, so student_two must be an
                // ImageView in the layout.
                Utils.setHead((ImageView) helper.getView(R.id.student_two), item.getStudentList().get(0).getCadreType(), item.getStudentList().get(0).getIdentityType(), item.getStudentList().get(0).getSex());
                // The student ID must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on an empty or non-numeric ID and stops binding this row
                // part way through. The code it returns picks the badge: S00 hides it, S01 shows
                // icon_vip, S02 shows icon_vips, and any other code leaves the hidden state from
                // the reset.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(0).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_two_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_two_vip, true);
                        helper.setBackgroundRes(R.id.student_two_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_two_vip, true);
                        helper.setBackgroundRes(R.id.student_two_vip, R.mipmap.icon_vips);
                        break;
                }
                // Both branches set the marker explicitly, so the result does not depend on the
                // reset above.
                if (item.getStudentList().get(0).isOnline()) {
                    helper.setVisible(R.id.student_two_online, true);
                } else {
                    helper.setVisible(R.id.student_two_online, false);
                }
            }
            // Second student, index 1, goes to the "seven" slot.
            if (size > 1) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(1).getName())) {
                    helper.setText(R.id.student_seven_name, item.getStudentList().get(1).getName());
                } else {
                    helper.setText(R.id.student_seven_name, "");
                }
                helper.setVisible(R.id.student_seven_name, true);
                helper.setVisible(R.id.student_seven, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_seven), item.getStudentList().get(1).getCadreType(), item.getStudentList().get(1).getIdentityType(), item.getStudentList().get(1).getSex());
                // Same VIP lookup as the first slot. The badge view and icon are set together, so
                // a badge shown by S01 or S02 always has its icon replaced for this student.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(1).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_seven_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_seven_vip, true);
                        helper.setBackgroundRes(R.id.student_seven_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_seven_vip, true);
                        helper.setBackgroundRes(R.id.student_seven_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(1).isOnline()) {
                    helper.setVisible(R.id.student_seven_online, true);
                } else {
                    helper.setVisible(R.id.student_seven_online, false);
                }
            }
            // Third student, index 2, goes to the "one" slot, which the slot names suggest is
            // first even though it holds the third student.
            if (size > 2) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(2).getName())) {
                    helper.setText(R.id.student_one_name, item.getStudentList().get(2).getName());
                } else {
                    helper.setText(R.id.student_one_name, "");
                }
                helper.setVisible(R.id.student_one_name, true);
                helper.setVisible(R.id.student_one, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_one), item.getStudentList().get(2).getCadreType(), item.getStudentList().get(2).getIdentityType(), item.getStudentList().get(2).getSex());
                // Same numeric-ID requirement as above. A bad ID in this position leaves slots two
                // and seven filled and everything after hidden.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(2).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_one_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_one_vip, true);
                        helper.setBackgroundRes(R.id.student_one_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_one_vip, true);
                        helper.setBackgroundRes(R.id.student_one_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(2).isOnline()) {
                    helper.setVisible(R.id.student_one_online, true);
                } else {
                    helper.setVisible(R.id.student_one_online, false);
                }
            }
            // Fourth student, index 3, goes to the "eight" slot.
            if (size > 3) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(3).getName())) {
                    helper.setText(R.id.student_eight_name, item.getStudentList().get(3).getName());
                } else {
                    helper.setText(R.id.student_eight_name, "");
                }
                helper.setVisible(R.id.student_eight_name, true);
                helper.setVisible(R.id.student_eight, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_eight), item.getStudentList().get(3).getCadreType(), item.getStudentList().get(3).getIdentityType(), item.getStudentList().get(3).getSex());
                // Badge code for the fourth student, using the same three-way mapping as the
                // earlier slots.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(3).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_eight_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_eight_vip, true);
                        helper.setBackgroundRes(R.id.student_eight_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_eight_vip, true);
                        helper.setBackgroundRes(R.id.student_eight_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(3).isOnline()) {
                    helper.setVisible(R.id.student_eight_online, true);
                } else {
                    helper.setVisible(R.id.student_eight_online, false);
                }
            }
            // Fifth student, index 4, goes to the "thr" slot.
            if (size > 4) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(4).getName())) {
                    helper.setText(R.id.student_thr_name, item.getStudentList().get(4).getName());
                } else {
                    helper.setText(R.id.student_thr_name, "");
                }
                helper.setVisible(R.id.student_thr_name, true);
                helper.setVisible(R.id.student_thr, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_thr), item.getStudentList().get(4).getCadreType(), item.getStudentList().get(4).getIdentityType(), item.getStudentList().get(4).getSex());
                // Badge code for the fifth student. Codes are compared as exact strings, so
                // differences in case or spacing fall through to the hidden state.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(4).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_thr_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_thr_vip, true);
                        helper.setBackgroundRes(R.id.student_thr_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_thr_vip, true);
                        helper.setBackgroundRes(R.id.student_thr_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(4).isOnline()) {
                    helper.setVisible(R.id.student_thr_online, true);
                } else {
                    helper.setVisible(R.id.student_thr_online, false);
                }
            }
            // Sixth student, index 5, goes to the "six" slot, the only slot besides two whose name
            // hints at a position that matches its student. Here six holds index 5.
            if (size > 5) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(5).getName())) {
                    helper.setText(R.id.student_six_name, item.getStudentList().get(5).getName());
                } else {
                    helper.setText(R.id.student_six_name, "");
                }
                helper.setVisible(R.id.student_six_name, true);
                helper.setVisible(R.id.student_six, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_six), item.getStudentList().get(5).getCadreType(), item.getStudentList().get(5).getIdentityType(), item.getStudentList().get(5).getSex());
                // Badge code for the sixth student, mapped the same way.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(5).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_six_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_six_vip, true);
                        helper.setBackgroundRes(R.id.student_six_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_six_vip, true);
                        helper.setBackgroundRes(R.id.student_six_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(5).isOnline()) {
                    helper.setVisible(R.id.student_six_online, true);
                } else {
                    helper.setVisible(R.id.student_six_online, false);
                }
            }
            // Seventh student, index 6, goes to the "ten" slot.
            if (size > 6) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(6).getName())) {
                    helper.setText(R.id.student_ten_name, item.getStudentList().get(6).getName());
                } else {
                    helper.setText(R.id.student_ten_name, "");
                }
                helper.setVisible(R.id.student_ten_name, true);
                helper.setVisible(R.id.student_ten, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_ten), item.getStudentList().get(6).getCadreType(), item.getStudentList().get(6).getIdentityType(), item.getStudentList().get(6).getSex());
                // Badge code for the seventh student, same mapping.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(6).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_ten_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_ten_vip, true);
                        helper.setBackgroundRes(R.id.student_ten_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_ten_vip, true);
                        helper.setBackgroundRes(R.id.student_ten_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(6).isOnline()) {
                    helper.setVisible(R.id.student_ten_online, true);
                } else {
                    helper.setVisible(R.id.student_ten_online, false);
                }
            }
            // Eighth student, index 7, goes to the "four" slot.
            if (size > 7) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(7).getName())) {
                    helper.setText(R.id.student_four_name, item.getStudentList().get(7).getName());
                } else {
                    helper.setText(R.id.student_four_name, "");
                }
                helper.setVisible(R.id.student_four_name, true);
                helper.setVisible(R.id.student_four, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_four), item.getStudentList().get(7).getCadreType(), item.getStudentList().get(7).getIdentityType(), item.getStudentList().get(7).getSex());
                // Badge code for the eighth student, same mapping.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(7).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_four_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_four_vip, true);
                        helper.setBackgroundRes(R.id.student_four_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_four_vip, true);
                        helper.setBackgroundRes(R.id.student_four_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(7).isOnline()) {
                    helper.setVisible(R.id.student_four_online, true);
                } else {
                    helper.setVisible(R.id.student_four_online, false);
                }
            }
            // Ninth student, index 8, goes to the "nine" slot.
            if (size > 8) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(8).getName())) {
                    helper.setText(R.id.student_nine_name, item.getStudentList().get(8).getName());
                } else {
                    helper.setText(R.id.student_nine_name, "");
                }
                helper.setVisible(R.id.student_nine_name, true);
                helper.setVisible(R.id.student_nine, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_nine), item.getStudentList().get(8).getCadreType(), item.getStudentList().get(8).getIdentityType(), item.getStudentList().get(8).getSex());
                // Badge code for the ninth student, same mapping.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(8).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_nine_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_nine_vip, true);
                        helper.setBackgroundRes(R.id.student_nine_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_nine_vip, true);
                        helper.setBackgroundRes(R.id.student_nine_vip, R.mipmap.icon_vips);
                        break;
                }
                if (item.getStudentList().get(8).isOnline()) {
                    helper.setVisible(R.id.student_nine_online, true);
                } else {
                    helper.setVisible(R.id.student_nine_online, false);
                }
            }
            // Tenth student, index 9, goes to the "five" slot. This is the last slot, and no code
            // reads index 10 or higher.
            if (size > 9) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(9).getName())) {
                    helper.setText(R.id.student_five_name, item.getStudentList().get(9).getName());
                } else {
                    helper.setText(R.id.student_five_name, "");
                }
                helper.setVisible(R.id.student_five_name, true);
                helper.setVisible(R.id.student_five, true);
                Utils.setHead((ImageView) helper.getView(R.id.student_five), item.getStudentList().get(9).getCadreType(), item.getStudentList().get(9).getIdentityType(), item.getStudentList().get(9).getSex());
                // Badge code for the tenth and last shown student, same mapping.
                switch (StoredDatas.getStudentVip(Integer.parseInt(item.getStudentList().get(9).getStuID()))) {
                    case "S00":
                        helper.setVisible(R.id.student_five_vip, false);
                        break;
                    case "S01":
                        helper.setVisible(R.id.student_five_vip, true);
                        helper.setBackgroundRes(R.id.student_five_vip, R.mipmap.icon_vip);
                        break;
                    case "S02":
                        helper.setVisible(R.id.student_five_vip, true);
                        helper.setBackgroundRes(R.id.student_five_vip, R.mipmap.icon_vips);
                        break;
                }
                // Last online marker. After this block, all ten slots are either filled for this
                // group or still hidden from the reset at the top.
                if (item.getStudentList().get(9).isOnline()) {
                    helper.setVisible(R.id.student_five_online, true);
                } else {
                    helper.setVisible(R.id.student_five_online, false);
                }
            }

        }
    }
}

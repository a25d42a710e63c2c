/*
 * Binds each student group to a row that shows a team table with up to ten fixed seats, each made
 * of a name label, a circular avatar and an online marker. BaseQuickAdapter calls convert for each
 * row it binds and passes in a reused holder. So convert first hides every seat, then fills seats
 * in list order, one per student from index 0 to index 9. Seat avatars and the table register
 * child clicks through the holder, so taps reach the item-child click listener the host sets on
 * the adapter, told apart by view id.
 */
package com.vellenor.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

/**
 * The per-seat view ids are hard-coded in convert, so any layout given to this adapter must define
 * all thirty seat ids plus the team name and table ids, or the visibility calls in convert fail on
 * a missing view.
 */
public class AwardStudentViewAdapter extends BaseQuickAdapter<StudentGroup, BaseViewHolder> {

    /**
     * The layout id and the list go unchanged to BaseQuickAdapter, which reads rows from that list
     * by position.
     */
    public AwardStudentViewAdapter(int layoutResId, List<StudentGroup> data) {
        super(layoutResId, data);
    }

    /**
     * Steps run in a fixed order: reset every seat, fill seats from the list, then set the team
     * name and background, then the table click. Example: a group of three students fills seats
     * one to three and leaves four to ten hidden. A group of twelve fills all ten seats and never
     * shows the eleventh and twelfth students, because no seat exists past index 9.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudentGroup item) {
        // Holders are reused across rows. Without this reset, a row showing a group of three after
        // a group of eight would keep seats four to eight with the old names. INVISIBLE rather
        // than GONE keeps each hidden view's space in the layout, so hiding seats does not move
        // the others.
        helper.getView(R.id.student_one_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_two_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_thr_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_four_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_five_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_six_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_seven_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_eight_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_nine_name).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_ten_name).setVisibility(View.INVISIBLE);
        // Avatars are hidden the same way, but their images are not cleared here. A hidden avatar
        // keeps its last bound picture until its seat is filled again.
        helper.getView(R.id.student_one).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_two).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_thr).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_four).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_five).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_six).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_seven).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_eight).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_nine).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_ten).setVisibility(View.INVISIBLE);
        // Online markers start hidden too; each filled seat then sets its own marker explicitly.
        helper.getView(R.id.student_one_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_two_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_thr_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_four_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_five_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_six_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_seven_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_eight_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_nine_online).setVisibility(View.INVISIBLE);
        helper.getView(R.id.student_ten_online).setVisibility(View.INVISIBLE);
        // With a null or empty list the seats stay hidden from the reset above. The team name and
        // table background are still set, and the table click is cleared.
        if (!EmptyUtils.isEmpty(item.getStudentList())) {
            // Set to true by every filled seat, whatever that student's online state. It records
            // that at least one seat was filled, not that anyone is online.
            boolean isStudentOnline = false;
            // Only the first ten entries are ever read; with size 10 or more every seat block
            // runs.
            int size = item.getStudentList().size();
            // Each seat block below repeats this pattern with the next index and that seat's own
            // ids. A block runs only when the list reaches its index, so size 4 runs the blocks
            // for indexes 0 to 3 and skips the rest.
            if (size > 0) {
                // An empty name clears the view's earlier text, and the name view is still made
                // visible below.
                if (StringUtil.isNotEmpty(item.getStudentList().get(0).getName())) {
                    helper.setText(R.id.student_one_name, item.getStudentList().get(0).getName());
                } else {
                    helper.setText(R.id.student_one_name, "");
                }
                helper.setVisible(R.id.student_one_name, true);
                helper.setVisible(R.id.student_one, true);
                // Loads the student's URL into this seat's avatar as a circle, using the adapter's
                // context; the selection check below works on the same view after this call.
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_one), item.getStudentList().get(0).getUrl());
                // A checked student has the fixed selected image set on the avatar view. An
                // unchecked one keeps the avatar loaded above.
                if (item.getStudentList().get(0).isCheck()) {
                    helper.setImageResource(R.id.student_one, R.mipmap.award_student_selected);
                }
                // Registers the avatar as a child-click view. The host's item-child click listener
                // then gets taps with this view id and the row position, which is how it tells
                // seats and rows apart.
                helper.addOnClickListener(R.id.student_one);
                isStudentOnline = true;
                // Both branches set the marker, so it always matches the current student rather
                // than relying on the reset above.
                if (item.getStudentList().get(0).isOnline()) {
                    helper.setVisible(R.id.student_one_online, true);
                } else {
                    helper.setVisible(R.id.student_one_online, false);
                }
            }
            if (size > 1) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(1).getName())) {
                    helper.setText(R.id.student_two_name, item.getStudentList().get(1).getName());
                } else {
                    helper.setText(R.id.student_two_name, "");
                }
                helper.setVisible(R.id.student_two_name, true);
                helper.setVisible(R.id.student_two, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_two), item.getStudentList().get(1).getUrl());
                if (item.getStudentList().get(1).isCheck()) {
                    helper.setImageResource(R.id.student_two, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_two);
                isStudentOnline = true;
                if (item.getStudentList().get(1).isOnline()) {
                    helper.setVisible(R.id.student_two_online, true);
                } else {
                    helper.setVisible(R.id.student_two_online, false);
                }
            }
            if (size > 2) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(2).getName())) {
                    helper.setText(R.id.student_thr_name, item.getStudentList().get(2).getName());
                } else {
                    helper.setText(R.id.student_thr_name, "");
                }
                helper.setVisible(R.id.student_thr_name, true);
                helper.setVisible(R.id.student_thr, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_thr), item.getStudentList().get(2).getUrl());
                if (item.getStudentList().get(2).isCheck()) {
                    helper.setImageResource(R.id.student_thr, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_thr);
                isStudentOnline = true;
                if (item.getStudentList().get(2).isOnline()) {
                    helper.setVisible(R.id.student_thr_online, true);
                } else {
                    helper.setVisible(R.id.student_thr_online, false);
                }
            }
            if (size > 3) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(3).getName())) {
                    helper.setText(R.id.student_four_name, item.getStudentList().get(3).getName());
                } else {
                    helper.setText(R.id.student_four_name, "");
                }
                helper.setVisible(R.id.student_four_name, true);
                helper.setVisible(R.id.student_four, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_four), item.getStudentList().get(3).getUrl());
                if (item.getStudentList().get(3).isCheck()) {
                    helper.setImageResource(R.id.student_four, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_four);
                isStudentOnline = true;
                if (item.getStudentList().get(3).isOnline()) {
                    helper.setVisible(R.id.student_four_online, true);
                } else {
                    helper.setVisible(R.id.student_four_online, false);
                }
            }
            if (size > 4) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(4).getName())) {
                    helper.setText(R.id.student_five_name, item.getStudentList().get(4).getName());
                } else {
                    helper.setText(R.id.student_five_name, "");
                }
                helper.setVisible(R.id.student_five_name, true);
                helper.setVisible(R.id.student_five, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_five), item.getStudentList().get(4).getUrl());
                if (item.getStudentList().get(4).isCheck()) {
                    helper.setImageResource(R.id.student_five, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_five);
                isStudentOnline = true;
                if (item.getStudentList().get(4).isOnline()) {
                    helper.setVisible(R.id.student_five_online, true);
                } else {
                    helper.setVisible(R.id.student_five_online, false);
                }
            }
            if (size > 5) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(5).getName())) {
                    helper.setText(R.id.student_six_name, item.getStudentList().get(5).getName());
                } else {
                    helper.setText(R.id.student_six_name, "");
                }
                helper.setVisible(R.id.student_six_name, true);
                helper.setVisible(R.id.student_six, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_six), item.getStudentList().get(5).getUrl());
                if (item.getStudentList().get(5).isCheck()) {
                    helper.setImageResource(R.id.student_six, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_six);
                isStudentOnline = true;
                if (item.getStudentList().get(5).isOnline()) {
                    helper.setVisible(R.id.student_six_online, true);
                } else {
                    helper.setVisible(R.id.student_six_online, false);
                }
            }
            if (size > 6) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(6).getName())) {
                    helper.setText(R.id.student_seven_name, item.getStudentList().get(6).getName());
                } else {
                    helper.setText(R.id.student_seven_name, "");
                }
                helper.setVisible(R.id.student_seven_name, true);
                helper.setVisible(R.id.student_seven, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_seven), item.getStudentList().get(6).getUrl());
                if (item.getStudentList().get(6).isCheck()) {
                    helper.setImageResource(R.id.student_seven, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_seven);
                isStudentOnline = true;
                if (item.getStudentList().get(6).isOnline()) {
                    helper.setVisible(R.id.student_seven_online, true);
                } else {
                    helper.setVisible(R.id.student_seven_online, false);
                }
            }
            if (size > 7) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(7).getName())) {
                    helper.setText(R.id.student_eight_name, item.getStudentList().get(7).getName());
                } else {
                    helper.setText(R.id.student_eight_name, "");
                }
                helper.setVisible(R.id.student_eight_name, true);
                helper.setVisible(R.id.student_eight, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_eight), item.getStudentList().get(7).getUrl());
                if (item.getStudentList().get(7).isCheck()) {
                    helper.setImageResource(R.id.student_eight, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_eight);
                isStudentOnline = true;
                if (item.getStudentList().get(7).isOnline()) {
                    helper.setVisible(R.id.student_eight_online, true);
                } else {
                    helper.setVisible(R.id.student_eight_online, false);
                }
            }
            if (size > 8) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(8).getName())) {
                    helper.setText(R.id.student_nine_name, item.getStudentList().get(8).getName());
                } else {
                    helper.setText(R.id.student_nine_name, "");
                }
                helper.setVisible(R.id.student_nine_name, true);
                helper.setVisible(R.id.student_nine, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_nine), item.getStudentList().get(8).getUrl());
                if (item.getStudentList().get(8).isCheck()) {
                    helper.setImageResource(R.id.student_nine, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_nine);
                isStudentOnline = true;
                if (item.getStudentList().get(8).isOnline()) {
                    helper.setVisible(R.id.student_nine_online, true);
                } else {
                    helper.setVisible(R.id.student_nine_online, false);
                }
            }
            // Seat ten is the last one. A longer list leaves its remaining students without a
            // seat, a name or a click in this row.
            if (size > 9) {
                if (StringUtil.isNotEmpty(item.getStudentList().get(9).getName())) {
                    helper.setText(R.id.student_ten_name, item.getStudentList().get(9).getName());
                } else {
                    helper.setText(R.id.student_ten_name, "");
                }
                helper.setVisible(R.id.student_ten_name, true);
                helper.setVisible(R.id.student_ten, true);
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.student_ten), item.getStudentList().get(9).getUrl());
                if (item.getStudentList().get(9).isCheck()) {
                    helper.setImageResource(R.id.student_ten, R.mipmap.award_student_selected);
                }
                helper.addOnClickListener(R.id.student_ten);
                isStudentOnline = true;
                if (item.getStudentList().get(9).isOnline()) {
                    helper.setVisible(R.id.student_ten_online, true);
                } else {
                    helper.setVisible(R.id.student_ten_online, false);
                }
            }
            // A group name that fails the non-empty check falls back to a fixed default label. The
            // name is written on every bind, so text from a reused row never carries over.
            if (StringUtil.isNotEmpty(item.getGroupName())) {
                helper.setText(R.id.student_team_name, item.getGroupName());
            } else {
                helper.setText(R.id.student_team_name, "学生小组");
            }
            // The table background marks the whole group as selected or not. It is set on every
            // bind, so a reused row never keeps another group's selection look.
            if (item.isGroupCheck()) {
                helper.setBackgroundRes(R.id.student_table, R.mipmap.award_team_selected);
            } else {
                helper.setBackgroundRes(R.id.student_table, R.mipmap.award_team);
            }
            // The list is non-empty in this branch, so seat one is always filled and the flag is
            // always true by here; the table therefore always registers its child click. A table
            // click is added only here and removed only in the empty branch.
            if(isStudentOnline) {
                helper.addOnClickListener(R.id.student_table);
            }
        } else {
            // Same name fallback and background choice as the filled branch, written inline so an
            // empty group still shows its name and selection state.
            helper.setText(R.id.student_team_name, StringUtil.isNotEmpty(item.getGroupName()) ? item.getGroupName() : "学生小组");
            helper.setBackgroundRes(R.id.student_table, item.isGroupCheck() ? R.mipmap.award_team_selected : R.mipmap.award_team);
            // Drops any click listener an earlier binding of this reused holder put on the table,
            // so an empty group passes no table taps to the host.
            helper.getView(R.id.student_table).setOnClickListener(null);
            // Must come after the line above: View.setOnClickListener marks the view clickable
            // even when given null, so without this call the table would still take touches.
            helper.getView(R.id.student_table).setClickable(false);
        }
    }
}

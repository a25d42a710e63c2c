/*
 * Binds one row per student group, each holding a nested 10-column grid of the group's students,
 * with an optional group checkbox and group score. Three flags decide whether the checkbox, the
 * score and the per-student details appear; they take effect only when rows are bound again.
 * Student taps are forwarded to an OnAwardStudentClickListener with the group's adapter position
 * and the student's position. notifyItemChange redraws one row in place through the RecyclerView
 * saved on attach and falls back to a full refresh.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.utils.StringUtil;

import java.util.List;

public class NewAwardStudentViewAdapter extends BaseQuickAdapter<StudentGroup, BaseViewHolder> {
    /**
     * Passed straight into each row's checkbox visibility on bind.
     */
    private boolean isShowCheck = true;

    private boolean isGroup = true;
    /**
     * Copied into every nested student adapter created while binding.
     */
    private boolean isPerson = false;
    /**
     * Set in onAttachedToRecyclerView. Until then it is null, and notifyItemChange falls back to a
     * full refresh.
     */
    private RecyclerView mRecyclerView;

    public NewAwardStudentViewAdapter(int layoutResId, List<StudentGroup> data) {
        super(layoutResId, data);
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public void setShowGroup(boolean showGroup) {
        this.isGroup = showGroup;
    }

    public void setShowPerson(boolean showPerson) {
        this.isPerson = showPerson;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroup item) {
        initItemData(item, helper);
    }

    private OnAwardStudentClickListener onAwardStudentClickListener;

    public void setOnAwardStudentClickListener(OnAwardStudentClickListener onAwardStudentClickListener) {
        this.onAwardStudentClickListener = onAwardStudentClickListener;
    }

    /**
     * Rebinds the row for a data position directly, adding the header count to reach the adapter
     * position; data position 2 with one header looks up holder 3. If the row is off screen the
     * holder is null, so initItemData throws. The exception is caught and the whole list is
     * refreshed instead.
     */
    public void notifyItemChange(StudentGroup studentGroup, int position) {
        boolean success = false;
        try {
            BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(getHeaderLayoutCount() + position);
            initItemData(studentGroup, holder);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            notifyDataSetChanged();
        }
    }

    private void initItemData(StudentGroup item, BaseViewHolder helper) {
        // Groups with no students get no checkbox click handling further down.
        boolean isStudents = !item.getStudentList().isEmpty();
        helper.setVisible(R.id.cb_check,  isShowCheck);
        RecyclerView recycleView = helper.getView(R.id.rv_list);
        // An empty or missing score shows as 0.
        if (!TextUtils.isEmpty(item.getGroupScore())) {
            helper.setText(R.id.tv_group_score, "(小组积分：" + item.getGroupScore() + ")");
        } else{
            helper.setText(R.id.tv_group_score, "(小组积分：0)");
        }

        if ("-10001".equals(item.getGroupId())){
            helper.setVisible(R.id.tv_group_score, false);
        } else {
            helper.setVisible(R.id.tv_group_score, true);
        }

        // A new nested adapter is built on every bind, so the grid always reflects the current
        // student list and the isPerson flag.
        AwardItemStudentViewAdapter adapter = new AwardItemStudentViewAdapter(R.layout.item_award_student_layout, item.getStudentList());
        adapter.setShowPerson(isPerson);
        recycleView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 10));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onAwardStudentClickListener != null) {
                    // The group position is read when the tap happens, not when the row was bound,
                    // so it follows the row if it moves. It is an adapter position, so header rows
                    // are counted in it.
                    onAwardStudentClickListener.onClick(helper.getAdapterPosition(), position);
                }
            }
        });
        if (StringUtil.isNotEmpty(item.getGroupName())) {
            helper.setText(R.id.tv_group_name, item.getGroupName());
        } else {
            helper.setText(R.id.tv_group_name, "学生小组");
        }
        helper.setChecked(R.id.cb_check, item.isGroupCheck());
        // addOnClickListener sends checkbox taps to the adapter's item-child click listener. For
        // an empty group the view's listener is cleared, so taps go nowhere.
        if (isStudents) {
            helper.addOnClickListener(R.id.cb_check);
        } else {
            helper.getView(R.id.cb_check).setOnClickListener(null);
        }

        // This runs after the group-id check above, so isGroup decides the score label's
        // visibility on every row.
        helper.setVisible(R.id.tv_group_score, isGroup);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the holder lookup in notifyItemChange.
        this.mRecyclerView = recyclerView;
    }

    /**
     * Receives the group row's adapter position and the student's position within that group's
     * grid.
     */
    public interface OnAwardStudentClickListener {
        void onClick(int groupPos, int studentPos);
    }
}

/*
 * Inflates one item view per student into this layout and keeps a list of holders in the same
 * order as the child views. addStudent appends to both, and removeAllViews clears both. A click on
 * an item reports that holder's index in the list to one shared listener. Each holder fills its
 * name, avatar, selected state and leader badge from the Student it is given.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 颁奖界面的 学生布局
 */

public class AwardStudentLinearLayout extends LinearLayout {

    /**
     * Holders in insertion order. An item's index here is the position sent to the listener, so
     * this list must stay in step with the child views.
     */
    private List<StudentViewHolder> viewHolderList = new ArrayList<>();
    private OnStudentClickListener onStudentClickListener;

    public AwardStudentLinearLayout(Context context) {
        super(context);
    }

    public AwardStudentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardStudentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加一批学生
     */
    public void addStudent(List<Student> studentList) {
        // A null or empty list adds nothing and keeps the existing items.
        if (EmptyUtils.isEmpty(studentList)) {
            return;
        }

        for (Student student : studentList) {
            // Inflating with attachToRoot false applies this layout's params without attaching the
            // view. addView below attaches it once the holder is set up.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_award_student_layout, this,
                    false);
            StudentViewHolder viewHolder = new StudentViewHolder(view);
            viewHolder.setStudentData(student);
            viewHolderList.add(viewHolder);
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onStudentClickListener != null) {
                        // The index is looked up at click time, so with three students the third
                        // reports 2. After removeAllViews and a new batch, positions restart at 0.
                        onStudentClickListener.onClick(viewHolderList.indexOf(viewHolder));
                    }
                }
            });
            addView(viewHolder.itemView);
        }
    }

    /**
     * 重写移除所有子view
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // viewHolderList can only be null here if this runs during the superclass constructor,
        // before field initializers have run.
        if (viewHolderList != null) {
            viewHolderList.clear();
        }
    }

    /**
     * 总体的点击事件
     */
    public void setOnStudentClickListener(OnStudentClickListener listener) {
        onStudentClickListener = listener;

        // Holders that exist now get a click handler here. Students added later get theirs in
        // addStudent().
        if (EmptyUtils.isNotEmpty(viewHolderList)) {
            int size = viewHolderList.size();
            for (int i = 0; i < size; i++) {
                StudentViewHolder viewHolder = viewHolderList.get(i);
                // The handler reads onStudentClickListener when clicked, so setting a null
                // listener turns taps into no-ops.
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onStudentClickListener != null) {
                            onStudentClickListener.onClick(viewHolderList.indexOf(viewHolder));
                        }
                    }
                });
            }
        }
    }

    /**
     * 学生ViewHolder
     */
    class StudentViewHolder {

        private final View itemView;
        private final ImageView ivPic;
        private final TextView tvName;
        private final TextView tvLeader;
        private final TextView tvScore;

        public StudentViewHolder(View itemView) {
            this.itemView = itemView;
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLeader = (TextView) itemView.findViewById(R.id.tv_leader);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        public void setStudentData(Student student) {

            // An empty name leaves the text from the inflated layout.
            if (StringUtil.isNotEmpty(student.getName())) {
                tvName.setText(student.getName());
            }

            // 设置头像
            Utils.setHead(ivPic, student.getCadreType(), student.getIdentityType(), student.getSex());

            // 选中效果
            if (student.isCheck()) {
                // This runs after Utils.setHead, so the selected image replaces the avatar. For
                // unchecked students the setHead avatar stays.
                ivPic.setImageResource(R.mipmap.award_student_selected);
            }
            itemView.setSelected(student.isCheck());

            // 身份
            switch (StoredDatas.getStudentVip(Integer.parseInt(student.getStuID()))) {

                case "S00":
                    tvLeader.setVisibility(GONE);
                    break;
                case "S01":
                    tvLeader.setVisibility(VISIBLE);
                    tvLeader.setText("班长");
                    break;
                case "S02":
                    tvLeader.setVisibility(VISIBLE);
                    tvLeader.setText("组长");
                    break;
            }

        }

    }

    /**
     * 学生点击监听
     */
    public interface OnStudentClickListener {
        /**
         * payload is the tapped item's index in the holder list.
         */
        void onClick(int payload);
    }

}

/*
 * Lists students' subjective answers for marking. Each row shows a student name and, beneath it,
 * one small view per answered question with its number, an optional badge, and either a score or
 * an unmarked label. Rows come from mFilterList, which starts as the same list as mSourceList and
 * is replaced by the name filter from getFilter. Clicks on a question view or on the name go to
 * the registered OnClickBottomListener with a seqId and the student id; the name click sends seqId
 * 0.
 */
package com.vellenor.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 主观题批改Adapter
 */
public class MarkingAdapter extends RecyclerView.Adapter<MarkingAdapter.ViewHolder> implements Filterable {

    /**
     * The activity is used only as the context for inflating row and question views.
     */
    private CorrectingSubjectiveActivity mActivity;
    private List<StudentAnswerResult> mSourceList;//原始数据集合
    private List<StudentAnswerResult> mFilterList;//过滤数据集合

    /**
     * Both fields start as the same reference, so until a filter runs the adapter shows the source
     * list unchanged.
     */
    public MarkingAdapter(List<StudentAnswerResult> list, CorrectingSubjectiveActivity activity) {
        this.mSourceList = list;
        this.mFilterList = list;
        this.mActivity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint restores the full source list. Otherwise, rows whose student
                // name contains the text are kept in source order. The match is case-sensitive, so
                // "Li" keeps a name containing "Li" but not one that only contains "li".
                String charString = constraint.toString();
                List<StudentAnswerResult> resultList;
                if (charString.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    List<StudentAnswerResult> filteredList = new ArrayList<>();
                    for (StudentAnswerResult studentAnswerResult : mSourceList) {
                        //模糊查询 使用contains方法即可
                        if (studentAnswerResult.getStuName().contains(charString)) {
                            filteredList.add(studentAnswerResult);
                        }
                    }
                    resultList = filteredList;
                }

                // publishResults assigns the list on the main thread and then refreshes
                // the whole list.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the reference is replaced, never mutated, so mSourceList stays whole for
                // the next filter.
                mFilterList = (List<StudentAnswerResult>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_marking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(mFilterList.get(position).getStuName());//获取姓名
        // A recycled holder still holds the previous student's question views, so they are cleared
        // before this student's are added.
        holder.ll.removeAllViews();
        for (int i = 0; i < mFilterList.get(position).getGroupFinishMapBeans().size(); i++) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_marking_view, null);
            LinearLayout ll = inflate.findViewById(R.id.ll);
            ImageView iv_laud = inflate.findViewById(R.id.iv_laud);//优秀
            TextView tv_qid = inflate.findViewById(R.id.tv_qid);//试题编号
            TextView tv_score = inflate.findViewById(R.id.tv_score);//分数
            iv_laud.setVisibility(View.INVISIBLE);

            // A group index of 0 shows the plain exam number. Otherwise the group index follows in
            // parentheses, so exam 3 with group 2 shows "3(2)".
            if (mFilterList.get(position).getGroupFinishMapBeans().get(i).getGroupIndex()==0){
                tv_qid.setText(""+mFilterList.get(position).getGroupFinishMapBeans().get(i).getExamIndex());//题号
            }else {
                tv_qid.setText(mFilterList.get(position).getGroupFinishMapBeans().get(i).getExamIndex()+"("+mFilterList.get(position).getGroupFinishMapBeans().get(i).getGroupIndex()+")");//题号
            }

            // The badge is visible only for quality type Q01; an empty or other type keeps it
            // invisible.
            if (StringUtil.isNotEmpty(mFilterList.get(position).getGroupFinishMapBeans().get(i).getQualityType())){
                if ( mFilterList.get(position).getGroupFinishMapBeans().get(i).getQualityType().equals("Q01")){//优秀
                    iv_laud.setVisibility(View.VISIBLE);
                    iv_laud.setImageResource(R.mipmap.iv_marking_laud);
                }else {
                    iv_laud.setVisibility(View.INVISIBLE);
                }
            }else {
                iv_laud.setVisibility(View.INVISIBLE);
            }

            // Only isMark "I01" shows the score with a 分 suffix, so a score of 8 shows "8分". Any
            // other value, including an empty one, shows 未批改.
            if (StringUtil.isNotEmpty(mFilterList.get(position).getGroupFinishMapBeans().get(i).getIsMark())){
                if ( mFilterList.get(position).getGroupFinishMapBeans().get(i).getIsMark().equals("I01")){//已批改
                    tv_score.setText(mFilterList.get(position).getGroupFinishMapBeans().get(i).getScore()+"分");
                }else {
                    tv_score.setText("未批改");
                }
            }else {
                tv_score.setText("未批改");
            }

            // finalI holds the loop index so the anonymous listener can capture it. The listener
            // also captures the bind-time position and reads mFilterList at that position when
            // clicked.
            int finalI = i;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickBottomListener != null) {
                        onClickBottomListener.onPositiveClick(mFilterList.get(position).getGroupFinishMapBeans().get(finalI).getSeqId(), mFilterList.get(position).getStuId());//获取seqId 跳详情
                    }
                }
            });

            holder.ll.addView(inflate);
        }

        // The name click passes seqId 0, the value the listener receives for a name click rather
        // than a question click.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(0, mFilterList.get(position).getStuId());//为0跳显示答案
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so after a filter only matching students are bound.
        return mFilterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //学生名字
        TextView tv_name;
        //包裹回答Item
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * 发布和接收点击返回事件
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this so registration can be chained after construction; while no listener is set,
     * both kinds of click do nothing.
     */
    public MarkingAdapter setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(int seqId, int stuId);
    }


}

/*
 * Lists whiteboard works in a RecyclerView. Each row may show a creation time, a name, the board
 * image, a student avatar chosen by the student's sex, and the corrector when the work was not a
 * student push. Every optional view is hidden first and shown again only when its data is present,
 * so recycled rows carry nothing over. A tap on the board image reports the row's position to the
 * listener given through setOnClickListener.
 */
package com.vellenor.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;

import java.util.List;

/**
 * 白板作品adapter
 */
public class LayerBoardAdapter extends RecyclerView.Adapter<LayerBoardAdapter.ItemViewTag> {
    private Activity activity;
    private List<WhiteBoardResult> boardResults;
    private OnClickListener mOnClickListener = null;

    public LayerBoardAdapter(List<WhiteBoardResult> boardResults, Activity activity) {
        this.boardResults = boardResults;
        this.activity = activity;
    }

    @Override
    public ItemViewTag onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent skips the layout root's parameters, so the RecyclerView's
        // layout manager supplies default ones.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.whiteboard_result_student_view_new, null);
        return new ItemViewTag(convertView);
    }

    @Override
    public void onBindViewHolder(ItemViewTag viewHolder, @SuppressLint("RecyclerView") final int i) {
        viewHolder.student_name.setVisibility(View.GONE);
        viewHolder.iv_student_whiteboard.setVisibility(View.GONE);
        viewHolder.iv_student_icon.setVisibility(View.GONE);
        viewHolder.tv_modifier.setVisibility(View.GONE);
        viewHolder.tv_time.setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(boardResults.get(i).getCreateTime())) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            // createTime must hold a decimal long for millis2String to format; a non-numeric value
            // throws NumberFormatException during binding.
            viewHolder.tv_time.setText(TimeUtils.millis2String(Long.parseLong(boardResults.get(i).getCreateTime())));
        }
        if (StringUtil.isNotEmpty(boardResults.get(i).getName())) {
            viewHolder.student_name.setText(boardResults.get(i).getName());
            viewHolder.student_name.setVisibility(View.VISIBLE);
        }
        viewHolder.iv_student_whiteboard.setVisibility(View.VISIBLE);
        Glide.with(activity).load(boardResults.get(i).getFileUrl()).error(R.mipmap.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default_image).fallback(R.mipmap.ic_default_image).into(viewHolder.iv_student_whiteboard);
        viewHolder.iv_student_icon.setVisibility(View.VISIBLE);
        // stuId is parsed as an int to look up the student's sex; a null or non-numeric id throws
        // NumberFormatException during binding.
        ImageLoader.getInstace().loadCircleImgBySexV2(activity, viewHolder.iv_student_icon, boardResults.get(i).getUrl(), StoredDatas.getStudentSex(Integer.parseInt(boardResults.get(i).getStuId())));
        // A new listener is attached on every bind and captures i, so a tap reports the position
        // from this row's latest bind.
        viewHolder.iv_student_whiteboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(i);
                }
            }
        });
        // equals is called on the literal, so a null send type counts as not a student push. The
        // corrector line is then shown with the send type itself as its text.
        if (!"studentPush".equals(boardResults.get(i).getSendType())) {
            viewHolder.tv_modifier.setVisibility(View.VISIBLE);
            viewHolder.tv_modifier.setText("批改人：" + boardResults.get(i).getSendType());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return boardResults == null ? 0 : boardResults.size();
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * 点击回调
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    class ItemViewTag extends RecyclerView.ViewHolder {

        protected ImageView iv_student_icon;
        protected TextView student_name;
        protected TextView tv_modifier;
        protected ImageView iv_student_whiteboard;
        protected TextView tv_time;

        public ItemViewTag(View convertView) {
            super(convertView);
            iv_student_icon = convertView.findViewById(R.id.iv_student_icon);
            student_name = convertView.findViewById(R.id.student_name);
            tv_modifier = convertView.findViewById(R.id.tv_modifier);
            iv_student_whiteboard = convertView.findViewById(R.id.iv_student_whiteboard);
            tv_time = convertView.findViewById(R.id.tv_time);
        }
    }
}

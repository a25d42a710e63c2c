package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.imageloader.ImageLoader;

import java.util.List;

/**
 * The thumbnail strip of the submitted boards: the board on show is framed, a tap goes to the
 * listener. Once isShow(true) is called each board has a check box that marks it (groupCheck) as
 * one of the boards to put to the vote.
 */
public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.MyViewHolder> {
    private static final int SELECT_COLOR = Color.parseColor("#1DDFD4");
    private final Context mContext;
    private final List<WhiteBoardResult> mDatas;
    private int selectPosition;
    private boolean isShow;
    private OnClickListener onClickListener;

    public FruitAdapter(Context context, List<WhiteBoardResult> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /** Frames the board at this position, the one on show. */
    public void setSelect(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /** Shows or hides the vote check boxes. */
    public void isShow(boolean show) {
        this.isShow = show;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fruit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WhiteBoardResult item = mDatas.get(position);
        ImageLoader.getInstace().loadImg(mContext, holder.ivImg, item.getFileUrl());
        holder.tvName.setText(item.getName() == null ? "" : item.getName());
        // The root's padding shows its colour as a frame around the board on show.
        holder.flRoot.setBackgroundColor(position == selectPosition ? SELECT_COLOR : Color.TRANSPARENT);
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(item.isGroupCheck());
        holder.cbCheck.setVisibility(isShow ? View.VISIBLE : View.GONE);
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setGroupCheck(isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                setSelect(pos);
                if (onClickListener != null) {
                    onClickListener.onClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View flRoot;
        ImageView ivImg;
        TextView tvName;
        CheckBox cbCheck;

        MyViewHolder(View itemView) {
            super(itemView);
            flRoot = itemView.findViewById(R.id.fl_root);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}

package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.imageloader.ImageLoader;

import java.util.List;

/**
 * The thumbnail strip under a picture preview: one thumbnail per picture, the one on show framed;
 * a tap goes to the listener with the thumbnail's position.
 */
public class AppraisePicPreViewAdapter extends RecyclerView.Adapter<AppraisePicPreViewAdapter.MyViewHolder> {
    private static final int SELECT_COLOR = Color.parseColor("#1DDFD4");
    private final Context mContext;
    private final List<ImageInfo> mDatas;
    private int selectPosition;
    private OnClickListener onClickListener;

    public AppraisePicPreViewAdapter(Context context, List<ImageInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /** Frames the thumbnail at this position, the picture now on show. */
    public void setSelect(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_appraise_pic_preview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageInfo info = mDatas.get(position);
        // The big picture's address, since a saved doodle replaces it and the thumbnail follows.
        String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
        ImageLoader.getInstace().loadImg(mContext, holder.ivImg, url);
        // The root's padding shows its colour as a frame around the chosen thumbnail.
        holder.flRoot.setBackgroundColor(position == selectPosition ? SELECT_COLOR : Color.TRANSPARENT);
        holder.ivImg.setAlpha(position == selectPosition ? 1f : 0.5f);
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

        MyViewHolder(View itemView) {
            super(itemView);
            flRoot = itemView.findViewById(R.id.fl_root);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}

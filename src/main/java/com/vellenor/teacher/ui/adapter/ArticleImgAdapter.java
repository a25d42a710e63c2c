/*
 * Shows a list of image addresses as tiles loaded with Glide. Each tile has a delete mark except
 * the add entry, whose address contains the glide_plus_icon_string text. Taps, long presses and
 * taps on the delete mark go to one listener, with the row's current adapter position. Nothing is
 * removed or moved here, so the listener must change the list and notify the adapter itself. The
 * list is held by reference, so the caller's edits appear once a notify call is made.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;

import java.util.List;

/**
 * The pictures added to a feedback: each with a delete mark, the last entry being the add icon
 * (an address holding the glide_plus_icon_string prefix), which has none. Taps, long presses
 * (to drag) and deletes go to the listener.
 */
public class ArticleImgAdapter extends RecyclerView.Adapter<ArticleImgAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * The caller's own list; when it is null, getItemCount reports zero rows.
     */
    private final List<String> mDatas;
    private OnClickListener onClickListener;

    public ArticleImgAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_img, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String url = mDatas.get(position);
        // Glide's ALL strategy keeps both the original and the resized image in the disk cache.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImg);
        // This is a substring test, so any address that happens to contain that text also loses
        // its delete mark.
        boolean isAddIcon = url.contains(mContext.getString(R.string.glide_plus_icon_string));
        holder.ivDelete.setVisibility(isAddIcon ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // items move or are removed. NO_POSITION means the row is being removed or is not
                // yet laid out, and the tap is dropped.
                if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.onLongClick(holder, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set, so it never
                // also fires as a click.
                return true;
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnClickListener {
        void onClick(int position);

        void onLongClick(MyViewHolder holder, int position);

        void onDelete(int position);
    }
}

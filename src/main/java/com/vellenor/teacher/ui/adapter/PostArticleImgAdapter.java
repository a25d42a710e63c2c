/*
 * Shows a list of chosen pictures as fixed-size square thumbnails in a RecyclerView. The
 * constructor keeps the list and an inflater built from the context. onCreateViewHolder inflates
 * one item layout and MyViewHolder caches its image and root frame; onBindViewHolder sizes the
 * image from a dimension resource and loads the picture URL with Glide. addData swaps in a whole
 * new list and redraws everything rather than appending.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.PreviewDiscussPictureMsg;

import java.util.List;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {
    private List<PreviewDiscussPictureMsg> mDatas;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public PostArticleImgAdapter(Context context, List<PreviewDiscussPictureMsg> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }


    /**
     * Looks up the thumbnail and the root frame once per inflated row, so binding reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        FrameLayout fl_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sdv);
            fl_root = itemView.findViewById(R.id.fl_root);
        }
    }

    //重写三个方法

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_post_activity, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageView sdv = holder.imageView.findViewById(R.id.sdv);
        // Width and height both come from the same dimension, so every thumbnail is square
        // whatever the picture's shape.
        ViewGroup.LayoutParams lp = sdv.getLayoutParams();
        lp.width = (int) mContext.getResources().getDimension(R.dimen.article_post_et_w);
        lp.height = (int) mContext.getResources().getDimension(R.dimen.article_post_et_w);
        holder.imageView.setLayoutParams(lp);


        // Caches both the original and the transformed image on disk, so rebinding the same URL
        // does not fetch it again.
        Glide.with(mContext).load(mDatas.get(position).getPictureUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        if (mDatas != null) {
            return mDatas.size() > 0 ? mDatas.size() : 0;
        }
        return 0;
    }


    /**
     * Replaces the list reference instead of appending to it, then redraws every row.
     */
    public void addData(List<PreviewDiscussPictureMsg> list) {

        mDatas = list;
        notifyDataSetChanged();
    }

}

package com.vellenor.teacher.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.activity.PhotoViewActivity;

import java.util.ArrayList;

/**
 * The boards put to a class vote, as tiles: the option letter (index 1 is "A"), the board and its
 * student. Tapping a board opens it large in PhotoViewActivity with the layer flag.
 */
public class BoardVoteAdapter extends BaseQuickAdapter<VoteInfo, BaseViewHolder> {
    private final Activity activity;
    private final boolean isLayer;

    public BoardVoteAdapter(Activity activity, ArrayList<VoteInfo> data, boolean isLayer) {
        super(R.layout.item_board_vote, data);
        this.activity = activity;
        this.isLayer = isLayer;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VoteInfo item) {
        // Options without an index (0) are lettered by their place in the list.
        int number = item.getIndex() > 0 ? item.getIndex() - 1 : helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_index, String.valueOf((char) ('A' + number)));
        helper.setText(R.id.tv_name, item.getName() == null ? "" : item.getName());
        ImageLoader.getInstace().loadImg(activity, (ImageView) helper.getView(R.id.iv_img), item.getImgurl());
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                intent.putExtra("STUNAME", item.getName());
                intent.putExtra("STUID", item.getStuId());
                intent.putExtra("PATH", item.getImgurl());
                intent.putExtra("isLayer", isLayer);
                activity.startActivity(intent);
            }
        });
    }
}

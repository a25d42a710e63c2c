/*
 * Shows each example's student name, looked up from the stored student data by numeric id, and its
 * image. Tapping the image opens PhotoViewActivity with the name, id, image path and this
 * adapter's isLayer flag.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.activity.PhotoViewActivity;
import com.vellenor.teacher.utils.StoredDatas;

import java.util.ArrayList;

public class ExampleAdapter extends BaseQuickAdapter<ExampleResult, BaseViewHolder> {

    /**
     * Set once in the constructor and forwarded in every photo view intent.
     */
    private boolean isLayer;

    public ExampleAdapter(ArrayList<ExampleResult> data,boolean isLayer) {
        super(R.layout.item_example, data);
        this.isLayer = isLayer;
    }

    @Override
    protected void convert(BaseViewHolder helper , ExampleResult item) {
        // stuId must be a numeric string, because parseInt throws on anything else, including an
        // empty string.
        String name = StoredDatas.getStudentName(Integer.parseInt(item.getStuId()));
        helper.setText(R.id.tv_name,name);
        ImageLoader.getInstace().loadImg(mContext, (ImageView) helper.getView(R.id.iv_img), item.getImgUrl());
        // A new listener is attached on each bind and captures this bind's item and name, so a
        // recycled view opens the item it currently shows.
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("STUNAME",name);
                intent.putExtra("STUID",item.getStuId());
                intent.putExtra("PATH",item.getImgUrl());
                intent.putExtra("isLayer",isLayer);
                mContext.startActivity(intent);
            }
        });
    }
}

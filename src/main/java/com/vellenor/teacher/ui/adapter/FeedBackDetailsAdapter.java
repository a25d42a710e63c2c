/*
 * Binds one feedback entry: its date, its HTML content rendered through RichText, and a horizontal
 * strip of the image URLs that HtmlStyle.getImg extracts from that content. Tapping an image opens
 * PlusImageActivity with the full URL list and the tapped position. The state label depends on
 * whether the entry's account number matches the current account id.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.ui.activity.PlusImageActivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.HtmlStyle;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsAdapter extends BaseQuickAdapter<GetAppraiseResponse.DataBean.AppraiseListInfoBean, BaseViewHolder> {
    public FeedBackDetailsAdapter(@Nullable List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> data) {
        super(R.layout.item_feed_back_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAppraiseResponse.DataBean.AppraiseListInfoBean item) {
        // This list is filled further down but is captured by the click listener and handed to the
        // image adapter. The strip and the opened activity therefore see the same URLs.
        ArrayList<String> imagesList=new ArrayList<>();
        helper.setText(R.id.tv_date,item.getAppraiseDate());
        RecyclerView recyclerView=helper.getView(R.id.ngv);
        // A new nested adapter with no data is created on every bind, replacing whatever a
        // recycled row held.
        FeedBackImgAdapter imgAdapter=new FeedBackImgAdapter(null);
        // One span in horizontal orientation makes the grid a single horizontally scrolling row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PlusImageActivity.class);
                // The same list goes under both keys, along with the tapped index, so position 0
                // opens the first extracted image.
                intent.putStringArrayListExtra("img_list", imagesList);
                intent.putStringArrayListExtra("dragImages", imagesList);
                intent.putExtra("position",position);
                intent.putExtra("isDel",true);
                mContext.startActivity(intent);
            }
        });
        RichText.fromHtml(HtmlStyle.replaceImg(item.getAppraiseContent())).autoFix(false).into((TextView) helper.getView(R.id.tv_content));


        ArrayList<ImageInfo> imgList = new ArrayList<>();
        List<String> imgs=  HtmlStyle.getImg(item.getAppraiseContent());
        // When getImg returns null, the strip keeps the empty adapter and shows no images.
        if(imgs!=null){
            for (String url:imgs){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(url);
                imageInfo.setBigImageUrl(url);
                imgList.add(imageInfo);
                imagesList.add(url);
            }
            // The adapter receives imagesList itself, so positions in the strip match positions in
            // the intent's list.
            imgAdapter.setNewData(imagesList);
        }

        // The account id must parse as an integer. A match means the current user wrote the entry,
        // which shows the follow-up label. Otherwise the staff reply label is shown.
        if(item.getAppraiseAccountNo()==Integer.parseInt(CommonDatas.getAccountId())){
            helper.setText(R.id.tv_state,"继续追问");
        }else{
            helper.setText(R.id.tv_state,"工作人员回复");
        }

    }
}

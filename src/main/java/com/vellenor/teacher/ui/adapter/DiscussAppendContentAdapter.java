/*
 * Binds each appended-content entry, an HTML string, to one list row. convert fills a picture grid
 * from the HTML's images, shows an audio icon and a video player when that media is present,
 * splits the text at the teacher-annotation marker into main text and annotation, and wires the
 * edit and delete buttons. Image clicks look up their index in the adapter-wide imageInfos list
 * that callers fill through setImageInfos. They pass it, with mIndex and mTaskId, to a preview
 * screen chosen by role code and Constants.isListeningInfo.
 */
package com.vellenor.teacher.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiDelAppend;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.RichTextAppendActivity;
import com.vellenor.teacher.ui.activity.TeacherPicPreviewActivity;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DiscussAppendContentAdapter extends BaseQuickAdapter<GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean, BaseViewHolder> {
    private Activity activity;
    /**
     * index and taskId are only forwarded, as mIndex and mTaskId, to the picture preview screens;
     * act hosts the edit screen and the delete dialog.
     */
    public DiscussAppendContentAdapter(@Nullable List<GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean> data,Activity act,int index,String taskId) {
        super(R.layout.item_append, data);
        this.activity=act;
        this.mIndex=index;
        this.mTaskId=taskId;
    }
    private String mTaskId;
    private int mIndex;

    /**
     * must implent this method
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean item) {
        // The panel shows only for role code A02 outside listening mode and is hidden otherwise,
        // so a recycled row does not keep the previous state.
        if(CommonDatas.getRoleType().equals("A02")&&Constants.isListeningInfo==false){
            helper.setVisible(R.id.ll_teacher_has,true);
        }else {
            helper.setVisible(R.id.ll_teacher_has,false);
        }

        helper.setText(R.id.tv_time,item.getAppendTime());
        //显示图片
        ArrayList<ImageInfo> appendImages = new ArrayList<>();
        // A null result hides the grid; a non-null but empty list keeps it visible with no
        // pictures.
        List<String> list = HtmlStyle.getImg(item.getAppendContent());
        if (list != null) {
            helper.setVisible(R.id.ngv,true);
            for (String s : list) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(s);
                imageInfo.setBigImageUrl(s);
                imageInfo.setAnnotation(true);
                imageInfo.setAppend(true);
                appendImages.add(imageInfo);
            }
        }else {
            helper.setVisible(R.id.ngv,false);
        }
        //判断配图显示
        //老师
        if(CommonDatas.getRoleType().equals("A02")&&Constants.isListeningInfo==false){
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int currentPosition, ArrayList<ImageInfo> images) {
                    // The index is searched in the adapter-wide imageInfos, not in this row's
                    // images, by large-image URL; the last match wins and 0 stays when none
                    // matches. Example: URLs a, b, c and a click on b give 1.
                    int position = 0;
                    for (int i = 0; i < imageInfos.size(); i++) {
                        if (imageInfos.get(i).getBigImageUrl().equals(images.get(currentPosition).getBigImageUrl())) {
                            position = i;
                        }
                    }
                    Intent intent = new Intent(mContext, TeacherPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", position);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putString("mTaskId", mTaskId);
                    // The whole imageInfos list is sent, so EXTRA_CURRENT_POSITION indexes into
                    // it.
                    bundle.putSerializable("data", imageInfos);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).set(appendImages);
        }else if(CommonDatas.getRoleType().equals("A03")||Constants.isListeningInfo==true) {
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int currentPosition, ArrayList<ImageInfo> images) {
                    int position = 0;
                    for (int i = 0; i < imageInfos.size(); i++) {
                        if (imageInfos.get(i).getBigImageUrl().equals(images.get(currentPosition).getBigImageUrl())) {
                            position = i;
                        }
                    }
                    Intent intent = new Intent(mContext, ListeningPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", position);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putSerializable("data", imageInfos);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).set(appendImages);
        }

        //获取音频，若是无，隐藏该图标
        String htmlText = replaceImg(item.getAppendContent());
        // Detection is a plain substring test; the parse inside only logs the source, and the icon
        // is shown even when the parse throws.
        if (htmlText.contains("audio/mp3")){
            try {
                Document doc = Jsoup.parse(htmlText);
                Elements select = doc.select("audio");
                Log.e("mytag",select.select("audio").attr("src"));
                String audioSrc = select.select("audio").attr("src");
            }catch (Exception e){
                LogUtils.file(LOG_TAG + "initHeadView() select mp3 Elements Error:" + e.getMessage());
            }
            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        }

        // The handler repeats the strip and parse at click time, then opens MusicPlayActivity with
        // the src of the first audio element that has one.
        helper.getView(R.id.iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取音频，若是无，隐藏该图标
                String htmlText = replaceImg(item.getAppendContent());
                if (htmlText.contains("audio/mp3")){
                    try {
                        Document doc = Jsoup.parse(htmlText);
                        Elements select = doc.select("audio");
                        Log.e("mytag",select.select("audio").attr("src"));
                        String audioSrc = select.select("audio").attr("src");

                        Intent  intent=new Intent(mContext, MusicPlayActivity.class);
                        intent.putExtra("musicUrl",audioSrc);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }catch (Exception e){
                        LogUtils.file(LOG_TAG + "initHeadView() click mp3 audio Error:" + e.getMessage());
                    }
                }
            }
        });
        Document doc = Jsoup.parse(htmlText);
        // Both an opening and a closing video tag must appear before the player is shown.
        if (htmlText.contains("<video")&&htmlText.contains("</video>")) {
            try {
                Elements select = doc.select("video");
                Log.e("mytag",select.select("video").attr("src"));
                helper.getView(R.id.preview_discuss_append_item_video_player).setVisibility(View.VISIBLE);
                // The two orientation assignments below set static fields, so they switch every
                // JZVideoPlayerStandard in the app to landscape.
                String videoSrc = select.select("video").attr("src");
                ((JZVideoPlayerStandard) helper.getView(R.id.preview_discuss_append_item_video_player)).background.setVisibility(View.GONE);
                ((JZVideoPlayerStandard) helper.getView(R.id.preview_discuss_append_item_video_player)).setUp(videoSrc
                        , 1, "");
                ((JZVideoPlayerStandard) helper.getView(R.id.preview_discuss_append_item_video_player)).thumbImageView.setImageDrawable(mContext.getDrawable(R.mipmap.iv_mp4));
                //全屏模式，横向
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                //普通模式
                JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }catch (Exception e){
                LogUtils.file(LOG_TAG + "initHeadView() select video Elements Error:" + e.getMessage());
            }
        } else {
            helper.getView(R.id.preview_discuss_append_item_video_player).setVisibility(View.GONE);
        }

        // Example: A<br>老师批注：B<br>老师批注：C splits into A, B, C; A goes to tv_content and B, C are
        // rejoined with the marker into tv_pizhu_content. String.split drops trailing empty
        // pieces, so content ending in the bare marker takes the else branch.
        String[] split = htmlText.split("<br>老师批注：");
        StringBuffer buffer=new StringBuffer();
        if(split!=null&&split.length>1){
            helper.getView(R.id.tv_pizhu_content).setVisibility(View.VISIBLE);
            for (int i =0;i<split.length;i++){
                if(i==0){
                    // An empty first piece means the content starts with the marker, so the main
                    // text is hidden.
                    if(split[0].isEmpty()){
                        helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                        // Only the literal words 音频 and 视频 are deleted from the first piece, and
                        // noImage(true) keeps RichText from loading pictures.
                        RichText.fromHtml(split[0].replace("音频","").replace("视频","")).noImage(true).into((TextView) helper.getView(R.id.tv_content));
                    }
                }else {
                    buffer.append("<br>老师批注："+split[i]);
                }
            }
            RichText.fromHtml(buffer.toString()).noImage(true).into((TextView)helper.getView(R.id.tv_pizhu_content));
        }else{
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            // Without annotations, video and audio elements are removed from the parsed document
            // so only text reaches RichText.
            Elements videos = doc.getElementsByTag("video");
            Elements mp3= doc.getElementsByTag("audio");
            videos.remove();
            mp3.remove();
            RichText.fromHtml(doc.toString().replace("音频","").replace("视频","")).noImage(true).into((TextView) helper.getView(R.id.tv_content));
            helper.getView(R.id.tv_pizhu_content).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_pizhus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RichTextAppendActivity.class);
                // The edit screen gets the content with media removed by HtmlStyle, the raw
                // content as answer, and the append and appraise ids.
                intent.putExtra("richText", HtmlStyle.removeImgAndVideoAndAudio(item.getAppendContent()));
                intent.putExtra("appendId",item.getAppendId());
                intent.putExtra("appraiseId",item.getAppraiseId());
                intent.putExtra("answer",item.getAppendContent());
                activity.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_deletes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity)
                        .title("提示！")
                        .content("是否要删除该评论？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                new ApiDelAppend().delAppend(CommonDatas.getAccountId(),
                                        CommonDatas.getBelongSchoolId(), item.getAppendId(), new ApiCallback<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse model) {
                                                // On success the entry is removed from mData at the
                                                // row's current adapter position and message code
                                                // 2308 is posted on the default EventBus; onError
                                                // and onFailure do nothing, so the entry stays.
                                                mData.remove(helper.getAdapterPosition());
                                                EventBus.getDefault().post(new EventBusMsg(2308,null));
                                            }

                                            @Override
                                            public void onError(String msg) {
                                            }

                                            @Override
                                            public void onFailure() {
                                            }
                                        });
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 过滤掉img标签
     */
    private String replaceImg(String htmlStr) {
        String regEx_img = "<img\\s[^>]+/>";
        Pattern p_img = Pattern.compile(regEx_img);
        Matcher m_img = p_img.matcher(htmlStr);
        while (m_img.find()) {
            String img = m_img.group();
            htmlStr = htmlStr.replace(img, "");
        }
        return htmlStr;
    }
    /**
     * While this is empty, a thumbnail click sends position 0 and an empty list.
     */
    ArrayList<ImageInfo> imageInfos=new ArrayList<>();

    public void setImageInfos(ArrayList<ImageInfo> data){
        this.imageInfos=data;
    }
    private static final String LOG_TAG = "学习任务-追加内容-适配器->";

}

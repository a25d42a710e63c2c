/*
 * Binds each appended entry of an appraisal into an item_append row: its time, the author's head
 * icon, a thumbnail grid of images taken from the entry's HTML, an audio button, an inline video
 * player and the text split into the body and teacher annotations. Role "A02" outside listening
 * mode shows the teacher action bar and sends thumbnail taps to TeacherPicPreviewActivity; every
 * other case goes to ListeningPicPreviewActivity. Preview positions come from the shared
 * imageInfos list, which starts empty until setImageInfos replaces it. Deleting calls the server,
 * drops the entry from mData and posts an EventBus message.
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
import android.widget.ImageView;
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
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.RichTextAppendActivity;
import com.vellenor.teacher.ui.activity.TeacherPicPreviewActivity;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AppendContentAdapter extends BaseQuickAdapter<GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean, BaseViewHolder> {
    private static final String LOG_TAG = "学习任务-追加内容-适配器->";
    /**
     * Not used for binding; it is only passed on as the "mIndex" extra to either preview activity.
     */
    private int mIndex;
    /**
     * Passed through as the "mTaskId" extra to the preview activities.
     */
    private String mTaskId;
    /**
     * Used to build the delete dialog and to start RichTextAppendActivity, while the other
     * launches go through the adapter's mContext.
     */
    private Activity activity;
    /**
     * Shared by all rows and used only to turn a tapped thumbnail into a position in the full
     * preview list; each row's grid is filled from its own appendImgList instead.
     */
    ArrayList<ImageInfo> imageInfos = new ArrayList<>();

    public AppendContentAdapter(@Nullable List<GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean> data,Activity activity,int mIndex,String mTaskId) {
        super(R.layout.item_append, data);
        this.activity = activity;
        this.mIndex = mIndex;
        this.mTaskId = mTaskId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAppraiseResponse.DataBean.AppraiseListInfoBean.PubAppendContentInfoListBean item) {
        // The same role and listening-mode test is repeated below to pick the preview activity, so
        // both checks must change together.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            helper.setVisible(R.id.ll_teacher_has, true);
        } else {
            helper.setVisible(R.id.ll_teacher_has, false);
        }
        helper.setText(R.id.tv_time, item.getAppendTime());
        ArrayList<ImageInfo> appendImgList = new ArrayList<>();
        // A null result hides the grid, while any non-null list, even an empty one, shows it.
        List<String> imgPictureSrcList = HtmlStyle.getImg(item.getAppendContent());
        if (imgPictureSrcList != null) {
            helper.setVisible(R.id.ngv, true);
            for (String imgSrc : imgPictureSrcList) {

                ImageInfo mAppendImageInfo = new ImageInfo();
                mAppendImageInfo.setThumbnailUrl(imgSrc);
                mAppendImageInfo.setBigImageUrl(imgSrc);
                // Thumbnail and full-size URLs are the same source, and every extracted image is
                // flagged as both annotation and append.
                mAppendImageInfo.setAnnotation(true);
                mAppendImageInfo.setAppend(true);
                appendImgList.add(mAppendImageInfo);
            }
        } else {
            helper.setVisible(R.id.ngv, false);
        }

        // The icon is looked up by the appraising account number; when there is none the drawable
        // is cleared so a recycled row does not keep the previous author's icon.
        if (StringUtil.isNotEmpty(StoredDatas.getStudentIconUrl(item.getAppraiseAccountNo()))) {
            String headUrl = StoredDatas.getStudentIconUrl(item.getAppraiseAccountNo());
            if (helper.getView(R.id.iv_head) != null) {
                ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_head), headUrl);
            }
        } else if (helper.getView(R.id.iv_head) != null) {
            ((ImageView) helper.getView(R.id.iv_head)).setImageDrawable(null);
        }

        // Both branches install the same lookup and differ only in the target activity.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {
            ((MessagePicturesLayout)helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int index, ArrayList<ImageInfo> imageInfos) {
                    // Finds the tapped image in the shared list by big-image URL, and the last
                    // match wins. With a shared list of URLs [a, b, c] and a tap on c, index2 is
                    // 2; a URL not in the list leaves it at 0.
                    int index2 = 0;
                    // 图片预览
                    for (int i = 0; i < AppendContentAdapter.this.imageInfos.size(); i++) {
                        if (AppendContentAdapter.this.imageInfos.get(i).getBigImageUrl().equals(imageInfos.get(index).getBigImageUrl())) {
                            index2 = i;
                        }
                    }
                    Intent intent = new Intent(mContext, TeacherPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", index2);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putSerializable("data", (AppendContentAdapter.this.imageInfos));
                    bundle.putString("mTaskId",mTaskId);
                    bundle.putBoolean("isloading", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            ((MessagePicturesLayout)helper.getView(R.id.ngv)).set(appendImgList);
        } else {
            ((MessagePicturesLayout)helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int index, ArrayList<ImageInfo> imageInfos) {
                    // Same lookup as the teacher branch, with 0 as the fallback position.
                    int index2 = 0;
                    // 图片预览
                    for (int i = 0; i < AppendContentAdapter.this.imageInfos.size(); i++) {
                        if (AppendContentAdapter.this.imageInfos.get(i).getBigImageUrl().equals(imageInfos.get(index).getBigImageUrl())) {
                            index2 = i;
                        }
                    }
                    Intent intent = new Intent(mContext, ListeningPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", index2);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putString("mTaskId",mTaskId);
                    bundle.putSerializable("data", (AppendContentAdapter.this.imageInfos));
                    bundle.putBoolean("isloading", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            ((MessagePicturesLayout)helper.getView(R.id.ngv)).set(appendImgList);
        }

        // Self-closing img tags are stripped first, so the text views and the video parsing below
        // never see them.
        String contents = item.getAppendContent();
        contents = replaceImg(contents);
        // Audio is detected by the substring "audio/mp3" alone; the parse inside only logs the
        // source, and the visible icon depends only on the substring test.
        if (contents.contains("audio/mp3")) {
            try {
                Document document = Jsoup.parse(contents);
                Elements masterpiece = document.select("audio");
                Log.e("mytag", masterpiece.select("audio").attr("src"));
                masterpiece.select("audio").attr("src");
            } catch (Exception e) {
                LogUtils.file(LOG_TAG + "convert() select mp3 Elements Error:" + e.getMessage());
            }
            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        }
        // Content is derived again from the item at tap time. Jsoup's attr returns the src of the
        // first audio element that has one, so only one track is handed to MusicPlayActivity, and
        // NEW_TASK lets the start work from the adapter's context.
        helper.getView(R.id.iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contents = item.getAppendContent();
                contents = replaceImg(contents);
                if (contents.contains("audio/mp3")) {
                    try {
                        Document document = Jsoup.parse(contents);
                        Elements masterpiece = document.select("audio");
                        Log.e("mytag", masterpiece.select("audio").attr("src"));
                        String audioUrl = masterpiece.select("audio").attr("src");
                        Intent intent = new Intent(mContext, MusicPlayActivity.class);
                        intent.putExtra("musicUrl", audioUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.file(LOG_TAG + "convert() click mp3 audio Error:" + e.getMessage());
                    }
                }
            }
        });
        // One parsed document serves both the video lookup and, when there are no annotations, the
        // plain-text rendering.
        Document document = Jsoup.parse(contents);
        // A video player is shown only when both the opening and closing video tags are present.
        if (contents.contains("<video") && contents.contains("</video>")) {
            try {
                Elements masterpiece = document.select("video");
                Log.e("mytag", masterpiece.select("video").attr("src"));
                helper.getView(R.id.preview_discuss_append_item_video_player).setVisibility(View.VISIBLE);
                String videoUrl = masterpiece.select("video").attr("src");
                ((JZVideoPlayerStandard)helper.getView(R.id.preview_discuss_append_item_video_player)).background.setVisibility(View.INVISIBLE);
                ((JZVideoPlayerStandard)helper.getView(R.id.preview_discuss_append_item_video_player)).setUp(videoUrl, 1, "");
                ((JZVideoPlayerStandard)helper.getView(R.id.preview_discuss_append_item_video_player)).thumbImageView.setImageDrawable(mContext.getDrawable(R.mipmap.iv_mp4));
                // These are static fields of the player library, so setting them here changes the
                // orientation for every player, both full-screen and normal.
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } catch (Exception e) {
                LogUtils.file(LOG_TAG + "convert() select video Elements Error:" + e.getMessage());
            }
        } else {
            helper.getView(R.id.preview_discuss_append_item_video_player).setVisibility(View.GONE);
        }

        // 按老师批注拆分内容
        final String answer = contents;
        // For example, "A<br>老师批注：B<br>老师批注：C" splits into [A, B, C]: A becomes the body and the
        // rest is rebuilt with the delimiter into the annotation view. String.split drops trailing
        // empty parts, so "A<br>老师批注：" yields just [A] and takes the no-annotation branch.
        String[] countStui = answer.split("<br>老师批注：");
        StringBuffer content_all = new StringBuffer();
        if (countStui != null && countStui.length > 1) {
            helper.getView(R.id.tv_pizhu_content).setVisibility(View.VISIBLE);
            for (int i = 0; i < countStui.length; i++) {
                if (i == 0) {
                    // Content that starts with the delimiter leaves an empty first part, which
                    // hides the body view.
                    if (countStui[0].isEmpty()) {
                        helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                        // The words 音频 and 视频 are removed from the text, and noImage(true) keeps
                        // RichText from loading any images.
                        RichText.fromHtml(countStui[0].replace("音频", "").replace("视频", "")).noImage(true).into(((TextView) helper.getView(R.id.tv_content)));
                    }
                } else {
                    content_all.append("<br>老师批注：" + countStui[i]);
                }
            }
            // The annotation text is the raw split string, so any video or audio markup inside it
            // is not removed as it is in the other branch.
            RichText.fromHtml(content_all.toString()).noImage(true).into(((TextView) helper.getView(R.id.tv_pizhu_content)));
        } else {
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            // Media elements are removed from the parsed tree before rendering.
            // document.toString() includes Jsoup's html, head and body wrappers around the
            // content.
            Elements videos = document.getElementsByTag("video");
            Elements audios = document.getElementsByTag("audio");
            videos.remove();
            audios.remove();
            RichText.fromHtml(document.toString().replace("音频", "").replace("视频", "")).noImage(true).into(((TextView) helper.getView(R.id.tv_content)));
            helper.getView(R.id.tv_pizhu_content).setVisibility(View.GONE);
        }

        // The editor gets both the content with images, video and audio removed and the raw
        // content, plus the append and appraise ids.
        helper.getView(R.id.tv_pizhus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RichTextAppendActivity.class);
                intent.putExtra("richText", HtmlStyle.removeImgAndVideoAndAudio(item.getAppendContent()));
                intent.putExtra("appendId", item.getAppendId());
                intent.putExtra("appraiseId", item.getAppraiseId());
                intent.putExtra("answer", item.getAppendContent());
                activity.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_deletes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request runs only from the positive button; cancelling or dismissing
                // does nothing.
                new MaterialDialog.Builder(activity)
                        .title("提示！")
                        .content("是否要删除该评论？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The entry is identified by its appendId, sent with the current
                                // account and school ids.
                                new ApiDelAppend().delAppend(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), item.getAppendId(), new ApiCallback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        // Guards against the list having been emptied between the
                                        // tap and the response.
                                        if (EmptyUtils.isEmpty(mData))
                                            return;
                                        // The entry bound to this row is removed, wherever it now
                                        // sits. The adapter is not notified here; the
                                        // refresh relies on whoever handles the posted message.
                                        mData.remove(item);
                                        // Code 2308 with a null payload; the receivers decide what
                                        // to reload.
                                        EventBus.getDefault().post(new EventBusMsg(2308, null));
                                    }

                                    // Errors and failures are not reported, and the row and its
                                    // data stay unchanged.
                                    @Override
                                    public void onError(String errorMsg) {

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
     * Removes each tag matching "<img\s[^>]+/>", so "a<img src=x />b" becomes "ab", while an img
     * tag closed by a plain ">" stays. String.replace removes every copy of a matched tag at once,
     * and the matcher keeps scanning the original string.
     */
    private String replaceImg(String htmlStr) {
        // 定义HTML标签的正则表达式
        String regexp = "<img\\s[^>]+/>";
        Pattern pattern = Pattern.compile(regexp);
        Matcher matcher = pattern.matcher(htmlStr);
        while (matcher.find()) {
            // 过滤html标签
            htmlStr = htmlStr.replace(matcher.group(), "");
        }
        return htmlStr;
    }

    /**
     * Stores the caller's list by reference and does not notify the adapter. It affects only later
     * thumbnail taps, not the grids already bound.
     */
    public void setImageInfos(ArrayList<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }
}

/*
 * Binds each appraisal entry into one list row: the author's name and avatar from cached account
 * data, a picture grid taken from the entry's HTML, audio and video controls, the main text split
 * from the teacher-annotation part, nested appended content, score, top and essence badges, likes,
 * replies, and a reply box that posts through ApiAddReply. The picture list and index stored by
 * setImageInfos are shared state that convert reads on every bind, both to give each thumbnail a
 * finish id and to hand the whole list to the preview screens. The static
 * Constants.isListeningInfo flag changes which controls are shown and which preview screen opens.
 * Until setImageInfos is called, that shared list is empty, so thumbnails fall back to the
 * appraisal id.
 */
package com.vellenor.teacher.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddReply;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetReplyResponse;
import com.vellenor.teacher.imageloader.ImageLoader;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.activity.MusicPlayActivity;
import com.vellenor.teacher.ui.activity.TeacherPicPreviewActivity;
import com.vellenor.teacher.ui.widget.CommentsView;
import com.vellenor.teacher.ui.widget.ContainsEmojiEditText;
import com.vellenor.teacher.ui.widget.LikesView;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Rows inflate R.layout.item_appraise; the ids registered with addOnClickListener in convert are
 * reported through the base adapter's child-click listener, so handling for those taps lives with
 * whoever sets that listener.
 */
public class AppraiseAdapter extends BaseQuickAdapter<GetAppraiseResponse.DataBean.AppraiseListInfoBean, BaseViewHolder> {

    private static final String LOG_TAG = "学习任务-微课程/学资源-适配器->";

    private int position;
    /**
     * Held as a field, so convert resets it at the start of each bind; otherwise a row could show
     * the name chosen for the row bound before it.
     */
    private String studentName = "";
    private RecyclerView mRv;
    private String music;
    public static boolean closs;
    private boolean isSeekBarChanging;


    /**
     * Read only when a view holder is created, not on each bind.
     */
    private final boolean isTeahcer;//是否是老师版
    /**
     * Passed on to each nested AppendContentAdapter; null when the single-argument constructor is
     * used.
     */
    private Activity activity;

    /**
     * The task id is stored so it can be sent to the picture preview screens and to the nested
     * adapter.
     */
    public AppraiseAdapter(@Nullable List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> data, boolean isTeahcer, FragmentActivity activity,String mTaskId) {
        super(R.layout.item_appraise, data);
        this.isTeahcer = isTeahcer;
        this.activity = activity;
        this.mTaskId = mTaskId;
    }

    public AppraiseAdapter(@Nullable List<GetAppraiseResponse.DataBean.AppraiseListInfoBean> data) {
        // Builds a non-teacher adapter with no activity and no task id, so preview intents from
        // such an adapter carry a null mTaskId.
        this(data, false, null,null);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Visibility of the annotation button and the pull-down icon is decided once per holder
        // here, not on each bind; convert never changes these two views.
        BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        if (isTeahcer && !Constants.isListeningInfo) {
            baseViewHolder.setVisible(R.id.ll_pizhu, true);
            baseViewHolder.setVisible(R.id.item_preview_microclass_pull_down_iv, true);
        }
        return baseViewHolder;
    }


    @Override
    protected void convert(BaseViewHolder helper, final GetAppraiseResponse.DataBean.AppraiseListInfoBean item) {
        // tv_name first receives the raw account number; it is replaced by studentName further
        // down, which may be an empty string.
        helper
                .setText(R.id.tv_name, item.getAppraiseAccountNo() + "")

                .setText(R.id.tv_like, item.getPraiseCount() + "")
                .setText(R.id.tv_comment, item.getReplyCount() + "")
                .setText(R.id.tv_time, item.getAppraiseDate())
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.ll_pizhu)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.tv_look_all_comment)
                .addOnClickListener(R.id.item_preview_microclass_detail_likesview)//点赞
                .addOnClickListener(R.id.item_preview_microclass_detail_jia_tv)//添加回复
                .addOnClickListener(R.id.item_preview_microclass_detail_jian_tv)//删除回复
                .addOnClickListener(R.id.item_preview_microclass_detail_comment_et)//点回车回复
                .addOnClickListener(R.id.item_preview_microclass_pull_down_iv)//点击下拉隐藏评论
        ;

        // Cleared first so that a row matching neither the current user nor the cache shows an
        // empty name.
        studentName = "";
        //判断用户身份
        if (CommonDatas.getRoleType().equals("A02")) {
            if (CommonDatas.getAccountId().equals(String.valueOf(item.getAppraiseAccountNo()))) {
                studentName = CommonDatas.getUserName();
            }
        } else if (CommonDatas.getRoleType().equals("A03")) {
            if (CommonDatas.getTeacherAccount().equals(String.valueOf(item.getAppraiseAccountNo()))) {
                studentName = CommonDatas.getTeacherName();
            }
        }


        //填充头像
        if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(item.getAppraiseAccountNo()))) {
            studentName = StoredDatas.getStudentName(item.getAppraiseAccountNo());
            String studentIconUrl = StoredDatas.getStudentIconUrl(item.getAppraiseAccountNo());
            ImageLoader.getInstace().loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_head), studentIconUrl);
        } else {
            ((ImageView) helper.getView(R.id.iv_head)).setImageDrawable(null);
        }

        //动态显示会员标签
        switch (StoredDatas.getStudentVip(item.getAppraiseAccountNo())) {
            case "S00":
                helper.getView(R.id.student_vip).setVisibility(View.GONE);
                break;

            case "S01":
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vip);
                break;

            case "S02":
                helper.getView(R.id.student_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.student_vip).setBackgroundResource(R.mipmap.icon_vips);
                break;
        }

        helper.getView(R.id.ngv).setFocusable(false);

        helper.setText(R.id.tv_name, studentName);

        // Maps each shared thumbnail URL to its finish id; if two entries share a URL, the later
        // put wins.
        ArrayList<ImageInfo> thumbs = new ArrayList<>();//网格图片
        HashMap<String, String> pppi = new HashMap<>();
        for (int i = 0; i < imageInfos.size(); i++) {
            pppi.put(imageInfos.get(i).getThumbnailUrl(), imageInfos.get(i).getFinishId());
        }
        // Every image URL found in the entry's HTML becomes one grid tile, tagged with this
        // appraisal's id, pen type and pen flag.
        List<String> imgs = HtmlStyle.getImg(item.getAppraiseContent());//图片
        if (imgs != null) {
            for (String img : imgs) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(img);
                info.setBigImageUrl(img);
                info.setAnnotation(true);
                info.setAppend(false);
                info.setPaperPenType(item.getPaperPenType());
                info.setAppendId(item.getAppraiseId() + "");
                info.setPaperPen(item.isPaperPen());
                // Example: if the shared list holds thumbnail "a.jpg" with finish id "77", an
                // <img> with that URL gets "77", while an image absent from the map gets the
                // appraisal id, such as "305".
                if (StringUtil.isNotEmpty(pppi.get(img))) {
                    info.setFinishId(pppi.get(img));
                } else {
                    info.setFinishId(item.getAppraiseId() + "");
                }
                thumbs.add(info);
            }
        }

        // The branch the code marks as the student, outside listening mode, opens
        // TeacherPicPreviewActivity; the other branch opens ListeningPicPreviewActivity with the
        // same extras.
        if (CommonDatas.getRoleType().equals("A02") && !Constants.isListeningInfo) {//学生


            ((MessagePicturesLayout) helper.getView(R.id.ngv)).set(thumbs);
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int i, ArrayList<ImageInfo> images) {
                    // Finds the tapped picture in the whole shared list by big-image URL, so the
                    // preview can page across every row's pictures: a tile that is first in this
                    // row but third in the shared list gives 2. The last match wins, and no match
                    // gives 0.
                    int newposition = 0;
                    for (int x = 0; x < imageInfos.size(); x++) {
                        if (imageInfos.get(x).getBigImageUrl().equals(images.get(i).getBigImageUrl())) {
                            newposition = x;
                        }
                    }
                    Intent intent = new Intent(mContext, TeacherPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", newposition);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putSerializable("data", imageInfos);
                    bundle.putBoolean("isloading", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else if (CommonDatas.getRoleType().equals("A03") || Constants.isListeningInfo) {//老师
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).set(thumbs);
            ((MessagePicturesLayout) helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
                @Override
                public void onThumbPictureClick(int i, ArrayList<ImageInfo> images) {
                    // Same lookup as the other branch: index into the shared list by big-image
                    // URL, defaulting to 0.
                    int newposition = 0;
                    for (int x = 0; x < imageInfos.size(); x++) {
                        if (imageInfos.get(x).getBigImageUrl().equals(images.get(i).getBigImageUrl())) {
                            newposition = x;
                        }
                    }
                    Intent intent = new Intent(mContext, ListeningPicPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_CURRENT_POSITION", newposition);
                    bundle.putInt("mIndex", mIndex);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putSerializable("data", imageInfos);
                    bundle.putBoolean("isloading", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
        }

        // Self-closing <img/> tags are removed before text handling, so pictures appear only in
        // the grid and never inside the text.
        String mycontend = replaceImg(item.getAppraiseContent());
        // The audio button is shown whenever the text "audio/mp3" appears anywhere in the cleaned
        // HTML; the parse inside the try block does not change what is displayed.
        if (mycontend.contains("audio/mp3")) {

            try {

                Document doc = Jsoup.parse(mycontend);
                Elements elements = doc.select("audio");

                Log.e("mytag", elements.select("audio").attr("src"));
                elements.select("audio").attr("src");
            } catch (Exception e) {
                LogUtils.file(LOG_TAG + "initHeadView() select mp3 Elements Error:" + e.getMessage());
            }


            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);


        } else {
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        }

        helper.getView(R.id.iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content is parsed again at tap time, so the URL comes from the item as it is
                // when tapped. Jsoup's attr on a selection returns the src of the first <audio>
                // element that has one.
                String mycontend = replaceImg(item.getAppraiseContent());

                if (mycontend.contains("audio/mp3")) {

                    try {

                        Document doc = Jsoup.parse(mycontend);
                        Elements elements = doc.select("audio");

                        Log.e("mytag", elements.select("audio").attr("src"));
                        String musicUrl = elements.select("audio").attr("src");
                        Intent intent = new Intent(mContext, MusicPlayActivity.class);
                        intent.putExtra("musicUrl", musicUrl);
                        // NEW_TASK allows the start even when mContext is not an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.file(LOG_TAG + "initHeadView() click mp3 audio Error:" + e.getMessage());
                    }
                }
            }
        });


        // Parsed once here and reused below, where the no-annotation branch strips media tags from
        // this same document.
        Document doc = Jsoup.parse(mycontend);
        // A player is shown only when both an opening and a closing video tag are present; its URL
        // is the src of the first <video> element that has one.
        if (mycontend.contains("<video") && mycontend.contains("</video>")) {

            try {

                Elements elements = doc.select("video");


                Log.e("mytag", elements.select("video").attr("src"));
                String vide0Url = elements.select("video").attr("src");

                helper.getView(R.id.preview_item_video_player).setVisibility(View.VISIBLE);
                ((JZVideoPlayerStandard) helper.getView(R.id.preview_item_video_player)).setUp(vide0Url, 1, "");
                ((JZVideoPlayerStandard) helper.getView(R.id.preview_item_video_player)).thumbImageView.setImageDrawable(mContext.getDrawable(R.mipmap.iv_mp4));
                // These are static fields of the player class, so setting both to landscape
                // affects every player instance, not only this row's.
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            } catch (Exception e) {
                LogUtils.file(LOG_TAG + "initHeadView() select video Elements Error:" + e.getMessage());
            }


        } else {
            helper.getView(R.id.preview_item_video_player).setVisibility(View.GONE);

        }

        // Splits on the annotation marker; e.g. "hello<br>老师批注：good" gives ["hello", "good"].
        // Java's split drops trailing empty strings, so "text<br>老师批注：" gives ["text"] and takes
        // the no-annotation branch.
        String[] comments = mycontend.split("<br>老师批注：");
        StringBuffer commentsString = new StringBuffer();


        if (comments != null && comments.length > 1) {

            helper.getView(R.id.tv_pizhu_content).setVisibility(View.VISIBLE);

            for (int i = 0; i < comments.length; i++) {
                if (i == 0) {
                    // Content that begins with the marker leaves an empty first segment, and the
                    // main text view is then hidden.
                    if (comments[0].isEmpty()) {
                        helper.getView(R.id.tv_content).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);

                        // On this path only the two literal words are stripped from the main
                        // segment, and RichText renders it without images.
                        RichText.fromHtml(comments[0].replace("音频", "").replace("视频", "")).noImage(true).into((TextView) helper.getView(R.id.tv_content));

                    }

                } else {
                    // Each later segment gets its marker back, so every annotation is shown with
                    // its own prefix in the annotation view.
                    commentsString.append("<br>老师批注：" + comments[i]);
                }

            }
            RichText.fromHtml(commentsString.toString()).noImage(true).into((TextView) helper.getView(R.id.tv_pizhu_content));
        } else {
            // Without an annotation, the video and audio elements are removed from the parsed
            // document before rendering, because they are already handled by the player and the
            // audio button.
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            Elements videos = doc.getElementsByTag("video");
            Elements audios = doc.getElementsByTag("audio");
            videos.remove();
            audios.remove();
            RichText.fromHtml(doc.toString().replace("音频", "").replace("视频", "")).noImage(true).into((TextView) helper.getView(R.id.tv_content));

            helper.getView(R.id.tv_pizhu_content).setVisibility(View.GONE);
        }




        // A new nested adapter is built on each bind and given the same shared picture list, so
        // previews opened from appended content index into it too.
        if (EmptyUtils.isNotEmpty(item.getPubAppendContentInfoList())) {
            helper.getView(R.id.rv).setVisibility(View.VISIBLE);
            ((RecyclerView) helper.getView(R.id.rv)).setLayoutManager(new LinearLayoutManager(mContext));
            AppendContentAdapter appendContentAdapter = new AppendContentAdapter(item.getPubAppendContentInfoList(), activity,mIndex, mTaskId);
            ((RecyclerView) helper.getView(R.id.rv)).setAdapter(appendContentAdapter);
            appendContentAdapter.setImageInfos(imageInfos);

        } else {
            helper.getView(R.id.rv).setVisibility(View.GONE);
        }

        //加精置顶
        if (item.getTopFlag().equals("1")) {
            helper.getView(R.id.iv_disuss_stick).setVisibility(View.VISIBLE);
        } else if (item.getTopFlag().equals("0")) {
            helper.getView(R.id.iv_disuss_stick).setVisibility(View.GONE);
        }

        //加分减分
        if (item.getTaskScore() != null) {
            //为空
            if (item.getTaskScore().equals("")) {
                helper.getView(R.id.tv_discuss_plus).setVisibility(View.GONE);
                helper.getView(R.id.tv_discuss_reduce).setVisibility(View.GONE);
                item.setTaskScore("0");
            } else {//不为空
                if (Integer.parseInt(item.getTaskScore()) > 0) {
                    ((TextView) helper.getView(R.id.tv_discuss_plus)).setText("+" + item.getTaskScore());
                    helper.getView(R.id.tv_discuss_plus).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_discuss_reduce).setVisibility(View.GONE);
                } else if (Integer.parseInt(item.getTaskScore()) < 0) {
                    ((TextView) helper.getView(R.id.tv_discuss_reduce)).setText(item.getTaskScore());
                    helper.getView(R.id.tv_discuss_plus).setVisibility(View.GONE);
                    helper.getView(R.id.tv_discuss_reduce).setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(item.getTaskScore()) == 0) {
                    ((TextView) helper.getView(R.id.tv_discuss_reduce)).setText(item.getTaskScore());
                    helper.getView(R.id.tv_discuss_plus).setVisibility(View.GONE);
                    helper.getView(R.id.tv_discuss_reduce).setVisibility(View.GONE);
                }
            }
        } else {//为空
            helper.getView(R.id.tv_discuss_plus).setVisibility(View.GONE);
            helper.getView(R.id.tv_discuss_reduce).setVisibility(View.GONE);
            item.setTaskScore("0");
        }


        //精华贴标志  0：非精华贴，1：精华贴
        if (item.getEssFlag().equals("1")) {
            helper.getView(R.id.iv_discuss_jinghua).setVisibility(View.VISIBLE);
        } else if (item.getEssFlag().equals("0")) {
            helper.getView(R.id.iv_discuss_jinghua).setVisibility(View.GONE);
        }

        // The likes strip is shown only when the count is positive; the count and the liker list
        // are passed together.
        if (item.getPraiseCount() == 0) {
            helper.getView(R.id.ll_item_preview_microclass_detail_likesview).setVisibility(View.GONE);
        } else if (item.getPraiseCount() > 0) {
            helper.getView(R.id.ll_item_preview_microclass_detail_likesview).setVisibility(View.VISIBLE);
            ((LikesView) helper.getView(R.id.item_preview_microclass_detail_likesview)).setList(item.getPraiseCount(), item.getPraiseList());
            ((LikesView) helper.getView(R.id.item_preview_microclass_detail_likesview)).notifyDataSetChanged();
        }

        // Replies are shown when the item's reply list is non-empty and not in listening mode. The
        // "see all" link follows the server reply count, not the list length.
        if (item.getReplyList() != null && item.getReplyList().size() > 0 && !Constants.isListeningInfo) {
            helper.getView(R.id.item_preview_microclass_detail_commentsview).setVisibility(View.VISIBLE);
            ((CommentsView) helper.getView(R.id.item_preview_microclass_detail_commentsview)).setList(item.getReplyList());
            ((CommentsView) helper.getView(R.id.item_preview_microclass_detail_commentsview)).notifyDataSetChanged();
            // "See all" appears only for more than 5 replies. At 5 or fewer, it is hidden.
            if (item.getReplyCount() > 5) {
                helper.getView(R.id.tv_look_all_comment).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_look_all_comment).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.item_preview_microclass_detail_commentsview).setVisibility(View.GONE);
            helper.getView(R.id.tv_look_all_comment).setVisibility(View.GONE);
        }


        // Applied last, so in listening mode the like button and the reply box are hidden even
        // though earlier steps set up their contents.
        if (Constants.isListeningInfo) {
            helper.getView(R.id.ll_like).setVisibility(View.GONE);
            helper.getView(R.id.item_preview_microclass_detail_comment_et).setVisibility(View.GONE);
        }

        // The filled or outline like icon follows the item's own praise flag.
        if (item.isPraiseFlag()) {
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_tip_like_1);
        } else {
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_tip_like_3);
        }


        // Acts only on Enter key-up; returning false in every case leaves the event to the view's
        // default handling.
        helper.getView(R.id.item_preview_microclass_detail_comment_et).setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    String replyContent = ((ContainsEmojiEditText) helper.getView(R.id.item_preview_microclass_detail_comment_et)).getText().toString();
                    // Blank or whitespace-only input shows a toast and sends nothing.
                    if (replyContent.trim().isEmpty()) {
                        ToastUtils.showShortToast("回复内容不能为空！！");
                        return false;
                    }


                    // Posts the reply against this appraisal with the current account, role and
                    // school; the current account id is sent twice, in two argument positions.
                    ApiAddReply apiAddReply = new ApiAddReply();

                    apiAddReply.addReply(item.getAppraiseId() + "", CommonDatas.getAccountId(),
                            CommonDatas.getRoleType(), CommonDatas.getBelongSchoolId(), replyContent, "0",
                            CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {


                                    ToastUtils.showShortToast("回复成功！！");
                                    // On success the keyboard is hidden and the box cleared, then
                                    // a local reply with parent id 0 and the current account is
                                    // put at the front of the item's list, so it shows without
                                    // reloading.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm.isActive()) {
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    ((ContainsEmojiEditText) helper.getView(R.id.item_preview_microclass_detail_comment_et)).setText("");
                                    GetReplyResponse.DataBean.ReplyListInfoBean replyListInfoBean = new GetReplyResponse.DataBean.ReplyListInfoBean();
                                    replyListInfoBean.setParentReplyId(0);
                                    replyListInfoBean.setReplyAccount(Integer.parseInt(CommonDatas.getAccountId()));
                                    replyListInfoBean.setReplyContent(replyContent);
                                    item.getReplyList().add(0, replyListInfoBean);
                                    // Rebinds this same holder, which reruns convert with the
                                    // updated reply list; the position is the item's data index
                                    // plus the header count. The reply count is not changed here;
                                    // addReply does that.
                                    onBindViewHolder(helper, getData().indexOf(item) + getHeaderLayoutCount());

                                }

                                @Override
                                public void onError(String errorMessage) {
                                    ToastUtils.showShortToast(errorMessage);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });


                }
                return false;
            }
        });
    }


    /**
     * Keeps the given list itself and does not refresh rows, so rows already bound keep their old
     * finish-id mapping until they are bound again.
     */
    public void setImageInfos(ArrayList<ImageInfo> imageInfos,int mIndex) {
        this.imageInfos = imageInfos;
        this.mIndex = mIndex;
    }

    private int mIndex;
    /**
     * Starts empty, so before setImageInfos the loops in convert run zero times and each tile's
     * finish id falls back to the appraisal id.
     */
    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
    private String mTaskId;


    /**
     * Increments the stored reply count of the item at this data position and refreshes its row,
     * shifted by the header count; e.g. position 2 with one header refreshes adapter position 3.
     */
    public void addReply(int position) {
        int replyCount = getData().get(position).getReplyCount();
        getData().get(position).setReplyCount(replyCount + 1);
        notifyItemChanged(position + getHeaderLayoutCount());

    }


    /**
     * Removes each match of a self-closing <img .../> tag; String.replace removes every copy of
     * that exact text. Tags written without "/>", or without whitespace after "img", stay.
     * Example: "a<img src='p.jpg'/>b" gives "ab".
     */
    private String replaceImg(String htmlStr) {//去掉标签的富文本图片

        String regEx_img = "<img\\s[^>]+/>";
        Pattern p_img = Pattern.compile(regEx_img);
        Matcher m_img = p_img.matcher(htmlStr);
        while (m_img.find()) {
            String img = m_img.group(); // 找到Html标签中的<img.../>

            htmlStr = htmlStr.replace(img, "");
        }

        return htmlStr;
    }


    /**
     * Converts milliseconds to "mm:ss" with hours left out of the output; e.g. 3,725,000 ms gives
     * 3725 s, that is 62 minutes and 5 seconds, so 62 % 60 shows as "02:05".
     */
    public String ShowTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;

        return String.format("%02d:%02d", minute, second);
    }

}

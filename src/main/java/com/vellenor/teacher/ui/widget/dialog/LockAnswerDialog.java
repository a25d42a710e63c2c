/*
 * Shows one question either with its answer and explanation or as the original question, and can
 * play an mp3 embedded in the question HTML. The caller sets the mode with setBo and the question
 * HTML with setTitle. It also calls either setGroupExamList with setQid or setFinishInfoData, then
 * calls show. refreshView renders from these on the first show through onCreate and again after
 * every show. setMusicPlay extracts the audio source and prepares one reusable MediaPlayer, play
 * toggles it from the icon, and the close button and onStop release it.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.yinghe.whiteboardlib.Utils.StringUtil;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class LockAnswerDialog extends Dialog {

    /**
     * An image used as the play and pause button; hidden until a question contains audio.
     */
    private ImageView tv_paper_title;

    private ImageButton negtiveBn;

    private TextView tv_answer, tv_title,tv_content;

    private LinearLayout ll_answer,ll_web_explain,mLlWebContent,ll_web_title;

    /**
     * True renders answer and explanation, false renders the question; set through setBo.
     */
    private boolean showAnswer;

    private List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList;

    private String title;

    private GetExamFinishInfoResponse.DataBean finishInfoData;

    /**
     * Compared with each group entry's examGroupIndex to pick the entries to render.
     */
    private int qid;

    private MediaPlayer mediaPlayer;

    /**
     * True only after the current player has finished preparing; play ignores taps until then.
     */
    private boolean prepared;

    public LockAnswerDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_answer_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a playing player is released here; a paused or unprepared one is released
                // by onStop, which dismiss triggers.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                dismiss();
            }
        });

        tv_paper_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    private void play(){
        // Does nothing until setMusicPlay has created and prepared a player. The icon shows the
        // action available next.
        if(mediaPlayer!=null && prepared){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
            }else{
                mediaPlayer.start();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_stop_hearing);
            }
        }
    }


    private void refreshView() {


        if (showAnswer) {
            tv_title.setText("看答案");
        } else {
            tv_title.setText("看原题");
        }

        // A non-empty group list takes priority; finishInfoData is read only when the list is null
        // or empty, and must then be set.
        if (EmptyUtils.isNotEmpty(groupExamList)) {
            for (int i = 0; i < groupExamList.size(); i++) {
                // Each matching entry clears and redraws the same views, so the last match is what
                // remains; with no match the views keep their previous contents.
                if (groupExamList.get(i).getExamGroupIndex() == qid) {
                    if (showAnswer) {
                        ll_answer.setVisibility(View.VISIBLE);
                        RichText.fromHtml(groupExamList.get(i).getAnswer()).autoFix(false).into(tv_answer);
                        ll_web_explain.removeAllViews();
                        ll_web_explain.addView(HtmlStyle.getWebView(groupExamList.get(i).getExamExplain(), getContext()));
                    } else {
                        ll_answer.setVisibility(View.GONE);

                        if(StringUtil.isNotEmpty(title)){
                            // A title with an mp3 audio element is shown as rich text in
                            // tv_content together with the player; any other title goes to a web
                            // view.
                            if (title.contains("audio/mp3")){
                                tv_content.setVisibility(View.VISIBLE);
                                mLlWebContent.setVisibility(View.GONE);
                                // Removes every occurrence of the label string before rendering
                                // and parsing.
                                String audioHtml=title.replace("音频","");
                                if(StringUtil.isNotEmpty(audioHtml)){
                                    RichText.fromHtml(audioHtml).noImage(false).into(tv_content);
                                }
                                setMusicPlay(audioHtml);
                            }else{
                                tv_content.setVisibility(View.GONE);
                                mLlWebContent.setVisibility(View.VISIBLE);
                                // Clearing first keeps repeated shows from stacking web views.
                                mLlWebContent.removeAllViews();
                                mLlWebContent.addView(HtmlStyle.getWebView(title, getContext()));
                            }
                        }


                        ll_web_title.setVisibility(View.VISIBLE);
                        ll_web_title.removeAllViews();
                        // The group path also shows the entry's own title below, while the
                        // single-question path hides that area.
                        ll_web_title.addView(HtmlStyle.getWebView(groupExamList.get(i).getTitle(), getContext()));
                    }
                }
            }
        } else {
            if (showAnswer) {
                ll_answer.setVisibility(View.VISIBLE);
                RichText.fromHtml(finishInfoData.getAnswer()).autoFix(false).into(tv_answer);
                ll_web_explain.removeAllViews();
                ll_web_explain.addView(HtmlStyle.getWebView(finishInfoData.getExamExplain(), getContext()));
            } else {
                ll_answer.setVisibility(View.GONE);
                if(StringUtil.isNotEmpty(title)){
                    if (title.contains("audio/mp3")){
                        tv_content.setVisibility(View.VISIBLE);
                        mLlWebContent.setVisibility(View.GONE);
                        String audioHtml=title.replace("音频","");
                        if(StringUtil.isNotEmpty(audioHtml)){
                            RichText.fromHtml(audioHtml).noImage(false).into(tv_content);
                        }
                        setMusicPlay(audioHtml);
                    }else{
                        tv_content.setVisibility(View.GONE);
                        mLlWebContent.setVisibility(View.VISIBLE);
                        mLlWebContent.removeAllViews();
                        mLlWebContent.addView(HtmlStyle.getWebView(title, getContext()));
                    }
                }
                // The single-question path has no separate entry title, so this area stays hidden.
                ll_web_title.setVisibility(View.GONE);
            }
        }
    }

    private void setMusicPlay(String audioHtml){
        // Made visible before parsing; the catch and the error listener hide it again on failure.
        tv_paper_title.setVisibility(View.VISIBLE);

        try{
            Document document= Jsoup.parse(audioHtml);
            Elements elements= document.select("audio");
            Log.e("mytag",elements.select("audio").attr("src"));
            // Takes the src attribute from the matched audio elements.
            String audioSrc=elements.select("audio").attr("src");
            // One player is kept across refreshes: it is created on first use, and afterwards
            // reset and loaded with the new source.
            if(mediaPlayer==null){
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Ignores callbacks from any player other than the current one.
                        if (mp == mediaPlayer) {
                            prepared = true;
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mp == mediaPlayer) {
                            releasePlayer();
                            tv_paper_title.setVisibility(View.GONE);
                        }
                        // Returning true marks the error handled, so MediaPlayer does not also
                        // call an OnCompletionListener.
                        return true;
                    }
                });
                mediaPlayer.setDataSource(audioSrc);

                // prepareAsync returns at once; play waits until the source is ready. A failure
                // here ends in the catch, a later one in the error listener, leaving the dialog
                // without audio.
                mediaPlayer.setLooping(false);
                mediaPlayer.prepareAsync();
            }else{
                // reset returns the player to its idle state so a new source can be set; prepared
                // and the icon go back to the not-playing state until preparation ends.
                mediaPlayer.reset();
                prepared = false;
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
                mediaPlayer.setDataSource(audioSrc);
                mediaPlayer.prepareAsync();
            }
        }catch (Exception e){
            e.printStackTrace();
            releasePlayer();
            tv_paper_title.setVisibility(View.GONE);
        }

    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on dismiss, so any player left after closing is freed.
        releasePlayer();
    }

    /**
     * Can run repeatedly: with no player it only clears prepared.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void initView() {
        negtiveBn = (ImageButton) findViewById(R.id.negtive);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        ll_web_explain = (LinearLayout) findViewById(R.id.ll_web_explain);
        mLlWebContent = (LinearLayout) findViewById(R.id.ll_web_content);
        ll_web_title = (LinearLayout) findViewById(R.id.ll_web_title);
        ll_answer = findViewById(R.id.ll_answer);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_paper_title = (ImageView) findViewById(R.id.tv_paper_title);
    }

    public List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> getGroupExamList() {
        return groupExamList;
    }

    public LockAnswerDialog setGroupExamList(List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList) {
        this.groupExamList = groupExamList;
        return this;
    }


    public boolean getBo() {
        return showAnswer;
    }

    /**
     * Takes effect the next time the dialog is shown, when refreshView runs.
     */
    public LockAnswerDialog setBo(boolean showAnswer) {
        this.showAnswer = showAnswer;

        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) through its String parameter, so a String argument
     * stores question HTML here instead of setting the window title.
     */
    public LockAnswerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getQid() {
        return qid;
    }

    /**
     * Should equal the examGroupIndex of an entry in groupExamList, or nothing is rendered from
     * the list.
     */
    public LockAnswerDialog setQid(int qid) {
        this.qid = qid;
        return this;
    }
    public GetExamFinishInfoResponse.DataBean getFinishInfoData() {
        return finishInfoData;
    }

    /**
     * Used only when groupExamList is null or empty.
     */
    public LockAnswerDialog setFinishInfoData(GetExamFinishInfoResponse.DataBean finishInfoData) {
        this.finishInfoData = finishInfoData;
        return this;
    }

}

/*
 * Shows one exam question, or one sub-question of a grouped question, and takes the student's
 * answer as a letter choice, a true/false pick, filled blanks, typed text, a recording or
 * pictures. getInstance packs the question, any earlier result and both positions into arguments,
 * and initView unpacks them, shows the matching inputs and refills them. Each answer change is
 * posted on the default EventBus as a StudentAnswerEvent tagged with mPosition and mSubPos.
 * Changed picture lists go to the presenter's getOssUploadPolicy. mPlayer plays the student's
 * recording, mediaPlayer the question's audio, and onDestroyView releases both.
 */
package com.vellenor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.MyCallBack;
import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.entity.SectionExam;
import com.vellenor.teacher.entity.eventbus.PreviewDiscussPictureMsg;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.listener.OnRecyclerItemClickListener;
import com.vellenor.teacher.presenter.IAnswerPaperDetailPresenter;
import com.vellenor.teacher.presenter.contract.IAnswerPaperDetailContract;
import com.vellenor.teacher.ui.activity.AnswerPaperActivity;
import com.vellenor.teacher.ui.activity.PhotoViewActivity;
import com.vellenor.teacher.ui.adapter.PostArticleImgAdapter;
import com.vellenor.teacher.ui.widget.ContainsEmojiEditText;
import com.vellenor.teacher.ui.widget.PictureDecoration;
import com.vellenor.teacher.ui.widget.dialog.SoundRecordDialog;
import com.vellenor.teacher.ui.widget.dialog.TextInputDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.tianshaokai.mathkeyboard.KeyboardFragment;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 此文件用途介绍:答卷详细的Fragment
 **/
public class AnswerPaperDetailFragment extends BaseFragment<IAnswerPaperDetailPresenter> implements IAnswerPaperDetailContract.View {

    /**
     * Argument keys written by getInstance and read back in initView; the two must use the same
     * keys, or initView gets null for the beans and 0 for the positions.
     */
    private static final String EXAM_BEAN = "examBean";
    private static final String EXAM_RESULT = "examResult";
    private static final String KEY_POSITION = "POSITION";
    private static final String KEY_SUB_POSITION = "SUB_POSITION";
    private static final int KEY_TAKE_PHOTO = 12345;
    /**
     * The album, whiteboard and formula entries refuse with a toast once originImages holds this
     * many pictures, and the album picker may select only the room that is left.
     */
    private static final int PICTURE_AVIABLE_ADD_NUMBER = 9;//最多还能添加多少张图片
    /**
     * The question being shown; a grouped question keeps its sub-questions in
     * getTestPaperExamGroupList, and mSubPos picks the entry to use.
     */
    private SectionExam mSectionExamListBean;
    /**
     * The student's earlier answer for this question, read only by showAnswerToView to refill the
     * inputs; when it is null nothing is refilled and the page starts blank.
     */
    private Result SingleResult;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.ll_web_sub)
    LinearLayout mLlWebSub;
    @BindView(R.id.ll_my_previous_answer) //我的答案
            LinearLayout ll_my_previous_answer;
    @BindView(R.id.tv_paper_title)
    ImageView tv_paper_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Position of the question in the paper; together with mSubPos it goes into every
     * StudentAnswerEvent, so the receiver can tell which answer changed.
     */
    private int mPosition;
    /**
     * Index into the group list, or -1 for a stand-alone question; every branch below tests
     * mSubPos >= 0 to choose between the group entry and getExamQuestion.
     */
    private int mSubPos = -1;
    @BindView(R.id.ll_multi_space_answer)
    LinearLayout ll_multi_space_answer;
    /**
     * Blank-filling fields built in initView for auto-scored A04 questions, one per option;
     * btn_commict and showAnswerToView read them by index, and onDestroyView clears the list so a
     * new view builds new fields.
     */
    private ArrayList<ContainsEmojiEditText> editTexts = new ArrayList<>();
    @BindView(R.id.btn_commict)
    Button btnCommict;

    /**
     * 语音答案
     */
    @BindView(R.id.btn_audio)
    Button btn_audio;
    @BindView(R.id.audio_icon)
    ImageView audio_icon;
    @BindView(R.id.ll_audio_show)
    LinearLayout ll_audio_show;

    @BindView(R.id.fl_audio_show)
    FrameLayout fl_audio_show;

    @BindView(R.id.delete_audio)
    TextView deleteAudio;
    /**
     * Path of the current recording: set from the earlier result or from a finished recording, and
     * emptied when the recording is deleted.
     */
    private String mp3Addr = "";
    /**
     * Player for the student's own recording, prepared synchronously each time a recording path is
     * set; it is separate from mediaPlayer, which plays the question's audio.
     */
    private MediaPlayer mPlayer;

    /**
     * 主观题答案
     */
    @BindView(R.id.rg_subjective)
    RadioGroup mRgSubjective;
    @BindView(R.id.rb_album)
    RadioButton mRbAlbum;
    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;
    @BindView(R.id.rb_text)
    RadioButton mRbText;
    @BindView(R.id.pic_recycler)
    RecyclerView pic_recycler;

    @BindView(R.id.ll_picture_show)
    LinearLayout ll_picture_show;
    @BindView(R.id.rb_broad)
    RadioButton mRbBroad;
    @BindView(R.id.rb_latex)
    RadioButton mRbLatex;

    //单选题答案
    @BindView(R.id.hs_select)
    HorizontalScrollView hsSelect;
    @BindView(R.id.rg_select)
    RadioGroup mRgSelect;
    @BindView(R.id.rb_a)
    RadioButton mRbA;
    @BindView(R.id.rb_b)
    RadioButton mRbB;
    @BindView(R.id.rb_c)
    RadioButton mRbC;
    @BindView(R.id.rb_d)
    RadioButton mRbD;
    @BindView(R.id.rb_e)
    RadioButton mRbE;
    @BindView(R.id.rb_f)
    RadioButton mRbF;
    @BindView(R.id.rb_g)
    RadioButton mRbG;
    @BindView(R.id.rb_h)
    RadioButton mRbH;
    //多选题答案
    @BindView(R.id.hs_select_multi)
    HorizontalScrollView hsSelectMulti;
    @BindView(R.id.ll_select_multi)
    LinearLayout mLlSelectMulti;
    @BindView(R.id.cb_A)
    CheckBox mCbA;
    @BindView(R.id.cb_B)
    CheckBox mCbB;
    @BindView(R.id.cb_C)
    CheckBox mCbC;
    @BindView(R.id.cb_D)
    CheckBox mCbD;
    @BindView(R.id.cb_E)
    CheckBox mCbE;
    @BindView(R.id.cb_F)
    CheckBox mCbF;
    @BindView(R.id.cb_G)
    CheckBox mCbG;
    @BindView(R.id.cb_H)
    CheckBox mCbH;

    //判断题
    @BindView(R.id.rg_select_judge)
    RadioGroup mRgSelectJudge;
    @BindView(R.id.rb_right)
    RadioButton mRbRight;
    @BindView(R.id.rb_false)
    RadioButton mRbFalse;

    /**
     * 答卷预览界面所需要显示的数据
     */
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.iv_recycler_btn_delete)
    ImageView ivRecyclerBinDelete;
    @BindView(R.id.answer_text)
    TextView answer_text;
    /**
     * Last text answer this fragment holds: the joined blanks after btn_commict, the dialog text
     * after rb_text, or empty after deletion; initView shows the text views only when it is not
     * empty.
     */
    private String answerText;
    @BindView(R.id.ll_text_show)
    LinearLayout ll_text_show;

    @BindView(R.id.delete_answer_text)
    TextView deleteAnswerText;
    private PostArticleImgAdapter postArticleImgAdapter;
    /**
     * Picture list backing the adapter; each new picture is added here and to originImages as the
     * same object, so both lists hold shared entries.
     */
    private ArrayList<PreviewDiscussPictureMsg> dragImages;
    /**
     * Picture list used for uploads and for the nine-picture limit; clearView reads it after each
     * drag and joins its paths for the presenter.
     */
    private ArrayList<PreviewDiscussPictureMsg> originImages;

    @BindView(R.id.delete_iv)
    TextView deleteIv;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.rl)
    RelativeLayout mRl;

    /**
     * Turns a long press on a picture into a drag; MyCallBack, built in initView, handles the drag
     * itself and reports its state back through DragListener.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Request code passed to Matisse forResult and checked in onActivityResult, so only picker
     * results are added as pictures.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 201;
    /**
     * Absolute path of the last picture the whiteboard fragment saved; it is added to both picture
     * lists when the drawing is sent.
     */
    private String whiteBroadPath = "";


    /**
     * Puts the question, earlier result, section position and sub-question index into a Bundle, so
     * the fragment can rebuild them when it is re-created; pass -1 as subPos for a stand-alone
     * question.
     */
    public static AnswerPaperDetailFragment getInstance(SectionExam sectionExamListBean, Result SingleResult, int sectionPosition, int subPos) {
        AnswerPaperDetailFragment sf = new AnswerPaperDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXAM_BEAN, sectionExamListBean);
        bundle.putSerializable(EXAM_RESULT, SingleResult);
        bundle.putInt(KEY_POSITION, sectionPosition);
        bundle.putInt(KEY_SUB_POSITION, subPos);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_answer_paper_detail;
    }

    @Override
    protected IAnswerPaperDetailPresenter createPresenter() {
        return new IAnswerPaperDetailPresenter(this);
    }

    /**
     * Nothing is fetched here; every value the page needs arrives through the arguments read in
     * initView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Player for the listening audio found in the question title, built by setMusicPlay; it can be
     * used only after mediaPlayerPrepared turns true.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by the prepared callback and cleared on error, on a failed setup and on destroy; play()
     * does nothing while it is false, because prepareAsync has not finished yet.
     */
    private boolean mediaPlayerPrepared;

    @Override
    public void initView(View view) {

        // Without arguments every field keeps its default, so mSubPos stays -1 and
        // mSectionExamListBean stays null.
        if (getArguments() != null) {
            mSectionExamListBean = (SectionExam) getArguments().getSerializable(EXAM_BEAN);
            SingleResult = (Result) getArguments().getSerializable(EXAM_RESULT);
            mPosition = getArguments().getInt(KEY_POSITION);
            mSubPos = getArguments().getInt(KEY_SUB_POSITION);
        }
        // Both lists start empty on each initView; showAnswerToView and the picture sources later
        // add the same message objects to both.
        originImages = new ArrayList<>();
        dragImages = new ArrayList<>();
        postArticleImgAdapter = new PostArticleImgAdapter(getActivity(), dragImages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pic_recycler.setLayoutManager(layoutManager);
        pic_recycler.setAdapter(postArticleImgAdapter);
        pic_recycler.addItemDecoration(new PictureDecoration(getActivity()));

        // MyCallBack gets the adapter and both lists so it can act on the dragged pictures; the
        // clearView callback below then reads originImages to decide what to report.
        final MyCallBack callBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(callBack);
        itemTouchHelper.attachToRecyclerView(pic_recycler);
        // A tap opens the tapped picture full screen by its path; a long press hands the holder to
        // the touch helper to start a drag.
        pic_recycler.addOnItemTouchListener(new OnRecyclerItemClickListener(pic_recycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Intent intent = new Intent(mActivity, PhotoViewActivity.class);
                intent.putExtra("PATH", dragImages.get(vh.getAdapterPosition()).getPictureUrl());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
            }
        });

        // While a drag runs, the bin icon shows, and it switches to its delete image while the
        // picture is over it; when the drag ends, clearView reports the resulting list.
        callBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    ivRecyclerBinDelete.setBackgroundResource(R.mipmap.recycle_delete);
                } else {
                    ivRecyclerBinDelete.setBackgroundResource(R.mipmap.recycle_normal);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    ivRecyclerBinDelete.setVisibility(View.VISIBLE);
                } else {
                    ivRecyclerBinDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                // If the drag left no pictures and the picture area is still shown, the area is
                // hidden, both lists are emptied, and an empty picture answer and a finish-state
                // event are posted. Otherwise each path is joined with a trailing comma and sent
                // to the presenter; for example a.jpg and b.jpg give "a.jpg,b.jpg,".
                if (originImages.size() == 0) {
                    if (rl_delete.isShown()) {
                        rl_delete.setVisibility(View.GONE);
                        ivRecyclerBinDelete.setVisibility(View.GONE);
                        dragImages.clear();
                        originImages.clear();
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PICTURE, mPosition, mSubPos, "", ""));
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PAPER_FINISH_STATE, mPosition, mSubPos, ""));
                    }
                } else {
                    String picturePathPack = "";
                    for (int i = 0; i < originImages.size(); i++) {
                        picturePathPack += originImages.get(i).getPictureUrl() + ",";
                    }
                    mPresenter.getOssUploadPolicy(picturePathPack);
                }
            }
        });

        //默认先隐藏四个布局，然后再根据题型显示对应的布局
        mRgSubjective.setVisibility(View.GONE);
        hsSelect.setVisibility(View.GONE);
        mRgSelectJudge.setVisibility(View.GONE);
        hsSelectMulti.setVisibility(View.GONE);
        //语音答案
        btnCommict.setVisibility(View.GONE);
        btn_audio.setVisibility(View.GONE);
        //多空简答题
        ll_multi_space_answer.setVisibility(View.GONE);
        // The answer type comes from the sub-question when mSubPos >= 0 and a group list exists,
        // and from the question itself otherwise. The switch below reads getTestPaperExamGroupList
        // directly whenever mSubPos >= 0.
        String answerType;
        if (mSubPos >= 0) {
            if (mSectionExamListBean.getTestPaperExamGroupList() != null) {
                answerType = mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAnswerType();
            } else {
                answerType = mSectionExamListBean.getExamQuestion().getAnswerType();
            }
        } else {
            answerType = mSectionExamListBean.getExamQuestion().getAnswerType();
        }
        // Each case makes one input area visible. For letter choices the first N buttons are
        // shown, where N is the option count: 3 shows A to C, any count of 8 or more shows all
        // eight, and a count below 1 makes no button visible here.
        if (mSubPos >= 0) {
            switch (answerType) {
                case "A01"://单选题
                    hsSelect.setVisibility(View.VISIBLE);
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 1) {
                        mRbA.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 2) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 3) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 4) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 5) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 6) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 7) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                        mRbG.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() >= 8) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                        mRbG.setVisibility(View.VISIBLE);
                        mRbH.setVisibility(View.VISIBLE);
                    }
                    break;
                case "A02"://多选题
                    hsSelectMulti.setVisibility(View.VISIBLE);
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 1) {
                        mCbA.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 2) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 3) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 4) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 5) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 6) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() == 7) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                        mCbG.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount() >= 8) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                        mCbG.setVisibility(View.VISIBLE);
                        mCbH.setVisibility(View.VISIBLE);
                    }
                    break;
                case "A03"://判断题
                    mRgSelectJudge.setVisibility(View.VISIBLE);
                    break;
                case "A04"://简答题
                    // An A04 question whose autoScoring is "1" gets one field per option plus the
                    // submit button; for example 3 options give hints 填空1 to 填空3. An empty or
                    // other autoScoring shows the subjective answer choices instead.
                    if (StringUtil.isNotEmpty(mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAutoScoring())) {
                        if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAutoScoring().equals("1")) {
                            ll_multi_space_answer.setVisibility(View.VISIBLE);
                            btnCommict.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotEmpty(answerText)) {
                                answer_text.setVisibility(View.VISIBLE);
                                deleteAnswerText.setVisibility(View.VISIBLE);
                                ll_text_show.setVisibility(View.VISIBLE);
                            }
                            int autoScoreCount = mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getOptionCount();
                            // Fields are built only while the list is empty, so calling initView
                            // again on the same view does not add a second set; onDestroyView
                            // empties the list for the next view.
                            if (EmptyUtils.isEmpty(editTexts)) {
                                for (int i = 0; i < autoScoreCount; i++) {
                                    ContainsEmojiEditText editText = new ContainsEmojiEditText(getActivity());
                                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    editText.setTextSize(20);
                                    editText.setTop(12);
                                    editText.setPadding(12, 10, 12, 12);
                                    editText.setHint("填空" + (i + 1));
                                    ll_multi_space_answer.addView(editText);
                                    editTexts.add(editText);
                                }
                            }
                            break;
                        } else {
                            mRgSubjective.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        mRgSubjective.setVisibility(View.VISIBLE);
                        break;
                    }
                // A07 shows only the record button, and any type not named here falls back to the
                // subjective answer choices.
                case "A07"://听力题
                    btn_audio.setVisibility(View.VISIBLE);
                    break;
                default:
                    mRgSubjective.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Same rules as the sub-question branch above, reading the option count and
            // autoScoring from getExamQuestion.
            switch (mSectionExamListBean.getExamQuestion().getAnswerType()) {
                case "A01"://单选题
                    hsSelect.setVisibility(View.VISIBLE);
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 1) {
                        mRbA.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 2) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 3) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 4) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 5) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 6) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 7) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                        mRbG.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() >= 8) {
                        mRbA.setVisibility(View.VISIBLE);
                        mRbB.setVisibility(View.VISIBLE);
                        mRbC.setVisibility(View.VISIBLE);
                        mRbD.setVisibility(View.VISIBLE);
                        mRbE.setVisibility(View.VISIBLE);
                        mRbF.setVisibility(View.VISIBLE);
                        mRbG.setVisibility(View.VISIBLE);
                        mRbH.setVisibility(View.VISIBLE);
                    }
                    break;
                case "A02"://多选题
                    hsSelectMulti.setVisibility(View.VISIBLE);
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 1) {
                        mCbA.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 2) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 3) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 4) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 5) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 6) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() == 7) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                        mCbG.setVisibility(View.VISIBLE);
                    }
                    if (mSectionExamListBean.getExamQuestion().getOptionCount() >= 8) {
                        mCbA.setVisibility(View.VISIBLE);
                        mCbB.setVisibility(View.VISIBLE);
                        mCbC.setVisibility(View.VISIBLE);
                        mCbD.setVisibility(View.VISIBLE);
                        mCbE.setVisibility(View.VISIBLE);
                        mCbF.setVisibility(View.VISIBLE);
                        mCbG.setVisibility(View.VISIBLE);
                        mCbH.setVisibility(View.VISIBLE);
                    }
                    break;
                case "A03"://判断题
                    mRgSelectJudge.setVisibility(View.VISIBLE);
                    break;
                case "A04"://简答题
                    if (StringUtil.isNotEmpty(mSectionExamListBean.getExamQuestion().getAutoScoring())) {
                        if (mSectionExamListBean.getExamQuestion().getAutoScoring().equals("1")) {
                            ll_multi_space_answer.setVisibility(View.VISIBLE);
                            btnCommict.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotEmpty(answerText)) {
                                answer_text.setVisibility(View.VISIBLE);
                                deleteAnswerText.setVisibility(View.VISIBLE);
                                ll_text_show.setVisibility(View.VISIBLE);
                            }
                            int autoScoreCount = mSectionExamListBean.getExamQuestion().getOptionCount();
                            if (EmptyUtils.isEmpty(editTexts)) {
                                for (int i = 0; i < autoScoreCount; i++) {
                                    ContainsEmojiEditText editText = new ContainsEmojiEditText(getActivity());
                                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    editText.setTextSize(20);
                                    editText.setTop(12);
                                    editText.setPadding(12, 10, 12, 12);
                                    editText.setHint("填空" + (i + 1));
                                    ll_multi_space_answer.addView(editText);
                                    editTexts.add(editText);
                                }
                            }
                            break;
                        } else {
                            mRgSubjective.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        mRgSubjective.setVisibility(View.VISIBLE);
                        break;
                    }
                case "A07"://听力题
                    btn_audio.setVisibility(View.VISIBLE);
                    break;
                default:
                    mRgSubjective.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * 插入题目的html
         */
        if (mSubPos >= 0) {
            // Old views are removed first, so a repeated initView shows the sub-question title
            // only once.
            mLlWebSub.removeAllViews();
            mLlWebSub.addView(HtmlStyle.getWebView(mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getTitle(), Utils.getContext()));
        }
        // A stored student answer is shown as HTML in its own web view, under the sub-question or
        // the stand-alone question, whichever mSubPos selects.
        if ((mSubPos >= 0) && (StringUtil.isNotEmpty(mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getStudentAnswer()))) {
            ll_my_previous_answer.setVisibility(View.VISIBLE);
            ll_my_previous_answer.addView(HtmlStyle.getWebView(mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getStudentAnswer(), Utils.getContext()));
        }
        if (mSubPos < 0) {
            if (StringUtil.isNotEmpty(mSectionExamListBean.getExamQuestion().getStudentAnswer())) {
                ll_my_previous_answer.setVisibility(View.VISIBLE);
                ll_my_previous_answer.addView(HtmlStyle.getWebView(mSectionExamListBean.getExamQuestion().getStudentAnswer(), Utils.getContext()));
            }
        }


        // Listeners are attached before showAnswerToView checks the restored choices, so restoring
        // an earlier choice posts its StudentAnswerEvent again through those listeners.
        initRadioGroup();
        showAnswerToView();
    }

    /**
     * Refills the inputs from SingleResult. A single choice must match exactly: "<p>B</p>" checks
     * B and "<p>Y</p>" checks the true button, and any other text leaves the group unchecked. A
     * multiple choice checks each box whose letter appears anywhere in the answer; for example
     * "<p>AC</p>" checks A and C. Pictures and audio are restored only when their flags are set
     * and their paths are not empty.
     */
    private void showAnswerToView() {
        if (SingleResult != null) {
            if (StringUtil.isNotEmpty(SingleResult.getAnswer())) {
                if (mSubPos >= 0) {
                    switch (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAnswerType()) {
                        case "A01":
                            switch (SingleResult.getAnswer()) {
                                case "<p>A</p>":
                                    mRgSelect.check(mRbA.getId());
                                    break;
                                case "<p>B</p>":
                                    mRgSelect.check(mRbB.getId());
                                    break;
                                case "<p>C</p>":
                                    mRgSelect.check(mRbC.getId());
                                    break;
                                case "<p>D</p>":
                                    mRgSelect.check(mRbD.getId());
                                    break;
                                case "<p>E</p>":
                                    mRgSelect.check(mRbE.getId());
                                    break;
                                case "<p>F</p>":
                                    mRgSelect.check(mRbF.getId());
                                    break;
                                case "<p>G</p>":
                                    mRgSelect.check(mRbG.getId());
                                    break;
                                case "<p>H</p>":
                                    mRgSelect.check(mRbH.getId());
                                    break;
                            }
                            break;
                        case "A02":
                            if (SingleResult.getAnswer().contains("A")) {
                                mCbA.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("B")) {
                                mCbB.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("C")) {
                                mCbC.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("D")) {
                                mCbD.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("E")) {
                                mCbE.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("F")) {
                                mCbF.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("G")) {
                                mCbG.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("H")) {
                                mCbH.setChecked(true);
                            }
                            break;
                        case "A03":
                            switch (SingleResult.getAnswer()) {
                                case "<p>Y</p>":
                                    mRgSelectJudge.check(mRbRight.getId());
                                    break;
                                case "<p>N</p>":
                                    mRgSelectJudge.check(mRbFalse.getId());
                                    break;
                            }
                            break;
                        case "A04"://简答题
                            if (StringUtil.isNotEmpty(mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAutoScoring())) {
                                if (mSectionExamListBean.getTestPaperExamGroupList().get(mSubPos).getGroupExamInfo().getAutoScoring().equals("1")) {
                                    // answerPack holds the blanks joined by commas. It fills
                                    // fields by index up to the shorter of the two lists, so
                                    // "x,y,z" with two fields fills only x and y; the whole pack
                                    // is also rendered as the text answer.
                                    if (StringUtil.isNotEmpty(SingleResult.getAnswerPack())) {
                                        List<String> list = new ArrayList<>(Arrays.asList(SingleResult.getAnswerPack().split(",")));
                                        for (int i = 0; i < list.size() && i < editTexts.size(); i++) {
                                            editTexts.get(i).setText(list.get(i));
                                        }
                                    }
                                    deleteAnswerText.setVisibility(View.VISIBLE);
                                    RichText.fromHtml(SingleResult.getAnswerPack()).autoFix(false).into(answer_text);
                                    ll_text_show.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    deleteAnswerText.setVisibility(View.VISIBLE);
                                    RichText.fromHtml(SingleResult.getAnswer()).autoFix(false).into(answer_text);
                                    ll_text_show.setVisibility(View.VISIBLE);
                                    break;
                                }
                            } else {
                                // Without an autoScoring value, the answer is set as plain text
                                // rather than rendered as HTML.
                                deleteAnswerText.setVisibility(View.VISIBLE);
                                answer_text.setText(SingleResult.getAnswer());
                                ll_text_show.setVisibility(View.VISIBLE);
                                break;
                            }
                        default:
                            deleteAnswerText.setVisibility(View.VISIBLE);
                            answer_text.setText(SingleResult.getAnswer());
                            ll_text_show.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Same matching as the sub-question branch above, with the answer type and
                    // autoScoring taken from the stand-alone question.
                    switch (mSectionExamListBean.getExamQuestion().getAnswerType()) {
                        case "A01":
                            switch (SingleResult.getAnswer()) {
                                case "<p>A</p>":
                                    mRgSelect.check(mRbA.getId());
                                    break;
                                case "<p>B</p>":
                                    mRgSelect.check(mRbB.getId());
                                    break;
                                case "<p>C</p>":
                                    mRgSelect.check(mRbC.getId());
                                    break;
                                case "<p>D</p>":
                                    mRgSelect.check(mRbD.getId());
                                    break;
                                case "<p>E</p>":
                                    mRgSelect.check(mRbE.getId());
                                    break;
                                case "<p>F</p>":
                                    mRgSelect.check(mRbF.getId());
                                    break;
                                case "<p>G</p>":
                                    mRgSelect.check(mRbG.getId());
                                    break;
                                case "<p>H</p>":
                                    mRgSelect.check(mRbH.getId());
                                    break;
                            }
                            break;
                        case "A02":
                            if (SingleResult.getAnswer().contains("A")) {
                                mCbA.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("B")) {
                                mCbB.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("C")) {
                                mCbC.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("D")) {
                                mCbD.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("E")) {
                                mCbE.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("F")) {
                                mCbF.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("G")) {
                                mCbG.setChecked(true);
                            }
                            if (SingleResult.getAnswer().contains("H")) {
                                mCbH.setChecked(true);
                            }
                            break;
                        case "A03":
                            switch (SingleResult.getAnswer()) {
                                case "<p>Y</p>":
                                    mRgSelectJudge.check(mRbRight.getId());
                                    break;
                                case "<p>N</p>":
                                    mRgSelectJudge.check(mRbFalse.getId());
                                    break;
                            }
                            break;
                        case "A04"://简答题
                            if (StringUtil.isNotEmpty(mSectionExamListBean.getExamQuestion().getAutoScoring())) {
                                if (mSectionExamListBean.getExamQuestion().getAutoScoring().equals("1")) {
                                    if (StringUtil.isNotEmpty(SingleResult.getAnswerPack())) {
                                        List<String> list = new ArrayList<>(Arrays.asList(SingleResult.getAnswerPack().split(",")));
                                        for (int i = 0; i < list.size() && i < editTexts.size(); i++) {
                                            editTexts.get(i).setText(list.get(i));
                                        }
                                    }
                                    deleteAnswerText.setVisibility(View.VISIBLE);
                                    RichText.fromHtml(SingleResult.getAnswerPack()).autoFix(false).into(answer_text);
                                    ll_text_show.setVisibility(View.VISIBLE);
                                    break;
                                } else {
                                    deleteAnswerText.setVisibility(View.VISIBLE);
                                    RichText.fromHtml(SingleResult.getAnswer()).autoFix(false).into(answer_text);
                                    ll_text_show.setVisibility(View.VISIBLE);
                                    break;
                                }
                            } else {
                                deleteAnswerText.setVisibility(View.VISIBLE);
                                answer_text.setText(SingleResult.getAnswer());
                                ll_text_show.setVisibility(View.VISIBLE);
                                break;
                            }
                        default:
                            deleteAnswerText.setVisibility(View.VISIBLE);
                            answer_text.setText(SingleResult.getAnswer());
                            ll_text_show.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // String.split drops trailing empty parts, so a pack such as "a.jpg,b.jpg," gives two
            // pictures; each one goes into both lists as a shared object, and the picture area is
            // shown.
            if (SingleResult.getPic()) {
                if (StringUtil.isNotEmpty(SingleResult.getmCurrentPathPack())) {
                    List<String> list = new ArrayList<>(Arrays.asList(SingleResult.getmCurrentPathPack().split(",")));
                    for (int i = 0; i < list.size(); i++) {
                        PreviewDiscussPictureMsg pictureMsg = new PreviewDiscussPictureMsg();
                        pictureMsg.setPictureType(1);
                        pictureMsg.setPictureUrl(list.get(i));
                        dragImages.add(pictureMsg);
                        originImages.add(pictureMsg);
                    }
                    rl_delete.setVisibility(View.VISIBLE);
                    postArticleImgAdapter.notifyDataSetChanged();
                }
            }
            // A restored recording gets a new player prepared synchronously; an IOException is
            // only printed, which leaves mPlayer unprepared but not null.
            if (SingleResult.getHaveMp3()) {
                if (StringUtil.isNotEmpty(SingleResult.getMp3Path())) {
                    audio_icon.setVisibility(View.VISIBLE);
                    deleteAudio.setVisibility(View.VISIBLE);
                    ll_audio_show.setVisibility(View.VISIBLE);
                    mp3Addr = SingleResult.getMp3Path();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(mp3Addr);
                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns every choice change into a STUDENT_ANSWER_ABC event: a single choice sends one letter,
     * true/false sends Y or N, and any checkbox change sends all checked letters from
     * getMultSelect.
     */
    private void initRadioGroup() {
        mRgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_a:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "A"));
                        break;
                    case R.id.rb_b:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "B"));
                        break;
                    case R.id.rb_c:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "C"));
                        break;
                    case R.id.rb_d:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "D"));
                        break;
                    case R.id.rb_e:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "E"));
                        break;
                    case R.id.rb_f:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "F"));
                        break;
                    case R.id.rb_g:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "G"));
                        break;
                    case R.id.rb_h:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "H"));
                        break;
                }

            }
        });
        mRgSelectJudge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_right:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "Y"));
                        break;
                    case R.id.rb_false:
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, "N"));
                        break;
                }

            }
        });
        // One listener serves all eight boxes, so unchecking also posts; clearing the last checked
        // box posts an empty string.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_ABC, mPosition, mSubPos, getMultSelect()));
            }
        };
        mCbA.setOnCheckedChangeListener(listener);
        mCbB.setOnCheckedChangeListener(listener);
        mCbC.setOnCheckedChangeListener(listener);
        mCbD.setOnCheckedChangeListener(listener);
        mCbE.setOnCheckedChangeListener(listener);
        mCbF.setOnCheckedChangeListener(listener);
        mCbG.setOnCheckedChangeListener(listener);
        mCbH.setOnCheckedChangeListener(listener);
    }

    /**
     * 多选的大写字母
     */
    private String getMultSelect() {
        // Letters are added in fixed order A to H, whatever order they were clicked in; checking C
        // and then A gives "AC", and with nothing checked the result is empty.
        String selected = "";
        if (mCbA.isChecked()) {
            selected += "A";
        }
        if (mCbB.isChecked()) {
            selected += "B";
        }
        if (mCbC.isChecked()) {
            selected += "C";
        }
        if (mCbD.isChecked()) {
            selected += "D";
        }
        if (mCbE.isChecked()) {
            selected += "E";
        }
        if (mCbF.isChecked()) {
            selected += "F";
        }
        if (mCbG.isChecked()) {
            selected += "G";
        }
        if (mCbH.isChecked()) {
            selected += "H";
        }
        return selected;
    }

    @OnClick({R.id.audio_icon, R.id.rb_audio, R.id.delete_iv, R.id.rb_text, R.id.rb_album, R.id.rb_latex, R.id.btn_commict, R.id.rb_broad, R.id.delete_answer_text, R.id.btn_audio, R.id.delete_audio, R.id.tv_paper_title})
    public void onViewClicked(View view) {
        // Each delete case asks for confirmation first and, on yes, hides that answer's views and
        // posts an empty answer followed by a finish-state event. The record, text, album,
        // whiteboard and formula cases add an answer instead.
        switch (view.getId()) {
            case R.id.tv_paper_title:
                play();
                break;
            case R.id.delete_answer_text://删除文字答案
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("确定删除文字答案吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                answer_text.setVisibility(View.GONE);
                                deleteAnswerText.setVisibility(View.GONE);
                                ll_text_show.setVisibility(View.GONE);
                                answerText = "";
                                // The blank fields are emptied too, so a later submit does not
                                // send the deleted text again.
                                if (EmptyUtils.isNotEmpty(editTexts)) {
                                    for (int i = 0; i < editTexts.size(); i++) {
                                        editTexts.get(i).setText("");
                                    }
                                }
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_TEXT, mPosition, mSubPos, ""));
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PAPER_FINISH_STATE, mPosition, mSubPos, ""));
                            }
                        })
                        .show();
                break;
            case R.id.delete_iv://删除图片答案
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("确定删除图片答案吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mIv.setVisibility(View.GONE);
                                deleteIv.setVisibility(View.GONE);
                                ll_picture_show.setVisibility(View.GONE);
                                // Besides the empty picture event, child fragments such as an open
                                // whiteboard are removed and the activity's cache entry is set to
                                // null. The key joins both positions as text, so position 3 with
                                // subPos -1 gives "3-1".
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PICTURE, mPosition, mSubPos, ""));
                                FragmentUtils.removeAllFragments(getChildFragmentManager());
                                ((AnswerPaperActivity) getActivity()).cacheData.put(String.valueOf(mPosition) + String.valueOf(mSubPos), null);
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PAPER_FINISH_STATE, mPosition, mSubPos, ""));
                            }
                        })
                        .show();
                break;
            case R.id.fl_audio_show:
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        audio_icon.setImageResource(R.mipmap.adj);
                    } else {
                        mPlayer.start();
                        audio_icon.setImageResource(R.mipmap.v_anim1);
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(101, 500);
                        }
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                audio_icon.setImageResource(R.mipmap.adj);
                            }
                        });
                    }
                }
                break;
            case R.id.audio_icon:
                if (mPlayer != null) {
                    // Tapping the icon toggles the recording. Pausing stops the animation and
                    // resets the icon. Starting shows the first frame and queues message 101, and
                    // the completion listener stops the animation when playback ends.
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        audio_icon.setImageResource(R.mipmap.adj);
                    } else {
                        mPlayer.start();
                        audio_icon.setImageResource(R.mipmap.v_anim1);
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(101, 500);
                        }
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                audio_icon.setImageResource(R.mipmap.adj);
                            }
                        });
                    }
                }
                break;
            case R.id.delete_audio://删除语音
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("确定删除录音答案吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                audio_icon.setVisibility(View.GONE);
                                deleteAudio.setVisibility(View.GONE);
                                ll_audio_show.setVisibility(View.GONE);
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_AUDIO, mPosition, mSubPos, ""));
                                mp3Addr = "";
                                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PAPER_FINISH_STATE, mPosition, mSubPos, ""));
                            }
                        })
                        .show();
                break;
            case R.id.btn_audio:
                if (getActivity() == null) {
                    return;
                }
                // Playing audio is paused before recording starts. The new file is named by the
                // current time in milliseconds under AudioRecord on external storage, and the
                // folder is created if it is missing.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    audio_icon.setImageResource(R.mipmap.adj);
                }
                String recordName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ExampleApp/" + "/AudioRecord/";
                final String recordDir = recordName + System.currentTimeMillis() + ".mp3";
                File file = new File(recordName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // When recording completes, its path is posted as the audio answer, any old player
                // is released, and a new one is prepared from the file so the icon can play it.
                new SoundRecordDialog().initDialog(getActivity(), recordDir, new SoundRecordDialog.onRecordComplete() {
                    @Override
                    public void onRecordComplete() {
                        audio_icon.setVisibility(View.VISIBLE);
                        deleteAudio.setVisibility(View.VISIBLE);
                        ll_audio_show.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_AUDIO, mPosition, mSubPos, recordDir));
                        mp3Addr = recordDir;
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                        mPlayer = new MediaPlayer();
                        try {
                            mPlayer.setDataSource(recordDir);
                            mPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            case R.id.btn_commict://提交多空文字
                answer_text.setVisibility(View.VISIBLE);
                deleteAnswerText.setVisibility(View.VISIBLE);
                ll_text_show.setVisibility(View.VISIBLE);
                String pack = "";
                String answer = "";
                // Each blank is joined twice, with "|||" for the answer and with commas for the
                // pack. Blanks x and y give answer "x|||y|||" and pack "x,y,", and the last
                // separator is cut from both before posting.
                for (int i = 0; i < editTexts.size(); i++) {
                    answer += editTexts.get(i).getText().toString() + "|||";
                    editTexts.get(i).setText(editTexts.get(i).getText().toString());
                    pack += editTexts.get(i).getText().toString() + ",";
                }
                this.answerText = answer;
                answer_text.setText(this.answerText.substring(0, answerText.length() - 3));
                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_TEXT_PACK, mPosition, mSubPos, answer.substring(0, answer.length() - 3), pack.substring(0, pack.length() - 1)));
                break;
            case R.id.rb_album:
                if (originImages != null) {
                    // The picker allows only the room that is left; with 3 pictures already added
                    // it allows 6 more. The picked paths come back in onActivityResult under
                    // TAKE_PHOTO_REQUEST_CODE.
                    if (originImages.size() >= 0 && originImages.size() < PICTURE_AVIABLE_ADD_NUMBER) {
                        Matisse.from(this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//图片类型
                                .countable(true)//true:选中后显示数字;false:选中后显示对号
                                .maxSelectable(PICTURE_AVIABLE_ADD_NUMBER - originImages.size())//可选的最大数
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.vellenor.teacher.provider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                                .thumbnailScale(0.8f)//缩略图缩放比例
                                .imageEngine(new GlideEngine())//图片加载方式
                                .forResult(TAKE_PHOTO_REQUEST_CODE);
                    } else {
                        Toast.makeText(getActivity(), "最多添加" + PICTURE_AVIABLE_ADD_NUMBER + "张图片，请删除其它图片再添加!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rb_audio:
                if (getActivity() == null) {
                    return;
                }
                // Same recording flow as btn_audio: pause playback, make the folder, then post the
                // path and rebuild mPlayer once the dialog reports completion.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    audio_icon.setImageResource(R.mipmap.adj);
                }
                String recordName1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ExampleApp/" + "/AudioRecord/";
                final String recordDir1 = recordName1 + System.currentTimeMillis() + ".mp3";
                File file1 = new File(recordName1);
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                new SoundRecordDialog().initDialog(getActivity(), recordDir1, new SoundRecordDialog.onRecordComplete() {
                    @Override
                    public void onRecordComplete() {
                        audio_icon.setVisibility(View.VISIBLE);
                        deleteAudio.setVisibility(View.VISIBLE);
                        ll_audio_show.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_AUDIO, mPosition, mSubPos, recordDir1));
                        mp3Addr = recordDir1;
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                        mPlayer = new MediaPlayer();
                        try {
                            mPlayer.setDataSource(recordDir1);
                            mPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            case R.id.rb_text:
                if (getActivity() == null) {
                    return;
                }
                // The dialog opens with the current text. Its result, even when empty, replaces
                // answerText and is posted as the text answer; the delete views appear only for
                // non-empty text.
                new TextInputDialog().initDialog(getActivity(), StringUtil.isEmpty(answer_text.getText().toString()) ? "" : answer_text.getText().toString(), new TextInputDialog.onInputComplete() {
                    @Override
                    public void onInputComplete(String answerText) {
                        answer_text.setVisibility(View.VISIBLE);
                        if (StringUtil.isEmpty(answerText)) {
                            answer_text.setText("");
                        } else {
                            deleteAnswerText.setVisibility(View.VISIBLE);
                            answer_text.setText(answerText);
                            ll_text_show.setVisibility(View.VISIBLE);
                        }
                        AnswerPaperDetailFragment.this.answerText = answerText;
                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_TEXT, mPosition, mSubPos, answerText));
                    }
                }).show();
                break;
            case R.id.rb_broad:
                if (originImages != null) {
                    // The whiteboard is added as a child fragment inside rl, and the activity's
                    // broadAnswer flag is raised. When the drawing is sent, the saved file joins
                    // both picture lists, the joined paths go to the presenter, child fragments
                    // are removed and the flag is cleared.
                    if (originImages.size() >= 0 && originImages.size() < PICTURE_AVIABLE_ADD_NUMBER) {
                        WhiteBoardFragment fragment = WhiteBoardFragment.newInstance(new WhiteBoardFragment.SendPaperBtnCallback() {
                            @Override
                            public void onSendPaperClick(File file) {
                                whiteBroadPath = file.getAbsolutePath();
                                rl_delete.setVisibility(View.VISIBLE);
                                PreviewDiscussPictureMsg pictureMsg = new PreviewDiscussPictureMsg();
                                pictureMsg.setPictureType(1);
                                pictureMsg.setPictureUrl(whiteBroadPath);
                                originImages.add(pictureMsg);
                                dragImages.add(pictureMsg);
                                String picturePathPack = "";
                                for (int i = 0; i < originImages.size(); i++) {
                                    picturePathPack += originImages.get(i).getPictureUrl() + ",";
                                }
                                postArticleImgAdapter.notifyDataSetChanged();
                                mPresenter.getOssUploadPolicy(picturePathPack);
                                FragmentUtils.removeAllFragments(getChildFragmentManager());
                                if (!rl_delete.isShown()) {
                                    rl_delete.setVisibility(View.VISIBLE);
                                }
                                ((AnswerPaperActivity) getActivity()).broadAnswer = false;
                            }
                        }, null);
                        FragmentUtils.addFragment(getChildFragmentManager(), fragment, R.id.rl);
                        ((AnswerPaperActivity) getActivity()).broadAnswer = true;
                    } else {
                        Toast.makeText(getActivity(), "最多添加" + PICTURE_AVIABLE_ADD_NUMBER + "张图片，请删除其它图片再添加!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rb_latex:
                if (originImages.size() >= 0 && originImages.size() < PICTURE_AVIABLE_ADD_NUMBER) {
                    FragmentManager fm = getChildFragmentManager();
                    // A keyboard already added under its tag is removed first, so only one
                    // keyboard is attached at a time.
                    Fragment fragment = fm.findFragmentByTag(KeyboardFragment.TAG);
                    if (fragment != null) {
                        fm.beginTransaction().remove(fragment).commit();
                    }
                    KeyboardFragment keyboard = new KeyboardFragment();
                    keyboard.setOutSide(CommonDatas.getAccountId());
                    keyboard.setOnClickBottomListener(new KeyboardFragment.OnClickBottomListener() {
                        /**
                         * 确定按钮被点击
                         *
                         * @param result 返回的数据
                         */
                        @Override
                        public void onPositiveClick(String result) {
                            // The result is a path to the rendered formula image; if that file
                            // does not exist, a toast is shown and nothing is added.
                            if (!FileUtils.isFileExists(result)) {
                                ToastUtils.showShortToast("数学公式生成失败！");
                                return;
                            }
                            rl_delete.setVisibility(View.VISIBLE);
                            PreviewDiscussPictureMsg pictureMsg = new PreviewDiscussPictureMsg();
                            pictureMsg.setPictureType(1);
                            pictureMsg.setPictureUrl(result);
                            originImages.add(pictureMsg);
                            dragImages.add(pictureMsg);
                            String picturePathPack = "";
                            for (int i = 0; i < originImages.size(); i++) {
                                picturePathPack += originImages.get(i).getPictureUrl() + ",";
                            }
                            postArticleImgAdapter.notifyDataSetChanged();
                            mPresenter.getOssUploadPolicy(picturePathPack);
                            if (!rl_delete.isShown()) {
                                rl_delete.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    fm.beginTransaction().add(keyboard, KeyboardFragment.TAG).commit();
                } else {
                    Toast.makeText(getActivity(), "最多添加" + PICTURE_AVIABLE_ADD_NUMBER + "张图片，请删除其它图片再添加!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 播放音频
     */
    private void play() {
        // Only a prepared listening player is toggled, and the title icon switches between the
        // play and stop images to match its state.
        if (mediaPlayer != null && mediaPlayerPrepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
            } else {
                mediaPlayer.start();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_stop_hearing);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result of request 1101 is checked; a denial shows a toast and changes
        // nothing else.
        if (requestCode == 1101) {
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast("请设置必须的应用权限，否则将会导致运行异常！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is added to both lists; then all paths are joined with trailing commas
        // and sent to the presenter, in the same format clearView uses.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO_REQUEST_CODE) {
            rl_delete.setVisibility(View.VISIBLE);
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList != null && pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    //图片路径
                    String filePath = pathList.get(i);
                    PreviewDiscussPictureMsg pictureMsg = new PreviewDiscussPictureMsg();
                    pictureMsg.setPictureType(1);
                    pictureMsg.setPictureUrl(filePath);
                    originImages.add(pictureMsg);
                    dragImages.add(pictureMsg);
                }
                String picturePathPack = "";
                for (int i = 0; i < originImages.size(); i++) {
                    picturePathPack += originImages.get(i).getPictureUrl() + ",";
                }
                postArticleImgAdapter.notifyDataSetChanged();
                mPresenter.getOssUploadPolicy(picturePathPack);
            }
            if (!rl_delete.isShown()) {
                rl_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // The title is rebuilt each time the page becomes visible. A title containing "audio/mp3"
        // is rendered into tv_content with 音频 removed. For types other than A07 the full title is
        // posted as a hearing event, with sub-question 0 first posting a hearing-stop event. For
        // A07 the event carries an empty string and setMusicPlay loads the audio here. Any other
        // title goes into a web view.
        if (isVisible) {
            mLlWebContent.removeAllViews();
            if (mSectionExamListBean.getExamQuestion().getTitle().contains("audio/mp3") && (!mSectionExamListBean.getExamQuestion().getAnswerType().equals("A07"))) {
                tv_content.setVisibility(View.VISIBLE);
                mLlWebContent.setVisibility(View.GONE);
                String htmlInfo = mSectionExamListBean.getExamQuestion().getTitle().replace("音频", "");
                if (StringUtil.isNotEmpty(htmlInfo)) {
                    RichText.fromHtml(htmlInfo).noImage(false).into(tv_content);
                }
                if (mSubPos == 0) {
                    EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_HEARING_STOP, mPosition, mSubPos, ""));
                }
                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_HEARING, mPosition, mSubPos, mSectionExamListBean.getExamQuestion().getTitle()));
            } else if (mSectionExamListBean.getExamQuestion().getTitle().contains("audio/mp3") && mSectionExamListBean.getExamQuestion().getAnswerType().equals("A07")) {
                tv_content.setVisibility(View.VISIBLE);
                mLlWebContent.setVisibility(View.GONE);
                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_HEARING, mPosition, mSubPos, ""));
                String htmlInfo = mSectionExamListBean.getExamQuestion().getTitle().replace("音频", "");
                if (StringUtil.isNotEmpty(htmlInfo)) {
                    RichText.fromHtml(htmlInfo).noImage(false).into(tv_content);
                }
                setMusicPlay(htmlInfo);
            } else {
                tv_content.setVisibility(View.GONE);
                mLlWebContent.setVisibility(View.VISIBLE);
                mLlWebContent.addView(HtmlStyle.getWebView(mSectionExamListBean.getExamQuestion().getTitle(), Utils.getContext()));
                EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_HEARING, mPosition, mSubPos, ""));
            }
        } else {
            // When the page is hidden, the play button is hidden and the listening audio is
            // paused, with its icon reset to the play image.
            tv_paper_title.setVisibility(View.GONE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
            }
        }
    }

    /**
     * Jsoup takes the src of the first audio element that has one. If there is none, the path is
     * empty and setDataSource throws, which the catch prints before dropping the player. The
     * player is created and prepared asynchronously only while none exists.
     */
    private void setMusicPlay(String htmlString) {
        tv_paper_title.setVisibility(View.VISIBLE);
        try {
            org.jsoup.nodes.Document html = Jsoup.parse(htmlString);
            Elements elements = html.select("audio");
            Log.e("mytag", elements.select("audio").attr("src"));
            String musicPath = elements.select("audio").attr("src");
            // A player is built only while none exists, so later visits reuse it with the source
            // loaded on the first visit, unless an error has cleared it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The identity check stops a callback from an older player from marking or
                        // clearing the current one.
                        if (mp == mediaPlayer) {
                            mediaPlayerPrepared = true;
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mp == mediaPlayer) {
                            mediaPlayer = null;
                            mediaPlayerPrepared = false;
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call a completion listener for it.
                        mp.release();
                        return true;
                    }
                });
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.setLooping(false);
                // Preparation runs in the background; until onPrepared fires, play() ignores taps
                // on the title button.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayerPrepared = false;
            }
        }
    }

    /**
     * Both players are halted and released, and pending animation frames removed. The handler is
     * then set to null, which is why other code null-checks it before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayerPrepared = false;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        editTexts.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Drives the recording icon's three-frame animation. Message 101 shows frame 2, 102 shows
     * frame 3 and 103 shows frame 1, and each queues the next after 500 ms. One cycle therefore
     * takes 1.5 s, and it runs until removeCallbacksAndMessages stops it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    audio_icon.setImageResource(R.mipmap.v_anim2);
                    handler.sendEmptyMessageDelayed(102, 500);
                    break;
                case 102:
                    audio_icon.setImageResource(R.mipmap.v_anim3);
                    handler.sendEmptyMessageDelayed(103, 500);
                    break;
                case 103:
                    audio_icon.setImageResource(R.mipmap.v_anim1);
                    handler.sendEmptyMessageDelayed(101, 500);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for this plain Handler.
            return false;
        }
    });

    @Override
    public int getPositions() {
        return mPosition;
    }

    @Override
    public int getSubPos() {
        return mSubPos;
    }
}

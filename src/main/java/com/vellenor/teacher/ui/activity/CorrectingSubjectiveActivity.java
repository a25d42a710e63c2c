/*
 * Lets a teacher mark one student's subjective answers image by image, then moves on to the next
 * student by relaunching itself. initData reads the class roster and the position of the current
 * student from the Intent, then asks the presenter for details. onDetail fills the image pager and
 * the score list, and initListener wires up paging, score choice and the auto-submit checkbox.
 * Scores go to the current CorrectSubjectPicViewFragment through postil. EventBus events
 * (CORRECT_SUCCESS, CORRECT_PIC_SUCCESS) then flow back into updateCorrect, which records the
 * mark, refreshes progress and advances to the next image or student. The isRefresh flag follows
 * every relaunch and, on exit, decides whether CORRECT_REFRESH is posted so the list screen
 * reloads.
 */
package com.vellenor.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseActivity;
import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.entity.ExamScoreBean;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetPaperPen;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.PaperPenResponse;
import com.vellenor.teacher.photoview.PreviewViewPager;
import com.vellenor.teacher.presenter.ICorrectingSubjectivePresenter;
import com.vellenor.teacher.presenter.contract.ICorrectingSubjectiveContract;
import com.vellenor.teacher.ui.adapter.CorrectingPicAdapter;
import com.vellenor.teacher.ui.adapter.ExamScoreAdapter;
import com.vellenor.teacher.ui.adapter.ExamScoreListAdapter;
import com.vellenor.teacher.ui.adapter.MarkingAdapter;
import com.vellenor.teacher.ui.fragment.CorrectSubjectPicViewFragment;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.ui.widget.dialog.CommentDialog;
import com.vellenor.teacher.ui.widget.dialog.LockAnswerDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DoubleTest;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.GzipUtil;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.wx.goodview.GoodView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reads the exam, task, course, exam index, student id and roster back through the
 * View getters below, so those fields must be set in initData before mPresenter.getDetail or
 * renderProgress runs.
 */
public class CorrectingSubjectiveActivity extends BaseActivity<ICorrectingSubjectivePresenter> implements ICorrectingSubjectiveContract.View {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_zero)
    TextView tv_zero;
    @BindView(R.id.tv_full_marks)
    TextView tv_full_marks;
    @BindView(R.id.btn_punctuation)
    TextView btn_punctuation;
    @BindView(R.id.pic_preview_content)
    PreviewViewPager pic_preview_content;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.iv_last)
    ImageView iv_last;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_photo_preview_title)
    TextView tv_photo_preview_title;
    @BindView(R.id.tv_photo_preview_account)
    TextView tv_photo_preview_account;
    /**
     * Intent extra keys. Relaunches write the exam id and course id under the literal strings
     * "mExamid" and "tchCourseId", which match KEY_EXAMID and KEY_TCH_COURSEID. Relaunches never
     * write KEY_IMG_URL, so a relaunched screen always picks its start image by seq alone.
     */
    private String KEY_STUDENT_ANSWER = "data";
    private String KEY_IMG_URL = "imgUrl";
    private String KEY_ID = "stuId";
    private String KEY_EXAMID = "mExamid";
    private String KEY_TCH_COURSEID = "tchCourseId";
    /**
     * Roster of every student for this question, passed unchanged from screen to screen. Reward
     * scores and per-group marks are changed in place in this list, so the next relaunch carries
     * the updated values.
     */
    private List<StudentAnswerResult> mData;
    private CorrectingPicAdapter mPhotoPageAdapter;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_amplification)
    ImageView iv_amplification;
    @BindView(R.id.iv_narrow)
    ImageView iv_narrow;
    @BindView(R.id.tv_points)
    TextView tv_points;
    private GoodView goodView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private ExamScoreAdapter mAdapter;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.cb_submit)
    CheckBox cb_submit;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    private boolean mIsHidden = false;
    /**
     * Index into allImageInfo of the image shown now. renderTitleTv updates it on every page
     * change, and onDetail sets it before the pager is built.
     */
    private int currentPosition = 0;
    @BindView(R.id.tv_marking)
    TextView tv_marking;
    @BindView(R.id.tv_lock_original)
    TextView tv_lock_original;
    @BindView(R.id.tv_lock_answer)
    TextView tv_lock_answer;
    /**
     * Question number passed to LockAnswerDialog. It holds examIndex when the exam has no groups
     * and groupIndex otherwise.
     */
    private int qid;
    private String title;
    private List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList;
    private GetExamFinishInfoResponse.DataBean finishInfoData;
    private String mExamid;
    private String mTaskId;
    /**
     * When true, onDetail opens on the last image instead of matching seq. Only the backward
     * iv_last relaunch sets it, so going back to the previous student starts at that student's
     * final image.
     */
    private boolean isLast;
    private int examIndex;
    private String tchCourseId;
    private PopupWindow commentWindow;
    /**
     * Seq of the image whose comment was last sent. onCommnetSuccess uses it to write the returned
     * comment into every image with that seq, so it must be set before commnetAppraise is called.
     */
    private int commentSeq;
    private MarkingAdapter markingAdapter;
    private ExamScoreListAdapter examScoreListAdapter;
    private PopupWindow popupWindow;
    /**
     * Progress counts from the presenter. The marking popup text reuses them, so the popup shows
     * whatever was last reported, or 0/0 before the first report.
     */
    private int totalProgress;
    private int progress;
    @BindView(R.id.rl_mian)
    RelativeLayout rl_mian;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;
    private int stuId;
    private String imgUrl;
    /**
     * Full marks of the question being scored, shared between the score popup, resultScore and
     * tv_submit. Each of those overwrites it before it is passed to postil as the second argument.
     */
    private float totalScore;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /**
     * One entry per answer image of the current student, as delivered by onDetail. It stays null
     * until then, so handlers that index it assume onDetail has already run.
     */
    private List<CorrectResult> allImageInfo;
    @BindView(R.id.tv_pen)
    TextView tvPen;
    /**
     * Set by any award, comment or mark. It is carried to relaunched screens and makes back
     * navigation or the completion dialog post CORRECT_REFRESH.
     */
    private boolean isRefresh = false;
    /**
     * Index in mData of the current student. Reward scores and group marks are read and written
     * through this index.
     */
    private int positionI;
    /**
     * Seq of the image to open first. It comes only from the marking popup, so other relaunches
     * fall back to 0 through the getIntExtra default.
     */
    private int seq;

    @Override
    protected ICorrectingSubjectivePresenter createPresenter() {
        return new ICorrectingSubjectivePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_correct_subjective;
    }

    /**
     * Reads every launch parameter before anything else. getDetail and renderProgress call back
     * into the getters, which return these fields.
     */
    @Override
    public void initData() {
        ParallaxHelper.getInstance().disableParallaxBack(this);
        registerEventBus(this);
        // mData must be present; the loop below calls size() on it without a null check.
        mData = (List<StudentAnswerResult>) getIntent().getSerializableExtra(KEY_STUDENT_ANSWER);
        imgUrl = getIntent().getStringExtra(KEY_IMG_URL);
        stuId = getIntent().getIntExtra(KEY_ID, 0);
        mExamid = getIntent().getStringExtra(KEY_EXAMID);
        isLast = getIntent().getBooleanExtra("isLast", false);
        seq = getIntent().getIntExtra("seq", 0);
        mTaskId = getIntent().getStringExtra("mTaskId");
        examIndex = getIntent().getIntExtra("examIndex", 0);
        tchCourseId = getIntent().getStringExtra(KEY_TCH_COURSEID);
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        // No break, so if the same stuId appears twice, the last match wins. If none matches,
        // positionI stays 0.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getStuId() == stuId) {
                positionI = i;
            }
        }
        // The result arrives later through onDetail or onEmptyData. mAdapter is assigned just
        // after this call, so it is ready only if that callback comes asynchronously.
        mPresenter.getDetail();
        //初始化RecyclerView
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts empty; onDetail supplies the per-question score rows through setNewData.
        mAdapter = new ExamScoreAdapter(null);
        mRv.setAdapter(mAdapter);
        //设置进度
        renderProgressTv();
        goodView = new GoodView(this);
    }

    @Override
    public void initListener() {
        // Keeps the title, comment button, tool buttons and score list in step with the image
        // shown. The pager is set to no-scroll in onDetail, so page changes come from the next and
        // last buttons or from updateCorrect.
        pic_preview_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                renderTitleTv(position);
            }
        });
        //设置给分
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int pos) {
                // Only the ll_score child opens the score picker; the other callbacks in this
                // listener do nothing.
                switch (view.getId()) {
                    case R.id.ll_score:
                        final List<String> commentStr = new ArrayList<>();
                        // A question with examScore 0 still gets a picker, built as if its full
                        // mark were 5.
                        if (mAdapter.getItem(pos).getExamScore() == 0) {
                            totalScore = 5;
                        } else {
                            totalScore = mAdapter.getItem(pos).getExamScore();
                        }
                        // Builds the half-point steps. The float is cast to int before doubling.
                        // For a full mark of 2.5: number = 2 * 2 = 4, and "2.5" contains ".5", so
                        // the <= loop runs 5 times, giving 0.5, 1, 1.5, 2 and 2.5. For 3.0: number
                        // = 6, and the < loop gives 0.5 up to 3 in 6 entries.
                        int number = (int) totalScore * 2;
                        if (totalScore != 0) {
                            double num = 0;
                            if (("" + totalScore).contains(".5")) {
                                for (int index = 0; index <= number; index++) {
                                    num += 0.5;
                                    commentStr.add(DoubleTest.formDouble(num) + "分");
                                }
                            } else {
                                for (int index = 0; index < number; index++) {
                                    num += 0.5;
                                    commentStr.add(DoubleTest.formDouble(num) + "分");
                                }
                            }
                        }

                        // A fresh popup and list are built on every tap. examScoreListAdapter is
                        // replaced each time, so the click handler below always reads the list of
                        // the latest popup.
                        View commentView = View.inflate(CorrectingSubjectiveActivity.this, R.layout.view_correct_score, null);
                        RecyclerView mRv = commentView.findViewById(R.id.rv);
                        mRv.setLayoutManager(new LinearLayoutManager(CorrectingSubjectiveActivity.this));
                        examScoreListAdapter = new ExamScoreListAdapter(commentStr);
                        mRv.setAdapter(examScoreListAdapter);
                        mRv.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                commentWindow.dismiss();
                                // With auto-submit on, choosing a value marks the image at once
                                // through postil. With it off, the value is only stored as the
                                // row's temScore and the row is checked, waiting for tv_submit. A
                                // pending temScore also blocks navigation through setScoreSubmit.
                                if (CommonDatas.isSubmit()) {
                                    mAdapter.getData().get(pos).setCheck(false);
                                    mAdapter.notifyDataSetChanged();
                                    // Entries end in the 分 suffix added when the list was built,
                                    // so it is stripped before parsing, for example "1.5分" becomes
                                    // 1.5f.
                                    float score = Float.parseFloat(examScoreListAdapter.getItem(position).replace("分", ""));
                                    CorrectSubjectPicViewFragment fragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                                    fragment.postil(DoubleTest.formFloat(score), DoubleTest.formFloat(totalScore), pos);
                                } else {
                                    mAdapter.getData().get(pos).setCheck(true);
                                    mAdapter.getData().get(pos).setTemScore(examScoreListAdapter.getItem(position));
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        // Focusable popup, wrap-content wide and a fixed 379 pixels tall, anchored
                        // under the tapped score cell. The transparent background drawable lets it
                        // close on an outside touch.
                        commentWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.WRAP_CONTENT, 379, true);
                        commentWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        commentWindow.showAsDropDown(view);
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //批改提交
        cb_submit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved in CommonDatas, so it applies to every later screen. While
                // it is on, the manual submit button is greyed out and disabled.
                CommonDatas.setIsSubmit(isChecked);
                if (isChecked) {
                    tv_submit.setEnabled(false);
                    tv_submit.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_submit.setBackground(getDrawable(R.drawable.bg_correct_submit_select));
                } else {
                    tv_submit.setEnabled(true);
                    tv_submit.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_submit.setBackground(getDrawable(R.drawable.bg_correct_submit));
                }
            }
        });
        // Sets the saved state on the checkbox. The button styling below is repeated because
        // setChecked calls the listener only when the state actually changes.
        cb_submit.setChecked(CommonDatas.isSubmit());
        if (CommonDatas.isSubmit()) {
            tv_submit.setEnabled(false);
            tv_submit.setTextColor(getResources().getColor(R.color.color_999999));
            tv_submit.setBackground(getDrawable(R.drawable.bg_correct_submit_select));
        } else {
            tv_submit.setEnabled(true);
            tv_submit.setTextColor(getResources().getColor(R.color.color_333333));
            tv_submit.setBackground(getDrawable(R.drawable.bg_correct_submit));
        }
    }

    /**
     * Toggles the hidden flag kept in CommonDatas. onDetail reads that flag, so the chosen
     * visibility carries over to relaunched screens.
     */
    public void onViewTap() {
        if (CommonDatas.getHidden()) {
            CommonDatas.setHidden(false);
            showTitleBar();
        } else {
            CommonDatas.setHidden(true);
            hiddenTitleBar();
        }
    }

    /**
     * Brings back the title and settings bars and slides the title bar to its resting offset of 0.
     */
    public void showTitleBar() {
        ll_title.setVisibility(View.VISIBLE);
        ll_setting.setVisibility(View.VISIBLE);
        ViewCompat.animate(ll_title)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                    }
                }).start();
    }

    /**
     * hide the title bar
     */
    public void hiddenTitleBar() {
        // Both bars go GONE at once, and the title bar is then animated upward by its own height,
        // so it is already off-screen when showTitleBar animates it back to 0.
        ll_title.setVisibility(View.GONE);
        ll_setting.setVisibility(View.GONE);
        ViewCompat.animate(ll_title).translationY(0 - ll_title.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                    }
                }).start();
    }


    /**
     * 设置标题
     */
    private void renderTitleTv(int position) {
        // currentPosition is changed here before anything else reads it, so setScoreSubmit,
        // resultScore and the comment handlers see the new page.
        currentPosition = position;
        // The student's reward score is shown in brackets after the name unless it is 0, for
        // example "Name(2)". Name here stands for whatever StoredDatas returns for stuId.
        if (mData.get(positionI).getStudentRewardScore() == 0) {
            tv_photo_preview_account.setText(StoredDatas.getStudentName(stuId));
        } else {
            tv_photo_preview_account.setText(StoredDatas.getStudentName(stuId) + "(" + mData.get(positionI).getStudentRewardScore() + ")");
        }
        // groupIndex 0 marks a standalone question. Any other value marks a sub-question, and
        // isItem records which case applies so setScoreSubmit knows whether to match rows by
        // examIndex or by groupIndex.
        if (allImageInfo.get(position).getGroupIndex() == 0) {
            isItem = false;
            tv_photo_preview_title.setText("题号：" + allImageInfo.get(position).getExamIndex());
        } else {
            isItem = true;
            int qid;
            // A grouped image with examIndex 0 is shown as question 1. For example, examIndex 3
            // with groupIndex 2 shows "题号：3(2)", and examIndex 0 with groupIndex 2 shows
            // "题号：1(2)".
            if (allImageInfo.get(position).getExamIndex() == 0) {
                qid = 1;
            } else {
                qid = allImageInfo.get(position).getExamIndex();
            }
            tv_photo_preview_title.setText("题号：" + qid + "(" + allImageInfo.get(position).getGroupIndex() + ")");
        }
        // The comment button shows whether this image already has appraise text, so a comment
        // saved through onCommnetSuccess flips it to the white "已点评" state on the next render.
        if (StringUtil.isNotEmpty(allImageInfo.get(position).getAppraiseContent())) {
            tv_comments.setText("已点评");
            tv_comments.setBackground(getResources().getDrawable(R.drawable.btn_correct_comments_white));
        } else {
            tv_comments.setText("点评");
            tv_comments.setBackground(getResources().getDrawable(R.drawable.btn_correct_comments));
        }
        // Answer type A07, or an image with no URL, has nothing to zoom or rotate. The four image
        // tools get their grey icons and are disabled, so onViewClicked never reaches the fragment
        // calls for them.
        if (allImageInfo.get(position).getAnswerType().equals("A07") || StringUtil.isEmpty(allImageInfo.get(position).getImageUrl())) {
            iv_amplification.setImageResource(R.mipmap.iv_correct_menu_enlarge_ash);
            iv_narrow.setImageResource(R.mipmap.iv_correct_menu_narrow_ash);
            iv_left.setImageResource(R.mipmap.iv_correct_menu_left_ash);
            iv_right.setImageResource(R.mipmap.iv_correct_menu_right_ash);
            iv_amplification.setEnabled(false);
            iv_narrow.setEnabled(false);
            iv_left.setEnabled(false);
            iv_right.setEnabled(false);
        } else {
            iv_amplification.setImageResource(R.mipmap.iv_correct_menu_enlarge);
            iv_narrow.setImageResource(R.mipmap.iv_correct_menu_narrow);
            iv_left.setImageResource(R.mipmap.iv_correct_menu_left);
            iv_right.setImageResource(R.mipmap.iv_correct_menu_right);
            iv_amplification.setEnabled(true);
            iv_narrow.setEnabled(true);
            iv_left.setEnabled(true);
            iv_right.setEnabled(true);
        }

        // The score list is refiltered to the current image's groupIndex. The pager's current item
        // is used here; during onPageSelected it equals position.
        mAdapter.setQid(allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true if a score row for the current question has a temScore chosen but not yet
     * submitted. Rows are matched by examIndex for standalone questions and by groupIndex for
     * grouped ones. Navigation shows setScoreDialog instead of moving while this is true.
     */
    private boolean setScoreSubmit() {
        boolean bo = false;
        if (!isItem) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getExamIndex() == allImageInfo.get(currentPosition).getExamIndex() && StringUtil.isNotEmpty(mAdapter.getData().get(i).getTemScore())) {
                    bo = true;
                }
            }
        } else {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getGroupIndex() == allImageInfo.get(currentPosition).getGroupIndex() && StringUtil.isNotEmpty(mAdapter.getData().get(i).getTemScore())) {
                    bo = true;
                }
            }
        }
        return bo;
    }

    /**
     * Single-button dialog that only tells the teacher to submit first. Both callbacks just close
     * it and do not change any score state.
     */
    private void setScoreDialog() {
        CollectDialog mCollectDialog = new CollectDialog(this);
        mCollectDialog.setTitle("提交分数")
                .setMessage("您当前还没有提交分数，请点击提交，完成打分!")
                .setSingle(true).setPositive("确定")
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        mCollectDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        mCollectDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Written by renderTitleTv and read by setScoreSubmit.
     */
    private boolean isItem;

    /**
     * All toolbar, scoring, navigation and dialog buttons route through this one handler. Many
     * branches index allImageInfo, so they depend on onDetail having succeeded.
     */
    @OnClick({R.id.iv_left, R.id.iv_amplification, R.id.iv_right, R.id.iv_narrow, R.id.iv_next, R.id.ll_back, R.id.tv_full_marks, R.id.tv_zero, R.id.tv_comments, R.id.iv_last, R.id.tv_marking, R.id.tv_lock_original, R.id.tv_lock_answer, R.id.tv_points, R.id.btn_punctuation, R.id.ll_retry, R.id.tv_submit, R.id.tv_pen})
    public void onViewClicked(View view) {
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_punctuation:
                // T02 means a point deduction and T01 a reward. onAwardSuccess tests for "T01" to
                // decide between +1 and -1.
                mPresenter.awardStu("T02", this.stuId, StoredDatas.getStudentName(this.stuId));
                break;
            case R.id.ll_back:
                // Going back posts CORRECT_REFRESH only if something changed, so the list screen
                // reloads only when needed.
                if (isRefresh) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_REFRESH));
                }
                finish();
                break;
            case R.id.tv_points:
                mPresenter.awardStu("T01", this.stuId, StoredDatas.getStudentName(this.stuId));
                break;
            case R.id.ll_retry:
                mPresenter.getDetail();
                break;
            case R.id.iv_amplification:
                CorrectSubjectPicViewFragment picViewFragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                picViewFragment.amplification();
                break;
            case R.id.iv_left:
                picViewFragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                picViewFragment.turnLeft();
                break;
            case R.id.iv_right:
                picViewFragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                picViewFragment.turnRight();
                break;
            case R.id.iv_narrow:
                picViewFragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                picViewFragment.narrow();
                break;
            case R.id.tv_zero:
                resultScore(false);
                break;
            case R.id.tv_lock_answer:
                // Without groups, the dialog is keyed by examIndex; with groups, by groupIndex.
                // Title and group data come from onExamFinishInfoView and stay null until that
                // callback arrives.
                if (EmptyUtils.isEmpty(groupExamList)) {
                    qid = allImageInfo.get(pic_preview_content.getCurrentItem()).getExamIndex();
                } else {
                    qid = allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex();
                }
                // setBo(true) opens the answer view; the tv_lock_original branch below passes
                // false for the original question.
                new LockAnswerDialog(this).setBo(true).setTitle(title).setGroupExamList(groupExamList).setFinishInfoData(finishInfoData).setQid(qid).show();
                break;
            case R.id.tv_lock_original:
                if (EmptyUtils.isEmpty(groupExamList)) {
                    qid = allImageInfo.get(pic_preview_content.getCurrentItem()).getExamIndex();
                } else {
                    qid = allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex();
                }
                new LockAnswerDialog(this).setBo(false).setTitle(title).setGroupExamList(groupExamList).setFinishInfoData(finishInfoData).setQid(qid).show();
                break;
            case R.id.tv_marking:
                initPopupWindow();
                break;
            case R.id.tv_full_marks:
                resultScore(true);
                break;
            case R.id.tv_comments:
                CommentDialog mCommentDialog = new CommentDialog(this);
                mCommentDialog.setTitle("点评")
                        .setContent(allImageInfo.get(currentPosition).getAppraiseContent())
                        .setPositive("确定")
                        .setNegtive("关闭")
                        .setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(boolean isNameCanEdit) {
                                mCommentDialog.dismiss();
                                // A true flag from the dialog means an existing comment would be
                                // replaced, so setDialog asks for confirmation first. Otherwise
                                // the comment is sent at once, after commentSeq is recorded for
                                // onCommnetSuccess.
                                if (isNameCanEdit) {
                                    setDialog(mCommentDialog.getName());

                                } else {
                                    commentSeq = allImageInfo.get(currentPosition).getSeq();
                                    mPresenter.commnetAppraise(mCommentDialog.getName(), stuId + "", StoredDatas.getStudentName(stuId), commentSeq);
                                }
                            }

                            @Override
                            public void onNegtiveClick() {
                                mCommentDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_next:
                // Ignores taps before any images load, and taps less than 500 ms after the
                // previous next or last tap.
                if (EmptyUtils.isEmpty(allImageInfo)) {
                    return;
                }
                if (!isClickAllowed()) {
                    return;
                }

                // Inside one student's images, it steps forward one page. On the last image it
                // relaunches this screen for the next student in mData. Either way, a pending
                // unsubmitted score stops the move.
                if (pic_preview_content.getCurrentItem() != allImageInfo.size() - 1) {
                    if (setScoreSubmit()) {
                        setScoreDialog();
                    } else {
                        pic_preview_content.setCurrentItem(pic_preview_content.getCurrentItem() + 1);
                        mAdapter.setQid(allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Finds the current student in the roster to work out the neighbour index j.
                    // It shows a toast when the student is already the last one.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getStuId() == this.stuId) {
                            int j = i + 1;
                            if (j <= mData.size() - 1) {
                                if (setScoreSubmit()) {
                                    setScoreDialog();
                                } else {
                                    intent = new Intent(CorrectingSubjectiveActivity.this, CorrectingSubjectiveActivity.class);
                                    bundle = new Bundle();
                                    // The whole roster and the context ids are passed on. imgUrl
                                    // and seq are left out, so the next screen matches its first
                                    // image by seq 0.
                                    bundle.putSerializable(KEY_STUDENT_ANSWER, (Serializable) mData);
                                    bundle.putInt(KEY_ID, mData.get(j).getStuId());
                                    bundle.putString("mExamid", mExamid);
                                    bundle.putString("mTaskId", mTaskId);
                                    bundle.putBoolean("isLast", false);
                                    bundle.putString("tchCourseId", tchCourseId);
                                    bundle.putInt("examIndex", examIndex);
                                    bundle.putBoolean("isRefresh", isRefresh);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtils.showShortToast("最后一页");
                            }
                        }
                    }
                }

                break;
            case R.id.iv_last:
                if (EmptyUtils.isEmpty(allImageInfo)) {
                    return;
                }
                if (!isClickAllowed()) {
                    return;
                }

                // Mirror of iv_next: steps back one page, or at page 0 relaunches for the previous
                // student.
                if (pic_preview_content.getCurrentItem() != 0) {
                    if (setScoreSubmit()) {
                        setScoreDialog();
                    } else {
                        pic_preview_content.setCurrentItem(pic_preview_content.getCurrentItem() - 1);
                        mAdapter.setQid(allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getStuId() == this.stuId) {
                            int j = i - 1;
                            if (j >= 0) {
                                if (setScoreSubmit()) {
                                    setScoreDialog();
                                } else {
                                    intent = new Intent(CorrectingSubjectiveActivity.this, CorrectingSubjectiveActivity.class);
                                    bundle = new Bundle();
                                    bundle.putSerializable(KEY_STUDENT_ANSWER, (Serializable) mData);
                                    bundle.putInt(KEY_ID, mData.get(j).getStuId());
                                    bundle.putString("mExamid", mExamid);
                                    bundle.putString("mTaskId", mTaskId);
                                    // isLast true makes the previous student's screen open on
                                    // their final image, so backward paging reads as one
                                    // continuous sequence.
                                    bundle.putBoolean("isLast", true);
                                    bundle.putString("tchCourseId", tchCourseId);
                                    bundle.putInt("examIndex", examIndex);
                                    bundle.putBoolean("isRefresh", isRefresh);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtils.showShortToast("第一页");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_pen:
                LogUtils.fileI("图片地址：" + allImageInfo.get(currentPosition).getImageUrl());
                // The image URL is taken when the button is pressed, not when the response arrives.
                final String penImageUrl = allImageInfo.get(currentPosition).getImageUrl();
                // Requests pen-stroke data for the current image's finish id, pen type and group
                // finish id. The callback may arrive after the page has changed, which is why the
                // URL was captured above.
                new ApiGetPaperPen().getPaperPen(allImageInfo.get(currentPosition).getFinishId(), allImageInfo.get(currentPosition).getPaperPenType(), allImageInfo.get(currentPosition).getGroupIdFinshId(), new ApiCallback<PaperPenResponse>() {
                    @Override
                    public void onSuccess(PaperPenResponse model) {
                        String ppData = "";
                        // An empty data list and any error or failure all lead to the same "not
                        // supported" toast.
                        if (EmptyUtils.isEmpty(model.getData())) {
                            ToastUtils.showShortToast("该图片不支持笔迹回放！");
                        } else {
                            try {
                                for (int i = 0; i < model.getData().size(); i++) {

                                    // Each entry whose ppUrl contains the image URL and has data
                                    // is Base64-decoded from its UTF-8 bytes and then gunzipped. A
                                    // later match overwrites an earlier one, so the last matching
                                    // entry wins.
                                    if (model.getData().get(i).getPpUrl().contains(penImageUrl) && StringUtil.isNotEmpty(model.getData().get(i).getPpData())) {
                                        ppData = GzipUtil.unCompress(Base64.decodeBase64(model.getData().get(i).getPpData().getBytes("utf-8")));
                                    }
                                    // The decision is made only on the final iteration, so at most
                                    // one PlaybackActivity starts, and only when some entry
                                    // matched.
                                    if (i == model.getData().size() - 1) {
                                        if (StringUtil.isNotEmpty(ppData)) {
                                            Intent intent = new Intent(CorrectingSubjectiveActivity.this, PlaybackActivity.class);
                                            intent.putExtra("ppData", ppData);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showShortToast("该图片不支持笔迹回放！");
                                        }
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showShortToast("该图片不支持笔迹回放！");
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShortToast("该图片不支持笔迹回放！");
                    }
                });

                break;
            case R.id.tv_submit:
                // Picks the last score row whose groupIndex equals the current image's groupIndex.
                // If none matches, row 0 is used.
                int index = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex() == mAdapter.getData().get(i).getGroupIndex()) {
                        index = i;
                    }
                }
                // Submission needs a value chosen earlier in the score popup while auto-submit was
                // off.
                if (StringUtil.isEmpty(mAdapter.getData().get(index).getTemScore())) {
                    ToastUtils.showShortToast("您还未选择分数值，无法进行提交！");
                    return;
                }
                float score = Float.parseFloat(mAdapter.getData().get(index).getTemScore().replace("分", ""));
                CorrectSubjectPicViewFragment fragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
                // totalScore is whatever the score popup or resultScore last stored. The result
                // comes back through an EventBus event into updateCorrect, with index as the row
                // position.
                fragment.postil(DoubleTest.formFloat(score), DoubleTest.formFloat(totalScore), index);
                break;
        }
    }

    public enum Location {LEFT, RIGHT, TOP, BOTTOM}

    /**
     * Builds the side panel listing students with progress and a search box. Picking a student
     * relaunches this screen for them.
     */
    private void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.pop, null);
        if (Location.RIGHT == Location.BOTTOM) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.showAtLocation(ll_title, Gravity.RIGHT, 0, 500);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        RecyclerView mRv = contentView.findViewById(R.id.rv_marking);
        TextView mNumber = contentView.findViewById(R.id.marking);
        // Shows the last counts from onRenderProgressSuccess, for example "阅卷情况 12/30".
        mNumber.setText("阅卷情况 " + progress + "/" + totalProgress);
        EditText mEt = contentView.findViewById(R.id.ed_marking);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter wraps the same mData list, so reward and mark changes made on this screen
        // show up in the panel.
        markingAdapter = new MarkingAdapter(mData, this);
        mRv.setAdapter(markingAdapter);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the student list through the adapter's Filter. An empty
                // string is passed through as the filter text.
                markingAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike iv_next and iv_last, this path skips the pending-score check and passes the
        // picked seq, so the new screen opens on that image.
        markingAdapter.setOnClickBottomListener(new MarkingAdapter.OnClickBottomListener() {
            @Override
            public void onPositiveClick(int seq, int stuId) {
                Intent intent = new Intent(CorrectingSubjectiveActivity.this, CorrectingSubjectiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_STUDENT_ANSWER, (Serializable) mData);
                bundle.putInt(KEY_ID, stuId);
                bundle.putString("mExamid", mExamid);
                bundle.putString("mTaskId", mTaskId);
                bundle.putBoolean("isLast", false);
                // The seq here is the callback parameter, which shadows the field of the same
                // name.
                bundle.putInt("seq", seq);
                bundle.putString("tchCourseId", tchCourseId);
                bundle.putInt("examIndex", examIndex);
                bundle.putBoolean("isRefresh", isRefresh);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * Gives full marks (true) or zero (false) to the current question. The row is chosen the same
     * way as tv_submit, the last row with a matching groupIndex. totalScore is reset from that
     * row's examScore, so a full mark of 4 sends postil with score and total both formatted from
     * 4, or "0" and 4 for zero.
     */
    private void resultScore(boolean bo) {
        int index = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (allImageInfo.get(currentPosition).getGroupIndex() == mAdapter.getData().get(i).getGroupIndex()) {
                index = i;
            }
        }
        totalScore = mAdapter.getItem(index).getExamScore();
        String str = "0";
        if (bo) {
            str = DoubleTest.formFloat(totalScore);
        }
        CorrectSubjectPicViewFragment fragment = (CorrectSubjectPicViewFragment) mPhotoPageAdapter.getItem(pic_preview_content.getCurrentItem());
        fragment.postil(str, DoubleTest.formFloat(totalScore), index);
    }

    /**
     * Confirms replacing an existing comment. Only the positive button records commentSeq and
     * sends content through commnetAppraise.
     */
    private void setDialog(String content) {
        CollectDialog mCollectDialog = new CollectDialog(this);
        mCollectDialog.setTitle("消息提示")
                .setMessage("是否更换已有的点评内容")
                .setPositive("确定")
                .setNegtive("关闭").setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                mCollectDialog.dismiss();
                commentSeq = allImageInfo.get(currentPosition).getSeq();
                mPresenter.commnetAppraise(content, stuId + "", StoredDatas.getStudentName(stuId), commentSeq);
            }

            @Override
            public void onNegtiveClick() {
                mCollectDialog.dismiss();
            }
        })
                .show();
    }

    @Override
    public String getTaskIds() {
        return mTaskId;
    }

    @Override
    public String getExamid() {
        return mExamid;
    }

    @Override
    public String getTchCourseId() {
        return tchCourseId;
    }

    @Override
    public int getExamIndex() {
        return examIndex;
    }

    @Override
    public void onShowTip(String tip) {
        ToastUtils.showShortToast(tip);
    }

    @Override
    public int getStuId() {
        return stuId;
    }

    /**
     * Stores the data that LockAnswerDialog needs. Until this arrives, title, groupExamList and
     * finishInfoData stay null, and the lock-answer branches treat the null group list as empty.
     */
    @Override
    public void onExamFinishInfoView(String title, List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList, GetExamFinishInfoResponse.DataBean data) {
        this.title = title;
        this.groupExamList = groupExamList;
        this.finishInfoData = data;
    }

    /**
     * Success path for getDetail, including a retry. It shows the main area, chooses the start
     * image, builds the pager and loads the score rows.
     */
    @Override
    public void onDetail(List<CorrectResult> allImageInfo, List<ExamScoreBean> allMarker) {
        ll_retry.setVisibility(View.GONE);
        rl_mian.setVisibility(View.VISIBLE);
        this.allImageInfo = allImageInfo;
        // Chooses the start image. With isLast, it picks the last image. With imgUrl, it picks the
        // first image whose seq and URL both match. Otherwise it picks the last image with
        // matching seq, since that loop has no break. If nothing matches, currentPosition keeps
        // its earlier value, 0 on first load. An empty list fails at the index lookups below.
        if (isLast) {
            currentPosition = allImageInfo.size() - 1;
        } else {
            if (StringUtil.isNotEmpty(imgUrl)) {
                for (int i = 0; i < allImageInfo.size(); i++) {
                    if (seq == allImageInfo.get(i).getSeq() && imgUrl.equals(allImageInfo.get(i).getImageUrl())) {
                        currentPosition = i;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < allImageInfo.size(); i++) {
                    if (seq == allImageInfo.get(i).getSeq()) {
                        currentPosition = i;
                    }
                }
            }
        }

        // The pen-playback button depends only on the start image. It is not updated as the
        // teacher pages.
        if (allImageInfo.get(currentPosition).isPaperPen()) {
            tvPen.setVisibility(View.VISIBLE);
        } else {
            tvPen.setVisibility(View.GONE);
        }

        //查看大图初始化
        mPhotoPageAdapter = new CorrectingPicAdapter(getSupportFragmentManager(), allImageInfo, mExamid, mTaskId);
        pic_preview_content.setAdapter(mPhotoPageAdapter);
        // Swiping is turned off, so the only page changes are the next and last buttons and the
        // automatic advance in updateCorrect.
        pic_preview_content.setNoScroll(true);
        pic_preview_content.setCurrentItem(currentPosition);
        // Applies the hidden state saved by onViewTap without animating, so a relaunched screen
        // opens with the same chrome as the previous one.
        if (CommonDatas.getHidden()) {
            ll_title.setVisibility(View.GONE);
            ll_setting.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.VISIBLE);
            ll_setting.setVisibility(View.VISIBLE);
        }
        // Called directly because setCurrentItem does not report a page change when the item is
        // already selected, for example position 0 on a new adapter.
        renderTitleTv(currentPosition);
        mAdapter.setNewData(allMarker);
    }

    /**
     * Changes the reward score on the roster entry only if positionI still points at this student,
     * then redraws the title with the new bracketed value. For example, 2 becomes 3 after T01 and
     * 1 after T02.
     */
    @Override
    public void onAwardSuccess(String type) {
        isRefresh = true;
        if (mData.get(positionI).getStuId() == stuId) {
            if (type.equals("T01")) {
                mData.get(positionI).setStudentRewardScore(mData.get(positionI).getStudentRewardScore() + 1);
            } else {
                mData.get(positionI).setStudentRewardScore(mData.get(positionI).getStudentRewardScore() - 1);
            }
        }
        if (type.equals("T01")) {
            ToastUtils.showShortToast("奖励成功！");
            goodView.setText("+1");
            goodView.show(tv_points);
        } else {
            ToastUtils.showShortToast("减分成功！");
            goodView.setText("-1");
            goodView.show(btn_punctuation);
        }
        renderTitleTv(currentPosition);
    }

    /**
     * Every image sharing the commented seq gets the text, so a question spread over several
     * images shows "已点评" on each of them.
     */
    @Override
    public void onCommnetSuccess(String content) {
        isRefresh = true;
        for (int i = 0; i < allImageInfo.size(); i++) {
            if (commentSeq == allImageInfo.get(i).getSeq()) {
                allImageInfo.get(i).setAppraiseContent(content);
            }
        }
        renderTitleTv(currentPosition);
    }

    @Override
    public List<StudentAnswerResult> getData() {
        return mData;
    }

    /**
     * Called by the presenter after renderProgress. The counts are cached for the marking popup as
     * well as shown, for example "进度：12/30".
     */
    @Override
    public void onRenderProgressSuccess(int totalProgress, int progress) {
        this.totalProgress = totalProgress;
        this.progress = progress;
        tv_progress.setText("进度：" + progress + "/" + totalProgress);
    }

    /**
     * Shown when getDetail returns nothing. The ll_retry click calls getDetail again.
     */
    @Override
    public void onEmptyData() {
        ll_retry.setVisibility(View.VISIBLE);
        rl_mian.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread, so UI updates here are allowed. This subscription is active
     * from registerEventBus in initData until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        switch (msg.what) {
            case Constants.CORRECT_SUCCESS:
                updateCorrect(msg.position, msg.str);
                break;
            case Constants.CORRECT_DIAN_ZAN:
                isRefresh = true;
                // A quality mark (msg.str) is stored on the current student's group entry whose
                // seqId equals msg.position. Here position carries a seq id, not a list index.
                for (int i = 0; i < mData.get(positionI).getGroupFinishMapBeans().size(); i++) {
                    if (msg.position == mData.get(positionI).getGroupFinishMapBeans().get(i).getSeqId()) {
                        mData.get(positionI).getGroupFinishMapBeans().get(i).setQualityType(msg.str);
                    }
                }
                break;
            case Constants.CORRECT_PIC_SUCCESS:
                // An annotated image replaces the answer on every image with the current seq, but
                // only the current image gets the new path. The pager is then refreshed before
                // scoring continues in updateCorrect.
                for (int i = 0; i < allImageInfo.size(); i++) {
                    if (allImageInfo.get(i).getSeq() == allImageInfo.get(currentPosition).getSeq()) {
                        allImageInfo.get(i).setAnswer(msg.replaceStr);
                    }
                }
                allImageInfo.get(currentPosition).setImageUrl(msg.path);
                mPhotoPageAdapter.notifyDataSetChanged();
                updateCorrect(msg.position, msg.score);
                break;
        }
    }

    /**
     * 更新批改
     *
     * @param position
     */
    private void updateCorrect(int position, String str) {
        // position is the score-row index passed to postil. Clearing the check and temScore here
        // ends the pending state, so setScoreSubmit no longer blocks navigation.
        mAdapter.getData().get(position).setCheck(false);
        mAdapter.getData().get(position).setTemScore("");
        isRefresh = true;
        //更新批改数据适配器
        ExamScoreBean item = mAdapter.getItem(position);
        item.setIsMark("I01");
        item.setScore(Float.valueOf(str));
        mAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast("已批改分数：" + str);

        // Copies the mark into the current student's roster entry for the group whose seqId equals
        // the current image's seq, so the roster sent to later screens stays up to date.
        for (int i = 0; i < mData.get(positionI).getGroupFinishMapBeans().size(); i++) {
            if (allImageInfo.get(currentPosition).getSeq() == mData.get(positionI).getGroupFinishMapBeans().get(i).getSeqId()) {
                mData.get(positionI).getGroupFinishMapBeans().get(i).setIsMark("I01");
                mData.get(positionI).getGroupFinishMapBeans().get(i).setScore(Float.valueOf(str));
            }
        }
        List<String> stuIds = new ArrayList<>();
        //更新进度
        renderProgressTv();
        // After each mark, it moves to the next image of this student. On the last image, it jumps
        // to the first student in roster order for whom mPresenter.isEqual returns false.
        if (pic_preview_content.getCurrentItem() != allImageInfo.size() - 1) {
            pic_preview_content.setCurrentItem(pic_preview_content.getCurrentItem() + 1);
            mAdapter.setQid(allImageInfo.get(pic_preview_content.getCurrentItem()).getGroupIndex());
            mAdapter.notifyDataSetChanged();
        } else {
            // Only the first qualifying student is used, because of the break. stuIds records that
            // a jump happened, so the completion dialog is skipped.
            for (int i = 0; i < mData.size(); i++) {
                if (!mPresenter.isEqual(mData.get(i).getGroupFinishMapBeans())) {
                    stuIds.add(i + "");
                    Intent intent = new Intent(CorrectingSubjectiveActivity.this, CorrectingSubjectiveActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KEY_STUDENT_ANSWER, (Serializable) mData);
                    bundle.putInt(KEY_ID, mData.get(i).getStuId());
                    bundle.putString("mExamid", mExamid);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putBoolean("isLast", false);
                    bundle.putString("tchCourseId", tchCourseId);
                    bundle.putInt("examIndex", examIndex);
                    bundle.putBoolean("isRefresh", isRefresh);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
            // No student qualified, so the whole question is treated as marked. Only confirming
            // leaves the screen, posting CORRECT_REFRESH if something changed.
            if (EmptyUtils.isEmpty(stuIds)) {
                CollectDialog mCollectDialog = new CollectDialog(this);
                mCollectDialog.setTitle("批改完成")
                        .setMessage("已经全部批改完该大题，是否返回到批改列表？")
                        .setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                mCollectDialog.dismiss();
                                if (isRefresh) {
                                    EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_REFRESH));
                                }
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {
                                mCollectDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Results arrive asynchronously in onRenderProgressSuccess.
     */
    private void renderProgressTv() {
        mPresenter.renderProgress();
    }

    /**
     * Unregisters the EventBus subscriber added in initData, so events stop reaching this screen
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * 返回键：按需通知列表刷新后关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like ll_back. The event is consumed by returning true, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefresh) {
                EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_REFRESH));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Time of the last next or last tap in epoch milliseconds. It starts at 0, so the first tap
     * always passes.
     */
    private long lastClickTime;
    /**
     * Minimum gap, in milliseconds, that isClickAllowed requires between iv_next or iv_last taps.
     */
    private int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 距上次点击的间隔是否足够
     *
     * @return
     */
    private boolean isClickAllowed() {
        // Wall-clock time is used, so a change to the device clock can shift the gap.
        long currentTime = System.currentTimeMillis();
        boolean isClickAllowed = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // The timestamp is updated even when the tap is rejected. Taps arriving every 300 ms
        // therefore keep being rejected until the teacher pauses for 500 ms.
        lastClickTime = currentTime;
        return isClickAllowed;
    }
}

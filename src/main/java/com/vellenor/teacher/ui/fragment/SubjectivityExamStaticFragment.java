/*
 * Shows the statistics screen for one exam question. It renders the question and parent stems as
 * HTML or as playable audio, along with the answer, the explanation, the average score, the
 * correct rate, a wrapping list of students with error rates, and a per-student list with award,
 * deduct, comment and score actions. newInstance packs the ids, the total score and the student
 * stats into the arguments, and initView reads them back. initData and swipe-to-refresh call
 * mPresenter.getDetail, and onGetDetailSuccess redraws everything from the first data entry. Row
 * actions go through the presenter, and each success callback updates the adapter item at the
 * position it was given. One MediaPlayer is reused across loads: play acts only once it is
 * prepared, onPause pauses it and onDestroy releases it.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.UnfinshDataBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.ISubjectivityExamStaticPresenter;
import com.vellenor.teacher.presenter.contract.ISubjectivityExamStaticContract;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.ui.adapter.SubjectivityExamStaticAdapter;
import com.vellenor.teacher.ui.widget.dialog.CommentDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.zzhoujay.richtext.RichText;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 主观题类型考试试题详情
 */
public class SubjectivityExamStaticFragment extends BaseFragment<ISubjectivityExamStaticPresenter> implements ISubjectivityExamStaticContract.View, FragmentUtils.OnBackClickListener {

    /**
     * These argument keys are written by newInstance and read by initView, so a key must change in
     * both places together.
     */
    private static final String TASK_ID = "param1";
    private static final String EXAM_ID = "param2";
    private static final String GROUP_ID = "group_id";
    private static final String KEY_TOTAL_SCORE = "total_score";
    private static final String KEY_STUDENT_LIST = "studentStatList";
    Unbinder unbinder;
    @BindView(R.id.sw)
    SwipeRefreshLayout mSw;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.ll_web_title)
    LinearLayout ll_web_title;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_unfinsh)
    LinearLayout llUnfinsh;
    @BindView(R.id.tv_unfinsh)
    TextView tv_unfinsh;
    @BindView(R.id.unfinshflb)
    FlexboxLayout unfinshflb;
    @BindView(R.id.tv_paper_title)
    ImageView tv_paper_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    private SubjectivityExamStaticAdapter mAdapter;
    /**
     * Set only from the arguments in initView; they stay null when the fragment has no arguments.
     */
    private String mTaskId, mExamid, mGroupId;
    /**
     * Replaced on each onGetDetailSuccess with the first entry's title type; it is null until the
     * first load succeeds.
     */
    private String titleType;
    private float totalScore;
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next reset or release; play checks it so that taps
     * before preparation do nothing.
     */
    private boolean mediaPrepared;
    private int examGroupId = 0;

    /**
     * The cast to Serializable requires the list passed in to be a Serializable implementation
     * such as ArrayList; any other list throws ClassCastException here.
     */
    public static SubjectivityExamStaticFragment newInstance(String taskid, String examid, String groupId, float totalScore, List<StatTaskStat.DataBean.StudentStatListBean> studentStatList) {
        SubjectivityExamStaticFragment fragment = new SubjectivityExamStaticFragment();
        Bundle args = new Bundle();
        args.putString(TASK_ID, taskid);
        args.putString(EXAM_ID, examid);
        args.putString(GROUP_ID, groupId);
        args.putFloat(KEY_TOTAL_SCORE, totalScore);
        args.putSerializable(KEY_STUDENT_LIST, (Serializable) studentStatList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ISubjectivityExamStaticPresenter createPresenter() {
        return new ISubjectivityExamStaticPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    private List<ExamItemDetailResponse.DataBean.StatStudentAnswerBean.StuAnswerBean> mData;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_subjectivity_exam_static;
    }

    private List<StatTaskStat.DataBean.StudentStatListBean> studentStatList;

    @Override
    public void initView(View view) {
        // Hides the host's title; onBackClick posts the matching show event when the screen is
        // left.
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_HIDE_TITLE));
        // Without arguments, the ids stay null, totalScore stays 0 and studentStatList stays null.
        if (getArguments() != null) {
            mTaskId = getArguments().getString(TASK_ID);
            mExamid = getArguments().getString(EXAM_ID);
            mGroupId = getArguments().getString(GROUP_ID);
            totalScore = getArguments().getFloat(KEY_TOTAL_SCORE);
            studentStatList = (List<StatTaskStat.DataBean.StudentStatListBean>) getArguments().getSerializable(KEY_STUDENT_LIST);//统计数据
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setNestedScrollingEnabled(false);
        // The adapter starts empty; onGetDetailSuccess fills it with setNewData on each successful
        // load.
        mAdapter = new SubjectivityExamStaticAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getDetail();
    }

    @Override
    public void initListener() {
        mSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips the request once the fragment is detached, so no reload starts for a view
                // that is gone.
                if (!isAdded()) {
                    return;
                }
                mPresenter.getDetail();
            }
        });
        // Only child-view clicks are handled, and they are routed by the id of the tapped view;
        // the other three callbacks are empty.
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_add: {
                        // In classroom mode without a classroom id, a reminder dialog is shown and
                        // no request is sent; the comment button has no such check.
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(getActivity());
                            return;
                        }
                        // Sends "T01" with the row's position; onAwardSuccess adds 1 to that row's
                        // reward score for "T01" and subtracts 1 for any other type.
                        mPresenter.awardStu("T01", mAdapter.getItem(position).getAccountNo(), mAdapter.getItem(position).getStuName(), position);
                    }
                   
                    // The return inside the block skips this break when the guard triggers.
                    break;
                    case R.id.btn_punctuation:
                        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                            LocalControlUtils.showRemindDialog(getActivity());
                            return;
                        }

                        mPresenter.awardStu("T02", mAdapter.getItem(position).getAccountNo(), mAdapter.getItem(position).getStuName(), position);
                        break;
                    case R.id.btn_comment:
                        // The dialog is final so the anonymous listener can read dialog.getName()
                        // when the user confirms, and send that text as the comment for this row.
                        final CommentDialog dialog = new CommentDialog(getContext());
                        dialog.setTitle("点评")
                                .setPositive("确定").setNegtive("关闭")
                                .setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick(boolean checked) {
                                        // The account number is joined with an empty string to
                                        // turn it into the String the presenter call takes.
                                        mPresenter.commnetAppraise(dialog.getName(), mAdapter.getItem(position).getAccountNo() + "", mAdapter.getItem(position).getSeqId(), position);
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                        break;
                    case R.id.ll_answer:
                        // Opens the correcting screen with no extras, so nothing about the tapped
                        // row is passed to it.
                        Intent intent = new Intent(getActivity(), CorrectingSubjectiveActivity.class);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The adapter reports a grade for a submission; onExamResultScroeSuccess later stores it
        // on the row as a float.
        mAdapter.setOnClickBottomListener(new SubjectivityExamStaticAdapter.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String passingGrade, int submitId, int examId) {
                mPresenter.setExamResultScroe(passingGrade, submitId, examId);
            }
        });
    }

    /**
     * The back view pops this fragment, and the audio icon toggles playback through play.
     */
    @OnClick({R.id.tv_back, R.id.tv_paper_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackClick();
                break;
            case R.id.tv_paper_title:
                play();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until setMusicPlay's player is prepared. The icon shows the action the next tap
     * will perform.
     */
    private void play() {
        if (mediaPlayer != null && mediaPrepared) {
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
    public boolean onBackClick() {
        // Restores the title hidden in initView before popping, and returns whatever popFragment
        // reports.
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_SHOW_TITLE));
        return FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void onShowTip(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * These getters expose the argument values and the latest titleType through the contract
     * interface; each returns the stored field unchanged.
     */
    @Override
    public float getTotalScore() {
        return totalScore;
    }

    @Override
    public String getTitleType() {
        return this.titleType;
    }

    @Override
    public String getTaskIds() {
        return this.mTaskId;
    }

    @Override
    public String getExamid() {
        return this.mExamid;
    }

    @Override
    public String getGroupId() {
        return this.mGroupId;
    }

    @Override
    public List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatList() {
        return studentStatList;
    }

    /**
     * Everything reads data.getData().get(0), so a response with an empty data list throws here;
     * the isAdded check drops results that arrive after the fragment is detached.
     */
    @Override
    public void onGetDetailSuccess(ExamItemDetailResponse data, List<UnfinshDataBean> unfinshDataBeans, List<UnfinshDataBean> studentData) {
        if (!isAdded()) {
            return;
        }
        // One explanation WebView is added per load, so the container is emptied first; otherwise
        // each refresh would stack another copy.
        mLlWebExplain.removeAllViews();
        examGroupId = data.getData().get(0).getExamQuestionInfo().getExamId();
        this.titleType = data.getData().get(0).getExamQuestionInfo().getTitleType();
        // A title containing "audio/mp3" is rendered as rich text in tv_content and its audio is
        // loaded; any other title goes into a fresh WebView in ll_web_title.
        if (data.getData().get(0).getExamQuestionInfo().getTitle().contains("audio/mp3")) {
            tv_content.setVisibility(View.VISIBLE);
            ll_web_title.setVisibility(View.GONE);
            // Every occurrence of the literal text is removed before the title is rendered and
            // parsed for audio.
            String title = data.getData().get(0).getExamQuestionInfo().getTitle().replace("音频", "");
            if (StringUtil.isNotEmpty(title)) {
                RichText.fromHtml(title).noImage(false).into(tv_content);
            }
            setMusicPlay(title);
        } else {
            tv_content.setVisibility(View.GONE);
            ll_web_title.removeAllViews();
            ll_web_title.setVisibility(View.VISIBLE);
            ll_web_title.addView(HtmlStyle.getWebView(data.getData().get(0).getExamQuestionInfo().getTitle(), getContext()));
        }

        // The parent stem is handled the same way into mLlWebContent; when both titles contain
        // audio, the second setMusicPlay resets the player, so the parent's audio and text are the
        // ones left.
        if (EmptyUtils.isNotEmpty(data.getData().get(0).getExamQuestionInfo().getParentExamInfo())) {
            if (data.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle().contains("audio/mp3")) {
                tv_content.setVisibility(View.VISIBLE);
                mLlWebContent.setVisibility(View.GONE);
                String title = data.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle().replace("音频", "");
                if (StringUtil.isNotEmpty(title)) {
                    RichText.fromHtml(title).noImage(false).into(tv_content);
                }
                setMusicPlay(title);
            } else {
                tv_content.setVisibility(View.GONE);
                mLlWebContent.removeAllViews();
                mLlWebContent.setVisibility(View.VISIBLE);
                mLlWebContent.addView(HtmlStyle.getWebView(data.getData().get(0).getExamQuestionInfo().getParentExamInfo().getTitle(), getContext()));
            }
        }

        RichText.fromHtml(data.getData().get(0).getExamQuestionInfo().getAnswer()).autoFix(false).into(mTvAnswer);

        mLlWebExplain.addView(HtmlStyle.getWebView(data.getData().get(0).getExamQuestionInfo().getExamExplain(), getContext()));
        // Joining with an empty string makes the value text; passing a bare int to setText would
        // be read as a string resource id.
        mTvAvg.setText(data.getData().get(0).getStatStudentAnswer().getAvgScore() + "");
        mTvRight.setText(data.getData().get(0).getStatStudentAnswer().getRightPercent());
        // Ends the refresh spinner on success; onSetRefreshing covers the calls made from
        // elsewhere.
        mSw.setRefreshing(false);
        // setUnfinshStuView only appends rows, so the old rows are removed here to keep a refresh
        // from duplicating them.
        unfinshflb.removeAllViews();
        setUnfinshStuView(unfinshDataBeans);
        mAdapter.setNewData(studentData);
    }

    /**
     * Loads the src of the first audio tag. Any failure is caught and printed, and the player is
     * released so the next load creates a new one.
     */
    private void setMusicPlay(String desc) {
        // The icon is reset to the play image because a newly loaded source starts paused.
        tv_paper_title.setVisibility(View.VISIBLE);
        tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        try {
            Document document = Jsoup.parse(desc);
            // Takes the src of the first audio element in the parsed HTML; the value is logged and
            // then used as the data source.
            Elements elements = document.select("audio");
            Log.e("mytag", elements.select("audio").attr("src"));
            String audioSrc = elements.select("audio").attr("src");
            // The player is created on the first call and reset before each later source.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPrepared = true;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Releasing sets mediaPlayer to null, so the next setMusicPlay builds a
                        // new player; returning true marks the error as handled.
                        releaseMediaPlayer();
                        onShowTip("音频加载失败");
                        return true;
                    }
                });
            } else {
                mediaPlayer.reset();
            }
            // Cleared before prepareAsync so that taps on the new source are ignored until
            // onPrepared sets it again.
            mediaPrepared = false;
            mediaPlayer.setDataSource(audioSrc);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaPlayer();
            onShowTip("音频加载失败");
        }
    }

    /**
     * Works when no player exists, and always leaves mediaPrepared false so play ignores taps
     * until a new source is prepared.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPrepared = false;
    }

    //渲染未完成学生
    private void setUnfinshStuView(List<UnfinshDataBean> data) {
        // A null or empty list hides llUnfinsh; tv_unfinsh is only ever made visible here.
        if (EmptyUtils.isNotEmpty(data)) {
            tv_unfinsh.setVisibility(View.VISIBLE);
            llUnfinsh.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                // A new row view is inflated for each student and appended to the flexbox in list
                // order.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_student_answer_check_un, null);
                TextView tv_stu = (TextView) view.findViewById(R.id.tv_stu);
                TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                String format;
                // A null rate shows "--" in dark text; a rate of 0.5 or more is red, and a lower
                // rate uses menu_color.
                if (data.get(i).getPercent() == null) {
                    format = "--";
                    tv_answer.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    if (data.get(i).getPercent() >= 0.5) {
                        tv_answer.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tv_answer.setTextColor(getResources().getColor(R.color.menu_color));
                    }
                    // The percent format multiplies by 100 and by default keeps no decimals, so
                    // 0.5 prints "50%" and 0.333 prints "33%".
                    java.text.NumberFormat percentFormat = java.text.NumberFormat.getPercentInstance();
                    percentFormat.setMinimumFractionDigits(0);
                    format = percentFormat.format(data.get(i).getPercent());
                }
                // Appended rather than set, so the name and rate follow any text the row layout
                // already declares.
                tv_stu.append(data.get(i).getStuName());
                tv_answer.append("（错误率" + format + "）");

                unfinshflb.addView(view);
            }


        } else {
            llUnfinsh.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSetRefreshing() {
        // Checks mSw for null so the call does nothing when the view is not bound.
        if (mSw != null) {
            mSw.setRefreshing(false);
        }
    }

    @Override
    public void onExamResultScroeSuccess(String passingGrade, int position) {
        // The position must still point at the same row the score was sent for; Float.parseFloat
        // throws NumberFormatException on a non-numeric grade.
        UnfinshDataBean anal = mAdapter.getItem(position);
        anal.setScore(Float.parseFloat(passingGrade));
        mAdapter.notifyItemChanged(position, anal);
        ToastUtils.showShortToast("评分成功！");
    }

    @Override
    public void onAwardSuccess(int stuId, String stuName, int position, String type) {
        // Only the local reward score changes, by one per success, and the row is redrawn without
        // a reload.
        UnfinshDataBean stu = mAdapter.getItem(position);
        if (type.equals("T01")) {
            stu.setStudentRewardScore(stu.getStudentRewardScore() + 1);
            ToastUtils.showShortToast("加分成功！");
        } else {
            stu.setStudentRewardScore(stu.getStudentRewardScore() - 1);
            ToastUtils.showShortToast("减分成功！");
        }
        mAdapter.notifyItemChanged(position, stu);
    }

    @Override
    public void onCommnetAppraiseSuccess(String content, int position) {
        // Stores the comment on the row so that it shows at once, without fetching the detail
        // again.
        UnfinshDataBean stu = mAdapter.getItem(position);
        stu.setAppraiseContent(content);
        mAdapter.notifyItemChanged(position, stu);
        ToastUtils.showShortToast("点评成功！");
    }

    @Override

    public void onPause() {
        super.onPause();
        // Pausing resets the icon to play, so the next tap resumes from the same point through
        // play.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_paper_title.setBackgroundResource(R.mipmap.iv_play_hearing);
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy so that it does not outlive the fragment.
        releaseMediaPlayer();
        super.onDestroy();
    }
}

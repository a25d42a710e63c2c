/*
 * Shows one exam question from the ExamQuestionInfo passed in through newInstance. The question
 * title, plus the title of each grouped sub-question, is joined into one web view. The answer area
 * shows either a single answer with its explanation or one inflated answer row per grouped
 * sub-question. A difficulty code is mapped to a label. Tapping the answer header toggles the
 * answer panel, but only when the finish flag given at creation is true.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExamQuestionInfo;
import com.vellenor.teacher.entity.GroupExamInfo;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.FragmentUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

/**
 * desc 考试题
 */

public class ExamItemTaskFragment extends BaseFragment implements FragmentUtils.OnBackClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String KEY_EXAM_TASK = "EXAM_TASK";
    private static final String KEY_ISFINISH = "ISFINISH";
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    @BindView(R.id.tv_degree)
    TextView tv_degree;//问题难度
    @BindView(R.id.rl_answer)
    LinearLayout rlAnswer;
    @BindView(R.id.ll_answer_layout)
    LinearLayout llAnswerLayout;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_head)
    TextView tvHead;


    private ExamQuestionInfo mExamQuestionInfo;
    private boolean mIsFinish;

    /**
     * Values travel in the arguments Bundle rather than a constructor, so the framework can
     * restore them when it recreates the fragment. The question object must be Serializable to fit
     * this.
     */
    public static ExamItemTaskFragment newInstance(ExamQuestionInfo examTaskInfo, boolean isFinish) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_EXAM_TASK, examTaskInfo);
        args.putBoolean(KEY_ISFINISH, isFinish);
        ExamItemTaskFragment fragment = new ExamItemTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the question and finish flag stored by newInstance. initData and onViewClicked
        // read these fields.
        mExamQuestionInfo = (ExamQuestionInfo) getArguments().getSerializable(KEY_EXAM_TASK);
        mIsFinish = getArguments().getBoolean(KEY_ISFINISH);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_exam_item_task;
    }

    @Override
    public void initView(View view) {
        // The grouped-answer container starts hidden, and initData reveals it only when the
        // question has grouped sub-questions.
        mLl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The grouped titles are appended after the main title with no separator. For example,
        // title T with groups A and B renders as the single HTML string TAB.
        String content = mExamQuestionInfo.getTitle();
        if (EmptyUtils.isNotEmpty(mExamQuestionInfo.getGroupExamList())) {
            for (GroupExamInfo info : mExamQuestionInfo.getGroupExamList()) {
                content = content + info.getTitle();
            }
        }
        // The container is cleared before adding, so calling this again replaces the web view
        // instead of stacking a second one.
        mLlWebContent.removeAllViews();
        mLlWebContent.addView(HtmlStyle.getWebView(content, getContext()));

        // With no groups, the single answer is rendered as rich text into mTvAnswer and the
        // explanation goes into its own web view.
        if (EmptyUtils.isEmpty(mExamQuestionInfo.getGroupExamList())) {
            rlAnswer.setVisibility(View.VISIBLE);
            RichText.fromHtml(mExamQuestionInfo.getAnswer()).autoFix(false).into(mTvAnswer);
            mLlWebExplain.removeAllViews();
            mLlWebExplain.addView(HtmlStyle.getWebView(mExamQuestionInfo.getExamExplain(), getContext()));
        } else {
            for (GroupExamInfo info : mExamQuestionInfo.getGroupExamList()) {
                // Each group gets its own answer_item row, inflated with no parent and then
                // appended to mLl in list order.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_answer);
                LinearLayout llWebExplain = (LinearLayout) view.findViewById(R.id.ll_web_explain);
                RichText.fromHtml(info.getAnswer()).autoFix(false).into(textView);
                llWebExplain.removeAllViews();
                llWebExplain.addView(HtmlStyle.getWebView(info.getExamExplain(), getContext()));
                mLl.addView(view);
                // These two lines run on every pass of the loop. Their end state is the same for
                // one group or many: the single-answer row is hidden and mLl is shown.
                mLlAnswer.setVisibility(View.GONE);
                mLl.setVisibility(View.VISIBLE);
            }
        }
        String degree = "";
        // D01 selects the first label and D02 the second. Any other code, including an
        // unrecognised one, falls through to the third label.
        if (mExamQuestionInfo.getTitleDegree().equals("D01")) {
            degree = "简单";
        } else if (mExamQuestionInfo.getTitleDegree().equals("D02")) {
            degree = "中等";
        } else {
            degree = "困难";
        }
        tv_degree.setText(degree);
    }


    /**
     * Bound to the answer header. When the task is unfinished, a toast is shown and the panel
     * never opens.
     */
    @OnClick({R.id.ll_answer})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_answer) {
            if (!mIsFinish) {
                ToastUtils.showLongToastSafe("请先完成任务^_^");
                return;
            }
            // Toggles between GONE and VISIBLE, and swaps the arrow icon to match: up when open,
            // down when closed.
            if (llAnswerLayout.getVisibility() == View.GONE) {
                llAnswerLayout.setVisibility(View.VISIBLE);
                ivAnswer.setImageResource(R.mipmap.icon_arrow_up_green);
            } else {
                llAnswerLayout.setVisibility(View.GONE);
                ivAnswer.setImageResource(R.mipmap.icon_arrow_down_green);
            }
        }
    }

    /**
     * Returning null means the fragment has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Pops from the parent fragment's child manager, because this fragment is hosted inside
     * another fragment. The result of popFragment is returned unchanged as the handled flag.
     */
    @Override
    public boolean onBackClick() {
        return FragmentUtils.popFragment(getParentFragment().getChildFragmentManager());
    }
}

/*
 * Built only through newInstance, whose arguments initView reads back to fill the layout. The
 * stem, the optional sub-stem, the auditor's answer and the explanation are shown as HTML, the
 * correct answer as rich text, plus the score. Each shown value comes either from the selected
 * group entry or from the question itself, never a mix of the two. Visibility of the answer,
 * explanation and score is first set from the isMsw argument and then follows StopMsg events. The
 * fragment stays registered on the event bus for those from initView until onDestroy.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.ListeningResult;
import com.vellenor.teacher.entity.eventbus.StopMsg;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One question of a paper the auditor has handed in (ListeningAfterAnswerActivity): the stem, the
 * sub-question of a group question (subPos >= 0), the answer given, and, once the teacher publishes
 * the answers (isMsw, or a StopMsg "I01"), the correct answer, the explanation and the score.
 */
public class ListeningAfterAnswerFragment extends BaseFragment {
    /**
     * Keys shared by newInstance, which writes them, and initView, which reads them; both sides
     * must change together or initView reads defaults.
     */
    private static final String KEY_EXAM = "exam_bean";
    private static final String KEY_RESULT = "result";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SUB_POSITION = "sub_pos";
    private static final String KEY_IS_MSW = "isMsw";

    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    @BindView(R.id.ll_web_sub)
    LinearLayout mLlWebSub;
    @BindView(R.id.tv_my_answer)
    LinearLayout mTvMyAnswer;
    @BindView(R.id.ngv)
    MessagePicturesLayout ngv;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.ll_explain)
    LinearLayout mLlExplain;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    @BindView(R.id.score)
    TextView score;

    /**
     * position is zero-based; subPos is -1 for a standalone question, otherwise the index into the
     * question's group list.
     */
    public static ListeningAfterAnswerFragment newInstance(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean,
                                                           ListeningResult result, int position, int subPos, boolean isMsw) {
        ListeningAfterAnswerFragment fragment = new ListeningAfterAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXAM, bean);
        bundle.putSerializable(KEY_RESULT, result);
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_SUB_POSITION, subPos);
        bundle.putBoolean(KEY_IS_MSW, isMsw);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_after_answer;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Left empty because everything shown comes from the arguments; there is no presenter either.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {
        registerEventBus(this);
        Bundle args = getArguments();
        ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean exam =
                (ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean) args.getSerializable(KEY_EXAM);
        ListeningResult result = (ListeningResult) args.getSerializable(KEY_RESULT);
        // A missing key yields -1 and so the standalone branch.
        int subPos = args.getInt(KEY_SUB_POSITION, -1);
        // Position 0 is shown as "1.".
        mTvIndex.setText((args.getInt(KEY_POSITION) + 1) + ".");

        mLlWebContent.removeAllViews();
        mLlWebContent.addView(HtmlStyle.getWebView(exam.getTitle(), getContext()));

        String studentAnswer;
        String answer;
        String explain;
        String isMark;
        float examScore;
        // Example: subPos 2 reads the third group entry; an index past the list's end throws.
        if (subPos >= 0) {
            ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean.GroupExamListBean sub = exam.getGroupExamList().get(subPos);
            mLlWebSub.removeAllViews();
            mLlWebSub.addView(HtmlStyle.getWebView(sub.getTitle(), getContext()));
            studentAnswer = sub.getStudentAnswer();
            answer = sub.getAnswer();
            explain = sub.getExamExplain();
            isMark = sub.getIsMark();
            examScore = sub.getScore();
        } else {
            // Hidden rather than filled, since a standalone question has no sub-stem.
            mLlWebSub.setVisibility(View.GONE);
            studentAnswer = exam.getStudentAnswer();
            answer = exam.getAnswer();
            explain = exam.getExamExplain();
            isMark = exam.getIsMark();
            examScore = exam.getScore();
        }
        // The answer kept on this device wins over the one the service returned.
        if (result != null && EmptyUtils.isNotEmpty(result.getAnswer())) {
            studentAnswer = result.getAnswer();
        }
        showStudentAnswer(studentAnswer);

        RichText.fromHtml(answer).autoFix(false).into(mTvAnswer);
        mLlWebExplain.removeAllViews();
        mLlWebExplain.addView(HtmlStyle.getWebView(explain, getContext()));
        // The score shows only when isMark is "I01"; float concatenation renders 2.5f as "2.5分"
        // and 3f as "3.0分". Otherwise the text is blank.
        score.setText("I01".equals(isMark) ? examScore + "分" : "");
        // This is only the initial state; submitPaper can toggle these views later.
        showAnswers(args.getBoolean(KEY_IS_MSW));
    }

    /**
     * Renders the answer HTML, with images passed through HtmlStyle.replaceImg, into a web view,
     * and gives the image paths extracted from the same HTML to ngv as thumbnails. An empty answer
     * clears the container and returns before ngv is touched.
     */
    private void showStudentAnswer(String studentAnswer) {
        mTvMyAnswer.removeAllViews();
        if (EmptyUtils.isEmpty(studentAnswer)) {
            return;
        }
        mTvMyAnswer.addView(HtmlStyle.getWebView(HtmlStyle.replaceImg(studentAnswer), getContext()));
        // Final so the click callback can capture it; the callback hands this list, not the one it
        // receives, to the preview.
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        List<String> paths = HtmlStyle.getImg(studentAnswer);
        if (paths != null) {
            for (String path : paths) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(path);
                // One path serves as both thumbnail and large image.
                info.setBigImageUrl(path);
                imageInfo.add(info);
            }
        }
        ngv.set(imageInfo);
        ngv.setCallback(new MessagePicturesLayout.Callback() {
            @Override
            public void onThumbPictureClick(int i, ArrayList<ImageInfo> list) {
                // The preview gets the tapped index under "EXTRA_CURRENT_POSITION" and all images
                // under "data".
                Intent intent = new Intent(getActivity(), ListeningPicPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_CURRENT_POSITION", i);
                bundle.putSerializable("data", imageInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The three views always switch together; GONE also frees their space.
     */
    private void showAnswers(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mLlAnswer.setVisibility(visibility);
        mLlExplain.setVisibility(visibility);
        score.setVisibility(visibility);
    }

    /**
     * The teacher published ("I01") or withdrew the answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitPaper(StopMsg msg) {
        // Any type other than "I01" hides the answers.
        showAnswers("I01".equals(msg.getType()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this no StopMsg reaches the fragment.
        unregisterEventBus(this);
    }
}

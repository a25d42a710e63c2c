/*
 * Renders one listening-exam question in read-only review form: its title, the student's recorded
 * answer, the reference answer, the explanation and the score. A serializable question bean and a
 * sub-question index are packed into the fragment arguments by newInstance, then unpacked in
 * initView. initView picks a widget by question type: radio buttons, check boxes, a true/false
 * pair, or a web view with a picture grid for other types. Whether the answer, explanation and
 * score panels show is decided first by the finish flag and later by StopMsg events on the event
 * bus. The subscription lasts from initView to onDestroy.
 */
package com.vellenor.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.eventbus.StopMsg;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works on either a whole question or one entry of its group list. The choice is made by mSubPos,
 * where -1 means the question itself.
 */
public class ListeningAfterExamItemAnswerFragment extends BaseFragment {
    /**
     * Argument keys: each key written in newInstance is read back under the same name in initView.
     */
    private static final String EXAM_BEAN = "exam_bean";
    private static final String KEY_IS_FINISH = "isFinish";
    private static final String KEY_SUB_POSITION = "key_sub_pos";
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
    @BindView(R.id.ll_web_content)
    LinearLayout mLlWebContent;
    /**
     * Filled from the arguments in initView, and every later rendering step reads from it, so it
     * must be set before any of that code runs.
     */
    private ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean mExamQuestionInfo;
    @BindView(R.id.rg_select_judge)
    RadioGroup mRgSelectJudge;
    @BindView(R.id.rb_right)
    RadioButton mRbRight;
    @BindView(R.id.rb_false)
    RadioButton mRbFalse;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.ll_web_explain)
    LinearLayout mLlWebExplain;
    /**
     * May be set to true through setIsFinish before initView. initView reads the argument only
     * while this is still false, so an earlier true is not overwritten.
     */
    private boolean mIsFinish = false;
    /**
     * Index into getGroupExamList() when zero or more. The value -1, from the three-argument
     * factory, selects the top-level question fields instead.
     */
    private int mSubPos;
    @BindView(R.id.ll_web_sub)
    LinearLayout mLlWebSub;
    /**
     * Holds the web view of the student's free-form answer for the question types that do not use
     * choice widgets.
     */
    @BindView(R.id.tv_my_answer)
    LinearLayout mTvMyAnswer;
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

    /**
     * Receives the image paths extracted from the student's answer, plus a click callback that
     * opens the full-screen preview.
     */
    @BindView(R.id.ngv)
    MessagePicturesLayout ngv;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.ll_explain)
    LinearLayout mLlExplain;
    @BindView(R.id.score)
    TextView score;
    /**
     * Hidden for the three choice-style types, whose answer is shown through the selected widgets
     * instead.
     */
    @BindView(R.id.lll_my_answer)
    LinearLayout lll_my_answer;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_after_exam_item_answer;
    }

    /**
     * Delegates with subPos -1, so the fragment renders the top-level question rather than a group
     * sub-question.
     */
    public static ListeningAfterExamItemAnswerFragment newInstance(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int pos, boolean isFinish) {
        return newInstance(bean, pos, -1, isFinish);
    }

    /**
     * The bean is stored as a Serializable in the arguments, so a fragment recreated by the
     * framework rebuilds the same view from the same Bundle. Both factories always write
     * KEY_SUB_POSITION.
     */
    public static ListeningAfterExamItemAnswerFragment newInstance(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int pos, int subPos, boolean isFinish) {
        ListeningAfterExamItemAnswerFragment fragment = new ListeningAfterExamItemAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXAM_BEAN, bean);
        bundle.putBoolean(KEY_IS_FINISH, isFinish);
        bundle.putInt(KEY_SUB_POSITION, subPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Registers the subscriber so submitPaper receives StopMsg events. unregisterEventBus in
        // onDestroy ends the subscription.
        registerEventBus(this);

        if (getArguments() != null) {
            mExamQuestionInfo = (ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean) getArguments()
                    .getSerializable(EXAM_BEAN);
            // Guard so that a true value set earlier through setIsFinish wins over a false
            // argument. A false value set earlier can still be turned to true by the argument.
            if (!mIsFinish) {
                mIsFinish = getArguments().getBoolean(KEY_IS_FINISH);
            }
            mSubPos = getArguments().getInt(KEY_SUB_POSITION);
        }
        // Index of the option the student chose in the single-choice branch: 0 for A up to 7 for
        // H, or -1 when the stored answer matches none of them.
        int pos = -1;
        // Clears the container so it holds exactly one title web view.
        mLlWebContent.removeAllViews();
        mLlWebContent.addView(HtmlStyle.getWebView(mExamQuestionInfo.getTitle(), getContext()));
        // While not finished, the reference answer, explanation and score stay hidden until a
        // StopMsg of type "I01" reveals them.
        if (!mIsFinish) {
            mLlAnswer.setVisibility(View.GONE);
            mLlExplain.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
        }
        // All three choice widgets start hidden. Each type branch re-shows only its own widget,
        // and the remaining types show none of them.
        mRgSelect.setVisibility(View.GONE);
        mRgSelectJudge.setVisibility(View.GONE);
        mLlSelectMulti.setVisibility(View.GONE);

        // Option count decides how many radio buttons are shown, always starting at A. The stored
        // answer must equal the whole string "<p>X</p>". Example: count 4 and answer "<p>C</p>"
        // give pos 2, which checks mRbC. An answer "C" without the paragraph tags gives pos -1 and
        // nothing is checked.
        if ("T01".equals(mExamQuestionInfo.getTitleType())) {
            // 单选题
            mRgSelect.setVisibility(View.VISIBLE);
            lll_my_answer.setVisibility(View.GONE);
            // Counts from 1 to 8 are handled; any other count falls to the default case at the end
            // and shows no option.
            final int count = mExamQuestionInfo.getOptionCount();
            switch (count) {
                case 1:
                    mRbA.setVisibility(View.VISIBLE);
                    // A Java switch on a String compares with equals and throws
                    // NullPointerException on null, so the student answer must be non-null here.
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    // Second step maps the index to its button. Only one index is produced, so at
                    // most one button in the group is checked.
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    mRbD.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        case "<p>D</p>":
                            pos = 3;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        case 3:
                            mRbD.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    mRbD.setVisibility(View.VISIBLE);
                    mRbE.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        case "<p>D</p>":
                            pos = 3;
                            break;
                        case "<p>E</p>":
                            pos = 4;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        case 3:
                            mRbD.setChecked(true);
                            break;
                        case 4:
                            mRbE.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 6:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    mRbD.setVisibility(View.VISIBLE);
                    mRbE.setVisibility(View.VISIBLE);
                    mRbF.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        case "<p>D</p>":
                            pos = 3;
                            break;
                        case "<p>E</p>":
                            pos = 4;
                            break;
                        case "<p>F</p>":
                            pos = 5;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        case 3:
                            mRbD.setChecked(true);
                            break;
                        case 4:
                            mRbE.setChecked(true);
                            break;
                        case 5:
                            mRbF.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 7:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    mRbD.setVisibility(View.VISIBLE);
                    mRbE.setVisibility(View.VISIBLE);
                    mRbF.setVisibility(View.VISIBLE);
                    mRbG.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        case "<p>D</p>":
                            pos = 3;
                            break;
                        case "<p>E</p>":
                            pos = 4;
                            break;
                        case "<p>F</p>":
                            pos = 5;
                            break;
                        case "<p>G</p>":
                            pos = 6;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        case 3:
                            mRbD.setChecked(true);
                            break;
                        case 4:
                            mRbE.setChecked(true);
                            break;
                        case 5:
                            mRbF.setChecked(true);
                            break;
                        case 6:
                            mRbG.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 8:
                    mRbA.setVisibility(View.VISIBLE);
                    mRbB.setVisibility(View.VISIBLE);
                    mRbC.setVisibility(View.VISIBLE);
                    mRbD.setVisibility(View.VISIBLE);
                    mRbE.setVisibility(View.VISIBLE);
                    mRbF.setVisibility(View.VISIBLE);
                    mRbG.setVisibility(View.VISIBLE);
                    mRbH.setVisibility(View.VISIBLE);
                    switch (mExamQuestionInfo.getStudentAnswer()) {
                        case "<p>A</p>":
                            pos = 0;
                            break;
                        case "<p>B</p>":
                            pos = 1;
                            break;
                        case "<p>C</p>":
                            pos = 2;
                            break;
                        case "<p>D</p>":
                            pos = 3;
                            break;
                        case "<p>E</p>":
                            pos = 4;
                            break;
                        case "<p>F</p>":
                            pos = 5;
                            break;
                        case "<p>G</p>":
                            pos = 6;
                            break;
                        case "<p>H</p>":
                            pos = 7;
                            break;
                        default:
                            pos = -1;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            mRbA.setChecked(true);
                            break;
                        case 1:
                            mRbB.setChecked(true);
                            break;
                        case 2:
                            mRbC.setChecked(true);
                            break;
                        case 3:
                            mRbD.setChecked(true);
                            break;
                        case 4:
                            mRbE.setChecked(true);
                            break;
                        case 5:
                            mRbF.setChecked(true);
                            break;
                        case 6:
                            mRbG.setChecked(true);
                            break;
                        case 7:
                            mRbH.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    break;
                // Counts outside 1 to 8 leave every radio button untouched and nothing checked.
                default:
                    break;
            }
        } else if ("T02".equals(mExamQuestionInfo.getTitleType())) {
            // 多选题
            lll_my_answer.setVisibility(View.GONE);
            // Multiple choice reuses the option count to reveal check boxes A through the count-th
            // letter, with the same 1 to 8 range as the radio buttons.
            mLlSelectMulti.setVisibility(View.VISIBLE);
            final int count = mExamQuestionInfo.getOptionCount();
            switch (count) {
                case 1:
                    mCbA.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    mCbD.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    mCbD.setVisibility(View.VISIBLE);
                    mCbE.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    mCbD.setVisibility(View.VISIBLE);
                    mCbE.setVisibility(View.VISIBLE);
                    mCbF.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    mCbD.setVisibility(View.VISIBLE);
                    mCbE.setVisibility(View.VISIBLE);
                    mCbF.setVisibility(View.VISIBLE);
                    mCbG.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    mCbA.setVisibility(View.VISIBLE);
                    mCbB.setVisibility(View.VISIBLE);
                    mCbC.setVisibility(View.VISIBLE);
                    mCbD.setVisibility(View.VISIBLE);
                    mCbE.setVisibility(View.VISIBLE);
                    mCbF.setVisibility(View.VISIBLE);
                    mCbG.setVisibility(View.VISIBLE);
                    mCbH.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Each box is checked when its capital letter appears anywhere in the answer string,
            // in any order and without regard to the option count. Example: "<p>CA</p>" checks A
            // and C. The lowercase p in the paragraph tags never matches any letter tested here.
            String studentAnswer = mExamQuestionInfo.getStudentAnswer();
            if (studentAnswer.contains("A")) {
                mCbA.setChecked(true);
            }
            if (studentAnswer.contains("B")) {
                mCbB.setChecked(true);
            }
            if (studentAnswer.contains("C")) {
                mCbC.setChecked(true);
            }
            if (studentAnswer.contains("D")) {
                mCbD.setChecked(true);
            }
            if (studentAnswer.contains("E")) {
                mCbE.setChecked(true);
            }
            if (studentAnswer.contains("F")) {
                mCbF.setChecked(true);
            }
            if (studentAnswer.contains("G")) {
                mCbG.setChecked(true);
            }
            if (studentAnswer.contains("H")) {
                mCbH.setChecked(true);
            }
        } else if ("T03".equals(mExamQuestionInfo.getTitleType())) {
            // 判断题
            lll_my_answer.setVisibility(View.GONE);
            // True/false answers go through an intermediate letter: "<p>Y</p>" becomes "A", which
            // checks mRbRight, and "<p>N</p>" becomes "B", which checks mRbFalse. Any other value
            // leaves both buttons unchecked. As with the single-choice switch, the answer must be
            // non-null.
            mRgSelectJudge.setVisibility(View.VISIBLE);
            String studentAnswer = mExamQuestionInfo.getStudentAnswer();
            String studentString = "";
            switch (studentAnswer) {
                case "<p>Y</p>":
                    studentString = "A";
                    break;
                case "<p>N</p>":
                    studentString = "B";
                    break;
                default:
                    studentString = "";
                    break;
            }


            // Second switch maps the intermediate letter to the button. The empty string from the
            // default case matches neither case.
            switch (studentString) {
                case "A":
                    mRbRight.setChecked(true);
                    break;
                case "B":
                    mRbFalse.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            // 其他题型：显示学生的作答内容和图片
            if (mSubPos >= 0) {
                // Nothing is drawn and no picture callback is set when the answer is empty.
                if (EmptyUtils.isNotEmpty(mExamQuestionInfo.getGroupExamList().get(mSubPos).getStudentAnswer())) {
                    mTvMyAnswer.removeAllViews();
                    // The web view shows the answer text after HtmlStyle.replaceImg. The picture
                    // grid gets the paths that HtmlStyle.getImg finds in the unmodified answer.
                    mTvMyAnswer.addView(HtmlStyle.getWebView(HtmlStyle.replaceImg(mExamQuestionInfo.getGroupExamList().get(mSubPos).getStudentAnswer()), getContext()));

                    // Declared final so the anonymous callback can capture it. Each extracted path
                    // is used as both the thumbnail and the large image URL.
                    final ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                    List<String> data = HtmlStyle.getImg(mExamQuestionInfo.getGroupExamList().get(mSubPos).getStudentAnswer());
                    // A null result from getImg leaves the list empty, and an empty list is still
                    // passed to the grid.
                    if (data != null) {
                        for (String path : data) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(path);
                            info.setBigImageUrl(path);
                            imageInfo.add(info);
                        }
                    }
                    ngv.set(imageInfo);
                    // On a thumbnail tap, opens the preview activity at the tapped index. It
                    // passes the captured imageInfo list rather than the list argument of the
                    // callback.
                    ngv.setCallback(new MessagePicturesLayout.Callback() {
                        @Override
                        public void onThumbPictureClick(int i, ArrayList<ImageInfo> list) {
                            final Intent intent = new Intent(getActivity(),
                                    ListeningPicPreviewActivity.class);
                            final Bundle bundle = new Bundle();
                            // The preview receives the tapped index under "EXTRA_CURRENT_POSITION"
                            // and the whole image list, serialized, under "data".
                            bundle.putInt("EXTRA_CURRENT_POSITION", i);
                            bundle.putSerializable("data", imageInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }
            } else {
                // Top-level variant of the branch above. It runs the same steps on the question's
                // own student answer.
                if (EmptyUtils.isNotEmpty(mExamQuestionInfo.getStudentAnswer())) {
                    mTvMyAnswer.removeAllViews();
                    mTvMyAnswer.addView(HtmlStyle.getWebView(HtmlStyle.replaceImg(mExamQuestionInfo.getStudentAnswer()), getContext()));

                    final ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                    List<String> data = HtmlStyle.getImg(mExamQuestionInfo.getStudentAnswer());
                    if (data != null) {
                        for (String path : data) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(path);
                            info.setBigImageUrl(path);
                            imageInfo.add(info);
                        }
                    }
                    ngv.set(imageInfo);
                    ngv.setCallback(new MessagePicturesLayout.Callback() {
                        @Override
                        public void onThumbPictureClick(int i, ArrayList<ImageInfo> list) {
                            final Intent intent = new Intent(getActivity(),
                                    ListeningPicPreviewActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putInt("EXTRA_CURRENT_POSITION", i);
                            bundle.putSerializable("data", imageInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }
            }
        }
        // Score text is chosen from the same source as the answer. Only a mark flag equal to "I01"
        // shows a score, with the suffix 分 appended. An empty or null flag, or any other value,
        // clears the text. Whether the score view is visible is controlled separately, by
        // mIsFinish and submitPaper.
        if (mSubPos >= 0) {
            if (StringUtil.isNotEmpty(mExamQuestionInfo.getGroupExamList().get(mSubPos).getIsMark())) {
                if (mExamQuestionInfo.getGroupExamList().get(mSubPos).getIsMark().equals("I01")) {
                    // Concatenating with an empty string turns whatever type getScore returns into
                    // text. For example, a score of 5 is shown as "5分".
                    String scoreInfo = mExamQuestionInfo.getGroupExamList().get(mSubPos).getScore() + "";
                    score.setText(scoreInfo + "分");
                } else {
                    score.setText("");
                }
            }else {
                score.setText("");
            }

        } else {
            if (StringUtil.isNotEmpty(mExamQuestionInfo.getIsMark())) {
                if (mExamQuestionInfo.getIsMark().equals("I01")){
                    String scoreInfo = mExamQuestionInfo.getScore() + "";
                    score.setText(scoreInfo + "分");
                } else {
                    score.setText("");
                }
            }else {
                score.setText("");
            }

        }


        // A sub-question draws its own title into mLlWebSub, along with its reference answer and
        // explanation. The top-level path draws only the explanation and answer and leaves
        // mLlWebSub as it is.
        if (mSubPos >= 0) {
            mLlWebSub.removeAllViews();
            mLlWebSub.addView(HtmlStyle.getWebView(mExamQuestionInfo.getGroupExamList().get(mSubPos).getTitle(), getContext()));
            // RichText renders the reference answer HTML straight into the TextView.
            // autoFix(false) is passed on as given to the library.
            RichText.fromHtml(mExamQuestionInfo.getGroupExamList().get(mSubPos).getAnswer()).autoFix(false).into(mTvAnswer);
            mLlWebExplain.removeAllViews();
            mLlWebExplain.addView(HtmlStyle.getWebView(mExamQuestionInfo.getGroupExamList().get(mSubPos).getExamExplain(), getContext()));
        } else {
            mLlWebExplain.removeAllViews();
            mLlWebExplain.addView(HtmlStyle.getWebView(mExamQuestionInfo.getExamExplain(), getContext()));
            RichText.fromHtml(mExamQuestionInfo.getAnswer()).autoFix(false).into(mTvAnswer);
        }
    }

    /**
     * Runs on the main thread because it changes view visibility. A type of "I01" reveals the
     * answer, explanation and score panels, and any other type hides them, whatever mIsFinish
     * holds. msg.getType() must be non-null because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitPaper(StopMsg msg) {
        if (msg.getType().equals("I01")){
            mLlAnswer.setVisibility(View.VISIBLE);
            mLlExplain.setVisibility(View.VISIBLE);
            score.setVisibility(View.VISIBLE);
        }else {
            mLlAnswer.setVisibility(View.GONE);
            mLlExplain.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
        }
    }

    /**
     * mIsFinish is read only inside initView, so a call made after the view is built changes
     * nothing on screen. Call it before initView for it to take effect.
     */
    public void setIsFinish(boolean isFinish) {
        mIsFinish = isFinish;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

}

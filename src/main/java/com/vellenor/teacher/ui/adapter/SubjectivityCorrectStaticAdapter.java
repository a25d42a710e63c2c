/*
 * Binds each student's answer row for a subjective question. A row shows the score, the name and
 * one freshly inflated sub-view per answer group. Each group view holds the quality icon, the
 * group label, the teacher comment, the error rate, and the answer as text, images, the broadcast
 * icon or a tap prompt. setDatas supplies the exam and task ids, the full result list, group data,
 * comments and the exam data bean; convert reads these while binding and the listeners read them
 * again when tapped. Every tap target opens CorrectingSubjectiveActivity with the same extras,
 * differing only in the image URL passed.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.ui.activity.CorrectingSubjectiveActivity;
import com.vellenor.teacher.ui.widget.MoreTextView;
import com.vellenor.teacher.ui.widget.ninegird.NineGridView;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主观题评阅（静态）
 */

public class SubjectivityCorrectStaticAdapter extends BaseQuickAdapter<StudentAnswerResult, BaseViewHolder> {

    /**
     * Put into the data extra of every launched activity; it is set by setDatas and kept apart
     * from the rows the adapter itself renders.
     */
    private List<StudentAnswerResult> studentAnswerResultList;//学生答案结果
    private String mExamid;
    private String mTaskId;//任务id
    /**
     * Indexed in step with each item's answer groups: convert reads the error percent entries of
     * entry s for group s.
     */
    private List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> groupExamList;
    /**
     * Teacher comments, matched to an answer group when the comment's object id equals the group's
     * seq id.
     */
    private List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> appraiseList;

    /**
     * Passed through unchanged as the examIndex extra.
     */
    private int examIndex;
    private String tchCourseId;//课程id

    /**
     * Fallback source of per-student error percentages, used only when groupExamList is empty or
     * its entry for the current group has no percent info.
     */
    private GetExamFinishInfoResponse.DataBean dataBean;

    public SubjectivityCorrectStaticAdapter(@Nullable List<StudentAnswerResult> data) {
        super(R.layout.item_student_answer_result, data);
    }

    /**
     * Fills one student row; the two button clicks registered first go to the adapter's item child
     * click listener and are not handled in this class.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudentAnswerResult item) {
        helper.addOnClickListener(R.id.btn_add);
        helper.addOnClickListener(R.id.btn_punctuation);
        // Corrected answers show the score with the 分 suffix, so 8 gives 8分; uncorrected ones show
        // -- instead.
        if (item.isCorrecting()) {
            helper.setText(R.id.tv_score, item.getStudentScore() + "分");
        } else {
            helper.setText(R.id.tv_score, "--");
        }
        // A nonzero reward score follows the item's own name in parentheses, so a reward of 2
        // gives Name(2); otherwise the name is looked up by student id through StoredDatas.
        if (item.getStudentRewardScore() != 0) {
            helper.setText(R.id.tv_name, item.getStuName() + "(" + item.getStudentRewardScore() + ")");
        } else {
            helper.setText(R.id.tv_name, StoredDatas.getStudentName(item.getStuId()));
        }

        ((LinearLayout) (helper.getView(R.id.ll))).removeAllViews();

        // The container is emptied just before this loop and rebuilt on each bind, so a recycled
        // row never keeps group views from another student, and each group's view starts from its
        // layout defaults.
        for (int s = 0; s < item.getGroupFinishMapBeans().size(); s++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_student_answer, null);
            final MoreTextView ivStudentText = (MoreTextView) view.findViewById(R.id.iv_student_text);
            final NineGridView ngv = (NineGridView) view.findViewById(R.id.ngv);
            ImageView ivBroadcast = (ImageView) view.findViewById(R.id.iv_broadcast);
            TextView tvQid = (TextView) view.findViewById(R.id.tv_qid);
            TextView tvDotAnswer = (TextView) view.findViewById(R.id.tv_dot_answer);//点击回答

            TextView nanduTextView = (TextView) view.findViewById(R.id.tv_percent);
            TextView appraiseTextView = (TextView) view.findViewById(R.id.tv_appraise);//老师的评语
            ImageView laud = (ImageView) view.findViewById(R.id.iv_correct_laud);

            // The laud icon shows only when the group's quality type equals Q01; an empty value or
            // any other value hides it.
            if (StringUtil.isNotEmpty(item.getGroupFinishMapBeans().get(s).getQualityType())) {
                if (item.getGroupFinishMapBeans().get(s).getQualityType().equals("Q01")) {
                    laud.setVisibility(View.VISIBLE);
                } else {
                    laud.setVisibility(View.GONE);
                }
            } else {
                laud.setVisibility(View.GONE);
            }

            // A label such as (2) is set only when the student has more than one group; a single
            // group keeps the layout's default text.
            if (item.getGroupFinishMapBeans().size() > 1) {
                tvQid.setText("(" + item.getGroupFinishMapBeans().get(s).getGroupIndex() + ")");
            }
            //显示老师评语操作
            if (EmptyUtils.isNotEmpty(appraiseList)) {
                // Stops at the first comment whose object id matches; with no match the comment
                // view keeps the visibility its layout gives it.
                for (int p = 0; p < appraiseList.size(); p++) {
                    if (appraiseList.get(p).getObjectId() == item.getGroupFinishMapBeans().get(s).getSeqId()) {    //相同
                        appraiseTextView.setVisibility(View.VISIBLE);
                        appraiseTextView.setText("评语：" + appraiseList.get(p).getAppraiseContent());    //置入评语
                        break;
                    }
                }
            }
            // Copies of s are needed because anonymous listeners can capture only final locals,
            // and they fix which group a later tap refers to.
            final int pos = s;

            //错误率
            Float errorPercent = null;
            // Group-level percentages take priority, and the exam-wide list on dataBean is
            // consulted only as the fallback; neither loop breaks, so if a student id appears
            // twice the last matching entry wins.
            if (EmptyUtils.isNotEmpty(groupExamList) && EmptyUtils.isNotEmpty(groupExamList.get(s).getExamGroupErrorPercentInfo())) {
                for (int i = 0; i < groupExamList.get(s).getExamGroupErrorPercentInfo().size(); i++) {
                    if (item.getStuId() == groupExamList.get(s).getExamGroupErrorPercentInfo().get(i).getAccountNo()) {
                        errorPercent = groupExamList.get(s).getExamGroupErrorPercentInfo().get(i).getErrorPercent();
                    }
                }
            } else if (EmptyUtils.isNotEmpty(dataBean.getExamErrorPercentInfo())) {
                for (int i = 0; i < dataBean.getExamErrorPercentInfo().size(); i++) {
                    if (item.getStuId() == dataBean.getExamErrorPercentInfo().get(i).getAccountNo()) {
                        errorPercent = dataBean.getExamErrorPercentInfo().get(i).getErrorPercent();
                    }
                }
            }

            // A missing percentage shows -- in the default dark color.
            if (errorPercent == null) {
                nanduTextView.setText("(错误率：--)");
                nanduTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                //错误率不低于50% 变成红色
                if (errorPercent >= 0.5) {
                    nanduTextView.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    nanduTextView.setTextColor(mContext.getResources().getColor(R.color.menu_color));
                }
                // The value is a fraction: 0.42 stays below 0.5, keeps the menu color and formats
                // as (错误率：42%) since the percent format multiplies by 100 and here keeps no
                // decimals, while 0.5 or more turns red.
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(0);
                String percent = numberFormat.format(errorPercent);
                nanduTextView.setText("(错误率：" + percent + ")");
            }


            // Any change of the answer text's expand state also opens the correcting screen for
            // this group, with an empty image URL.
            ivStudentText.setOnExpandStateChangeListener(new MoreTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged() {
                    Intent intent = new Intent(mContext, CorrectingSubjectiveActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", "");
                    // The whole list from setDatas is sent, with the row identified by student id
                    // and the group by its seq id and group index.
                    bundle.putSerializable("data", (Serializable) studentAnswerResultList);
                    bundle.putInt("stuId", item.getStuId());
                    bundle.putInt("seq", item.getGroupFinishMapBeans().get(pos).getSeqId());
                    bundle.putString("mExamid", mExamid);
                    bundle.putString("mTaskId", mTaskId);
                    bundle.putInt("groupIndex", item.getGroupFinishMapBeans().get(pos).getGroupIndex());
                    bundle.putInt("examIndex", examIndex);
                    bundle.putString("tchCourseId", tchCourseId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // A result that is empty or exactly <p></p> counts as unanswered: text and images are
            // hidden and only the tap prompt shows, opening the same screen.
            if (StringUtil.isEmpty(item.getGroupFinishMapBeans().get(s).getResult()) || item.getGroupFinishMapBeans().get(s).getResult().equals("<p></p>")) {
                tvDotAnswer.setVisibility(View.VISIBLE);
                ngv.setVisibility(View.GONE);
                ivStudentText.setVisibility(View.GONE);
                final int index = s;
                tvDotAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CorrectingSubjectiveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl", "");
                        bundle.putSerializable("data", (Serializable) studentAnswerResultList);
                        bundle.putInt("stuId", item.getStuId());
                        bundle.putInt("seq", item.getGroupFinishMapBeans().get(index).getSeqId());
                        bundle.putString("mExamid", mExamid);
                        bundle.putString("mTaskId", mTaskId);
                        bundle.putInt("groupIndex", item.getGroupFinishMapBeans().get(index).getGroupIndex());
                        bundle.putInt("examIndex", examIndex);
                        bundle.putString("tchCourseId", tchCourseId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                tvDotAnswer.setVisibility(View.GONE);
                //判断是否是语音 A07语音
                if (item.getGroupFinishMapBeans().get(s).getTitleType().equals("A07")) {
                    ivBroadcast.setVisibility(View.VISIBLE);
                    ngv.setVisibility(View.GONE);
                    final int index = s;
                    ivBroadcast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CorrectingSubjectiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("imgUrl", "");
                            bundle.putSerializable("data", (Serializable) studentAnswerResultList);
                            bundle.putInt("stuId", item.getStuId());
                            bundle.putInt("seq", item.getGroupFinishMapBeans().get(index).getSeqId());
                            bundle.putString("mExamid", mExamid);
                            bundle.putString("mTaskId", mTaskId);
                            bundle.putInt("groupIndex", item.getGroupFinishMapBeans().get(index).getGroupIndex());
                            bundle.putInt("examIndex", examIndex);
                            bundle.putString("tchCourseId", tchCourseId);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    //不是语音 替换图片
                    String answer = HtmlStyle.replaceImg(item.getGroupFinishMapBeans().get(s).getResult());
                    //获取文本答案
                    if (StringUtil.isNotEmpty(answer)) {
                        // The text shown is the answer after HtmlStyle.replaceImg and getHTMLStr,
                        // with each &nbsp; turned into two spaces.
                        ivStudentText.setVisibility(View.VISIBLE);
                        ivStudentText.setText(HtmlStyle.getHTMLStr(answer).replace("&nbsp;", "  "));
                        LogUtils.info("文本答案：" + HtmlStyle.getHTMLStr(answer));
                    } else {
                        ivStudentText.setVisibility(View.GONE);
                    }
                    //获取图片答案
                    ArrayList<ImageInfo> datas = new ArrayList<>();
                    // Image URLs are taken from the raw result, not the replaced text, and each
                    // URL serves as both thumbnail and full image.
                    List<String> list = HtmlStyle.getImg(item.getGroupFinishMapBeans().get(s).getResult());
                    if (EmptyUtils.isNotEmpty(list)) {
                        ngv.setVisibility(View.VISIBLE);
                        for (String urls : list) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(urls);
                            imageInfo.setBigImageUrl(urls);
                            datas.add(imageInfo);
                        }
                    } else {
                        ngv.setVisibility(View.GONE);
                    }
                    // setUrls runs even with an empty list, in which case the grid has already
                    // been hidden.
                    ngv.setUrls(datas);
                    final int index = s;
                    // A tapped grid image sends its own URL as imgUrl, unlike the other three
                    // entry points, which send an empty string.
                    ngv.setOnNineListener(new NineGridView.OnNineClickListener() {
                        @Override
                        public void onNineListener(View v, int position, String url) {
                            Intent intent = new Intent(mContext, CorrectingSubjectiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("imgUrl", url);
                            bundle.putSerializable("data", (Serializable) studentAnswerResultList);
                            bundle.putInt("stuId", item.getStuId());
                            bundle.putInt("seq", item.getGroupFinishMapBeans().get(index).getSeqId());
                            bundle.putString("mExamid", mExamid);
                            bundle.putString("mTaskId", mTaskId);
                            bundle.putInt("groupIndex", item.getGroupFinishMapBeans().get(index).getGroupIndex());
                            bundle.putInt("examIndex", examIndex);
                            bundle.putString("tchCourseId", tchCourseId);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });

                }
            }
            ((LinearLayout) (helper.getView(R.id.ll))).addView(view);
        }

    }

    /**
     * Must run before rows bind, since convert reads groupExamList, appraiseList and dataBean. The
     * ids, index and list are read again at tap time, so later calls change what already-bound
     * listeners send. It does not refresh the rows itself.
     */
    public void setDatas(List<StudentAnswerResult> studentAnswerResultList,
                         String mExamid,
                         String mTaskId,
                         String tchCourseId,
                         List<GetExamFinishInfoResponse.DataBean.GroupExamListBean> mData,
                         List<GetExamFinishInfoResponse.DataBean.AppraiseListBean> appraiseList,
                         int examIndex,
                         GetExamFinishInfoResponse.DataBean dataBean) {
        this.studentAnswerResultList = studentAnswerResultList;
        this.mExamid = mExamid;
        this.mTaskId = mTaskId;
        this.tchCourseId = tchCourseId;
        this.groupExamList = mData;
        this.appraiseList = appraiseList;
        this.examIndex = examIndex;
        this.dataBean = dataBean;
    }
}

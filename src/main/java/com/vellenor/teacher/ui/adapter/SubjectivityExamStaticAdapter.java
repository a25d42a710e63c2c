/*
 * Binds read-only rows of student results for a subjective question. A row shows the score, an
 * optional teacher comment, the name with any reward score, a colored error rate, the answer
 * rendered in a WebView, and its images in a picture grid. Tapping a thumbnail opens
 * ListeningPicPreviewActivity at that image within the row's own image list. A bottom-click
 * listener can be attached through a chainable setter and is kept in a public field.
 */
package com.vellenor.teacher.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.entity.UnfinshDataBean;
import com.vellenor.teacher.ui.activity.ListeningPicPreviewActivity;
import com.vellenor.teacher.ui.widget.MessagePicturesLayout;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @explain:主观题详情适配器
 */

public class SubjectivityExamStaticAdapter extends BaseQuickAdapter<UnfinshDataBean, BaseViewHolder> {

    public SubjectivityExamStaticAdapter(@Nullable List<UnfinshDataBean> data) {
        super(R.layout.item_subjectivity_exam_static, data);
    }

    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this so the setter can be chained after construction.
     */
    public SubjectivityExamStaticAdapter setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Row views are reused, so each branch sets visibility both ways and the answer container is
     * emptied before a new WebView is added.
     */
    @Override
    protected void convert(BaseViewHolder helper, UnfinshDataBean item) {
        helper.setText(R.id.tv_score, item.getScore() + "分");//学生得分
        if (StringUtil.isNotEmpty(item.getAppraiseContent())) {
            helper.getView(R.id.ll_content).setVisibility(View.VISIBLE);//显示评语
            helper.setText(R.id.tv_content, item.getAppraiseContent());
        } else {
            helper.getView(R.id.ll_content).setVisibility(View.GONE);//隐藏评语
        }
        // A nonzero reward score follows the name in parentheses, so 3 gives Name(3).
        if (item.getStudentRewardScore() != 0) {
            helper.setText(R.id.tv_name, item.getStuName() + "(" + item.getStudentRewardScore() + ")");
        } else {
            helper.setText(R.id.tv_name, item.getStuName());//学生姓名
        }

        // The percent format keeps no decimals: 0.5 prints as 50% and turns red, 0.25 prints as
        // 25% in the menu color, and a null percent shows -- in the default color.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(0);

        if (item.getPercent() == null) {
            helper.setText(R.id.tv_percent, "( 错误率 -- )");//错误率
            helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.color_333333));
        } else {
            if (item.getPercent() >= 0.5) {
                helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.red));
            } else {
                helper.setTextColor(R.id.tv_percent, mContext.getResources().getColor(R.color.menu_color));
            }
            helper.setText(R.id.tv_percent, "(错误率 " + numberFormat.format(item.getPercent()) + " )");//错误率
        }
        // The WebView gets the answer after HtmlStyle.replaceImg, while the images below are taken
        // from the raw answer.
        String answer = HtmlStyle.replaceImg(item.getAnswer());

        // 复用的条目先清掉上一次加入的答案视图
        ((LinearLayout) helper.getView(R.id.iv_student_text)).removeAllViews();
        //获取文本答案
        if (StringUtil.isNotEmpty(answer)) {
            helper.getView(R.id.iv_student_text).setVisibility(View.VISIBLE);
            ((LinearLayout) helper.getView(R.id.iv_student_text)).addView(HtmlStyle.getWebView(answer, mContext));
        } else {
            helper.getView(R.id.iv_student_text).setVisibility(View.GONE);
        }

        //获取图片答案
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // A non-null list, even an empty one, makes the grid visible; only a null list hides it.
        List<String> imgList = HtmlStyle.getImg(item.getAnswer());
        if (imgList != null) {
            helper.getView(R.id.ngv).setVisibility(View.VISIBLE);
            for (String url : imgList) {
                ImageInfo imageInfo1 = new ImageInfo();
                imageInfo1.setThumbnailUrl(url);
                imageInfo1.setBigImageUrl(url);
                imageInfo.add(imageInfo1);
            }
        } else {
            helper.getView(R.id.ngv).setVisibility(View.GONE);
        }

        ((MessagePicturesLayout) helper.getView(R.id.ngv)).set(imageInfo);

        ((MessagePicturesLayout) helper.getView(R.id.ngv)).setCallback(new MessagePicturesLayout.Callback() {
            @Override
            public void onThumbPictureClick(int i, ArrayList<ImageInfo> list) {
                // Maps the tapped entry back to an index in this row's list by comparing big-image
                // URLs, so a tap on an image whose URL sits at index 1 gives 1. The loop has no
                // break, so with duplicate URLs the last match wins, and with no match the
                // position stays 0.
                int position = 0;
                for (int j = 0; j < imageInfo.size(); j++) {
                    if (imageInfo.get(j).getBigImageUrl().equals(list.get(i).getBigImageUrl())) {
                        position = j;
                    }
                }
                Intent intent = new Intent(mContext, ListeningPicPreviewActivity.class);
                Bundle bundle = new Bundle();
                // The preview gets the start position and this row's whole image list, plus fixed
                // mIndex and isloading values.
                bundle.putInt("EXTRA_CURRENT_POSITION", position);
                bundle.putInt("mIndex", 1);
                bundle.putSerializable("data", imageInfo);
                bundle.putBoolean("isloading", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Callback shape for a bottom action, reporting a notice id, an account id and a row position.
     */
    public interface OnClickBottomListener {
        void onPositiveClick(String noticeId, int accountId, int position);
    }

}

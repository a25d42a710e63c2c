/*
 * Binds feedback records to timeline rows. Each row shows a status label, or a star rating for
 * finished feedback, plus the problem title, the feedback id, and the day and month of creation.
 * handleData adds a year heading to the first row and to any row whose creation year differs from
 * the row above it. Headings therefore mark year changes in the list's own order.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyFeedBackAdapter extends BaseQuickAdapter<MyFeedBackListResponse.DataBean, BaseViewHolder> {

    public MyFeedBackAdapter(@Nullable List<MyFeedBackListResponse.DataBean> data) {
        super(R.layout.item_my_feed_back, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeedBackListResponse.DataBean item) {
        // Stays 0 if decoding the gray star fails, which leaves the rating bar with zero height.
        int ratingbarHeight = 0;
        // Holders are recycled, so visibility is reset first: the rating bar is hidden and the
        // label shown unless the status is one of the finished codes.
        helper.setVisible(R.id.ratingbar, false);
        helper.setVisible(R.id.label_view, true);
        //S01/S03 待回复   S02 已回复   S09/S08/S07 已结束
        if (item.getFeedbackStatus().equals("S01") || item.getFeedbackStatus().equals("S03")) {//待回复
            helper.setTextColor(R.id.label_view, Color.parseColor("#DFA919"));
            helper.setText(R.id.label_view, "待回复");
        } else if (item.getFeedbackStatus().equals("S02")) {//已回复
            helper.setTextColor(R.id.label_view, Color.parseColor("#22AD7E"));
            helper.setText(R.id.label_view, "已回复");
        } else if (item.getFeedbackStatus().equals("S09") || item.getFeedbackStatus().equals("S08") || item.getFeedbackStatus().equals("S07")) {//已结束
            helper.setTextColor(R.id.label_view, helper.itemView.getResources().getColor(R.color.new_text_main_color));
            helper.setText(R.id.label_view, "已结束");
            helper.setVisible(R.id.ratingbar, true);
            helper.setVisible(R.id.label_view, false);
            RatingBar ratingbar = helper.getView(R.id.ratingbar);
            try {
                // The bar's height is set to the decoded gray star bitmap's height in pixels, and
                // its width wraps its content.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_star_gray);
                ratingbarHeight = bitmap.getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingbar.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = ratingbarHeight;
            ratingbar.setLayoutParams(params);
            ratingbar.setRating(item.getEvaluationScore());

        }

        helper.setText(R.id.tv_message, item.getProblemTitle());//问题内容
        helper.setText(R.id.tv_number, "编号：" + item.getFeedbackId());//获取id
        handleData(helper, item);
    }

    private void handleData(BaseViewHolder helper, MyFeedBackListResponse.DataBean item) {
        long date = item.getCreateDate();//getCreateDate
        // Calendar.getInstance uses the device's default time zone, so the day, month and year
        // shown follow local time for the timestamp.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        int dayOfYaer = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1, so a March date shows "3月".
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        helper.setText(R.id.tv_day, String.valueOf(dayOfYaer)).setText(R.id.tv_month, month + "月");

        int pisition = helper.getAdapterPosition();
        //第一个显示年份，其余在与上一条年份不同时显示
        helper.setVisible(R.id.tv_year, false);
        // Position 0 returns right after showing its year, since there is no earlier row to
        // compare with.
        if (pisition == 0) {
            helper.setVisible(R.id.tv_year, true);
            helper.setText(R.id.tv_year, String.valueOf(year) + "年");
            return;
        }
        if (pisition < getData().size()) {//因为pisition到size -1
            //需要拿上一个数据进行比较
            MyFeedBackListResponse.DataBean disbursement = getData().get(pisition - 1);
            long dates = disbursement.getCreateDate();//getCreateDate
            Calendar cals = Calendar.getInstance();
            cals.setTime(new Date(dates));
            int years = cals.get(Calendar.YEAR);
            // The heading shows only on a change of year, so a row from year N placed under a row
            // from year N+1 shows "N年", while a row sharing its neighbour's year shows none.
            if (year != years) {
                helper.setText(R.id.tv_year, year + "年");
                helper.setVisible(R.id.tv_year, true);
            } else {
                helper.setVisible(R.id.tv_year, false);
            }
        }
    }

}

/*
 * Binds one feedback record row: a status label or, for ended records, a star rating, plus the
 * title, the feedback id, and the creation date split into day, month and year. convert sets the
 * status view and the texts, then handleData fills in the date. The year label appears on the
 * first row and on any row whose year differs from the item before it. The list therefore reads as
 * grouped by year only when its items are ordered by date.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyFeedBackRecordAdapter extends BaseQuickAdapter<MyFeedBackListResponse.DataBean, BaseViewHolder> {

    public MyFeedBackRecordAdapter(@Nullable List<MyFeedBackListResponse.DataBean> data) {
        super(R.layout.item_my_feed_back, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeedBackListResponse.DataBean item) {
        // Each bind starts with the label shown and the rating bar hidden. Recycled rows may still
        // show the rating bar from an ended item, and only the ended-status branch below flips
        // these two views.
        helper.setVisible(R.id.ratingbar, false);
        helper.setVisible(R.id.label_view, true);
        // The status code picks the label. S01 or S03 gives an amber label, and S02 gives a green
        // one. S07, S08 or S09 hide the label and show a rating bar instead. Any other code
        // changes neither the text nor the color here.
        if (item.getFeedbackStatus().equals("S01") || item.getFeedbackStatus().equals("S03")) {
            helper.setTextColor(R.id.label_view, Color.parseColor("#DFA919"));
            helper.setText(R.id.label_view, "待回复");
        } else if (item.getFeedbackStatus().equals("S02")) {
            helper.setTextColor(R.id.label_view, Color.parseColor("#22AD7E"));
            helper.setText(R.id.label_view, "已回复");
        } else if (item.getFeedbackStatus().equals("S09") || item.getFeedbackStatus().equals("S08") || item.getFeedbackStatus().equals("S07")) {
            helper.setTextColor(R.id.label_view, helper.itemView.getResources().getColor(R.color.new_text_main_color));
            helper.setText(R.id.label_view, "已结束");
            helper.setVisible(R.id.ratingbar, true);
            helper.setVisible(R.id.label_view, false);
            RatingBar mTv = ((RatingBar) helper.getView(R.id.ratingbar));
            int height = 0;
            try {
                // the rating bar is sized to the height of the star image
                height = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_star_gray).getHeight();
            } catch (Exception e) {
                // If decoding fails, the height stays 0 and the rating bar is given zero height.
                e.printStackTrace();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTv.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = height;
            mTv.setLayoutParams(params);
            // The stars show the item's evaluationScore.
            mTv.setRating(item.getEvaluationScore());
        }

        helper.setText(R.id.tv_message, item.getProblemTitle());
        helper.setText(R.id.tv_number, "编号：" + item.getFeedbackId());

        handleData(helper, item);
    }

    /**
     * Reads createDate as epoch milliseconds and breaks it into calendar fields in the device's
     * default time zone.
     */
    private void handleData(BaseViewHolder helper, MyFeedBackListResponse.DataBean item) {
        long dateLong = item.getCreateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(dateLong));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so adding 1 makes the shown month run from 1 to 12; the
        // third month arrives as 2 and shows as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        helper.setText(R.id.tv_day, String.valueOf(day)).setText(R.id.tv_month, month + "月");
        int currPosition = helper.getAdapterPosition();
        TextView yearText = helper.getView(R.id.tv_year);
        yearText.setVisibility(View.INVISIBLE);
        // The adapter position is used directly as a data index. Position 0 always shows its year.
        // A later row compares its year with the item just before it and shows the year only when
        // it changes. Hiding uses INVISIBLE, so the label keeps its space and the rows stay
        // aligned.
        if (currPosition == 0) {
            helper.setVisible(R.id.tv_year, true);
            helper.setText(R.id.tv_year, String.valueOf(year) + "年");
        } else if (currPosition < getData().size()) {
            MyFeedBackListResponse.DataBean lastBean = getData().get(currPosition - 1);
            long lastDate = lastBean.getCreateDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(lastDate));
            int lastYear = cal.get(Calendar.YEAR);
            if (year != lastYear) {
                helper.setText(R.id.tv_year, year + "年");
                helper.setVisible(R.id.tv_year, true);
            } else {
                yearText.setVisibility(View.INVISIBLE);
            }
        }

    }

}

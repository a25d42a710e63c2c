/*
 * Fills a per-question summary row with average score, total score, question label and a
 * completion bar. The bar's percentage comes from finish_count over student_finish_count, rounded
 * to one decimal place before it is scaled to 0–100.
 */
package com.vellenor.teacher.ui.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.utils.DoubleTest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class ExamStatBottomAdapter extends BaseQuickAdapter<StatTaskStat.DataBean.ExamstatBean, BaseViewHolder> {

    public ExamStatBottomAdapter(@Nullable List<StatTaskStat.DataBean.ExamstatBean> data) {
        super(R.layout.item_exam_bottom_stat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatTaskStat.DataBean.ExamstatBean item) {
        // Both scores are formatted through DoubleTest.formatDouble3 before the label text is
        // added in front.
        helper.setText(R.id.tv_avg,"平均分:" + DoubleTest.formatDouble3(item.getAvg_score()));
        helper.setText(R.id.tv_score,"总分:" + DoubleTest.formatDouble3(item.getTotal_score()));
        // An examIndex of 0 falls back to the exam_index field for the label.
        if (item.getExamIndex()==0){
            helper.setText(R.id.tv_index,"第"+item.getExam_index()+"题");
        }else{
            helper.setText(R.id.tv_index,"第"+item.getExamIndex()+"题");
        }
        float finishPer=0f;
        // A zero student count skips the division and resets the progress bar to zero, only
        // showing text such as "0/0".
        if(item.getStudent_finish_count()==0){
            String finish=item.getFinish_count()+"/"+item.getStudent_finish_count();
            helper.setText(R.id.tv_progress,finish);
            ProgressBar emptyProgressBar = helper.getView(R.id.progress);
            emptyProgressBar.setProgress(0);
        }else{
            // US symbols keep the decimal separator as '.', so Float.valueOf can parse the
            // formatted text under any device locale.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            // The ratio is rounded to one decimal before scaling, so progress moves in steps of
            // 10. For example, 7/9 = 0.777 formats as "0.8", giving 80.
            Float nutCountStr=Float.valueOf(df.format((float) item.getFinish_count() / item.getStudent_finish_count()));
            finishPer=nutCountStr*100;
            helper.setVisible(R.id.tv_progress,true);
            String finish=item.getFinish_count()+"/"+item.getStudent_finish_count();
            helper.setText(R.id.tv_progress,finish);
            ProgressBar progressBar = helper.getView(R.id.progress);
            // The int cast drops any fraction left after scaling.
            progressBar.setProgress((int)finishPer);

        }


    }
}

/*
 * Renders each question's correctness rate as a two-slice ring chart with its percentage in the
 * centre. The question label depends on the global Constants.isListeningInfo flag, then on the
 * item's group and exam indexes. The exam_present string is parsed into a float and capped at 100.
 * That value splits the pie into a correct slice and the remainder. Taps on the chart go to the
 * adapter's child click listener.
 */
package com.vellenor.teacher.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.utils.Constants;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class ExamStatAdapter extends BaseQuickAdapter<StatTaskStat.DataBean.ExamstatBean, BaseViewHolder> {

    public ExamStatAdapter(@Nullable List<StatTaskStat.DataBean.ExamstatBean> data) {
        super(R.layout.item_exam_stat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatTaskStat.DataBean.ExamstatBean item) {
        // In listening mode the label always uses the exam_index field and ignores the group
        // indexes.
        if(Constants.isListeningInfo){
            helper.setText(R.id.tv_index,"第"+item.getExam_index()+"题");
        }else{
            if(item.getGroupIndex()==0){
                // An examIndex of 0 falls back to the exam_index field.
                if (item.getExamIndex()==0){
                    helper.setText(R.id.tv_index,"第"+item.getExam_index()+"题");
                }else{
                    helper.setText(R.id.tv_index,"第"+item.getExamIndex()+"题");
                }
            }else{
                // Group sub-questions get a bare label such as "4(2)", without the surrounding 第…题
                // text.
                helper.setText(R.id.tv_index, item.getExamIndex()+"("+item.getGroupIndex()+")");
            }
        }
        helper.addOnClickListener(R.id.pie);
        PieChart pieChart = helper.getView(R.id.pie);
        // Strips the percent sign, so "85.5%" becomes "85.5". A string that still isn't a number
        // after this makes parseFloat throw.
        String startang=item.getExam_present().replace("%","");

        Float musicF=Float.parseFloat(startang);

        // Capping keeps the second slice, 100 - musicF, from going negative. For example, 120
        // becomes 100 and the wrong slice becomes 0.
        if(musicF>100){
            musicF=100f;
        }

        // The two entries are added in the same order as the two colours, so correct is green and
        // the remainder is orange.
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        PieEntry pieEntry=new PieEntry(musicF);
        pieEntry.setLabel("正确");
        yVals.add(pieEntry);
        PieEntry pieEntry1=new PieEntry(100-musicF);
        pieEntry1.setLabel("错误");
        yVals.add(pieEntry1);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#69CA78"));
        colors.add(Color.parseColor("#F38560"));

        PieDataSet dataSet = new PieDataSet(yVals, "");

        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(4f);
        dataSet.setColors(colors);

        dataSet.setLabel("错题");
        PieData pieData = new PieData(dataSet);
        pieChart.setTransparentCircleRadius(24.0f);//设置PieChart图表中的半透明空心圈的半径
        pieChart.setDrawHoleEnabled(true);//为true则表示设置饼状图中间可以是空心的
        pieChart.setDrawEntryLabels(false);//设置是否显示文字，false则不显示
        // A 90 percent hole leaves only a thin ring, with room for the centre text.
        pieChart.setHoleRadius(90);//饼状图中间的空心部分所占的比例

        pieChart.setDrawCenterText(true);//设置PieChart图表中是否绘制中间立体自带的文字
        // The centre text shows the capped value, so an input of "120%" displays as 100.0%.
        pieChart.setCenterText(getCenterText(musicF));    //设置中间文字

        pieChart.setRotationEnabled(false);//是否可以手动旋转

        pieChart.setHighlightPerTapEnabled(false); //点击时是否高亮

        //隐藏描述
       Description description = new Description();
        description.setEnabled(false);
        pieChart.setDescription(description);
        pieChart.setData(pieData);
        Legend lineLegend = pieChart.getLegend();
        //隐藏说明
        lineLegend.setEnabled(false);


    }
    //绘制中间自带文字
    private SpannableString getCenterText(float musicF) {
        // Float concatenation always prints a decimal part, so 100f becomes "100.0%".
        String s = musicF+"%";
        SpannableString spannableString = new SpannableString(s);
            // AbsoluteSizeSpan with one argument sets the size in pixels, so the text does not
            // scale with screen density.
            spannableString.setSpan(new AbsoluteSizeSpan(15),0,s.length(),0);

        return spannableString;
    }

}

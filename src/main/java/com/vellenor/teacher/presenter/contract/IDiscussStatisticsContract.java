package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.TaskPersonStatus;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public interface IDiscussStatisticsContract {
    interface View {
        String getTaskId();
        void onAdded();


        void onRefreshing();

        void onShowTip(String s);

        void onChartSuccess(ArrayList<PieEntry> list);

        void onTaskPersonStatus(TaskPersonStatus data);

        /**
         * All six figures are Strings, so any number formatting happens before this call.
         */
        void onTextView(String allCountData,String finishCountData,String submitQuality,String discussQuality,String publishQuality,String point);
    }
    interface Presenter {
        void getStatTaskStat();
    }
}

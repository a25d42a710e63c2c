/*
 * Loads discussion task statistics for the View's task id and passes pie-chart entries, a
 * person-status object and six summary strings back to the View.
 */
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

        /**
         * The chart receives raw PieEntry items, unlike the evaluation contract, which receives a
         * built PieData.
         */
        void onChartSuccess(ArrayList<PieEntry> list);

        void onTaskPersonStatus(TaskPersonStatus data);

        /**
         * All six values are Strings, so any formatting happens before this call.
         */
        void onTextView(String noStartTitle,String noStartText,String runningText,String runningTitle,String finishText,String finishTitle);
    }
    interface Presenter {
        void getStatTaskStat();
    }
}

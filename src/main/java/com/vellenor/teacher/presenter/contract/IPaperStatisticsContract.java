/*
 * Defines the contract for a task's statistics screen. getStatTaskStat takes only a flag and reads
 * the task id from the View. Results go back through separate callbacks for the pie chart,
 * question lists, finished and unfinished students, the table head and group statistics. The View
 * keeps the student statistics list through a setter and getter pair.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public interface IPaperStatisticsContract {

    interface View extends ILoadingView{

        String getTaskId();

        void onShowTip(String msg);

        void onChartSuccess(ArrayList<PieEntry> correctList);
        /**
         * Reports whether the loaded statistics are empty.
         */
        void isEmptymData(boolean isEmpty);

        void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> examstat);

        void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> examList);

        void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> examList);

        void onRefreshing();

        /**
         * isAllQuestions is true when examList holds every question, false when it holds only
         * the auto-scored ones.
         */
        void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> examList);

        /**
         * The View keeps this list so the presenter can read it back through getMStudentStatList.
         */
        void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> data);
        List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList();

        //未完成
        void onFinishListSuccess(String finishList, String unFinishList,
                                 String finishSummary, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList);

        /**
         * examNum sets how many question columns the table head has, next to the student list.
         */
        void onInitTableHead(int examNum, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean>   students);

        //学生 列表
        void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> list);
        void setResourceType(String resourceType);

        void setResourceId(int resourceId);

        /**
         * The total is a float, so it can hold a fractional score.
         */
        void setPagerTotal(float pagerTotal);

        void onStatisticsByGroup(ArrayList<ExamStatisticsSection> statisticsSections);

        void onAdded();
    }

    interface Presenter{

        /**
         * isHideDetail is the only input; everything else comes from the View.
         */
        void getStatTaskStat(boolean isHideDetail);
    }
}

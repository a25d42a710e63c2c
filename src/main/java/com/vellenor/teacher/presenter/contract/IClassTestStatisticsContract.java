/*
 * Defines the contract for a task statistics screen. The Presenter builds pie-chart entries,
 * summary texts, per-question exam stats, group sections, table data and per-student lists, and
 * hands each to its matching View callback. The View exposes the task id and a per-student stat
 * list that the presenter can read and replace. The table callbacks carry column objects from the
 * table library, and the chart uses chart-library entries.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public interface IClassTestStatisticsContract {
    interface View extends ILoadingView{

        void onChartSuccess(ArrayList<PieEntry> list);

        /**
         * The unfinished pair puts the student string before the text, while the running and
         * finished pairs put the text first, so callers must keep this exact argument order.
         */
        void onTextView(String unFinishStu, String unFinishTxt, String runningTxt, String runningStu, String finishTxt, String finishStu);

        void isEmptymData(boolean isEmptymData);

        void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> list);

        void updateTaskPersonView(List<TaskPersonStatusAdapter.TaskStatus> list);

        void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> topList);

        void onRefreshing();

        void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> boomList);

        void onAdded();

        @Override
        void onShowTip(String msg);

        void onStatisticsByGroup(ArrayList<ExamStatisticsSection> list);

        /**
         * The class and the group tables' students are passed as separate lists alongside the
         * table data and its columns.
         */
        void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> taskStudentStatList, ArrayList<TaskStudentStatBean> taskStudentStatGroupList, Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> groupName, Column<String> duration);

        void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> list);

        void onFinishListSuccess(ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList);

        void setResourceType(String resourcesType);

        void setResourceId(int resourcesId);

        /**
         * The per-student list is held by the View and exposed through a getter and setter pair,
         * so the presenter can read and replace it.
         */
        List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList();

        void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> mStudentStatList);


        void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> list);

        /**
         * The pager total is a float, so any rounding to a page count is left to the View.
         */
        void setPagerTotal(float total);


        String getTaskId();
    }

    interface Presenter{
        /**
         * The caller chooses isHideDetail on each call, so refreshes with and without the group
         * and per-student statistics share one method.
         */
        void getStatTaskStat(boolean isHideDetail);

        /**
         * setStuRV needs an Activity from the caller; the View's onSetStuRV takes the same list
         * type.
         */
        void setStuRV(List<StatTaskStat.DataBean.StudentStatListBean> list, Activity activity);
    }
}

/*
 * Defines a statistics-screen contract that extends the older IPaperStatisticsContract with the
 * same callbacks. It adds a video-time flag, status text, a built table and per-person status.
 * onFinishListSuccess here passes only the two student lists. The Presenter adds setStuRV, which
 * needs the student data and an Activity. Implementers have to supply all of the added View
 * methods.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public interface IPaperStatisticsNewContract {

    interface View extends ILoadingView {

        String getTaskId();

        /**
         * Despite its name it returns a boolean.
         */
        boolean getVideoTime();

        void onShowTip(String msg);

        void onChartSuccess(ArrayList<PieEntry> correctList);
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

        void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> data);
        List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList();

        //未完成
        void onFinishListSuccess(ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList);

        //学生 列表
        void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> list);
        void setResourceType(String resourceType);

        void setResourceId(int resourceId);

        void setPagerTotal(float pagerTotal);

        void onStatisticsByGroup(ArrayList<ExamStatisticsSection> statisticsSections);

        void onAdded();

        /**
         * Argument order is not uniform: the not-started pair is title then text, while the
         * running and finished pairs are text then title, all Strings.
         */
        void onTextView(String noStartTitle, String noStartText, String runningText, String runningTitle, String finishText, String finishTitle);

        /**
         * Gets the table data, the two student stat lists, two column lists and the separate
         * score, group score, group name and duration columns in one call.
         */
        void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> taskStudentStatList, ArrayList<TaskStudentStatBean> taskStudentStatGroupList, Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> groupName, Column<String> duration);

        void onTaskPersonStatus(TaskPersonStatus personStatus);
    }

    interface Presenter {

        void getStatTaskStat(boolean isHideDetail);

        /**
         * Takes the data and Activity directly instead of reading them from the View.
         */
        void setStuRV(List<StatTaskStat.DataBean.StudentStatListBean> data, Activity activity);
    }
}

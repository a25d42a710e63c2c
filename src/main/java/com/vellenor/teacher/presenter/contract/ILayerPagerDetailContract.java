/*
 * Declares a task detail screen as a View/Presenter pair built around StatTaskStat data. The View
 * extends ILoadingView and holds the student id list and the student stat list behind
 * getter/setter pairs, while write-only setters take the pager total, resource id and resource
 * type. Results arrive as pie chart entries, exam stat lists split across several callbacks, group
 * statistics sections, a TableData with its columns, and finish lists.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public interface ILayerPagerDetailContract {
    interface View extends ILoadingView {
        @Override
        void onShowTip(String msg);
        String getTaskId();
        /**
         * The student id list can be both read and replaced through this getter and setter.
         */
        List<Integer> getStuTaskList();
        void setStudentList(List<Integer> studentList);
        void onChartSuccess(ArrayList<PieEntry> entries);
        void onSuccess(BaseResponse response);
        void onRefreshing();//推送完毕，关闭对话框
        /**
         * pagerTotal is a float, while resourceId is an int.
         */
        void setPagerTotal(float pagerTotal);
        void setResourceId(int resourceId);
        List<StatTaskStat.DataBean.StudentStatListBean> getMStudentStatList();
        void setMStudentStatList(List<StatTaskStat.DataBean.StudentStatListBean> taskStudentStat);
        void onSetStuRV(List<StatTaskStat.DataBean.StudentStatListBean> studentStatList);
        /**
         * isAllQuestions travels with the exam stat list in one call. onTopDataIf, onCorrectView
         * and onBoomDataIf take the same ExamstatBean list type without the flag.
         */
        void setExamData(boolean isAllQuestions, ArrayList<StatTaskStat.DataBean.ExamstatBean> examstats);
        void onTopDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> examDataList);
        void onCorrectView(ArrayList<StatTaskStat.DataBean.ExamstatBean> examstats);
        void onStatisticsByGroup(ArrayList<ExamStatisticsSection> examStatisticsSections);
        void onBoomDataIf(ArrayList<StatTaskStat.DataBean.ExamstatBean> examBoomList);
        void onTaskPersonStatus(TaskPersonStatus taskPersonStatus);
        void onGetTaskDetailBy(GetTaskDetailByTeacherResponse.TaskInfoBean taskInfo);
        void setResourceType(String resourceType);
        /**
         * Hands over every part of the table in one call: the class and group student lists,
         * their columns, and the duration and group-name columns.
         */
        void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> taskStudentStatList, ArrayList<TaskStudentStatBean> taskStudentStatGroupList, Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> duration, Column<String> groupName);
        /**
         * Returns the subgroup DTOs, the same type nested in the TaskInfoBean that
         * onGetTaskDetailBy receives.
         */
        List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> getSubgroupDtoList();
        void isEmptymData(boolean isEmpty);
        /**
         * The finish names, unfinish names and completion arrive as Strings, with the unfinished
         * students also as a ClassStudentBean list.
         */
        void onFinishListSuccess(String finishName, String unfinishName, String completion, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList);
    }

    interface Presenter{
        void getData(String taskId, boolean isRecover);
        /**
         * setStuRV takes the student stat list and an Activity. The View's onSetStuRV receives the
         * same list type, and the View also has a getter and setter for that type.
         */
        void setStuRV(List<StatTaskStat.DataBean.StudentStatListBean> taskStudentStat, Activity context);
        void endPush(String taskId);
        /**
         * getStatTaskStat takes no arguments, unlike getData and endPush, which take the task id
         * as a String.
         */
        void getStatTaskStat();
    }
}

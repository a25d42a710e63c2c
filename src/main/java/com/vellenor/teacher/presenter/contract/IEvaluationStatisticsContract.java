/*
 * Defines the contract for an evaluation task statistics screen. The Presenter loads task
 * statistics and deploy scores, and builds pie data, tables, group sections and finish lists. It
 * also prepares award targets by group, full marks, class or unfinished students. The View holds
 * the section and per-student stat lists that the presenter reads, a settable per-student list,
 * and the task score and total, and it shows award results. The adapter-based setters take a list
 * adapter, while the setNew variants take table student beans.
 */
package com.vellenor.teacher.presenter.contract;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.vellenor.teacher.entity.EvaluationStatisticsSection;
import com.vellenor.teacher.entity.ExamstatBean;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.ui.adapter.EvaluationStudentExamAdapter;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

public interface IEvaluationStatisticsContract {
    interface View {
        ArrayList<EvaluationStatisticsSection> getNewSectionList();
        /**
         * Two student stat lists are exposed, and only the second has a matching setter.
         */
        List<ExamstatBean> getStudentStatsList();
        List<ExamstatBean> getMStudentStatList();

        void onAdded();

        void onShowTip(String s);

        void onRefreshing();

        /**
         * The chart gets a fully built PieData, so dataset styling is done before this call.
         */
        void onChartSuccess(PieData pieData);

        void onTaskPersonStatus(TaskPersonStatus data);

        String getTaskId();

        /**
         * Same shape as the class-test table callback, but without the duration column.
         */
        void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> score, ArrayList<TaskStudentStatBean> classList, ArrayList<TaskStudentStatBean> groupList, Column<String> groupScore, List<Column> columnsGroup, List<Column> columns, Column<String> groupName);

        /**
         * The finished and unfinished names and the finish info arrive as Strings.
         */
        void onFinishListSuccess(String finishList, String unFinishList, String finishInfo, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList);
        void onStatisticsByGroup(ArrayList<EvaluationStatisticsSection> newSectionList);

        void onInitTableHead(int count);

        void setResourceType(String resourceType);

        void setPagerTotal(float total);

        void onSetBtnUnfinishedVisibility();

        void setMStudentStatList(List<ExamstatBean> mStudentStatList);

        void onSetStuRV(List<ExamstatBean> studentStatList);
        void onGetStatTaskStat();

        /**
         * Award results carry the mode, the target ids, the label name, an integer score and the
         * award type.
         */
        void showAwardSuccessDialog(String modeType, List<String> studentIds, String labelName, int awardScore, String awardType);

        void onGetDeployScoreSuccess(DeployScoreResponse data);

        int getTaskScore();

        /**
         * The task score and total are ints here, while setNewFullMarksStudents takes a float
         * totalScore.
         */
        int getTotal();
    }
    interface Presenter {
        void setGroupStudents(String type);
        /**
         * These setters receive the list adapter from the caller; setGroupStudents takes none.
         */
        void setFullMarksStudents(String type, EvaluationStudentExamAdapter adapter);
        void setClassStudents(String type, EvaluationStudentExamAdapter adapter);
        void getStatTaskStat(boolean isHideDetail);
        void unfinishedAward();

        void getApiDeployScore();

        /**
         * totalScore and resourceType are supplied by the caller.
         */
        void setNewFullMarksStudents(String type, ArrayList<TaskStudentStatBean> statStudents, float totalScore,String resourceType);

        void setNewClassStudents(String type, ArrayList<TaskStudentStatBean> statStudents);

        void setNewGroupStudents(String type, ArrayList<TaskStudentStatBean> statStudents);
    }
}

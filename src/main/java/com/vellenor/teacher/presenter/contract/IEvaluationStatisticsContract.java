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
        List<ExamstatBean> getStudentStatsList();
        /**
         * Getter and setter for the same stat list, so the presenter may replace what the view
         * holds.
         */
        List<ExamstatBean> getMStudentStatList();

        void onAdded();

        void onShowTip(String s);

        void onRefreshing();

        /**
         * The chart arrives as built PieData, not as a list of PieEntry as in the class-test
         * contract.
         */
        void onChartSuccess(PieData pieData);

        void onTaskPersonStatus(TaskPersonStatus data);

        String getTaskId();

        /**
         * Same shape as the class-test table callback, but without the score-excellent column.
         */
        void onTableClass(TableData<TaskStudentStatBean> tableData, Column<String> firstColumn, ArrayList<TaskStudentStatBean> finishedList, ArrayList<TaskStudentStatBean> unFinishedList, Column<String> qualifiedColumn, List<Column> excellentColumnList, List<Column> spendTimeList, Column<String> readyTimeColumn);

        /**
         * The counts arrive as Strings, not numbers.
         */
        void onFinishListSuccess(String finishCount, String allCount, String unfinishCount, ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentBeans);
        void onStatisticsByGroup(ArrayList<EvaluationStatisticsSection> newSectionList);

        void onInitTableHead(int count);

        void setResourceType(String resourceType);

        void setPagerTotal(float total);

        void onSetBtnUnfinishedVisibility();

        void setMStudentStatList(List<ExamstatBean> mStudentStatList);

        void onSetStuRV(List<ExamstatBean> studentStatList);
        void onGetStatTaskStat();

        void showAwardSuccessDialog(String taskId, List<String> mStudentIds, String resourcesType, int resourcesId, String name);

        void onGetDeployScoreSuccess(DeployScoreResponse data);

        int getTaskScore();

        int getTotal();
    }
    interface Presenter {
        void setGroupStudents(String taskid);
        /**
         * The adapter is an argument, so the caller decides which adapter is affected.
         */
        void setFullMarksStudents(String taskid, EvaluationStudentExamAdapter adapter);
        void setClassStudents(String taskid, EvaluationStudentExamAdapter adapter);
        void getStatTaskStat(boolean isPassClassExamin);
        void unfinishedAward();

        void getApiDeployScore();

        /**
         * decimal and finishRateStat are supplied by the caller.
         */
        void setNewFullMarksStudents(String taskid, ArrayList<TaskStudentStatBean> fullMarksStudentnew, float decimal,String finishRateStat);

        void setNewClassStudents(String taskid, ArrayList<TaskStudentStatBean> finishedListnew);

        void setNewGroupStudents(String taskid, ArrayList<TaskStudentStatBean> groupansweringListnew);
    }
}

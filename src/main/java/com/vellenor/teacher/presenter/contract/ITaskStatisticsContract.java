package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ExamStatisticsSection;
import com.vellenor.teacher.entity.TaskStudentStatBean;
import com.vellenor.teacher.httprequest.httpresponse.DeployScoreResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;
import com.vellenor.teacher.ui.adapter.StudentExamAdapter;

import java.util.ArrayList;
import java.util.List;

public interface ITaskStatisticsContract {
    interface Presenter {
        void setClassStudents(String taskId, StudentExamAdapter studentExamAdapter);
        void setFullMarksStudents(String taskId, StudentExamAdapter studentExamAdapter);
        void getApiDeployScore();
        void setGroupStudents(String taskId);
        /**
         * The setNew variants take prepared TaskStudentStatBean lists instead of an adapter,
         * unlike setClassStudents and setFullMarksStudents.
         */
        void setNewGroupStudents(String taskId, ArrayList<TaskStudentStatBean> beans);
        void setNewClassStudents(String taskId, ArrayList<TaskStudentStatBean> beans);
        /**
         * compareTotal and totalText are extra inputs only the full-marks variant takes.
         */
        void setNewFullMarksStudents(String taskId, ArrayList<TaskStudentStatBean> beans, float compareTotal, String totalText);
        void unfinishedAward();
    }

    /**
     * Besides callbacks, the View exposes the task id, total, task score and the student and
     * section lists for the presenter to read.
     */
    interface View {
        void onAdded();
        void onShowTip(String msg);
        void onGetDeployScoreSuccess(DeployScoreResponse bean);
        void showAwardSuccessDialog(String awardCount, List<String> group, String studentId, int type, String id);
        String getTaskId();
        int getTotal();
        void onGetStatTaskStat();
        List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatsList();
        ArrayList<ExamStatisticsSection> getNewSectionList();
        int getTaskScore();
        ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getUnFinishAnswerList();
    }
}

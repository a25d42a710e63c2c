/*
 * Declares the presenter and view for task statistics. The presenter fills student lists for
 * class, group or full-marks views, fetches deploy scores and awards students who have not
 * finished. It reads the task id, totals, the task score, per-student stats, section lists and the
 * unfinished list from the view.
 */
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
        /**
         * The older setters take an adapter to fill.
         */
        void setClassStudents(String type, StudentExamAdapter studentExamAdapter);
        void setFullMarksStudents(String type, StudentExamAdapter studentExamAdapter);
        void getApiDeployScore();
        void setGroupStudents(String type);
        /**
         * The newer setters take a prepared list of TaskStudentStatBean instead of an adapter.
         */
        void setNewGroupStudents(String type, ArrayList<TaskStudentStatBean> beans);
        void setNewClassStudents(String type, ArrayList<TaskStudentStatBean> beans);
        /**
         * compareTotal and resourceType are extra inputs only the full-marks variant takes.
         */
        void setNewFullMarksStudents(String type, ArrayList<TaskStudentStatBean> beans, float compareTotal, String resourceType);
        /**
         * This call takes no arguments, so its students come from the view's unfinished-answer
         * list.
         */
        void unfinishedAward();
    }

    interface View {
        void onAdded();
        void onShowTip(String msg);
        void onGetDeployScoreSuccess(DeployScoreResponse bean);
        /**
         * The dialog gets the mode, the awarded student ids, a label, an int score and an award
         * type, all from the presenter.
         */
        void showAwardSuccessDialog(String modeType, List<String> studentIds, String labelName, int awardScore, String awardType);
        String getTaskId();
        int getTotal();
        void onGetStatTaskStat();
        List<StatTaskStat.DataBean.StudentStatListBean> getStudentStatsList();
        ArrayList<ExamStatisticsSection> getNewSectionList();
        int getTaskScore();
        ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getUnFinishAnswerList();
    }
}

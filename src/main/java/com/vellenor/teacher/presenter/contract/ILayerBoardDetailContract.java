/*
 * Declares a board task detail screen as a View/Presenter pair. The View extends ILoadingView and
 * exposes state the presenter can read or set: a chart-correct flag, a course id, a uuid and the
 * task's student id list. It receives results as pie chart entries, board and example data, vote
 * options and award names. Most Presenter calls take a task id, and three of them also take an
 * isLeader flag.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public interface ILayerBoardDetailContract {
    interface View extends ILoadingView {
        /**
         * A getter and setter pair for a chart-correct flag. setHaveCorrect is write-only here,
         * with no matching getter in this View.
         */
        boolean chartCorrect();
        void setChartCorrect(boolean chartCorrect);
        void setHaveCorrect(boolean haveCorrect);
        String getStrChartCorrect();
        int getTchCourseId();
        String getUuid();
        List<Integer> getTaskStuList();
        void onOverMission();
        void onChartSuccess(ArrayList<PieEntry> entries);
        /**
         * The submission counts arrive as two ints next to the submitted and unsubmitted names as
         * Strings. The non-committed and the full task student id lists arrive as separate lists,
         * along with a String status and a boolean.
         */
        void onBoardResultSuccess(int commitStudentNum, int studentNum, String submitNames, String noSubmitNames, GetTaskDetailByTeacherResponse response,List<Integer> noCommitStuList,List<Integer> taskStuList, String status, boolean isEachBoardUrl);
        void onExampleViewSuccess(ArrayList<ExampleResult> exampleResult);
        void onVoteSuccess(ArrayList<VoteInfo> voteInfo, String title);
        void onUpdateVoteViewSuccess(ArrayList<VoteInfo> voteInfo, String title, List<String> unSelectList);
        void onBoardAdapterSuccess(List<WhiteBoardResult> board, List<Section2> sections, GetTaskDetailByTeacherResponse response);
        void onAwardSuccess(List<String> studentNames);
        void onBoardTaskRecovery(String taskStatus);
        void onTaskPersonStatus(TaskPersonStatus taskPersonStatus);
        void onStopCommitSuccess();
        void onOverVoteSuccess();
        String getSubmitStatistics();
        void onChartCorrectAwardSuccess(List<CorrectScoreBean> scoreList, int submitCount, int studentNum, List<Integer> noCommitStuList);//班级裁决
        void onChartCorrectSuccess(ArrayList<PieEntry> entries);//班级统计
        void onCorrectList(List<Integer> accountNoList);
        void onTeamCorrectSuccess();//分组裁决
        void onCorrectEnable();
    }

    interface Presenter{
        /**
         * getData takes an isRecover flag beside the task id. The View's onBoardTaskRecovery
         * receives a task status as a String.
         */
        void getData(String taskId, boolean isRecover);
        void getExample(String taskId);
        void exampleFunction(boolean isOpen, String taskId);
        /**
         * overMission and stopCommit take the task student id list as an argument, and the View
         * can also supply that list type through getTaskStuList.
         */
        void overMission(boolean isLeader, String taskId, List<Integer> taskStuList);
        void getVote(String taskId);//选项,班级裁决定义
        /**
         * award takes the same CorrectScoreBean list type that onChartCorrectAwardSuccess hands to
         * the View, and it takes no task id.
         */
        void award(List<CorrectScoreBean> scoreList);
        void overVote(String taskId);//统计按钮
        void stopCommit(List<Integer> taskStuList, String taskId);
        void teamCorrect(boolean isLeader, String taskId, String type);//分组裁决
        /**
         * taskId and type are two separate String arguments; keep them in this order.
         */
        void classCorrect(boolean isLeader, String taskId, String type);//班级裁决
    }
}

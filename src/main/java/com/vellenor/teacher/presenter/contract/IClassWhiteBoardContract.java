package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view reports online students, leader state and chart-correct flags. The presenter drives
 * commit, statistics, example, correction and vote steps.
 */
public interface IClassWhiteBoardContract {
    interface View extends ILoadingView {
        void onCommitStudentNames(String commitStudent);
        /**在线学生*/
        List<String> getOnlineStudent();
        List<String> getOnlineStudentInServer();

        List<ListenerListBean> getListenerList();
        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();
        /**main*/
        boolean isLeader();
        int getLeaderNum();
        boolean isLeaderCorrect();
        void onChartCorrectSuccess(ArrayList<PieEntry> entries);
        /**
         * setChartCorrect and chartCorrect form a setter and getter pair on the view.
         */
        void setChartCorrect(boolean isCorrect);

        boolean chartCorrect();
        void setOnlineLeader(String leader);
        void setHaveCorrect(boolean haveCorrect);
        void onLeaderView(String leader);
        void onCommitStudentSuccess(String  student,String students, String strChartCorrect);
        void onCorrectLeaderStaticView(String strChartCorrect);
        void onLeaderCorrectError(String msg);
        void onOverMission();
        void onStopCommitSuccess();
        void showRemindDialog();
        String getStrChartCorrect();
        void onTeamCorrectSuccess();
        void onOverVoteSuccess();

        void onUpdateViewSuccess(List<WhiteBoardResult> mMediaInfos, List<Section2> sectionArrayList, boolean ifSwitch);
        void onUpdateExampleViewSuccess(ArrayList<ExampleResult> exampleResults);
        /**
         * Adds a fourth vote list to what onVoteViewSuccess takes. Both take the vote count as a
         * String and a map keyed by String.
         */
        void onUpdateVoteViewSuccess(ArrayList<VoteInfo> voteInfos,String voteNamber, HashMap<String, CommitInfo> infoHashMap,ArrayList<VoteInfo> voteInfoSubType);
        void onVoteViewSuccess(ArrayList<VoteInfo> voteInfos,String voteNamber, HashMap<String, CommitInfo> infoHashMap);
        void onChartSuccess(ArrayList<PieEntry> list);


    }

    interface Presenter {
        /**
         * Most actions take a single boolean, so one method handles both values of that switch.
         */
        void stopCommit(boolean isStopCommit);
        void startStatistical(boolean isStartStatistical);
        void exampleFunction(boolean isExample);
        void overMission(boolean is);
        void keyReward();
        void classCorrect(boolean is);
        void leaderCorrect();
        void teamCorrect(boolean is);
        void overVote();

        /**白板说明PPT、Video、Pic*/
        void updateView(String taskId,File file, String fileName,String coverUrl,String exampleId,String studentIds,boolean taskLevel);
        /**实例*/
        void updateExampleView(String taskId,String exampleId);
        /**小组长*/
        void updateLeaderView(String taskId, File file, String groupName,String leaderId,String leaderName,String courseName,String remark);
        /**投票*/
        void updateVoteView(String taskId,String voteId,boolean mulituType,HashMap<String,CommitInfo> infoStudentHashMap);
        /**
         * voteView needs only the taskId, unlike updateVoteView, which also takes the vote id,
         * type flag and student map.
         */
        void voteView(String taskId);

    }
}

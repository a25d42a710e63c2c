/*
 * Defines the contract for a classroom whiteboard. The Presenter runs the commit, statistics,
 * example, correction, vote and reward steps, many of them split by a leader flag. It also updates
 * the View when a student submission, an example, a leader result or a vote arrives. The View
 * exposes online students, listener lists, sub-group students and leader state, and receives
 * commit counts, correction charts and rebuilt result lists. The chart-correct state lives in the
 * View through setChartCorrect and chartCorrect.
 */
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

public interface IClassWhiteBoardContract {
    interface View extends ILoadingView {
        void onCommitStudentNames(String commitStudent);
        /**在线学生*/
        List<String> getOnlineStudent();
        /**
         * Online students come as two separate lists, one of them taken from the server.
         */
        List<String> getOnlineStudentInServer();

        List<ListenerListBean> getListenerList();
        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();
        /**main*/
        boolean isLeader();
        int getLeaderNum();
        boolean isLeaderCorrect();
        void onChartCorrectSuccess(ArrayList<PieEntry> entries);
        void setChartCorrect(boolean isCorrect);

        boolean chartCorrect();
        void setOnlineLeader(String leader);
        void setHaveCorrect(boolean haveCorrect);
        void onLeaderView(String notCommitChanges);
        /**
         * The commit count, the committed names and the uncommitted names all arrive as Strings.
         */
        void onCommitStudentSuccess(String  commitNum,String commitStudentNames, String notCommit);
        void onCorrectLeaderStaticView(String commitNumStr);
        void onLeaderCorrectError(String msg);
        void onOverMission();
        void onStopCommitSuccess();
        void showRemindDialog();
        String getStrChartCorrect();
        void onTeamCorrectSuccess();
        void onOverVoteSuccess();

        /**
         * Rebuilt results and sections arrive together with a correction flag.
         */
        void onUpdateViewSuccess(List<WhiteBoardResult> boardResults, List<Section2> sectionArrayList, boolean isCorrect);
        void onUpdateExampleViewSuccess(ArrayList<ExampleResult> exampleResults);
        /**
         * Adds a fourth vote list to what onVoteViewSuccess takes. Both take the names of those
         * who have not committed as a String and a map keyed by String.
         */
        void onUpdateVoteViewSuccess(ArrayList<VoteInfo> voteInfos,String noCommit, HashMap<String, CommitInfo> infoHashMap,ArrayList<VoteInfo> voteInfoSubType);
        void onVoteViewSuccess(ArrayList<VoteInfo> voteInfos,String noCommit, HashMap<String, CommitInfo> infoHashMap);
        void onChartSuccess(ArrayList<PieEntry> list);


    }

    interface Presenter {
        /**
         * Many actions take an isLeader flag, so one method covers both the leader and the
         * non-leader case.
         */
        void stopCommit(boolean isLeader);
        void startStatistical(boolean isLeader);
        void exampleFunction(boolean isOpen);
        void overMission(boolean isLeader);
        void keyReward();
        void classCorrect(boolean isLeader);
        void leaderCorrect();
        void teamCorrect(boolean isLeader);
        void overVote();

        /**白板说明PPT、Video、Pic*/
        void updateView(String studentScore,File file, String name,String imgUrl,String sendType,String stuId,boolean isLeader);
        /**实例*/
        void updateExampleView(String stuId,String imgUrl);
        /**小组长*/
        void updateLeaderView(String studentScore, File file, String name,String imgUrl,String sendType,String stuId,String leaderId);
        /**投票*/
        void updateVoteView(String stuId,String item,boolean isLeader,HashMap<String,CommitInfo> infoStudentHashMap);
        /**
         * voteView needs only the message, unlike updateVoteView, which also takes the student
         * id, the item, the leader flag and the student map.
         */
        void voteView(String message);

    }
}

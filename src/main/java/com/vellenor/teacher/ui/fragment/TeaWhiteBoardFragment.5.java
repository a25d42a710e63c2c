package com.vellenor.teacher.ui.fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Teacher-side fragment that hosts a WhiteBoardFragment and collects student submissions (example
 * images, votes, leader-graded images). Each update changes the data here and then messages the
 * handler.
 */
public class TeaWhiteBoardFragment extends BaseFragment {
    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    private ArrayList<ExampleResult> exampleResults;
    /**
     * Static, so this mode is shared by every instance of the fragment.
     */
    public static String leaderType = "";
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;
    ArrayList<VoteInfo> voteResults;
    private List<ListenerListBean> listenerList;
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    private Handler handler;

    private WhiteBoardFragment whiteBoardFragment;
    /**
     * Starts a new round from a screenshot: ends the push on MainActivity, clears the previous
     * round's results and counters, notifies handlerMain, then puts the image on the whiteboard.
     */
    public void setScreenshotBackground(String imagePath) {
        // This is posted to the UI thread, so WBClosePush may run after the reset below has
        // already happened.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                activity.WBClosePush();
            }
        });
        // boardResults and mData are cleared in place and keep the same list objects, while the
        // other collections are replaced by new instances.
        if(boardResults!=null && boardResults.size()!=0){
            boardResults.clear();
        }
        if(mData!=null && mData.size()!=0){
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();

        // Sent only after the reset, so the handler sees the emptied state.
        Message message = new Message();
        message.what = 1007;
        handlerMain.sendMessage(message);

        // The photo is added on the calling thread, before the posted runnable calls add().
        whiteBoardFragment.addPhotoNoByPath(imagePath);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fl_main.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);
                whiteBoardFragment.closeSendExample();
                whiteBoardFragment.add();
            }
        });
    }

    /**
     * Stays null until the first leader image is accepted.
     */
    List<WhiteBoardResult> boardResults;
    HashMap<String,CommitInfo> commitInfoMap;
    /**
     * A flat sectioned list in which each header row carries a group name and is followed by that
     * group's result rows.
     */
    List<Section2> mData = new ArrayList<>();
    ArrayList<String> pigaiStudents = new ArrayList<>();

    /**
     * Synchronized on this fragment together with the other update methods, since each one
     * rewrites shared collections before messaging the handler.
     */
    public synchronized void updateExampleView(String stuId, String url){
        if(EmptyUtils.isNotEmpty(listenerList)){
            for (int i = 0; i < listenerList.size(); i++) {
                if(stuId.equals(listenerList.get(i).getAccountNo())){
                    //旁听学生提交答案，不用显示
                    return;
                }
            }
        }
        if(!StringUtil.isNotEmpty(stuId)) return;
        // A missing url is stored as "" so the entry still records that the student submitted.
        if(!StringUtil.isNotEmpty(url)){
            url = "";
        }
        if(exampleResults == null) {
            exampleResults = new ArrayList<>();
        }
        // Keeps at most one result per student: any earlier entry is removed and the new one is
        // appended at the end.
        Iterator<ExampleResult> iterator = exampleResults.iterator();
        while (iterator.hasNext()){
            ExampleResult exampleResult = iterator.next();
            if(exampleResult.getStuId().equals(stuId)){
                iterator.remove();
            }
        }
        ExampleResult exampleResult = new ExampleResult();
        exampleResult.setStuId(stuId);
        exampleResult.setImgUrl(url);
        exampleResults.add(exampleResult);
        Message message = new Message();
        message.what = 1009;
        handler.sendMessage(message);
    }

    public synchronized void updateVoteView(String stuId, String answer){
        // Students found in listenerList are dropped before anything else is touched.
        if(EmptyUtils.isNotEmpty(listenerList)){
            for (int i = 0; i < listenerList.size(); i++) {
                if(stuId.equals(listenerList.get(i).getAccountNo())){
                    //旁听学生提交答案，不用显示
                    return;
                }
            }
        }
        // An empty answer is ignored, and the student's previous vote stays in place.
        if(!StringUtil.isNotEmpty(stuId)) return;
        if(!StringUtil.isNotEmpty(answer)){
            return;
        }
        if(voteResults==null) {
            voteResults = new ArrayList<>();
        }
        if(voteInfoMap==null) {
            voteInfoMap = new HashMap<>();
        }
            // The student's earlier vote is removed before the boardResults check. A vote arriving
            // while boardResults is empty therefore withdraws the old vote, adds nothing and sends
            // no message.
            Iterator<VoteInfo> iterator = voteResults.iterator();
            while (iterator.hasNext()){
                VoteInfo voteInfo = iterator.next();
                if(voteInfo.getStuId().equals(stuId)){
                    iterator.remove();
                }
            }

        if(EmptyUtils.isEmpty(boardResults)) return;

        String name = "";
        // The name comes from the last boardResults entry with this stuId, and is "" if the
        // student has no board result.
        for (int i = 0; i < boardResults.size(); i++) {
            if (boardResults.get(i).getStuId().equals(stuId)) {
                name = boardResults.get(i).getName();
            }
        }
        VoteInfo voteInfo = new VoteInfo();
        voteInfo.setStuId(stuId);
        voteInfo.setAnswer(answer);
        voteInfo.setName(name);
        voteResults.add(voteInfo);
            // In StopLeaderCommit mode only group members with identity type "I02" are recorded;
            // otherwise any member whose account matches is recorded. Either way the key is the
            // account number, so a later vote overwrites an earlier one.
            if(leaderType.equals("StopLeaderCommit")){
                // Assumes schoolSubGroupStudent has been set before any vote arrives, since it is
                // not null-checked here.
                for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                    if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            //排除旁听学生
                            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)) {
                                    String studentName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                    boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();//学生在线状态
                                    voteInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(studentName, isOnline, true));
                                }
                            }
                        }
                    }
                }
            }else{
                for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                    if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)) {
                                String studentName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();//学生在线状态
                                voteInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(studentName, isOnline, true));
                            }
                        }
                    }
                }
            }
        Message message = new Message();
        message.what = 1008;
        handler.sendMessage(message);
    }
    private HashMap<String,CommitInfo> voteInfoMap = new HashMap<>();
    String strChartCorrect = "";
    int commit_student_num = 0;
    int leader_commit_num = 0;

    public synchronized void updateLeaderView(String httpScore,File imgfile, String studentName, String uploadFilePath, String sendType, String toId, String fromId){
        int score = 0;
        // The score stays 0 when httpScore is empty or not numeric.
        if (StringUtil.isNotEmpty(httpScore) && StringUtil.strIsNum(httpScore)) {//分数是否为空字符串、数字
            score = Integer.parseInt(httpScore);
            Log.i("学生互批分数", String.valueOf(score));
        }
        // The body runs only when imgfile is an existing regular file and studentName, fromId and
        // toId are non-empty. Otherwise nothing is stored and no message is sent.
        if (imgfile != null) {
            if (imgfile.isFile()) {
                File pic = new File(imgfile.getPath());
                if (StringUtil.isNotEmpty(studentName)) {
                    if (StringUtil.isNotEmpty(fromId)) {
                        if (StringUtil.isNotEmpty(toId)) {
                            // An empty sendType or uploadFilePath is stored as "".
                            if (StringUtil.isNotEmpty(sendType)) {
                            }else{
                                sendType = "";
                            }
                            if (StringUtil.isNotEmpty(uploadFilePath)) {
                            }else{
                                uploadFilePath = "";
                            }
                            if (boardResults == null) {
                                boardResults = new ArrayList<>();
                            }
                            if (commitInfoMap == null) {
                                commitInfoMap = new HashMap<>();
                            }
                            // Without group data the student cannot be placed in a section, so the
                            // image is logged and dropped.
                            if(schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0){
                                LogUtils.fileI("分组信息为空，不接收学生发来的白板图片" + "   学生id：" + toId
                                        + "   学生姓名：" + studentName + "   图片网络地址：" + uploadFilePath +
                                        "  本地图片地址：" + pic.getPath()+ "  互批分数：" + score);
                                return;
                            }
                            LogUtils.file("接收学生发来的白板图片" + "   学生id：" + toId
                                    + "   学生姓名：" + studentName + "   图片网络地址：" + uploadFilePath +
                                    "  本地图片地址：" + pic.getPath()+ "  互批分数：" + score);
                            //更新数据源
                            Iterator<WhiteBoardResult> iterator = boardResults.iterator();
                            // Earlier submissions are matched by student name, not id, so a
                            // resubmission replaces the old entry. Two students with the same name
                            // also replace each other.
                            while (iterator.hasNext()) {
                                WhiteBoardResult whiteBoardResult = iterator.next();
                                if (whiteBoardResult.getName().equals(studentName)) {
                                    iterator.remove();
                                }
                            }

                            // The same name-based removal is applied to mData, and rows that have
                            // no WhiteBoardResult are kept.
                            Iterator<Section2> iterator1 = mData.iterator();
                            while (iterator1.hasNext()) {
                                Section2 temp = iterator1.next();
                                WhiteBoardResult whiteBoardResult = temp.t;
                                if (whiteBoardResult != null) {
                                    if (studentName.equals(whiteBoardResult.getName())) {
                                        iterator1.remove();
                                    }
                                }
                            }

                            String teamName = "";
                            String accountNo = "";
                            String iconUrl = "";
                            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                    for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName().equals(studentName)) {
                                            teamName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                            accountNo = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                                            iconUrl = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIconUrl();
                                            // break leaves only the inner loop, so a later group
                                            // holding the same student name overwrites teamName,
                                            // accountNo and iconUrl. With no match all three stay
                                            // empty and the result goes under a header named "".
                                            break;
                                        }
                                    }
                                }
                            }
                            // Marks toId as submitted in every correction list that contains it.
                            if(EmptyUtils.isNotEmpty(correctInfoMap)){
                                Iterator<Map.Entry<String, ArrayList<CorrectInfo>>> entries = correctInfoMap.entrySet().iterator();
                                while (entries.hasNext()) {
                                    Map.Entry<String, ArrayList<CorrectInfo>> entry = entries.next();
                                    ArrayList<CorrectInfo> list = entry.getValue();
                                    setLeaderCorrectData(list, toId);
                                }
                            }


                            LogUtils.fileI("批改人Id：" + fromId + ", 学生id：" + toId + "，学生姓名" + studentName + "，批改人：" + sendType);
                            LogUtils.file("获取当前提交学生的归属小组等数据teamName = " + teamName + "accountNo = " + accountNo + "iconUrl=" + iconUrl);
                            boolean isSection = false;
                            int i;
                            // After this loop, i is the index of the group's header row when one
                            // is found, and the insert at i + 1 relies on it.
                            for (i = 0; i < mData.size(); i++) {
                                if (mData.get(i).isHeader) {
                                    if (mData.get(i).header.equals(teamName)) {
                                        isSection = true;
                                        break;
                                    }
                                }
                            }
                            if (!isSection) {
                                mData.add(new Section2(true, teamName, false));
                                WhiteBoardResult info = new WhiteBoardResult();
                                info.setFileUrl(pic.getPath());
                                info.setNetUrl(uploadFilePath);
                                info.setName(studentName);
                                info.setStuId(accountNo);
                                info.setUrl(iconUrl);
                                info.setSendType(sendType);
                                info.setScore(score);
                                mData.add(new Section2(info));

                                // This second copy goes into boardResults, apart from the row
                                // object in mData, because the score sort below swaps field values
                                // in place. A shared object would rewrite mData rows whenever
                                // boardResults is sorted.
                                WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                                whiteBoardResult.setFileUrl(pic.getPath());
                                whiteBoardResult.setNetUrl(uploadFilePath);
                                whiteBoardResult.setName(studentName);
                                whiteBoardResult.setStuId(accountNo);
                                whiteBoardResult.setUrl(iconUrl);
                                whiteBoardResult.setSendType(sendType);
                                whiteBoardResult.setScore(score);
                                boardResults.add(whiteBoardResult);
                            }
                            if (isSection) {
                                WhiteBoardResult info = new WhiteBoardResult();
                                info.setFileUrl(pic.getPath());
                                info.setNetUrl(uploadFilePath);
                                info.setName(studentName);
                                info.setStuId(accountNo);
                                info.setUrl(iconUrl);
                                info.setSendType(sendType);
                                info.setScore(score);
                                // Inserting right after the header puts the newest submission
                                // first within its group in mData, while boardResults is ordered
                                // by score.
                                mData.add(i + 1, new Section2(info));

                                WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                                whiteBoardResult.setFileUrl(pic.getPath());
                                whiteBoardResult.setNetUrl(uploadFilePath);
                                whiteBoardResult.setName(studentName);
                                whiteBoardResult.setStuId(accountNo);
                                whiteBoardResult.setUrl(iconUrl);
                                whiteBoardResult.setSendType(sendType);
                                whiteBoardResult.setScore(score);
                                boardResults.add(whiteBoardResult);
                            }

                            // sort by score, highest first
                            for (int b = 0; b < boardResults.size() - 1; b++) {
                                for (int j = 0; j < boardResults.size() - b - 1; j++) {
                                    // Sorts highest score first, and strict less-than keeps equal
                                    // scores in arrival order. For example, scores 3,5,5 end as
                                    // 5,5,3 with the two fives in their original relative order.
                                    if (boardResults.get(j).getScore() < boardResults.get(j + 1).getScore()) {
                                        // The sort swaps every field rather than the list
                                        // elements. A field added to WhiteBoardResult must also be
                                        // swapped here, or it stays at the old position while the
                                        // rest of the entry moves.
                                        String picPath = boardResults.get(j + 1).getFileUrl();
                                        String picndtpath = boardResults.get(j + 1).getNetUrl();
                                        String pcmname = boardResults.get(j + 1).getName();
                                        String stuId = boardResults.get(j + 1).getStuId();
                                        String iconUrl2 = boardResults.get(j + 1).getUrl();
                                        String sendType2 = boardResults.get(j + 1).getSendType();
                                        int pcmscore = boardResults.get(j + 1).getScore();
                                        String picPath1 = boardResults.get(j).getFileUrl();
                                        String picndtpath1 = boardResults.get(j).getNetUrl();
                                        String pcmname1 = boardResults.get(j).getName();
                                        String stuId1 = boardResults.get(j).getStuId();
                                        String iconUrl1 = boardResults.get(j).getUrl();
                                        String sendType1 = boardResults.get(j).getSendType();
                                        int pcmscore1 = boardResults.get(j).getScore();
                                        boardResults.get(j + 1).setFileUrl(picPath1);
                                        boardResults.get(j + 1).setNetUrl(picndtpath1);
                                        boardResults.get(j + 1).setName(pcmname1);
                                        boardResults.get(j + 1).setStuId(stuId1);
                                        boardResults.get(j + 1).setUrl(iconUrl1);
                                        boardResults.get(j + 1).setSendType(sendType1);
                                        boardResults.get(j + 1).setScore(pcmscore1);
                                        boardResults.get(j).setFileUrl(picPath);
                                        boardResults.get(j).setNetUrl(picndtpath);
                                        boardResults.get(j).setName(pcmname);
                                        boardResults.get(j).setStuId(stuId);
                                        boardResults.get(j).setUrl(iconUrl2);
                                        boardResults.get(j).setSendType(sendType2);
                                        boardResults.get(j).setScore(pcmscore);
                                    }
                                }
                            }

                            Message message = new Message();
                            message.what = 1014;//组长互批的学生图片
                            handler.sendMessage(message);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only from updateLeaderView, which already holds the same monitor.
     */
    private synchronized void setLeaderCorrectData(ArrayList<CorrectInfo> list, String toId) {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getStuId().equals(toId)){
                // leader_commit_num counts only the first submission per entry, so a repeated
                // image for the same toId leaves it unchanged.
                if(!list.get(i).isSubmit()){
                    leader_commit_num++;
                }
                list.get(i).setSubmit(true);
                // The whole list is stored under the matched entry's fromId.
                correctInfoMap.put(list.get(i).getFromId(), list);
            }
        }
    }

}

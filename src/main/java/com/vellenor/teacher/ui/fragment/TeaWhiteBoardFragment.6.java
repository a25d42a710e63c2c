package com.vellenor.teacher.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Collects students' whiteboard submissions into two lists: mData, grouped by team for display,
 * and boardResults, sorted by score. leaderType, chartCorrect and lastClickTime are static, so
 * every instance shares them.
 */
public class TeaWhiteBoardFragment extends BaseFragment {

    /**
     * Must never be null, because updateView calls equals on it. Only the value "StopLeaderCommit"
     * changes how commitInfoMap is filled.
     */
    public static String leaderType = "";//老师当前所选的模式

    /**
     * When true, a resubmission replaces the student's earlier entry without lowering
     * commit_student_num. When false, each replaced entry takes one off the count, never going
     * below 0.
     */
    public static boolean chartCorrect;
    List<WhiteBoardResult> boardResults;//接收的同学们批改图片数据
    /**
     * A flat sectioned list: one header Section2 per group name, followed by that group's student
     * entries. Headers carry no WhiteBoardResult.
     */
    List<Section2> mData = new ArrayList<>();
    /**
     * 房间从互动平台获取到的学生列表
     */
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    /**
     * 用来判断是否有该申请连麦的学生
     */
    private List<ListenerListBean> listenerList;

    private Handler handler;
    /**
     * Starts at 0, so the first isFastClick call always returns true.
     */
    private static long lastClickTime;

    int commit_student_num = 0;//提交的学生人数
    /**
     * 批改的学生的列表
     */
    ArrayList<String> pigaiStudents = new ArrayList<>();
    /**
     * 已提交学生userid   状态信息
     */
    HashMap<String, CommitInfo> commitInfoMap;


    /**
     * Adds or replaces one student's submission, then posts message 1003. The whole method is
     * synchronized because it mutates several shared lists, and a submission from the same name
     * must replace the old one rather than sit beside it. Returns without change if the account is
     * already in listenerList.
     */
    public synchronized void updateView(String lastScore, final File file, final String stuName,
                                        final String netAddress, String sendFrom, String account_no){
        if (EmptyUtils.isNotEmpty(listenerList)) {
            for (int i = 0; i < listenerList.size(); i++) {
                // account_no must not be null whenever listenerList has entries.
                if (account_no.equals(listenerList.get(i).getAccountNo())) {//该学生已经在连麦列表中
                    return;
                }
            }

        }
        int lastScore1 = 0;
        // An empty or non-numeric score stays 0, so that student sorts to the bottom.
        if (StringUtil.isNotEmpty(lastScore) && StringUtil.strIsNum(lastScore)) {
            lastScore1 = Integer.parseInt(lastScore);
            Log.i("学生互批分数", String.valueOf(lastScore1));
        }

        String sendType = "";

        String userImgUrl = "";

        // If the file is missing or not a regular file, or the name or account is empty, nothing
        // changes and no message is sent.
        if (file != null && file.isFile()) {
            final File localCopy = new File(file.getPath());
            if (StringUtil.isNotEmpty(stuName)) {
                if (StringUtil.isNotEmpty(account_no)) {
                    if (StringUtil.isNotEmpty(sendFrom)) {
                        sendType = sendFrom;
                    }
                    if (StringUtil.isNotEmpty(netAddress)) {
                        userImgUrl = netAddress;
                    }
                    if (boardResults == null) {
                        boardResults = new ArrayList<>();
                    }
                    if (commitInfoMap == null) {
                        commitInfoMap = new HashMap<>();
                    }
                    // Rejects the submission before any list is touched, so an empty group list
                    // leaves all earlier state intact.
                    if (schoolSubGroupStudent == null || schoolSubGroupStudent.size() == 0) {
                        LogUtils.fileI("分组信息为空，不接收学生发来的白板图片   "
                                + "学生id：" + account_no + "   学生姓名：" + stuName + "   图片网络地址：" + userImgUrl + "  本地图片地址：" + localCopy.getPath() + "  互批分数：" + lastScore1);
                        return;
                    }

                    LogUtils.file("接收学生发来的白板图片   " + "学生id：" + account_no + "   学生姓名：" + stuName + "   图片网络地址：" + userImgUrl + "  本地图片地址：" + localCopy.getPath() + "  互批分数：" + lastScore1);


                    final int lastScore2 = lastScore1;
                    final String sendFrom1 = sendType;

                    // Removal is by display name, not account, so two students with the same name
                    // replace each other.
                    if (chartCorrect) {
                        Iterator<WhiteBoardResult> iterator1 = boardResults.iterator();
                        while (iterator1.hasNext()) {
                            WhiteBoardResult resp = iterator1.next();
                            if (resp.getName().equals(stuName)) {
                                iterator1.remove();
                            }
                        }
                    } else {
                        Iterator<WhiteBoardResult> iterator1 = boardResults.iterator();
                        while (iterator1.hasNext()) {
                            WhiteBoardResult resp = iterator1.next();
                            if (resp.getName().equals(stuName)) {
                                iterator1.remove();
                                if (commit_student_num != 0) {
                                    commit_student_num -= 1;
                                }
                            }
                        }
                    }

                    Iterator<Section2> iterator2 = mData.iterator();
                    while (iterator2.hasNext()) {
                        // Header rows have a null t and are skipped.
                        WhiteBoardResult whiteBoardResult = iterator2.next().t;
                        if (whiteBoardResult == null) {
                            continue;
                        }

                        if (stuName.equals(whiteBoardResult.getName())) {
                            // The group header stays even if this removes its last student.
                            iterator2.remove();
                        }
                    }

                    String teamIdNew = "";
                    String accountNo = "";
                    String iconUrl = "";
                    //查找该学生所属小组名、账号和头像
                    for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                        if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                        for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                            if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName().equals(stuName)) {
                                teamIdNew = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                accountNo = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo();
                                iconUrl = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIconUrl();
                                // break leaves only the inner loop. The outer loop keeps scanning,
                                // so if the name is in several groups, the last one wins. With no
                                // match, all three fields stay "" and the entry goes under a
                                // header named "".
                                break;
                            }
                        }
                    }

                    LogUtils.file("获取当前提交学生的归属小组等数据teamName = " + teamIdNew + "accountNo = " + accountNo + "iconUrl="+iconUrl);
                    boolean haveTeam = false;
                    int position = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isHeader) {
                            // Only the first header with this name is used. Headers must be
                            // non-null here.
                            if (mData.get(i).header.equals(teamIdNew)) {
                                haveTeam = true;
                                position = i;
                                break;
                            }
                        }
                    }

                    // The new group's header and first student go at the end of mData.
                    if (!haveTeam) {
                        //不存在该小组
                        mData.add(new Section2(true, teamIdNew, false));
                        WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                        whiteBoardResult.setFileUrl(localCopy.getPath());
                        whiteBoardResult.setNetUrl(userImgUrl);
                        whiteBoardResult.setName(stuName);
                        whiteBoardResult.setStuId(accountNo);
                        whiteBoardResult.setUrl(iconUrl);
                        whiteBoardResult.setSendType(sendFrom1);//发送类型
                        whiteBoardResult.setScore(lastScore2);
                        mData.add(new Section2(whiteBoardResult));
                        //添加进白板列表中
                        WhiteBoardResult whiteBoardResult2 = new WhiteBoardResult();
                        // This is a separate object from the one placed in mData. The sort below
                        // swaps field values inside boardResults entries, and sharing objects
                        // would scramble mData.
                        whiteBoardResult2.setFileUrl(localCopy.getPath());
                        whiteBoardResult2.setNetUrl(userImgUrl);
                        whiteBoardResult2.setName(stuName);
                        whiteBoardResult2.setStuId(accountNo);
                        whiteBoardResult2.setUrl(iconUrl);
                        whiteBoardResult2.setSendType(sendFrom1);//发送类型
                        whiteBoardResult2.setScore(lastScore2);
                        boardResults.add(whiteBoardResult2);

                        if (!"studentPush".equals(sendFrom1)) {
                            // The sender value is added each time, with no duplicate check. An
                            // empty sendFrom adds "".
                            pigaiStudents.add(sendFrom1);
                        }

                    }

                    if (haveTeam) {
                        //存在该小组
                        WhiteBoardResult whiteBoardResult = new WhiteBoardResult();
                        whiteBoardResult.setFileUrl(localCopy.getPath());
                        whiteBoardResult.setNetUrl(userImgUrl);
                        whiteBoardResult.setName(stuName);
                        whiteBoardResult.setStuId(accountNo);
                        whiteBoardResult.setUrl(iconUrl);
                        whiteBoardResult.setSendType(sendFrom1);//发送类型
                        whiteBoardResult.setScore(lastScore2);
                        // position + 1 puts the newest submission directly under its header, above
                        // the group's earlier ones.
                        mData.add(position + 1, new Section2(whiteBoardResult));
                        //添加进白板列表中
                        WhiteBoardResult whiteBoardResult2 = new WhiteBoardResult();
                        whiteBoardResult2.setFileUrl(localCopy.getPath());
                        whiteBoardResult2.setNetUrl(userImgUrl);
                        whiteBoardResult2.setName(stuName);
                        whiteBoardResult2.setStuId(accountNo);
                        whiteBoardResult2.setUrl(iconUrl);
                        whiteBoardResult2.setSendType(sendFrom1);//发送类型
                        whiteBoardResult2.setScore(lastScore2);
                        boardResults.add(whiteBoardResult2);

                        if (!"studentPush".equals(sendFrom1)) {
                            pigaiStudents.add(sendFrom1);
                        }


                    }

                    // In this mode only accounts with identity "I02" are recorded in
                    // commitInfoMap. The count still rises for every accepted submission.
                    if (leaderType.equals("StopLeaderCommit")) {//只记录身份为I02的学生
                        if ("studentPush".equals(sendFrom1)) {
                            // The count rises once per accepted submission in all four branches. A
                            // resubmission is balanced by the decrement above only when
                            // chartCorrect is false.
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIdentityType().equals("I02") && schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        // Always true, since the enclosing condition already
                                        // matched this accountNo.
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        } else {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getIdentityType().equals("I02") && schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        }


                    } else {

                        if ("studentPush".equals(sendFrom1)) {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    // Outside "StopLeaderCommit", any identity type with a
                                    // matching account is recorded. The map key is the account, so
                                    // a resubmission overwrites the old entry.
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        } else {
                            commit_student_num += 1;
                            for (int x = 0; x < schoolSubGroupStudent.size(); x++) {
                                if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent()==null)continue;
                                for (int y = 0; y < schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); y++) {
                                    if (schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo)) {
                                        boolean isInGroup = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).isOnline();
                                        boolean isTeacher = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo().equals(accountNo);
                                        String userName = schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getStudentName();
                                        commitInfoMap.put(schoolSubGroupStudent.get(x).getTchClassSubGroupStudent().getTchSubGroupStudent().get(y).getAccountNo(), new CommitInfo(userName, isInGroup, isTeacher));
                                    }
                                }
                            }
                        }
                    }

                    //按分数从高到低冒泡排序
                    for (int j = 0; j < boardResults.size() - 1; j++) {
                        // Descending bubble sort. Equal scores are never swapped, so ties keep
                        // arrival order. Example: scores 60, 90, 75 become 90, 75, 60 after two
                        // passes.
                        for (int i = 0; i < boardResults.size() - j - 1; i++) {
                            if (boardResults.get(i).getScore() < boardResults.get(i + 1).getScore()) {
                                //左边分数比右边小时交换位置

                                //先交换全部信息
                                String tempImgUrl = boardResults.get(i + 1).getFileUrl();
                                // Entries are swapped field by field instead of moving list
                                // elements, so each object's identity stays at its index. Any new
                                // field added to WhiteBoardResult must also be swapped here.
                                String tempUrl = boardResults.get(i + 1).getNetUrl();
                                String tempName = boardResults.get(i + 1).getName();
                                String tempStuId = boardResults.get(i + 1).getStuId();
                                String tempHeadIconUrl = boardResults.get(i + 1).getUrl();
                                String tempSendType = boardResults.get(i + 1).getSendType();
                                int tempScore = boardResults.get(i + 1).getScore();

                                String tempImgUrl2 = boardResults.get(i).getFileUrl();
                                String tempUrl2 = boardResults.get(i).getNetUrl();
                                String tempName2 = boardResults.get(i).getName();
                                String tempStuId2 = boardResults.get(i).getStuId();
                                String tempHeadIconUrl2 = boardResults.get(i).getUrl();
                                String tempSendType2 = boardResults.get(i).getSendType();
                                int tempScore2 = boardResults.get(i).getScore();

                                boardResults.get(i + 1).setFileUrl(tempImgUrl2);
                                boardResults.get(i + 1).setNetUrl(tempUrl2);
                                boardResults.get(i + 1).setName(tempName2);
                                boardResults.get(i + 1).setStuId(tempStuId2);
                                boardResults.get(i + 1).setUrl(tempHeadIconUrl2);
                                boardResults.get(i + 1).setSendType(tempSendType2);
                                boardResults.get(i + 1).setScore(tempScore2);

                                boardResults.get(i).setFileUrl(tempImgUrl);
                                boardResults.get(i).setNetUrl(tempUrl);
                                boardResults.get(i).setName(tempName);
                                boardResults.get(i).setStuId(tempStuId);
                                boardResults.get(i).setUrl(tempHeadIconUrl);
                                boardResults.get(i).setSendType(tempSendType);
                                boardResults.get(i).setScore(tempScore);

                            }
                        }
                    }

                    Message message = new Message();
                    //对学生答案进行显示
                    message.what = 1003;
                    // handler must be assigned before the first submission arrives. The message
                    // carries no data; the receiver reads the shared lists.
                    handler.sendMessage(message);

                }
            }
        }
    }

    /**
     * 距上次点击是否已超过3秒
     */
    public static boolean isFastClick() {
        // Despite its name, this returns true only when at least 3000 ms have passed since the
        // previous call.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= 3 * 1000) {
            flag = true;
        }
        // Updated on every call, even when returning false, so repeated calls less than 3 s apart
        // keep returning false.
        lastClickTime = curClickTime;
        return flag;
    }
}

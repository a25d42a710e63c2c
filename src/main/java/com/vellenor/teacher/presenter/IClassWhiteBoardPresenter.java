/*
 * Collects whiteboard images that students push in during a class task and turns them into the
 * teacher view's data: subgroup-headed sections (mData), a score-sorted list (boardResults), a
 * per-account submitted tally (commitInfoMap) and pie-chart entries. Images arrive through
 * updateView, or through updateLeaderView during leader correction; each call replaces the
 * sender's earlier entry, re-sorts and refreshes the view. stopCommit fixes onlineLeader, which
 * later serves as the group-mode denominator. teamCorrect, classCorrect and leaderCorrect send
 * boards out for peer checking and reset the counters, while overMission closes the task and arms
 * keyReward. Example images and vote answers are tracked separately in exampleResults and
 * voteResults.
 */
package com.vellenor.teacher.presenter;

import android.os.Handler;
import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.StudentReward;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiCommitLeaderPic;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPicToStudent;
import com.vellenor.teacher.httprequest.localapi.LocalApiStopCommit;
import com.vellenor.teacher.presenter.contract.IClassWhiteBoardContract;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.data.PieEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 授课白板
 *
 */
public class IClassWhiteBoardPresenter extends BasePresenter<IClassWhiteBoardContract.View> implements IClassWhiteBoardContract.Presenter {

    /**
     * Sectioned list handed to the view: a header Section2 per subgroup name, followed by that
     * group's image entries. A new group is appended at the end. A new image for an existing group
     * is inserted right after its header, so within a group the latest arrival comes first.
     */
    private List<Section2> mData = new ArrayList<>();
    /**
     * Holds one WhiteBoardResult per submitting name, kept sorted by score from high to low, and
     * is null until the first accepted image. Its objects are separate copies of the ones inside
     * mData, so the field-swapping sort reorders this list without disturbing the sectioned list.
     * Reward, classCorrect, leaderCorrect and the vote code all read from it.
     */
    private List<WhiteBoardResult> boardResults;
    /**
     * Account ids of every student whose board was sent out in the last teamCorrect or
     * classCorrect. overMission sends this list, as its toString text, to end the peer-correction
     * round.
     */
    private ArrayList<String> mutualBatchList;
    /**
     * Maps an account number to CommitInfo(name, online, submitted). startStatistical rebuilds it
     * with everyone unsubmitted, and the correction methods clear it. updateView then marks the
     * sender as submitted, and setData reads it to build the submitted and not-submitted name
     * lists. A later put for the same account replaces the earlier entry.
     */
    private HashMap<String, CommitInfo> commitInfoMap;
    /**
     * Number of accepted submissions in the current round, used as the numerator of the "提交人数：n/m"
     * label and of the pie chart. Each accepted image in updateView adds one. Outside
     * peer-correction mode a resubmission first takes one off (never below 0), so a student who
     * sends twice still counts once. teamCorrect, classCorrect and leaderCorrect zero it when they
     * start a round.
     */
    private int commit_student_num = 0;
    //批阅的学生
    ArrayList<String> pigaiStudents = new ArrayList<>();
    //学生提交信息的状态统计
    private String commitNum, commitStudentNames, notCommitStudentNames, number;
    //老师奖励按钮
    private boolean rewardButton = false;
    //组长提交人数
    private int leader_commit_num = 0;
    //组长批改项目
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;
    //组长id
    private String leaderCorrectToIds;
    //组长提交学生名字
    private StringBuilder leaderCommitNames;
    //在线组长账号
    private ArrayList<String> onlineLeader;
    //投票结果数组
    private ArrayList<VoteInfo> voteResults;
    //投票提交投票学生map
    private  HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();
    //范例结果统计
    private ArrayList<ExampleResult> exampleResults;
    /**
     * Hands the view to BasePresenter. mView, read throughout this class, is not declared here and
     * comes from that base class.
     */
    public IClassWhiteBoardPresenter(IClassWhiteBoardContract.View view) {
        super(view);
    }
    //开始学生白板提交统计
    @Override
    public void startStatistical(boolean isLeader) {
        // These locals shadow the fields of the same names. This method therefore sends its own
        // labels to the view and leaves unchanged the field values that setData and overMission
        // use.
        String commitNum = "", commitStudentNames = "", notCommitStudentNames = "";
        //如果分组信息为空，不更新提交人数
        if (EmptyUtils.isEmpty(mView.getSchoolSubGroupStudent())) {
            LogUtils.fileE("学生分组信息为空，不更新学生提交的白板");
            return;
        }
        //计算提交人数跟学生
        if (isLeader) {
            //小组白板的已提交人数
            if (onlineLeader != null) {
                // The numerator shown is 0 in every branch because a new round is starting; only
                // the log line uses commit_student_num. In group mode the denominator is
                // onlineLeader's size once stopCommit has filled it, otherwise the view's leader
                // count. Example: an onlineLeader with 4 accounts gives "提交人数：0/4".
                commitNum = "提交人数：" + 0 + "/" + onlineLeader.size();
                LogUtils.file("小组白板提交人数" + commit_student_num + "/" + onlineLeader.size());
            } else {
                commitNum = "提交人数：" + 0 + "/" + mView.getLeaderNum();
                LogUtils.file("小组白板提交人数" + commit_student_num + "/" + mView.getLeaderNum());
            }
        } else {
            // In class mode with no online list, commitNum stays the empty string and the view
            // gets an empty label.
            if (mView.getOnlineStudent() != null) {
                commitNum = "提交人数：" + 0 + "/" + mView.getOnlineStudent().size();
                LogUtils.file("全班白板" + commitNum);
            }
        }
        //更新学生提交白板状态列表
        commitInfoMap = new HashMap<>();
        // Every entry starts as not submitted. In group mode only roster entries whose identity
        // type is "I02" are tracked; in class mode every student is. Entries are keyed by account
        // number, so a repeated account keeps only its last roster entry.
        if (isLeader) {
            for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null
                        ) {
                    for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                            .getTchSubGroupStudent().size(); j++) {
                        if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()
                                .get(j).getIdentityType().equals("I02")) {
                            boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).isOnline();//是否是在线学生
                            String sname = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getStudentName();//学生姓名
                            commitInfoMap.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(sname, isOnline, false));
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null
                        ) {
                    for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                            .getTchSubGroupStudent().size(); j++) {
                        boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).isOnline();
                        String sname = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getStudentName();
                        commitInfoMap.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(sname, isOnline, false));
                    }
                }
            }
        }
        //统计在线学生信息
        if (EmptyUtils.isNotEmpty(commitInfoMap)) {
            // Joins the names of online students with "、". Each entry was just created with
            // submitted false, so every online student lands in the not-submitted label. The
            // substring drops the trailing separator, turning "A、B、" into "A、B". With nobody
            // online the label stays empty.
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, CommitInfo> entry : commitInfoMap.entrySet()) {
                System.out.println(entry.getKey());
                CommitInfo commitInfo = entry.getValue();
                if (commitInfo.isOnline()) {
                    stringBuilder.append(commitInfo.getStuName() + "、");
                }
            }
            if (stringBuilder.length() > 1) {
                notCommitStudentNames = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
        }
        // The submitted-names label passed here is the empty string in every case.
        mView.onCommitStudentSuccess(commitNum, commitStudentNames, notCommitStudentNames);
    }
    //更新学生提交白板信息
    @Override
    public void updateView(String studentScore, File file, String name, String imgUrl, String
            sendType, String stuId, boolean isLeader) {
        //如果是听课列表中的账号，则不更新白板提交信息
        if (EmptyUtils.isNotEmpty(mView.getListenerList())) {
            // A push whose stuId matches an account on the listener list is dropped before any
            // state changes.
            for (int i = 0; i < mView.getListenerList().size(); i++) {
                if (stuId.equals(mView.getListenerList().get(i).getAccountNo())) {
                    return;
                }
            }
        }
        int score = 0;
        // Empty or non-numeric scores leave score at 0, so such boards sort below any positive
        // score. Example: "12" parses to 12, while "abc" stays 0.
        if (StringUtil.isNotEmpty(studentScore)) {
            if (StringUtil.strIsNum(studentScore)) {
                score = Integer.parseInt(studentScore);
                LogUtils.info("学生互批分数", String.valueOf(score));
            }
        }
        // The image is accepted only when the file exists as a regular file and both name and
        // stuId are non-empty. Otherwise the call returns without touching any state or the view.
        if (file != null && file.isFile()) {
            File fileUrl = new File(file.getPath());
            if (StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(stuId)) {
                String sendTypes = "";
                if (StringUtil.isNotEmpty(sendType)) {
                    sendTypes = sendType;
                }
                String netUrl = "";
                if (StringUtil.isNotEmpty(imgUrl)) {
                    netUrl = imgUrl;
                }
                // Both collections are created lazily, because an image may arrive before
                // startStatistical has built the map.
                if (boardResults == null) {
                    boardResults = new ArrayList<>();
                }
                if (commitInfoMap == null) {
                    commitInfoMap = new HashMap<>();
                }
                // Without group data the sender's team cannot be found, so the image is logged and
                // discarded.
                if (mView.getSchoolSubGroupStudent() == null || mView.getSchoolSubGroupStudent().size() == 0) {
                    LogUtils.fileE("分组信息为空，不接收学生发来的白板图片" + "   学生id：" + stuId + "   学生姓名：" + name + "   图片网络地址：" + netUrl +
                            "  本地图片地址：" + fileUrl.getPath() + "  互批分数：" + score);
                    return;
                }
                LogUtils.file("接收学生发来的白板图片" + "   学生id：" + stuId + "   学生姓名：" + name + "   图片网络地址：" + netUrl +
                        "  本地图片地址：" + fileUrl.getPath() + "  互批分数：" + score);
                // A resubmission replaces the earlier board, and entries are matched by display
                // name, not by account. In peer-correction mode the count is left alone. In normal
                // mode each removed entry takes one off commit_student_num, floored at 0. Example:
                // a student's second push in normal mode drops the count from 1 to 0 on removal,
                // and it returns to 1 when the push is counted below.
                if (mView.chartCorrect()) {
                    //过滤掉老师互批之前提交过的内容
                    for (Iterator<WhiteBoardResult> it = boardResults.iterator(); it.hasNext(); ) {
                        WhiteBoardResult resultBean = it.next();
                        if (resultBean.getName().equals(name)) {
                            it.remove();
                        }
                    }
                } else {
                    //过滤掉老师批改之前提交过的内容
                    for (Iterator<WhiteBoardResult> it = boardResults.iterator(); it.hasNext(); ) {
                        WhiteBoardResult resultBean = it.next();
                        if (resultBean.getName().equals(name)) {
                            it.remove();
                            if (commit_student_num != 0) {
                                commit_student_num--;
                            }
                        }
                    }
                }
                //过滤掉学生之前提交过的内容
                for (Iterator<Section2> it = mData.iterator(); it.hasNext(); ) {
                    Section2 section2 = it.next();
                    if (section2.t != null) {
                        if (name.equals(section2.t.getName())) {
                            it.remove();
                        }
                    }
                }
                //获取组别信息
                String teamName = "", stuIdTemp = "", url = "";
                // Looks the sender up by name in the roster to get the subgroup name, account
                // number and icon. The break leaves only the inner loop, so scanning continues
                // through later groups. If no roster entry matches, all three values stay empty:
                // the board is filed under a header with an empty name and stores an empty
                // account.
                for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                    if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName().equals(name)) {
                                teamName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                stuIdTemp = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                                url = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIconUrl();
                                break;
                            }
                        }
                    }
                }
                LogUtils.file("获取当前提交学生的归属小组等数据" + "teamName = " + teamName + "accountNo = " + stuIdTemp + "iconUrl=" + url);
                //如果这个学生是第一次提交白板图片，则设置头为组名，再添加提交的白板图片，如果已经提交过则直接添加到头下面
                boolean isExist = false;//是否已经提交过组名
                // After this loop, i is the index of the team's header when one is found, or
                // mData.size() when none is.
                int i = 0;
                for (; i < mData.size(); i++) {
                    if (mData.get(i).isHeader) {
                        if (mData.get(i).header.equals(teamName)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                // First board for this team: a header and the entry are appended at the end. Two
                // WhiteBoardResult objects with identical values are built, one for mData and one
                // for boardResults, so each list owns its own object.
                if (!isExist) {
                    Section2 header = new Section2(true, teamName, false);
                    mData.add(header);
                    WhiteBoardResult boardResult = new WhiteBoardResult();
                    boardResult.setFileUrl(fileUrl.getPath());
                    boardResult.setNetUrl(netUrl);
                    boardResult.setName(name);
                    boardResult.setStuId(stuIdTemp);
                    boardResult.setUrl(url);
                    boardResult.setSendType(sendTypes);
                    boardResult.setScore(score);
                    mData.add(new Section2(boardResult));
                    WhiteBoardResult wboard = new WhiteBoardResult();
                    wboard.setFileUrl(fileUrl.getPath());
                    wboard.setNetUrl(netUrl);
                    wboard.setName(name);
                    wboard.setStuId(stuIdTemp);
                    wboard.setUrl(url);
                    wboard.setSendType(sendTypes);
                    wboard.setScore(score);
                    boardResults.add(wboard);
                    // Every push whose send type is not "studentPush" has that send type recorded
                    // in pigaiStudents.
                    if (!"studentPush".equals(sendTypes)) {
                        pigaiStudents.add(sendTypes);
                    }
                }
                // Existing team: the entry goes directly after the header at index i, ahead of the
                // team's earlier boards.
                if (isExist) {
                    WhiteBoardResult boardResult = new WhiteBoardResult();
                    boardResult.setFileUrl(fileUrl.getPath());
                    boardResult.setNetUrl(netUrl);
                    boardResult.setName(name);
                    boardResult.setStuId(stuIdTemp);
                    boardResult.setUrl(url);
                    boardResult.setSendType(sendTypes);
                    boardResult.setScore(score);
                    mData.add(i + 1, new Section2(boardResult));
                    WhiteBoardResult wboard = new WhiteBoardResult();
                    wboard.setFileUrl(fileUrl.getPath());
                    wboard.setNetUrl(netUrl);
                    wboard.setName(name);
                    wboard.setStuId(stuIdTemp);
                    wboard.setUrl(url);
                    wboard.setSendType(sendTypes);
                    wboard.setScore(score);
                    boardResults.add(wboard);
                    if (!"studentPush".equals(sendTypes)) {
                        pigaiStudents.add(sendTypes);
                    }
                }
                // Both send-type branches do the same work: count the board and mark the sender's
                // roster entry as submitted. In group mode only an "I02" entry whose account
                // equals stuIdTemp is marked, so a board from any other member is counted but
                // leaves the map unchanged. stuIdTemp comes from the roster lookup above, not from
                // the stuId argument.
                if (isLeader) {//小组白板，只统计组长
                    if ("studentPush".equals(sendTypes)) {//如果是学生提交
                        commit_student_num++;
                        for (int m = 0; m < mView.getSchoolSubGroupStudent().size(); m++) {
                            if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                for (int n = 0; n < mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().size(); n++) {
                                    if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(n).getIdentityType().equals("I02")
                                    ) {
                                        if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp)) {
                                            boolean isOnline = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).isOnline();
                                            // isCommit repeats the equality tested just above, so
                                            // it is always true here.
                                            boolean isCommit = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp);
                                            String sname = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getStudentName();
                                            commitInfoMap.put(mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getAccountNo(), new CommitInfo(sname, isOnline, isCommit));
                                        }
                                    }
                                }
                            }
                        }
                    } else {//如果老师批改、老师互批提交
                        commit_student_num++;
                        for (int m = 0; m < mView.getSchoolSubGroupStudent().size(); m++) {
                            if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                for (int n = 0; n < mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().size(); n++) {
                                    if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(n).getIdentityType().equals("I02")
                                    ) {
                                        if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp)) {
                                            boolean isOnline = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).isOnline();
                                            boolean isCommit = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp);
                                            String sname = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getStudentName();
                                            commitInfoMap.put(mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                    .getTchSubGroupStudent().get(n).getAccountNo(),
                                                    new CommitInfo(sname, isOnline, isCommit));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {//全班
                    // Class mode marks the roster entry with the matching account, whatever its
                    // identity type. When the name lookup failed, stuIdTemp is empty and nothing
                    // is marked, but the count still rises.
                    if ("studentPush".equals(sendTypes)) {//如果是学生提交
                        commit_student_num++;
                        for (int m = 0; m < mView.getSchoolSubGroupStudent().size(); m++) {
                            if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                for (int n = 0; n < mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().size(); n++) {
                                    if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp)) {
                                        boolean isOnline = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).isOnline();
                                        boolean isCommit = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp);
                                        String sname = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getStudentName();
                                        commitInfoMap.put(mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo(),
                                                new CommitInfo(sname, isOnline, isCommit));
                                    }
                                }
                            }
                        }
                    } else {//如果老师批改、老师互批提交
                        commit_student_num++;
                        for (int m = 0; m < mView.getSchoolSubGroupStudent().size(); m++) {
                            if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                                for (int n = 0; n < mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().size(); n++) {
                                    if (mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp)) {
                                        boolean isOnline = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).isOnline();
                                        boolean isCommit = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo().equals(stuIdTemp);
                                        String sname = mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getStudentName();
                                        commitInfoMap.put(mView.getSchoolSubGroupStudent().get(m).getTchClassSubGroupStudent()
                                                .getTchSubGroupStudent().get(n).getAccountNo(),
                                                new CommitInfo(sname, isOnline, isCommit));
                                    }
                                }
                            }
                        }
                    }
                }
                //使用冒泡排序，把分数由高到低进行排序
                for (int m = 0; m < boardResults.size() - 1; m++) {
                    // Bubble sort, highest score first. Two boards trade places only when the left
                    // score is strictly lower, so boards with equal scores keep their arrival
                    // order. Example: in the first pass, scores [0, 15, 10] become [15, 0, 10] and
                    // then [15, 10, 0]; the second pass finds nothing to swap.
                    for (int j = 0; j < boardResults.size() - m - 1; j++) {
                        if (boardResults.get(j).getScore() < boardResults.get(j + 1).getScore()) {
                            // Boards are swapped by copying all seven fields between the two
                            // objects instead of swapping list slots. A field added to
                            // WhiteBoardResult has to be copied here as well, or it stays with the
                            // slot instead of moving with the board.
                            String urlTemp = boardResults.get(j + 1).getFileUrl();
                            String netUrlTemp = boardResults.get(j + 1).getNetUrl();
                            String nameTemp = boardResults.get(j + 1).getName();
                            String stuIdTemps = boardResults.get(j + 1).getStuId();
                            String UrlTemp = boardResults.get(j + 1).getUrl();
                            String sendTypeTemp = boardResults.get(j + 1).getSendType();
                            int scoreTemp = boardResults.get(j + 1).getScore();
                            String urlTemp1 = boardResults.get(j).getFileUrl();
                            String netUrlTemp1 = boardResults.get(j).getNetUrl();
                            String nameTemp1 = boardResults.get(j).getName();
                            String stuIdTemps1 = boardResults.get(j).getStuId();
                            String UrlTemp1 = boardResults.get(j).getUrl();
                            String sendTypeTemp1 = boardResults.get(j).getSendType();
                            int scoreTemp1 = boardResults.get(j).getScore();
                            boardResults.get(j + 1).setFileUrl(urlTemp1);
                            boardResults.get(j + 1).setNetUrl(netUrlTemp1);
                            boardResults.get(j + 1).setName(nameTemp1);
                            boardResults.get(j + 1).setStuId(stuIdTemps1);
                            boardResults.get(j + 1).setUrl(UrlTemp1);
                            boardResults.get(j + 1).setSendType(sendTypeTemp1);
                            boardResults.get(j + 1).setScore(scoreTemp1);
                            boardResults.get(j).setFileUrl(urlTemp);
                            boardResults.get(j).setNetUrl(netUrlTemp);
                            boardResults.get(j).setName(nameTemp);
                            boardResults.get(j).setStuId(stuIdTemps);
                            boardResults.get(j).setUrl(UrlTemp);
                            boardResults.get(j).setSendType(sendTypeTemp);
                            boardResults.get(j).setScore(scoreTemp);
                        }
                    }
                }
                //更新白板
                setData();
            }
        }
    }
    /**
     * 更新白板提交统计和图片
     */
    private void setData() {
        // studentNum is the denominator for the pie chart. It stays 0 when the relevant online
        // list is missing.
        int studentNum = 0;//在线人数
        //如果是小组白板
        if (mView.isLeader()) {
            // Group mode uses onlineLeader, which only stopCommit fills. Until then, commitNum and
            // number keep whatever they held before. number is the text that overMission,
            // teamCorrect and classCorrect write into the classroom log.
            if (onlineLeader != null) {
                studentNum = onlineLeader.size();
                commitNum = "提交人数：" + commit_student_num + "/" + onlineLeader.size();
                LogUtils.fileI("小组白板提交人数" + commit_student_num + "/" + onlineLeader.size());
                number = commitNum;

            }
        } else {
            if (mView.getOnlineStudent() != null) {
                studentNum = mView.getOnlineStudent().size();
                commitNum = "提交人数：" + commit_student_num + "/" + mView.getOnlineStudent().size();
                LogUtils.fileI("全班白板提交人数" + commit_student_num + "/" + mView.getOnlineStudent().size());
                number = commitNum;
            }
        }
        //统计在线提交、未提交、离线未提交
        StringBuilder commitStudentBuilder = new StringBuilder();
        // Splits commitInfoMap into four "、"-joined name lists: online and submitted, online and
        // not submitted, all online, and all offline. Offline students appear in neither the
        // submitted nor the not-submitted list, even if they sent a board. Only the first two
        // lists reach the view; the last two are only logged.
        StringBuilder notCommitStudentBuilder = new StringBuilder();
        StringBuilder onlineStudentBuilder = new StringBuilder();
        StringBuilder offlineStudentBuilder = new StringBuilder();
        if (EmptyUtils.isNotEmpty(commitInfoMap)) {
            for (Map.Entry<String, CommitInfo> entry : commitInfoMap.entrySet()) {
                System.out.println(entry.getKey());
                CommitInfo commitInfo = entry.getValue();
                if (commitInfo.isOnline() && commitInfo.isSubmit()) {
                    commitStudentBuilder.append(commitInfo.getStuName() + "、");
                }
                if (commitInfo.isOnline() && !commitInfo.isSubmit()) {
                    notCommitStudentBuilder.append(commitInfo.getStuName() + "、");
                }
                if (commitInfo.isOnline()) {
                    onlineStudentBuilder.append(commitInfo.getStuName() + "、");
                } else {
                    offlineStudentBuilder.append(commitInfo.getStuName() + "、");
                }
            }
        }
        // The length check trims the trailing "、". It also resets the field to "" when nobody
        // qualifies, so names from an earlier call are not shown again.
        if (commitStudentBuilder.length() > 1) {
            this.commitStudentNames = commitStudentBuilder.substring(0, commitStudentBuilder.length() - 1);
            LogUtils.fileI("学生白板完成情况统计,已提交学生名单:" + commitStudentBuilder.substring(0, commitStudentBuilder.length() - 1));
        } else {
            this.commitStudentNames = "";
        }
        if (notCommitStudentBuilder.length() > 1) {
            this.notCommitStudentNames = notCommitStudentBuilder.substring(0, notCommitStudentBuilder.length() - 1);
            LogUtils.fileI("学生白板完成情况统计,未提交学生名单:" + notCommitStudentBuilder.substring(0, notCommitStudentBuilder.length() - 1));
        } else {
            this.notCommitStudentNames = "";
        }
        if (onlineStudentBuilder.length() > 1) {
            LogUtils.fileI("白板统计，学生在线名单：" + onlineStudentBuilder.substring(0, onlineStudentBuilder.length() -
                    1));
        }
        if (offlineStudentBuilder.length() > 1) {
            LogUtils.fileI("白板统计，学生离线名单：" + offlineStudentBuilder.substring(0, offlineStudentBuilder.length() - 1));
        }

        //更新白板提交状态统计
        mView.onCommitStudentSuccess(commitNum, commitStudentNames, notCommitStudentNames);
        //更新白板图片
        mView.onUpdateViewSuccess(boardResults, mData, false);
        //如果是互批
        if (mView.chartCorrect()) {
            // In peer-correction mode the chart comes from LocalControlUtils.chartCorrect. It is
            // computed from the sorted boards and returned through a callback that forwards it to
            // the view.
            LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                @Override
                public void onSuccessCallBack(ArrayList<PieEntry> pieEntries) {
                    mView.onChartCorrectSuccess(pieEntries);
                }
            });
        }else {//非互批，统计提交人数
            // The pie has a submitted slice and, only when the remainder is positive, a
            // not-submitted slice. Example: 3 boards with 5 students online give slices 3 "已提交:3"
            // and 2 "未提交:2". 5 of 5, or more boards than online students, gives the submitted
            // slice alone.
            ArrayList<PieEntry> studentNumList = new ArrayList<>();
            studentNumList.add(new PieEntry(commit_student_num, "已提交:" + commit_student_num));
            if (studentNum - commit_student_num > 0) {
                studentNumList.add(new PieEntry(studentNum - commit_student_num, "未提交:" + (studentNum -
                        commit_student_num)));
            }
                mView.onChartSuccess(studentNumList);
        }



    }

    /**
     * Entry point for the teacher's reward button; the award itself is built and sent by Reward().
     */
    @Override
    public void keyReward() {
        // In interactive-classroom mode a non-zero classroom id is required. Without one the view
        // shows its reminder dialog and nothing else happens.
        if (Constants.isClassroom) {//如果是互动课堂
            if (CommonDatas.getAppClassRoomId() == 0) {//未获取到课堂id
                mView.showRemindDialog();
                return;
            }
        }
        // isClickAllowed() returning false means the click came too soon after the last one, so only
        // the tip is shown.
        if (Utils.isClickAllowed()) {
            // rewardButton starts false, becomes true in overMission and goes back to false after
            // a successful award, so at most one award goes out per finished task. Pressing before
            // the task ends, or pressing again, shows the repeat warning when clicks are allowed.
            if (rewardButton) {
                Reward();//赏赐所有满分学生
            } else {
                mView.onShowTip("不能重复满分奖励！");
                LogUtils.fileE("不能重复满分奖励！");
            }
        } else {
            mView.onShowTip("你的操作太快啦！请等待3秒！");
        }
    }

    /**
     * 奖励满分的学生
     **/
    private void Reward() {
        // Collects every submitted board whose score is exactly 15. The loop condition also covers
        // a null boardResults, which simply yields an empty list.
        List<StudentReward> studentList = new ArrayList<>();
        for (int i = 0; boardResults != null && i < boardResults.size(); i++) {//遍历提交的学生白板
            if (boardResults.get(i).getScore() == 15) {//满分
                StudentReward student = new StudentReward();//建立对象，放进list
                student.setId(boardResults.get(i).getStuId());
                student.setName(boardResults.get(i).getName());
                studentList.add(student);
            }
        }
        // When nobody qualifies, the teacher sees a tip and no request is sent.
        if (studentList.size() == 0) {
            mView.onShowTip("当前无满分学生!!!");
            Log.e("studentList.size()", "" + studentList.size());
            return;
        }
        // Builds one request for all qualifying students. Each student appears twice: in score
        // (userId, userName, score 2), which later goes to the students and to the performance
        // cache, and in intCounterDetailList (accountNo, counterValue 2), which goes to the award
        // API. Example: two qualifying students give two objects in each array. A JSONException is
        // only printed, and the request is still sent with whatever was added.
        JSONObject params = new JSONObject();
        JSONArray score = new JSONArray();
        List<String> studentNameList = new ArrayList<>();
        try {
            params.put("interUser", "runLfb");
            params.put("interPwd", InterfaceParameters.interPwd);
            params.put("roleType", CommonDatas.getRoleType());
            params.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            params.put("operateAccountNo", CommonDatas.getAccountId());
            params.put("operateType", "A01");
            //把要奖励的学生Push到JsonArray中,把学生发给积分
            JSONArray IntCounterDetailList = new JSONArray();
            for (int i = 0; i < studentList.size(); i++) {
                studentNameList.add(studentList.get(i).getName());
                //加分
                JSONObject scoreStudent = new JSONObject();
                scoreStudent.put("userId", studentList.get(i).getId());
                scoreStudent.put("userName", studentList.get(i).getName());
                scoreStudent.put("score", 2);
                score.put(scoreStudent);

                JSONObject scoreState = new JSONObject();
                scoreState.put("accountNo", studentList.get(i).getId());
                scoreState.put("originType", "O03");
                scoreState.put("counterValue", 2);
                scoreState.put("counterType", "U01");
                scoreState.put("originObjectId", CommonDatas.getAccountId());
                IntCounterDetailList.put(scoreState);
            }
            params.put("intCounterDetailList", IntCounterDetailList);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ApiAwardStudent apiAwardStudent = new ApiAwardStudent();
        // On success, rewardButton is cleared first, which blocks a repeat award. The students are
        // then notified, and the classroom log records the names as a list string such as "[A, B]"
        // followed by the reward text. Finally Constants.EVENT_UPDATE_AWARD_SCORE is posted on the
        // default EventBus. On error or failure the flag stays true, so the teacher can press
        // again.
        apiAwardStudent.AwardStudent(params.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                rewardButton = false;
                //通知学生端，通知添加本身分数
                LocalsAward(score, "A01");
                //添加课堂链表
                LocalControlUtils.addClassroomDetailInfo("O08", "", studentNameList.toString() +
                        "被老师奖励");
                //发送奖励完成事件
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));

            }

            @Override
            public void onError(String err_msg) {
                mView.onShowTip(err_msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * 通知学生分数
     **/
    private void LocalsAward(JSONArray obj, String value) {
        // Starts two independent asynchronous calls: the performance cache is read and appended
        // to, and the students are notified through LocalApiAward. Neither waits for the other,
        // and errors from both are ignored apart from the success log.
        getPerformanceInfo(obj, value);//带缓存的分数表现
        LocalApiAward localApiAward = new LocalApiAward();
        localApiAward.Award(obj.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LogUtils.fileI("通知学生被老师奖励" + obj.toString());
            }

            @Override
            public void onError(String err_msg) {
            }

            @Override
            public void onFailure() {

            }
        });
    }
    /**
     * 获取本节课课堂表现缓存，再追加奖励信息
     **/
    private void getPerformanceInfo(JSONArray result, String value) {
        // Reads the cached performance array under the key "classPerformanceInfo". Only a response
        // with code "0" leads to the append; every other outcome is dropped.
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(result, response.getValue(), value);
                    LogUtils.fileI("获取本节课课堂表现内容" + String.valueOf(result) + response.getValue());
                }

            }

            @Override
            public void onError(String code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * 缓存课堂表现信息到主控机
     **/
    private void cachePerformanceInfo(JSONArray result, String performanceInfo, String s) {
        // Appends one record per awarded student to the cached array and writes the whole array
        // back under the same key. A null or empty result changes nothing.
        if (result == null || result.length() == 0) {
            return;
        }
        JSONArray array = null;
        try {
            // A cached value of "{}" is treated as having no entries yet; anything else must parse
            // as a JSON array. If parsing throws, array stays null and the cache is left
            // untouched. If a later step throws, the entries added before it are still saved.
            if ("{}".equals(performanceInfo)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(performanceInfo);
            }
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject.put("userId", result.getJSONObject(i).optString("userId"));//用户Id
                jsonObject.put("userName", result.getJSONObject(i).optString("userName"));//用户名
                // With the platform's org.json, put with a null value leaves the key out, so these
                // records carry no personalInfo field.
                jsonObject.put("personalInfo", null);//个人信息,可为空
                jsonObject1.put("name", "课堂表现");//名字
                jsonObject2.put("Type", s);//奖励类型
                // Type carries the award type passed in ("A01" from Reward). The score is stored
                // as text, for example "2", because optString converts the number.
                jsonObject2.put("score", result.getJSONObject(i).optString("score"));
                jsonObject1.put("personalBoardInfo", jsonObject2);
                jsonObject.put("perPerformanceInfo", jsonObject1);
                array.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + array.toString());
        LocalControlUtils.saveClassInfo("classPerformanceInfo", array.toString());
    }

    /**
     * 停止提交
     *
     **/
    @Override
    public void stopCommit(boolean isLeader) {
        // Nothing is sent when no student is online.
        List<String> onlineStudents = mView.getOnlineStudent();
        if (EmptyUtils.isEmpty(onlineStudents)) {
            mView.onShowTip("暂无在线学生");
            return;
        }
        // Group mode rebuilds onlineLeader as the online accounts that belong to "I02" roster
        // entries, in online-list order. The list is replaced before the request is sent, so
        // setData and startStatistical use it as their denominator even if the request later
        // fails. Example: online accounts [a, b, c], with "I02" accounts {a, c}, give [a, c].
        if (isLeader){
            List<String> onlineLeaderId = new ArrayList<>();
            onlineLeader = new ArrayList<>();
            for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                        .getTchSubGroupStudent() != null) {
                    for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                            .getTchSubGroupStudent().size(); j++) {
                        if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                            String onlineLeaderSingle = mView.getSchoolSubGroupStudent().get(i).
                                    getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                            onlineLeaderId.add(onlineLeaderSingle);
                        }
                    }
                }
            }

            for (String online : onlineStudents) {
                if (onlineLeaderId.contains(online)) {
                    onlineLeader.add(online);
                }
            }

            LocalApiCommitLeaderPic localApiCommitLeaderPic = new LocalApiCommitLeaderPic();
            // The list goes out as its toString text, for example "[a, c]". On success the view is
            // told and the board state is saved as {"action":"nothing"}. Errors are only logged,
            // and failures are ignored.
            localApiCommitLeaderPic.StopCommitByList("StopLeaderCommit", onlineLeader.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LogUtils.file("老师端通知组长强制提交白板成功 组长名单：" + onlineLeader.toString());
                    mView.setOnlineLeader(onlineLeader.toString());
                    mView.onShowTip("收卷成功！");
                    mView.onStopCommitSuccess();
                    JSONObject state = new JSONObject();
                    try {
                        state.put("action", "nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalControlUtils.saveClassState("board", state.toString());
                }

                @Override
                public void onError(String code) {
                    LogUtils.fileE(code);
                }

                @Override
                public void onFailure() {

                }
            });
        }else {
            LocalApiStopCommit localApiStopCommit = new LocalApiStopCommit();
            // Class mode sends the view's server-side online list, while the log records the local
            // online list. An error shows a failure tip; a network failure is silent.
            localApiStopCommit.StopCommit("stopCommit", mView.getOnlineStudentInServer().toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LogUtils.file("老师通知全班白板交卷  交卷学生名单：" + onlineStudents.toString());
                    mView.onShowTip("收卷成功！");
                    mView.onStopCommitSuccess();
                    JSONObject state = new JSONObject();
                    try {
                        state.put("action", "nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalControlUtils.saveClassState("board", state.toString());
                }

                @Override
                public void onError(String code) {
                    mView.onShowTip("收卷失败！");

                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

    @Override
    public void overMission(boolean isLeader) {
        // In peer-correction mode the round is closed by sending mutualBatchList, filled by the
        // last teamCorrect or classCorrect, with the "correctType" command.
        if (mView.chartCorrect()) {
            LocalApiStopCommit localApiStopCommit = new LocalApiStopCommit();
            localApiStopCommit.StopCommit("correctType", mutualBatchList.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LogUtils.fileI("老师通知全班互批收卷成功  学生名单：" + mutualBatchList.toString());
                    ToastUtils.showShortToast("互批收卷成功！");
                    JSONObject state = new JSONObject();
                    try {
                        state.put("action", "nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalControlUtils.saveClassState("board", state.toString());
                }

                @Override
                public void onError(String code) {
                    ToastUtils.showShortToast("收卷失败！");
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortToast("网络错误！");
                }
            });
            // The log entry is written 5 seconds later and uses the value of number at that time.
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The panel's mode is read now: by then a new push may have closed it.
            final String strChartCorrect = mView.getStrChartCorrect();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Group mode logs "O06". Class mode logs "O05", with one text when the saved
                    // mode is "S01" and another text for any other non-empty mode; an empty mode
                    // logs nothing.
                    if (isLeader){
                        //小组互批结束
                        LocalControlUtils.addClassroomDetailInfo("O06", "",
                                "小组互批，" + number);
                    }else {
                        if (StringUtil.isNotEmpty(strChartCorrect)){
                            if (strChartCorrect.equals("S01")){
                                //班级组内互批结束
                                LocalControlUtils.addClassroomDetailInfo("O05", "",
                                        "全班组内互批，" + number);
                            }else {
                                //全班互批结束
                                LocalControlUtils.addClassroomDetailInfo("O05", "",
                                        "全班互批，" + number);
                            }
                        }
                    }
                }
            },5000);

        }else {
            // Outside peer correction, a running leader-correction round is closed first: the
            // "correct" state is reset and "overCorrect" is sent through openFireInterface. Both
            // paths then log the end of the board task, as "O04" in group mode or "O03" in class
            // mode, followed by number.
            if (mView.isLeaderCorrect()){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "nothing");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LocalControlUtils.saveClassState("correct", jsonObject.toString());
                LocalControlUtils.openFireInterface("overCorrect", "", "M03", CommonDatas.getAccountId(), "");
                if (isLeader){
                    //小组白板结束
                    LocalControlUtils.addClassroomDetailInfo("O04", "",
                            "小组白板，" + number);
                }else {
                    //全班白板结束
                    LocalControlUtils.addClassroomDetailInfo("O03", "",
                            "全班白板，" + number);
                }

            }else {
                if (isLeader) {
                    //小组白板结束
                    LocalControlUtils.addClassroomDetailInfo("O04", "",
                            "小组白板，" + number);
                } else {
                    //全班白板结束
                    LocalControlUtils.addClassroomDetailInfo("O03", "",
                            "全班白板，" + number);
                }
            }
        }
        // These steps run in every mode: rewarding becomes possible, the board state is reset,
        // "O07" marks the end of the task and the view is told. In peer-correction mode the same
        // board state is also written from the stop request's success callback.
        rewardButton = true;
        JSONObject state = new JSONObject();
        try {
            state.put("action", "nothing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalControlUtils.saveClassState("board", state.toString());
        LocalControlUtils.addClassroomDetailInfo("O07", "", "白板任务结束");
        mView.onOverMission();
    }
    /**
     * 范例功能开启或关闭
     * */
    @Override
    public void exampleFunction(boolean isOpen) {
        // Sends "openExample" or "closeExample", with a matching description, addressed to the
        // online students as the list's toString text. No result is awaited.
        String function = "关闭范例功能";
        String openType = "closeExample";
        if (isOpen){
            function = "打开范例功能";
            openType = "openExample";
        }
        LocalControlUtils.openFireInterface(openType, function, "M02",
                CommonDatas.getAccountId(), mView.getOnlineStudent().toString());

    }

    /**
     * 结束投票
     * */
    @Override
    public void overVote() {
        // Only a successful "OverVote" request tells the view. An error shows the returned code as
        // a toast, and a failure is silent.
        new LocalApiCurrency().Currency("OverVote", "",
                "M03", CommonDatas.getAccountId(),
                "", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mView.onOverVoteSuccess();
            }

            @Override
            public void onError(String code) {
               ToastUtils.showShortToast(code);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 小组互批
     */
    @Override
    public void teamCorrect(boolean isLeader) {
        // With no boards there is nothing to exchange, so both correction flags are cleared and
        // the failure tip is shown.
        if (EmptyUtils.isEmpty(mData)) {
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip("小组互改发送失败");
            return;
        }
        // The flags are set before grouping and are cleared again below if no group qualifies.
        mView.setChartCorrect(true);
        mView.setHaveCorrect(true);
        try {
            mutualBatchList = new ArrayList<>();
            //分组
            Map<String, ArrayList<WhiteBoardResult>> teamMaps = new HashMap<>();
            ArrayList<WhiteBoardResult> teamTemps = new ArrayList<>();
            // Walks mData collecting consecutive entries. When a header is reached, the run
            // collected so far, which belongs to the group before it, is stored under that
            // header's name. The final run is stored at the last element, under that element's
            // header field; the keys only keep runs apart. A run of one board is dropped, since
            // that student has nobody to swap with. Example: [H1, a1, a2, H2, b1, H3, c1, c2]
            // keeps [a1, a2] and [c1, c2] and drops [b1].
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isHeader) {
                    if (teamTemps.size() == 1) {
                        teamTemps.clear();
                    }
                    if (teamTemps.size() > 1) {
                        ArrayList<WhiteBoardResult> temp_list = new ArrayList<>();
                        for (int k = 0; k < teamTemps.size(); k++) {
                            temp_list.add(teamTemps.get(k));
                        }
                        teamTemps.clear();
                        teamMaps.put(mData.get(i).header, temp_list);
                    }
                } else {
                    teamTemps.add(mData.get(i).t);
                    if (i == mData.size() - 1) {
                        if (teamTemps.size() == 1) {
                            teamTemps.clear();
                        }
                        if (teamTemps.size() > 1) {
                            ArrayList<WhiteBoardResult> temp_list = new ArrayList<>();
                            for (int k = 0; k < teamTemps.size(); k++) {
                                temp_list.add(teamTemps.get(k));
                            }
                            teamTemps.clear();
                            teamMaps.put(mData.get(i).header, temp_list);
                        }
                    }
                }
            }
            // No group has two or more boards, so nothing is sent and the flags are cleared.
            if (teamMaps.isEmpty()) {
                mView.setChartCorrect(false);
                mView.setHaveCorrect(false);
                mView.onShowTip("小组互改发送失败");
                return;
            }
            //互相互批
            for (String key : teamMaps.keySet()) {
                // Within each group, corrects is the member list shifted right by one place, and
                // member j's board goes to the member at position j in corrects. Example: with [x,
                // y, z], corrects is [z, x, y], so x's board goes to z, y's to x and z's to y.
                // Every member's account is added to mutualBatchList.
                ArrayList<WhiteBoardResult> teamList = teamMaps.get(key);
                List<WhiteBoardResult> corrects = new ArrayList<>();
                corrects.add(teamList.get(teamList.size() - 1));
                for (int i = 0; i < teamList.size() - 1; i++) {
                    corrects.add(teamList.get(i));
                }
                for (int j = 0; j < teamList.size(); j++) {
                    LogUtils.file("小组互批学生账号" + corrects.get(j).getStuId() + "学生姓名：" + corrects.get(j).getName());
                    mutualBatchList.add(teamList.get(j).getStuId());
                    LocalApiSendPicToStudent pushToStudent = new LocalApiSendPicToStudent();
                    String imgUrl = teamList.get(j).getNetUrl();//图片地址
                    String toStuId = corrects.get(j).getStuId();//互批学生
                    String fromStuId = teamList.get(j).getStuId();//自己
                    String fromName = teamList.get(j).getName();//自己名字
                    String tchCourseId = CommonDatas.getCourseId();//课程id
                    // A missing course id is replaced by the literal "tchCourseId", so the request
                    // still carries a value.
                    if (StringUtil.isEmpty(tchCourseId)) {
                        tchCourseId = "tchCourseId";
                    }
                    // j changes with each iteration and cannot be captured by the anonymous
                    // callback, so its value is copied into finalJ.
                    int finalJ = j;
                    pushToStudent.SendPic("classPush", imgUrl, toStuId, fromStuId, fromName, tchCourseId, new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            LogUtils.fileI("班级互批发送成功   " + teamList.get(finalJ).getName() + "的白板发送给了" + corrects.get(finalJ).getName());
                        }

                        @Override
                        public void onError(String code) {
                            LogUtils.fileE("班级互改发送失败" + teamList.get(finalJ).getName() + "的白板发送给了" + corrects.get(finalJ).getName() + "   err_msg：" + code);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception in the loop is only printed. Execution continues, so the success tip
            // and the reset below run in both cases.
            e.printStackTrace();
        }
        // After sending, the log records the end of the board task with number. The counters and
        // commitInfoMap are then cleared, and startStatistical shows "0/n", so the corrected
        // boards coming back are counted from zero.
        mView.onShowTip("小组互改发送成功");
        //小组互批开始
        if (isLeader) {
            LocalControlUtils.addClassroomDetailInfo("O04", "", "小组白板，" + number);
        } else {
            LocalControlUtils.addClassroomDetailInfo("O03", "", "全班白板，" + number);
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        commitInfoMap = new HashMap<>();
        startStatistical(isLeader);
        mView.onTeamCorrectSuccess();
    }

    /**
     * 班级互批
     **/
    @Override
    public void classCorrect(boolean isLeader) {
        // Class correction needs at least two boards. None gives a failure tip and one gives a
        // no-need tip; both cases clear the correction flags.
        if (boardResults == null || boardResults.size() == 0) {
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip("互批发送失败");
            return;
        }
        if (boardResults.size() == 1) {
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip("当前仅一位同学，无需互改");
            return;
        }
        //班级互批开始
        mView.setChartCorrect(true);
        mView.setHaveCorrect(true);
        try {
            List<WhiteBoardResult> corrects = new ArrayList<>();//互相互批图片集合
            mutualBatchList = new ArrayList<>();
            // Applies the same one-place rotation as teamCorrect, over the whole score-sorted
            // boardResults. Example: boards ordered [p, q, r, s] give corrects [s, p, q, r], so
            // p's board goes to s, q's to p, r's to q and s's to r.
            corrects.add(boardResults.get(boardResults.size() - 1));
            for (int i = 0; i < boardResults.size() - 1; i++) {
                corrects.add(boardResults.get(i));
            }
            for (int j = 0; j < boardResults.size(); j++) {
                mutualBatchList.add(boardResults.get(j).getStuId());
                LocalApiSendPicToStudent pushToStudent = new LocalApiSendPicToStudent();
                String imgUrl = boardResults.get(j).getNetUrl();//图片地址
                String toStuId = corrects.get(j).getStuId();//互批学生
                String fromStuId = boardResults.get(j).getStuId();//自己
                String fromName = boardResults.get(j).getName();//自己名字
                String tchCourseId = CommonDatas.getCourseId();//课程id
                if (StringUtil.isEmpty(tchCourseId)) {
                    tchCourseId = "tchCourseId";
                }
                int finalJ = j;
                pushToStudent.SendPic("classPush", imgUrl, toStuId, fromStuId, fromName, tchCourseId, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The callbacks look up names when they run, from the live boardResults,
                        // by the index captured in finalJ.
                        LogUtils.fileI("班级互批发送成功   " + boardResults.get(finalJ).getName() + "的白板发送给了" + corrects.get(finalJ).getName());
                    }

                    @Override
                    public void onError(String code) {
                        LogUtils.fileE("班级互改发送失败" + boardResults.get(finalJ).getName() + "的白板发送给了" + corrects.get(finalJ).getName() + "   err_msg：" + code);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

            }
        } catch (Exception e) {
            // Execution continues after the catch, so the tips and the reset that follow run in
            // both cases.
            e.printStackTrace();
            mView.onShowTip("互批发送失败");
        }
        mView.onShowTip("互批发送成功");
        if (isLeader) {
            LocalControlUtils.addClassroomDetailInfo("O04", "", "小组白板，" + number);
        } else {
            LocalControlUtils.addClassroomDetailInfo("O03", "", "全班白板，" + number);
        }
        // Here the view is notified before the counters reset, the reverse of the order in
        // teamCorrect.
        mView.onTeamCorrectSuccess();
        commit_student_num = 0;
        leader_commit_num = 0;
        commitInfoMap = new HashMap<>();
        startStatistical(isLeader);
    }

    /**
     * 组长批改
     * */
    @Override
    public void leaderCorrect() {
        // LocalControlUtils.leaderCorrect receives the boards and the roster and answers with a
        // map of CorrectInfo lists plus an id string. On success the map replaces correctInfoMap,
        // the counters and commitInfoMap are reset, and correctStatic redraws. An error goes to
        // the view.
        LocalControlUtils.leaderCorrect(boardResults, mView.getSchoolSubGroupStudent(),
                new HttpCallBack.LeaderCorrcet() {
            @Override
            public void onSuccess(HashMap<String, ArrayList<CorrectInfo>> correctInfoMaps, String ids) {
                correctInfoMap = correctInfoMaps;
                leaderCorrectToIds = ids;
                LogUtils.fileI("组长批改，已分配批改的组长id：" + ids);
                LocalControlUtils.addClassroomDetailInfo("O03", "",
                        "全班白板，" + number);
                mView.onTeamCorrectSuccess();
                commit_student_num = 0;
                leader_commit_num = 0;
                commitInfoMap = new HashMap<>();
                correctStatic();
            }

            @Override
            public void onError(String errCode) {
                LogUtils.fileE(errCode);
                mView.onLeaderCorrectError(errCode);
            }
        });




    }
    /**
     * Redraws the leader-correction view in four steps. It shows a "提交人数：n/m" label with
     * leader_commit_num over the online-student count, empty when nobody is online. It then sends
     * the per-list statistics, the board list with the correction flag set to true, and the
     * peer-correction chart.
     */
    private void correctStatic() {
        String leaderNumString = "";
        if (EmptyUtils.isNotEmpty(mView.getOnlineStudent())) {
            leaderNumString = "提交人数：" + leader_commit_num + "/" + mView.getOnlineStudent().size();
        }
        // leaderCommitNames is reset once before the loop, because setLeaderCorrectStatistical
        // appends to it across all lists.
        leaderCommitNames = new StringBuilder();
        mView.onCorrectLeaderStaticView(leaderNumString);
        if (EmptyUtils.isNotEmpty(correctInfoMap)) {
            for (Map.Entry<String, ArrayList<CorrectInfo>> entry : correctInfoMap.entrySet()) {
                setLeaderCorrectStatistical(entry.getValue());
            }
        }
        mView.onUpdateViewSuccess(boardResults, mData, true);
        LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
            @Override
            public void onSuccessCallBack(ArrayList<PieEntry> pieEntries) {
                mView.onChartCorrectSuccess(pieEntries);
            }
        });
    }
    /**
     * 统计组长批改的提交情况
     */
    private void setLeaderCorrectStatistical(ArrayList<CorrectInfo> queenInfo) {
        // For one CorrectInfo list, submitted names go into the shared leaderCommitNames and
        // pending ones into a local builder. At the last element, the view gets a message with
        // that entry's getFromName() and its pending students, when there are any, plus the names
        // submitted so far across all lists. Example: [a done, b pending] followed by [c done]
        // sends "a" and then "a、c". An empty list sends nothing.
        StringBuilder notCommitBuilder = new StringBuilder();//未提交批改
        for (int i = 0; i < queenInfo.size(); i++) {
            if (queenInfo.get(i).isSubmit()) {
                leaderCommitNames.append(queenInfo.get(i).getStuName() + "、");
            }
            if (!queenInfo.get(i).isSubmit()) {
                notCommitBuilder.append(queenInfo.get(i).getStuName() + "、");
            }
            if (i == queenInfo.size() - 1) {
                if (notCommitBuilder.length() > 1) {
                    String msg = "组长" + queenInfo.get(i).getFromName() + "未批改: " + notCommitBuilder.substring(0,
                            notCommitBuilder.length() - 1);
                    LogUtils.fileI(msg);
                    mView.onLeaderView(msg);
                }

                if (leaderCommitNames != null && leaderCommitNames.length() > 1) {
                    String names = leaderCommitNames.substring(0, leaderCommitNames.length() - 1);
                    LogUtils.fileI("组长批改，已提交学生" + names);
                    mView.onCommitStudentNames(names);
                } else {
                    mView.onCommitStudentNames("");
                }
            }
        }
    }
    /**
     * 更新学生范例白板信息
     * */
    @Override
    public void updateExampleView(String stuId, String imgUrl) {
        //如果是听课列表中的账号，则不更新
        if (EmptyUtils.isNotEmpty(mView.getListenerList())) {
            // Pushes from accounts on the listener list are ignored.
            for (int i = 0; i < mView.getListenerList().size(); i++) {
                if (stuId.equals(mView.getListenerList().get(i).getAccountNo())) {
                    return;
                }
            }
        }
        // Keeps one entry per stuId: an earlier entry is removed and the new one appended at the
        // end, so the latest example moves to the back. A missing image url is stored as "", and
        // an empty stuId is ignored.
        if (StringUtil.isNotEmpty(stuId)) {
            if (!StringUtil.isNotEmpty(imgUrl)) {
                imgUrl = "";
            }
            if (exampleResults == null){
                exampleResults = new ArrayList<>();
            }else {
                for (Iterator<ExampleResult> it = exampleResults.iterator(); it.hasNext(); ) {
                    ExampleResult resultBean = it.next();
                    if (resultBean.getStuId().equals(stuId)) {
                        it.remove();
                    }
                }
            }
            ExampleResult exampleResult = new ExampleResult();
            exampleResult.setStuId(stuId);
            exampleResult.setImgUrl(imgUrl);
            exampleResults.add(exampleResult);
            mView.onUpdateExampleViewSuccess(exampleResults);
        }
    }

    @Override
    public void voteView(String message) {
        // Starts a vote round by rebuilding voteInfoMap from the roster with everyone unsubmitted,
        // using only "I02" entries in group mode. Since nobody has submitted yet, the
        // not-submitted list holds every online student and the submitted list stays empty.
        voteInfoMap = new HashMap<>();
        String noCommitName = "";
        if (mView.isLeader()) {
            for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                    for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                            .getTchSubGroupStudent().size(); j++) {
                        if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getIdentityType().equals("I02")
                        ) {
                            String stuName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getStudentName();
                            boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).isOnline();
                            voteInfoMap.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getAccountNo(),  new CommitInfo(stuName, isOnline, false));
                        }
                    }
                }
            }
        }else {
            for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                    for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                            .getTchSubGroupStudent().size(); j++) {
                        String stuName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getStudentName();
                        boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).isOnline();
                        voteInfoMap.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().get(j).getAccountNo(),  new CommitInfo(stuName, isOnline, false));
                    }
                }
            }
        }
        StringBuilder commitVoteBuilder = new StringBuilder();
        StringBuilder noCommitVoteBuilder = new StringBuilder();

        for (Map.Entry<String, CommitInfo> entry: voteInfoMap.entrySet()){
            CommitInfo commitInfo = entry.getValue();

            if (commitInfo.isOnline() && commitInfo.isSubmit()){
                commitVoteBuilder.append(commitInfo.getStuName() + "、");
            }
            if (commitInfo.isOnline() && !commitInfo.isSubmit()){
                noCommitVoteBuilder.append(commitInfo.getStuName() + "、");
            }

        }

        TeaWhiteBoardFragment.isStartVote = true;
        LogUtils.fileI("投票统计原题, message:" + message);
        ArrayList<VoteInfo> vote_info = new ArrayList<>();
        //使用解析方法对数据进行处理
        JSONObject jsonObject = null;
        JSONArray resultList = null;
        try {
            // message must hold a "userDate" array whose items carry imgUrl, studentName,
            // studentId and index. A missing key or bad JSON stops parsing at that point; options
            // read before it are kept and still shown.
            jsonObject = new JSONObject(message);
            resultList = jsonObject.getJSONArray("userDate");
            for (int i = 0; i < resultList.length(); i++) {
                JSONObject dataJsonObject = resultList.getJSONObject(i);
                VoteInfo voteInfo = new VoteInfo();
                voteInfo.setImgurl(dataJsonObject.getString("imgUrl"));
                voteInfo.setName(dataJsonObject.getString("studentName"));
                voteInfo.setStuId(dataJsonObject.getString("studentId"));
                voteInfo.setIndex(dataJsonObject.getInt("index"));
                vote_info.add(voteInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (noCommitVoteBuilder.length() > 1){
            noCommitName = "未提交学生: " + noCommitVoteBuilder.substring(0,
                    noCommitVoteBuilder.length() - 1);
            LogUtils.fileI("学生投票未提交学生名单:" + noCommitVoteBuilder.substring(0,
                    noCommitVoteBuilder.length() - 1));
        }
        if (commitVoteBuilder.length() > 1){
            LogUtils.fileI("学生投票已提交学生名单:" + commitVoteBuilder.substring(0,
                    commitVoteBuilder.length() - 1));
        }
        /**
         * 重置voteResults数组
         * */
        voteResults = new ArrayList<>();
        // voteResults is cleared just before this, so answers from an earlier vote do not carry
        // over. The view gets the options, the "未提交学生: " label and the fresh map.
        mView.onVoteViewSuccess(vote_info,noCommitName, voteInfoMap);

    }

    /**
     * Records one student's vote answer and rebuilds the submitted and not-submitted lists from
     * the map passed in.
     */
    @Override
    public void updateVoteView(String stuId, String item, boolean isLeader, HashMap<String, CommitInfo> voteInfoMaps) {
        //如果是听课列表中的账号，则不更新投票信息
        if (EmptyUtils.isNotEmpty(mView.getListenerList())) {
            for (int i = 0; i < mView.getListenerList().size(); i++) {
                if (stuId.equals(mView.getListenerList().get(i).getAccountNo())) {
                    return;
                }
            }
        }
        // An empty stuId or an empty answer is ignored.
        if (StringUtil.isNotEmpty(stuId)) {
            if (!StringUtil.isNotEmpty(item)) {
                return;
            }
            if (voteResults == null){
                voteResults = new ArrayList<>();
            }
            // voteInfoMaps is the caller's map and is updated in place. When it is null, a fresh
            // map is used and handed back to the view.
            if (voteInfoMaps == null){
                voteInfoMaps = new HashMap<>();
            }
            //过滤掉学生之前提交过的内容
            for (Iterator<VoteInfo> it = voteResults.iterator(); it.hasNext(); ) {
                VoteInfo resultBean = it.next();
                if (resultBean.getStuId().equals(stuId)) {
                    it.remove();
                }
            }

            String name = "";
            if (EmptyUtils.isEmpty(boardResults)){
                return;
            }
            // The voter's display name comes from boardResults. The last matching entry wins, and
            // the name stays "" when the voter has no board.
            for (int i = 0; i < boardResults.size(); i++) {
                if (boardResults.get(i).getStuId().equals(stuId)){
                    name = boardResults.get(i).getName();
                }
            }
            VoteInfo voteInfo = new VoteInfo();
            voteInfo.setStuId(stuId);
            voteInfo.setAnswer(item);
            voteInfo.setName(name);
            voteResults.add(voteInfo);

            String stuName = "";
            // Marks the voter as submitted, creating or replacing its map entry. In group mode
            // only an "I02" roster entry counts, so other voters are recorded in voteResults but
            // are not marked.
            if (isLeader) {
                for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                    if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().size(); j++) {
                            if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getIdentityType().equals("I02")
                                    ) {
                                if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)){
                                    stuName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(j).getStudentName();
                                    boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(j).isOnline();
                                    voteInfoMaps.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                            .getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, true));

                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                    if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                .getTchSubGroupStudent().size(); j++) {
                            if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                    .getTchSubGroupStudent().get(j).getAccountNo().equals(stuId)){
                                stuName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().get(j).getStudentName();
                                boolean isOnline = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().get(j).isOnline();
                                voteInfoMaps.put(mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent()
                                        .getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, true));
                            }
                        }
                    }
                }
            }
            // Only online voters appear in the two lists; offline ones are left out of both.
            StringBuilder commitVoteBuilder = new StringBuilder();
            StringBuilder noCommitVoteBuilder = new StringBuilder();
            if (EmptyUtils.isNotEmpty(voteInfoMaps)){
                for (Map.Entry<String, CommitInfo> entry: voteInfoMaps.entrySet()){
                    CommitInfo commitInfo = entry.getValue();

                    if (commitInfo.isOnline() && commitInfo.isSubmit()){
                        commitVoteBuilder.append(commitInfo.getStuName() + "、");
                    }
                    if (commitInfo.isOnline() && !commitInfo.isSubmit()){
                        noCommitVoteBuilder.append(commitInfo.getStuName() + "、");
                    }
                }
            }

            String notCommitStudentNames = "";
            if (noCommitVoteBuilder.length() > 1){
                notCommitStudentNames = "未提交学生: " + noCommitVoteBuilder.substring(0, noCommitVoteBuilder.length() - 1);
                LogUtils.fileI("学生投票未提交学生名单:" + noCommitVoteBuilder.substring(0, noCommitVoteBuilder.length() - 1));
            }
            if (commitVoteBuilder.length() > 1){
                LogUtils.fileI("学生投票已提交学生名单:" + commitVoteBuilder.substring(0, commitVoteBuilder.length() - 1));
            }
            // voteResults is passed both as the result list and as the last argument.
            mView.onUpdateVoteViewSuccess(voteResults, notCommitStudentNames, voteInfoMaps, voteResults);
        }
    }
    //组长批改白板提交
    @Override
    public void updateLeaderView(String studentScore, File file, String name, String imgUrl, String sendType, String stuId, String leaderId) {
        // Score parsing matches updateView: an empty or non-numeric score becomes 0.
        int score = 0;
        if (StringUtil.isNotEmpty(studentScore)) {
            if (StringUtil.strIsNum(studentScore)) {
                score = Integer.parseInt(studentScore);
                Log.i("学生互批分数", String.valueOf(score));
            }
        }
        // Needs an existing file, a name, a leaderId and a stuId; otherwise nothing changes.
        if (file != null && file.isFile()) {
            File fileUrl = new File(file.getPath());
            if (StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(leaderId)) {
                if (!StringUtil.isNotEmpty(stuId)){
                    return;
                }
                String sendTypes = "";
                if (StringUtil.isNotEmpty(sendType)) {
                    sendTypes = sendType;
                }
                String netUrl = "";
                if (StringUtil.isNotEmpty(imgUrl)) {
                    netUrl = imgUrl;
                }
                if (boardResults == null) {
                    boardResults = new ArrayList<>();
                }
                if (commitInfoMap == null) {
                    commitInfoMap = new HashMap<>();
                }
                if (mView.getSchoolSubGroupStudent() == null || mView.getSchoolSubGroupStudent().size() == 0) {
                    LogUtils.fileE("分组信息为空，不接收学生发来的白板图片" + "   学生id：" + stuId + "   学生姓名：" + name + "   图片网络地址：" + netUrl +
                            "  本地图片地址：" + fileUrl.getPath() + "  互批分数：" + score);
                    return;
                }
                LogUtils.file("接收学生发来的白板图片" + "   学生id：" + stuId + "   学生姓名：" + name + "   图片网络地址：" + netUrl +
                        "  本地图片地址：" + fileUrl.getPath() + "  互批分数：" + score);
                //过滤掉学生之前提交过的内容
                for (Iterator<WhiteBoardResult> it = boardResults.iterator(); it.hasNext(); ) {
                    // Earlier boards with the same name are removed from both lists. Unlike
                    // updateView, no counter changes here, because only setLeaderCorrectData
                    // changes leader_commit_num.
                    WhiteBoardResult resultBean = it.next();
                    if (resultBean.getName().equals(name)) {
                        it.remove();
                    }
                }
                for (Iterator<Section2> it2 = mData.iterator(); it2.hasNext(); ) {
                    Section2 section2 = it2.next();
                    if (section2.t != null) {
                        if (name.equals(section2.t.getName())){
                            it2.remove();
                        }
                    }
                }
                //获取组别信息
                String toNam = name;
                String studentId = "";
                String teamName = "";
                String url = "";
                // Uses the same roster lookup by name as updateView. The stored board carries the
                // account found here, while the stuId argument is what marks the correction lists
                // below.
                for (int i = 0; i < mView.getSchoolSubGroupStudent().size(); i++) {
                    if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int j = 0; j < mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                            if (mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName().equals(toNam)) {
                                teamName = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                                studentId = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo();
                                url = mView.getSchoolSubGroupStudent().get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIconUrl();
                                break;
                            }
                        }
                    }
                }
                if (EmptyUtils.isNotEmpty(correctInfoMap)){
                    for (Map.Entry<String, ArrayList<CorrectInfo>> entry : correctInfoMap.entrySet()) {
                        // Marks stuId as submitted in every correction list that contains it.
                        setLeaderCorrectData(entry.getValue(), stuId);
                    }
                }
                LogUtils.fileI("批改人Id：" + leaderId + ", 学生id：" + stuId + "，学生姓名"
                        + name + "，批改人：" + sendTypes);
                LogUtils.file("获取当前提交学生的归属小组等数据" + "teamName = " + teamName + "accountNo = " + studentId + "iconUrl=" + url);
                //如果这个学生是第一次提交白板图片，则设置头为组名，再添加提交的白板图片，如果已经提交过则直接添加到头下面
                boolean isExistenceLeader = false;
                // Header search and insertion match updateView: a new team is appended with its
                // header, and an existing one gets the board right after its header. No
                // pigaiStudents entry is made here.
                int i = 0;
                for ( ; i < mData.size(); i++) {
                    if (mData.get(i).isHeader) {
                        if (mData.get(i).header.equals(teamName)) {
                            isExistenceLeader = true;
                            break;
                        }
                    }
                }
                //提交的白板图片对象
                if (!isExistenceLeader) {
                    Section2 header = new Section2(true, teamName, false);
                    mData.add(header);
                    WhiteBoardResult boardResult = new WhiteBoardResult();
                    boardResult.setFileUrl(fileUrl.getPath());
                    boardResult.setNetUrl(netUrl);
                    boardResult.setName(name);
                    boardResult.setStuId(studentId);
                    boardResult.setUrl(url);
                    boardResult.setSendType(sendTypes);
                    boardResult.setScore(score);
                    mData.add(new Section2(boardResult));
                    WhiteBoardResult wboard = new WhiteBoardResult();
                    wboard.setFileUrl(fileUrl.getPath());
                    wboard.setNetUrl(netUrl);
                    wboard.setName(name);
                    wboard.setStuId(studentId);
                    wboard.setUrl(url);
                    wboard.setSendType(sendTypes);
                    wboard.setScore(score);
                    boardResults.add(wboard);
                }
                if (isExistenceLeader) {
                    WhiteBoardResult boardResult = new WhiteBoardResult();
                    boardResult.setFileUrl(fileUrl.getPath());
                    boardResult.setNetUrl(netUrl);
                    boardResult.setName(name);
                    boardResult.setStuId(studentId);
                    boardResult.setUrl(url);
                    boardResult.setSendType(sendTypes);
                    boardResult.setScore(score);
                    mData.add(i + 1, new Section2(boardResult));
                    WhiteBoardResult wboard = new WhiteBoardResult();
                    wboard.setFileUrl(fileUrl.getPath());
                    wboard.setNetUrl(netUrl);
                    wboard.setName(name);
                    wboard.setStuId(studentId);
                    wboard.setUrl(url);
                    wboard.setSendType(sendTypes);
                    wboard.setScore(score);
                    boardResults.add(wboard);
                }
                //使用冒泡排序，把分数由高到低进行排序
                for (int m = 0; m < boardResults.size() - 1; m++) {
                    // Same field-copying bubble sort as in updateView, highest score first.
                    for (int j = 0; j < boardResults.size() - m - 1; j++) {
                        if (boardResults.get(j).getScore() < boardResults.get(j + 1).getScore()) {
                            String urlTemp = boardResults.get(j + 1).getFileUrl();
                            String netUrlTemp = boardResults.get(j + 1).getNetUrl();
                            String nameTemp = boardResults.get(j + 1).getName();
                            String stuIdTemps = boardResults.get(j + 1).getStuId();
                            String UrlTemp = boardResults.get(j + 1).getUrl();
                            String sendTypeTemp = boardResults.get(j + 1).getSendType();
                            int scoreTemp = boardResults.get(j + 1).getScore();

                            String urlTemp1 = boardResults.get(j).getFileUrl();
                            String netUrlTemp1 = boardResults.get(j).getNetUrl();
                            String nameTemp1 = boardResults.get(j).getName();
                            String stuIdTemps1 = boardResults.get(j).getStuId();
                            String UrlTemp1 = boardResults.get(j).getUrl();
                            String sendTypeTemp1 = boardResults.get(j).getSendType();
                            int scoreTemp1 = boardResults.get(j).getScore();

                            boardResults.get(j + 1).setFileUrl(urlTemp1);
                            boardResults.get(j + 1).setNetUrl(netUrlTemp1);
                            boardResults.get(j + 1).setName(nameTemp1);
                            boardResults.get(j + 1).setStuId(stuIdTemps1);
                            boardResults.get(j + 1).setUrl(UrlTemp1);
                            boardResults.get(j + 1).setSendType(sendTypeTemp1);
                            boardResults.get(j + 1).setScore(scoreTemp1);

                            boardResults.get(j).setFileUrl(urlTemp);
                            boardResults.get(j).setNetUrl(netUrlTemp);
                            boardResults.get(j).setName(nameTemp);
                            boardResults.get(j).setStuId(stuIdTemps);
                            boardResults.get(j).setUrl(UrlTemp);
                            boardResults.get(j).setSendType(sendTypeTemp);
                            boardResults.get(j).setScore(scoreTemp);
                        }
                    }
                }
                // Repeats the redraw in correctStatic, so a change to one should be made in the
                // other too.
                String leaderNumString = "";

                if (EmptyUtils.isNotEmpty(mView.getOnlineStudent())) {
                    leaderNumString = "提交人数：" + leader_commit_num + "/" + mView.getOnlineStudent().size();
                }
                leaderCommitNames = new StringBuilder();
                mView.onCorrectLeaderStaticView(leaderNumString);
                if (EmptyUtils.isNotEmpty(correctInfoMap)) {
                    for (Map.Entry<String, ArrayList<CorrectInfo>> entry : correctInfoMap.entrySet()) {
                        setLeaderCorrectStatistical(entry.getValue());
                    }
                }
                mView.onUpdateViewSuccess(boardResults, mData, true);
                LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> pieEntries) {
                        mView.onChartCorrectSuccess(pieEntries);
                    }
                });

            }
        }
    }
    /**
     * 更新每个组长数据中提交白板的人数
     */
    private synchronized void setLeaderCorrectData(ArrayList<CorrectInfo> queenInfo, String stuId) {
        // For each entry of this list whose stuId matches, leader_commit_num rises only if the
        // entry was not yet submitted, so a repeat push is not counted twice. Example: with a
        // count of 3, a pending student's push makes it 4, and a second push from that student
        // leaves it at 4. synchronized makes concurrent calls on this presenter run one at a time.
        for (int j = 0; j < queenInfo.size(); j++) {
            if (queenInfo.get(j).getStuId().equals(stuId)) {
                if (!queenInfo.get(j).isSubmit()) {
                    leader_commit_num = leader_commit_num + 1;
                }
                queenInfo.get(j).setSubmit(true);
                // Puts the list back under its getFromId(). When that is already its key, HashMap
                // only replaces the value, which does not disturb the caller's iteration over
                // entrySet.
                correctInfoMap.put(queenInfo.get(j).getFromId(), queenInfo);
            }
        }
    }

}

/*
 * Loads a teacher's layered whiteboard task, sorts each student record into submission,
 * correction, vote and example lists, and pushes those lists and pie-chart data to the view.
 * getData has to run first, because it fills boardResults (submissions ordered by score) and mData
 * (the same submissions grouped under team headers), and classCorrect and teamCorrect later read
 * those two lists to pair students for mutual correction. The other public methods send control
 * messages through LocalControlUtils and write stored task status codes: stop submission, toggle
 * examples, end the task or the vote. award hands checked students to reward. Only after that
 * request succeeds does LocalsAward broadcast the award, while getPerformanceInfo appends the
 * scores to a cached class record on its own.
 */
package com.vellenor.teacher.presenter;

import android.os.Handler;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.AwardBean;
import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskDetailByTeacher;
import com.vellenor.teacher.presenter.contract.ILayerBoardDetailContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ILayerBoardDetailPresenter extends BasePresenter<ILayerBoardDetailContract.View> implements ILayerBoardDetailContract.Presenter {
    /**
     * Sectioned list rebuilt by every setBoardResult call: a header Section2 per team name,
     * followed by that team's WhiteBoardResult items. teamCorrect reads it to form pairs, so it
     * stays null until the first successful load.
     */
    private List<Section2> mData;
    /**
     * The board results shown on screen. setBoardResultScore sorts them in place by descending
     * score, and classCorrect rotates this order to choose who corrects whom.
     */
    private List<WhiteBoardResult> boardResults;//白板提交名单
    private ArrayList<String> mutualBatchList;//学生互批名单
    private List<Integer> accountNoList;//互批学生名单accountNo
    /**
     * Reset by each teamCorrect or classCorrect call. It maps a board owner's id to the id the
     * board was sent to, the same pairs that are written into the JSON saved through
     * updateTaskCorrect.
     */
    private HashMap<String, String> approvalMap;

    /**
     * Set in getData from setBoardCorrectResult before setBoardResult reads it. It is false only
     * when the status is S06 or S07 and some online student has no each-board URL. For every other
     * status it is true, because nothing is checked.
     */
    private boolean isEachBoardUrl = false;

    public ILayerBoardDetailPresenter(ILayerBoardDetailContract.View view) {
        super(view);
    }

    @Override
    public void getData(String uuid, boolean isRecover) {
        // Asks for the detail of the current classroom and account. The response is processed only
        // when the student task list, the subgroup id list and the task info are all non-empty;
        // otherwise the view gets nothing. onError and onFailure are empty, so a failed load
        // leaves the earlier mData and boardResults in place.
        new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas
                .getAppClassRoomId(), CommonDatas.getAccountId(), uuid, new ApiCallback<GetTaskDetailByTeacherResponse>() {
            @Override
            public void onSuccess(GetTaskDetailByTeacherResponse response) {
                if ((!EmptyUtils.isEmpty(response.getStudentTaskList()) && !EmptyUtils.isEmpty(response.getSubGroupIdList())) && !EmptyUtils.isEmpty(response.getTaskInfo())) {
                    // Has to run before setBoardResult, which passes isEachBoardUrl to the view
                    // and uses it to pick between the plain pie chart and the correction charts.
                    isEachBoardUrl = setBoardCorrectResult(response);
                    LogUtils.info("isEachBoardUrl=" + isEachBoardUrl);
                    setBoardResult(response, isRecover);
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 判断互批白板是否提交
     *
     * @return true 在线学生都已提交互批白板  false 有学生未提交互批白板
     */
    private boolean setBoardCorrectResult(GetTaskDetailByTeacherResponse response) {
        // Adds one entry per online student, and only when the status is S06 or S07: the
        // each-board URL, or "" when it is missing. Any "" makes the result false. Example: status
        // S06, three online students, one without a URL gives false. Any other status, or an empty
        // student list, leaves checkList empty and returns true.
        List<String> checkList = new ArrayList<>();
        for (int i = 0; i < response.getStudentTaskList().size(); i++) {
            if (response.getStudentTaskList().get(i).isOnline() &&
                    (response.getTaskInfo().getTaskStatus().equals("S06") ||
                            response.getTaskInfo().getTaskStatus().equals("S07"))) {
                if (StringUtil.isNotEmpty(response.getStudentTaskList().get(i).getEachBoardUrl())) {
                    checkList.add(response.getStudentTaskList().get(i).getEachBoardUrl());
                } else {
                    checkList.add("");
                }
            }
        }
        for (String e : checkList) {
            if (e.equals(""))
                return false;
        }
        return true;
    }

    /**
     * 大屏上显示同学们上传的图片、作品；从大到小排序
     */
    private void setBoardResult(GetTaskDetailByTeacherResponse response, boolean isRecover) {
        // The status is read once here. Some later tests call getTaskStatus() again, which gives
        // the same value within this call.
        String taskStatus = response.getTaskInfo().getTaskStatus();
        List<String> workList = new ArrayList<>();//白板未提交名单
        List<String> submitList = new ArrayList<>();//白板已提交名单
        StringBuilder submitName = new StringBuilder();//白板已提交名单 拼接
        ArrayList<VoteInfo> voteInfos = new ArrayList<>();//投票提交名单
        ArrayList<String> voteWorkList = new ArrayList<>();//投票未提交名单未蒙层使用
        List<Integer> submitStuIdList = new ArrayList<>();//白板已提交学生名单
        List<Integer> correctScoreList = new ArrayList<>();//白板未提交学生名单
        ArrayList<ExampleResult> exampleList = new ArrayList<>();//示例名单
        StringBuilder workName = new StringBuilder();//白板未提交名单拼接
        StringBuilder unCorrectScore = new StringBuilder();//白板未互批学生名单拼接
        StringBuilder voteWorkName = new StringBuilder();//投票未提交名单
        // Both fields get new lists, so data from an earlier load is dropped. Lists that were
        // handed to the view earlier are not cleared; they simply stop being updated.
        boardResults = new ArrayList<>();
        mData = new ArrayList<>();

        List<Integer> correctScoreNext = new ArrayList<>();//白板未互批学生名单

        List<Integer> boardAccountNoList = new ArrayList<>();//白板学生总名单
        List<Integer> allAccountNoList = new ArrayList<>();//分屏学生总名单


        List<GetTaskDetailByTeacherResponse.StudentTaskListBean> studentTaskList = response.getStudentTaskList();
        for (int i = 0; i < studentTaskList.size(); i++) {
            GetTaskDetailByTeacherResponse.StudentTaskListBean model = studentTaskList.get(i);
            // allAccountNoList takes every student, online or not. Only the recovery call at the
            // end uses it.
            allAccountNoList.add(model.getAccountNo());
            //统计示例图片
            if (model.isOnline()) {
                if (StringUtil.isNotEmpty(model.getExampledUrl())) {
                    ExampleResult result = new ExampleResult();
                    result.setImgUrl(CommonDatas.getLocalHost() + model.getExampledUrl());
                    result.setStuId(model.getAccountNo() + "");
                    result.setName(StoredDatas.getStudentName(model.getAccountNo()));
                    exampleList.add(result);
                }
                //统计投票结果
                if (StringUtil.isNotEmpty(model.getPollValue())) {
                    VoteInfo voteInfo = new VoteInfo();
                    voteInfo.setStuId(model.getAccountNo() + "");
                    voteInfo.setAnswer(model.getPollValue());
                    voteInfo.setName(StoredDatas.getStudentName(model.getAccountNo()));
                    voteInfos.add(voteInfo);
                } else {
                    voteWorkList.add(StoredDatas.getStudentName(model.getAccountNo()));
                    voteWorkName.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                }

                // A student joins the board roster when the status is S01 or they have a board
                // URL. The size of boardAccountNoList is the total that submitted counts and the
                // chart are measured against.
                if (response.getTaskInfo().getTaskStatus().equals("S01") || !StringUtil.isEmpty(model.getBoardUrl())) {//统计白板任务提交情况
                    boardAccountNoList.add(model.getAccountNo());
                    // Records with submission code "S02" take this path. In status S04 or S05 they
                    // get no board result here and are only noted in correctScoreNext when
                    // otherMark is empty; the otherMark S03 block below may still add their
                    // result.
                    if (model.getIsSubmit().equals("S02")) {//简单当成  课中和点名使用
                        WhiteBoardResult result = new WhiteBoardResult();
                        if (taskStatus.equals("S04") || taskStatus.equals("S05")) {//简单将其当成 互批执行中和互批结束时使用
                            if (StringUtil.isEmpty(model.getOtherMark())) {
                                correctScoreNext.add(model.getAccountNo());
                                unCorrectScore.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                            }
                        } else if (response.getTaskInfo().getTaskStatus().equals("S01") || !StringUtil.isEmpty(model.getBoardUrl())) { // 课中 及点名情况
                            //获取图片
                            if (StringUtil.isNotEmpty(model.getEachBoardUrl())) {
                                // The else-if above repeats the outer roster test, so every
                                // submitted student outside S04 and S05 reaches this point. The
                                // corrected board (eachBoardUrl) wins over the original board URL.
                                // fileUrl gets the local host prefix, while netUrl keeps the bare
                                // path that is later sent to students.
                                result.setFileUrl(CommonDatas.getLocalHost() + model.getEachBoardUrl());
                                result.setNetUrl(model.getEachBoardUrl());
                            } else {
                                result.setFileUrl(CommonDatas.getLocalHost() + model.getBoardUrl());
                                result.setNetUrl(model.getBoardUrl());
                            }
                            //设置批改人
                            if (StringUtil.isNotEmpty(model.getCorrectedPerson()))
                                result.setSendType(StoredDatas.getStudentName(Integer.parseInt(model.getCorrectedPerson())));
                            else result.setSendType("studentPush");
                            //设置分数
                            if (StringUtil.isNotEmpty(model.getIsBoardScore()))
                                result.setScore(Integer.parseInt(model.getIsBoardScore()));
                            // Above, sendType holds the corrector's name when correctedPerson is
                            // set, otherwise the literal "studentPush". score is left unset when
                            // isBoardScore is empty. Both parseInt calls throw
                            // NumberFormatException on non-numeric strings, which ends this
                            // processing.
                            result.setName(StoredDatas.getStudentName(model.getAccountNo()));
                            result.setStuId(model.getAccountNo() + "");
                            result.setCreateTime(model.getCreateTime());
                            boardResults.add(result);

                            // A submitted student goes into three parallel collections: the id
                            // list (its size is the submitted count), the joined name string and
                            // the name list.
                            submitStuIdList.add(model.getAccountNo());
                            submitName.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                            submitList.add(StoredDatas.getStudentName(model.getAccountNo()));
                        }
                    } else {//课中提交之外的情况
                        // A student without code S02 is listed as not submitted in workList and
                        // correctScoreList. When otherMark is also empty the same id goes into
                        // correctScoreNext, so it can sit in both correction buckets built later.
                        if (StringUtil.isEmpty(model.getOtherMark())) {
                            correctScoreNext.add(model.getAccountNo());
                            unCorrectScore.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                        }
                        workName.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                        workList.add(StoredDatas.getStudentName(model.getAccountNo()));
                        correctScoreList.add(model.getAccountNo());
                    }
                    // In S04 or S05, any roster record whose otherMark is "S03" gets a board
                    // result, whatever its submission code. It uses eachBoardUrl, takes the name
                    // for markAccountNo as sendType, and is counted as submitted. A student with
                    // no S02 code can therefore be in both workList and submitStuIdList.
                    if (taskStatus.equals("S04") || taskStatus.equals("S05")) {
                        if (StringUtil.isNotEmpty(model.getOtherMark()) && model.getOtherMark().equals("S03")) {
                            WhiteBoardResult result = new WhiteBoardResult();
                            result.setFileUrl(CommonDatas.getLocalHost() + model.getEachBoardUrl());
                            result.setNetUrl(model.getEachBoardUrl());
                            result.setSendType(StoredDatas.getStudentName(Integer.parseInt(model.getMarkAccountNo())));
                            if (StringUtil.isNotEmpty(model.getIsBoardScore())) {
                                result.setScore(Integer.parseInt(model.getIsBoardScore()));
                            }
                            result.setName(StoredDatas.getStudentName(model.getAccountNo()));
                            result.setStuId(model.getAccountNo() + "");
                            result.setCreateTime(model.getCreateTime());
                            boardResults.add(result);

                            submitStuIdList.add(model.getAccountNo());
                            submitName.append(StoredDatas.getStudentName(model.getAccountNo()) + "、");
                            submitList.add(StoredDatas.getStudentName(model.getAccountNo()));
                        }
                    }

                }
            }
        }
        // Has to come after the loop because it sorts the finished boardResults and builds mData
        // from it.
        setBoardResultScore(boardResults, response);
        String strSubmitName = "";
        // Each joined name carries a trailing "、", and dropping the last character removes it.
        // Example: "A、B、" becomes "A、B". An empty builder leaves the string as "".
        if (submitName.length() > 1) {
            strSubmitName = submitName.substring(0, submitName.length() - 1);
            LogUtils.fileI("学生白板完成情况统计,已提交学生名单:" + submitName.substring(0, submitName.length() - 1));
        }
        String strWorkName = "";
        if (workName.length() > 1) {
            strWorkName = workName.substring(0, workName.length() - 1);
            LogUtils.fileI("学生白板完成情况统计,未提交学生名单:" + workName.substring(0, workName.length() - 1));
        }
        if (unCorrectScore.length() > 1) {
            LogUtils.fileI("学生互批白板情况统计,未提交学生名单:" + unCorrectScore.substring(0, unCorrectScore.length() - 1));
        }

        // The view is notified in this order: examples, board counts, person status, adapter data,
        // then charts, votes and recovery.
        mView.onExampleViewSuccess(exampleList);

        mView.onBoardResultSuccess(submitStuIdList.size(), boardAccountNoList.size(), strSubmitName, strWorkName, response, correctScoreList, boardAccountNoList, taskStatus, isEachBoardUrl);
        mView.onTaskPersonStatus(new TaskPersonStatus(workList, new ArrayList<>(), submitList));
        mView.onBoardAdapterSuccess(boardResults, mData, response);
        // The plain pie chart is used for statuses S01 to S03, or while an S06/S07 task still
        // lacks corrected boards. When this test fails, isEachBoardUrl is true, so the else-if
        // below is always taken.
        if (taskStatus.equals("S01") || taskStatus.equals("S02") || taskStatus.equals("S03") || !isEachBoardUrl) {
            ArrayList<PieEntry> boardEntries = new ArrayList<>();
            // Example: 10 students on the roster and 7 submitted give the slices "未提交:3" and
            // "已提交:7". With all 10 submitted only the submitted slice is added. The submitted
            // slice is always added, even at zero.
            if (boardAccountNoList.size() - submitStuIdList.size() > 0) {
                boardEntries.add(new PieEntry((float) (boardAccountNoList.size() - submitStuIdList.size()), "未提交:" + (boardAccountNoList.size() - submitStuIdList.size())));
            }
            boardEntries.add(new PieEntry((float) submitStuIdList.size(), "已提交:" + submitStuIdList.size()));
            mView.onChartSuccess(boardEntries);
        } else if (taskStatus.equals("S04") || taskStatus.equals("S05") || isEachBoardUrl) {
            // Both helpers work from the sorted boardResults and answer through callbacks, which
            // then call the view.
            LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                @Override
                public void onSuccessCallBack(ArrayList<PieEntry> chartEntries) {
                    mView.onChartCorrectSuccess(chartEntries);
                }
            });
            LocalControlUtils.chartCorrectList(boardResults, new HttpCallBack.OnLayerCharCorrect() {
                @Override
                public void onSuccessCallBack(List<CorrectScoreBean> correctScoreBeans) {
                    // 加入互批未提交学生名单和白板未提交学生名单
                    if (EmptyUtils.isNotEmpty(correctScoreNext)) {
                        CorrectScoreBean model = new CorrectScoreBean();
                        model.setScore(16);
                        model.setCheck(false);
                        model.setStuIds(correctScoreNext);
                        correctScoreBeans.add(model);
                    }
                    if (EmptyUtils.isNotEmpty(correctScoreList)) {
                        CorrectScoreBean model = new CorrectScoreBean();
                        model.setScore(17);
                        model.setCheck(false);
                        model.setStuIds(correctScoreList);
                        correctScoreBeans.add(model);
                    }
                    mView.onChartCorrectAwardSuccess(correctScoreBeans, submitStuIdList.size(), boardAccountNoList.size(), correctScoreList);
                }
            });
        }
        //投票结果统计
        if (EmptyUtils.isNotEmpty(response.getTaskInfo().getPollList())) {
            String strVoteWorkName = "";
            if (voteWorkName.length() > 1) {
                strVoteWorkName = "未提交学生: " + voteWorkName.substring(0, voteWorkName.length() - 1);
                LogUtils.fileI("学生投票未提交学生名单:" + voteWorkName.substring(0, voteWorkName.length() - 1));
            }
            mView.onVoteSuccess(response.getTaskInfo().getPollList(), strVoteWorkName);
            mView.onUpdateVoteViewSuccess(voteInfos, strVoteWorkName, voteWorkList);
        }

        // On recovery, the task check is sent for all students, online or not, and only for
        // statuses S01, S02, S04 or S06. onBoardTaskRecovery is called in every case with the
        // status.
        if (isRecover) {//分屏任务恢复
            if (response.getTaskInfo().getTaskStatus().equals("S01") ||
                    response.getTaskInfo().getTaskStatus().equals("S02") ||
                    response.getTaskInfo().getTaskStatus().equals("S04") ||
                    response.getTaskInfo().getTaskStatus().equals("S06")) {
                LocalControlUtils.setLayerTaskCheck(allAccountNoList, response.getTaskInfo().getUuid());
            }
        }
        mView.onBoardTaskRecovery(taskStatus);
    }

    /**
     * Always returns four entries: the unsubmitted heading with its count, its name list, the
     * submitted heading, its name list. Null input gives zero counts and empty lists. Example:
     * noStart [A, B] and complete [] give "未提交2人", [A, B], "已提交0人", [].
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus taskPersonStatus) {
        List<TaskPersonStatusAdapter.TaskStatus> data = new ArrayList<>();
        if (taskPersonStatus == null) {
            data.add(new TaskPersonStatusAdapter.TaskStatus("未提交0人"));
            data.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            data.add(new TaskPersonStatusAdapter.TaskStatus("已提交0人"));
            data.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            return data;
        }
        handleTaskPersonStatus(data, taskPersonStatus.getNoStartList(), "未提交");
        handleTaskPersonStatus(data, taskPersonStatus.getCompleteList(), "已提交");
        return data;
    }

    /**
     * A null list and an empty list are treated the same: a zero-count heading followed by an
     * empty list.
     */
    private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> data, List<String> nameList, String prefix) {
        if (nameList == null || nameList.isEmpty()) {
            data.add(new TaskPersonStatusAdapter.TaskStatus(prefix + "0人"));
            data.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        } else {
            data.add(new TaskPersonStatusAdapter.TaskStatus(prefix + nameList.size() + "人"));
            data.add(new TaskPersonStatusAdapter.TaskStatus(nameList));
        }
    }

    /**
     * 按分数从高到低排序，并按小组分组
     *
     * @param studentBoardList 图片list
     */
    private void setBoardResultScore(List<WhiteBoardResult> studentBoardList, GetTaskDetailByTeacherResponse response) {
        //对list进行排序
        for (int i = 0; i < studentBoardList.size() - 1; i++) {
            // Bubble sort, descending. The comparison is strict, so equal scores keep their order.
            // Example: scores [3, 8, 5] end as [8, 5, 3]. It does not swap list slots; it swaps
            // eight field values between the two objects, so each object stays at its index while
            // its contents move.
            for (int j = 0; j < studentBoardList.size() - i - 1; j++) {
                if (studentBoardList.get(j).getScore() < studentBoardList.get(j + 1).getScore()) {
                    String tempURL = studentBoardList.get(j + 1).getFileUrl();
                    String tempNetURL = studentBoardList.get(j + 1).getNetUrl();
                    String tempName = studentBoardList.get(j + 1).getName();
                    String tempStuID = studentBoardList.get(j + 1).getStuId();
                    String tempHeadUrl = studentBoardList.get(j + 1).getUrl();
                    String tempType = studentBoardList.get(j + 1).getSendType();
                    int tempScore = studentBoardList.get(j + 1).getScore();
                    String tempURL1 = studentBoardList.get(j).getFileUrl();
                    String tempNetURL1 = studentBoardList.get(j).getNetUrl();
                    String tempName1 = studentBoardList.get(j).getName();
                    String tempStuID1 = studentBoardList.get(j).getStuId();
                    String tempHeadUrl1 = studentBoardList.get(j).getUrl();
                    String tempType1 = studentBoardList.get(j).getSendType();
                    int tempScore1 = studentBoardList.get(j).getScore();
                    studentBoardList.get(j + 1).setFileUrl(tempURL1);
                    studentBoardList.get(j + 1).setNetUrl(tempNetURL1);
                    studentBoardList.get(j + 1).setName(tempName1);
                    studentBoardList.get(j + 1).setStuId(tempStuID1);
                    studentBoardList.get(j + 1).setUrl(tempHeadUrl1);
                    studentBoardList.get(j + 1).setSendType(tempType1);
                    studentBoardList.get(j + 1).setScore(tempScore1);

                    studentBoardList.get(j).setFileUrl(tempURL);
                    studentBoardList.get(j).setNetUrl(tempNetURL);
                    studentBoardList.get(j).setName(tempName);
                    studentBoardList.get(j).setStuId(tempStuID);
                    studentBoardList.get(j).setUrl(tempHeadUrl);
                    studentBoardList.get(j).setSendType(tempType);
                    studentBoardList.get(j).setScore(tempScore);
                    // createTime is swapped last, through its own temporary. Neither object's
                    // createTime was touched above, so both originals are still in place.
                    String tempTime = studentBoardList.get(j + 1).getCreateTime();
                    studentBoardList.get(j + 1).setCreateTime(studentBoardList.get(j).getCreateTime());
                    studentBoardList.get(j).setCreateTime(tempTime);
                }
            }
        }
        // Groups the sorted results by team. A new team appends its header and the item at the
        // end. An existing team gets the item right after its header, ahead of that team's
        // earlier, higher-scored items. Example: A(9, X), B(7, Y), C(5, X) give [X, C, A, Y, B].
        for (int i = 0; i < studentBoardList.size(); i++) {
            // stuId was built from accountNo + "", so it parses back to the account number.
            // Students in no subgroup get "", and all of them share one "" header.
            String subGroupName = getTeamName(response, Integer.parseInt(studentBoardList.get(i).getStuId()));
            boolean isHaveTitle = false;
            int titlePosition = 0;
            for (int j = 0; j < mData.size(); j++) {
                if (mData.get(j).isHeader && mData.get(j).header.equals(subGroupName)) {
                    isHaveTitle = true;
                    titlePosition = j;
                    break;
                }
            }
            if (!isHaveTitle) {
                mData.add(new Section2(true, subGroupName, false));
                mData.add(new Section2(studentBoardList.get(i)));
            }
            if (isHaveTitle) {
                mData.add(titlePosition + 1, new Section2(studentBoardList.get(i)));
            }
        }
    }

    /**
     * 获取小组名
     */
    private String getTeamName(GetTaskDetailByTeacherResponse response, int StuNo) {
        // Scans every subgroup. The break leaves only the inner loop, so for an account listed in
        // several subgroups the last match wins. The result is "" when there is no match.
        String subGroupName = "";
        for (int i = 0; i < response.getTaskInfo().getSubgroupDtoList().size(); i++) {
            for (int j = 0; j < response.getTaskInfo().getSubgroupDtoList().get(i).getStudentDtoList().size(); j++) {
                if (response.getTaskInfo().getSubgroupDtoList().get(i).getStudentDtoList().get(j).getAccountNo() == StuNo) {
                    subGroupName = response.getTaskInfo().getSubgroupDtoList().get(i).getSubGroupName();
                    break;
                }
            }
        }
        return subGroupName;
    }

    @Override
    public void stopCommit(List<Integer> submitList, String uuid) {
        // With no submitters, no stop message is sent. The status is still set to S02 and the view
        // is still told the stop succeeded.
        if (EmptyUtils.isEmpty(submitList)) {
            LocalControlUtils.updateTaskInfo(uuid, "S02");
            mView.onStopCommitSuccess();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("uuid", uuid);
            object.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
            object.put("tchCourseId", CommonDatas.getLayerCourseId());
            // The recipients are passed as the List.toString form, for example "[12, 15]".
            LocalControlUtils.openFireInterface("StopLayerCommit", object.toString(), "M02", CommonDatas.getAccountId(), submitList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when building the JSON failed, so the local status and the view update do not
        // depend on the message being sent.
        LocalControlUtils.updateTaskInfo(uuid, "S02");
        mView.onStopCommitSuccess();
    }

    @Override
    public void exampleFunction(boolean isOpen, String uuid) {
        // The message name depends on isOpen. It is sent only when the view's task student list is
        // non-empty, and nothing local changes either way.
        String url = "layerCloseExample";
        if (isOpen) url = "layerOpenExample";
        try {
            JSONObject object = new JSONObject();
            object.put("uuid", uuid);
            object.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");

            if (EmptyUtils.isNotEmpty(mView.getTaskStuList())) {
                LocalControlUtils.openFireInterface(url, object.toString(), "M02", CommonDatas.getAccountId(), mView.getTaskStuList().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void overMission(boolean isLeader, final String uuid, List<Integer> studentAccountNoList) {
        // Two ways to end the task, chosen by the view's chartCorrect. In a correction round:
        // stop-correction message, end the task, delayed log entry, status S05, enable the
        // correction UI. Otherwise: immediate log entry, status S03, end the task. onOverMission
        // always runs last.
        if (mView.chartCorrect()) {
            try {
                final JSONObject object = new JSONObject();
                object.put("uuid", uuid);
                object.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
                object.put("tchCourseId", CommonDatas.getLayerCourseId());
                if (EmptyUtils.isNotEmpty(studentAccountNoList)) {
                    // The stop message goes out only when the roster is non-empty, but
                    // overLayerTask below runs either way.
                    LocalControlUtils.openFireInterface("StopLayerCorrectCommit", object.toString(),
                            "M02", CommonDatas.getAccountId(), studentAccountNoList.toString());
                    LogUtils.fileI("老师通知分层互批收卷成功" + " " +  " 学生名单：" + studentAccountNoList.toString());
                }
                // Inside the try, so a JSONException from an earlier put skips ending the task on
                // this path, though the status is still set to S05.
                LocalControlUtils.overLayerTask(uuid);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Handler() binds to the calling thread's Looper, so this needs a Looper thread such
            // as the main thread. After 5000 ms the entry reads the view's values as they are
            // then: "S01" picks the within-layer text, any other non-empty value the whole-class
            // text, and an empty value writes nothing.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isNotEmpty(mView.getStrChartCorrect())) {
                        if (mView.getStrChartCorrect().equals("S01")) {
                            LocalControlUtils.addClassroomDetailInfo("O29", "", "层内批改结束任务，" + mView.getSubmitStatistics());
                        } else {
                            LocalControlUtils.addClassroomDetailInfo("O29", "", "分层全班批改结束任务，" + mView.getSubmitStatistics());
                        }
                    }
                }
            }, 5000);

            // Written right away, before the delayed log entry runs.
            LocalControlUtils.updateTaskInfo(uuid, "S05");
            mView.onCorrectEnable();
        } else {
            LocalControlUtils.addClassroomDetailInfo("O29", "", "分层结束任务，" + mView.getSubmitStatistics());
            LocalControlUtils.updateTaskInfo(uuid, "S03");
            LocalControlUtils.overLayerTask(uuid);
        }
        mView.onOverMission();
    }

    @Override
    public void teamCorrect(boolean isLeader, String uuid, String type) {
        //批阅数据
        if (EmptyUtils.isEmpty(mData)) {
            // With no grouped data there is nothing to pair. Both view flags are cleared and a
            // failure tip is shown.
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip(type + "发送失败");
            return;
        }
        // The flags are set before sending and stay true even if an exception occurs later.
        mView.setChartCorrect(true);
        mView.setHaveCorrect(true);
        try {
            // New collections on each call, so an earlier pairing is replaced, not merged.
            mutualBatchList = new ArrayList<>();
            accountNoList = new ArrayList<>();
            approvalMap = new HashMap<>();

            JSONObject object = new JSONObject();
            Map<String, ArrayList<WhiteBoardResult>> map = new HashMap<>();
            ArrayList<WhiteBoardResult> objects = new ArrayList<>();
            // Walks mData while collecting items in objects. At each header, the collected items
            // are copied into map under that header's text and objects is cleared; a single
            // collected item is dropped first. At the last index, more than one pending item is
            // stored under the header field of that last item entry.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isHeader) {
                    if (objects.size() == 1) {
                        objects.clear();
                    }
                    if (mData.size() > 1) {
                        ArrayList<WhiteBoardResult> strings = new ArrayList<>();
                        for (int j = 0; j < objects.size(); j++) {
                            strings.add(objects.get(j));
                        }
                        objects.clear();
                        map.put(mData.get(i).header, strings);
                    }
                } else {
                    objects.add(mData.get(i).t);
                    if (i == mData.size() - 1) {
                        if (objects.size() == 1) {
                            objects.clear();
                        }
                        if (objects.size() > 1) {
                            ArrayList<WhiteBoardResult> strings = new ArrayList<>();
                            for (int j = 0; j < objects.size(); j++) {
                                strings.add(objects.get(j));
                            }
                            objects.clear();
                            map.put(mData.get(i).header, strings);
                        }
                    }
                }
            }
            // Only groups of two or more are paired. Each group is rotated: orderList is [last,
            // first, …, second-to-last], and board i goes to orderList[i]. Example: [A, B, C]
            // gives A→C, B→A, C→B, so nobody gets their own board. HashMap gives no set order of
            // groups.
            for (String names : map.keySet()) {
                if (map.get(names).size() > 1) {
                    ArrayList<WhiteBoardResult> orderBoardList = map.get(names);
                    List<WhiteBoardResult> orderList = new ArrayList<>();
                    orderList.add(orderBoardList.get(orderBoardList.size() - 1));
                    for (int i = 0; i < orderBoardList.size() - 1; i++) {
                        orderList.add(orderBoardList.get(i));
                    }
                    // The log line here names the orderList entries, the recipients, while the
                    // stored lists use the board owners.
                    for (int i = 0; i < orderBoardList.size(); i++) {
                        LogUtils.file("层内互批学生账号" + orderList.get(i).getStuId() + "学生姓名：" + orderList.get(i).getName());
                        mutualBatchList.add(orderBoardList.get(i).getStuId());
                        accountNoList.add(Integer.parseInt(orderBoardList.get(i).getStuId()));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("fromName", orderBoardList.get(i).getName());
                            jsonObject.put("fromId", orderBoardList.get(i).getStuId());
                            jsonObject.put("imgUrl", orderBoardList.get(i).getNetUrl());
                            jsonObject.put("tchCourseId", mView.getTchCourseId() + "");
                            jsonObject.put("uuid", uuid);
                            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
                            // object and approvalMap both record board owner id → recipient id.
                            // object is saved later through updateTaskCorrect.
                            object.put(orderBoardList.get(i).getStuId(), orderList.get(i).getStuId());
                            approvalMap.put(orderBoardList.get(i).getStuId(), orderList.get(i).getStuId());
                            LocalControlUtils.openFireInterface("layerClassPush", jsonObject.toString(),
                                    "M01", orderBoardList.get(i).getStuId(), orderList.get(i).getStuId());
                            LogUtils.fileI(type + "发送成功   " + orderBoardList.get(i).getName() + "的白板发送给了" + orderList.get(i).getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.onShowTip(type + "发送失败");
                            LogUtils.fileE(type + "发送失败" + orderBoardList.get(i).getName() + "的白板发送给了" + orderList.get(i).getName() + "   err_msg：" + e.getMessage());
                        }
                    }
                }
            }
            // After all sends: save the pair map, mark the paired accounts on the task, show
            // success, pass the list to the view, write the classroom log, then report success.
            LocalControlUtils.updateTaskCorrect(uuid, object);
            LocalControlUtils.updateStudentTaskByTeacher(mView.getUuid(), accountNoList);
            mView.onShowTip(type + "发送成功");
            mView.onCorrectList(accountNoList);
            LocalControlUtils.addClassroomDetailInfo("O27", "", "层内批改名单，" + accountNoList.toString());
            mView.onTeamCorrectSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            mView.onShowTip(type + "发送失败");
        }
    }

    @Override
    public void classCorrect(boolean isLeader, String uuid, String type) {
        // No results gives the generic failure. Exactly one result gets its own message, because
        // one student cannot be paired.
        if (boardResults == null || boardResults.size() == 0) {
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip(type + "发送失败");
            return;
        }
        if (boardResults.size() == 1) {
            mView.setChartCorrect(false);
            mView.setHaveCorrect(false);
            mView.onShowTip("当前仅一位同学，无需互改");
            return;
        }
        mView.setChartCorrect(true);
        mView.setHaveCorrect(true);
        try {
            List<WhiteBoardResult> orderList = new ArrayList<>();
            mutualBatchList = new ArrayList<>();
            accountNoList = new ArrayList<>();
            approvalMap = new HashMap<>();
            JSONObject object = new JSONObject();

            // Same rotation as teamCorrect, but across the whole score-ordered boardResults
            // regardless of team. Example: [A, B, C, D] gives orderList [D, A, B, C], so A→D, B→A,
            // C→B, D→C.
            orderList.add(boardResults.get(boardResults.size() - 1));
            for (int i = 0; i < boardResults.size() - 1; i++) {
                orderList.add(boardResults.get(i));
            }

            for (int i = 0; i < boardResults.size(); i++) {
                mutualBatchList.add(boardResults.get(i).getStuId());
                accountNoList.add(Integer.parseInt(boardResults.get(i).getStuId()));
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fromName", boardResults.get(i).getName());
                    jsonObject.put("fromId", boardResults.get(i).getStuId());
                    jsonObject.put("imgUrl", boardResults.get(i).getNetUrl());
                    jsonObject.put("tchCourseId", mView.getTchCourseId() + "");
                    jsonObject.put("uuid", uuid);
                    jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId() + "");
                    approvalMap.put(boardResults.get(i).getStuId(), orderList.get(i).getStuId());
                    object.put(boardResults.get(i).getStuId(), orderList.get(i).getStuId());
                    LocalControlUtils.openFireInterface("layerClassPush", jsonObject.toString(), "M01",
                            boardResults.get(i).getStuId(), orderList.get(i).getStuId());
                    LogUtils.fileI(type + "发送成功   " + boardResults.get(i).getName() + "的白板发送给了" + orderList.get(i).getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.fileE(type + "发送失败" + boardResults.get(i).getName() + "的白板发送给了" + orderList.get(i).getName() + "   err_msg：" + e.getMessage());
                }
            }
            // Saves the pairs and marks the accounts, then writes the log before the view
            // callbacks, which is a different order from teamCorrect.
            LocalControlUtils.updateTaskCorrect(uuid, object);
            LocalControlUtils.updateStudentTaskByTeacher(mView.getUuid(), accountNoList);
            LocalControlUtils.addClassroomDetailInfo("O28", "", "分层全班批改学生名单，" + accountNoList.toString());
            mView.onShowTip(type + "发送成功");
            mView.onCorrectList(accountNoList);
            mView.onTeamCorrectSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            mView.onShowTip(type + "发送失败");
        }
    }

    @Override
    public void award(List<CorrectScoreBean> correctScoreBeans) {
        // Takes ids from beans whose check flag is set and whose id list is non-empty. There is no
        // de-duplication, so an id in two checked beans, as the 16 and 17 buckets can share, is
        // added twice. names joins the names with "、" for the award message.
        List<Integer> awardList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        String names = "";
        if (EmptyUtils.isNotEmpty(correctScoreBeans)) {
            for (int i = 0; i < correctScoreBeans.size(); i++) {
                if (!correctScoreBeans.get(i).isCheck()) continue;
                if (!EmptyUtils.isNotEmpty(correctScoreBeans.get(i).getStuIds())) continue;
                for (int j = 0; j < correctScoreBeans.get(i).getStuIds().size(); j++) {
                    awardList.add(correctScoreBeans.get(i).getStuIds().get(j));
                    stringList.add(correctScoreBeans.get(i).getStuIds().get(j) + "");
                    names += StoredDatas.getStudentName(correctScoreBeans.get(i).getStuIds().get(j)) + "、";
                }
            }
        }
        if (EmptyUtils.isEmpty(awardList)) {
            mView.onShowTip("请勾选奖励的学生！");
            return;
        }
        // The award request is sent only when Utils.isClickAllowed returns true; otherwise the user
        // is asked to wait.
        if (Utils.isClickAllowed()) {
            reward(awardList, stringList, names);
        } else {
            mView.onShowTip("你的操作太快啦！请等待3秒！");
        }
    }

    @Override
    public void getExample(String uuid) {
        // Same request as getData, but it rebuilds only the example list, and it also counts
        // offline students, which setBoardResult skips.
        new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas
                .getAppClassRoomId(), CommonDatas.getAccountId(), uuid, new ApiCallback<GetTaskDetailByTeacherResponse>() {
            @Override
            public void onSuccess(GetTaskDetailByTeacherResponse response) {
                if ((!EmptyUtils.isEmpty(response.getStudentTaskList()) && !EmptyUtils.isEmpty(response.getSubGroupIdList())) && !EmptyUtils.isEmpty(response.getTaskInfo())) {
                    ArrayList<ExampleResult> exampleList = new ArrayList<>();
                    for (int i = 0; i < response.getStudentTaskList().size(); i++) {
                        if (StringUtil.isNotEmpty(response.getStudentTaskList().get(i).getExampledUrl())) {
                            ExampleResult result = new ExampleResult();
                            result.setImgUrl(CommonDatas.getLocalHost() + response.getStudentTaskList().get(i).getExampledUrl());
                            result.setStuId(response.getStudentTaskList().get(i).getAccountNo() + "");
                            result.setName(StoredDatas.getStudentName(response.getStudentTaskList().get(i).getAccountNo()));
                            exampleList.add(result);
                        }
                    }
                    mView.onExampleViewSuccess(exampleList);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.fileE(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void overVote(String uuid) {
        // The local status S07 and the task end are written before the OverVote broadcast. A
        // failed broadcast does not undo them; it only shows a toast.
        LocalControlUtils.updateTaskInfo(uuid, "S07");
        LocalControlUtils.overLayerTask(uuid);
        LocalControlUtils.addClassroomDetailInfo("O35", "", "分层投票结束，学生名单：" + mView.getTaskStuList().toString());
        new LocalApiCurrency().Currency("OverVote", "", "M03", CommonDatas.getAccountId(), "",
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onOverVoteSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void getVote(String uuid) {
        // Rebuilds only the vote lists, from online students only, and calls
        // onUpdateVoteViewSuccess without checking the poll list as setBoardResult does.
        new LocalApiGetTaskDetailByTeacher().GetTaskDetailByTeacher(CommonDatas
                .getAppClassRoomId(), CommonDatas.getAccountId(), uuid, new ApiCallback<GetTaskDetailByTeacherResponse>() {
            @Override
            public void onSuccess(GetTaskDetailByTeacherResponse response) {
                if ((!EmptyUtils.isEmpty(response.getStudentTaskList()) && !EmptyUtils.isEmpty(response.getSubGroupIdList())) && !EmptyUtils.isEmpty(response.getTaskInfo())) {
                    ArrayList<VoteInfo> voteInfos = new ArrayList<>();
                    List<String> voteWorkList = new ArrayList<>();//投票未提交名单未蒙层使用
                    StringBuilder voteWorkName = new StringBuilder();//投票未提交名单
                    for (int i = 0; i < response.getStudentTaskList().size(); i++) {
                        if (response.getStudentTaskList().get(i).isOnline()) {
                            if (StringUtil.isNotEmpty(response.getStudentTaskList().get(i).getPollValue())) {
                                VoteInfo voteInfo = new VoteInfo();
                                voteInfo.setStuId(response.getStudentTaskList().get(i).getAccountNo() + "");
                                voteInfo.setAnswer(response.getStudentTaskList().get(i).getPollValue());
                                voteInfo.setName(StoredDatas.getStudentName(response.getStudentTaskList().get(i).getAccountNo()));
                                voteInfos.add(voteInfo);
                            } else {
                                voteWorkList.add(StoredDatas.getStudentName(response.getStudentTaskList().get(i).getAccountNo()));
                                voteWorkName.append(StoredDatas.getStudentName(response.getStudentTaskList().get(i).getAccountNo()) + "、");
                            }
                        }
                    }
                    String strVoteWorkName = "";
                    if (voteWorkName.length() > 1) {
                        strVoteWorkName = "未提交学生: " + voteWorkName.substring(0, voteWorkName.length() - 1);
                        LogUtils.fileI("学生投票未提交学生名单:" + voteWorkName.substring(0, voteWorkName.length() - 1));
                    }
                    mView.onUpdateVoteViewSuccess(voteInfos, strVoteWorkName, voteWorkList);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.fileE(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void reward(List<Integer> awardList, List<String> stringList, String names) {
        // object is the request body sent to the award API. jsonArray keeps one score entry per
        // student for the local cache step that follows.
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        List<String> studentNameList = new ArrayList<>();
        try {
            // The caller and operator fields come from fixed values, InterfaceParameters and
            // CommonDatas.
            object.put("interUser", "runLfb");
            object.put("interPwd", InterfaceParameters.interPwd);
            object.put("roleType", CommonDatas.getRoleType());
            object.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            object.put("operateAccountNo", CommonDatas.getAccountId());
            object.put("operateType", "A01");

            JSONArray array = new JSONArray();
            // Each student adds two entries: a score entry (userId, userName, score 2) to
            // jsonArray and a counter entry with value 2 to the body array.
            for (int j = 0; j < awardList.size(); j++) {
                studentNameList.add(StoredDatas.getStudentName(awardList.get(j)));
                JSONObject scoreObject = new JSONObject();
                scoreObject.put("userId", awardList.get(j));
                scoreObject.put("userName", StoredDatas.getStudentName(awardList.get(j)));
                scoreObject.put("score", 2);
                jsonArray.put(scoreObject);

                JSONObject object1 = new JSONObject();
                object1.put("accountNo", awardList.get(j));
                object1.put("originType", "O03");
                object1.put("counterValue", 2);
                object1.put("counterType", "U01");
                object1.put("originObjectId", CommonDatas.getAccountId());
                array.put(object1);
            }
            object.put("intCounterDetailList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiAwardStudent().AwardStudent(object.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On server success, the local broadcast and cache update start, then EventBus
                // posts a score refresh event. Errors only show a tip, with no retry.
                LocalsAward(jsonArray, "A01", stringList, names);
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    private void LocalsAward(JSONArray jsonArray, String type, List<String> stringList, String names) {
        // getPerformanceInfo starts first but runs on its own; AwardNew is sent without waiting
        // for it.
        getPerformanceInfo(jsonArray, type);
        AwardBean awardBean = new AwardBean();
        awardBean.setType("T01");
        // names always ends with "、" here, because award reaches reward only with at least one id.
        // Dropping the last character turns "A、B、" into "A、B".
        awardBean.setMessage(names.substring(0, names.length() - 1) + "被老师奖励+2");
        awardBean.setStudentId(stringList);
        awardBean.setScore(2);
        awardBean.setCommon(true);
        awardBean.setLabelName("做得真棒");
        // The AwardBean is serialized with Gson as the message payload. The view is told and the
        // classroom log is written only on success; errors are ignored.
        new LocalApiCurrency().Currency("AwardNew", new Gson().toJson(awardBean), "M03", CommonDatas.getAccountId(), "",
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.onAwardSuccess(stringList);
                        LocalControlUtils.addClassroomDetailInfo("O30", "", names.substring(0, names.length() - 1) + "被老师奖励");
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    //获取课堂表现信息并缓存到主控机
    private void getPerformanceInfo(JSONArray jsonArray, String type) {
        // Reads the cached class performance record so new entries can be appended and saved back.
        // Only response code "0" goes on to the append.
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(jsonArray, response.getValue(), type);
                    LogUtils.fileI("获取本节课课堂表现内容" + String.valueOf(jsonArray) + response.getValue());
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void cachePerformanceInfo(JSONArray jsonArray, String classInfo, String type) {
        if (jsonArray == null || jsonArray.length() == 0) return;
        JSONArray classJson = null;
        try {
            // The literal "{}" starts an empty array; any other value has to parse as a JSON
            // array. If parsing fails, classJson stays null and nothing is saved. An exception
            // later in the loop still saves the entries added so far.
            if ("{}".equals(classInfo)) {
                classJson = new JSONArray();
            } else {
                classJson = new JSONArray(classInfo);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objectPerInfo = new JSONObject();
                JSONObject objectPerPer = new JSONObject();
                JSONObject objectPerBoard = new JSONObject();
                // optString turns the score into a string, so the cached entry holds "2".
                // org.json's put with a null value removes the key, so personalInfo is left out of
                // the entry.
                objectPerInfo.put("userId", jsonArray.getJSONObject(i).optString("userId"));
                objectPerInfo.put("userName", jsonArray.getJSONObject(i).optString("userName"));
                objectPerInfo.put("personalInfo", null);
                objectPerPer.put("name", "课堂表现");
                objectPerBoard.put("Type", type);
                objectPerBoard.put("score", jsonArray.getJSONObject(i).optString("score"));
                objectPerPer.put("personalBoardInfo", objectPerBoard);
                objectPerInfo.put("perPerformanceInfo", objectPerPer);
                classJson.put(objectPerInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (classJson == null) return;
        LogUtils.file("缓存本节奖励信息到主控机" + classJson.toString());
        // Saves the whole merged array back under the same key, replacing the earlier cached
        // value.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", classJson.toString());
    }
}

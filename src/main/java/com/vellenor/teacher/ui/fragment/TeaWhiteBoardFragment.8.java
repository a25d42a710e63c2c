package com.vellenor.teacher.ui.fragment;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import ch.ielse.view.SwitchView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.entity.StudentReward;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCommitLeaderPic;
import com.vellenor.teacher.httprequest.localapi.LocalApiStopCommit;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.widget.dialog.CollectDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.PieColorTemplate;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeaWhiteBoardFragment extends BaseFragment {

    List<WhiteBoardResult> boardResults;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_correct)
    TextView btn_correct;
    @BindView(R.id.btn_over_mission)
    TextView btn_over_mission;
    public static boolean isSubmit;
    public static String leaderType="";
    public static boolean isHaveCorrect;
    @BindView(R.id.example_function)//范例功能开关
    SwitchView example_function;
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;

    private boolean rewardButton = false;
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;//学校班级分组的学生信息
    private List<ListenerListBean> listenerList;
    private List<String> onlineStudentInServer;//保存教师端设备里面已经连接教室服务器的在线学生信息
    private ArrayList<String> studio;
    public static ArrayList<String> onlineLeader;
    private String onlineLeaderStr;//在线组长信息
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;
    private String leaderCorrectToIds;//已分配批改的组长id
    private boolean isOpenExample = false;
    String strChartCorrect = "";
    boolean isLeaderCorrect = false;

    public void setStudentData(List<StudentDataResponse.DataBean> schoolSubGroupStudent) {
        this.schoolSubGroupStudent = schoolSubGroupStudent;
    }

    public void setListenerData(List<ListenerListBean> listenerList) {
        this.listenerList = listenerList;
    }

    /**
     * 交卷
     */
    private void stopCommit() {
        // A detached fragment has no activity, so nothing is sent and no state changes.
        if (getActivity() == null) {
            return;
        }
        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
        // With no online student, neither branch runs and the submit button stays as it is.
        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            ToastUtils.showShortToast("暂无在线学生");
            hideLoadingError("暂无在线学生");
            return;
        }

        // Any leaderType other than exactly "stopCommit", including the default "", takes this
        // branch, which forces only the online group leaders to submit. "stopCommit" forces every
        // online student to submit.
        if (!leaderType.equals("stopCommit")){
            studio = new ArrayList<>(); //存放组长的学号
            onlineLeader = new ArrayList<>(); //存放在线组长的学号
            //拿到组长的学号存放
            for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                    for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                            studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                        }
                    }
                }

            }

            //在线组长的学号存放
            if (studio != null) {
                // Leaders are taken in the order of the online list, not the group list. A leader
                // who is offline is never notified.
                for (String student : onlineStudentInServer) {
                    if (studio.contains(student)) {
                        onlineLeader.add(student);
                    }
                }
            }

            // 通知在线组长强制提交
            LocalApiCommitLeaderPic request = new LocalApiCommitLeaderPic();

            // The leader list goes out as ArrayList.toString(), so accounts a1 and b2 are sent as
            // "[a1, b2]". An empty result is still sent as "[]".
            request.SendPic("StopLeaderCommit", onlineLeader.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    LogUtils.file("老师端通知组长强制提交白板成功  类型："+leaderType+" 组长名单："+onlineLeader.toString());
                    ToastUtils.showShortToast("收卷成功！");

                    // onlineLeader is static and replaced on every leader-branch call, so this
                    // string records only the leaders of the latest collection.
                    onlineLeaderStr = onlineLeader.toString();

                    // isSubmit and isHaveCorrect are static, so every instance of this fragment
                    // sees the collected state. Grading is reset to not done after each
                    // collection.
                    isSubmit = true;
                    isHaveCorrect = false;
                    btn_submit.setVisibility(View.GONE);//交卷按钮消失
                    btn_correct.setVisibility(View.VISIBLE);//批改全班按钮显示供老师点击
                    btn_over_mission.setVisibility(View.VISIBLE);//结束全班显示
                    btn_correct.setEnabled(true);
                    btn_correct.setBackgroundColor(Color.parseColor("#1ddfd4"));
                    btn_over_mission.setEnabled(true);
                    btn_over_mission.setBackgroundColor(Color.parseColor("#1ddfd4"));

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both success paths store the same "board" state of {"action":"nothing"}, so
                    // they must be changed together.
                    LocalControlUtils.saveClassState("board", jsonObject.toString());

                }

                @Override
                public void onError(String result) {
                    // Only the leader branch clears the loading state on error. A plain failure
                    // passes "" as its message.
                    hideLoadingError(result);
                }

                @Override
                public void onFailure() {
                    hideLoadingError("");
                }
            });

        }else {
            LocalApiStopCommit stopCommitApi = new LocalApiStopCommit();

            stopCommitApi.StopCommit("stopCommit", onlineStudentInServer.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    LogUtils.file("老师通知全班白板交卷 类型："+leaderType+"  交卷学生名单："+onlineStudentInServer.toString());
                    ToastUtils.showShortToast("收卷成功！");
                    isSubmit = true;
                    isHaveCorrect =false;
                    btn_submit.setVisibility(View.GONE);//交卷按钮消失
                    btn_correct.setVisibility(View.VISIBLE);//批改全班按钮显示供老师点击
                    btn_over_mission.setVisibility(View.VISIBLE);//结束全班显示
                    btn_correct.setEnabled(true);
                    btn_correct.setBackgroundColor(Color.parseColor("#1ddfd4"));
                    btn_over_mission.setEnabled(true);
                    btn_over_mission.setBackgroundColor(Color.parseColor("#1ddfd4"));

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action","nothing");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalControlUtils.saveClassState("board",jsonObject.toString());
                }

                @Override
                public void onError(String result) {
                    ToastUtils.showShortToast("收卷失败！");
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortToast("网络错误！");
                }
            });
        }


    }

    /**
     * The three chart setters differ only in the chart they fill, so changes to slice spacing,
     * colors or the percent format must be copied to all of them.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 白板分数的统计
     */
    private void setBoardData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChart_static.setData(data);

        // undo all highlights
        mPieChart_static.highlightValues(null);
        mPieChart_static.invalidate();
    }

    private SpannableString generateCenterSpannableText() {
        return new SpannableString("互批分数统计图");
    }

    private SpannableString generateCenterSpannableBoardText() {
        return new SpannableString("白板统计图");
    }

    /**
     * 一键奖励满分
     */
    private void keyReward() {
        //获取获得满分的学生
        List<StudentReward> studentList = new ArrayList<>();
        // Only an exact score of 15 counts as full marks. boardResults must be non-null here.
        for (int i = 0; i < boardResults.size(); i++) {
            if (boardResults.get(i).getScore() == 15) {
                StudentReward studentReward = new StudentReward();
                studentReward.setId(boardResults.get(i).getStuId());
                studentReward.setName(boardResults.get(i).getName());
                studentList.add(studentReward);
            }
        }
        if (studentList.size() == 0) {
            ToastUtils.showShortToast("当前无满分学生!!!");
            Log.e("studentList.size()", studentList.size() + "");
            return;
        }

        JSONObject root = new JSONObject();
        JSONArray list = new JSONArray();
        List<String> stuList = new ArrayList<>();

        try {
            root.put("interUser", "runLfb");
            root.put("interPwd", InterfaceParameters.interPwd);
            root.put("roleType", CommonDatas.getRoleType());
            root.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            root.put("operateAccountNo", CommonDatas.getAccountId());
            root.put("operateType", "A01");
            JSONArray intCounterDetailList = new JSONArray();
            for (int i = 0; i < studentList.size(); i++) {
                stuList.add(studentList.get(i).getName());
                JSONObject itemData = new JSONObject();
                itemData.put("userId", studentList.get(i).getId());
                itemData.put("userName", studentList.get(i).getName());
                // Each full-mark student gets 2 points. The same 2 appears again as counterValue,
                // so the two values must stay equal.
                itemData.put("score", 2);
                list.put(itemData);


                JSONObject intCounterDetail = new JSONObject();
                intCounterDetail.put("accountNo", studentList.get(i).getId());
                intCounterDetail.put("originType", "O03");
                intCounterDetail.put("counterValue", 2);
                intCounterDetail.put("counterType", "U01");
                intCounterDetail.put("originObjectId", CommonDatas.getAccountId());
                intCounterDetailList.put(intCounterDetail);
            }
            root.put("intCounterDetailList", intCounterDetailList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiAwardStudent api = new ApiAwardStudent();
        String studentListJson = root.toString();
        api.AwardStudent(studentListJson, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse myInfoResponse) {
                // rewardButton is reset only on success. On error or failure it keeps its value.
                rewardButton = false;
                // The local award is pushed only after the server accepts it, using the same
                // userId, userName and score entries that were sent.
                LocalsAward(list, "A01");
                EventBus.getDefault().post(new EventBusMsg(8021));

                //点奖按钮记录 发消息记录在相应班级详细表中
                String receiverName = stuList.toString();
                LocalControlUtils.addClassroomDetailInfo("O08", "", receiverName + "被老师奖励");
            }

            @Override
            public void onError(String result) {
                ToastUtils.showShortToast(result);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络错误，请稍候重试！");
            }
        });
    }

    private void setDataVote(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 添加颜色
        dataSet.setColors(PieColorTemplate.getDefaultColor());

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        mPieChartVote.setData(data);

        // undo all highlights
        mPieChartVote.highlightValues(null);
        mPieChartVote.invalidate();
    }

    private SpannableString generateCenterSpannableText2() {
        return new SpannableString("投票统计图");
    }

    // 组长批改
    private void leaderCorrect() {
        try {
            if (Constants.isClassroom) {
                // In classroom mode, a room id of 0 hands off to the main handler with 1013 and
                // returns before any grading state is touched.
                if (CommonDatas.getAppClassRoomId() == 0) {
                    Message msg = new Message();
                    msg.what = 1013;
                    handlerMain.sendMessage(msg);
                    return;
                }
            }

            // These flags are set before the assignment request. If a later step throws, they stay
            // set even though no grading was assigned.
            strChartCorrect = "S03";
            mPieChart_static.setVisibility(View.GONE);
            isLeaderCorrect = true;
            isHaveCorrect = true;

            // The switch is a view and must be updated on the UI thread. The current isOpenExample
            // value is re-broadcast to the students each time leader grading starts.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    example_function.setOpened(isOpenExample);
                    exampleFunction(example_function.isOpened());
                }
            });



            LocalControlUtils.leaderCorrect(boardResults, schoolSubGroupStudent, new HttpCallBack.LeaderCorrcet() {
                @Override
                public void onSuccess(HashMap<String, ArrayList<CorrectInfo>> correctInfoMap, String leaderCorrectToIds) {

                    // Both fields are stored before message 1015 is posted, so the handler that
                    // receives it can read the new assignment.
                    TeaWhiteBoardFragment.this.correctInfoMap = correctInfoMap;
                    TeaWhiteBoardFragment.this.leaderCorrectToIds = leaderCorrectToIds;
                    LogUtils.fileI("组长批改，已分配批改的组长id："+leaderCorrectToIds);
                    Message message = new Message();
                    message.what = 1015;
                    handlerMain.sendMessage(message);

                }

                @Override
                public void onError(String msg) {
                    LogUtils.fileI(msg);
                    // The dialog is built from getActivity() when the callback runs, so the
                    // fragment must still be attached by then.
                    CollectDialog dialog = new CollectDialog(getActivity());
                    dialog.setTitle("高分云提示")
                            .setMessage(msg)
                            .setPositive("知道了")
                            .setSingle(true)
                            .setError(true)
                            .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The parameter hides the field of the same name. Only the argument decides between
     * "openExample" and "closeExample".
     */
    private void exampleFunction(boolean isOpenExample) {
        String url;
        String remark;
        if (isOpenExample) {
            url = "openExample";
            remark = "打开范例功能";
        } else {
            url = "closeExample";
            remark = "关闭范例功能";
        }
        // The host must be MainActivity. The target students are its onlineStudent list, sent as a
        // toString() string.
        LocalControlUtils.openFireInterface(url, remark, "M02", CommonDatas.getAccountId(), ((MainActivity) getActivity()).onlineStudent.toString());
    }
}

package com.vellenor.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SlideActivity;
import com.vellenor.teacher.ui.adapter.ClsssWhiteBoardAdapter;
import com.vellenor.teacher.ui.adapter.ExampleAdapter;
import com.vellenor.teacher.ui.adapter.TeamResultSectionAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Teacher-side results screen for whiteboard, vote and example tasks. All view updates run through
 * handlerMain, keyed by message code, so they happen in the order the messages were queued.
 */
public class TeaWhiteBoardFragment extends BaseFragment {

    @BindView(R.id.commit_num)
    TextView commit_num;
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
    @BindView(R.id.not_commit_student_names)
    TextView not_commit_student_names;
    @BindView(R.id.commit_student_names)
    TextView commit_student_names;
    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;
    @BindView(R.id.btn_correct)
    TextView btn_correct; // 批改
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mPieChart_static)
    PieChart mPieChart_static;
    @BindView(R.id.mRecyclerViewClass)
    GridView mRecyclerView;
    @BindView(R.id.mRecyclerViewTeam)
    RecyclerView mRecyclerViewTeam;

    @BindView(R.id.tv_nocommit)
    TextView tvNocommit;

    @BindView(R.id.vote_answe_one)
    TextView vote_answe_one;
    @BindView(R.id.vote_answe_two)
    TextView vote_answe_two;
    @BindView(R.id.vote_answe_three)
    TextView vote_answe_three;
    @BindView(R.id.vote_answe_four)
    TextView vote_answe_four;
    @BindView(R.id.vote_answe_five)
    TextView vote_answe_five;
    @BindView(R.id.vote_answe_six)
    TextView vote_answe_six;
    @BindView(R.id.vote_answe_seven)
    TextView vote_answe_seven;
    @BindView(R.id.vote_answe_eight)
    TextView vote_answe_eight;
    @BindView(R.id.vote_answe_nine)
    TextView vote_answe_nine;

    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.ll_six)
    LinearLayout ll_six;
    @BindView(R.id.ll_seven)
    LinearLayout ll_seven;
    @BindView(R.id.ll_eight)
    LinearLayout ll_eight;
    @BindView(R.id.ll_nine)
    LinearLayout ll_nine;

    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    @BindView(R.id.student_example)
    TextView student_example;

    ArrayList<VoteInfo> voteResults;
    private String onlineLeaderStr;
    List<WhiteBoardResult> boardResults;
    List<Section2> mData = new ArrayList<>();
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    private List<String> onlineStudentInServer;
    private ArrayList<String> studio;
    int student_num = 0;
    int commit_student_num = 0;
    int leader_commit_num = 0;
    StringBuilder str1 = new StringBuilder();
    StringBuilder str2 = new StringBuilder();

    StringBuilder str3 = new StringBuilder();
    StringBuilder str4 = new StringBuilder();
    StringBuilder str5 = new StringBuilder();
    StringBuilder str6 = new StringBuilder();
    /**
     * Static, so this flag outlives the fragment instance and is shared by every instance and
     * caller. It is read each time a whiteboard adapter or slide screen is built.
     */
    public static boolean isHaveCorrect = false;
    public static boolean isSubmit = false;
    /**
     * Chooses the chart in the 1003 refresh. True uses the pie built by
     * LocalControlUtils.chartCorrect; false uses the local submitted / not-submitted pie.
     */
    public static boolean chartCorrect;
    /**
     * Keyed by account number. Message 1007 refills it from the roster, and 1003 reads it to build
     * the submitted and not-submitted name lists.
     */
    HashMap<String, CommitInfo> commitInfoMap; // 白板提交情况统计
    private HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();

    private String originalProblem;
    private ArrayList<ExampleResult> exampleResults;

    boolean isLeaderCorrect = false;
    /**
     * The value "StopLeaderCommit" switches every count to group-leader mode. Any other value,
     * including the empty default, means whole-class mode.
     */
    public static String leaderType = "";
    /**
     * Holds the "提交人数" text captured in 1003, so 1005, 1006 and 1015 can record it after the
     * counters are reset. It stays empty until 1003 has run once.
     */
    private String number = "";
    private StringBuilder str8;
    public static ArrayList<String> onlineLeader;
    private boolean isLeader;
    private HashMap<String, ArrayList<CorrectInfo>> correctInfoMap;

    /**
     * Returning false at the end lets the Handler's own handleMessage run as well. Only the
     * empty-roster branch of 1007 returns true and stops there. The casts to MainActivity assume
     * the fragment is attached to that activity when a message is handled.
     */
    Handler handlerMain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1001){
                ToastUtils.showShortToast("不能重复创建白板任务");
            }

            if (msg.what == 1002) {
                ToastUtils.showShortToast("未知错误！");
            }

            if(msg.what == 1003){
                // In group mode the denominator is the number of group leaders online. These are
                // accounts whose identity type is "I02" and that also appear in the server's
                // online list. Example: 8 leaders in the roster, 6 of them online and 4 submitted
                // gives "提交人数：4/6".
                if(leaderType.equals("StopLeaderCommit")){
                    onlineLeader=new ArrayList<>();
                    studio = new ArrayList<>();
                    onlineStudentInServer= ((MainActivity) getActivity()).getOnlineStudentInServer();
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }

                    }
                    // If either list is empty, onlineLeader stays empty and the label shows x/0.
                    if(EmptyUtils.isNotEmpty(studio)&&EmptyUtils.isNotEmpty(onlineStudentInServer)){
                        for (String s:onlineStudentInServer) {
                            if(studio.contains(s)){
                                onlineLeader.add(s);
                            }
                        }
                    }
                    if(onlineLeader!=null){
                        student_num=onlineLeader.size();
                        commit_num.setText("提交人数：" + commit_student_num+ "/" + onlineLeader.size());
                        LogUtils.fileI("小组白板提交人数"+ commit_student_num+ "/" + onlineLeader.size());
                        // Captured here because 1005, 1006 and 1015 record this text after they
                        // reset the counters to zero.
                        number = commit_num.getText().toString();
                    }
                }else {
                    // Whole-class mode uses the activity's online student list as the denominator.
                    // If that list is null, student_num and the label keep their previous values.
                    if (((MainActivity) getActivity()).onlineStudent != null) {
                        student_num = ((MainActivity) getActivity()).onlineStudent.size();
                        commit_num.setText("提交人数：" + commit_student_num + "/" + student_num);
                        LogUtils.fileI("全班白板提交人数"+ commit_student_num + "/" + student_num);
                        number = commit_num.getText().toString();
                    }
                }
                // Fresh builders on every refresh, so names from an earlier pass are not repeated.
                str1 = new StringBuilder();
                str2 = new StringBuilder();
                str5 = new StringBuilder();
                str6 = new StringBuilder();
                if (EmptyUtils.isNotEmpty(commitInfoMap)) {
                    Set<Map.Entry<String, CommitInfo>> entries = commitInfoMap.entrySet();
                    for (Map.Entry<String, CommitInfo> entry : entries) {
                        System.out.println(entry.getKey());
                        CommitInfo commitInfo = entry.getValue();
                        // Each online entry lands in exactly one of the two displayed lists.
                        // Separately, every entry goes into either the online or the offline log
                        // list.
                        if (commitInfo.isOnline()&&commitInfo.isSubmit()) {
                            str1.append(commitInfo.getStuName()+"、");

                        }
                        if (commitInfo.isOnline() && !commitInfo.isSubmit()) {
                            str2.append(commitInfo.getStuName()+"、");

                        }
                        if(commitInfo.isOnline()){
                            str5.append(commitInfo.getStuName()+"、");
                        }else{
                            str6.append(commitInfo.getStuName()+"、");
                        }

                    }
                }

                // Every name is followed by "、", and the last separator is cut off. Example:
                // "张三、李四、" becomes "张三、李四". The length check leaves the label empty when nobody
                // matched.
                if (str1 != null&&str1.length()>1) {
                    commit_student_names.setText(str1.substring(0,str1.length()-1));
                    LogUtils.fileI("学生白板完成情况统计,已提交学生名单:"+str1.substring(0,str1.length()-1));
                }else {
                    commit_student_names.setText("");
                }
                if (str2 != null&&str2.length()>1) {
                    not_commit_student_names.setText(str2.substring(0,str2.length()-1));
                    LogUtils.fileI("学生白板完成情况统计,未提交学生名单:"+str2.substring(0,str2.length()-1));
                }else {
                    not_commit_student_names.setText("");
                }

                // The online and offline lists are only written to the log, never shown.
                if (str5 != null&&str5.length()>1) {
                    LogUtils.fileI("白板统计，学生在线名单："+str5.substring(0,str5.length()-1));
                }
                if (str6 != null&&str6.length()>1) {
                    LogUtils.fileI("白板统计，学生离线名单："+str6.substring(0,str6.length()-1));
                }

                // The adapter is rebuilt instead of updated so that it picks up the current values
                // of the static flags.
                ClsssWhiteBoardAdapter adapter = new ClsssWhiteBoardAdapter(boardResults, getActivity(),originalProblem,isLeaderCorrect,isSubmit,isHaveCorrect,onlineLeaderStr,isLeader,false,"","");
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Four-column grid for the group results.
                mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                TeamResultSectionAdapter sectionAdapter = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view, R.layout.rollcall_student_team_view, mData, getActivity());
                mRecyclerViewTeam.setAdapter(sectionAdapter);
                sectionAdapter.notifyDataSetChanged();
                sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity, SlideActivity.class);
                        Bundle bundle = new Bundle();
                        LogUtils.file("序列化开始时间："+TimeUtils.getNowSSSString());
                        // The whole result list is serialized into the extras on every tap, and
                        // the timestamps around it log how long that takes. The cast requires the
                        // list's runtime class to be Serializable.
                        bundle.putSerializable("board", (Serializable) boardResults);
                        LogUtils.file("序列化结束时间："+TimeUtils.getNowSSSString());
                        bundle.putString("imgUrl", originalProblem);
                        // position indexes mData, the list backing the section adapter.
                        bundle.putString("url",mData.get(position).t.getFileUrl());
                        bundle.putBoolean("isSubmit",isSubmit);
                        bundle.putBoolean("isHaveCorrect",isHaveCorrect);
                        bundle.putString("onlineLeaderStr",onlineLeaderStr);
                        bundle.putBoolean("isLeader",isLeader);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }

                });
                // The callback runs later, so setData is only called once
                // LocalControlUtils.chartCorrect delivers the entries.
                if(chartCorrect){
                    ll_piechart.setVisibility(View.VISIBLE);
                    LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                        @Override
                        public void onSuccessCallBack(ArrayList<PieEntry> result) {
                            mPieChart.setUsePercentValues(true);
                            mPieChart.getDescription().setEnabled(false);

                            // The large right offset leaves room for the vertical legend, which is
                            // aligned right and drawn outside the chart.
                            mPieChart.setExtraOffsets(5, 10, 40, 5);
                            mPieChart.setDragDecelerationFrictionCoef(0.95f);

                            mPieChart.setCenterText(generateCenterSpannableText());

                            mPieChart.setDrawHoleEnabled(true);
                            mPieChart.setHoleColor(Color.WHITE);

                            mPieChart.setTransparentCircleColor(Color.WHITE);
                            mPieChart.setTransparentCircleAlpha(110);

                            // The transparent ring is the 3% band between the 58% hole and the 61%
                            // circle.
                            mPieChart.setHoleRadius(58f);
                            mPieChart.setTransparentCircleRadius(61f);

                            mPieChart.setDrawCenterText(true);

                            mPieChart.setRotationAngle(0);

                            mPieChart.setRotationEnabled(true);
                            mPieChart.setHighlightPerTapEnabled(true);
                            mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                            Legend l = mPieChart.getLegend();
                            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                            l.setOrientation(Legend.LegendOrientation.VERTICAL);
                            l.setDrawInside(false);
                            l.setXEntrySpace(7f);
                            l.setYEntrySpace(0f);
                            l.setYOffset(10f);

                            mPieChart.setEntryLabelColor(Color.BLACK);
                            mPieChart.setEntryLabelTextSize(12f);
                            setData(result);
                        }
                    });
                }else{
                    // Static pie built from the local counts. With percent values on, 30 online
                    // and 25 submitted shows slices of 83.3% and 16.7%.
                    ll_piechart_static.setVisibility(View.VISIBLE);
                    mPieChart_static.setVisibility(View.VISIBLE);
                    ArrayList<PieEntry> result=new ArrayList<>();
                    //饼图数据
                    result.add(new PieEntry(commit_student_num, "已提交:"+commit_student_num));
                    // The not-submitted slice is added only when it is positive. A full class then
                    // shows a single slice, and a count above the denominator never produces a
                    // negative slice.
                    if(student_num-commit_student_num>0){
                       result.add(new PieEntry(student_num-commit_student_num, "未提交:"+(student_num-commit_student_num)));
                    }
                    mPieChart_static.setUsePercentValues(true);
                    mPieChart_static.getDescription().setEnabled(false);

                    mPieChart_static.setExtraOffsets(5, 10, 40, 5);
                    mPieChart_static.setDragDecelerationFrictionCoef(0.95f);

                    mPieChart_static.setCenterText(generateCenterSpannableBoardText());

                    mPieChart_static.setDrawHoleEnabled(true);
                    mPieChart_static.setHoleColor(Color.WHITE);

                    mPieChart_static.setTransparentCircleColor(Color.WHITE);
                    mPieChart_static.setTransparentCircleAlpha(110);

                    mPieChart_static.setHoleRadius(58f);
                    mPieChart_static.setTransparentCircleRadius(61f);

                    mPieChart_static.setDrawCenterText(true);

                    mPieChart_static.setRotationAngle(0);

                    mPieChart_static.setRotationEnabled(true);
                    mPieChart_static.setHighlightPerTapEnabled(true);
                    mPieChart_static.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                    Legend l = mPieChart_static.getLegend();
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                    l.setOrientation(Legend.LegendOrientation.VERTICAL);
                    l.setDrawInside(false);
                    l.setXEntrySpace(7f);
                    l.setYEntrySpace(0f);
                    l.setYOffset(10f);

                    mPieChart_static.setEntryLabelColor(Color.BLACK);
                    mPieChart_static.setEntryLabelTextSize(12f);
                    setBoardData(result);
                }



            }
            // 1005 and 1006 run the same finishing steps and are ignored when msg.obj is null;
            // msg.obj supplies the toast text. "O04" is recorded in group mode, "O03" otherwise.
            if(msg.what == 1005 && msg.obj != null){
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                    }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                    }
                ToastUtils.showShortToast(msg.obj.toString());
                LogUtils.fileI(msg.obj.toString());
                // Once the task is marked corrected, the correct button is disabled and greyed so
                // it cannot be pressed again.
                isHaveCorrect=true;
                btn_correct.setEnabled(false);
                btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                commit_student_num=0;
                leader_commit_num=0;
                // The map is replaced before 1007 is queued, because 1007 fills it in place
                // without creating it.
                commitInfoMap = new HashMap<>();
                // sendMessage queues 1007 behind the current message, so it runs only after this
                // handler call has returned.
                Message message=new Message();
                message.what=1007;
                handlerMain.sendMessage(message);
            }

            if(msg.what == 1006 && msg.obj != null){
                ToastUtils.showShortToast(msg.obj.toString());
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                }
                LogUtils.fileI(msg.obj.toString());
                isHaveCorrect=true;
                btn_correct.setEnabled(false);
                btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                commit_student_num=0;
                leader_commit_num=0;
                commitInfoMap = new HashMap<>();
                Message message=new Message();
                message.what=1007;
                handlerMain.sendMessage(message);
            }
            if (msg.what == 1007) {
                // Without the group roster nothing is rebuilt. Returning true marks the message as
                // handled.
                if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
                    LogUtils.fileI("学生分组信息为空，不更新学生提交的白板");
                    return true;
                }
                if(leaderType.equals("StopLeaderCommit")){
                    onlineLeader=new ArrayList<>();
                    studio = new ArrayList<>();
                    onlineStudentInServer= ((MainActivity) getActivity()).getOnlineStudentInServer();
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }

                    }
                    if(EmptyUtils.isNotEmpty(studio)&&EmptyUtils.isNotEmpty(onlineStudentInServer)){
                        for (String s:onlineStudentInServer) {
                            if(studio.contains(s)){
                                onlineLeader.add(s);
                            }
                        }
                    }
                    if(onlineLeader!=null){
                        student_num=onlineLeader.size();
                        commit_num.setText("提交人数：" + commit_student_num+ "/" + onlineLeader.size());
                        LogUtils.file("小组白板提交人数"+ commit_student_num+ "/" + onlineLeader.size());
                    }
                }else {
                    if (((MainActivity) getActivity()).onlineStudent != null) {
                        student_num = ((MainActivity) getActivity()).onlineStudent.size();
                        commit_num.setText("提交人数：" + commit_student_num + "/" + student_num);
                        LogUtils.file("全班白板提交人数"+ commit_student_num + "/" + student_num);
                    }
                }
                // After a correction the submitted list is cleared, and the map is refilled from
                // the roster with nobody marked submitted. number is not updated here.
                commit_student_names.setText("");
                // Group mode keeps only "I02" accounts, while whole-class mode keeps every student
                // in every group. A student listed in more than one group collapses to one entry,
                // because the map is keyed by account number.
                if(leaderType.equals("StopLeaderCommit")){
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent()!=null){
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                if(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")){
                                    boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();
                                    String stuName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();
                                    commitInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                                }
                            }
                        }

                    }
                }else {
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                boolean isOnline = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).isOnline();
                                String stuName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getStudentName();

                                    commitInfoMap.put(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                            }
                        }

                    }
                }


                // Every entry was just added as unsubmitted, so the not-submitted label lists
                // every online student in the map. The local str5 shadows the field of the same
                // name.
                if(EmptyUtils.isNotEmpty(commitInfoMap)){
                    StringBuilder str5 = new StringBuilder();
                    Set<Map.Entry<String, CommitInfo>> entries = commitInfoMap.entrySet();
                    for(Map.Entry<String, CommitInfo> entry: entries) {
                        System.out.println(entry.getKey());
                        CommitInfo commitInfo = entry.getValue();
                        if (commitInfo.isOnline()) {
                            str5.append(commitInfo.getStuName()+"、");
                        }
                    }

                    if(str5.length()>1){
                        not_commit_student_names.setText(str5.substring(0,str5.length()-1));
                    }else {
                        not_commit_student_names.setText("");
                    }

                }
            }
            // 投票答题完成
            if (msg.what == 1008){
                // Vote summary built from voteInfoMap. Only online students appear in either list.
                str3 = new StringBuilder();
                str4 = new StringBuilder();
                if (EmptyUtils.isNotEmpty(voteInfoMap)) {
                    Set<Map.Entry<String, CommitInfo>> entries = voteInfoMap.entrySet();
                    for (Map.Entry<String, CommitInfo> entry : entries) {
                        CommitInfo commitInfo = entry.getValue();

                        if(commitInfo.isOnline()&&commitInfo.isSubmit()){
                            str3.append(commitInfo.getStuName()+"、");
                        }
                        if (commitInfo.isOnline()&&!commitInfo.isSubmit()) {
                          str4.append(commitInfo.getStuName()+"、");
                        }
                    }
                }
                if(str4 != null&&str4.length()>1){
                    tvNocommit.setText("未提交学生: " + str4.substring(0,str4.length()-1));
                    LogUtils.fileI("学生投票未提交学生名单:"+str4.substring(0,str4.length()-1));
                }else {
                    tvNocommit.setText("");
                }
                if(str3!=null&&str3.length()>1){
                    LogUtils.fileI("学生投票已提交学生名单:"+str3.substring(0,str3.length()-1));
                }
                mPieChartVote.setVisibility(View.VISIBLE);
                String strA = "",strB = "",strC = "",strD = "",strE = "",strF = "",strG = "",strH = "",strI = "";
                for (int i = 0; i < voteResults.size(); i++) {
                    if (voteResults.get(i).getAnswer().equals("A")) {
                        ll_one.setVisibility(View.VISIBLE);
                        strA+=voteResults.get(i).getName()+"、";
                        vote_answe_one.setText("选A的学生: "+strA.substring(0,strA.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("B")) {
                        ll_two.setVisibility(View.VISIBLE);
                        strB+=voteResults.get(i).getName()+"、";
                        vote_answe_two.setText("选B的学生: "+strB.substring(0,strB.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("C")) {
                        ll_three.setVisibility(View.VISIBLE);
                        strC+=voteResults.get(i).getName()+"、";
                        vote_answe_three.setText("选C的学生: "+strC.substring(0,strC.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("D")) {
                        ll_four.setVisibility(View.VISIBLE);
                        strD+=voteResults.get(i).getName()+"、";
                        vote_answe_four.setText("选D的学生: "+strD.substring(0,strD.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("E")) {
                        ll_five.setVisibility(View.VISIBLE);
                        strE+=voteResults.get(i).getName()+"、";
                        vote_answe_five.setText("选E的学生: "+strE.substring(0,strE.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("F")) {
                        ll_six.setVisibility(View.VISIBLE);
                        strF+=voteResults.get(i).getName()+"、";
                        vote_answe_six.setText("选F的学生: "+strF.substring(0,strF.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("G")) {
                        ll_seven.setVisibility(View.VISIBLE);
                        strG+=voteResults.get(i).getName()+"、";
                        vote_answe_seven.setText("选G的学生: "+strG.substring(0,strG.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("H")) {
                        ll_eight.setVisibility(View.VISIBLE);
                        strH+=voteResults.get(i).getName()+"、";
                        vote_answe_eight.setText("选H的学生: "+strH.substring(0,strH.length()-1));
                    }
                    if (voteResults.get(i).getAnswer().equals("I")) {
                        ll_nine.setVisibility(View.VISIBLE);
                        strI+=voteResults.get(i).getName()+"、";
                        vote_answe_nine.setText("选I的学生: "+strI.substring(0,strI.length()-1));
                    }
                }
                // The vote chart is configured in the callback, once LocalControlUtils.charVote
                // has built the entries.
                LocalControlUtils.charVote(voteResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> result) {
                        mPieChartVote.setUsePercentValues(true);
                        mPieChartVote.getDescription().setEnabled(false);
                        mPieChartVote.setExtraOffsets(5, 10, 40, 5);

                        mPieChartVote.setDragDecelerationFrictionCoef(0.95f);
                        mPieChartVote.setCenterText(generateCenterSpannableText2());


                        mPieChartVote.setDrawHoleEnabled(true);
                        mPieChartVote.setHoleColor(Color.WHITE);
                        mPieChartVote.setTransparentCircleColor(Color.WHITE);
                        mPieChartVote.setTransparentCircleAlpha(110);
                        mPieChartVote.setHoleRadius(58f);
                        mPieChartVote.setTransparentCircleRadius(61f);
                        mPieChartVote.setDrawCenterText(true);
                        mPieChartVote.setRotationAngle(0);
                        mPieChartVote.setRotationEnabled(true);
                        mPieChartVote.setHighlightPerTapEnabled(true);

                        mPieChartVote.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                        Legend l = mPieChartVote.getLegend();
                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        l.setOrientation(Legend.LegendOrientation.VERTICAL);
                        l.setDrawInside(false);
                        // The horizontal legend spacing here is much wider than on the whiteboard
                        // charts.
                        l.setXEntrySpace(90f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(10f);
                        mPieChartVote.setEntryLabelColor(Color.BLACK);
                        mPieChartVote.setEntryLabelTextSize(12f);
                        setDataVote(result);
                    }
                });
            }

            // 举例
            if(msg.what == 1009){
                student_example.setVisibility(View.VISIBLE);
                // Four-column grid for the example results.
                example_rv.setLayoutManager(new MyGridLayoutManger(getContext(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                ExampleAdapter adapter = new ExampleAdapter(exampleResults, false);
                example_rv.setAdapter(adapter);
            }

            // 1010 to 1012 refuse to start a task while one of the same kind is still open.
            if(msg.what == 1010){
                ToastUtils.showShortToast("请先结束已存在的投票任务");
                LogUtils.fileI("请先结束已存在的投票任务");
            }

            if(msg.what == 1011){
                ToastUtils.showShortToast("请先结束已存在的白板任务！");
                LogUtils.fileI("请先结束已存在的白板任务");
            }
            if(msg.what == 1012){
                ToastUtils.showShortToast("请先结束已存在的互批任务！");
                LogUtils.fileI("请先结束已存在的互批任务");
            }
            if (msg.what== 1013){
                LocalControlUtils.showRemindDialog(getActivity());
            }

            // Leader-correction statistics. The label pairs leader_commit_num with the count of
            // online students, not with the number of leaders.
            if (msg.what == 1014){
                not_commit_student_names.setText("");
                if (((MainActivity) getActivity()).onlineStudent != null) {
                    student_num = ((MainActivity) getActivity()).onlineStudent.size();
                    commit_num.setText("提交人数：" + leader_commit_num + "/" + student_num);
                }
                str8=new StringBuilder();
                // Rows from an earlier pass are removed before setLeaderCorrectStatistical is
                // called for each entry of correctInfoMap.
                ll_not_commit.removeAllViews();
                if (EmptyUtils.isNotEmpty(correctInfoMap)){
                    Set<Map.Entry<String, ArrayList<CorrectInfo>>> entries = correctInfoMap.entrySet();
                    for(Map.Entry<String, ArrayList<CorrectInfo>> entry: entries) {
                        ArrayList<CorrectInfo> correctInfos = entry.getValue();
                        setLeaderCorrectStatistical(correctInfos);

                    }

                }


                ClsssWhiteBoardAdapter adapter = new ClsssWhiteBoardAdapter(boardResults, getActivity(),originalProblem,isLeaderCorrect,isSubmit,isHaveCorrect,onlineLeaderStr,isLeader,false,"","");
                mRecyclerView.setAdapter(adapter);

                mRecyclerViewTeam.setLayoutManager(new MyGridLayoutManger(getActivity(), 4,RecyclerView.VERTICAL,false));//动态设置网格布局
                TeamResultSectionAdapter sectionAdapter = new TeamResultSectionAdapter(R.layout.whiteboard_result_student_view, R.layout.rollcall_student_team_view, mData, getActivity());
                mRecyclerViewTeam.setAdapter(sectionAdapter);
                sectionAdapter.notifyDataSetChanged();
                sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity, SlideActivity.class);
                        Bundle bundle = new Bundle();
                        LogUtils.file("序列化开始时间："+TimeUtils.getNowSSSString());
                        bundle.putSerializable("board", (Serializable) boardResults);
                        LogUtils.file("序列化结束时间："+TimeUtils.getNowSSSString());
                        bundle.putString("imgUrl", originalProblem);
                        bundle.putString("url",mData.get(position).t.getFileUrl());
                        bundle.putBoolean("isSubmit",isSubmit);
                        bundle.putBoolean("isHaveCorrect",isHaveCorrect);
                        bundle.putString("onlineLeaderStr",onlineLeaderStr);
                        bundle.putBoolean("isLeader",isLeader);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
                // Unlike 1003, this always uses the chartCorrect pie, whatever the value of
                // chartCorrect.
                ll_piechart.setVisibility(View.VISIBLE);
                LocalControlUtils.chartCorrect(boardResults, new HttpCallBack.OnChar() {
                    @Override
                    public void onSuccessCallBack(ArrayList<PieEntry> result) {
                        mPieChart.setUsePercentValues(true);
                        mPieChart.getDescription().setEnabled(false);

                        mPieChart.setExtraOffsets(5, 10, 40, 5);
                        mPieChart.setDragDecelerationFrictionCoef(0.95f);

                        mPieChart.setCenterText(generateCenterSpannableText());

                        mPieChart.setDrawHoleEnabled(true);
                        mPieChart.setHoleColor(Color.WHITE);

                        mPieChart.setTransparentCircleColor(Color.WHITE);
                        mPieChart.setTransparentCircleAlpha(110);

                        mPieChart.setHoleRadius(58f);
                        mPieChart.setTransparentCircleRadius(61f);

                        mPieChart.setDrawCenterText(true);

                        mPieChart.setRotationAngle(0);

                        mPieChart.setRotationEnabled(true);
                        mPieChart.setHighlightPerTapEnabled(true);

                        // Here the data is set before the animation and legend setup, and the
                        // legend has no vertical offset.
                        setData(result);
                        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        Legend l = mPieChart.getLegend();
                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        l.setOrientation(Legend.LegendOrientation.VERTICAL);
                        l.setDrawInside(false);
                        l.setXEntrySpace(7f);
                        l.setYEntrySpace(0f);
                        l.setYOffset(0f);
                        mPieChart.setEntryLabelColor(Color.BLACK);
                        mPieChart.setEntryLabelTextSize(12f);

                    }
                });
            }
            // Same finishing steps as 1005 and 1006, but without a toast and without needing
            // msg.obj. It then queues 1014 instead of 1007, so the leader-correction view is
            // redrawn.
            if(msg.what == 1015 ){
                if(leaderType.equals("StopLeaderCommit")){
                    LocalControlUtils.addClassroomDetailInfo("O04","","小组白板，"+number);
                }else {
                    LocalControlUtils.addClassroomDetailInfo("O03","","全班白板，"+number);
                }
                isHaveCorrect=true;
                btn_correct.setEnabled(false);
                btn_correct.setBackgroundColor(getResources().getColor(R.color.com_bg_gray));
                commit_student_num=0;
                leader_commit_num=0;
                commitInfoMap = new HashMap<>();
                Message message=new Message();
                message.what=1014;
                handlerMain.sendMessage(message);
            }


            return false;
        }
    });
}

package com.vellenor.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.ui.adapter.BoardVoteAdapter;
import com.vellenor.teacher.ui.widget.MyGridLayoutManger;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeaWhiteBoardFragment extends BaseFragment {
    @BindView(R.id.ngv)
    RecyclerView ngv;
    @BindView(R.id.mRecyclerViewClass)//本班全体学生
            GridView mRecyclerView;
    @BindView(R.id.mRecyclerViewTeam)//分组学生
            RecyclerView mRecyclerViewTeam;
    @BindView(R.id.mStatistics)//成绩统计
            LinearLayout mStatistics;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.mpiechart_vote)
    PieChart mPieChartVote;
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
    @BindView(R.id.btn_over_vote)
    TextView btn_over_vote;
    @BindView(R.id.vote_statistics) // 投票统计
            TextView vote_statistics;
    @BindView(R.id.commit_statistics) // 提交统计
            TextView commit_statistics;

    @BindView(R.id.class_sort)
    TextView class_sort;

    @BindView(R.id.team_sort)
    TextView team_sort;

    // 未提交学生名单
    @BindView(R.id.tv_nocommit)
    TextView tvNocommit;

    // 投票题目提示信息
    @BindView(R.id.tv_vote_subject)
    TextView tv_vote_subject;

    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;

    private WhiteBoardFragment whiteBoardFragment;
    ArrayList<VoteInfo> voteResults;
    // 在线并已提交的学生名单
    StringBuilder str3 = new StringBuilder();
    // 在线但未提交的学生名单
    StringBuilder str4 = new StringBuilder();

    // 按学生账号保存学生的提交信息
    private HashMap<String, CommitInfo> voteInfoMap = new HashMap<>();

    // 开始投票标记参数
    public static boolean isStartVote = false;
    // 推送提交信息的范围
    public static String leaderType = "";
    public static WhiteBoardResult whiteBoardResultAward;

    /**
     * 奖励学生
     */
    private void awardStudent() {
        // With no chosen result there is no one to award. A detached fragment has no activity, so
        // the request is skipped.
        if (whiteBoardResultAward == null || getActivity() == null) {
            return;
        }
        // In classroom mode a classroom id of 0 means nothing is sent; message 1013 goes to the
        // main handler instead and the award stops here.
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
            Message message = new Message();
            message.what = 1013;
            handlerMain.sendMessage(message);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Final so the success callback can pass this same one-entry list on to the local award.
        final JSONArray list = new JSONArray();
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("roleType", CommonDatas.getRoleType());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("operateType", "A01");

            JSONArray intCounterDetailList = new JSONArray();
            JSONObject intCounterDetail = new JSONObject();
            intCounterDetail.put("accountNo", whiteBoardResultAward.getStuId());
            intCounterDetail.put("originType", "O03");
            // The server request adds one point to the single student in whiteBoardResultAward.
            // The list below mirrors it with score 1.
            intCounterDetail.put("counterValue", 1);
            intCounterDetail.put("counterType", "U01");
            intCounterDetail.put("originObjectId", CommonDatas.getAccountId());

            intCounterDetailList.put(intCounterDetail);
            jsonObject.put("intCounterDetailList", intCounterDetailList);

            JSONObject object = new JSONObject();
            object.put("userId", whiteBoardResultAward.getStuId());
            object.put("userName", whiteBoardResultAward.getName());
            object.put("score", 1);
            list.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callbacks read the static whiteBoardResultAward when the response arrives, not when
        // the request was made.
        new ApiAwardStudent().AwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                hideLoadingSuccess("奖励成功");
                // 发送给本地加分、缓存
                LocalAward(list, "A02");
                // Event 8021 is posted only after the server accepts the award.
                EventBus.getDefault().post(new EventBusMsg(8021));
                LocalControlUtils.addClassroomDetailInfo("O08", "", whiteBoardResultAward.getName() + "被老师奖励");
            }

            @Override
            public void onError(String msg) {
                hideLoadingError(msg);
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onFailure() {
                hideLoadingError("网络异常");
                ToastUtils.showShortToast("网络错误,奖励失败！");
            }
        });

    }

    /**
     * Runs on the main thread because every branch touches views. 1007 starts a vote, 7017 marks a
     * whiteboard layer as a task, and 7022/7023/7024 go to classCorrect, teamCorrect and
     * leaderCorrect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msgs) {
        /*开始投票提交学生名单统计*/
        if (msgs.what == 1007) {
            // Rebuilt from scratch at every vote start, so no entries carry over from the previous
            // vote. It is keyed by account number, so a student listed in two groups keeps only
            // the last entry put.
            voteInfoMap = new HashMap<>();
            // 推送范围为组长或全体
            if (leaderType.equals("StopLeaderCommit")) {
                // Requires schoolSubGroupStudent and every group's getTchClassSubGroupStudent() to
                // be non-null. Groups with a null student list are skipped.
                for (int j = 0; j < schoolSubGroupStudent.size(); j++) {
                    if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int i = 0; i < schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); i++) {
                            // The identity type must be non-null here.
                            if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getIdentityType().equals("I02")) {
                                // I02是组长
                                String stuName = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getStudentName();
                                boolean isOnline = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).isOnline();
                                // Every student starts as not submitted.
                                voteInfoMap.put(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                            }
                        }
                    }
                }
            } else {
                for (int j = 0; j < schoolSubGroupStudent.size(); j++) {
                    if (schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                        for (int i = 0; i < schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); i++) {
                            String stuName = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getStudentName();
                            boolean isOnline = schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).isOnline();
                            voteInfoMap.put(schoolSubGroupStudent.get(j).getTchClassSubGroupStudent().getTchSubGroupStudent().get(i).getAccountNo(), new CommitInfo(stuName, isOnline, false));
                        }
                    }
                }
            }

            // Reset so names do not pile up across votes.
            str3 = new StringBuilder();
            str4 = new StringBuilder();

            // HashMap order, so the names are not listed in group order.
            for (Map.Entry<String, CommitInfo> entry : voteInfoMap.entrySet()) {
                CommitInfo value = entry.getValue();
                // 学生在线，并且提交答案
                if (value.isOnline() && value.isSubmit()) {
                    str3.append(value.getStuName() + "、");
                }
                // 学生在线，并且未提交答案
                if (value.isOnline() && !value.isSubmit()) {
                    str4.append(value.getStuName() + "、");
                }

            }

            // 开始投票标志位
            isStartVote = true;
            // msgs.object must be non-null, and its text must be JSON holding a "userDate" array.
            String str = msgs.object.toString();
            LogUtils.fileI("投票统计原题, message:" + str);
            // openVote must run before cleanVote, and the views cleanVote hides (ngv,
            // tv_vote_subject) are made visible again only after the answers are parsed below.
            openVote();
            cleanVote();// 清除原有的投票信息
            ArrayList<VoteInfo> userDate = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Each item needs imgUrl, studentName and studentId, or getString throws. Items
                // read before a failure still appear in the grid.
                JSONArray answerListJSON = jsonObject.getJSONArray("userDate");
                for (int i = 0; i < answerListJSON.length(); i++) {
                    JSONObject jsonObjects = answerListJSON.getJSONObject(i);
                    VoteInfo voteInfo = new VoteInfo();
                    voteInfo.setImgurl(jsonObjects.getString("imgUrl"));
                    voteInfo.setName(jsonObjects.getString("studentName"));
                    voteInfo.setStuId(jsonObjects.getString("studentId"));
                    userDate.add(voteInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            tv_vote_subject.setVisibility(View.VISIBLE);
            ngv.setVisibility(View.VISIBLE);
            // Three answer tiles per row.
            ngv.setLayoutManager(new MyGridLayoutManger(getContext(), 3));
            BoardVoteAdapter voteAdapter = new BoardVoteAdapter(getActivity(), userDate, false);
            ngv.setAdapter(voteAdapter);

            // 显示未提交学生名单（去掉末尾的分隔符）
            if (str4 != null && str4.length() > 1) {
                tvNocommit.setText("未提交学生: " + str4.substring(0, str4.length() - 1));
                LogUtils.fileI("学生投票未提交学生名单:" + str4.substring(0, str4.length() - 1));
            } else {
                tvNocommit.setText("");
            }

        }

        if (msgs.what == 7017) {
            EqualBean equalBean = (EqualBean) msgs.object;
            // msgs.object must be an EqualBean and whiteBoardFragment must be set before this
            // event arrives.
            whiteBoardFragment.setLayerIsTask(equalBean.spid, equalBean.taskName);
        }

        // A separate chain from the checks above, so each code reaches at most one correction
        // routine.
        if (msgs.what==7022){
            classCorrect();
        }else if (msgs.what==7023){
            teamCorrect();
        }else if (msgs.what==7024){
            leaderCorrect();
        }
    }

    /**
     * Resets the results list and all nine answer rows. The pie chart is INVISIBLE, so it keeps
     * its layout space while the rows collapse.
     */
    private void cleanVote() {
        voteResults = new ArrayList<>();
        ll_one.setVisibility(View.GONE);
        ll_two.setVisibility(View.GONE);
        ll_three.setVisibility(View.GONE);
        ll_four.setVisibility(View.GONE);
        ll_five.setVisibility(View.GONE);
        ll_six.setVisibility(View.GONE);
        ll_seven.setVisibility(View.GONE);
        ll_eight.setVisibility(View.GONE);
        ll_nine.setVisibility(View.GONE);
        vote_answe_one.setText("");
        vote_answe_two.setText("");
        vote_answe_three.setText("");
        vote_answe_four.setText("");
        vote_answe_five.setText("");
        vote_answe_six.setText("");
        vote_answe_seven.setText("");
        vote_answe_eight.setText("");
        vote_answe_nine.setText("");

        mPieChartVote.setVisibility(View.INVISIBLE);
        ngv.setVisibility(View.GONE);
        tv_vote_subject.setVisibility(View.GONE);
        tvNocommit.setText("");
    }

    /**
     * Highlights the vote tab, sets the other three tabs to the unselected look, and hides the
     * class, team and statistics panels.
     */
    private void openVote() {
        vote_statistics.setVisibility(View.VISIBLE);
        vote_statistics.setBackgroundResource(R.mipmap.sort_way_bg);
        vote_statistics.setTextColor(Color.WHITE);

        commit_statistics.setBackgroundResource(0);
        commit_statistics.setTextColor(Color.parseColor("#263947"));

        class_sort.setBackgroundResource(0);
        class_sort.setTextColor(Color.parseColor("#263947"));

        team_sort.setBackgroundResource(0);
        team_sort.setTextColor(Color.parseColor("#263947"));

        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewTeam.setVisibility(View.GONE);
        mStatistics.setVisibility(View.GONE);

        ll_vote.setVisibility(View.VISIBLE);
        btn_over_vote.setVisibility(View.VISIBLE);

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.white_board_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, onEvent no longer receives bus messages.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Same as LocalAward except that it returns early when the fragment is detached.
     */
    private void LocalsAward(JSONArray array, String type) {
        if (getActivity() == null) {
            return;
        }
        // 上传学生表现
        getPerformanceInfo(array, type);

        // Errors and failures are ignored. The performance cache update runs on its own and does
        // not wait for this call.
        new LocalApiAward().Award(array.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                LogUtils.fileI("通知学生被老师奖励" + array.toString());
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
     * 上课通知主控机本地给当前班级的学生加分
     */
      private void LocalAward(JSONArray array, String type) {
        // 上传学生表现
        getPerformanceInfo(array, type);

        // No activity check here, unlike LocalsAward. Errors and failures are ignored.
        new LocalApiAward().Award(array.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) {
                LogUtils.fileI("通知学生被老师奖励" + array.toString());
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
     * 获取上课主控机上的学生表现
     */
    private void getPerformanceInfo(JSONArray array, String type) {
        if (getActivity() == null) {
            return;
        }
        // Read-modify-write: the cached list under "classPerformanceInfo" is fetched, appended to,
        // and written back under the same key.
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                // Only code "0" leads to caching. Any other code, error or failure drops this
                // update.
                if ("0".equals(model.getCode())) {
                    cachePerformanceInfo(array, model.getValue(), type);
                    LogUtils.fileI("获取本节课课堂表现内容" + array + model.getValue());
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
     * 缓存学生表现到主控机
     */
    private void cachePerformanceInfo(JSONArray array, String content, String type) {
        // An empty award list leaves the cache untouched.
        if (array == null || array.length() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            // The cache returns "{}" when nothing is stored yet, which counts as an empty array.
            // Any other content must be JSON array text.
            if("{}".equals(content)){
                jsonArray = new JSONArray();
            }else{
                jsonArray=new JSONArray(content);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonBoardInfo = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject.put("userId", array.getJSONObject(i).optString("userId"));
                jsonObject.put("userName", array.getJSONObject(i).optString("userName"));
                jsonObject.put("personalInfo", null);

                jsonBoardInfo.put("name", "课堂表现");
                jsonObject2.put("Type", type);
                // optString stores the score as text, so 1 becomes "1".
                jsonObject2.put("score", array.getJSONObject(i).optString("score"));
                jsonBoardInfo.put("personalBoardInfo", jsonObject2);

                jsonObject.put("perPerformanceInfo", jsonBoardInfo);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + jsonArray.toString());
        // The whole merged array is passed back under the same key, not just the new entries.
        LocalControlUtils.emptyClassInfo("classPerformanceInfo", jsonArray.toString());
    }

}

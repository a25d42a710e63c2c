package com.vellenor.teacher.ui.fragment;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.ExampleResult;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPicToStudent;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teacher-side whiteboard page. It pushes a board image to online students or online group
 * leaders, and sends boards out for class-wide or in-group mutual correction.
 */
public class TeaWhiteBoardFragment extends BaseFragment {

    @BindView(R.id.fl_main)
    LinearLayout fl_main;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.vote_statistics)
    TextView vote_statistics;
    @BindView(R.id.ll_piechart)
    LinearLayout ll_piechart;
    @BindView(R.id.awdra)
    TextView awdra;
    @BindView(R.id.example_rv)
    RecyclerView example_rv;
    @BindView(R.id.student_example)
    TextView student_example;
    @BindView(R.id.ll_example)
    LinearLayout ll_example;
    @BindView(R.id.commit_statistics)
    TextView commit_statistics;
    @BindView(R.id.btn_over_vote)
    TextView btn_over_vote;
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    @BindView(R.id.ll_piechart_static)
    LinearLayout ll_piechart_static;
    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;
    /**
     * 本节课学生具体范例
     */
    private ArrayList<ExampleResult> exampleResults;
    private boolean rewardButton = false;
    private int position;

    public void uploadFile(File file, String fileName, String type, String courseId) {
        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
        // Nothing is uploaded when no student is online. The toast goes through runOnUiThread so
        // showing it does not depend on the calling thread.
        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("暂无在线学生");
                }
            });
            return;
        }
        LocalControlUtils.uploadFile(file, fileName, type, courseId, new HttpCallBack.OnCallBack() {
            @Override
            public void loadingUI() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_not_commit.removeAllViews();
                        showLoading("");
                    }
                });
            }

            @Override
            public void onSuccessCallBack(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a body whose code is "0" and that carries a non-empty fileUrl goes on
                    // to saving and pushing. Any other body ends here without notifying students.
                    // A body that is not JSON only reaches the catch below.
                    if (StringUtil.isNotEmpty(jsonObject.optString("code")) && "0".equals(jsonObject.optString("code"))) {
                        if (StringUtil.isNotEmpty(jsonObject.optString("fileUrl"))) {
                            /**
                             * 将主控机获取的图片地址保存在本地
                             */
                            JSONObject object = new JSONObject();
                            // The board state is saved locally before students are told to
                            // download the image. If a put fails, the entries added before it are
                            // still saved.
                            try {
                                object.put("action", "pushWhiteBoard");
                                object.put("sendType", "teacherPush");
                                object.put("teacherId", CommonDatas.getAccountId());
                                object.put("fromName", CommonDatas.getUserName());
                                object.put("imgUrl", jsonObject.optString("fileUrl"));
                                // The layer course ID is used when present; otherwise the plain
                                // course ID is used. Every push in this class makes the same
                                // choice.
                                object.put("tchCourseId", StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.fileI("error:" + e.getMessage());
                            }
                            LocalControlUtils.saveClassState("board", object.toString());


                            LogUtils.fileI("图片上传成功,通知学生去下载显示此图片  图片地址：" + jsonObject.optString("fileUrl") + "  老师姓名：" + CommonDatas.getUserName());
                            originalProblem = jsonObject.optString("fileUrl");
                            LocalControlUtils.sendPicture(onlineStudentInServer.toString(), "teacherPush", jsonObject.optString("fileUrl"), CommonDatas.getUserName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new HttpCallBack.ClassStudentCallBack() {
                                @Override
                                public void onSuccessCallBack() {
                                    Constants.isClassTaskStart = true;
                                    hideLoadingSuccess("发送成功");
                                    LogUtils.file("全班白板推送成功，通知学生下载显示此图片" + jsonObject.optString("fileUrl") + CommonDatas.getUserName() + "   全班白板推送名单：" + onlineStudentInServer.toString());

                                    // Once the push succeeds, the page returns to its starting
                                    // state for a new board. Voting and statistics views are
                                    // hidden, examples are emptied and isSubmit is cleared, while
                                    // isWhiteBoardDoing marks a board as in progress.
                                    whiteBoardFragment.closeMangeAndSendStudent();
                                    //非组长
                                    isLeader = false;
                                    fl_main.setVisibility(View.GONE);

                                    rl_answer.setVisibility(View.VISIBLE);
                                    btn_submit.setVisibility(View.VISIBLE);

                                    ll_piechart.setVisibility(View.GONE);
                                    ll_piechart_static.setVisibility(View.GONE);// 学生投票统计
                                    awdra.setVisibility(View.GONE);
                                    rewardButton = false;
                                    //在上传的时候，关闭投票，设置本页变成初始化页面
                                    isWhiteBoardDoing = true;
                                    isSubmit = false;
                                    example_rv.removeAllViews();
                                    exampleResults = new ArrayList<>();
                                    vote_statistics.setVisibility(View.GONE); //统计按钮
                                    student_example.setVisibility(View.GONE); //展示学生范例
                                    ll_example.setVisibility(View.VISIBLE); //学生范例
                                    btn_over_vote.setVisibility(View.GONE);

                                    cleanVote();
                                    // Runs the commit statistics handler as if that view had been
                                    // clicked.
                                    onViewClicked(commit_statistics);
                                    LocalControlUtils.openFireInterface("cleanExample", "关闭范例推送", "M03", CommonDatas.getAccountId(), "");
                                    Message message = new Message();
                                    message.what = 1007;
                                    handlerMain.sendMessage(message);
                                }

                                @Override
                                public void onErrorCallBack(String errorMsg) {
                                    LogUtils.fileI("白板图片发送失败：" + errorMsg);
                                    hideLoadingError("白板图片发送失败");
                                }

                                @Override
                                public void onFailureCallBack() {
                                    LogUtils.fileI("白板图片上传超时！");
                                    hideLoadingError("图片上传超时");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCallBack(String errorMsg) {
                hideLoadingError("图片上传主控机失败");
                LogUtils.fileI("图片上传主控机失败:" + errorMsg);
            }

            @Override
            public void onFailureCallBack() {

            }
        });
    }

    public static boolean isWhiteBoardDoing = false;
    private WhiteBoardFragment whiteBoardFragment;
    private boolean isLeader;
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    private List<String> onlineStudentInServer;
    private String originalProblem;
    private ArrayList<String> studio;
    public static ArrayList<String> onlineLeader;

    /**
     * 集体白板
     * 在发送前，判断一下报名的学生是不是存在 -----即当前在线
     */
    public void uploadLeaderFile(File file, String fileName, String type, String courseId) {
        // The view clearing, the online check and the leader lookup all run on the UI thread
        // before the hand-off to uploadFileNewByLeader.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_not_commit.removeAllViews();
                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();
                //先判断下 当前在线的学生是否为空
                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                } else {
                    //在线不为空，获取组长数据，判断下组长是否在线
                    studio = new ArrayList<>();
                    onlineLeader = new ArrayList<>();
                    // schoolSubGroupStudent must be set before this runs. Every sub-group student
                    // must also have a non-null identity type, or the loop throws on the UI
                    // thread.
                    for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
                        if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                            for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                                // Account numbers of students whose identity type is I02 form the
                                // leader list.
                                if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getIdentityType().equals("I02")) {
                                    studio.add(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo());
                                }
                            }
                        }
                    }
                    if (studio != null) {
                        // onlineLeader keeps the order of onlineStudentInServer, including any
                        // duplicates it has. It is static and replaced on every call.
                        for (String onlineStudent : onlineStudentInServer) {
                            if (studio.contains(onlineStudent)) {
                                onlineLeader.add(onlineStudent);
                            }
                        }
                    }
                    if (onlineLeader.size() == 0) {
                        hideLoadingError("暂无小组长在线");
                        ToastUtils.showShortToast("暂无小组长在线！");
                        LogUtils.fileI("暂无小组长在线！");
                        return;
                    }
                    uploadFileNewByLeader(file, fileName, type, courseId, onlineLeader);
                }
            }
        });

    }

    public static boolean chartCorrect = false;
    public static boolean isHaveCorrect = false;
    public static boolean isSubmit = false;                       //true提交作答，false:不作答
    private ArrayList<String> mutualBatchList;

    /**
     * 班级组个人互批
     */
    public String classCorrect(List<WhiteBoardResult> ddd) {
        // chartCorrect and isHaveCorrect are set to true only when at least two boards exist.
        // Empty or null input returns a failure message with both flags cleared.
        if (ddd == null || ddd.size() == 0) {
            chartCorrect = false;
            isHaveCorrect = false;
            return "互批发送失败";
        } else if (ddd.size() == 1) {
            chartCorrect = false;
            isHaveCorrect = false;
            return "当前仅一位同学，无需互改";
        } else {
            chartCorrect = true;
            isHaveCorrect = true;
        }
        try {
            List<WhiteBoardResult> studentRightList = new ArrayList<>();
            mutualBatchList = new ArrayList<>();
            // Builds studentRightList as ddd rotated right by one, so entry i is paired with the
            // student before it and the first student is paired with the last. With A, B, C the
            // list is C, A, B: A's board goes to C, B's to A and C's to B, so each student gets
            // exactly one board that is not their own.
            studentRightList.add(ddd.get(ddd.size() - 1));
            for (int i = 0; i < ddd.size() - 1; i++) {
                studentRightList.add(ddd.get(i));
            }//将BoardResult集合中最后一张图片移动到首位集合为studentRightList
            for (int i = 0; i < ddd.size(); i++) {
                mutualBatchList.add(ddd.get(i).getStuId());
                LocalApiSendPicToStudent localApiSendPicToStudent = new LocalApiSendPicToStudent();
                // The callback runs later, so the loop index is copied into a final local. This
                // lets the log lines look up the same pair.
                final int aa = i;
                localApiSendPicToStudent.SendPic("classPush", ddd.get(i).getNetUrl(), studentRightList.get(i).getStuId(), ddd.get(i).getStuId(), ddd.get(i).getName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtils.fileI("班级互批发送成功   " + ddd.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName());
                    }

                    @Override
                    public void onError(String errMsg) {
                        LogUtils.fileI("班级互改发送失败" + ddd.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName() + "   err_msg：" + errMsg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "互批发送失败";
        }
        return "互批发送成功";
    }

    public String teamCorrect(List<Section2> dddd) {
        if (EmptyUtils.isEmpty(dddd)) {
            chartCorrect = false;
            isHaveCorrect = false;
            return "小组互改发送失败";
        } else {
            chartCorrect = true;
            isHaveCorrect = true;
        }
        try {
            mutualBatchList = new ArrayList<>();
            Map<String, List<WhiteBoardResult>> map = new HashMap<>();
            ArrayList<WhiteBoardResult> arrayList = new ArrayList<>();
            for (int i = 0; i < dddd.size(); i++) {
                if (dddd.get(i).isHeader) {
                    // A header entry closes the run of items gathered since the previous header. A
                    // run of one is dropped, because the rotation would hand a student their own
                    // board. A run of two or more is copied out first, because arrayList is
                    // cleared and reused for the next run and the map must keep its own list.
                    if (arrayList.size() == 1) {
                        arrayList.clear();
                    }
                    if (arrayList.size() > 1) {
                        ArrayList<WhiteBoardResult> arrayList2 = new ArrayList<>();
                        for (int j = 0; j < arrayList.size(); j++) {
                            arrayList2.add(arrayList.get(j));
                        }
                        arrayList.clear();
                        // Runs are keyed by header text. If two runs get the same key, HashMap.put
                        // keeps only the later one.
                        map.put(dddd.get(i).header, arrayList2);
                    }
                } else {
                    arrayList.add(dddd.get(i).t);
                    // No header follows the final group, so it is closed here on the last item
                    // under the same rules.
                    if (i == dddd.size() - 1) {
                        if (arrayList.size() == 1) {
                            arrayList.clear();
                        }
                        if (arrayList.size() > 1) {
                            ArrayList<WhiteBoardResult> arrayList2 = new ArrayList<>();
                            for (int j = 0; j < arrayList.size(); j++) {
                                arrayList2.add(arrayList.get(j));
                            }
                            arrayList.clear();
                            map.put(dddd.get(i).header, arrayList2);
                        }
                    }
                }
            }
            Set<String> sett = map.keySet();
            for (String str : sett) {
                ArrayList<WhiteBoardResult> tesy = (ArrayList<WhiteBoardResult>) map.get(str);
                List<WhiteBoardResult> studentRightList = new ArrayList<>();
                // This is the same right-by-one rotation as classCorrect, applied inside each
                // group, so boards are exchanged only within a group.
                studentRightList.add(tesy.get(tesy.size() - 1));
                for (int i = 0; i < tesy.size() - 1; i++) {
                    studentRightList.add(tesy.get(i));
                }
                for (int i = 0; i < tesy.size(); i++) {
                    LogUtils.file("小组互批学生账号" + studentRightList.get(i).getStuId() + "学生姓名：" + studentRightList.get(i).getName());
                    // mutualBatchList collects every sender across all groups in map iteration
                    // order, which HashMap does not fix.
                    mutualBatchList.add(tesy.get(i).getStuId());
                    LocalApiSendPicToStudent localApiSendPicToStudent = new LocalApiSendPicToStudent();
                    final int aa = i;
                    localApiSendPicToStudent.SendPic("classPush", tesy.get(i).getNetUrl(), studentRightList.get(i).getStuId(), tesy.get(i).getStuId(), tesy.get(i).getName(), StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId(), new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            LogUtils.fileI("班级互批发送成功   " + tesy.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName());
                        }

                        @Override
                        public void onError(String errMsg) {
                            LogUtils.fileI("班级互改发送失败" + tesy.get(aa).getName() + "的白板发送给了" + studentRightList.get(aa).getName() + "   err_msg：" + errMsg);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "小组互批发送失败";
        }
        return "小组互改发送成功";
    }
}

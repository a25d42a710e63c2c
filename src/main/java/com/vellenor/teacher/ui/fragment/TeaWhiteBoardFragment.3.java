package com.vellenor.teacher.ui.fragment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import ch.ielse.view.SwitchView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.widget.dialog.CommonTipDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师端白板页面
 */

public class TeaWhiteBoardFragment extends BaseFragment {

    /**
     * These are static, so every instance sees the same value and the values outlive a recreated
     * fragment.
     */
    public static boolean chartCorrect;
    public static boolean isStartVote = false;
    public static boolean isSubmit;
    public static boolean isHaveCorrect = false;
    public static boolean isLookExample = false;
    public static boolean isWhiteBoardDoing = false;
    public static String leaderType = "";

    @BindView(R.id.fl_main)
    LinearLayout fl_main;

    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;

    @BindView(R.id.ll_not_commit)
    LinearLayout ll_not_commit;

    @BindView(R.id.commit_student_names)
    TextView commit_student_names;
    /**
     * Holds submitted student names across leader calls, each followed by "、".
     */
    private StringBuilder str8;

    private WhiteBoardFragment whiteBoardFragment;
    List<WhiteBoardResult> boardResults;
    ArrayList<VoteInfo> voteResults;
    List<Section2> mData = new ArrayList<>();
    String originalTitle = "";
    private Handler handler;
    private String exampleName = "";
    private String examplePath = "";

    @BindView(R.id.example_function)
    SwitchView example_function;

    int commit_student_num = 0;
    int leader_commit_num = 0;
    ArrayList<String> pigaiStudents = new ArrayList<>();

    private List<String> onlineStudentInServer;
    private boolean isOpenExample = false;
    HashMap<String,CommitInfo> commitInfoMap;
    String strChartCorrect = "";

    int rewindingPush;


    /**
     * Renders one leader's correction status. Names are joined with "、" and the trailing separator
     * is cut off when the last entry is reached, so the output is built only once per call. An
     * empty list adds nothing and leaves the names label unchanged.
     */
    private void setLeaderCorrectStatistical(ArrayList<CorrectInfo> correctInfosTeacheradd) {
        StringBuilder leaderCommitSB = new StringBuilder();
        for (int i=0;i<correctInfosTeacheradd.size();i++){
            CorrectInfo correctInfo = correctInfosTeacheradd.get(i);
            if(correctInfo.isSubmit()){
                // str8 is not reset here, so submitted names pile up across calls until it is
                // replaced elsewhere.
                str8.append(correctInfo.getStuName()+"、");
            }
            if(!correctInfo.isSubmit()){
                leaderCommitSB.append(correctInfo.getStuName()+"、");
            }
            // The leader name comes from the last entry, so the list should hold students of a
            // single leader.
            if(i==correctInfosTeacheradd.size()-1){
                // A length above 1 means at least one name besides the separator. For example,
                // "张三、" gives "张三".
                if(leaderCommitSB.length()>1){
                    LogUtils.fileI("组长"+correctInfo.getFromName()+"未批改:"+leaderCommitSB.substring(0,leaderCommitSB.length()-1));
                    TextView textView = new TextView(getActivity());
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextSize(15);
                    textView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                    textView.setPadding(0,0,20,20);
                    textView.setText("组长"+correctInfo.getFromName()+"未批改: "+leaderCommitSB.substring(0,leaderCommitSB.length()-1));
                    ll_not_commit.addView(textView);
                }
                if(str8!=null && str8.length()>1){
                    LogUtils.fileI("组长批改，已提交学生"+str8.substring(0,str8.length()-1));
                    commit_student_names.setText(str8.substring(0,str8.length()-1));
                }else{
                    commit_student_names.setText("");
                }
            }
        }
    }

    boolean isLeaderCorrect = false;
    @Override
    public void initView(View view) {

        // Registered before the child fragment is created so that events posted during setup are
        // not missed.
        EventBus.getDefault().register(this);

        example_function.setOpened(isOpenExample);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        whiteBoardFragment = WhiteBoardFragment.newInstance(new WhiteBoardFragment.CloseAnswerListBtnCallback() {
            @Override
            public void onCloseAnswerList() {
                fl_main.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);
            }
        }, new WhiteBoardFragment.LookAnswerListBtnCallback() {
            @Override
            public void onLookAnswerList() {
                // Both branches show the answer panel. Only the example branch also closes the
                // send-example state and clears the flag, so the next open skips that step.
                if (isLookExample) {
                    fl_main.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.VISIBLE);
                    whiteBoardFragment.closeSendExample();
                    isLookExample = false;
                } else {
                    fl_main.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.VISIBLE);
                }
            }
        }, new WhiteBoardFragment.SendExampleBtnCallback() {
            @Override
            public void onSendExampleClick() {
                //推送板书
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }
                if (!isSubmit) {
                    Message message = new Message();
                    message.what = 1011;
                    handlerMain.sendMessage(message);
                    return;
                }
                if (isHaveCorrect) {
                    Message message = new Message();
                    message.what = 1012;
                    handlerMain.sendMessage(message);
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading("");
                    }
                });

                // If put fails, the partly filled object is still saved below.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "pushWhiteBoard");
                    jsonObject.put("sendType", "example");
                    jsonObject.put("teacherId", CommonDatas.getAccountId());
                    jsonObject.put("fromName", exampleName);
                    jsonObject.put("imgUrl", examplePath);
                    // The layer course id wins whenever it is non-empty. The same rule picks
                    // pushClassId below.
                    jsonObject.put("tchCourseId", StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The class state is saved before the online check, so it is stored even when no
                // student is online.
                LocalControlUtils.saveClassState("board", jsonObject.toString());

                onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

                if (EmptyUtils.isEmpty(onlineStudentInServer)) {
                    ToastUtils.showShortToast("暂无在线学生");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingError("暂无在线学生");
                        }
                    });
                } else {
                    String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                    LocalControlUtils.sendPicture(onlineStudentInServer.toString(), "example", examplePath, exampleName, pushClassId, new HttpCallBack.ClassStudentCallBack() {
                        @Override
                        public void onSuccessCallBack() {
                            /**
                             * O12 老师推送范例
                             */
                            LocalControlUtils.addClassroomDetailInfo("O12","","老师推送范例："+exampleName);

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingSuccess("操作成功");
                                }
                            });
                        }

                        @Override
                        public void onErrorCallBack(String errMsg) {
                            ToastUtils.showShortToast(errMsg);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingError(errMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailureCallBack() {

                        }
                    });

                }

            }
        }, new WhiteBoardFragment.OnAddWhiteBoardCallback() {
            @Override
            public void onAddWhiteBoardClick() {

                // New boards cannot be added while a vote is running.
                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {
                    whiteBoardFragment.closeSendExample();
                    whiteBoardFragment.add();
                }
            }
        }, new WhiteBoardFragment.SendExampleAWardBtnCallback() {
            @Override
            public void onSendExampleAWardClick() {
                awardStudent();
            }
        }, new WhiteBoardFragment.SendLeaderBtnCallback() {
            @Override
            public void onSendLeaderBtnClick(File file) {

                // The push is closed before any guard runs, so it is closed even when the send is
                // refused.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).WBClosePush();
                    }
                });

                // Guard order: a board already in progress (1001), outside a classroom (1013), a
                // layer task running, a vote running (1010), a missing or non-regular file (1002).
                if (isWhiteBoardDoing) {
                    Message message = new Message();
                    message.what = 1001;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (Constants.isLayerTaskStart) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班白板！");
                        }
                    });
                    return;
                }


                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {
                    if (file != null && file.isFile()) {
                        // All per-push statistics are cleared before the upload starts, so results
                        // from the previous board cannot mix into this one.
                        if (boardResults != null && boardResults.size() != 0) {
                            boardResults.clear();
                        }
                        if(mData != null && mData.size() != 0) {
                            mData.clear();
                        }
                        commit_student_num = 0;
                        leader_commit_num= 0;
                        pigaiStudents = new ArrayList<String>();
                        commitInfoMap = new HashMap<>();
                        strChartCorrect = "";
                        // leaderType and rewindingPush are set before the 1007 message is sent.
                        leaderType = "StopLeaderCommit";
                        originalTitle = file.getPath();
                        rewindingPush = 1;
                        voteResults = new ArrayList<>();
                        Message message = new Message();
                        message.what = 1007;
                        handlerMain.sendMessage(message);
                        //文件名  班级号_科目_用户id_A02_课节_whiteboard_时间.jpg
                        String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                        // Empty values are replaced by literal placeholders so the name keeps its
                        // seven fields. pushClassId has no placeholder. For example, class "c1",
                        // subject "math", account "7" and course "9" give
                        // c1_math_7_A02_9_whiteboard_ followed by 14 timestamp digits and .jpg.
                        String fileNameClassId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
                        String fileNameaAccountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
                        String fileNameSubjectType = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
                        String fileNamePushClassId = pushClassId;
                        String fileName = fileNameClassId + "_" + fileNameSubjectType + "_" + fileNameaAccountId + "_" + "A02" + "_" + fileNamePushClassId + "_whiteboard_" +
                                DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
                        uploadLeaderFile(file, fileName, "whiteboard", CommonDatas.getClassId());
                        // These flags are cleared only after the upload has been started.
                        chartCorrect = false;
                        isLeaderCorrect = false;
                        isHaveCorrect = false;
                    } else {
                        Message message = new Message();
                        message.what = 1002;
                        handlerMain.sendMessage(message);
                    }

                }


            }
        }, new WhiteBoardFragment.LayerBtnCallback() {
            @Override
            public void onLayerBtnCallback(File file) {

                // Guard order: outside a classroom, a class task running, a board in progress, a
                // vote running, a missing file. After that come the layer-specific checks.
                if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0) {
                    //不在课堂中
                    Message message = new Message();
                    message.what = 1013;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (Constants.isClassTaskStart) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("课堂任务已开始，任务结束后才能推分层白板。");
                        }
                    });

                    return;
                }


                if (isWhiteBoardDoing) {
                    Message message = new Message();
                    message.what = 1001;
                    handlerMain.sendMessage(message);
                    return;
                }

                if (isStartVote) {
                    Message message = new Message();
                    message.what = 1010;
                    handlerMain.sendMessage(message);
                } else {

                    if (file != null && file.isFile()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity) getActivity()).WBClosePush();
                            }
                        });

                        // Without cached layer groups the push stops. The dialog's confirm button
                        // posts event 7020.
                        if (EmptyUtils.isEmpty(StoredDatas.getLayerGroupInfoCaches())) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonTipDialog commonTipDialog = new CommonTipDialog(getActivity(), "还未有分层情况，请先去设置分层！", "取消", "去设置", false);
                                    commonTipDialog.setOnConfirmClickListener(new CommonTipDialog.ConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            //需要跳转到分层页面
                                            EventBus.getDefault().post(new EventBusMsg(7020));
                                        }
                                    });
                                    commonTipDialog.show();

                                }
                            });
                            return;
                        }

                        // The flag marks that the task limit is reached. The limit is given as 20
                        // in the message.
                        if (Constants.isLayerTaskSize) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("最多可创建20个分层任务！");
                                }
                            });
                            return;
                        }

                        // The upload runs on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadLayerFile(file, "whiteboard");
                            }
                        });

                    } else {
                        Message message = new Message();
                        message.what = 1002;
                        handlerMain.sendMessage(message);
                    }

                }

            }
        });

        // The tag "wb" identifies the board fragment inside fl_main.
        fragmentTransaction.add(R.id.fl_main, whiteBoardFragment, "wb").commit();

        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        // The background handler only forwards msg.what to handlerMain. arg1, arg2 and obj are
        // dropped.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message message = new Message();
                message.what = msg.what;
                handlerMain.sendMessage(message);
            }
        };
    }


    /**
     * Sends a board to every online student as the whole class ("全班", "T01"). With no student
     * online, it only shows a toast.
     */
    final void uploadFileNew(File file, String fileName, String type, String courseId) {

        onlineStudentInServer = ((MainActivity) getActivity()).getOnlineStudentInServer();

        if (EmptyUtils.isEmpty(onlineStudentInServer)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("暂无在线学生");
                }
            });
        } else {
            // The uuid is the current milliseconds plus 5 random characters. It keeps ossId unique
            // even for two uploads in the same second.
            String uuid = TimeUtils.getNowMills() + Utils.getRandomString(5);
            String pushClassId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
            String fileNameClassId = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
            String fileNameaAccountId = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
            String fileNameSubjectType = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
            String fileNamePushClassId = pushClassId;
            // This name differs from the leader push by using "_whiteboard2_" and the extra
            // "_uuid" before .jpg.
            String ossId = fileNameClassId + "_" + fileNameSubjectType + "_" + fileNameaAccountId + "_" + "A02" + "_" + fileNamePushClassId + "_whiteboard2_" +
                    DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + uuid + ".jpg";

            List<Integer> integerDynamicGroupStudents = new ArrayList<>();
            for (int i = 0; i < onlineStudentInServer.size(); i++) {
                // Online ids must be numeric strings. parseInt throws NumberFormatException
                // otherwise, which aborts the push.
                Integer studentId = Integer.parseInt(onlineStudentInServer.get(i));
                integerDynamicGroupStudents.add(studentId);
            }

            handleUploadLayerFile(integerDynamicGroupStudents, getClassStudentByGroup(),"全班","T01", file,ossId,type,pushClassId,uuid);

        }

    }

}

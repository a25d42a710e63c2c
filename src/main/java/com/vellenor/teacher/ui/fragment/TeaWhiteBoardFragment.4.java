package com.vellenor.teacher.ui.fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BaseFragment;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.CommitInfo;
import com.vellenor.teacher.entity.Section2;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.entity.WhiteBoardResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiLayerCacheTaskInfo;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.widget.dialog.LayerPersonnelDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.lzy.okgo.model.Response;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeaWhiteBoardFragment extends BaseFragment {


    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;//讲解

    @BindView(R.id.fl_main)
    LinearLayout fl_main;//白板主界面


    /**
     * Static, so these flags are shared by every instance of this fragment and stay set until code
     * resets them.
     */
    public static boolean chartCorrect;
    public static boolean isHaveCorrect;
    public static boolean isStartVote;
    public static boolean isSubmit;


    private WhiteBoardFragment whiteBoardFragment;

    public static boolean isLookExample;//是否正在讲解


    public static boolean isWhiteBoardDoing;

    /**
     * 当前组长提交展示的类型
     */
    public static String leaderType = "";

    List<WhiteBoardResult> boardResults;
    HashMap<String, CommitInfo> commitInfoMap;
    private List<StudentDataResponse.DataBean> schoolSubGroupStudent;
    ArrayList<VoteInfo> voteResults;
    List<Section2> mData = new ArrayList<>();
    String originalTitle = "";
    int commit_student_num = 0;
    int leader_commit_num = 0;
    ArrayList<String> pigaiStudents = new ArrayList<>();
    String strChartCorrect = "";
    boolean isLeaderCorrect = false;

    /**
     * Reads the static flag, so it reflects the last call to setWhiteBoardDoing on any instance.
     */
    public static boolean isWhiteBoardDoing() {
        return isWhiteBoardDoing;
    }

    /**
     * Writes the shared static flag and returns the value just stored.
     */
    public boolean setWhiteBoardDoing(boolean whiteBoardDoing) {
        isWhiteBoardDoing = whiteBoardDoing;
        return isWhiteBoardDoing;
    }

    public static String getLeaderType() {
        return leaderType;
    }

    /**
     * Assigns the static field, not a per-instance value, and returns what was stored.
     */
    public String setLeaderType(String leaderType) {
        TeaWhiteBoardFragment.leaderType = leaderType;
        return TeaWhiteBoardFragment.leaderType;
    }

    public static boolean isSubmit() {
        return isSubmit;
    }

    public boolean isStartVote() {
        return isStartVote;
    }


    /**
     * Shows the board and hides the answer panel, then loads the image. This variant ends with
     * closeMangeAndSend, while PushExample2 ends with closeMangeAnd. Both set isLookExample.
     */
    public void PushExample(String moreBigUrl) {
        fl_main.setVisibility(View.VISIBLE);
        rl_answer.setVisibility(View.GONE);

        whiteBoardFragment.addPhotoNoByPath(moreBigUrl);
        whiteBoardFragment.openSendReward();
        whiteBoardFragment.closeMangeAndSend();
        isLookExample = true;
    }

    public void PushExample2(String moreBigUrl) {
        fl_main.setVisibility(View.VISIBLE);
        rl_answer.setVisibility(View.GONE);
        whiteBoardFragment.addPhotoNoByPath(moreBigUrl);
        whiteBoardFragment.openSendReward();
        whiteBoardFragment.closeMangeAnd();
        isLookExample = true;
    }


    private void uploadFileNewByLeader(File file, String showText, String type, String tchCourseId, ArrayList<String> accountIds) {
        // Current millis followed by 5 random characters, e.g. "1234" + "abcde" gives "1234abcde".
        // The same value goes into the file name and later becomes the task uuid, so the uploaded
        // file and the pushed task share one id.
        String random = TimeUtils.getNowMills() + Utils.getRandomString(5);
        // The layer course id wins when present; otherwise the plain course id is used.
        String tchCourseId_ = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        // Placeholder words stand in for empty ids so the file name never has an empty segment.
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        // Gives head_sub_pan_A02_course_whiteboard2_<yyyyMMddHHmmss>_<random>.jpg, e.g.
        // c1_math_a9_A02_t4_whiteboard2_<time>_1234abcde.jpg.
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId_ + "_" + "whiteboard2_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + random + ".jpg";
        // A leader push passes no student list, a single synthetic group, "组长推送" as the push way
        // and "T02" as the range.
        handleUploadLayerFile(null, getClassStudentByGroupByLeader(accountIds), "组长推送", "T02", file, fileName, type, tchCourseId_, random);
    }

    /**
     * Puts every given account into one fixed group. An empty list yields a group with no
     * students.
     */
    private List<SubgroupDtoListBean> getClassStudentByGroupByLeader(ArrayList<String> accountIds) {
        List<SubgroupDtoListBean> subgroupDtoList = new ArrayList<>();
        SubgroupDtoListBean subgroupDtoListBean1 = new SubgroupDtoListBean();
        subgroupDtoListBean1.setSubGroupId(-11122);
        subgroupDtoListBean1.setSubGroupName("组长推送");
        List<Integer> studentIds1 = new ArrayList<>();
        for (int k = 0; k < accountIds.size(); k++) {
            studentIds1.add(Utils.parseInt(accountIds.get(k)));
        }
        subgroupDtoListBean1.setStudentDtoList(studentIds1);
        subgroupDtoList.add(subgroupDtoListBean1);
        return subgroupDtoList;
    }

    /**
     * 按学习分组整理班级学生
     */
    private List<SubgroupDtoListBean> getClassStudentByGroup() {
        List<SubgroupDtoListBean> subgroupDtoList = new ArrayList<>();
        // schoolSubGroupStudent must be non-null here.
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            if (schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() != null) {
                SubgroupDtoListBean subgroupDtoListBean = new SubgroupDtoListBean();
                String subgroupId = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupId();
                // A missing subgroup id falls back to a fixed id. A present one must be numeric,
                // or Integer.parseInt throws.
                subgroupDtoListBean.setSubGroupId(StringUtil.isNotEmpty(subgroupId) ? Integer.parseInt(subgroupId) : -11121);
                String subgroupName = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName();
                subgroupDtoListBean.setSubGroupName(StringUtil.isNotEmpty(subgroupName) ? subgroupName : "未分组");
                List<Integer> studentIds = new ArrayList<>();
                for (int j = 0; j < schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                    // Each account number must be numeric, or Integer.parseInt throws and the
                    // whole grouping fails.
                    studentIds.add(Integer.parseInt(schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo()));
                }
                subgroupDtoListBean.setStudentDtoList(studentIds);
                // Groups that end up with no students are left out of the result.
                if (subgroupDtoListBean.getStudentDtoList().size() > 0) {
                    subgroupDtoList.add(subgroupDtoListBean);
                }
            }
        }
        return subgroupDtoList;
    }


    /**
     * 上传白板
     */
    private void uploadLayerFile(File file, String type) {
        LayerPersonnelDialog layerPersonnelDialog = new LayerPersonnelDialog(getActivity());
        layerPersonnelDialog.setOnClickBottomListener(new LayerPersonnelDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String pushWay, String range) {
                // The name and uuid are built only after the teacher confirms the dialog, so the
                // time stamp marks the confirmation.
                String random = TimeUtils.getNowMills() + Utils.getRandomString(5);
                String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
                String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
                String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
                String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
                String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard2_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + "_" + random + ".jpg";
                handleUploadLayerFile(stuIds, subgroupDtoList, pushWay, range, file, fileName, type, tchCourseId, random);
                // The upload is asynchronous, so the dialog closes before the upload result
                // arrives.
                layerPersonnelDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                layerPersonnelDialog.dismiss();
            }
        }).show();
    }

    private void handleUploadLayerFile(List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String pushWay, String range, File file, String fileName, String type, String tchCourseId, String random) {
        // Prints "null" for both a null and an empty student list.
        LogUtils.fileI("选中分层学生名单：" + (EmptyUtils.isEmpty(stuIds) ? "null" : stuIds.toString()) + ",来源：" + pushWay);
        LocalControlUtils.uploadLayerFile(file,
                fileName,
                type,
                tchCourseId,
                pushWay,
                range,
                new HttpCallBack.OnCallBack() {
                    @Override
                    public void onSuccessCallBack(Response<String> response) {
                        // 上传成功后组装数据，进行分层推送
                        try {
                            JSONObject entity = new JSONObject(response.body());
                            // A push happens only when code is "0" and fileUrl is non-empty. Any
                            // other reply is dropped without a toast.
                            if (StringUtil.isNotEmpty(entity.optString("code")) && "0".equals(entity.optString("code"))) {
                                if (StringUtil.isNotEmpty(entity.optString("fileUrl"))) {
                                    pushLayerBoard(stuIds, subgroupDtoList, entity.optString("fileUrl"), pushWay, range, random, tchCourseId);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCallBack(String err_msg) {
                        ToastUtils.showShortToast("图片上传主控机失败");
                        LogUtils.fileE("图片上传主控机失败:" + err_msg);
                    }

                    @Override
                    public void onFailureCallBack() {
                        ToastUtils.showShortToast("图片上传主控机失败，网络异常");
                        LogUtils.fileE("图片上传主控机失败，网络异常");
                    }

                    @Override
                    public void loadingUI() {

                    }
                });
    }


    // 推送白板
    private void pushLayerBoard(final List<Integer> stuIds, List<SubgroupDtoListBean> subgroupDtoList, String fileUrl, String taskName, String range, String random, String tchCourseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray subGroupArray = new JSONArray();
            jsonObject.put("action", "layerBoard");
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("appClassroomId", CommonDatas.getAppClassRoomId());
            jsonObject.put("tchCourseId", tchCourseId);
            jsonObject.put("layerTaskType", "board");
            jsonObject.put("taskName", taskName);
            jsonObject.put("boardUrl", fileUrl);
            jsonObject.put("uuid", random);
            jsonObject.put("sendRange", range);
            //遍历分层分组数据
            for (int i = 0; i < subgroupDtoList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("subGroupId", subgroupDtoList.get(i).getSubGroupId()); // 学习分组Id
                jsonObject1.put("subGroupName", subgroupDtoList.get(i).getSubGroupName()); // 学习分组名字
                JSONArray studentsArray = new JSONArray();
                for (int j = 0; j < subgroupDtoList.get(i).getStudentDtoList().size(); j++) {
                    JSONObject jsonObject2 = new JSONObject();
                    // Both branches write the same account number; only the online flag differs,
                    // depending on queryLayerOffline.
                    if (LocalControlUtils.queryLayerOffline(subgroupDtoList.get(i).getStudentDtoList().get(j), taskName,
                            stuIds, subgroupDtoList.get(i).getStudentDtoList().get(j))) {
                        jsonObject2.put("accountNo", subgroupDtoList.get(i).getStudentDtoList().get(j)); // 学生学号
                        jsonObject2.put("online", true); // 学生是否在线
                    } else {
                        jsonObject2.put("accountNo", subgroupDtoList.get(i).getStudentDtoList().get(j)); // 学生学号
                        jsonObject2.put("online", false); // 学生是否在线
                    }
                    studentsArray.put(jsonObject2);
                }
                // A group is added only if it has at least one student.
                if (EmptyUtils.isNotEmpty(studentsArray)) {
                    jsonObject1.put("studentDtoList", studentsArray);
                    subGroupArray.put(jsonObject1);//subgroupDtoList
                    // subGroupArray is one shared array, so re-putting it each round leaves the
                    // key holding every group added so far. If no group had students, the key is
                    // absent.
                    jsonObject.put("subgroupDtoList", subGroupArray); // 学习分组
                }
            }
            LogUtils.fileI("分层白板信息缓存：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LocalApiLayerCacheTaskInfo().cacheTaskInfo(jsonObject, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // On success, the start flag is set before the events are posted. The 7003 event
                // and the task check both carry the same uuid as the pushed task.
                Constants.isLayerTaskStart = true;
                ToastUtils.showShortToast("白板发送成功！");
                EventBus.getDefault().post(new EventBusMsg(7003, random));
                LogUtils.fileI("通知学生接收分层白板任务:" + (EmptyUtils.isEmpty(stuIds) ? "null" : stuIds.toString()));
                LocalControlUtils.setLayerTaskCheck(stuIds, random);
                EventBus.getDefault().post(new EventBusMsg(8009));
            }

            @Override
            public void onError(String err_msg) {
                ToastUtils.showShortToast("`分层任务信息缓存失败`");
                LogUtils.fileE("分层任务信息缓存失败,err_msg:" + err_msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * updateView runs on a pooled background thread, not the UI thread. Its exceptions are caught
     * and logged here.
     */
    public void updateWhiteBoardResult(final String accountId, final File photoUrl, final String filenames, final String FromId, final String CourseId, final String StuId) {
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    updateView(accountId, photoUrl, filenames, FromId, CourseId, StuId);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.file(e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike updateWhiteBoardResult, exceptions from updateLeaderView are not caught in this
     * runnable.
     */
    public void updateLeaderWhiteBoardResult(final String accountId, final File photoUrl, final String filenames, final String FromId, final String CourseId, final String StuId, String leaderId) {
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateLeaderView(accountId, photoUrl, filenames, FromId, CourseId, StuId, leaderId);
            }
        });
    }

    /**
     * Runs on a background pool thread, so concurrent calls may interleave.
     */
    public void updateVoteResult(final String accountId, final String votes) {
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateVoteView(accountId, votes);
            }
        });
    }

    public void examplePicList(final String accountNo, final String picUrl) {
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                updateExampleView(accountNo, picUrl);
            }
        });
    }

    /**
     * WBClosePush is only queued on the UI thread. The reset below runs right away on the calling
     * thread without waiting for it.
     */
    public void setCurLeaderBackground(String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).WBClosePush();
            }
        });
        // boardResults may still be null here, so it is cleared only when it exists and has
        // entries.
        if (boardResults != null && boardResults.size() != 0) {
            boardResults.clear();
        }
        if (mData != null && mData.size() != 0) {
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        // Fresh collections replace the old ones, so any holder of the previous list or map keeps
        // its old contents.
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();
        this.originalTitle = url;
        //设置当前组长提交展示的类型
        leaderType = "StopLeaderCommit";
        whiteBoardFragment.addPhotoByPath(url);
        String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        // Unlike the layer upload names, this name has "whiteboard_" and no random suffix. Two
        // calls in the same second give the same name.
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        // The leader upload receives the class id as its last argument, whereas setCurBackground
        // passes the course id.
        uploadLeaderFile(new File(url), fileName, "whiteboard", CommonDatas.getClassId());
        // The correction flags are cleared only after the upload has been started.
        chartCorrect = false;
        isLeaderCorrect = false;
        isHaveCorrect = false;
    }

    /**
     * Same reset sequence as setCurLeaderBackground, but for a normal class submission. It ends
     * with uploadFileNew and the course id.
     */
    public void setCurBackground(String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).WBClosePush();
            }
        });
        if (boardResults != null && boardResults.size() != 0) {
            boardResults.clear();
        }
        if (mData != null && mData.size() != 0) {
            mData.clear();
        }
        commit_student_num = 0;
        leader_commit_num = 0;
        pigaiStudents = new ArrayList<>();
        commitInfoMap = new HashMap<>();
        strChartCorrect = "";
        voteResults = new ArrayList<>();
        this.originalTitle = url;

        //设置当前组长提交展示的类型
        leaderType = "stopCommit";
        whiteBoardFragment.addPhotoByPath(url);
        String tchCourseId = StringUtil.isNotEmpty(CommonDatas.getLayerCourseId()) ? CommonDatas.getLayerCourseId() : CommonDatas.getCourseId();
        String head = StringUtil.isEmpty(CommonDatas.getClassId()) ? "classId" : CommonDatas.getClassId();
        String pan = StringUtil.isEmpty(CommonDatas.getAccountId()) ? "AccountId" : CommonDatas.getAccountId();
        String sub = StringUtil.isEmpty(CommonDatas.getSubjectType()) ? "subjectType" : CommonDatas.getSubjectType();
        String fileName = head + "_" + sub + "_" + pan + "_A02_" + tchCourseId + "_" + "whiteboard_" + DateUtils.formatDateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        uploadFileNew(new File(url), fileName, "whiteboard", tchCourseId);
        chartCorrect = false;
        isLeaderCorrect = false;
        isHaveCorrect = false;
    }


}

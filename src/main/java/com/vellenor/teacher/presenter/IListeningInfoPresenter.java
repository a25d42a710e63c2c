/*
 * Keeps a listening client in step with a classroom local host and a remote API, and reports each
 * outcome to the view. registerOpenFire leads into connectOpenFire, whose listener forwards every
 * connection and presence event to the view. getClassState asks for the screen, board and paper
 * states. A pushed board image goes on to downloadPic. A pushed paper is recorded through the API
 * before the view is told. uploadFile posts a file and then notifies the teacher through
 * sendPicToTea. downloadVotePic starts all its downloads together; they share currentNumber and
 * votelist, and the view hears back once when the batch is complete.
 */
package com.vellenor.teacher.presenter;

import android.os.Bundle;
import android.os.Message;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.callback.HttpCallBack;
import com.vellenor.teacher.entity.VoteBeanInfo;
import com.vellenor.teacher.entity.VoteInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddStudentTask;
import com.vellenor.teacher.httprequest.api.ApiGetClassStu;
import com.vellenor.teacher.httprequest.httpresponse.AddStudentTaskResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.httprequest.localapi.LocalApiListeningInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiRegister;
import com.vellenor.teacher.httprequest.localapi.LocalApiSendPicToTea;
import com.vellenor.teacher.presenter.contract.IListeningInfoContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IListeningInfoPresenter extends BasePresenter<IListeningInfoContract.View> implements IListeningInfoContract.Presenter {

    /**
     * Number of vote image downloads finished in the current batch. downloadVotePic sets it back
     * to 0, and each download's callback compares it with the batch size.
     */
    private int currentNumber;
    /**
     * Holds one entry per finished vote download, in the order the downloads complete rather than
     * the input order. downloadVotePic replaces it with a new list at the start of every batch.
     */
    private ArrayList<VoteBeanInfo> votelist;

    public IListeningInfoPresenter(IListeningInfoContract.View mView) {
        super(mView);
    }

    @Override//获取班级学生信息
    public void getClassStu() {
        // Asks for the roster of the listening account's school and class and stores only the
        // students of the first data element. A missing or empty data list leaves the stored
        // roster as it was, and errors and failures are ignored.
        new ApiGetClassStu().GetClassStu(CommonDatas.getListeningAccount(), CommonDatas.getBelongSchoolId(),
                CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                    @Override
                    public void onSuccess(GetClassStuResponse response) {
                        if (EmptyUtils.isEmpty(response.getData()))
                            return;
                        StoredDatas.setClassStudent(response.getData().get(0).getClassStudent());
                    }

                    @Override
                    public void onError(String msg) {

                    }


                    @Override
                    public void onFailure() {

                    }
                });

    }

    @Override//注册openfire用户
    public void registerOpenFire() {
        // Registration is tried only when the account id is not empty; otherwise neither
        // registration nor connection takes place. Success, error and failure all call
        // connectOpenFire, so connecting does not depend on how registration ended.
        if (StringUtil.isNotEmpty(CommonDatas.getAccountId()))
            new LocalApiRegister().Register(CommonDatas.getAccountId(),
                    "888888", new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            connectOpenFire();
                        }

                        @Override
                        public void onError(String msg) {
                            connectOpenFire();
                        }


                        @Override
                        public void onFailure() {
                            connectOpenFire();
                        }
                    });
    }

    @Override//与openfire服务器建立连接
    public void connectOpenFire() {
        // Connects to the local host on port 5222 with the account id and the same password used
        // at registration. Each listener callback below checks mView for null before calling it.
        XMPPConnectionUtils.getInstance().getXMPPConnection(CommonDatas.getAccountId(), "888888",
                CommonDatas.getLocalHostIP(),
                5222, new XMPPConnectionUtils.OpenFireConnectionListener() {

                    @Override
                    public void connected() {
                        //openfire登陆成功
                        if (mView != null)
                            mView.onReconnectionSuccessful();
                    }

                    @Override
                    public void onLocalControl(String JSONString) {
                        if (mView != null)
                            mView.onLocalControl(JSONString);

                    }

                    @Override
                    public void connectionClosed() {
                        if (mView == null) {
                            LogUtils.fileE("mView is null");
                            return;
                        }
                        // When the view reports isOpenFile as true, a closed connection is not
                        // passed on to it.
                        if (!mView.isOpenFile())
                            mView.onConnectionClosed();
                    }

                    @Override
                    public void connectionClosedOnError(Exception exception) {
                        // Only an exception message that contains the conflict text goes to
                        // onConnectionClosedOnError. A null message, or any other message, is
                        // treated as an ordinary close.
                        if (mView != null)
                            if (exception.getMessage() != null && exception.getMessage().contains("conflict You can read more about the meaning of this stream"))
                                mView.onConnectionClosedOnError();
                            else
                                mView.onConnectionClosed();
                    }

                    @Override
                    public void reconnectionSuccessful() {
                        //重连成功
                        if (mView != null)
                            mView.onReconnectionSuccessful();
                    }

                    @Override
                    public void reconnectionFailed() {
                        //重连失败
                        if (mView != null)
                            mView.reconnectionFailed();
                    }


                    @Override
                    public void onStateChange(String listeningAccount, String state) {

                        // An "available" state only shows a toast, and only when the reported
                        // account equals the listening account. Every other state, including null,
                        // reaches the view as a student listener change.
                        if ("available".equals(state)) {
                            if (StringUtil.isNotEmpty(listeningAccount)) {
                                if (CommonDatas.getListeningAccount().equals(listeningAccount)) {
                                    ToastUtils.showShortToastSafe("老师上线了！");
                                }
                            }
                        } else if (mView != null)
                            mView.onStudentListenerState(listeningAccount);
                    }
                });
    }

    @Override//获取全班锁屏状态
    public void getClassLockState() {
        // Reads the cached "LockState" value. The view is told only when the code is "0" and the
        // value is "lock"; any other reply, an error or a failure leaves it untouched.
        new LocalApiGetCache().GetCache("LockState", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode()) && response.getValue().equals("lock")) {
                    //当前处于锁屏状态
                    LogUtils.file("当前处于锁屏状态");
                    mView.onClassLockStateSuccess();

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

    @Override//获取当前课堂的教学状态
    public void getClassState() {
        // Three independent queries for the screen, board and paper states. Their callbacks may
        // arrive in any order. Each callback parses its own JSON reply, and a reply that is not
        // valid JSON is printed and dropped.
        LocalControlUtils.getClassState("screen", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String info) {
                JSONObject mObject = null;
                try {
                    mObject = new JSONObject(info);
                    String action = mObject.optString("action");
                    LogUtils.file("获取推屏课堂状态" + action);
                    // Only the "StartScreenSharing" action reaches the view; any other action is
                    // just logged.
                    if (action.equals("StartScreenSharing")) {
                        mView.onStartScreenState();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        LocalControlUtils.getClassState("board", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String info) {
                JSONObject mObject = null;
                try {
                    mObject = new JSONObject(info);
                    String action = mObject.optString("action");
                    LogUtils.fileI("获取白板课堂状态" + action);
                    if (action.equals("pushWhiteBoard")) {
                        String sendType = mObject.optString("sendType");
                        String teacherId = mObject.optString("teacherId");
                        String fromName = mObject.optString("fromName");
                        String imgUrl = mObject.optString("imgUrl");
                        String tchCourseId = mObject.optString("tchCourseId");
                        // The picture is fetched only when both imgUrl and teacherId are present
                        // and teacherId is the listening account. fromId is passed as an empty
                        // string.
                        if (StringUtil.isNotEmpty(imgUrl) && StringUtil.isNotEmpty(teacherId)) {
                            if (teacherId.equals(CommonDatas.getListeningAccount())) {
                                downloadPic(imgUrl, sendType, fromName, "", tchCourseId);
                                LogUtils.file("pushWhiteBoard接收白板状态sendType=" + sendType + "teacherId = " + teacherId + "fromName = " + fromName + "imgUrl=" + imgUrl);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        LocalControlUtils.getClassState("paper", new HttpCallBack.ClassStateCallBack() {
            @Override
            public void onClassStateCallBack(String info) {
                JSONObject mObject = null;
                try {
                    mObject = new JSONObject(info);
                    String action = mObject.optString("action");
                    LogUtils.file("获取试卷课堂状态" + action);
                    if (action.equals("pushPaper")) {
                        String taskId = mObject.optString("taskId");
                        String taskType = mObject.optString("taskType");
                        String duration = mObject.optString("duration");
                        String paperId = mObject.optString("paperId");
                        String courseId = mObject.optString("courseId");
                        String taskName = mObject.optString("taskName");
                        LogUtils.file("mzzzzzzzzz 正在做试卷 action.pushPaper" +
                                " taskId = " + taskId + " taskType = " + taskType +
                                " duration = " + duration + " paperId = " + paperId +
                                " courseId = " + courseId + " AccountId = " + CommonDatas.getAccountId() +
                                " taskName = " + taskName);
                        // Records the pushed paper as a task of type "T03" for this account. The
                        // call is asynchronous and only an error is logged, so the view below is
                        // notified at once without waiting for the result.
                        new ApiAddStudentTask().AddStudentTask(CommonDatas.getAccountId(),
                                CommonDatas.getBelongSchoolId(), paperId, courseId, "T03", duration, taskName,
                                new ApiCallback<AddStudentTaskResponse>() {
                                    @Override
                                    public void onSuccess(AddStudentTaskResponse response) {

                                    }

                                    @Override
                                    public void onError(String msg) {
                                        LogUtils.file("交卷失败" + msg);
                                    }


                                    @Override
                                    public void onFailure() {

                                    }
                                });
                        mView.onPagerState(taskId, taskType, duration, paperId, courseId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override//下载图片进行展示
    public void downloadPic(String url, String sendType, String fromName, String fromId, String tchCourseId) {
        // The url is relative to the local host, and only success is handled. The image name given
        // to the view is the text after the last '/': "img/a/b.png" gives "b.png". A url with no
        // '/' gives lastIndexOf -1, so substring(0) keeps the whole url.
        OkGo.<File>get(CommonDatas.getLocalHost() + url) // 请求方式和请求url
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        if (StringUtil.isNotEmpty(fromId))
                            bundle.putString("id", fromId);
                        bundle.putString("name", fromName);
                        bundle.putString("type", sendType);
                        bundle.putString("imgName", url.substring(url.lastIndexOf("/") + 1));
                        bundle.putString("tchCourseId", tchCourseId);
                        mView.onDownloadPicSuccess(response.body(), fromName, fromId, sendType, url.substring(url.lastIndexOf("/") + 1), tchCourseId);
                    }
                });
    }

    @Override
    public void uploadFileLog() {
        // In classroom mode, exit waits for the log upload's success callback. Outside it, the
        // view exits at once.
        if (Constants.isClassroom)
            LocalControlUtils.uploadLog(new HttpCallBack.FileCallBack() {
                @Override
                public void onSuccessCallBack() {
                    mView.exit();
                }
            });
        else
            mView.exit();
    }


    @Override//下载例句
    public void downloadExample(String url, final String fromId) {
        OkGo.<File>get(CommonDatas.getLocalHost() + url) // 请求方式和请求url
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Passes the view the local path of the saved file, together with the
                        // sender id this method was given.
                        mView.onDownloadExample(fromId, response.body().getPath());
                    }
                });
    }

    @Override//下载投票图片
    public void downloadVotePic(ArrayList<VoteInfo> list) {
        // Resets the shared counter and result list, then starts one download per vote, all
        // running at the same time. An empty list starts no downloads, so the view is never called
        // for it.
        currentNumber = 0;
        votelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            downloadVoteInent(list, i);
        }

    }

    @Override//上传文件
    public void uploadFile(File file, String fileName, String type, String courseId) {
        LogUtils.file("将查看产生的图片上传至主控机，同时通知老师去下载" + file + fileName + type + courseId);
        // Each upload gets its own client: 60 000 ms read and write timeouts for the transfer, but
        // only 3 000 ms to connect.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60 * 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        builder.connectTimeout(3 * 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        OkGo.<String>post(CommonDatas.getLocalHost() + "upload")
                .client(builder.build())
                .tag(this)
                .isMultipart(true)
                .params("file", file)
                .params("fileName", fileName)
                .params("fileSize", file.length())
                .params("type", type)
                .params("courseId", courseId)
                .params("userId", CommonDatas.getAccountId() + "_" + CommonDatas.getUserName())

                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject mObject = new JSONObject(response.body());
                            // The teacher is notified only when the JSON reply has code "0" and a
                            // non-empty fileUrl. Any other reply, or a body that is not JSON,
                            // stops here with no message to the view.
                            if (StringUtil.isNotEmpty(mObject.optString("code")) && "0".equals(mObject.optString("code"))
                                    && StringUtil.isNotEmpty(mObject.optString("fileUrl"))) {
                                sendPicToTea(mObject.optString("fileUrl"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed upload is shown to the view as a tip.
                        mView.onShowTip("发送失败");

                    }
                });

    }

    //通知老师去下载上传的图片进行展示
    private void sendPicToTea(final String fileUrl) {
        // Sends the uploaded file's url to the listening account. Only success is logged; errors
        // and failures are ignored.
        new LocalApiSendPicToTea().SendPic(CommonDatas.getListeningAccount(), fileUrl, new
                ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtils.file("上传成功，通知老师去下载显示此图片" + fileUrl);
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
     * Downloads the i-th vote image. Each success stores the saved file path and the vote name,
     * then increments currentNumber. The view receives votelist when the count reaches
     * list.size(); with 3 votes, the third download to finish triggers the call. A failed download
     * adds nothing, so the count stays below the size and no call follows.
     */
    private void downloadVoteInent(final ArrayList<VoteInfo> list, final int i) {
        OkGo.<File>get(CommonDatas.getLocalHost() + list.get(i).getImgurl()) // 请求方式和请求url
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        VoteBeanInfo info = new VoteBeanInfo();
                        info.setImg(response.body().getPath());
                        info.setName(list.get(i).getName());
                        votelist.add(info);
                        currentNumber++;
                        if (currentNumber == list.size()) {
                            mView.onDownloadVoteInent(votelist);
                        }

                        LogUtils.info("下载投票图片2:" + list.toString());
                    }

                });
    }

    @Override
    public void exit() {
        // Listening is stopped first, in both modes.
        LocalControlUtils.StopListeningInfo(mView.getListeningId());
        if (Constants.isClassroom) {
            // In classroom mode, this listener is removed from the cached "listenerList" by
            // sending the account number, name and current time with a "delete" action. Only an
            // error reaches the view.
            JSONObject object = new JSONObject();
            try {
                object.put("accountNo", CommonDatas.getAccountId());
                object.put("accountName", CommonDatas.getUserName());
                object.put("loginTime", TimeUtils.getNowString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new LocalApiListeningInfo().CacheInfo("listenerList", object.toString()
                    , "delete", new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {

                        }

                        @Override
                        public void onError(String message) {
                            mView.onShowTip(message);

                        }


                        @Override
                        public void onFailure() {

                        }
                    });
        }

    }

}

/*
 * Fetches courseware for a teacher view. When Constants.isClassroom is set, it first asks a local
 * host's "download" endpoint for the file, and otherwise, or when that host fails, it requests an
 * access URL through GetStsAuthAccessUrl. A reply code of 1 means the local host is still
 * fetching, so a Timer re-posts the same request every 3 s until a code 0 reply supplies a
 * downloadUrl, which is appended to the local host address. Media flows end in onMp3Success,
 * onMp4Success or onPicSuccess, chosen by type code. File flows pass through getStsAuthAccessUrl
 * and downloadStart to the view's onDownloadStart, and localDownload performs the actual OkGo file
 * transfer. The fields timer, task, builder and isConnectLocalSucc are shared by all flows and
 * replaced by each new call, and onDestory stops the timer and cancels tagged requests.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.GetStsAuthAccessUrl;
import com.vellenor.teacher.httprequest.httpresponse.GetStsAuthAccessUrlRespones;
import com.vellenor.teacher.presenter.contract.ICoursewareDownloadContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ICoursewareDownloadPresenter extends BasePresenter<ICoursewareDownloadContract.View> implements ICoursewareDownloadContract.Presenter {

    /**
     * The one polling timer for both media and file checks. Each check method cancels the previous
     * timer before it schedules a new one, so at most one poll started here is live.
     */
    private Timer timer;
    /**
     * The latest polling task. The callbacks stop polling by reading this field, not a captured
     * copy, so they cancel whichever task was assigned last.
     */
    private TimerTask task;
    /**
     * Reassigned before every local-host request, including each timer tick. onCancelTag and
     * onDestory therefore always receive the most recent builder, and onDestory sees null if no
     * local request was ever made.
     */
    private OkHttpClient.Builder builder;
    /**
     * 主控机已返回内网下载地址时为 true，此时直接下载，不再获取外网地址
     */
    private boolean isConnectLocalSucc = false;
    /**
     * Start time in milliseconds of the latest localDownload, set in onStart and passed along with
     * every progress update.
     */
    private long downloadTime;

    public ICoursewareDownloadPresenter(ICoursewareDownloadContract.View view) {
        super(view);
    }

    /**
     * 下载视频
     *
     * @param filePath 文件名
     * @param fileName 文件下载地址
     * @param typeCd   文件格式（mp3、mp4 或其它）
     */
    @Override
    public void downloadVideos(final String fileName, final String fileUrl, final String typeCd) {

        // An empty file name stops the call before any network traffic, with a tip shown and no
        // state changed.
        if (StringUtil.isEmpty(fileName)) {
            mView.onShowTip("\u6587\u4ef6\u540d\u4e3a\u7a7a");
            return;
        }
        LogUtils.file("\u83b7\u53d6\u8bb2\u4e49oss\u5730\u5740" + fileUrl);
        // The classroom setting alone decides whether the local host is tried first. Outside
        // classroom mode the external access URL is requested directly.
        if (Constants.isClassroom) {
            // The 3 s connect timeout makes an unreachable local host fail quickly into onError
            // and the external fallback, while the 60 s read and write timeouts allow for a slow
            // reply.
            builder = new OkHttpClient.Builder();
            builder.readTimeout(60000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            // The POST sends the file name, the external fileUrl as downloadUrl, the account,
            // school, course and courseware ids, and the fixed codes T01, R01, S01 and C04 as they
            // stand. Polling re-sends exactly this set.
            OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                    .client(builder.build())
                    .params("fileName", fileName)
                    .params("requestType", "T01")
                    .params("operateAccountNo", CommonDatas.getAccountId())
                    .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                    .params("downloadUrl", fileUrl)
                    .params("courseName", CommonDatas.getCourseId())
                    .params("resourceId", mView.getCoursewareId())
                    .params("resourceType", "R01")
                    .params("sysTypeCd", "S01")
                    .params("counterType", "C04")
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The loading indicator shown here is hidden in onFinish, which runs
                            // after both success and error.
                            mView.showLoading("\u6b63\u5728\u4e0b\u8f7d\u8bfe\u4ef6");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mView.hideLoadingSuccess("");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (mView == null) {
                                LogUtils.fileE("mView is null  ,\u653e\u5f03\u6b64\u6b21\u64cd\u4f5c");
                                return;
                            }
                            // onAdded is called before the reply is parsed, even for replies that
                            // later fall back to the external path.
                            mView.onAdded();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                //jsonObject.getInt("code")==1 表示主控机在下载中
                                if (jsonObject.getInt("code") == 1) {
                                    // optInt defaults to 0, so a reply without "progress" shows
                                    // 0%.
                                    int progress = jsonObject.optInt("progress", 0);//下载进度
                                    ToastUtils.showShortToast("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                    LogUtils.file("\u4e3b\u63a7\u673a\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0cAPP\u68c0\u67e5\u4e3b\u63a7\u673a\u4e0b\u8f7d\u8fdb\u5ea6");
                                    // isDownloadSucceed acts as an "already polling" flag. The
                                    // first code 1 reply sets it and starts the timer, and later
                                    // code 1 replies only show progress, so a repeated call while
                                    // polling does not restart the check.
                                    if (!mView.isDownloadSucceed()) {
                                        mView.setDownloadSucceed(true);
                                        checkVideoDownloadState(fileName, fileUrl, typeCd);
                                    } else {
                                        mView.onShowTip("\u8bfe\u4ef6\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                    }
                                } else if (jsonObject.getInt("code") == 0) {//下载完成及取消轮询
                                    // A code 0 reply means the local copy is ready. Tagged
                                    // requests are cancelled through the current builder, the
                                    // polling flag is cleared, and isConnectLocalSucc is set for
                                    // later file downloads.
                                    mView.onCancelTag(builder);
                                    isConnectLocalSucc = true;
                                    mView.setDownloadSucceed(false);
                                    // getString throws JSONException when downloadUrl is missing;
                                    // the catch below then falls back to the external address.
                                    String resultLocalPath = CommonDatas.getLocalHost() + jsonObject.getString("downloadUrl");
                                    // The local host and the returned path are joined with no
                                    // separator. For example, host "H/" and downloadUrl "v/a.mp4"
                                    // give "H/v/a.mp4", so the host string must carry its own
                                    // trailing separator.
                                    LogUtils.file("\u5185\u7f51\u4e0b\u8f7d" + resultLocalPath);
                                    // The type code is matched ignoring case, so "MP4" goes to
                                    // onMp4Success with the file name, and any code other than mp3
                                    // or mp4, such as "png", goes to onPicSuccess.
                                    if (typeCd.equalsIgnoreCase("mp3"))
                                        mView.onMp3Success(resultLocalPath);
                                    else if (typeCd.equalsIgnoreCase("mp4"))
                                        mView.onMp4Success(resultLocalPath, fileName);
                                    else
                                        mView.onPicSuccess(resultLocalPath);
                                } else {
                                    // Any other code clears the polling flag and toasts the
                                    // reply's message. optString yields an empty string when
                                    // "message" is absent.
                                    mView.setDownloadSucceed(false);
                                    ToastUtils.showShortToast(jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON, or that lacks code or downloadUrl, is
                                // treated like an unreachable host and retried through the
                                // external access URL.
                                getStsAuthAccessVideo(fileUrl, fileName, typeCd);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A network error or connect timeout clears the polling flag and
                            // switches to the external access URL for the same file.
                            mView.setDownloadSucceed(false);
                            getStsAuthAccessVideo(fileUrl, fileName, typeCd);
                            LogUtils.file("\u8fde\u63a5\u4e3b\u63a7\u673a\u5931\u8d25\uff0c\u5916\u7f51\u4e0b\u8f7d" + fileUrl);
                        }
                    });
        } else {
            // Outside classroom mode the polling flag is cleared and the external URL is fetched
            // immediately, using the same log line as the failure path.
            mView.setDownloadSucceed(false);
            getStsAuthAccessVideo(fileUrl, fileName, typeCd);
            LogUtils.file("\u8fde\u63a5\u4e3b\u63a7\u673a\u5931\u8d25\uff0c\u5916\u7f51\u4e0b\u8f7d" + fileUrl);

        }

    }

    /**
     * 获取资源外网播放连接
     *
     * @param fileUrl   文件url
     * @param fileName   文件名
     * @param resouceCd  文件格式（mp3、mp4 或其它）
     */
    private void getStsAuthAccessVideo(final String fileUrl, final String fileName, final String resouceCd) {
        // When the view is gone, nothing is requested and only a log line is written.
        if (mView == null)
            LogUtils.fileE("mView is null  ,\u653e\u5f03\u6b64\u6b21\u64cd\u4f5c");
        else
            new GetStsAuthAccessUrl().getStsAuthAccessUrl(fileUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
                @Override
                public void onSuccess(GetStsAuthAccessUrlRespones getStsAuthAccessUrlRespones) {
                    mView.onAdded();
                    // The loading indicator is hidden here as well, because this callback can also
                    // be reached without the local-host request ever showing it.
                    mView.hideLoadingSuccess("");
                    // Only the first entry of the returned data list is used.
                    String accessUrl = getStsAuthAccessUrlRespones.getData().get(0).getAccessUrl();
                    if (resouceCd.equalsIgnoreCase("mp3"))
                        mView.onMp3Success(accessUrl);
                    else if (resouceCd.equalsIgnoreCase("mp4"))
                        mView.onMp4Success(accessUrl, fileName);
                    else
                        mView.onPicSuccess(accessUrl);
                }

                @Override
                public void onError(String msg) {
                    // Server-reported errors are shown as a tip, and the media callbacks are not
                    // invoked.
                    mView.onShowTip(msg);
                }

                @Override
                public void onFailure() {

                }
            });
    }

    /**
     * 检测主控机下载进度
     * @param fileName 文件名
     * @param fileUrl 文件下载地址
     * @param typeCd 文件格式（mp3、mp4 或其它）
     */
    @Override
    public void checkVideoDownloadState(final String fileName, final String fileUrl, final String typeCd) {
        // The same empty-name guard as downloadVideos, checked once before the timer is created,
        // not on each tick.
        if (StringUtil.isEmpty(fileName)) {
            mView.onShowTip("\u6587\u4ef6\u540d\u4e3a\u7a7a");
            return;
        }

        //开启定时器每3s检测一次主控机下载进度
        task = new TimerTask() {
            @Override
            public void run() {
                // A new builder is made on every tick and stored in the shared field, so
                // onCancelTag on completion gets the builder of the request that succeeded.
                builder = new OkHttpClient.Builder();
                builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                // The same parameters as the first request in downloadVideos. resourceId is read
                // from the view again on every tick.
                OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                        .client(builder.build())
                        .params("fileName", fileName)
                        .params("requestType", "T01")
                        .params("operateAccountNo", CommonDatas.getAccountId())
                        .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                        .params("downloadUrl", fileUrl)
                        .params("courseName", CommonDatas.getCourseId())
                        .params("resourceId", mView.getCoursewareId())
                        .params("resourceType", "R01")
                        .params("sysTypeCd", "S01")
                        .params("counterType", "C04")
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                // When the view has gone away the poll stops itself: the task and
                                // the timer are cancelled and purged.
                                if (mView == null) {
                                    LogUtils.fileE("mView is null  ,\u653e\u5f03\u6b64\u6b21\u64cd\u4f5c");
                                    task.cancel();
                                    timer.cancel();
                                    timer.purge();
                                } else {
                                    mView.onAdded();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // A code 0 reply ends polling before the result is
                                        // dispatched, so no further ticks post requests after the
                                        // local copy is ready.
                                        if (jsonObject.getInt("code") == 0) {
                                            mView.onCancelTag(builder);
                                            mView.setDownloadSucceed(false);
                                            task.cancel();
                                            timer.cancel();
                                            timer.purge();
                                            mView.hideLoadingSuccess("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u6210\u529f");
                                            // optString returns an empty string when downloadUrl
                                            // is absent, in which case the result path is the
                                            // local host address alone.
                                            String resultLocalPath = CommonDatas.getLocalHost() + jsonObject.optString("downloadUrl");
                                            LogUtils.file("\u4e3b\u63a7\u673a\u540e\u53f0\u4e0b\u8f7d\u6210\u529f\uff0capp\u62ff\u5230\u4e3b\u63a7\u673a\u5730\u5740\uff0c\u8fdb\u884c\u6d41\u5a92\u4f53\u64ad\u653e" + resultLocalPath);
                                            // The same case-insensitive dispatch by type code as
                                            // in downloadVideos.
                                            if (typeCd.equalsIgnoreCase("mp3"))
                                                mView.onMp3Success(resultLocalPath);
                                            else if (typeCd.equalsIgnoreCase("mp4"))
                                                mView.onMp4Success(resultLocalPath, fileName);
                                            else
                                                mView.onPicSuccess(resultLocalPath);

                                        } else if (jsonObject.getInt("code") == 1) {

                                            // Code 1 keeps the polling flag set and reports
                                            // progress, 0 when absent. The timer keeps running.
                                            mView.setDownloadSucceed(true);
                                            int progress = jsonObject.optInt("progress", 0);//下载进度
                                            mView.onShowTip("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                            LogUtils.file("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u4e2d\u8fd4\u56de\u8fdb\u5ea6" + progress);
                                        } else {
                                            // An unexpected code clears the flag and shows the
                                            // message, but the timer is not cancelled, so polling
                                            // continues on the next tick.
                                            mView.setDownloadSucceed(false);
                                            mView.onShowTip(jsonObject.optString("message"));
                                        }
                                    } catch (JSONException e) {
                                        // An unparseable reply is only printed, and the next tick
                                        // simply asks again.
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A failed tick clears the flag, but the timer stays scheduled.
                                if (mView != null)
                                    mView.setDownloadSucceed(false);
                            }
                        });
            }
        };
        // Cancelling the old timer first means a second call replaces the running poll instead of
        // adding another one.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // Runs the first check at once, with a delay of 0, then every 3000 ms on the Timer's own
        // thread until one of the cancel paths runs.
        timer.schedule(task, 0, 3000);
    }

    /**
     * 获取文档外网地址并通知打开
     * @param srcUrl 文件地址
     * @param filePath 文件本地地址
     * @param officeName 文件信息
     */
    @Override
    public void getStsAuthAccessUrlOffice(String srcUrl, final String filePath, final String officeName) {
        // Requests an access URL for a document. Unlike the other requests, this one goes straight
        // to the external service with no local-host attempt.
        new GetStsAuthAccessUrl().getStsAuthAccessUrl(srcUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
            @Override
            public void onSuccess(GetStsAuthAccessUrlRespones getStsAuthAccessUrlRespones) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onAdded();
                // The access URL, name, local path and source URL are stored in CommonDatas before
                // the event is posted, so a subscriber can read them when it handles
                // INTENT_OFFICE.
                CommonDatas.setOfficeInfo( getStsAuthAccessUrlRespones.getData().get(0).getAccessUrl(), officeName, filePath, srcUrl);
                // Broadcasts the access URL on the default EventBus under Constants.INTENT_OFFICE.
                // The presenter does not open the document itself.
                EventBus.getDefault().post(new EventBusMsg(Constants.INTENT_OFFICE, getStsAuthAccessUrlRespones.getData().get(0).getAccessUrl()));

            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 课件下载
     * @param fileName 文件名
     * @param filePath 文件地址
     * @param downloadDir 本地保存目录
     * @throws Exception 抛异常
     */
    @Override
    public void downloadCourseWare(final String fileName, final String filePath, final String downloadDir)
            throws Exception{
        // Unlike downloadVideos, the view is checked for null first, because the request below
        // reads the courseware id from it.
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        if (StringUtil.isEmpty(fileName)) {
            mView.onShowTip("\u6587\u4ef6\u540d\u4e3a\u7a7a\uff01");
            return;
        }
        // The classroom setting chooses the local host first, as in downloadVideos.
        if (Constants.isClassroom) {
            builder = new OkHttpClient.Builder();
            builder.readTimeout(60000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            // filePath is URL-decoded as UTF-8 before it is sent, for example "a%20b.pptx" becomes
            // "a b.pptx". Decoding can throw, which is why this method declares throws Exception.
            OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                    .client(builder.build())
                    .params("fileName", fileName)
                    .params("requestType", "T01")
                    .params("operateAccountNo", CommonDatas.getAccountId())
                    .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                    .params("downloadUrl", URLDecoder.decode(filePath, "UTF-8"))
                    .params("courseName", CommonDatas.getCourseId())
                    .params("resourceId", mView.getCoursewareId())
                    .params("resourceType", "R01")
                    .params("sysTypeCd", "S01")
                    .params("counterType", "C04")
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            mView.showLoading("\u6b63\u5728\u4e0b\u8f7d\u8bfe\u4ef6...");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mView.hideLoadingSuccess("");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (mView == null){
                                LogUtils.fileE("mView is null");
                                return;
                            }
                            mView.onAdded();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                //jsonObject.getInt("code")==1 表示主控机在下载中
                                if (jsonObject.getInt("code") == 1) {
                                    int progress = jsonObject.optInt("progress", 0);//下载进度
                                    mView.onShowTip("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                    LogUtils.file("\u4e3b\u63a7\u673a\u672a\u4e0b\u8f7d\uff0cApp\u68c0\u67e5\u4e0b\u8f7d\u8fdb\u5ea6");
                                    // The same "already polling" flag as the media flow: only the
                                    // first code 1 reply starts checkFileDownloadState.
                                    if (!mView.isDownloadSucceed()) {
                                        mView.setDownloadSucceed(true);
                                        checkFileDownloadState(fileName, filePath, downloadDir);
                                    } else
                                        mView.onShowTip("\u8bfe\u4ef6\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                } else if (jsonObject.getInt("code") == 0) {//下载完成
                                    // Setting isConnectLocalSucc makes getStsAuthAccessUrl skip
                                    // the external request and pass this local URL straight to
                                    // downloadStart.
                                    isConnectLocalSucc = true;
                                    mView.setDownloadSucceed(false);
                                    // The local host and the returned path are joined with no
                                    // separator. A missing downloadUrl throws here, and the catch
                                    // only prints it, so that reply gets no external fallback.
                                    String downloadUrl = CommonDatas.getLocalHost() + jsonObject.getString("downloadUrl");

                                    LogUtils.file("\u5185\u7f51\u4e0b\u8f7d!" + downloadUrl);
                                    getStsAuthAccessUrl(downloadUrl, downloadDir, fileName);

                                } else {
                                    mView.setDownloadSucceed(false);
                                    mView.onShowTip(jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Both catch blocks only print the error. A bad reply ends the
                                // flow with no download and no fallback.
                                e.printStackTrace();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.setDownloadSucceed(false);
                            // Resetting isConnectLocalSucc ensures the fallback asks for an
                            // external access URL. The original, still-encoded filePath is used
                            // for it.
                            isConnectLocalSucc = false;
                            getStsAuthAccessUrl(filePath, downloadDir, fileName);
                            LogUtils.file("\u8fde\u63a5\u4e3b\u63a7\u673a\u5931\u8d25,\u8bb2\u4e49\u8bfe\u4ef6\u5916\u7f51\u5730\u5740" + filePath);
                        }
                    });
        } else {
            // Outside classroom mode the file flow goes straight to the external access URL, with
            // the local flag reset.
            mView.setDownloadSucceed(false);
            isConnectLocalSucc = false;
            getStsAuthAccessUrl(filePath, downloadDir, fileName);
        }

    }

    /**
     * 定时查询主控机下载进度
     * @param fileName 文件名
     * @param filePath 文件地址
     * @param downloadDir 本地保存目录
     */
    private void checkFileDownloadState(final String fileName, final String filePath, final String downloadDir) {
        // The empty-name guard runs once, before the timer is created.
        if (StringUtil.isEmpty(fileName)) {
            mView.onShowTip("\u6587\u4ef6\u540d\u4e3a\u7a7a\uff01");
            return;
        }
        //开启定时器每3s检测一次主控机下载进度
        task = new TimerTask() {
            @Override
            public void run() {
                // Each tick rebuilds the shared builder, as in checkVideoDownloadState.
                builder = new OkHttpClient.Builder();
                builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                // The try block is needed because URLDecoder.decode throws a checked exception
                // inside run(). A failure skips only this tick, and the timer keeps going.
                try {
                    OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                            .client(builder.build())
                            .params("fileName", fileName)
                            .params("requestType", "T01")
                            .params("operateAccountNo", CommonDatas.getAccountId())
                            .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                            .params("downloadUrl", URLDecoder.decode(filePath, "UTF-8"))
                            .params("courseName", CommonDatas.getCourseId())
                            .params("resourceId", mView.getCoursewareId())
                            .params("resourceType", "R01")
                            .params("sysTypeCd", "S01")
                            .params("counterType", "C04")
                            .execute(new StringCallback() {
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (mView == null) {
                                        LogUtils.fileE("mView is null");
                                        task.cancel();
                                        timer.cancel();
                                        timer.purge();
                                    } else {
                                        mView.onAdded();
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body());
                                            // A code 0 reply stops polling, hides the loading
                                            // indicator, and marks the local copy as usable before
                                            // handing the URL on.
                                            if (jsonObject.getInt("code") == 0) {
                                                mView.setDownloadSucceed(false);
                                                task.cancel();
                                                timer.cancel();
                                                timer.purge();
                                                mView.hideLoadingSuccess("");
                                                isConnectLocalSucc = true;
                                                String downloadUrl = CommonDatas.getLocalHost() + jsonObject.optString("downloadUrl");
                                                LogUtils.file("\u4e3b\u63a7\u673a\u540e\u53f0\u4e0b\u8f7d\u6210\u529f,\u8fdb\u884c\u672c\u5730\u4e0b\u8f7d" + downloadUrl);
                                                // Because isConnectLocalSucc was set just above,
                                                // this call leads directly to downloadStart with the
                                                // local URL.
                                                getStsAuthAccessUrl(downloadUrl, downloadDir, fileName);
                                            } else if (jsonObject.getInt("code") == 1) {
                                                // Code 1 keeps the flag set and reports progress, 0
                                                // when absent. The timer keeps running.
                                                mView.setDownloadSucceed(true);
                                                int progress = jsonObject.optInt("progress", 0);//下载进度
                                                mView.onShowTip("\u4e3b\u63a7\u673a\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019..." + progress + "%");
                                                LogUtils.file("\u4e3b\u63a7\u673a\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8fd4\u56de\u8fdb\u5ea6" + progress + "%");
                                            } else {
                                                // An unexpected code clears the flag and shows the
                                                // message, while the timer stays scheduled.
                                                mView.setDownloadSucceed(false);
                                                mView.onShowTip(jsonObject.optString("message"));
                                            }
                                        } catch (JSONException e) {
                                            // Parse errors are only printed, and the next tick
                                            // retries.
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // Errors are ignored apart from the superclass call, so
                                    // polling continues.
                                    super.onError(response);
                                }
                            });
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }
        };
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(task, 0, 3000);
    }

    /**
     * Chooses the source of the file: the local URL as given, or an access URL fetched from the
     * external service.
     */
    private void getStsAuthAccessUrl(String downloadUrl, final String downloadDir, final String fileName) {
        // isConnectLocalSucc persists across calls. It is set by code 0 replies in downloadVideos,
        // downloadCourseWare and checkFileDownloadState, and reset only in downloadCourseWare's
        // error and non-classroom branches.
        if (isConnectLocalSucc) {
            downloadStart(downloadUrl, downloadDir, fileName);
            return;
        }

        try {
            // Asks for an access URL for the given address, with the courseware id as a string and
            // the resource type R01.
            new GetStsAuthAccessUrl().getStsAuthAccessUrl(downloadUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
                @Override
                public void onSuccess(GetStsAuthAccessUrlRespones getStsAuthAccessUrlRespones) {
                    if (mView == null) {
                        LogUtils.fileE("mView is null");
                        return;
                    }
                    mView.onAdded();
                    // The first returned entry's access URL becomes the download source.
                    downloadStart(getStsAuthAccessUrlRespones.getData().get(0).getAccessUrl(), downloadDir, fileName);
                }

                @Override
                public void onError(String msg) {
                    // Server-reported errors are shown as a tip, and no download starts.
                    mView.onShowTip(msg);
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadStart(String downloadUrl, String downloadDir, String fileName) {
        // The isDownloading flag, set in localDownload's onStart and cleared on success and in
        // onFinish, rejects a new download while one is running. The request is dropped with a
        // toast, not queued.
        if (mView.isDownloading()) {
            ToastUtils.showLongToast("\u6b63\u5728\u4e0b\u8f7d\u8bfe\u4ef6\u4e2d\u3002\u3002");
            return;
        }
        // The view receives the URL, the directory and the file name, and decides how to start the
        // transfer.
        mView.onDownloadStart(downloadUrl, downloadDir, fileName);
    }

    /**
     * 本地下载，并设置进度
     * @param downloadUrl    下载地址
     * @param destFileDir    保存目录
     * @param destFileName   保存文件名
     * @param activity 活动
     */
    @Override
    public void localDownload(String downloadUrl, String destFileDir, String destFileName, final Activity activity) {
        // The request is tagged with the activity, so requests can be cancelled by that tag, as
        // onDestory does.
        GetRequest<File> request = OkGo.<File>get(downloadUrl).tag(activity);
        // FileCallback saves the response body to destFileName inside destFileDir.
        request.execute(new FileCallback(destFileDir, destFileName) {  //文件下载时，指定下载的文件目录和文件名
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // The busy flag is set when the transfer actually starts, which is what
                // downloadStart checks.
                mView.setDownloading(true);
                // The start time is recorded so each progress callback can report it alongside the
                // progress.
                downloadTime = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onAdded();
                // Logs the saved file's path, absolute path and whether it exists, for tracing
                // where the file landed.
                LogUtils.file(response.body().getPath()+"  "+response.body().getAbsolutePath()+" "+response.body().exists()+" "+new File(response.body().getAbsolutePath()));
                // Clears the busy flag before the view is told of success. onFinish clears it
                // again afterwards.
                mView.setDownloading(false);
                mView.onLocalDownloadSuccess(response);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // The directory and name are joined with no separator, so the partial file is
                // found only when destFileDir ends with a separator, for example "cw/" plus
                // "a.pdf". The toast appears only when the delete succeeds.
                if (FileUtils.deleteFile(destFileDir + destFileName))
                    ToastUtils.showLongToast("\u4e0b\u8f7d\u5931\u8d25\uff01\u8bf7\u91cd\u65b0\u4e0b\u8f7d\uff01");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Progress updates are dropped once the view is gone.
                if (mView == null)
                    return;
                mView.onLocalDownloadProgress(progress, downloadTime);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the busy flag is cleared here
                // even when the download fails. A view dropped meanwhile gets no callback.
                if (mView == null)
                    return;
                mView.setDownloading(false);
                mView.onLocalDownloadFinish();
            }
        });
    }

    @Override
    public void onDestory(Activity activity) {
        // Clears the polling flag so a later download starts fresh.
        mView.setDownloadSucceed(false);
        // Stops any media or file polling still running, whichever started last.
        if (task != null)
            task.cancel();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // Cancels requests tagged with the activity, using a client built from the most recent
        // builder. Nothing is cancelled here if no local-host request was ever made.
        if (builder != null)
            OkGo.cancelTag(builder.build(), activity);
    }
}

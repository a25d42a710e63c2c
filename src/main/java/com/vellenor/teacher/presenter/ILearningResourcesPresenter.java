/*
 * Loads courseware for the view: course detail, access-URL lookup, and file downloads either
 * through a local host or straight from a resolved access URL. When Constants.isClassroom is set,
 * playCourseWare and downloadVideos first POST to the local host's download endpoint and fall back
 * to the access-URL path on any error; otherwise they go straight to that path.
 * checkFileDownloadState and checkVideoDownloadState poll the same endpoint on a Timer until it
 * reports code 0, then start a download or hand the URL to the view. The timer and task fields are
 * shared by both pollers and by cancel, and the view's download-succeeded flag is what ends
 * polling.
 */
package com.vellenor.teacher.presenter;

import android.os.Environment;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.api.GetStsAuthAccessUrl;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetStsAuthAccessUrlRespones;
import com.vellenor.teacher.presenter.contract.ILearningResourcesContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.FileUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ILearningResourcesPresenter extends BasePresenter<ILearningResourcesContract.View>
        implements ILearningResourcesContract.Presenter {

    /**
     * Written by each polling method when it starts; cancel stops whichever timer was stored last.
     */
    private Timer timer;
    /**
     * Last polling task built by checkFileDownloadState or checkVideoDownloadState; it is only
     * scheduled on the timer created with it.
     */
    private TimerTask task;

    public ILearningResourcesPresenter(ILearningResourcesContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        // Nothing is requested without a view; each callback checks again because the view can be
        // detached before the response arrives.
        if (mView == null) {
            return;
        }
        String operateAccountNo;
        String roleTypeCd;
        if (Constants.isListeningInfo) {
            operateAccountNo = CommonDatas.getListeningAccount();
            roleTypeCd = "A02";
        } else {
            operateAccountNo = CommonDatas.getAccountId();
            roleTypeCd = CommonDatas.getRoleType();
        }
        // Same account and role choice as the course-choice presenter, with the account passed in
        // two positions.
        new ApiGetCourseTaskDetail().getCourseDetail(operateAccountNo, roleTypeCd, CommonDatas.getBelongSchoolId(),
                operateAccountNo, mView.getTchCourseId(), mView.getTaskIds(), new ApiCallback<CourseDetailResponse>() {
                    @Override
                    public void onSuccess(CourseDetailResponse model) {
                        if (mView == null) {
                            return;
                        }
                        mView.onGetDataSuccess(model);
                    }

                    @Override
                    public void onError(String both) {
                        if (mView == null) {
                            return;
                        }
                        // An error shows the server message and then calls onGetDataError, while a
                        // failure calls onGetDataFailure instead, so the view can tell a
                        // server-side error from a transport failure.
                        mView.onShowTip(both);
                        mView.onGetDataError();
                    }

                    @Override
                    public void onFailure() {
                        if (mView == null) {
                            return;
                        }
                        mView.onShowTip("网络错误");
                        mView.onGetDataFailure();
                    }
                });
    }

    @Override
    public void getStsAuthAccessUrlOffice(String accessUrl,String accessName) {
        // The courseware id is turned into a string by concatenation; "R01" is passed unchanged.
        // Errors show a tip, and failures do nothing, so the view gets no signal then.
        new GetStsAuthAccessUrl().getStsAuthAccessUrl(accessUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
            @Override
            public void onSuccess(GetStsAuthAccessUrlRespones model) {
                // Only the first entry of the returned data is read, and its URL goes to the view
                // together with the caller's accessName.
                mView.onGetStsAuthAccessUrlOfficeSuccess(model.getData().get(0).getAccessUrl(), accessName);
            }

            @Override
            public void onError(String both) {
                mView.onShowTip(both);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void playCourseWare(String fileName, String accessUrl) {
        // Both flags are set before branching, so the local-host path and the fallback path both
        // start with downloading shown.
        mView.setDownloading(true);
        mView.setRoundProgressbar(true);
        // The 3 s connect timeout makes an unreachable local host fail quickly and reach the
        // fallback in onError; reads and writes get 60 s.
        if (Constants.isClassroom) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);

            // Prints the request as a query string to standard output only; the real request below
            // sends these values as POST params.
            System.out.println("mzzzzzzzzz playCourseWare = " + CommonDatas.getLocalHost() + "download?fileName=" + fileName + "&operateAccountNo=" + CommonDatas.getAccountId()
                    + "&belongSchoolId=" + CommonDatas.getBelongSchoolId() + "&downloadUrl=" + accessUrl + "&courseName=" + CommonDatas.getCourseId());

            // An empty account, school or course id is sent as "1", so none of these params is
            // ever empty.
            OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                    .client(builder.build())
                    .params("fileName", fileName)
                    .params("operateAccountNo", StringUtil.isNotEmpty(CommonDatas.getAccountId()) ? CommonDatas.getAccountId() : "1")
                    .params("belongSchoolId", StringUtil.isNotEmpty(CommonDatas.getBelongSchoolId()) ? CommonDatas.getBelongSchoolId() : "1")
                    .params("downloadUrl", accessUrl)
                    .params("courseName", StringUtil.isNotEmpty(CommonDatas.getCourseId()) ? CommonDatas.getCourseId() : "1")
                    .params("requestType", "T01")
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
                        public void onSuccess(Response<String> response) {
                            // The view gets the raw response, file name and URL; the downloading
                            // flags are not reset here.
                            mView.onPlayCourseWareSuccess(response, fileName, accessUrl);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // local host unreachable, fall back to the external download
                            getStsAuthAccessUrl(fileName, accessUrl);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } else {
            // Outside classroom mode no local-host request is made.
            getStsAuthAccessUrl(fileName, accessUrl);
        }


    }


    /**
     * Fallback path that resolves an access URL and downloads into the document folder on external
     * storage. The file is named by mView.getFileName(), not by the fileName argument. Errors and
     * failures show a tip and reset the downloading state.
     */
    private void getStsAuthAccessUrl(final String fileName, final String accessUrl) {
        new GetStsAuthAccessUrl().getStsAuthAccessUrl(accessUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
            @Override
            public void onSuccess(GetStsAuthAccessUrlRespones model) {
                // Only the first data entry's URL is used. The target folder path ends with a
                // slash, because downloadStart's error handler joins folder and name by plain
                // concatenation to find the file to delete.
                String downloadUrl = model.getData().get(0).getAccessUrl();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/示例教育云-课堂教师/document/";
                downloadStart(downloadUrl, path, mView.getFileName());
            }

            @Override
            public void onError(String both) {
                if (mView == null) {
                    return;
                }
                mView.onShowTip(both);
                mView.setDownloading(false);
                mView.setRoundProgressbar(false);
            }

            @Override
            public void onFailure() {
                if (mView == null) {
                    return;
                }
                mView.onShowTip("网络错误");
                mView.setDownloading(false);
                mView.setRoundProgressbar(false);
            }
        });
    }

    @Override
    public void downloadStart(String accessUrl, final String filePath, final String name) {
        // Tagged with the view's activity, so OkGo can cancel these requests by that tag.
        OkGo.<File>get(accessUrl)
                .tag(mView.getActivity())
                .execute(new FileCallback(filePath, name) {
                    // Set in onError so that onFinish, which OkGo also calls after an error, skips
                    // the 100% progress and the completion message.
                    private boolean failed;

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        mView.onDownloadStartMessage("本地下载中...");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        mView.onDownloadStartSuccess(response.body().getAbsolutePath());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        failed = true;
                        // Removes the partial file at filePath + name. The retry message is shown
                        // only if the delete reports success.
                        if (FileUtils.deleteFile(filePath + name)) {
                            mView.onDownloadStartMessage("下载失败！请重新下载！");
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is truncated, e.g. 0.374 × 100 = 37.4
                        // gives 37.
                        int progressInt = (int) (progress.fraction * 100);
                        mView.onSetProgress(progressInt);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) {
                            return;
                        }
                        // Forces 100 because the last progress callback may have reported less,
                        // then shows the go-to-courseware message.
                        mView.onSetProgress(100);
                        mView.onDownloadStartMessage("去看课件");
                    }
                });
    }

    @Override
    public void checkFileDownloadState(final String accessUrl, final String localPath) {
        // polls the local host every 3 seconds until the file is ready
        task = new TimerTask() {
            public void run() {
                // Checked at the start of each tick, so success reached by any path stops the
                // timer before another request is sent.
                if (mView.isDownloadSucceed()) {
                    timer.cancel();
                    return;
                }
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);
                // Same local-host endpoint and fixed params as playCourseWare, but accessUrl is
                // sent as fileName and localPath as downloadUrl.
                OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                        .client(builder.build())
                        .params("fileName", accessUrl)
                        .params("operateAccountNo", StringUtil.isNotEmpty(CommonDatas.getAccountId()) ? CommonDatas.getAccountId() : "1")
                        .params("belongSchoolId", StringUtil.isNotEmpty(CommonDatas.getBelongSchoolId()) ? CommonDatas.getBelongSchoolId() : "1")
                        .params("downloadUrl", localPath)
                        .params("courseName", StringUtil.isNotEmpty(CommonDatas.getCourseId()) ? CommonDatas.getCourseId() : "1")
                        .params("requestType", "T01")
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
                            public void onSuccess(Response<String> response) {
                                // A body that is not JSON is logged and this tick ends; the timer
                                // keeps running and asks again 3 s later.
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response.body());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtils.file("checkFileDownloadState() error is" + e.getMessage());
                                }
                                if (obj == null) {
                                    return;
                                }
                                // Code 0 means the file is ready. Requests are asynchronous, so
                                // several responses can arrive after readiness; the
                                // isDownloadSucceed guard lets only the first one cancel the timer
                                // and start the download.
                                if (obj.optInt("code") == 0) {
                                    mView.onRest();
                                    if (!mView.isDownloadSucceed()) {
                                        mView.setDownloadSucceed(true);
                                        timer.cancel();
                                        // The returned downloadUrl is appended to the local host
                                        // address, and the file is saved under the view's path and
                                        // file name.
                                        String downloadUrl = CommonDatas.getLocalHost() + obj.optString("downloadUrl");
                                        downloadStart(downloadUrl, mView.getFilePath(), mView.getFileName());
                                    }
                                } else {
                                    // Code 1 carries a progress percentage, 0 if the field is
                                    // absent; any other code is ignored.
                                    if (obj.optInt("code") == 1) {
                                        int progress = obj.optInt("progress", 0);
                                        mView.onSetProgress(progress);
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A failed poll changes nothing; the next tick simply tries again.
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            }
        };
        // A new Timer replaces the field each call. The task runs at once (delay 0) and then every
        // 3000 ms, on the timer's own thread rather than the main thread.
        timer = new Timer();
        timer.schedule(task, 0, 3000);
    }

    @Override
    public void downloadVideos(final String fileName, final String accessUrl) {
        // An empty file name stops here with a tip, before the downloading flags are set.
        if (StringUtil.isEmpty(fileName)) {
            mView.onShowTip("文件名为空！");
            return;
        }
        mView.setDownloading(true);
        mView.setRoundProgressbar(true);
        LogUtils.file("课件资源下载" + accessUrl);
        if (Constants.isClassroom) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);
            // Unlike the other local-host requests, the account, school and course ids are sent as
            // read, without the "1" default.
            OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                    .client(builder.build())
                    .params("fileName", fileName)
                    .params("requestType", "T01")
                    .params("operateAccountNo", CommonDatas.getAccountId())
                    .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                    .params("downloadUrl", accessUrl)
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
                        public void onSuccess(Response<String> response) {
                            // onAdded is called before the raw response, file name and URL are
                            // passed to the view.
                            mView.onAdded();
                            mView.onDownloadVideos(response, fileName, accessUrl);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Any local-host error falls back to resolving the access URL, and the
                            // fallback is written to the log file.
                            getStsAuthAccessVideo(accessUrl, fileName);
                            LogUtils.file("连接主控机失败,外网下载" + accessUrl);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } else {
            // Outside classroom mode the fallback is used directly and logged with the same
            // message as the error path.
            getStsAuthAccessVideo(accessUrl, fileName);
            LogUtils.file("连接主控机失败,外网下载" + accessUrl);
        }
    }

    @Override
    public void checkVideoDownloadState(final String accessUrl, final String localPath) {
        // The try covers only building and scheduling the timer; exceptions thrown inside run
        // happen on the timer thread and are not caught here.
        try {
            task = new TimerTask() {
                public void run() {
                    // Also stops when the view is gone, since every step below reads from it.
                    if (mView == null || mView.isDownloadSucceed()) {
                        timer.cancel();
                        return;
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                    builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);
                    // Same request as checkFileDownloadState, with accessUrl as fileName and
                    // localPath as downloadUrl.
                    OkGo.<String>post(CommonDatas.getLocalHost() + "download")
                            .client(builder.build())
                            .params("fileName", accessUrl)
                            .params("operateAccountNo", StringUtil.isNotEmpty(CommonDatas.getAccountId()) ? CommonDatas.getAccountId() : "1")
                            .params("belongSchoolId", StringUtil.isNotEmpty(CommonDatas.getBelongSchoolId()) ? CommonDatas.getBelongSchoolId() : "1")
                            .params("downloadUrl", localPath)
                            .params("courseName", StringUtil.isNotEmpty(CommonDatas.getCourseId()) ? CommonDatas.getCourseId() : "1")
                            .params("requestType", "T01")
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
                                public void onSuccess(Response<String> response) {
                                    // onAdded runs for every successful poll response, before the
                                    // body is parsed.
                                    mView.onAdded();
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(response.body());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LogUtils.file("checkFileDownloadState() error is" + e.getMessage());
                                    }
                                    if (obj == null) {
                                        return;
                                    }
                                    // Code 0 with the succeed flag still false cancels the timer
                                    // exactly once. Instead of downloading, it gives the view the
                                    // local-host URL and the original accessUrl.
                                    if (obj.optInt("code") == 0) {
                                        mView.onRest();
                                        if (!mView.isDownloadSucceed()) {
                                            mView.setDownloadSucceed(true);
                                            timer.cancel();
                                            String downloadUrl = CommonDatas.getLocalHost() + obj.optString("downloadUrl");
                                            mView.onCheckVideoDownloadState(downloadUrl, accessUrl);
                                        }
                                    } else {
                                        // Code 1 updates progress, defaulting to 0; other codes
                                        // and unparsable bodies leave polling running.
                                        if (obj.optInt("code") == 1) {
                                            int progress = obj.optInt("progress", 0);
                                            mView.onSetProgress(progress);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }
                            });
                }
            };
            // First tick runs immediately, then every 3 s, until the view reports success or is
            // gone.
            timer = new Timer();
            timer.schedule(task, 0, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Does nothing if no poll has been started. Timer.cancel may be called more than once with
        // no further effect.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Resolves a video's access URL and gives it to the view with the file name, then sets
     * progress to 100 at once; this method downloads nothing. Errors show a tip, and failures do
     * nothing, which leaves the downloading flags as they were.
     */
    private void getStsAuthAccessVideo(final String accessUrl, final String fileName) {
        new GetStsAuthAccessUrl().getStsAuthAccessUrl(accessUrl, mView.getCoursewareId() + "", "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {
            @Override
            public void onSuccess(GetStsAuthAccessUrlRespones model) {
                mView.onAdded();
                // This local accessUrl hides the parameter, so the view receives the resolved URL
                // from the first data entry.
                String accessUrl = model.getData().get(0).getAccessUrl();
                mView.onGetStsAuthAccessVideo(accessUrl, fileName);
                mView.onSetProgress(100);
            }

            @Override
            public void onError(String both) {
                mView.onShowTip(both);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}

/*
 * Resolves a playable URL for a micro-class video and hands it to the view through
 * onDownloadVideosSuccess. In classroom mode it first asks the local host's download endpoint.
 * Code 1 starts a 3-second polling timer until the local copy is ready, and any other code is read
 * as ready. A failed first request or an unparsable reply falls back to a signed URL from
 * GetStsAuthAccessUrl, as does an unexpected code while polling. Outside classroom mode only that
 * fallback runs. The timer field and the isDownloadSucceed flag are shared between polling ticks,
 * their replies and cancel.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.GetStsAuthAccessUrl;
import com.vellenor.teacher.httprequest.httpresponse.GetStsAuthAccessUrlRespones;
import com.vellenor.teacher.presenter.contract.IMicroClassVideoContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IMicroClassVideoPresenter extends BasePresenter<IMicroClassVideoContract.View> implements IMicroClassVideoContract.Presenter {
    public IMicroClassVideoPresenter(IMicroClassVideoContract.View view) {
        super(view);
    }

    /**
     * Only classroom mode tries the local host first, and its reply code picks between a local URL
     * at once, polling, or the external fallback. coursewarePath is URL-decoded while the request
     * is built, so an undecodable path throws out of this method before anything is sent.
     */
    @Override
    public void downloadVideos(final String coursewareName, final String coursewarePath, final String resourceId) throws Exception {
        if (Constants.isClassroom) {
            // A fresh client is built for each request, with 60 s read and write but only 3 s to
            // connect, so an unreachable local host fails fast and onError moves on to the
            // external route.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(60000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            OkGo.<String>post(CommonDatas.getLocalHost() + "download").client(builder.build())
                    .params("fileName", coursewareName)
                    .params("requestType", "T01")
                    .params("operateAccountNo", CommonDatas.getAccountId())
                    .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                    .params("downloadUrl", URLDecoder.decode(coursewarePath, "UTF-8"))
                    .params("courseName", CommonDatas.getCourseId())
                    .params("resourceId", resourceId)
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
                            // onAdded runs for every successful HTTP reply, before the body is
                            // parsed.
                            mView.onAdded();
                            try {
                                JSONObject object = new JSONObject(response.body());
                                Integer code = object.getInt("code");
                                // Only code 1 means the local copy is not ready yet. Every other
                                // code, not just 0, is taken as ready and its downloadUrl is used.
                                if (code == 1) {
                                    checkVideoDownloadState(coursewareName, coursewarePath, resourceId);
                                } else {
                                    String accessUrl = CommonDatas.getLocalHost() + object.getString("downloadUrl");
                                    // pos=1 is added only for mp4 coursewares, joined with & when
                                    // a query already exists: "host/files/a" becomes
                                    // "host/files/a?pos=1", and "host/a?id=5" becomes
                                    // "host/a?id=5&pos=1".
                                    if (mView.getCourseWare().getUrl().contains("mp4")) {
                                        if (accessUrl.contains("?")) {
                                            accessUrl = accessUrl + "&pos=1";
                                        } else {
                                            accessUrl = accessUrl + "?pos=1";
                                        }
                                    }
                                    mView.onDownloadVideosSuccess(accessUrl);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparsable body, or a missing code or downloadUrl, falls back
                                // to the external access URL.
                                ExternalNetwork(coursewarePath, resourceId);
                            } catch (Exception e) {
                                // Any other exception is only logged, and the view receives no
                                // URL.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Timeouts and network failures reaching the local host also take the
                            // external route.
                            ExternalNetwork(coursewarePath, resourceId);
                        }
                    });

        } else {
            ExternalNetwork(coursewarePath, resourceId);
        }
    }

    /**
     * Stops polling if it has started. The success flag is left as it is, because
     * checkVideoDownloadState clears it on its next start.
     */
    @Override
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Cleared when polling starts, and set by the first poll response with code 0 or with a code
     * other than 1. Each tick and each response check it, so a late
     * response cannot deliver a second URL.
     */
    private boolean isDownloadSucceed = false;
    /**
     * The current polling timer. It stays null until the first poll and is replaced each time
     * polling restarts.
     */
    private Timer timer;


    /**
     * Re-sends the same download request every 3 s until the local host reports code 0, which
     * delivers the local URL, or reports an unexpected code, which switches to the external URL.
     * Code 1 keeps polling, and failed requests are simply retried on the next tick.
     */
    private void checkVideoDownloadState(final String coursewareName, final String coursewarePath, final String resourceId) {
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // A tick that starts after success stops the timer instead of sending another
                // request.
                if (isDownloadSucceed) {
                    timer.cancel();
                    return;
                }

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(60000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                // Building and sending are wrapped in a try because an exception escaping run()
                // would end the Timer's thread and stop every later tick.
                try {
                    OkGo.<String>post(CommonDatas.getLocalHost() + "download").client(builder.build())
                            .params("fileName", coursewareName)
                            .params("requestType", "T01")
                            .params("operateAccountNo", CommonDatas.getAccountId())
                            .params("belongSchoolId", CommonDatas.getBelongSchoolId())
                            .params("downloadUrl", URLDecoder.decode(coursewarePath, "UTF-8"))
                            .params("courseName", CommonDatas.getCourseId())
                            .params("resourceId", resourceId)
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
                                    mView.onAdded();
                                    try {
                                        JSONObject object = new JSONObject(response.body());
                                        Integer code = object.getInt("code");

                                        if (code == 0) {
                                            // Ticks fire every 3 s whether or not the previous
                                            // reply has arrived, so several replies can be in
                                            // flight when one of them succeeds.
                                            if (isDownloadSucceed) {
                                                return;
                                            }
                                            isDownloadSucceed = true;
                                            timer.cancel();

                                            String accessUrl = CommonDatas.getLocalHost() + object.getString("downloadUrl");

                                            // Unlike the first request, this path tolerates a null
                                            // courseware or an empty URL. It adds pos=1 only when
                                            // the URL is present and contains mp4.
                                            if (mView.getCourseWare() != null && StringUtil.isNotEmpty(mView.getCourseWare().getUrl()) && mView.getCourseWare().getUrl().contains("mp4")) {
                                                if (accessUrl.contains("?")) {
                                                    accessUrl = accessUrl + "&pos=1";
                                                } else {
                                                    accessUrl = accessUrl + "?pos=1";
                                                }
                                            }
                                            mView.onDownloadVideosSuccess(accessUrl);

                                        } else if (object.optInt("code") == 1) {
                                            // Code 1 shows a please-wait toast on every poll
                                            // reply. A missing or non-numeric progress throws
                                            // NumberFormatException, which the catch below absorbs
                                            // after the toast has shown.
                                            ToastUtils.showShortToast("主控机下载中，请稍候...");
                                            Integer progress = Integer.parseInt(object.optString("progress"));
                                        } else {
                                            // Any code other than 0 or 1 ends polling and switches
                                            // to the external URL, once only.
                                            if (isDownloadSucceed) {
                                                return;
                                            }
                                            isDownloadSucceed = true;
                                            timer.cancel();
                                            ExternalNetwork(coursewarePath, resourceId);
                                        }
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // A failed poll request is only handled by super, and the
                                    // timer keeps running, so the next tick retries.
                                    super.onError(response);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Each call cancels the previous timer before replacing the field.
        if (timer != null) {
            timer.cancel();
        }
        isDownloadSucceed = false;
        timer = new Timer();
        // With a delay of 0 the first poll goes out at once, then one every 3000 ms until the flag
        // is set or cancel is called.
        timer.schedule(tt, 0, 3000);
    }

    /**
     * Requests an access URL from GetStsAuthAccessUrl with resource type R01. An empty
     * coursewarePath or a null view ends here with no callback to the view, and onFailure and
     * onError are silent too.
     */
    private void ExternalNetwork(final String coursewarePath, String resourceId) {
        if (StringUtil.isNotEmpty(coursewarePath)) {
            if (mView == null) {
                return;
            }
            new GetStsAuthAccessUrl().getStsAuthAccessUrl(coursewarePath, resourceId,
                    "R01", new ApiCallback<GetStsAuthAccessUrlRespones>() {

                        @Override
                        public void onSuccess(GetStsAuthAccessUrlRespones model) {
                            if (mView == null) {
                                LogUtils.fileE("mView is null");
                                return;
                            }
                            mView.onAdded();
                            // Only the first entry of the returned data is used.
                            String url = model.getData().get(0).getAccessUrl();
                            // Same rule as the local URL: for mp4 coursewares pos=1 is added with
                            // & or ?, depending on whether the URL already has a query.
                            String videoUrl = mView.getCourseWare().getUrl().contains("mp4") ? url.contains("?") ? url + "&pos=1" : url + "?pos=1" : model.getData().get(0).getAccessUrl();
                            mView.onDownloadVideosSuccess(videoUrl);
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
        }
    }
}

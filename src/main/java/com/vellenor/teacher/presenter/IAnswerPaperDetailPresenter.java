/*
 * Uploads one or more answer pictures to OSS and announces the finished set on the event bus.
 * getOssUploadPolicy first asks the server for an STS token and bucket details and builds the
 * client in the oss field. Only then does it hand the comma-separated paths to UploadPicFile, so
 * the client exists before any upload starts. Each path is compressed into a temp directory,
 * stored under a generated key, and turned into an img tag appended to originImageStr when its
 * upload succeeds. When the count of successful uploads reaches the number of paths, a
 * StudentAnswerEvent carrying all tags and the original path string is posted.
 */
package com.vellenor.teacher.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.presenter.contract.IAnswerPaperDetailContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class IAnswerPaperDetailPresenter extends BasePresenter<IAnswerPaperDetailContract.View> implements IAnswerPaperDetailContract.Presenter {
    /**
     * Concatenated img tags of the current batch, appended in upload completion order rather than
     * path order; reset at the start of each UploadPicFile call.
     */
    private String originImageStr;
    /**
     * Count of successful uploads in the current batch, compared with the number of paths; a
     * failed upload is never counted, so the event is then not posted.
     */
    private int currentNumber;
    private OSSClient oss;
    /**
     * One timestamp shared by every compression in a batch, so each logged duration is measured
     * from the most recent onStart.
     */
    private long startTime;

    public IAnswerPaperDetailPresenter(IAnswerPaperDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getOssUploadPolicy(final String filePath) {
        ApiGetUploadPolicy uploadPolicy = new ApiGetUploadPolicy();
        uploadPolicy.getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T06", new ApiCallback<GetUploadPolicyRespones>() {
            @Override
            public void onSuccess(GetUploadPolicyRespones data) {

                // Only the first entry of the returned policy list is used; the endpoint,
                // credentials, bucket and directory all come from it.
                String Endpoint = data.getData().get(0).getStsTokenInfo().getEndpoint();
                String AccessKeyId = data.getData().get(0).getStsTokenInfo().getAccessid();
                String AccessKeySecret = data.getData().get(0).getStsTokenInfo().getAccessSecret();
                String SecurityToken = data.getData().get(0).getStsTokenInfo().getSecurity();

                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
                // Kept in a field because the compression callbacks in UploadPicFile use it later;
                // every policy request replaces it.
                oss = new OSSClient(Utils.getContext(), Endpoint, credentialProvider);

                String bucketName = data.getData().get(0).getStsTokenInfo().getBucketName();
                String dir = data.getData().get(0).getStsTokenInfo().getDir();
                UploadPicFile(bucketName, dir, filePath, Endpoint);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showLongToast(errMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showLongToast("网络错误，图片上传失败");
            }
        });
    }

    private void UploadPicFile(final String bucketName, String picture_dir, final String filePath, final String endpoint) {
        // filePath may hold several paths separated by commas, e.g. "a.jpg,b.jpg" gives two
        // uploads, while a single path gives a one-element list.
        final ArrayList<String> pictList = new ArrayList<>(Arrays.asList(filePath.split(",")));
        originImageStr = "";
        currentNumber = 0;
        for (int i = 0; i < pictList.size(); i++) {
            // Object name is the account ID, the current time in seconds and five random
            // characters, e.g. 123_<seconds>_<random>.png, so files named in the same second
            // differ only by the random part; the rename listener and the upload key both use it.
            final String dirName = CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + ".png";
            final String mPicture_dir = picture_dir + "/" + dirName;

            final File file = new File(pictList.get(i));
            // Creates the temp target directory so Luban can write compressed files into it.
            new File(Constants.DIRTEMP).mkdirs();
            // ignoreBy(100) leaves files below Luban's 100 KB threshold uncompressed; the
            // callbacks below run separately for each file.
            Luban.with(Utils.getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(Constants.DIRTEMP)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Names the compressed output after the generated object name, so each
                            // image gets its own temp file.
                            return dirName;
                        }
                    })
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIF files fail this predicate, so Luban hands them
                            // back uncompressed and they are still uploaded.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            LogUtils.fileI("图片压缩前大小=" + file.length() + "文件名：" + file.getName());
                            startTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onSuccess(File file) {
                            long time = System.currentTimeMillis() - startTime;
                            LogUtils.fileI("图片压缩后大小=" + file.length() + "  文件名：" + file.getName() + "   图片压缩耗时：" + time + "(毫秒)");

                            // Uploads under dir/name in the policy's bucket; this key is the same
                            // one later put into the img URL.
                            PutObjectRequest put = new PutObjectRequest(bucketName, mPicture_dir, file.getAbsolutePath());

                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                }
                            });

                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // Upload callbacks can finish on different threads, so the
                                    // counter and the tag string are changed under the presenter's
                                    // lock to keep increments from being lost.
                                    synchronized (IAnswerPaperDetailPresenter.this) {
                                    currentNumber++;

                                    final String url = "<img src=\"http://" + bucketName + "." + endpoint + "/" + mPicture_dir + "?x-oss-process=style/max_width_1000\"/>";
                                    originImageStr = originImageStr + url;

                                    // With 3 paths the event goes out on the third success,
                                    // carrying all three tags and the original comma-separated
                                    // path string.
                                    if (currentNumber == pictList.size()) {
                                        EventBus.getDefault().post(new StudentAnswerEvent(Constants.STUDENT_ANSWER_PICTURE, mView.getPositions(), mView.getSubPos(), originImageStr, filePath));
                                    }
                                    }
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException,
                                                      ServiceException serviceException) {
                                    // The answer goes without its pictures, so the failure is told
                                    // (this callback runs off the main thread).
                                    ToastUtils.showLongToastSafe("图片上传失败");
                                    // 请求异常
                                    if (clientException != null) {
                                        // 本地异常如网络异常等
                                        clientException.printStackTrace();
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        Log.e("ErrorCode", serviceException.getErrorCode());
                                        Log.e("RequestId", serviceException.getRequestId());
                                        Log.e("HostId", serviceException.getHostId());
                                        Log.e("RawMessage", serviceException.getRawMessage());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                            LogUtils.fileE("图片压缩出错！文件名：" + file.getName() + "  err_msg:" + e.getMessage());
                            // On compression failure the original file is uploaded instead, by
                            // reusing the success path with the outer file.
                            onSuccess(file);
                        }
                    }).launch();
        }
    }
}

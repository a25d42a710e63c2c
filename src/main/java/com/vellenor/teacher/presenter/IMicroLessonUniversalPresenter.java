/*
 * Uploads a micro-lesson's cover image and video to OSS, then registers both as a resource in a
 * micro-course package. getOssUploadPolicy fetches STS credentials, bucket, endpoint and
 * directory, builds the OSSClient and stores the video path. UploadImg compresses the cover with
 * Luban and uploads it; its success saves imgUrl and calls UploadFile, whose success calls
 * addMicroCoursePackageResource. The oss, pendingVideoPath, imgUrl and startTime fields carry
 * state across these asynchronous callbacks, so the steps must run in that order.
 */
package com.vellenor.teacher.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddMicroCoursePackageResource;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.presenter.contract.IMicroLessonUniversalContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class IMicroLessonUniversalPresenter extends BasePresenter<IMicroLessonUniversalContract.View> implements IMicroLessonUniversalContract.Presenter {
    /**
     * Rebuilt from each policy response; it stays null until the first policy success.
     */
    private OSSClient oss;
    /**
     * Set when compression starts and read when it succeeds, to log the compression time in
     * milliseconds.
     */
    private long startTime;
    /**
     * The video waiting for the cover upload to finish, and the uploaded cover's URL.
     */
    private String pendingVideoPath;
    private String imgUrl;
    public IMicroLessonUniversalPresenter(IMicroLessonUniversalContract.View view) {
        super(view);
    }

    @Override
    public void getOssUploadPolicy(String videoPath) {
        // Loading is hidden on a policy error or failure, on the cover's compression error, on
        // either upload's failure, or when registration answers. A successful image upload does
        // not hide it.
        mView.onLoadingShow();
        // The request sends the account id, the school id and a fixed type string. Every
        // credential field is read from the first data entry, so the response must carry at least
        // one entry.
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T15", new ApiCallback<GetUploadPolicyRespones>() {
            @Override
            public void onSuccess(GetUploadPolicyRespones model) {
                String endpoint = model.getData().get(0).getStsTokenInfo().getEndpoint();
                String accessid = model.getData().get(0).getStsTokenInfo().getAccessid();
                String accessSecret = model.getData().get(0).getStsTokenInfo().getAccessSecret();
                String security = model.getData().get(0).getStsTokenInfo().getSecurity();
                OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessid,accessSecret,security);
                // The client must exist before the uploads that follow, since both call
                // asyncPutObject on it.
                oss = new OSSClient(Utils.getContext(), endpoint, provider);
                // Bucket and directory feed both object keys, and the directory is the prefix of
                // each key.
                String bucketName  = model.getData().get(0).getStsTokenInfo().getBucketName();
                String dir = model.getData().get(0).getStsTokenInfo().getDir();
                // The image uploads first and its success starts the video upload. The video's
                // success leads to registration with the uploaded image's URL.
                pendingVideoPath = videoPath;
                // The cover path is read from the view at this moment, not when the flow began.
                UploadImg(bucketName,dir,mView.getWBPic(),endpoint);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLongToast(error);
                mView.onLoadingHide();
            }

            @Override
            public void onFailure() {
                mView.onLoadingHide();
            }
        });
    }
    /**
     * Compresses the cover into the temp directory under the same file name as its object key, so
     * the local file and the remote object share a name.
     */
    private void UploadImg(String bucketName, String dirPath, String path, String endpoint) {
        // Account id, current Unix second, five random characters and .png; for example, account
        // 42 at second 1000 with abcde gives 42_1000_abcde.png.
        String dirName = CommonDatas.getAccountId() + "_" +System.currentTimeMillis()/1000 + "_" + Utils.getRandomString(5) + ".png";
        String finalDirPath = dirPath + "/" + dirName;
        //进行上传
        File file = new File(path);
        //新建放压缩图片的文件路径
        File out = new File(Constants.DIRTEMP);
        // Luban writes into this directory, so it must exist first; mkdirs leaves an existing
        // directory as it is.
        out.mkdirs();
        Luban.with(Utils.getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Constants.DIRTEMP)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String s) {
                        // Every compressed output takes the key's name, whatever the input was
                        // called.
                        return dirName;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in .gif, in any letter case, return false
                        // and are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        LogUtils.fileI("图片压缩前大小="+file.length()+"文件名："+file.getName());
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        long endTime = System.currentTimeMillis();
                        long compressTime = endTime-startTime;
                        LogUtils.fileI("图片压缩后大小="+file.length()+"  文件名："+file.getName()+"   图片压缩耗时："+compressTime+"(毫秒)");
                        // The object key is the one built before compression, not the name of the
                        // file Luban returns.
                        PutObjectRequest put = new PutObjectRequest(bucketName, finalDirPath, file.getAbsolutePath());
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                            }
                        });
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The URL is kept for registration and the video upload starts.
                                String url = "http://"+bucketName+"."+endpoint+"/"+finalDirPath;
                                LogUtils.info("图片上传成功：" + url);
                                imgUrl = url;
                                // The video reuses the bucket, directory and endpoint from the
                                // same policy response.
                                UploadFile(bucketName,dirPath,pendingVideoPath,endpoint);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // An image failure hides loading and the video is not uploaded.
                                mView.onLoadingHide();
                                ToastUtils.showLongToast("上传失败");
                                // 请求异常
                                if (clientException != null) {
                                    // 本地异常如网络异常等
                                    clientException.printStackTrace();
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    LogUtils.file("服务异常");
                                    LogUtils.file("ErrorCode"+serviceException.getErrorCode());
                                    LogUtils.file("RequestId" ,serviceException.getRequestId());
                                    LogUtils.file("HostId", serviceException.getHostId());
                                    LogUtils.file("RawMessage", serviceException.getRawMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        mView.onLoadingHide();
                        // A compression error ends the flow: neither upload runs, and imgUrl keeps
                        // whatever value it already had.
                        ToastUtils.showShortToast("图片压缩出错！"+e.getMessage());
                        LogUtils.fileE("图片压缩出错！文件名："+file.getName()+"  err_msg:"+e.getMessage());
                    }
                }).launch();
    }
    /**
     * Uploads the video under a key made of the account id, the current second, five random
     * characters and the view's video name, e.g. dir/42_1000_abcde_lesson.mp4; any extension comes
     * from that name.
     */
    private void UploadFile(String bucketName, String dirPath, String path, String endpoint) {
        String finalDirPath = dirPath + "/" + CommonDatas.getAccountId() + "_" +System.currentTimeMillis()/1000 + "_" + Utils.getRandomString(5) + "_" +mView.getVideoName();
        //进行上传
        PutObjectRequest put = new PutObjectRequest(bucketName, finalDirPath, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // Built from a separately formatted current time, so it differs from the object key's
        // name. It is handed on, but the registration call does not send it.
        String fileName = CommonDatas.getAccountId() +"_"+ TimeUtils.getNowTimeString()+"_"+mView.getVideoName();
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.info("mp4 上传成功"+path+"finalDir:"+finalDirPath);
                String url = "http://"+bucketName+"."+endpoint+"/"+finalDirPath;
                addMicroCoursePackageResource(url,finalDirPath,fileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A video failure skips registration; the cover that was already uploaded is left
                // in the bucket.
                mView.onLoadingHide();
                ToastUtils.showLongToast("上传失败");
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.file("服务异常");
                    LogUtils.file("ErrorCode"+serviceException.getErrorCode());
                    LogUtils.file("RequestId" ,serviceException.getRequestId());
                    LogUtils.file("HostId", serviceException.getHostId());
                    LogUtils.file("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
    /**
     * Sends the video URL together with imgUrl from the cover step, so it must run only after the
     * cover upload succeeds. finalDirPath and fileName are accepted but not sent.
     */
    private void addMicroCoursePackageResource(String url, String finalDirPath, String fileName) {
        new ApiAddMicroCoursePackageResource().add(CommonDatas.getAccountId(), mView.getMicroName(), url,  imgUrl, CommonDatas.getBelongSchoolId(), CommonDatas.getAreaCode(),mView.getPackageId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onLoadingHide();
                // Loading is hidden before the view is told of success.
                mView.onAddMicroCoursePackageResourceSuccess();
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                mView.onLoadingHide();
            }

            @Override
            public void onFailure() {
                mView.onLoadingHide();
            }
        });
    }
}

/*
 * Uploads a teacher's annotated picture and saves the annotated answer that points to it.
 * photoPizhu first asks the server for temporary storage credentials and builds an OSS client from
 * them. uploadPostilFile then compresses the picture with Luban, uploads it under a generated key,
 * and rewrites the view's answer text so local paths become the uploaded URL. It then sends that
 * text to either the append API or the appraise API. Every failure path hides the loading state
 * with a message, and most also restore the paint bar so the teacher can resubmit.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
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
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiClassUpdateAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.api.ApiUpdateAppend;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAppraiseResponse;
import com.vellenor.teacher.presenter.contract.ITeacherPicPreviewContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.File;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ITeacherPicPreviewPresenter extends BasePresenter<ITeacherPicPreviewContract.View> implements ITeacherPicPreviewContract.Presenter {

    /**
     * Set in photoPizhu's success callback and used later by the upload, so it is valid only after
     * a policy request has succeeded.
     */
    private OSSClient oss;
    /**
     * Written in the compression onStart callback and read in onSuccess to log how long
     * compression took.
     */
    private long startTime;


    public ITeacherPicPreviewPresenter(ITeacherPicPreviewContract.View mView) {
        super(mView);
    }

    @Override
    public void photoPizhu(final Activity activity, final File file, final String answer) {
        // The loading indicator stays up until one of the hideLoading callbacks further down the
        // chain runs.
        mView.showLoading("");
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T06", new ApiCallback<GetUploadPolicyRespones>() {
            @Override
            public void onSuccess(GetUploadPolicyRespones respones) {
                // Only the first entry of the policy data is used. Endpoint, key pair, security
                // token, bucket and directory all come from its STS token info.
                String endPoint = respones.getData().get(0).getStsTokenInfo().getEndpoint();
                String accessKeyId = respones.getData().get(0).getStsTokenInfo().getAccessid();
                String accessKeySecret = respones.getData().get(0).getStsTokenInfo().getAccessSecret();
                String securityToken = respones.getData().get(0).getStsTokenInfo().getSecurity();
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

                // The client is replaced on every call, so each upload uses the credentials from
                // its own policy request.
                oss = new OSSClient(activity, endPoint, credentialProvider);
                String bucketName = respones.getData().get(0).getStsTokenInfo().getBucketName();
                String dir = respones.getData().get(0).getStsTokenInfo().getDir();
                uploadPostilFile(file, bucketName, dir, endPoint, answer);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLongToast(msg);
                mView.hideLoadingError(msg);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("图片上传失败");
                mView.onPaintBarVisibility();
            }
        });
    }

    private void uploadPostilFile(final File file, final String bucketName, String dir, final String endPoint, final String answer) {
        // The object name is the account id, the current time in whole seconds, five random
        // characters and ".png". For example, account 42 at second 1000 gives "42_1000_" plus the
        // random part plus ".png".
        final String substring = CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + ".png";
        // The object key is the policy's directory plus that name. The same key is used for the
        // upload and for the URL written into the answer.
        final String finalDir = dir + "/" + substring;

        // Makes sure the temp directory exists before Luban writes the compressed file there.
        File mFilePath = new File(Constants.DIRTEMP);
        mFilePath.mkdirs();
        Luban.with(Utils.getContext()).
                load(file).
                ignoreBy(100).
                setTargetDir(Constants.DIRTEMP).
                setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The compressed file is given the same name as the object key's last
                        // part.
                        return substring;
                    }
                }).
                filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are not compressed and are passed on as they
                        // are.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).
                setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.fileI("图片压缩前大小=" + file.length() + "文件名：" + file.getName());
                        // 压缩开始前调用
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(File files) {
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        LogUtils.fileI("图片压缩后大小=" + files.length() + "  文件名：" + files.getName() + "   图片压缩耗时：" + time + "(毫秒)");
                        // The upload reads the file Luban produced, so it is the compressed copy
                        // when compression ran.
                        PutObjectRequest put = new PutObjectRequest(bucketName, finalDir, files.getAbsolutePath());

                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                            }
                        });
                        Log.i("finalDir:", finalDir);
                        // Uses the client built in photoPizhu, so this chain only works when it
                        // starts from that method.
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                // Each key in the view's path map is replaced by its value in the
                                // answer text. The text is written back to the view after every
                                // entry, so the replacements accumulate.
                                for (Map.Entry<String, String> entry : mView.getPathMap().entrySet()) {
                                    String pizhuAnswer = mView.getPizhuAnswer();
                                    mView.setPiZhuAnswer(pizhuAnswer.replace(entry.getKey(), entry.getValue()));
                                }
                                String pizhuAnswer1 = mView.getPizhuAnswer();
                                // 在路径后面加地址 ?x-oss-process=style/max_width_1000
                                final String replace = pizhuAnswer1.replace(mView.getPath(), "http://" + bucketName + "." + endPoint + "/" + finalDir + "?x-oss-process=style/max_width_1000");

                                // The view decides whether the edited answer is saved as an
                                // appended annotation or as an update of the appraisal itself.
                                if (mView.isAppend()) {
                                    new ApiUpdateAppend().updateAppend(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),mView.getAppendId(), mView.getAppraiseId(), replace, new ApiCallback<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            mView.hideLoadingSuccess("批注成功");
                                            // On success, the view receives the bucket, endpoint,
                                            // rewritten answer, object key and the original
                                            // answer, so it can update its own state.
                                            mView.onAdditionalSuccess(bucketName,endPoint,replace,finalDir,answer);
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            mView.hideLoadingError(msg);
                                        }

                                        @Override
                                        public void onFailure() {
                                            mView.hideLoadingError("批注失败");
                                        }
                                    });
                                } else {
                                    // The account id is passed twice and the appraise id is sent
                                    // as a string. The class id and the literal "0" follow.
                                    new ApiClassUpdateAppraise().Update(CommonDatas.getAccountId(),CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), mView.getAppraiseId() + "", replace,
                                            CommonDatas.getClassId(), "0", new ApiCallback<UpdateAppraiseResponse>() {
                                                @Override
                                                public void onSuccess(UpdateAppraiseResponse response) {
                                                    mView.hideLoadingSuccess("批注成功");
                                                    mView.onPiZhuSuccess(bucketName,endPoint,replace,finalDir,answer);
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    mView.hideLoadingError(msg);
                                                }

                                                @Override
                                                public void onFailure() {
                                                    ToastUtils.showShortToast("批注失败");
                                                    mView.hideLoadingError("批注失败");
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException er) {
                                // A failed upload ends the loading state and brings the paint bar
                                // back so the teacher can submit again.
                                mView.hideLoadingError("请重新提交");
                                mView.onPaintBarVisibility();
                                // A client-side exception, such as a network error, is printed to
                                // the stack trace.
                                if (e != null) {
                                    // 本地异常如网络异常等
                                    e.printStackTrace();
                                }
                                // A service-side exception has its error code, request id, host id
                                // and raw message logged separately.
                                if (er != null) {
                                    // 服务异常
                                    Log.e("ErrorCode", er.getErrorCode());
                                    Log.e("RequestId", er.getRequestId());
                                    Log.e("HostId", er.getHostId());
                                    Log.e("RawMessage", er.getRawMessage());
                                }
                                // Both exceptions may be null, so each message is checked before
                                // it goes into the file log.
                                LogUtils.fileE("UploadFile()" + " clientException:" + (e != null ? e.getMessage() : null)
                                        + "and ServiceException :" + (er != null ? er.getMessage() : null));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is shown as a toast, logged with the file name, and
                        // ends the same way as an upload failure.
                        ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                        LogUtils.fileE("图片压缩出错！" + "文件名：" + file.getName() + "  err_msg:" + e.getMessage());
                        mView.hideLoadingError("请重新提交");
                        mView.onPaintBarVisibility();
                    }
                }).launch();
    }
}

/*
 * Drives a feedback detail screen: it pages appraisals for the feedback, updates the feedback
 * record, and submits a new appraisal whose text can carry uploaded images. Submitting with images
 * starts at getOssUploadPolicy, which builds an OSS client from the returned STS token and calls
 * UploadFile. UploadFile compresses each image with Luban, uploads it on a pooled thread and
 * appends its img tag to strUrl. When the last expected upload succeeds with no failure seen,
 * addAppraise sends the view's advice plus the tags, and its success chains into updateFeedback.
 * The counter, failure flag and tag string are shared by all upload callbacks and are reset at the
 * start of each batch.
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
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.api.ApiUpdateFeedback;
import com.vellenor.teacher.httprequest.httpresponse.AddAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.presenter.contract.IFeedBackDetailsContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class IFeedBackDetailsPresenter extends BasePresenter<IFeedBackDetailsContract.View> implements IFeedBackDetailsContract.Presenter {
    /**
     * Created in getOssUploadPolicy from the policy response; the upload callbacks in UploadFile
     * use it, so it must be set before any upload starts.
     */
    private OSSClient oss;
    private long startTime;//记录图片压缩时的开始时间
    private int currentNumber;//上传成功计数
    /**
     * Img tags gathered for the current batch, joined with no separator in the order uploads
     * finish, which need not match the order of the image list.
     */
    private String strUrl;
    /**
     * True while nothing in the batch has failed; once false, later upload successes are still
     * counted but add no tag and never trigger the submit.
     */
    private boolean uploadFailure;

    public IFeedBackDetailsPresenter(IFeedBackDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getAppraise(int currentPage) {
        // Requests one page of appraisals for the view's feedback id, 20 per page, with the
        // numeric arguments sent as strings.
        ApiGetAppraise apiGetAppraise = new ApiGetAppraise();
        apiGetAppraise.GetAppraise("A08",
                mView.getFeedbackId() + "",
                currentPage + "",
                "20",
                CommonDatas.getAccountId(),
                CommonDatas.getRoleType(),
                "",
                "",
                false,
                new ApiCallback<GetAppraiseResponse>() {
                    @Override
                    public void onSuccess(GetAppraiseResponse getUpdateCheckResponse) {
                        mView.onGetAppraiseSuccess(getUpdateCheckResponse);
                    }

                    @Override
                    public void onError(String err_msg) {
                        mView.onShowTip(err_msg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    public void updateFeedback(String statusCode,
                               final String problemSolved,
                               final int evaluationScore,
                               final boolean isEvaluation) {
        // With no view there is no feedback id to send, so the call is dropped after a log line.
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        ApiUpdateFeedback api = new ApiUpdateFeedback();
        api.updateFeedback(mView.getFeedbackId(),
                statusCode,
                problemSolved,
                evaluationScore,
                isEvaluation,
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The view is told about the update only when isEvaluation is true. Errors are
                        // shown either way.
                        if (isEvaluation) {
                            mView.onUpdateFeedbackSuccess(problemSolved, evaluationScore);
                        }
                    }

                    @Override
                    public void onError(String err_msg) {
                        mView.onShowTip(err_msg);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    public void getOssUploadPolicy() {
        // Asks for upload credentials for the current account and preview school; the client built
        // from the reply is what uploads every image.
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(),
                CommonDatas.getPreviewSchoolId(), "T16", new ApiCallback<GetUploadPolicyRespones>() {
                    @Override
                    public void onSuccess(GetUploadPolicyRespones o) {
                        // All settings are read from the first entry of the returned data list.
                        String endpoint = o.getData().get(0).getStsTokenInfo().getEndpoint();
                        String accessKeyId = o.getData().get(0).getStsTokenInfo().getAccessid();
                        String accessKeySecret = o.getData().get(0).getStsTokenInfo().getAccessSecret();
                        String securityToken = o.getData().get(0).getStsTokenInfo().getSecurity();
                        // The temporary STS key, secret and token sign each upload made through
                        // the client kept in oss.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        oss = new OSSClient(Utils.getContext(), endpoint, credentialProvider);
                        String mBucketName = o.getData().get(0).getStsTokenInfo().getBucketName();
                        String mDirPrefix_ = o.getData().get(0).getStsTokenInfo().getDir();
                        // Bucket, directory and endpoint are passed on so each upload can build
                        // its object key and the address in its img tag.
                        UploadFile(mBucketName, mDirPrefix_, endpoint);
                    }

                    @Override
                    public void onError(String err_msg) {
                        // Errors both show a tip and end the loading state; a network failure only
                        // ends loading.
                        mView.onShowTip(err_msg);
                        mView.hideLoadingError(err_msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.hideLoadingError("网络异常");
                    }
                });
    }

    private void UploadFile(final String mBucketName, final String dirPrefix, final String endpoint) {
        // Reset per batch so counts and tags from an earlier submit do not carry into this one.
        currentNumber = 0;
        uploadFailure = true;
        strUrl = "";
        // The loop stops before the last entry of getOriginImages, and the submit check uses the
        // same size - 1 bound: with four entries, three images are uploaded and the appraise is
        // sent after the third success. With one or zero entries nothing is uploaded and
        // addAppraise is never reached from here.
        for (int i = 0; i < mView.getOriginImages().size() - 1; i++) {
            // Each object name joins the account id, the current time in seconds and five random
            // characters, so two images named in the same second differ only by the random part.
            final String dirName = CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + ".png";
            final String objectKey = dirPrefix + "/" + dirName;
            File file = new File(mView.getOriginImages().get(i));
            // Makes sure the temp directory exists before Luban writes compressed copies into it.
            new File(Constants.DIRTEMP).mkdirs();
            // Files of 100 KB or less are left as they are by Luban's ignoreBy threshold; larger
            // ones are compressed into the temp directory.
            Luban.with(Utils.getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(Constants.DIRTEMP)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Gives the compressed copy the same name as the last part of its
                            // object key, so the temp file and the uploaded object match.
                            return dirName;
                        }
                    })
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returns false for empty paths and GIF files, so Luban hands them on
                            // without compressing them.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            LogUtils.fileI("图片压缩前大小=" + file.length() + "文件名：" + file.getName());
                            // Kept in a field so onSuccess can log how long compression took.
                            startTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onSuccess(File file1) {

                            long endTime = System.currentTimeMillis();//结束时间
                            long costTime = endTime - startTime;//耗时
                            LogUtils.fileI("图片压缩后大小=" + file1.length() + "  文件名：" + file1.getName() + "   图片压缩耗时：" + costTime + "(毫秒)");
                            // Uploads the file Luban passes here, which is the compressed copy
                            // when one was made, not the original path.
                            final PutObjectRequest putObjectRequest = new PutObjectRequest(mBucketName, objectKey, file1.getAbsolutePath());
                            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
                                    LogUtils.info("");
                                }
                            });
                            // The async put is launched from a cached pool thread, so the
                            // compression callback returns at once.
                            ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                            // Locked on the presenter because several uploads can
                                            // finish together and each reads and updates
                                            // currentNumber and strUrl.
                                            synchronized (IFeedBackDetailsPresenter.this) {
                                                currentNumber++;
                                                if (uploadFailure) {
                                                    // The tag's host is the bucket name, a dot and the
                                                    // endpoint, followed by the object key and a style
                                                    // query that asks OSS for the processed image.
                                                    String url = "<img src=\"http://" + mBucketName + "." + endpoint + "/" + objectKey
                                                            + "?x-oss-process=style/max_width_1000\"/>";
                                                    strUrl = strUrl + url;
                                                    // The success that brings the count to the expected
                                                    // total submits the advice, a line break and all
                                                    // tags as one appraise.
                                                    if (currentNumber == mView.getOriginImages().size() - 1) {
                                                        addAppraise(mView.getAdvice() + "<br/>" + strUrl);
                                                    }
                                                }
                                            }

                                        }

                                        @Override
                                        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                            // Marks the batch failed so no later success submits
                                            // it; the view leaves loading with a resubmit message.
                                            uploadFailure = false;
                                            mView.hideLoadingError("请重新提交");
                                            if (e != null) {
                                                // 本地异常如网络异常等
                                                e.printStackTrace();
                                            }
                                            if (e1 != null) {
                                                // 服务异常
                                                Log.e("ErrorCode", e1.getErrorCode());
                                                Log.e("RequestId", e1.getRequestId());
                                                Log.e("HostId", e1.getHostId());
                                                Log.e("RawMessage", e1.getRawMessage());
                                            }
                                        }
                                    });
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error notifies, logs and ends the loading state. That
                            // file is never uploaded, so this batch is never submitted.
                            synchronized (IFeedBackDetailsPresenter.this) {
                                uploadFailure = false;
                            }
                            mView.hideLoadingError("请重新提交");
                            ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                            LogUtils.fileE("图片压缩出错！文件名：" + file.getName() + "  err_msg:" + e.getMessage());
                        }
                    }).launch();
        }
    }

    @Override
    public void addAppraise(String appraiseRemark) {
        // Posts the appraise text for the view's feedback, with the account id passed for two
        // separate arguments.
        ApiAddAppraise API = new ApiAddAppraise();
        API.AddAppraise(
                "A08",
                mView.getFeedbackId() + "",
                CommonDatas.getAccountId(),
                CommonDatas.getAccountId(),
                CommonDatas.getRoleType(),
                "",
                "",
                appraiseRemark,
                new ApiCallback<AddAppraiseResponse>() {
                    @Override
                    public void onSuccess(AddAppraiseResponse response) {
                        // Only once the appraise is stored does the chain go on to updateFeedback
                        // with status S03 and the view's answer and score.
                        mView.onAddAppraiseSuccess();
                        mView.hideLoadingSuccess("提交成功！");
                        // The view already knows the submit succeeded, so isEvaluation is false here and
                        // the update success callback is not forwarded.
                        updateFeedback("S03", mView.getProblemSolved(), mView.getEvaluationScore(), false);
                    }

                    // Either kind of failure ends the loading state with a message, and no
                    // feedback update follows.
                    @Override
                    public void onError(String err_msg) {
                        mView.hideLoadingError(err_msg);
                    }

                    @Override
                    public void onFailure() {
                        mView.hideLoadingError("网络异常");
                    }
                }
        );
    }
}

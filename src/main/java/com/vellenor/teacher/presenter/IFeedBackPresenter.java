/*
 * Drives the feedback screen: it loads question types from a system dictionary, checks the form
 * the view holds, submits the feedback record, and then posts the advice text as an appraise on
 * that record. When images are attached, the feedback id returned by the submit call flows into a
 * request for temporary storage credentials, then into concurrent uploads to object storage. Only
 * after every upload in the batch succeeds does the appraise call run, with img tags appended. The
 * fields oss, uploadFailure, strUrl and currentNumber hold the state of one upload batch and are
 * reset each time uploads start, while feedback history is fetched separately, page by page.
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
import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetMyFeedBackList;
import com.vellenor.teacher.httprequest.api.ApiGetSysDictList;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.api.ApiUploadFeedback;
import com.vellenor.teacher.httprequest.httpresponse.AddAppraiseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.httprequest.httpresponse.MyFeedBackListResponse;
import com.vellenor.teacher.httprequest.httpresponse.SysDictListResponse;
import com.vellenor.teacher.httprequest.httpresponse.UploadFeedbackResponse;
import com.vellenor.teacher.presenter.contract.IFeedBackContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class IFeedBackPresenter extends BasePresenter<IFeedBackContract.View> implements IFeedBackContract.Presenter {
    /**
     * Storage client built from the credentials fetched in getOssUploadPolicy; UploadFile calls it
     * for every image, so it must be set before uploads start.
     */
    private OSSClient oss;
    /**
     * Stays true while the current batch has no failed upload; a failure flips it to false, after
     * which later successes stop adding tags and can no longer trigger the appraise.
     */
    private boolean uploadFailure;
    /**
     * Collects one img tag per finished upload, in the order the uploads complete rather than the
     * order of the image list.
     */
    private String strUrl;
    /**
     * Number of successful uploads in the current batch, compared with the image count to detect
     * the last one; the success callback updates it while holding the presenter's lock.
     */
    private int currentNumber;

    public IFeedBackPresenter(IFeedBackContract.View mView) {
        super(mView);
    }

    @Override
    public void getSysDictList() {

        // Only the first dictionary entry is used; an empty data list returns early and leaves the
        // view's type list as it was.
        new ApiGetSysDictList().getSysDictList("Domain_FeedbackT02_Question_Type", new ApiCallback<SysDictListResponse>() {
            @Override
            public void onSuccess(SysDictListResponse response) {
                if (EmptyUtils.isEmpty(response.getData())) {
                    return;
                }

                setProblem(response.getData().get(0).getSysDictInfoList());
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void getMyFeedBackList(int page) {
        // Requests one page of this account's feedback with a fixed page size of 20; the caller
        // tracks the page number, and the view receives the raw response.
        new ApiGetMyFeedBackList().getData(CommonDatas.getAccountId(), 20, page, new ApiCallback<MyFeedBackListResponse>() {
            @Override
            public void onSuccess(MyFeedBackListResponse response) {
                mView.onFeedbackListSuccess(response);
            }

            @Override
            public void onError(String error) {
                mView.onFeedbackListError(error);
            }

            @Override
            public void onFailure() {
                mView.onFeedbackListFailure();
            }
        });
    }

    /**
     * Builds parallel key and value lists for the type picker, with a placeholder at index 0 whose
     * key "0" uploadFeedback treats as no type chosen. For example, two dictionary entries give
     * keys ["0", k1, k2] and values [placeholder, v1, v2], so a picker position maps to the same
     * index in both lists.
     */
    private void setProblem(List<SysDictListResponse.DataBean.SysDictInfoListBean> sysDictInfoList) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        values.add("请选择问题类型");
        keys.add("0");

        for (int i = 0; i < sysDictInfoList.size(); i++) {
            keys.add(sysDictInfoList.get(i).getDictKey());
            values.add(sysDictInfoList.get(i).getDictValue());
        }

        mView.onSysDictInfo(keys, values);
    }

    /**
     * Checks the form in a fixed order and stops at the first failing check with a toast, so the
     * user sees one message at a time and only a fully valid form reaches the server.
     */
    @Override
    public void uploadFeedback() {
        // 如果没有选择问题类型
        if ("0".equals(mView.getTypeProblem())) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_1));
            return;
        }

        // 如果没有输入标题
        if (StringUtil.isEmpty(mView.getProblemTitle())) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_2));
            return;
        }

        // 如果没有输入正文
        if (StringUtil.isEmpty(mView.getAdvice())) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_3));
            return;
        }

        // 正文不能少于十个字
        if (mView.getAdvice().length() < 10) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_4));
            return;
        }

        // 如果电话为空
        if (StringUtil.isEmpty(mView.getTel())) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_5));
            return;
        }

        // 手机格式不正确
        if (!Utils.isMobileNum(mView.getTel())) {
            ToastUtils.showShortToast(Utils.getString(R.string.feedback_6));
            return;
        }

        // Sends type, title and phone; the advice text is not part of this request and is sent
        // afterwards through addAppraise against the returned feedback id.
        new ApiUploadFeedback().uploadFeedback(CommonDatas.getAccountId(), mView.getTypeProblem(), mView.getProblemTitle(), "T02", mView.getTel(), new ApiCallback<UploadFeedbackResponse>() {
            @Override
            public void onSuccess(UploadFeedbackResponse response) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                // More than one original image switches to the upload path; otherwise the plain
                // advice goes straight to addAppraise. Both paths take the id from the first data
                // entry.
                if (mView.getOriginImageSize() > 1) {
                    getOssUploadPolicy(response.getData().get(0).getFeedbackId());
                } else {
                    addAppraise(mView.getAdvice(), response.getData().get(0).getFeedbackId());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShortToast(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 获取上传资源的密钥信息
     */
    private void getOssUploadPolicy(final int feedbackId) {
        // The loading shown here is closed by hideLoadingSuccess or hideLoadingError in whichever
        // later step ends the chain.
        mView.showLoading("正在上传...");
        new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getPreviewSchoolId(), "T16", new ApiCallback<GetUploadPolicyRespones>() {
            @Override
            public void onSuccess(GetUploadPolicyRespones respones) {
                // Every credential part comes from the first data entry's token info, and each
                // batch builds a new client that replaces the previous one.
                String endpoint = respones.getData().get(0).getStsTokenInfo().getEndpoint();
                String accessid = respones.getData().get(0).getStsTokenInfo().getAccessid();
                String accessSecret = respones.getData().get(0).getStsTokenInfo().getAccessSecret();
                String security = respones.getData().get(0).getStsTokenInfo().getSecurity();
                OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessid,
                        accessSecret, security);
                oss = new OSSClient(Utils.getContext(), endpoint, ossStsTokenCredentialProvider);

                String bucketName = respones.getData().get(0).getStsTokenInfo().getBucketName();
                String dir = respones.getData().get(0).getStsTokenInfo().getDir();

                // Uploads start only after the client has been assigned, because UploadFile reads
                // the oss field.
                UploadFile(bucketName, dir, feedbackId, endpoint);
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                mView.hideLoadingError(error);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("网络错误，上传失败");
            }
        });
    }

    private void UploadFile(final String mBucketName, final String dir, final int feedbackId, final String endpoint) {
        // Resets the batch state so that counts and tags from an earlier submit don't carry into
        // this one.
        currentNumber = 0;
        uploadFailure = true;
        strUrl = "";

        // Runs to size() - 1, so the last entry of getOriginImages is not uploaded. With three
        // entries, indexes 0 and 1 upload, and the batch completes when currentNumber reaches 2.
        for (int i = 0; i < mView.getOriginImages().size() - 1; i++) {

            // The object key is dir/accountId_seconds_random.png. The seconds timestamp usually
            // repeats within one loop, so the five random characters are what keep the keys in a
            // batch apart.
            final String finalDir = dir + "/" + CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" +
                    Utils.getRandomString(5) + ".png";

            final PutObjectRequest put = new PutObjectRequest(mBucketName, finalDir, mView.getOriginImages().get(i));

            // 上传进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            // Each upload call runs on a pooled thread, so completion callbacks can arrive
            // concurrently and out of order.
            ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // Locks the presenter so the counter increment, the flag check and the
                            // string append happen as one step across callback threads.
                            synchronized (IFeedBackPresenter.this) {
                                currentNumber++;

                                if (uploadFailure) {
                                    String imgTag = "<img src=\"" + "http://" + mBucketName + "." + endpoint + "/" + finalDir
                                            + "?x-oss-process=style/max_width_1000" + "\"" + "/>";

                                    strUrl += imgTag;

                                    // Only the last successful callback can reach equality with
                                    // the upload count, so addAppraise runs once for a fully
                                    // successful batch.
                                    if (currentNumber == mView.getOriginImages().size() - 1) {

                                        // The advice is HTML-encoded before the raw img tags are
                                        // appended, so characters such as < in the user's text are
                                        // escaped and remain text.
                                        addAppraise(TextUtils.htmlEncode(mView.getAdvice()) + "<br/>" + strUrl, feedbackId);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // Marks the batch as failed; successes that arrive afterwards still
                            // increment the counter but add no tag and cannot reach addAppraise.
                            uploadFailure = false;
                            mView.hideLoadingError("图片上传超时");

                            ToastUtils.showLongToast("请重新提交");

                            // 请求异常
                            if (clientException != null) {
                                // 本地异常如网络异常等
                                clientException.printStackTrace();
                            }
                            // Service-side errors log the error code, request id, host id and raw
                            // message under separate tags.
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
            });
        }
    }

    /**
     * 添加评论
     */
    private void addAppraise(String appraiseMsg, int feedbackId) {

        // Posts the message as an appraise on the feedback id, which is sent as a string; the
        // current account id fills both account arguments.
        new ApiAddAppraise().AddAppraise("A08", feedbackId + "", CommonDatas.getAccountId(),
                CommonDatas.getAccountId(), CommonDatas.getRoleType(), "", "", appraiseMsg, new ApiCallback<AddAppraiseResponse>() {
                    @Override
                    public void onSuccess(AddAppraiseResponse response) {

                        // The view is told of success before the loading indicator closes.
                        mView.onSuccess();

                        mView.hideLoadingSuccess("反馈提交成功！");
                    }

                    @Override
                    public void onError(String error) {
                        mView.onShowTip(error);
                        mView.hideLoadingError(error);
                    }

                    @Override
                    public void onFailure() {
                        mView.hideLoadingError("网络异常，请重新提交");
                    }
                });
    }
}

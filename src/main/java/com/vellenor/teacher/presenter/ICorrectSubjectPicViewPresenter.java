/*
 * Drives a teacher's grading of a subjective answer. It flips the answer's quality type between
 * Q01 and Q02, and it submits a score, with or without an annotated picture. With a picture, the
 * chain runs: upload policy request, STS credentials into a new OSSClient kept in the oss field,
 * Luban compression into Constants.DIRTEMP, an asynchronous put of the compressed file, the score
 * call, and finally an update of the stored answer text. Without a picture it goes straight to the
 * score call. Each stage starts the next only from its success callback, so a failure stops the
 * chain and is reported through hideLoadingError or a toast. Finished grading is announced to
 * other screens through EventBus messages that carry the list position and the score.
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
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiExamResultScroe;
import com.vellenor.teacher.httprequest.api.ApiGetUploadPolicy;
import com.vellenor.teacher.httprequest.api.ApiUpdateExamQuality;
import com.vellenor.teacher.httprequest.api.ApiUpdateTaskMarkResult;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.ExamResultScroeResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetUploadPolicyRespones;
import com.vellenor.teacher.presenter.contract.ICorrectSubjectPicViewContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ICorrectSubjectPicViewPresenter extends BasePresenter<ICorrectSubjectPicViewContract.View> implements ICorrectSubjectPicViewContract.Presenter {

    public ICorrectSubjectPicViewPresenter(ICorrectSubjectPicViewContract.View mView) {
        super(mView);
    }

    @Override
    public void updateExamQuality() {
        // 传与当前相反的档次
        final String priType;
        // Q02 is sent only when the current type is exactly Q01. Every other value, including an
        // empty or missing one, sends Q01.
        if (StringUtil.isNotEmpty(mView.getData().getQualityType())) {
            priType = mView.getData().getQualityType().equals("Q01") ? "Q02" : "Q01";
        } else {
            priType = "Q01";
        }
        // Numeric ids become strings by concatenation with an empty string. priType is final so
        // the callback below can read it.
        new ApiUpdateExamQuality().updateExamQuality(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getData().getStuId() + "", mView.getExamId(), mView.getData().getGroupId() + "", mView.getData().getExamGroupId() + "", mView.getData().getSeq(), mView.getData().getType(), priType, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The view is told the new type only after the server accepts it, so a failed call
                // leaves the view's state unchanged.
                mView.onUpdateExamQualtiy(priType);
                // Which success toast appears depends on the type just sent, not on the type held
                // before the call.
                if (priType.equals("Q01")) {
                    ToastUtils.showShortToast("点赞成功");
                } else {
                    ToastUtils.showShortToast("点赞取消成功");
                }

            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShortToast(errMsg);
                LogUtils.fileE(errMsg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void photoPizhu(String score, final File file, String  totalScore, final int  position) {
        // A null file skips the whole upload chain and submits the score with empty replacement
        // text and path. That later makes resultScore post CORRECT_SUCCESS instead of updating the
        // answer text.
        if (file != null) {
            // Requests an upload policy for kind T06. The response supplies temporary credentials
            // and the target bucket and directory.
            new ApiGetUploadPolicy().getUploadPolicy(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "T06", new ApiCallback<GetUploadPolicyRespones>() {
                @Override
                public void onSuccess(GetUploadPolicyRespones respones) {
                    // Only the first entry of the returned data list is read. Its token info
                    // supplies the endpoint, the three credential parts, the bucket and the
                    // directory.
                    String point = respones.getData().get(0).getStsTokenInfo().getEndpoint();
                    String accessid = respones.getData().get(0).getStsTokenInfo().getAccessid();
                    String accessSecret = respones.getData().get(0).getStsTokenInfo().getAccessSecret();
                    String security = respones.getData().get(0).getStsTokenInfo().getSecurity();
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessid, accessSecret, security);
                    // A new client replaces oss on every call. uploadPic reads this field later,
                    // after compression has finished.
                    oss = new OSSClient(Utils.getContext(), point, credentialProvider);
                    String mBucketName = respones.getData().get(0).getStsTokenInfo().getBucketName();
                    String dir = respones.getData().get(0).getStsTokenInfo().getDir();
                    uploadSubjectivePostil(file, mBucketName, dir, point, score,totalScore,position);
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showLongToast(errMsg);
                    mView.hideLoadingError(errMsg);
                }

                @Override
                public void onFailure() {
                    mView.hideLoadingError("图片上传失败");
                }
            });
        } else {
            resultScore(score,totalScore,position,"","");
        }
    }

    /**
     * Client created in photoPizhu's policy callback and used by uploadPic to put the object. It
     * stays null until a policy request succeeds.
     */
    private OSSClient oss;

    /**
     * Millisecond start of the current compression, written in onStart and read in onSuccess to
     * log the duration. The field is shared, so overlapping compressions overwrite each other's
     * start time.
     */
    private long startTime;

    /**
     * Compresses the picture and, when compression succeeds, hands the result to uploadPic
     * together with a generated object key.
     */
    private void uploadSubjectivePostil(final File file, final String mBucketName, final String dir, final String point, final String score,final String totalScore,  final int position) {
        // Name is account id, whole seconds and five random characters. For example, account 1001
        // at 12345678 ms gives 1001_12345_ followed by the random part and .png.
        final String dirName = CommonDatas.getAccountId() + "_" + System.currentTimeMillis() / 1000 + "_" + Utils.getRandomString(5) + ".png";
        // The same name is used for the compressed local file and, prefixed with the policy
        // directory, as the object key.
        final String finalDir = dir + "/" + dirName;

        // Creates the target directory before Luban writes into it. The result of mkdirs is not
        // checked.
        final File myFile = new File(Constants.DIRTEMP);
        myFile.mkdirs();
        Luban.with(Utils.getContext())
                .load(file)                     //传人要压缩的图片
                .ignoreBy(100)                  //不压缩的阈值，单位为K
                .setTargetDir(Constants.DIRTEMP)//缓存压缩图片路径
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Every output file is given dirName, so the local compressed copy and the
                        // uploaded object share one name.
                        return dirName;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and files ending in .gif, in any letter case, are excluded
                        // from compression.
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
                    public void onSuccess(File file1) {
                        long methodTime = System.currentTimeMillis() - startTime;
                        LogUtils.fileI("图片压缩后大小=" + file1.length() + "  文件名：" + file1.getName() + "   图片压缩耗时：" + methodTime + "(毫秒)");
                        // The compressed file, not the original, is what gets uploaded.
                        uploadPic(file1, mBucketName, point, finalDir, score,totalScore,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the chain, so no upload or score submission
                        // follows.
                        mView.hideLoadingError("图片压缩出错");
                        ToastUtils.showShortToast("图片压缩出错！" + e.getMessage());
                        LogUtils.fileE("图片压缩出错！文件名：" + file.getName() + "  err_msg:" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * 图片上传
     */
    private void uploadPic(File file, final String mBucketName, final String point, final String finalDir, final String score, final String totalScore, final int  position) {
        PutObjectRequest put = new PutObjectRequest(mBucketName, finalDir, file.getAbsolutePath());
        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            }
        });
        // The call returns at once, and one of the two callbacks below runs when the upload ends.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String viewPath = "http://" + mBucketName + "." + point + "/" + finalDir + "?x-oss-process=style/max_width_1000";
                // Replaces every occurrence of the current image URL in the answer text with the
                // new view URL. This rewritten text is what updateTaskMarkResult saves.
                String  replaceStr =  mView.getData().getAnswer().replace(mView.getData().getImageUrl(),viewPath);
                mView.onSubjectPostilSuccess(viewPath);
                // A non-empty replaceStr here makes resultScore's success branch go on to
                // updateTaskMarkResult.
                resultScore(score,totalScore,position,replaceStr,viewPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The loading state is ended first. Either exception may be null, so each one is
                // checked before its details are logged.
                mView.hideLoadingError("网络异常，图片上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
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




    /**
     * 成绩上传
     */
    private void  resultScore(final String score,final String  totalScore,final int  position,final  String replaceStr,final  String  path ) {
        // Returns without any request or message once the view is gone.
        if(mView  == null  )
            return ;
        JSONObject jsonObject = new JSONObject();
        // A JSONException only prints its stack trace, and the request still goes out with
        // whatever fields were added before it.
        try {
            jsonObject.put("interUser", "runLfb");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);//密码
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());//操作人
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());//学校id
            jsonObject.put("taskId", mView.getTaskIds());//任务id
            jsonObject.put("accountNo", mView.getData().getStuId());//学生id
            jsonObject.put("examId", mView.getData().getExamGroupId());//考试id
            jsonObject.put("examScore", totalScore);//题分值
            jsonObject.put("studentScore",score);//本题学生得分
            jsonObject.put("groupId", mView.getData().getGroupId());//题组id
            jsonObject.put("titleType", mView.getData().getAnswerType());//题型类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // params is captured before interPwd is removed, so the request still carries the password
        // while the logged copy does not.
        String params = jsonObject.toString();
        // 日志中不输出密码
        jsonObject.remove("interPwd");
        LogUtils.info("接口参数" + jsonObject.toString());
        new ApiExamResultScroe().examResultScroe(params, new ApiCallback<ExamResultScroeResponse>() {
            @Override
            public void onSuccess(ExamResultScroeResponse response) {
              // Loading ends as successful before the answer-text update runs, so a later failure
              // there only shows a toast.
              mView.hideLoadingSuccess("批改成功！");
                // Empty replaceStr, as passed when no picture was sent, posts CORRECT_SUCCESS with
                // the position and score. Otherwise the event is left to updateTaskMarkResult.
                if (StringUtil.isEmpty(replaceStr)) {
                    EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_SUCCESS, position, score));
                }else{
                    updateTaskMarkResult(replaceStr,position,score,path);
                }

            }

            @Override
            public void onError(String errMsg) {
                mView.hideLoadingError(errMsg);
            }

            @Override
            public void onFailure() {
                mView.hideLoadingError("网络异常！");
            }
        });
    }
    /**
     * 更新批改结果
     */
    private void  updateTaskMarkResult(final  String replaceStr, final  int  position, final  String score, final String  path){
        // Without view data nothing is saved and no event is posted.
        if(mView.getData() == null )
            return  ;
        new ApiUpdateTaskMarkResult().update(mView.getData().getSeq(), replaceStr, mView.getData().getType(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new EventBusMsg(Constants.CORRECT_PIC_SUCCESS, position, score, path, replaceStr));
            }

            @Override
            public void onError(String errMsg) {
                // Errors and failures here only show a toast, and no event is posted for the
                // uploaded picture.
                ToastUtils.showShortToast(errMsg);
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast("网络异常！");
            }
        });
    }
}
